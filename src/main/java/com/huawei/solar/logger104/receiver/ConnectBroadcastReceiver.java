/*
 * Reacts to the connection service's two broadcasts by updating whichever screen
 * ActivityController reports as current. On ACTION_CONNECT it clears the loading indicator, stores
 * the result, and either calls connectSuccess or reopens the IP input dialog tagged as
 * unsuccessful. On ACTION_DISCONNECTED it reopens the same dialog tagged as disconnected, unless
 * the broadcast's isShowConnect extra is false. When no screen is current, neither broadcast
 * changes anything.
 */
package com.huawei.solar.logger104.receiver;

import static com.huawei.solar.logger104.globs.GlobsConstant.ACTION_CONNECT;
import static com.huawei.solar.logger104.globs.GlobsConstant.ACTION_DISCONNECTED;
import static com.huawei.solar.logger104.globs.GlobsConstant.ACTION_UNSUCCESSFUL;
import static com.huawei.solar.logger104.globs.GlobsConstant.KEY_CONNECT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.huawei.solar.utils.pnlogger.ActivityController;
import com.huawei.solar.view.pnlogger.InputIPDialogFragment;
import com.huawei.solar.view.pnlogger.PntBaseActivity;

public class ConnectBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = "ConnectBroadcastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        PntBaseActivity aty = ActivityController.getCurrentActivity();
        switch (action) {
            case ACTION_CONNECT:
                if (aty != null) {
                    // The service's ConnectThread shows the loading indicator again right after
                    // connecting, so this reply is where it goes away.
                    aty.dismissHandlerLoading();
                    aty.isConnect = intent.getBooleanExtra(KEY_CONNECT, false);
                    if (aty.isConnect) {
                        aty.connectSuccess();
                    } else {
                        InputIPDialogFragment inputIPDialogFragment = aty.getInputIPDialogFragment();
                        // The dialog is dismissed first because showing a fragment that is already
                        // added throws IllegalStateException. Showing after the activity has saved
                        // its state also throws it; in that case the failure is recorded in
                        // showUnsuccessfulDialog instead.
                        try {
                            if (inputIPDialogFragment.isAdded()) {
                                inputIPDialogFragment.dismiss();
                            }
                            inputIPDialogFragment.setExceptionTag(ACTION_UNSUCCESSFUL);
                            inputIPDialogFragment.show(aty.getFragmentManager(), "tag");
                        } catch (IllegalStateException e) {
                            Log.e(TAG, "onReceive: " + e.getMessage());
                            aty.showUnsuccessfulDialog = true;
                        }
                    }
                }
                break;
            case ACTION_DISCONNECTED:
                // The extra defaults to true when missing. BaseCommandService sends false after
                // onDestroy, so a deliberate stop raises no dialog.
                if (intent.getBooleanExtra("isShowConnect", true)) {
                    if (null != aty) {
                        InputIPDialogFragment inputIPDialogFragment = aty.getInputIPDialogFragment();
                        try {
                            if (inputIPDialogFragment.isAdded()) {
                                inputIPDialogFragment.dismiss();
                            }
                            inputIPDialogFragment.setExceptionTag(ACTION_DISCONNECTED);
                            inputIPDialogFragment.show(aty.getFragmentManager(), "tag");
                        } catch (IllegalStateException e) {
                            Log.e(TAG, "onReceive: " + e.getMessage());
                            aty.showDisconnectedDialog = true;
                        }
                    }
                }
                break;
            default:
                break;
        }

    }
}
