/*
 * Hosts the maintenance home screen. On first creation it adds one MaintanceFragment to the
 * fragment container. It registers itself with the application-wide activity list in onCreate and
 * removes itself in onDestroy, so those two calls must stay paired.
 */
package com.huawei.solar.view.maintaince;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.huawei.solar.MyApplication;
import com.huawei.solar.R;

/**
 * 运维主页
 *
 */
public class MaintainceActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintaince);

        //加入当前Activity到全局操作类中
        MyApplication.getApplication().addActivity(this);

        // The add is skipped on recreation because adding again would place a second fragment in
        // the container on top of the one the fragment manager restored.
        if (savedInstanceState != null) {
            // The restored fragment is already in the container.
            return;
        }
        // 添加fragment
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        MaintanceFragment fragment = MaintanceFragment.newInstance();

        fragmentTransaction.add(R.id.fragment_container, fragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //去除当前Activity在全局操作类中
        MyApplication.getApplication().removeActivity(this);
    }
}
