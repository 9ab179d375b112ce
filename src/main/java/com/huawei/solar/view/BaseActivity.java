package com.huawei.solar.view;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.solar.R;
import com.huawei.solar.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's screens: a title bar (back, title, right text or icon) above the screen's own
 * layout, and the screen's presenter, attached on create and detached on destroy.
 */
public abstract class BaseActivity<P extends BasePresenter> extends FragmentActivity
{
    protected P presenter;

    protected RelativeLayout rlTitle;

    protected TextView tv_left;

    protected TextView tv_title;

    protected TextView tv_right;

    protected ImageView iv_right_base;

    /**
     * What checkPermissions asks for on the screens that need the location, storage or camera.
     */
    public String[] needPermissions = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        presenter = setPresenter();
        if (presenter != null)
        {
            presenter.onViewAttached(this);
        }
        // a screen whose getLayoutId is 0 sets its content and calls initView itself
        if (getLayoutId() != 0)
        {
            setContentView(getLayoutId());
            initView();
        }
    }

    /**
     * Puts the layout into activity_base's common_container, below the title bar.
     */
    @Override
    public void setContentView(int layoutResID)
    {
        super.setContentView(R.layout.activity_base);
        getLayoutInflater().inflate(layoutResID, (ViewGroup) findViewById(R.id.common_container));
        rlTitle = (RelativeLayout) findViewById(R.id.title_bar);
        tv_left = (TextView) findViewById(R.id.tv_left);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_right = (TextView) findViewById(R.id.tv_right);
        iv_right_base = (ImageView) findViewById(R.id.iv_right);
        tv_left.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy()
    {
        if (presenter != null)
        {
            presenter.onViewDetached();
        }
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    /**
     * The screen's presenter, or null for a screen without one.
     */
    protected P setPresenter()
    {
        return null;
    }

    public void hideTitleBar()
    {
        rlTitle.setVisibility(View.GONE);
    }

    /**
     * Asks for those of the given permissions that are not granted yet.
     */
    public void checkPermissions(String[] permissions)
    {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions)
        {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED)
            {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty())
        {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[missing.size()]), 0);
        }
    }
}
