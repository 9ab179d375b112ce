/*
 * Base activity for the logger screens. Each instance registers with ActivityController on create
 * and unregisters on destroy. It builds an IP-input dialog whose confirmation stores the IP and
 * starts AutoStationService, and it owns two loading dialogs and a Timer for request timeouts.
 * Subclasses schedule LoadingTimerTask on loadingTimer; a task that fires posts its name to
 * timerHandler, which dismisses the loading dialog and shows a timeout toast. Flags set before
 * onResume decide whether the IP dialog reopens with the "unsuccessful" or the "disconnected" tag.
 */
package com.huawei.solar.view.pnlogger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.huawei.solar.R;
import com.huawei.solar.logger104.service.AutoStationService;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.utils.customview.LoadingDialog;
import com.huawei.solar.utils.pnlogger.ActivityController;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PntBaseActivity extends Activity implements InputIPDialogFragment.IpInputListener {

    private static final String TAG = PntBaseActivity.class.getSimpleName();
    /**
     * Read and cleared in onResume; when it is set, the IP dialog reopens with the "disconnected"
     * tag and showUnsuccessfulDialog is ignored.
     */
    public boolean showDisconnectedDialog;
    public boolean showUnsuccessfulDialog;
    public boolean isConnect;
    protected Timer loadingTimer;
    private Handler timerHandler;
    /**
     * Delay in milliseconds (30 000, so 30 s) that subclasses pass to loadingTimer.schedule before
     * a pending request counts as timed out.
     */
    protected final long SOCKET_RECEIVE_TIME_OUT = 30 * 1000;
    protected Context mContext;
    // 连接通道前进行IP地址配置
    protected Intent autoStationService;
    protected InputIPDialogFragment inputIPDialogFragment;
    protected IntentFilter filter;
    protected LoadingDialog loadingDialog;
    /**
     * 请求显示loading弹窗
     */
    private final int TAG_SHOW_LOADING = 0;
    /**
     * 请求取消loading弹窗
     */
    private final int TAG_DISMISS_LOADING = 1;
    /**
     * Kept separate from loadingDialog and driven only through loadingHandler messages, so the
     * handler variants never touch the dialog used by showLoading.
     */
    private LoadingDialog handlerLoadingDialog;
    /**
     * TO manage loading ui in handler
     */
    private Handler loadingHandler = new Handler() {// NOSONAR
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TAG_SHOW_LOADING:
                    if (handlerLoadingDialog == null) {
                        handlerLoadingDialog = new LoadingDialog(mContext);
                    }
                    handlerLoadingDialog.show();
                    break;
                case TAG_DISMISS_LOADING:
                    if (handlerLoadingDialog == null) {
                        handlerLoadingDialog = new LoadingDialog(mContext);
                    }
                    handlerLoadingDialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ActivityController.addActivity(this);
        ActivityController.setCurrentActivity(this);
        inputIPDialogFragment = new InputIPDialogFragment();
        inputIPDialogFragment.setIpInputListener(this);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        handlerLoadingDialog = new LoadingDialog(this);
        handlerLoadingDialog.setCancelable(false);
        // Must run before any subclass schedules a LoadingTimerTask, because loadingTimer and
        // timerHandler are created only here.
        initTimerLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each flag shows the dialog once and is then cleared. If both flags are set, only the
        // "disconnected" dialog is shown and both flags are cleared.
        if (showUnsuccessfulDialog && !showDisconnectedDialog) {
            // Calling show() on a fragment that is already added throws IllegalStateException, so
            // any visible instance is dismissed first and the same fragment object is reused with
            // a new tag.
            if (inputIPDialogFragment.isAdded()) {
                inputIPDialogFragment.dismiss();
            }
            inputIPDialogFragment.setExceptionTag("unsuccessful");
            inputIPDialogFragment.show(getFragmentManager(), "tag");
            showUnsuccessfulDialog = false;
        }
        if (showDisconnectedDialog) {
            if (inputIPDialogFragment.isAdded()) {
                inputIPDialogFragment.dismiss();
            }
            inputIPDialogFragment.setExceptionTag("disconnected");
            inputIPDialogFragment.show(getFragmentManager(), "tag");
            showDisconnectedDialog = false;
            showUnsuccessfulDialog = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the Timer drops every scheduled LoadingTimerTask, and clearing timerHandler
        // drops timeout messages already posted, so no timeout toast appears after the activity is
        // gone.
        if (loadingTimer != null) {
            loadingTimer.cancel();
        }
        if (timerHandler != null) {
            timerHandler.removeCallbacksAndMessages(null);
        }
        ActivityController.removeActivity(this);
    }

    protected void startAutoStationService(String ip) {
        // The device bundle this activity received is forwarded unchanged to the service; if the
        // launch intent has no "deviceInfos" extra, null is forwarded.
        Bundle bundle = getIntent().getBundleExtra("deviceInfos");
        autoStationService = new Intent(this, AutoStationService.class);
        autoStationService.putExtra("LOGGER_104_PORT", 8899);
        autoStationService.putExtra("LOGGER_104_IP", ip);
        autoStationService.putExtra("deviceInfos", bundle);
        startService(autoStationService);
    }

    @Override
    public void onIpInputComplete(String ip) {
        LocalData.getInstance().setLoggerConnIp(ip);
        startAutoStationService(ip);
    }

    @Override
    public void onCancel() {
        backPntHome();
    }

    // 返回首页
    protected void backPntHome() {
        Intent intent = new Intent(this, ScanActivity.class);
        // CLEAR_TOP finishes the activities above an existing ScanActivity, and SINGLE_TOP hands
        // the intent to that instance instead of creating a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * Clears isWillConnectSocket on every registered SecondActivity; other activities in the list
     * are left untouched.
     */
    public void connectSuccess() {
        List<PntBaseActivity> activityList = ActivityController.mActivityList;
        for (PntBaseActivity aty : activityList) {
            if (aty instanceof SecondActivity) {
                ((SecondActivity) aty).isWillConnectSocket = false;
            }
        }
    }

    public InputIPDialogFragment getInputIPDialogFragment() {
        return inputIPDialogFragment;
    }

    /**
     * Unlike showHandlerLoading, this acts at once on the calling thread instead of going through
     * a message.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    public void dismissLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.dismiss();
    }

    /**
     * Show loading in handler
     *
     * @see Handler
     */
    public void showHandlerLoading() {
        loadingHandler.sendEmptyMessage(TAG_SHOW_LOADING);
    }

    /**
     * Dismiss loading in handler
     *
     * @see Handler
     */
    public void dismissHandlerLoading() {
        loadingHandler.sendEmptyMessage(TAG_DISMISS_LOADING);
    }

    /**
     * Runs on the Timer's background thread if it is not cancelled before its delay, and hands its
     * name to timerHandler so that the UI work happens on the handler's thread.
     */
    protected class LoadingTimerTask extends TimerTask {
        private String name;

        public LoadingTimerTask(String name) {
            this.name = name;
        }

        @Override
        public void run() {
            timerHandler.sendMessage(timerHandler.obtainMessage(0, name));
        }
    }

    protected void initTimerLoading() {
        loadingTimer = new Timer();
        timerHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                dismissLoading();
                // The message object is the task name, so the toast shows that name followed by
                // the timeout string.
                ToastUtil.showMessage(msg.obj + getString(R.string.timeout));
            }
        };
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }
}
