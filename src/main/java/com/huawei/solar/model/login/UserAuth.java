/*
 * Holds one app-wide instance bound to the private SharedPreferences file "UserAuth" and stores
 * each authority there as a text entry keyed by its id.
 */
package com.huawei.solar.model.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.solar.MyApplication;
import com.huawei.solar.bean.user.login.AuthBean;

import java.util.List;

public class UserAuth {

    private SharedPreferences sp;
    private Context mContext;

    private static final String BLANK_VALUE = "";



    public static UserAuth getInstance() {
        return Inner.instance;
    }
    
    private UserAuth(Context context) {
        mContext = context;
        sp = mContext.getSharedPreferences("UserAuth", Context.MODE_PRIVATE);
    }

    /**
     * Holder class: the instance is built on the first getInstance call, using the application
     * context.
     */
    private static class Inner {
        public static final UserAuth instance =
                new UserAuth(MyApplication.getContext());
    }

    public void setAuthList(List<AuthBean> list) {

        SharedPreferences.Editor et = sp.edit();
        for (AuthBean auth : list) {

            // The value joins name, level and parent id into one string; a repeated id overwrites
            // the earlier entry.
            et.putString(auth.getId(),
                    auth.getName() + " Level: " + auth.getLevel() +
                            " Pid" + auth.getPid()).apply();
        }
    }

}
