/*
 * Logs each response's URL and status. When the status is 305, 306, 405 or 401, it posts a
 * re-login prompt over the current screen; the prompt's button closes every activity and opens the
 * login screen. The response is always passed on unchanged, so callers still receive it and handle
 * its body themselves.
 */
package com.huawei.solar.net;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.huawei.solar.MyApplication;
import com.huawei.solar.utils.customview.DialogUtil;
import com.huawei.solar.utils.log.L;
import com.huawei.solar.view.login.LoginActivity;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class ErrorInterceptor implements Interceptor
{
    @Override
    public Response intercept(Chain chain) throws IOException
    {
        // Runs the rest of the chain first, so only the real server status is checked.
        Response response = chain.proceed(chain.request());
        L.d(NetRequest.TAG, " request url " + response.request().url());
        L.d(NetRequest.TAG, " response code " + response.code());
        if (response.code() == 305
                || response.code() == 306
                || response.code() == 405
                || response.code() == 401)
        {
            L.d(NetRequest.TAG, "ReLogin");
            // A dialog needs the main thread and a screen's context, not this network thread's.
            new Handler(Looper.getMainLooper()).post(new Runnable()
            {
                @Override
                public void run()
                {
                    // getCurrentActivity supplies the screen context that the dialog attaches to.
                    DialogUtil.showErrorMsgWithClick(MyApplication.getApplication().getCurrentActivity(),
                            "请重新登录",
                            "确定",
                            true,
                            new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    MyApplication.getApplication().finishAllActivity();
                                    // FLAG_ACTIVITY_NEW_TASK is required because the start uses
                                    // the application context, not an activity, and every activity
                                    // has just been finished.
                                    MyApplication.getContext()
                                            .startActivity(new Intent(MyApplication.getContext(), LoginActivity.class)
                                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                }
                            });
                }
            });
        }
        
        return response;
    }
}
