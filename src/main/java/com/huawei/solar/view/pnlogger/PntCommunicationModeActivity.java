/*
 * Builds its own title bar on activity_base, registers HandleReceiver for the logger's reply in
 * onCreate and unregisters it in onDestroy. A save shows loading, arms one LoadingTimerTask and
 * broadcasts the command bytes. The receiver then cancels that task, dismisses loading and, for a
 * valid mode, finishes. Each save cancels the previous task, so at most one timer task is pending
 * at a time.
 */
package com.huawei.solar.view.pnlogger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.solar.MyApplication;
import com.huawei.solar.R;
import com.huawei.solar.logger104.command.ConfigCommunicationModeCommand;
import com.huawei.solar.utils.LocalData;

/**
 * Sets the logger's communication mode for PntDevicesParamsActivity: wired (0) or wireless (1), starting from the
 * mode last queried (LocalData). Save sends the mode in a "sendData" broadcast and waits for the logger's
 * "configCommunicationMode" reply, which stores the mode in LocalData and closes the screen with RESULT_OK; the
 * caller reads the mode back from LocalData.
 */
public class PntCommunicationModeActivity extends PntBaseActivity implements View.OnClickListener {
    public TextView tv_title;
    public TextView tv_left;
    public TextView tv_right;
    private RadioGroup rgMode;
    private HandleReceiver handleReceiver;
    /**
     * Timeout task for the pending save; cancelled on each new save, on the reply and in
     * onDestroy.
     */
    private LoadingTimerTask cfgloadingTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        MyApplication.getApplication().addActivity(this);
        FrameLayout commonContainer = (FrameLayout) findViewById(R.id.common_container);
        tv_left = (TextView) findViewById(R.id.tv_left);
        tv_left.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(R.string.communication_mode);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText(R.string.save);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(this);
        LayoutInflater.from(this).inflate(R.layout.activity_pnt_communication_mode, commonContainer);
        rgMode = (RadioGroup) findViewById(R.id.rg_communication_mode);
        // Any stored mode other than 1 selects wired.
        rgMode.check(LocalData.getInstance().getCommunicationMode() == 1 ? R.id.rb_wireless : R.id.rb_wired);

        handleReceiver = new HandleReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("configCommunicationMode");
        // The permission limits which senders this receiver accepts; the sendBroadcast in onClick
        // uses the same permission.
        registerReceiver(handleReceiver, filter, "com.huawei.solar.permission.BROADCAST", null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_right:
                // Wireless maps to 1, anything else to 0.
                byte mode = (byte) (rgMode.getCheckedRadioButtonId() == R.id.rb_wireless ? 1 : 0);
                showLoading();
                // Cancelling the earlier task keeps a previous save's timeout from firing while
                // this one waits.
                if (cfgloadingTask != null) {
                    cfgloadingTask.cancel();
                }
                cfgloadingTask = new LoadingTimerTask(getString(R.string.config) + getString(R.string.communication_mode));
                loadingTimer.schedule(cfgloadingTask, SOCKET_RECEIVE_TIME_OUT);
                Intent intent = new Intent("sendData");
                intent.putExtra("sendData", new ConfigCommunicationModeCommand(mode).getCofigCommunicationModeCommandBytes());
                sendBroadcast(intent, "com.huawei.solar.permission.BROADCAST");
                break;
            default:
                break;
        }
    }

    private class HandleReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("configCommunicationMode".equals(intent.getAction())) {
                dismissLoading();
                if (cfgloadingTask != null) {
                    cfgloadingTask.cancel();
                }
                // -128 is the default when the extra is missing. With any value other than 0 or 1
                // the loading is dismissed, but the mode is not stored and the screen stays open.
                byte mode = intent.getByteExtra("communicationMode", (byte) -128);
                if (mode == 0 || mode == 1) {
                    LocalData.getInstance().setCommunicationMode(mode);
                    Toast.makeText(PntCommunicationModeActivity.this, R.string.save_success, Toast.LENGTH_SHORT).show();
                    PntCommunicationModeActivity.this.setResult(RESULT_OK);
                    finish();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered to match the registration in onCreate; the pending timeout is cancelled so
        // it cannot run after the screen is gone.
        unregisterReceiver(handleReceiver);
        if (cfgloadingTask != null) {
            cfgloadingTask.cancel();
        }
        MyApplication.getApplication().removeActivity(this);
    }
}
