/*
 * Drives the patrol screens end to end under Robolectric, then checks both what the views show and
 * what the server recorded in its tables and request log. Each test first logs in through helpers
 * inherited from the base class, then opens a tab, activity or map and acts on its views. The base
 * class also supplies waitFor, which lets asynchronous loading settle before the next step. Before
 * every test the app's static database singletons are cleared by reflection, so no local rows
 * carry over between tests. Small helpers read view text, follow the next started activity, fetch
 * the first matching server row and feed a GPS fix.
 */
package com.huawei.solar.view.maintaince.patrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.google.gson.JsonObject;
import com.huawei.solar.R;
import com.huawei.solar.StandInTest;
import com.huawei.solar.bean.defect.WorkerBean;
import com.huawei.solar.bean.patrol.UserPosBean;
import com.huawei.solar.database.ORMHelper;
import com.huawei.solar.database.PatrolItemDBManager;
import com.huawei.solar.view.homepage.station.BaseMarkerCluster;
import com.huawei.solar.view.maintaince.main.PatrolHost;
import com.huawei.solar.view.maintaince.patrol.FloatActionMenu.AllAngleExpandableButton;
import com.huawei.solar.view.maintaince.todotasks.TodoTaskActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import standin.StandInServer;

/**
 * Mobile O&M's map, patrol management and carrying out a patrol task, after login, against the
 * stand-in server's seeded patrols (task 6001 done by the worker, task 6002 of admin over Hill Roof, not started).
 */
public class PatrolTest extends StandInTest
{
    /**
     * Runs before every test; without it, patrol items saved locally by one test could show up as
     * restored results in the next.
     */
    @Before
    public void freshLocalStores() throws Exception
    {
        // the app keeps its local databases in statics; each test starts from new ones
        for (Class<?> type : new Class<?>[]{PatrolItemDBManager.class, ORMHelper.class})
        {
            // getDeclaredField throws NoSuchFieldException if the class has no such field, so a
            // renamed field fails setup loudly instead of leaving old state behind.
            Field f = type.getDeclaredField("instance");
            f.setAccessible(true);
            // The target argument is null because the field is static; writing null drops the
            // instance the app was holding.
            f.set(null, null);
        }
    }

    /** Logs in and opens mobile O&M with its pages. */
    private PatrolHost openPatrol(String user, String password) throws Exception
    {
        // Opening the tab keyed by R.id.rb_monitor yields the activity that PatrolHost wraps;
        // tests reach its fragments through page(...) and the activity itself through
        // host.monitor.
        PatrolHost host = new PatrolHost(openTab(user, password, R.id.rb_monitor));
        return host;
    }

    /**
     * View and Activity share no findViewById supertype, hence two overloads; a missing id gives a
     * NullPointerException and a non-TextView a ClassCastException, either failing the test.
     */
    private static String text(View view, int id)
    {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id)
    {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Robolectric's getNextStartedActivity removes the intent it returns, so each call sees the
     * next launch in order, and null means nothing was launched since the last call.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> type)
    {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The same intent is passed to start, so its extras reach the new activity as they would
        // on a device.
        return start(type, intent);
    }

