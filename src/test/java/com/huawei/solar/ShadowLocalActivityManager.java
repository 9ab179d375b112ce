/*
 * Stands in for LocalActivityManager under Robolectric with a map of ActivityControllers keyed by
 * tab id, and opens up TabHost, TabHost.TabSpec and TabActivity so that their real code drives it.
 * startActivity builds and resumes a child the first time an id is seen and afterwards only
 * switches currentId to it; the window it returns is what TabHost shows. The dispatch methods pass
 * the host's lifecycle on: resume reaches only the current child, pause reaches every child that
 * is not finishing, stop reaches all of them, and destroy tears them all down and forgets them.
 * Create and saved state are not passed on.
 */
package com.huawei.solar;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TabHost;
import android.widget.TabWidget;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowTabActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Robolectric can't launch an activity inside another (its ActivityThread lacks what LocalActivityManager needs on
 * Android 15), so MainActivity's tabs would stay empty. This shadow starts each tab's screen with Robolectric's own
 * activity controller, as a child of the tab host, and passes the host's lifecycle on to it.
 */
@Implements(LocalActivityManager.class)
public class ShadowLocalActivityManager
{
    /**
     * Lets TabHost run its own code (Robolectric's default TabHost shadow never starts a tab's screen).
     */
    @Implements(TabHost.class)
    public static class RealTabHost extends org.robolectric.shadows.ShadowViewGroup
    {
    }

    /**
     * An empty shadow, so the real TabSpec methods run as well.
     */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec
    {
    }

    /**
     * Lets TabActivity run its own code over the tab host and manager above (it stays a ShadowTabActivity for
     * shadowOf).
     */
    @Implements(TabActivity.class)
    public static class RealTabActivity extends ShadowTabActivity
    {
        /**
         * The TabActivity this shadow belongs to, injected by Robolectric.
         */
        @RealObject
        private TabActivity real;

        @Implementation
        protected TabHost getTabHost()
        {
            // Goes through the reflector to TabActivity's own method, bypassing the
            // ShadowTabActivity version.
            return reflector(TabActivityReflector.class, real).getTabHost();
        }

        @Implementation
        protected TabWidget getTabWidget()
        {
            return reflector(TabActivityReflector.class, real).getTabWidget();
        }

        @Implementation
        protected Activity getCurrentActivity()
        {
            return reflector(TabActivityReflector.class, real).getCurrentActivity();
        }
    }

    @ForType(TabActivity.class)
    interface TabActivityReflector
    {
        @Direct
        TabHost getTabHost();

        @Direct
        TabWidget getTabWidget();

        @Direct
        Activity getCurrentActivity();
    }

    /**
     * The tab host activity given to the constructor; every child gets it as its parent.
     */
    private Activity parent;

    /**
     * LinkedHashMap keeps the tabs in the order they were first started, so pause, stop and
     * destroy visit them in that order.
     */
    private final Map<String, ActivityController<? extends Activity>> children = new LinkedHashMap<>();

    /**
     * Null until the first startActivity; getCurrentActivity answers null until then.
     */
    private String currentId;

    @Implementation
    protected void __constructor__(Activity parent, boolean singleMode)
    {
        this.parent = parent;
    }

    @Implementation
    protected Window startActivity(String id, Intent intent) throws ClassNotFoundException
    {
        // A known id reuses its child as it stands, and the new intent's extras are not delivered
        // to it.
        ActivityController<? extends Activity> child = children.get(id);
        if (child == null)
        {
            child = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).create();
            // Sets Activity's private mParent so framework code inside the child sees the tab host
            // as its parent.
            ReflectionHelpers.setField(Activity.class, child.get(), "mParent", parent);
            // Robolectric's ShadowActivity answers getParent() from its own field
            org.robolectric.Shadows.shadowOf(child.get()).setParent(parent);
            // create already ran when the controller was built; these steps bring the child to
            // resumed before its window is handed to TabHost.
            child.start().postCreate(null).resume();
            children.put(id, child);
        }
        // Switching to a known tab changes only currentId; the child's lifecycle is not touched.
        currentId = id;
        return child.get().getWindow();
    }

    @Implementation
    protected Activity getCurrentActivity()
    {
        return currentId == null ? null : children.get(currentId).get();
    }

    @Implementation
    protected String getCurrentId()
    {
        return currentId;
    }

    @Implementation
    protected Activity getActivity(String id)
    {
        // Unknown ids give null rather than starting anything.
        return children.containsKey(id) ? children.get(id).get() : null;
    }

    /**
     * Does nothing, because children are created in startActivity instead.
     */
    @Implementation
    protected void dispatchCreate(Bundle state)
    {
    }

    @Implementation
    protected Bundle saveInstanceState()
    {
        // No tab state is saved, so a recreated host starts its tabs afresh.
        return null;
    }

    @Implementation
    protected void dispatchResume()
    {
        // Only the current tab is resumed; the others stay in whatever state they last reached.
        if (currentId != null)
        {
            children.get(currentId).resume();
        }
    }

    @Implementation
    protected void dispatchPause(boolean finishing)
    {
        for (ActivityController<? extends Activity> child : children.values())
        {
            // Children that are already finishing are left as they are.
            if (!child.get().isFinishing())
            {
                child.pause();
            }
        }
    }

    @Implementation
    protected void dispatchStop()
    {
        for (ActivityController<? extends Activity> child : children.values())
        {
            // Every child is stopped, whether or not it was paused above.
            child.stop();
        }
    }

    @Implementation
    protected void dispatchDestroy(boolean finishing)
    {
        for (ActivityController<? extends Activity> child : children.values())
        {
            child.destroy();
        }
        // Cleared so that a later startActivity with the same id builds a fresh child.
        children.clear();
    }
}
