/*
 * Login runs as a chain of three requests, each started from the previous one's success: the
 * credential check, then the rights for the returned userId, then the domain data. Only the last
 * step tells the view of success. Values are written into LocalData and UserAuth along the way, so
 * a failure midway leaves the earlier steps' values stored. A failed step reports loginFailed with
 * the network-error text, except when the server rejects the login, which passes on the server's
 * own message. The logo and title request does not depend on this chain.
 */
package com.huawei.solar.presenter.login;

import com.google.gson.Gson;
import com.huawei.solar.MyApplication;
import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.DomainBean;
import com.huawei.solar.bean.user.login.AuthBean;
import com.huawei.solar.bean.user.login.AuthInfo;
import com.huawei.solar.bean.user.login.LogoAndTitle;
import com.huawei.solar.bean.common.LogCallBack;
import com.huawei.solar.model.login.LoginModel;
import com.huawei.solar.model.login.UserAuth;
import com.huawei.solar.net.CommonCallback;
import com.huawei.solar.presenter.BasePresenter;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.utils.MD5Util;
import com.huawei.solar.view.login.ILoginView;

import org.json.JSONObject;

import java.util.List;

import okhttp3.Call;

/**
 * Logs in: the user, then the user's rights and domain, each stored in LocalData before the view
 * is told to open the main screen.
 */
public class LoginPresenter extends BasePresenter<ILoginView, LoginModel>
{
    /**
     * The one right of an account that may only build stations.
     */
    private static final String RIGHT_ONE_KEY_PLANT = "app_oneKeyPlant";

    public LoginPresenter()
    {
        setModel(new LoginModel());
    }

    public void doLogin(final String loginName, final String password)
    {
        // The mode is set to "release" before the request is sent. From here on, the presenters'
        // demo branches are skipped, even if this login then fails.
        LocalData.getInstance().setUserMode("release");
        model.login(loginName, password, new LogCallBack()
        {
            @Override
            protected void onFailed(Exception e)
            {
                if (view != null)
                {
                    view.loginFailed(MyApplication.getContext().getString(R.string.net_error));
                }
            }

            @Override
            protected void onSuccess(String response)
            {
                try
                {
                    JSONObject json = new JSONObject(response);
                    // optBoolean gives false when "success" is absent, so a reply without it
                    // counts as a refusal. In that case the view clears its input and shows the
                    // reply's message instead of the network-error text.
                    if (!json.optBoolean("success"))
                    {
                        if (view != null)
                        {
                            view.clear();
                            view.loginFailed(json.optString("message"));
                        }
                        return;
                    }
                    // getJSONObject and getLong throw when "data" or "userId" is missing. The
                    // catch below turns that into onFailed, so the view sees the network-error
                    // text.
                    JSONObject data = json.getJSONObject("data");
                    LocalData localData = LocalData.getInstance();
                    localData.setUserId(data.getLong("userId"));
                    localData.setLoginName(loginName);
                    // Only the MD5Util digest of the password is stored, never the plain text.
                    localData.setPsw(MD5Util.encrypt(password));
                    // The opt getters fall back to defaults when a field is absent, so these lines
                    // never abort the login.
                    localData.setIsGuestUser(data.optBoolean("guestUser"));
                    localData.setIsHuaWeiUser(data.optBoolean("huaweiUser"));
                    localData.setCrrucy(data.optString("crrucy"));
                    localData.setCurrencyType(data.optInt("currencyType"));
                    // The rights request is the next link; only its success moves the chain on to
                    // the domain request.
                    requestAuth(data.getLong("userId"));
                }
                catch (Exception e)
                {
                    onFailed(e);
                }
            }
        });
    }

    private void requestAuth(long userId)
    {
        model.getAuth(userId, new CommonCallback(AuthInfo.class)
        {
            @Override
            public void onError(Call call, Exception e, int id)
            {
                // CommonCallback's own onError runs before the view is told.
                super.onError(call, e, id);
                if (view != null)
                {
                    view.loginFailed(MyApplication.getContext().getString(R.string.net_error));
                }
            }

            @Override
            public void onResponse(BaseEntity response, int id)
            {
                // A reply that is not an AuthInfo, null included, goes through onError with a null
                // call. It ends the login just as a network failure would.
                if (!(response instanceof AuthInfo))
                {
                    onError(null, new Exception("no rights"), id);
                    return;
                }
                List<AuthBean> rights = ((AuthInfo) response).getAuthInfoList();
                UserAuth.getInstance().setAuthList(rights);
                // Each id is followed by a comma, so ids a and b give "a,b," with the trailing
                // comma kept.
                StringBuilder rightString = new StringBuilder();
                for (AuthBean right : rights)
                {
                    rightString.append(right.getId()).append(',');
                }
                LocalData.getInstance().setRightString(rightString.toString());
                // The account counts as build-only when its single right is RIGHT_ONE_KEY_PLANT.
                // With two rights, even if one of them is that right, it takes the normal path.
                requestDomain(rights.size() == 1 && RIGHT_ONE_KEY_PLANT.equals(rights.get(0).getId()));
            }
        });
    }

    private void requestDomain(final boolean onlyCreateStation)
    {
        // This method is called only after the rights are stored in UserAuth and LocalData.
        model.getDomianById(new LogCallBack()
        {
            @Override
            protected void onFailed(Exception e)
            {
                if (view != null)
                {
                    view.loginFailed(MyApplication.getContext().getString(R.string.net_error));
                }
            }

            @Override
            protected void onSuccess(String response)
            {
                // Gson returns null for an empty body. A null result or a false success skips
                // storing the domain, but the login still succeeds.
                DomainBean domain = new Gson().fromJson(response, DomainBean.class);
                if (domain != null && domain.isSuccess())
                {
                    LocalData.getInstance().setDevList("domain_bean_by_userid", domain.getData());
                }
                // The domain data is stored before this check, so it is kept even when no view
                // remains to be told.
                if (view == null)
                {
                    return;
                }
                // The flag computed from the rights decides which success method the view
                // receives.
                if (onlyCreateStation)
                {
                    view.loginOnlyCreateStationSuccess();
                }
                else
                {
                    view.loginSuccess();
                }
            }
        });
    }

    /**
     * The login page's logo and title; type names the app.
     */
    public void doRequestLogoAndTitle(String type)
    {
        // The type is passed to the model unchanged.
        model.getLogoAndTitle(type, new CommonCallback(LogoAndTitle.class)
        {
            @Override
            public void onError(Call call, Exception e, int id)
            {
                super.onError(call, e, id);
                if (view != null)
                {
                    // e.getMessage() may be null, so getLogoAndTitleFailed has to accept null,
                    // which it is also given below.
                    view.getLogoAndTitleFailed(e.getMessage());
                }
            }

            @Override
            public void onResponse(BaseEntity response, int id)
            {
                // The view is checked first here, so with no view the build code is not stored
                // either.
                if (view == null)
                {
                    return;
                }
                if (response instanceof LogoAndTitle)
                {
                    // The build code is stored as text through String.valueOf before the view
                    // receives the whole entity.
                    LocalData.getInstance().setWebBuildCode(String.valueOf(((LogoAndTitle) response).getBuildCode()));
                    view.getLogoAndTitleSuccess(response);
                }
                else
                {
                    view.getLogoAndTitleFailed(null);
                }
            }
        });
    }
}
