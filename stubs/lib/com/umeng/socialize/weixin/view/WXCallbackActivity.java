/*
 * Stand-in for the umeng share/sign-in library's WXCallbackActivity (the library is not served). WeChat opens the
 * app's wxapi.WXEntryActivity with the result of a share or sign-in; with no WeChat SDK here the screen only takes
 * the call and closes, as the real one does once it has handed the result on.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        finish();
    }
}
