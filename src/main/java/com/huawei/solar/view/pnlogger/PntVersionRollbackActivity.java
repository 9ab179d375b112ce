/*
 * Shows the logger's current and previous firmware versions and, after the user confirms, asks for
 * a rollback to the previous one. onCreate reads the "current|previous" string passed in the
 * Intent and registers HandleReceiver for the "versionRollback" broadcast. Confirming the dialog
 * shows a loading indicator, starts a 30-second timeout task and broadcasts the rollback command
 * bytes under action "sendData". When "versionRollback" arrives, the receiver stops the loading
 * state and the timeout. It then saves the new version string, returns it to the caller with
 * RESULT_OK and closes the screen.
 */
package com.huawei.solar.view.pnlogger;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.solar.MyApplication;
import com.huawei.solar.R;
import com.huawei.solar.logger104.command.RollbackVersionCommand;
import com.huawei.solar.utils.LocalData;

public class PntVersionRollbackActivity extends PntBaseActivity
        implements View.OnClickListener {
    private static final String TAG = "PntVersionRollbackActivity";
    private FrameLayout commonContainer;
    public RelativeLayout rlTitle;
    public TextView tv_title;
    public TextView tv_right;
    public TextView tv_left;
    private TextView currentVersion;
    private TextView lastVersion;
    private HandleReceiver handleReceiver;
    /**
     * Timeout task created in initTimerLoading. It is scheduled when the rollback is confirmed and
     * cancelled when the reply arrives or the activity is destroyed.
     */
    private LoadingTimerTask cfgloadingTask;
    private boolean mIsToastShow = false;
    private ImageView ivCurVersion;
    private ImageView ivPreVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);

        MyApplication.getApplication().addActivity(this);
        FrameLayout commonContainer = (FrameLayout)findViewById(R.id.common_container);
        rlTitle = (RelativeLayout) this.findViewById(R.id.title_bar);
        tv_left = (TextView) this.findViewById(R.id.tv_left);
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title = (TextView) this.findViewById(R.id.tv_title);
        tv_right = (TextView) this.findViewById(R.id.tv_right);
        LayoutInflater.from(this).inflate(R.layout.activity_pnt_version_rollback, commonContainer);
        ivCurVersion = (ImageView) findViewById(R.id.iv_cur_version);
        ivPreVersion = (ImageView) findViewById(R.id.iv_pre_version);
        // The check mark starts on the current version and moves to the previous one once the user
        // picks it in onClick.
        ivCurVersion.setVisibility(View.VISIBLE);
        ivPreVersion.setVisibility(View.INVISIBLE);
        currentVersion = (TextView) findViewById(R.id.tv_current_version);
        lastVersion = (TextView) findViewById(R.id.tv_last_version);
        LinearLayout layoutVersion = (LinearLayout) findViewById(R.id.llyt_version);
        layoutVersion.setOnClickListener(this);
        lastVersion.setOnClickListener(this);
        String versionInfo = getIntent().getStringExtra("versionInfo");
        // The extra has the form "current|previous". For "V2|V1" the current version shows V2 and
        // the previous shows V1. For "V2" there is no second part, so the previous version is left
        // blank, and onClick will then refuse to roll back.
        if(versionInfo!=null&&!TextUtils.isEmpty(versionInfo)){
            // The pipe is escaped because split takes a regex, where a bare "|" would match the
            // empty string between every character.
            String [] versions = versionInfo.split("\\|");
            currentVersion.setText(versions[0]);
            if(versions.length>1) {
                lastVersion.setText(versions[1]);
            }else{
                lastVersion.setText("");
            }
        }
        handleReceiver = new HandleReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("versionRollback");
        // Only broadcasts from senders holding this permission reach the receiver; the receiver is
        // unregistered in onDestroy.
        registerReceiver(handleReceiver, filter, "com.huawei.solar.permission.BROADCAST", null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llyt_version:
            case R.id.tv_last_version:
                // With no previous version there is nothing to roll back to, so only a toast is
                // shown and no dialog opens.
                if(TextUtils.isEmpty(lastVersion.getText().toString())){
                    Toast.makeText(mContext,R.string.get_old_ver_fail,Toast.LENGTH_SHORT).show();
                    return;
                }else{
                    ivCurVersion.setVisibility(View.INVISIBLE);
                    ivPreVersion.setVisibility(View.VISIBLE);
                    createSubmitDialog();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Must pair with the registration in onCreate, and cancelling the timeout here stops it
        // from firing after the screen is gone.
        unregisterReceiver(handleReceiver);
        if (cfgloadingTask != null) {
            cfgloadingTask.cancel();
        }

        MyApplication.getApplication().removeActivity(this);
    }

    private void setToastShow() {
        mIsToastShow = true;
    }

    /**
     * Builds the confirmation dialog; only the positive button starts the rollback.
     */
    private void createSubmitDialog() {
        String msg = "确定要回滚?";
        String posBtnText = mContext.getResources().getString(R.string.determine);
        DialogInterface.OnClickListener posLis = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                //显示loading
                showLoading();
                // Times out after 30 000 ms unless HandleReceiver cancels the task first. The task
                // comes from initTimerLoading, and loadingTimer comes from the base class.
                loadingTimer.schedule(cfgloadingTask, 30000L);
                Intent intent = new Intent("sendData");
                // The command is built from the previous-version text shown on screen, so it
                // targets exactly what the user selected.
                intent.putExtra("sendData",(new RollbackVersionCommand(lastVersion.getText().toString())).getRollbackVersionCommandBytes());
                sendBroadcast(intent, "com.huawei.solar.permission.BROADCAST");
            }
        };
        String negaBtnText =  mContext.getResources().getString(R.string.cancel);
        DialogInterface.OnClickListener negalis = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };

        AlertDialog exitDialog = new AlertDialog.Builder(mContext).setMessage(msg)
                .setPositiveButton(posBtnText,posLis)
                .setNegativeButton(negaBtnText,negalis).create();
        // Touching outside the dialog does not close it, so the user must choose one of the two
        // buttons.
        exitDialog.setCanceledOnTouchOutside(false);
        exitDialog.show();
    }

    @Override
    protected void initTimerLoading() {
        super.initTimerLoading();
        cfgloadingTask = new LoadingTimerTask("版本回滚");
    }

    /**
     * Handles the reply to the rollback command sent from the dialog.
     */
    private class HandleReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "versionRollback":
                    //隐藏loading
                    dismissLoading();
                    // Stops the 30-second timeout so it cannot fire after a successful reply.
                    if (cfgloadingTask != null) {
                        cfgloadingTask.cancel();
                    }
                    String version = intent.getStringExtra("versionInfo");
                    // After a rollback the reported version becomes both the current and the
                    // previous entry. For example, "V1" becomes "V1|V1", matching the format
                    // onCreate parses.
                    version +="|"+version;
                    intent.putExtra("versionInfo",version);
                    //保存版本信息
                    LocalData.getInstance().setVersionInfo(version);
                    Toast.makeText(PntVersionRollbackActivity.this, R.string.ver_rollback_success,Toast.LENGTH_SHORT).show();
                    // The caller receives the same "x|x" string that was saved locally.
                    PntVersionRollbackActivity.this.setResult(RESULT_OK, new Intent().putExtra("versionInfo",version));
                    finish();
                    break;
            }
        }
    }

}