    /**
     * Returns only the first match, or null; callers dereference the result directly, so a missing
     * row shows up as a NullPointerException.
     */
    private JsonObject row(String table, String field, String value)
    {
        List<JsonObject> rows = StandInServer.where(server.table(table), field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * The varargs are format arguments for the resource string, which lets expected toast texts
     * come from the app's own resources.
     */
    private static String getString(int id, Object... args)
    {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    @Test
    public void omMapShowsStationsAndWorkersWithTheirOpenWork() throws Exception
    {
        PatrolHost host = openPatrol("admin", "admin123");
        // The map is found inside the fragment's view because it lives in the page, not in the
        // hosting activity's layout.
        final MapView mapView = (MapView) host.page(AMapFragment.class).getView().findViewById(R.id.map_patrol);
        final AMap aMap = mapView.getMap();
        // the four stations and the one worker with a known position
        waitFor(() -> aMap.getMarkers().size() == 5);
        Marker station = null;
        Marker worker = null;
        // Keeps the last worker marker seen and the station marker titled "Sunny Farm"; other
        // station markers are skipped.
        for (Marker marker : aMap.getMarkers())
        {
            if (marker.getObject() instanceof WorkerBean)
            {
                worker = marker;
            }
            else if (marker.getObject() instanceof BaseMarkerCluster && "Sunny Farm".equals(marker.getTitle()))
            {
                station = marker;
            }
        }
        assertEquals("Wang Field", ((WorkerBean) worker.getObject()).getUserName());

        // performMarkerClick returns whether the click was handled, so the assertion also checks
        // that a listener is registered.
        assertTrue(aMap.performMarkerClick(station));
        final Marker tapped = station;
        waitFor(tapped::isInfoWindowShown);
        // The info window is read as the map view's last child, which relies on the window being
        // added after the map's own children.
        View window = mapView.getChildAt(mapView.getChildCount() - 1);
        assertEquals("Sunny Farm", text(window, R.id.tv_window_title));
        String info = text(window, R.id.tv_window_info);
        assertTrue(info, info.contains("Last inspected 2023/11/15 by Wang Field"));
        assertTrue(info, info.contains("Open defects: 2"));

        assertTrue(aMap.performMarkerClick(worker));
        final Marker tappedWorker = worker;
        waitFor(tappedWorker::isInfoWindowShown);
        window = mapView.getChildAt(mapView.getChildCount() - 1);
        assertEquals("Wang Field", text(window, R.id.tv_window_title));
        // The worker's window lists the count of open to-dos and then each one's code and title on
        // a new line.
        assertTrue(text(window, R.id.tv_window_info).contains("Open to-dos: 1\nQX6001 String 3 of Inverter-A reads no current"));
        // The request log proves the to-dos came from the server's to-do list endpoint.
        assertTrue(server.log.toString().contains("/workflow/listTodoTask"));
    }

    @Test
    public void patrolTaskIsCreatedForTwoStationsFromPatrolManagement() throws Exception
    {
        PatrolHost host = openPatrol("admin", "admin123");
        PatrolMgrFragment mgr = host.page(PatrolMgrFragment.class);
        final ListView list = (ListView) mgr.getView().findViewById(R.id.lv_patrol);
        // Two tasks are seeded, so the list only counts as loaded once it holds both.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("Roof check of Hill Roof", text(list.getAdapter().getView(0, null, list), R.id.tv_patrol_name));

        mgr.getView().findViewById(R.id.tv_create_task).performClick();
        // The create button launches from the hosting activity, not from the fragment, so the
        // started intent is read from host.monitor.
        final CreateTaskActivity create = follow(host.monitor, CreateTaskActivity.class);
        final ListView stations = (ListView) create.findViewById(R.id.lv_patrol_obj);
        waitFor(() -> stations.getAdapter() != null && stations.getAdapter().getCount() == 4);
        // Checking rows 0 and 1 selects the first two of the four stations, which the server
        // records as objects NE=1001 and NE=1002 in that order.
        stations.setItemChecked(0, true);
        stations.setItemChecked(1, true);
        ((TextView) create.findViewById(R.id.et_task_name)).setText("Spring patrol");
        create.findViewById(R.id.bt_create).performClick();
        // The activity finishing is the sign that submission has completed, so the server tables
        // can be read after this point.
        waitFor(create::isFinishing);

        JsonObject task = row("inspectTasks", "taskName", "Spring patrol");
        assertEquals("startInspect", task.get("taskState").getAsString());
        assertEquals(1, task.get("taskExecutor").getAsLong());
        List<JsonObject> inspections = StandInServer.where(server.table("inspections"), "taskId", task.get("taskId").getAsString());
        // One inspection row is created for each checked station under the new task's id.
        assertEquals(2, inspections.size());
        assertEquals("NE=1001", inspections.get(0).get("objId").getAsString());
        assertEquals("NE=1002", inspections.get(1).get("objId").getAsString());
        // the broadcast reloads patrol management, newest task first
        waitFor(() -> list.getAdapter().getCount() == 3);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Spring patrol", text(first, R.id.tv_patrol_name));
        assertEquals("Not started · 0 of 2 stations done · Admin", text(first, R.id.tv_patrol_info));

        // a station's row shows its patrol history
        ((android.widget.RadioButton) mgr.getView().findViewById(R.id.rb_patrol_obj)).setChecked(true);
        // Switching to the station view is read without waiting, so the adapter must already hold
        // the four stations at this point.
        assertEquals(4, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Tapping a station row opens a dialog whose list holds one line per past inspection.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog history = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("2023/11/15  Wang Field  Abnormal", history.getListView().getAdapter().getItem(0));
    }

    // the patrol map's menu leads to a new task and to the user's to-dos, which route back to the map
    @Test
    public void patrolMapMenuOpensTasksAndRoutesToAStation() throws Exception
    {
        logIn("admin", "admin123");
        // setup() runs create, start, resume and visible, so the floating menu is laid out before
        // it is clicked.
        ActivityController<PatrolActitivty> controller = Robolectric.buildActivity(PatrolActitivty.class).setup();
        PatrolActitivty map = controller.get();
        AllAngleExpandableButton fab = (AllAngleExpandableButton) map.findViewById(R.id.fab_patrol);
        // The last child of the floating button is its main button; clicking it expands the menu,
        // making option 0 visible.
        fab.getChildAt(fab.getChildCount() - 1).performClick();
        assertEquals(View.VISIBLE, fab.getChildAt(0).getVisibility());
        fab.getChildAt(0).performClick();
        follow(map, CreateTaskActivity.class);

        // The menu is expanded again before option 1 is chosen.
        fab.getChildAt(fab.getChildCount() - 1).performClick();
        fab.getChildAt(1).performClick();
        final TodoTaskActivity todo = follow(map, TodoTaskActivity.class);
        final ListView list = (ListView) todo.findViewById(R.id.lv_todo);
        // The user's three to-dos include defects as well as the patrol task, which sits in the
        // third row.
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("QX6002 Logger-01 cabinet door seal is worn", text(list.getAdapter().getView(0, null, list), R.id.tv_todo_name));
        assertEquals("Roof check of Hill Roof", text(list.getAdapter().getView(2, null, list), R.id.tv_todo_name));

        list.getAdapter().getView(2, null, list).findViewById(R.id.tv_todo_route).performClick();
        Intent back = shadowOf(todo).getNextStartedActivity();
        assertEquals(PatrolActitivty.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getBooleanExtra("ifFromWorkList", false));
        // newIntent delivers the route intent to the existing map activity, so the same map and
        // container are checked afterwards.
        controller.newIntent(back);
        final AMap aMap = ((MapView) map.findViewById(R.id.map)).getMap();
        // A drawn route shows as at least one polyline on the map.
        waitFor(() -> !aMap.getPolylines().isEmpty());
        LinearLayout container = (LinearLayout) map.findViewById(R.id.ll_contanier);
        assertEquals(1, container.getChildCount());

        // back closes the route panel and puts the stations back
        map.onBackPressed();
        // Back removes the route panel and its polylines, yet the activity does not finish, so a
        // second back press is needed to leave.
        assertEquals(0, container.getChildCount());
        assertTrue(aMap.getPolylines().isEmpty());
        assertFalse(map.isFinishing());
    }

    // a task needs a station
    @Test
    public void aTaskWithoutAStationIsNotCreated() throws Exception
    {
        logIn("admin", "admin123");
        final CreateTaskActivity create = start(CreateTaskActivity.class, new Intent());
        final ListView stations = (ListView) create.findViewById(R.id.lv_patrol_obj);
        // Waiting only for the adapter leaves every station unchecked, which is the case under
        // test.
        waitFor(() -> stations.getAdapter() != null);
        create.findViewById(R.id.bt_create).performClick();
        assertEquals(getString(R.string.please_station_choice), ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());
        // The request log shows that no create request left the phone.
        assertFalse(server.log.toString().contains("/inspect/createInspectTask"));
    }

    @Test
    public void patrolTaskIsCarriedOutAndCompleted() throws Exception
    {
        PatrolHost host = openPatrol("admin", "admin123");
        // The fix is set before the task opens, so positions recorded during the task can use it.
        feedLocation(30.54, 104.07);
        PatrolMgrFragment mgr = host.page(PatrolMgrFragment.class);
        final ListView list = (ListView) mgr.getView().findViewById(R.id.lv_patrol);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // Row 0 is the not-started roof task on Hill Roof, the one whose detail is asserted next.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        final PatrolTaskDetailActivity detail = follow(host.monitor, PatrolTaskDetailActivity.class);
        final LinearLayout items = (LinearLayout) detail.findViewById(R.id.ll_items);
        waitFor(() -> items.getChildCount() == 4);
        assertEquals("Not started", text(detail, R.id.tv_task_state));
        assertEquals("Hill Roof", text(detail, R.id.tv_obj_name));

        // Every item is marked normal except item 2, which is marked abnormal.
        for (int i = 0; i < 4; i++)
        {
            ((RadioButton) items.getChildAt(i).findViewById(i == 2 ? R.id.rb_item_abnormal : R.id.rb_item_normal)).setChecked(true);
        }
        ((TextView) detail.findViewById(R.id.et_remark)).setText("Loose cable at box 2");
        detail.findViewById(R.id.bt_complete).performClick();
        // The state text changes only after the server answers, so the tables are read after it
        // does.
        waitFor(() -> "Finished".equals(text(detail, R.id.tv_task_state)));

        JsonObject inspection = row("inspections", "inspectId", "6102");
        // A completion time above zero shows the inspection was stamped when it was completed.
        assertTrue(inspection.get("completeTime").getAsLong() > 0);
        assertEquals(2, inspection.get("inspectResult").getAsInt());
        assertEquals("Loose cable at box 2", inspection.get("remark").getAsString());
        assertEquals("finished", row("inspectTasks", "taskId", "6002").get("taskState").getAsString());
        // Once the task is finished the complete button is hidden, so it cannot be sent twice.
        assertEquals(View.GONE, detail.findViewById(R.id.bt_complete).getVisibility());
        // the positions taken while the task was under way are kept under it
        List<UserPosBean> positions = new com.huawei.solar.model.maintain.patrol.UserPosDAO(detail).getUploadList("6002");
        assertFalse(positions.isEmpty());
        assertEquals(30.54, positions.get(0).getLatitude(), 1e-9);
    }

    // every item needs a result, and the results entered stay on the phone until the inspection is sent
    @Test
    public void uncheckedItemsBlockCompletingAndEnteredResultsAreKept() throws Exception
    {
        logIn("admin", "admin123");
        // Opening the detail by task id skips the list and the host tabs entirely.
        Intent intent = new Intent().putExtra("currentTaskId", "6002");
        final PatrolTaskDetailActivity detail = start(PatrolTaskDetailActivity.class, intent);
        final LinearLayout items = (LinearLayout) detail.findViewById(R.id.ll_items);
        waitFor(() -> items.getChildCount() == 4);
        ((RadioButton) items.getChildAt(0).findViewById(R.id.rb_item_abnormal)).setChecked(true);
        // read under the lock the saving thread holds, so the read does not close the database under it
        Field helper = PatrolItemDBManager.class.getDeclaredField("helper");
        helper.setAccessible(true);
        waitFor(() -> {
            synchronized (helper.get(PatrolItemDBManager.getInstance()))
            {
                // Four saved rows mean every item, checked or not, has been written locally before
                // complete is pressed.
                List<?> saved = PatrolItemDBManager.getInstance().loadPatrolItem(detail, "1", "6102");
                return saved != null && saved.size() == 4;
            }
        });
        // With unchecked items, complete only shows a toast and sends nothing.
        detail.findViewById(R.id.bt_complete).performClick();
        assertEquals(getString(R.string.patrol_items_unchecked), ShadowToast.getTextOfLatestToast());
        assertFalse(server.log.toString().contains("/inspect/completeInspect"));

        // A fresh activity on the same intent must restore item 0's abnormal mark from the local
        // store, while item 1 stays unset.
        final PatrolTaskDetailActivity again = start(PatrolTaskDetailActivity.class, intent);
        final LinearLayout itemsAgain = (LinearLayout) again.findViewById(R.id.ll_items);
        waitFor(() -> itemsAgain.getChildCount() == 4
                && ((RadioButton) itemsAgain.getChildAt(0).findViewById(R.id.rb_item_abnormal)).isChecked());
        assertFalse(((RadioButton) itemsAgain.getChildAt(1).findViewById(R.id.rb_item_normal)).isChecked());
    }

    // a completed inspection shows its report, read only, and its pictures
    @Test
    public void completedInspectionShowsItsReportAndPictures() throws Exception
    {
        logIn("admin", "admin123");
        final PatrolTaskDetailActivity detail = start(PatrolTaskDetailActivity.class,
                new Intent().putExtra("currentTaskId", "6001"));
        final LinearLayout items = (LinearLayout) detail.findViewById(R.id.ll_items);
        final GridView pictures = (GridView) detail.findViewById(R.id.gv_pictures);
        // The report is ready once all four items and the one picture thumbnail have loaded.
        waitFor(() -> items.getChildCount() == 4 && pictures.getAdapter().getCount() == 1);
        RadioButton abnormal = (RadioButton) items.getChildAt(0).findViewById(R.id.rb_item_abnormal);
        assertTrue(abnormal.isChecked());
        // Results of a completed inspection are shown checked but disabled, so they are read only.
        assertFalse(abnormal.isEnabled());
        assertEquals("Dust on row 3", text(detail, R.id.et_remark));
        assertEquals(View.GONE, detail.findViewById(R.id.bt_complete).getVisibility());
        // Thumbnails are fetched from the server to fill the picture grid.
        assertTrue(server.log.toString().contains("/fileManager/downloadThumbnail"));

        // Tapping a thumbnail opens the preview pager, which fetches the full-size image.
        pictures.performItemClick(pictures.getAdapter().getView(0, null, pictures), 0, 0);
        waitFor(() -> detail.findViewById(R.id.vp_preview).getVisibility() == View.VISIBLE);
        assertTrue(server.log.toString().contains("/fileManager/downloadCompleteInmage"));
    }

    private static void feedLocation(double lat, double lon)
    {
        // Both location permissions are granted so the app's permission checks pass before it
        // reads a location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        // The GPS provider is enabled and given a last known fix; no location updates are pushed,
        // so code that only listens for updates gets no position from this.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }
}
