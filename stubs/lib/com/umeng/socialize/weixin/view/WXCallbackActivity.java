/*
 * Stand-in for the Umeng social SDK's WeChat callback screen (com.umeng.socialize.weixin.view.WXCallbackActivity),
 * which no registry serves. WeChat opens this screen to hand back a share or sign-in result; with no share SDK here
 * there is nobody to hand it to, so the screen closes at once.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
