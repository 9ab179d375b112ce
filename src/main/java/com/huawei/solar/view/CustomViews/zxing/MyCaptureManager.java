package com.huawei.solar.view.CustomViews.zxing;

import android.app.Activity;

import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * CaptureManager whose decoded code goes to a callback that decides what follows. The code is
 * also set as the activity's result, as CaptureManager does, but the screen is not closed here.
 */
public class MyCaptureManager extends CaptureManager {

    public interface ResultCallback {
        void callback(String result);
    }

    private final Activity activity;
    private ResultCallback resultCallback;

    public MyCaptureManager(Activity activity, DecoratedBarcodeView barcodeView) {
        super(activity, barcodeView);
        this.activity = activity;
    }

    public void setResultCallback(ResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    protected void returnResult(BarcodeResult rawResult) {
        activity.setResult(Activity.RESULT_OK, resultIntent(rawResult, null));
        if (resultCallback != null) {
            resultCallback.callback(rawResult.getText());
        }
    }
}
