/*
 * Screen that reads and sets the server IP address and port of a logger device over broadcasts. On
 * create it registers HandleReceiver for the query and config replies, shows a loading state with
 * a 30000 timeout task, and broadcasts a query command. Pressing the right title button checks the
 * inputs, starts a new timeout, and broadcasts a config command. Each reply cancels its matching
 * timeout, hides the loading state, and fills the fields or leaves the screen. Both timeout tasks
 * are built in initTimerLoading and are cancelled again in onDestroy.
 */
package com.huawei.solar.view.pnlogger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.solar.MyApplication;
import com.huawei.solar.R;
import com.huawei.solar.logger104.command.ConfigSrvIPCommand;
import com.huawei.solar.logger104.command.QuerySvrIPCommand;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.utils.customview.DialogUtil;

/**
 * 功能：Pn104服务器IP地址端口配置
 */
public class SrvIpConfigActivity extends PntBaseActivity implements View.OnClickListener{
    private EditText mText;
    private EditText mText2;
    private ImageView mClear;
    private ImageView mClear2;
    /**
     * One timeout task for the query and one for the config request. The matching reply in
     * HandleReceiver cancels each one.
     */
    private LoadingTimerTask queryloadingTask;
    private LoadingTimerTask cfgloadingTask;
    private HandleReceiver handleReceiver;
    public RelativeLayout rlTitle;
    public TextView tv_title;
    public TextView tv_left, tv_right;
    private String title;//标题
    /**
     * Set from the "from" extra. After a successful config it decides between a dialog that leads
     * back to ScanActivity and a plain finish().
     */
    private boolean isNojoin = false;//是否以"noJoin"方式进入的页面

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared base layout holds the title bar and a common_container that the page layout
        // is inflated into.
        setContentView(R.layout.activity_base);
        // Paired with removeActivity in onDestroy.
        MyApplication.getApplication().addActivity(this);
        //标题栏
        FrameLayout commonContainer = (FrameLayout) findViewById(R.id.common_container);
        rlTitle = (RelativeLayout) findViewById(R.id.title_bar);
        tv_left = (TextView) findViewById(R.id.tv_left);
        tv_left.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(R.string.srv_ip_cfg);

        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText(R.string.config);
        tv_right.setOnClickListener(this);
        tv_right.setVisibility(View.VISIBLE);
        //配置布局
        LayoutInflater.from(this).inflate(R.layout.activity_pnlogger_srv_ip_config, commonContainer);
        mText = (EditText) findViewById(R.id.et_input_text);
        mText2 = (EditText) findViewById(R.id.et__text2);
        mClear = (ImageView) findViewById(R.id.iv_clear);
        mClear2 = (ImageView) findViewById(R.id.iv_clear2);
        tv_left.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        mClear.setOnClickListener(this);
        mClear2.setOnClickListener(this);
        handleReceiver = new HandleReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("querySrvIp");
        filter.addAction("configSrvIp");
        // Both replies arrive on this one receiver. The permission limits which senders it accepts
        // broadcasts from.
        registerReceiver(handleReceiver,filter,"com.huawei.solar.permission.BROADCAST",null);
        //发送查询服务器IP地址端口
        showLoading();//这个是基类里方法
        // queryloadingTask must already exist here; it is assigned in initTimerLoading.
        loadingTimer.schedule(queryloadingTask, 30000);//这个是基类里  变量
        // The query is sent only after the receiver is registered, so a quick reply is not missed.
        sendMessage(new QuerySvrIPCommand().getQuerySrvIPBytes());
        String from = getIntent().getStringExtra("from");
        // In noJoin mode the back button is hidden, so the user leaves through the dialog after
        // configuring.
        if("noJoin".equals(from)){
            isNojoin =true;
            tv_left.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_right:
                // Both fields are trimmed, so input made only of spaces counts as empty.
                String ip = mText.getText().toString().trim();
                String port = mText2.getText().toString().trim();
                if(ip.isEmpty()){
                    ToastUtil.showMessage(getString(R.string.ip_not_null2));
                    return;
                }
                if(port.isEmpty()){
                    ToastUtil.showMessage(getString(R.string.port_not_null));
                    return;
                }
                showLoading();
                // The previous task is cancelled and replaced, so each attempt has exactly one
                // pending timeout.
                cfgloadingTask.cancel();
                cfgloadingTask = new LoadingTimerTask(getString(R.string.cfg_srv_ip));
                loadingTimer.schedule(cfgloadingTask, 30000);
                int value;
                try {
                    // Non-digits or values beyond the int range throw here, and the range
                    // message is shown.
                    value = Integer.valueOf(port);
                } catch (Exception e) {
                    cfgloadingTask.cancel();
                    dismissLoading();
                    ToastUtil.showMessage(getString(R.string.port_range));
                    return;
                }
                // Accepts 1..65535. For example, "0" and "70000" are rejected, while "8080"
                // passes.
                if (value <= 0 || value >65535) {//1~65535
                    cfgloadingTask.cancel();
                    dismissLoading();
                    ToastUtil.showMessage(getString(R.string.port_range));
                    return;
                } else {
                    // Only the low 16 bits are kept. Ports above 32767 become negative shorts with
                    // the same bit pattern, for example 40000 becomes -25536.
                    short portValue = (short) (value & 0xFFFF);
                    sendConfigIpCmd(ip, portValue);
                }
                break;
            case R.id.iv_clear:
                mText.setText("");
                break;
            case R.id.iv_clear2:
                mText2.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * Same broadcast path as sendMessage, carrying the encoded config command.
     */
    private void sendConfigIpCmd(String ipString, short port) {
        Intent itent = new Intent();
        itent.setAction("sendData");
        itent.putExtra("sendData", new ConfigSrvIPCommand(ipString, port).getCofigSrvIPBytes());
        sendBroadcast(itent,"com.huawei.solar.permission.BROADCAST");
    }


    /**
     * Runs only for the two actions in the filter. Each branch stops its own timeout.
     */
    private class HandleReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action){
                case "querySrvIp":
                    String ip = intent.getStringExtra("querySrvIp");
                    // If the reply has no port extra, the field shows Integer.MIN_VALUE as text.
                    int port = intent.getIntExtra("querySrvPort",Integer.MIN_VALUE);
                    mText.setText(ip);
                    mText2.setText(String.valueOf(port));
                    dismissLoading();
                    queryloadingTask.cancel();
                    break;
                case "configSrvIp":
                    Toast.makeText(SrvIpConfigActivity.this, R.string.cfg_success, Toast.LENGTH_SHORT).show();
                    dismissLoading();
                    cfgloadingTask.cancel();
                    // noJoin mode keeps the screen open and asks the user to go back to the scan
                    // page.
                    if(isNojoin){
                        createBackHomeDialog();
                    }else{
                        finish();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The dialog is not cancelable (the false argument), so only the positive button leads away.
     */
    private void createBackHomeDialog() {
        String msg = getString(R.string.please_goto_home_get_dev_status);
        String posBtnText = mContext.getResources().getString(R.string.determine);
        View.OnClickListener posLis = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentt = new Intent(SrvIpConfigActivity.this, ScanActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses an existing ScanActivity and closes the screens
                // above it, this one included.
                intentt.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intentt);
            }};
        DialogUtil.showErrorMsgWithClick(SrvIpConfigActivity.this,msg,posBtnText,false,posLis);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onCreate, and stops any pending timeout from
        // firing after destroy.
        unregisterReceiver(handleReceiver);
        if (queryloadingTask != null) {
            queryloadingTask.cancel();
        }
        if (cfgloadingTask != null) {
            cfgloadingTask.cancel();
        }
        MyApplication.getApplication().removeActivity(this);
    }
    /**
     * Hands raw command bytes to whatever component listens for "sendData".
     */
    private void sendMessage(byte[] data) {
        Intent newIntent = new Intent();
        newIntent.setAction("sendData");
        newIntent.putExtra("sendData", data);
        sendBroadcast(newIntent,"com.huawei.solar.permission.BROADCAST");
    }

    @Override
    protected void initTimerLoading() {
        super.initTimerLoading();
        // Builds both tasks before onCreate or onClick schedules or cancels them.
        queryloadingTask = new LoadingTimerTask(getString(R.string.query_srv_ip));
        cfgloadingTask = new LoadingTimerTask(getString(R.string.cfg_srv_ip));
    }
}
