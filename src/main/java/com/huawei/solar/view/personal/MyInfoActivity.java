/*
 * Builds the screen through BaseActivity's getLayoutId, setPresenter and initView hooks. On every
 * resume it sends two requests through MyInfoPresenter. Both replies arrive in getData, which
 * tells them apart by class (UserInfo or UpdateCountInfo), so they may come back in either order.
 * onClick maps each menu row to the screen it starts, with no extras.
 */
package com.huawei.solar.view.personal;

import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.update.UpdateCountInfo;
import com.huawei.solar.bean.user.info.UserInfo;
import com.huawei.solar.net.NetRequest;
import com.huawei.solar.presenter.personal.MyInfoPresenter;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.utils.SysUtils;
import com.huawei.solar.view.extra.PovertyActivity;
import com.huawei.solar.view.BaseActivity;
import com.huawei.solar.view.stationmanagement.StationManagementListActivity;

import java.util.HashMap;

/**
 * 我的: the personal tab of MainActivity. Shows the user's avatar and names and the number of
 * device upgrades waiting to be started, and leads to the personal details, the device upgrade
 * records, the messages and the settings. Both are fetched again on every resume.
 */
public class MyInfoActivity extends BaseActivity<MyInfoPresenter> implements IMyInfoView, View.OnClickListener {
    private SimpleDraweeView myImageView;
    private TextView tvUserName;
    private TextView tvLoginName;
    private TextView tvUpdateCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_info;
    }

    @Override
    protected MyInfoPresenter setPresenter() {
        return new MyInfoPresenter();
    }

    @Override
    protected void initView() {
        // a tab root: nothing to go back to
        tv_left.setVisibility(View.GONE);
        tv_title.setText(R.string.my_info);
        myImageView = (SimpleDraweeView) findViewById(R.id.my_image_view);
        tvUserName = (TextView) findViewById(R.id.tv_user_name);
        tvLoginName = (TextView) findViewById(R.id.tv_login_name);
        tvUpdateCount = (TextView) findViewById(R.id.tv_update_count);
        ((RelativeLayout) findViewById(R.id.rl_person_info)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.rl_device_update)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.rl_setting)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.rl_tool_box)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.rl_poverty)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.rl_message)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.rl_station_management)).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting here rather than in initView means that coming back from the personal details
        // or the upgrade records shows changed names, avatar and count.
        requestData();
    }

    @Override
    public void requestData() {
        // The user info request takes no parameters, so an empty map is passed.
        presenter.doRequestUserInfo(new HashMap<String, String>());
        presenter.requestTodoUpgradeCount();
    }

    @Override
    public void getData(BaseEntity baseEntity) {
        // Any other entity, null included, matches neither branch and is ignored, so a failed
        // request leaves the texts and badge as they were.
        if (baseEntity instanceof UserInfo) {
            UserInfo info = ((UserInfo) baseEntity).getUserInfo();
            // If the UserInfo wrapper carries no inner info, the names and avatar stay unchanged.
            if (info != null) {
                tvUserName.setText(info.getUserName());
                tvLoginName.setText(info.getLoginName());
                // a new URI each time, so a changed avatar is not served from the cache; demo has no server
                if (!"demo".equals(LocalData.getInstance().getUserMode())) {
                    myImageView.setImageURI(Uri.parse(NetRequest.IP + "/user/getImage?t=" + System.currentTimeMillis()));
                }
            }
        } else if (baseEntity instanceof UpdateCountInfo) {
            // The badge shows only a positive count: for example, 3 shows "3", while 0 or a
            // negative count hides it entirely.
            int count = ((UpdateCountInfo) baseEntity).getCount();
            if (count > 0) {
                tvUpdateCount.setText(String.valueOf(count));
                tvUpdateCount.setVisibility(View.VISIBLE);
            } else {
                tvUpdateCount.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Upload results are not used on this screen.
     */
    @Override
    public void uploadResult(boolean ifSuccess) {

    }

    @Override
    public void onClick(View v) {
        // Each row starts its screen through SysUtils.startActivity without extras; an id with no
        // case does nothing.
        switch (v.getId()) {
            case R.id.rl_person_info:
                SysUtils.startActivity(this, NewChangePersonInfoActivity.class);
                break;
            case R.id.rl_device_update:
                SysUtils.startActivity(this, DeviceUpdateListActivity.class);
                break;
            case R.id.rl_setting:
                SysUtils.startActivity(this, MyInfoSetActivity.class);
                break;
            case R.id.rl_tool_box:
                SysUtils.startActivity(this, ToolBoxActivity.class);
                break;
            case R.id.rl_poverty:
                SysUtils.startActivity(this, PovertyActivity.class);
                break;
            case R.id.rl_message:
                SysUtils.startActivity(this, InforMationActivity.class);
                break;
            case R.id.rl_station_management:
                SysUtils.startActivity(this, StationManagementListActivity.class);
                break;
            default:
                break;
        }
    }
}
