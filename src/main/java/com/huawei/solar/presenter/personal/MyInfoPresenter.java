/*
 * Connects a personal-info view to UserInfoModel and NetRequest: each public method starts an
 * asynchronous request, turns the reply into a bean or null, and hands it to the view. Most
 * methods first check whether LocalData's user mode equals "demo". If it does, they skip the
 * network and pass a ResultInfo or UserInfo filled by fillSimulationData(null) straight to
 * view.getData. The view and model fields from BasePresenter are shared by every callback. Nearly
 * all outcomes reach the view through the single getData entry point, so the view must tell
 * results apart by bean type and, for some calls, by tag. Network failures show the net_error
 * toast and, where the view is notified, pass null; password-reset replies go through
 * resolveResponseData, which maps server fail codes to messages or forces a re-login.
 */
package com.huawei.solar.presenter.personal;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.solar.MyApplication;
import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ResultInfo;
import com.huawei.solar.bean.common.LogCallBack;
import com.huawei.solar.bean.common.RetMsg;
import com.huawei.solar.bean.personmanagement.HeaherImagePathBean;
import com.huawei.solar.bean.update.UpdateCountInfo;
import com.huawei.solar.bean.user.info.UserInfo;
import com.huawei.solar.model.personal.UserInfoModel;
import com.huawei.solar.net.CommonCallback;
import com.huawei.solar.net.NetRequest;
import com.huawei.solar.presenter.BasePresenter;
import com.huawei.solar.utils.JSONReader;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.utils.log.L;
import com.huawei.solar.view.personal.IMyInfoView;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The generic arguments fix the types of the inherited view and model fields that the request
 * methods and callbacks below rely on.
 */
public class MyInfoPresenter extends BasePresenter<IMyInfoView, UserInfoModel> {
    /**
     * Log tag used by the error logs in the CommonCallback handlers.
     */
    public static final String TAG = MyInfoPresenter.class.getSimpleName();

    /**
     * The model must be set here because the request methods call model.* without checking it for
     * null.
     */
    public MyInfoPresenter() {
        setModel(new UserInfoModel());
    }

    /**
     * Fetches the user's profile. CommonCallback is built with UserInfo.class and delivers its
     * result to onResponse as a BaseEntity, which goes to the view unchanged. In demo mode a
     * simulated UserInfo is delivered instead.
     */
    public void doRequestUserInfo(Map<String, String> params) {
        // Calling equals on the constant keeps this check from throwing when getUserMode() returns
        // null.
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            UserInfo userInfo = new UserInfo();
            userInfo.fillSimulationData(null);
            view.getData(userInfo);
            return;
        }
        model.requestUserInfo(params, new CommonCallback(UserInfo.class) {

            @Override
            public void onError(Call call, Exception e, int id) {
                // A failure is logged, toasted and reported to the view as null, so a null
                // argument to getData means the request did not succeed.
                Log.e(TAG, "request UserInfo failed " + e);
                ToastUtil.showMessage(MyApplication.getContext().getString(R.string.net_error));
                // The callback runs after the request finishes, so the view may have become null
                // by then; the check avoids calling a missing view.
                if (view != null) {
                    view.getData(null);
                }
            }

            @Override
            public void onResponse(BaseEntity response, int id) {
                if (view != null) {
                    view.getData(response);
                }
            }
        });
    }

    /**
     * Submits edited profile fields. This uses the same demo short-circuit and CommonCallback
     * pattern as doRequestUserInfo, but parses into ResultInfo.
     */
    public void doRequestChangeUserInfo(Map<String, String> params) {
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            ResultInfo userInfo = new ResultInfo();
            userInfo.fillSimulationData(null);
            view.getData(userInfo);
            return;
        }
        model.requestChangeUserInfo(params, new CommonCallback(ResultInfo.class) {

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e(TAG, "request ResultInfo failed " + e);
                ToastUtil.showMessage(MyApplication.getContext().getString(R.string.net_error));
                if (view != null) {
                    view.getData(null);
                }
            }

            @Override
            public void onResponse(BaseEntity response, int id) {
                if (view != null) {
                    view.getData(response);
                }
            }
        });
    }

    /**
     * Submits a password change, with the same flow as doRequestChangeUserInfo; only the model
     * call differs.
     */
    public void doRequestChangeUserPassword(Map<String, String> params) {
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            ResultInfo userInfo = new ResultInfo();
            userInfo.fillSimulationData(null);
            view.getData(userInfo);
            return;
        }
        model.requestChangeUserPassword(params, new CommonCallback(ResultInfo.class) {

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e(TAG, "request ResultInfo failed " + e);
                ToastUtil.showMessage(MyApplication.getContext().getString(R.string.net_error));
                if (view != null) {
                    view.getData(null);
                }
            }

            @Override
            public void onResponse(BaseEntity response, int id) {
                if (view != null) {
                    view.getData(response);
                }
            }
        });
    }

    /**
     * Password-retrieval request. It uses a raw Callback so the body reaches onResponse as a plain
     * string, and then reads only the "success" flag into a fresh ResultInfo.
     */
    public void doRequestUserPwdBack(Map<String, String> params) {
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            ResultInfo userInfo = new ResultInfo();
            userInfo.fillSimulationData(null);
            view.getData(userInfo);
            return;
        }
        model.requestUserPwdBack(params, new Callback() {

            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                // Reading the body here, on the library's parse step, produces the String that
                // onResponse later casts; the body can be read only once.
                String msg = response.body().string();
                return msg;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showMessage(MyApplication.getContext().getString(R.string.net_error));
                if (view != null) {
                    view.getData(null);
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                // The return sits inside the view check, but the else branch means nothing else
                // would run anyway.
                if (response == null) {
                    if (view != null) {
                        view.getData(null);
                        return;
                    }
                } else {
                    ResultInfo resultInfo = new ResultInfo();
                    try {
                        // The cast holds because parseNetworkResponse above always returns the
                        // body String. If parsing fails, only the stack trace is printed and the
                        // view receives no call.
                        JSONObject jsonObject = new JSONObject((String) response);
                        JSONReader reader = new JSONReader(jsonObject);
                        boolean success = reader.getBoolean("success");
                        resultInfo.setSuccess(success);
                        view.getData(resultInfo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }
        });
    }

    /**
     * Asks the server to send an email. The caller's tag is copied onto the result, in both demo
     * and live mode, so the view can tell which request this result answers.
     */
    public void doRequestUserSendEmail(Map<String, String> params, final String tag) {
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            ResultInfo userInfo = new ResultInfo();
            userInfo.setTag(tag);
            userInfo.fillSimulationData(null);
            view.getData(userInfo);
            return;
        }
        model.requestUserSendEmail(params, new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showMessage(MyApplication.getContext().getString(R.string.net_error));
                if (view != null) {
                    view.getData(null);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (response == null) {
                    if (view != null) {
                        view.getData(null);
                        return;
                    }
                } else {
                    // The raw reply is logged under NetRequest's tag before parsing.
                    L.d(NetRequest.TAG, "doRequestUserSendEmail: " + response);

                    ResultInfo resultInfo = new ResultInfo();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONReader reader = new JSONReader(jsonObject);
                        // Unlike the other handlers, the outcome is read from the "data" key, not
                        // "success": a reply of {"data":true} yields success true, and
                        // {"data":false} yields false.
                        boolean success = reader.getBoolean("data");
                        resultInfo.setSuccess(success);
                        resultInfo.setTag(tag);
                        view.getData(resultInfo);
                    } catch (JSONException e) {
                        Log.e(TAG, "onResponse: " + e.toString());
                    }

                }
            }
        });
    }


    /**
     * Looks up accounts by login name. On a match, the first account's "mail" value is returned in
     * the retMsg field of a ResultInfo marked successful.
     */
    public void doRequestQueryUsersByLoginName(Map<String, String> params) {
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            ResultInfo userInfo = new ResultInfo();
            userInfo.fillSimulationData(null);
            view.getData(userInfo);
            return;
        }
        model.requestQueryUsersByLoginName(params, new Callback() {

            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String msg = response.body().string();
                return msg;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showMessage(MyApplication.getContext().getString(R.string.net_error));
                if (view != null) {
                    view.getData(null);
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                if (response == null) {
                    if (view != null) {
                        view.getData(null);
                        return;
                    }
                } else {
                    ResultInfo resultInfo = new ResultInfo();
                    try {
                        JSONObject jsonObject = new JSONObject((String) response);
                        JSONReader reader = new JSONReader(jsonObject);
                        JSONArray data = reader.getJSONArray("data");
                        // An empty array passes null to the view, so the caller sees a failure
                        // for an unknown login name.
                        if (data.length() > 0) {
                            // Only the first element is used. getString throws JSONException when
                            // "mail" is absent, which lands in the catch block below and gives the
                            // view null.
                            JSONObject jsonObject1 = data.getJSONObject(0);
                            String mail = jsonObject1.getString("mail");
                            resultInfo.setSuccess(true);
                            resultInfo.setRetMsg(mail);
                            view.getData(resultInfo);
                        } else if (view != null) {
                            view.getData(null);
                        }
                    } catch (JSONException e) {
                        // A reply with no "data" array, or any other parse error, also ends with
                        // null for the view.
                        e.printStackTrace();
                        if (view != null) {
                            view.getData(null);
                        }
                    }

                }

            }
        });
    }




    /**
     * Checks whether an account is valid. The reply's "data" string is required: when it is
     * present it is passed back in ResultInfo.data along with the "success" flag.
     */
    public void doRequestValidAccount(Map<String, String> params) {
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            ResultInfo userInfo = new ResultInfo();
            userInfo.fillSimulationData(null);
            view.getData(userInfo);
            return;
        }
        model.requestValidAccount(params, new Callback() {

            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String msg = response.body().string();
                return msg;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showMessage(MyApplication.getContext().getString(R.string.net_error));
                if (view != null) {
                    view.getData(null);
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                if (response == null) {
                    if (view != null) {
                        view.getData(null);
                        return;
                    }
                } else {
                    ResultInfo resultInfo = new ResultInfo();
                    try {
                        JSONObject jsonObject = new JSONObject((String) response);
                        JSONReader reader = new JSONReader(jsonObject);
                        String data = reader.getString("data");
                        // TextUtils.isEmpty is true for both null and "". In that case the
                        // user_not_email toast is shown, null is sent, and "success" is never
                        // read.
                        if (TextUtils.isEmpty(data)) {
                            ToastUtil.showMessage(MyApplication.getContext().getString(R.string.user_not_email));
                            view.getData(null);
                            return;
                        }
                        boolean success = reader.getBoolean("success");
                        resultInfo.setSuccess(success);
                        resultInfo.setData(data);
                        view.getData(resultInfo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }
        });
    }


    /**
     * Validates a verification code. Like doRequestUserSendEmail, it echoes the caller's tag on
     * the result, but it reads the outcome from "success".
     */
    public void doRequestValidVerCode(Map<String, String> params, final String tag) {
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            ResultInfo userInfo = new ResultInfo();
            userInfo.setTag(tag);
            userInfo.fillSimulationData(null);
            view.getData(userInfo);
            return;
        }
        model.requestValidVerCode(params, new Callback() {

            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String msg = response.body().string();
                return msg;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showMessage(MyApplication.getContext().getString(R.string.net_error));
                if (view != null) {
                    view.getData(null);
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                if (response == null) {
                    if (view != null) {
                        view.getData(null);
                        return;
                    }
                } else {
                    ResultInfo resultInfo = new ResultInfo();
                    try {
                        JSONObject jsonObject = new JSONObject((String) response);
                        JSONReader reader = new JSONReader(jsonObject);
                        boolean success = reader.getBoolean("success");
                        resultInfo.setSuccess(success);
                        resultInfo.setTag(tag);
                        view.getData(resultInfo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * Uploads a profile image to /user/uploadImg, putting the "userid" entry of params in the
     * query string and also sending the whole params map with the file. The view hears of success
     * through uploadResult, then receives the stored path through getData.
     */
    public void uploadAttachment(final String imagePath, HashMap<String, String> params) {
        File sourceFile = new File(imagePath);
        String userid = params.get("userid");
        if (!sourceFile.exists()) {
            L.e(NetRequest.TAG, "there is no image file!");
            boolean mkdir = sourceFile.mkdir();
            if (!mkdir) {
                return;
            }
        }
        // LogCallBack reports either onFailed with the exception or onSuccess with the raw reply
        // text.
        NetRequest.getInstance().postFileWithParams("/user/uploadImg?userid=" + userid, sourceFile, params, new LogCallBack() {
            @Override
            public void onFailed(Exception e) {
                L.e(NetRequest.TAG, "Upload File Error: ", e);
                ToastUtil.showMessage(MyApplication.getContext().getString(R.string.net_error));
                if (view != null) {
                    view.getData(null);
                }
            }

            @Override
            public void onSuccess(String response) {
                L.d(NetRequest.TAG, "Upload File Response: " + response);
                RetMsg<String> retMsg;
                try {
                    // The raw RetMsg type leaves the data field untyped, so Gson stores a JSON
                    // string as a String, a number as a Double and an object as a map; the
                    // instanceof check below depends on this.
                    Type type = new TypeToken<RetMsg>() {
                    }.getType();
                    Gson gson = new Gson();
                    retMsg = gson.fromJson(response, type);
                    // All three conditions must hold. For example,
                    // {"success":true,"failCode":0,"data":"a/b.png"} passes and delivers
                    // "a/b.png". If data is an object, or failCode is nonzero, only
                    // uploadResult(false) is called.
                    if (retMsg.isSuccess() && retMsg.getFailCode() == 0 && retMsg.getData() instanceof String) {


                        // 客户端上传成功，更新状态
                        view.uploadResult(true);
                        // The path reaches the view as a HeaherImagePathBean, which lets getData
                        // tell it apart from the ResultInfo and UserInfo results of other calls.
                        HeaherImagePathBean heaherImagePathBean = new HeaherImagePathBean();
                        heaherImagePathBean.setData(retMsg.getData());
                        view.getData(heaherImagePathBean);
                    } else {
                        // 客户端上传失败，不更新状态
                        view.uploadResult(false);
                    }
                } catch (Exception e) {
                    // Malformed JSON or any other exception here is only logged, under the tag
                    // "error"; the view gets neither uploadResult nor getData.
                    Log.e("error", e.toString());
                }
            }
        });
    }
    // 请求待办升级消息数量
    public void requestTodoUpgradeCount() {
        // Demo mode returns a simulated ResultInfo rather than an UpdateCountInfo, so the view
        // must accept either type for this call. The live request goes straight to NetRequest with
        // the full NetRequest.IP URL rather than through the model.
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            ResultInfo userInfo = new ResultInfo();
            userInfo.fillSimulationData(null);
            view.getData(userInfo);
            return;
        }
        // No filters are sent; an empty map is posted as the JSON body.
        Map<String, String> params = new HashMap<>();
        NetRequest.getInstance().asynPostJson(NetRequest.IP + "/upgrade/getTodoUpgradeCount", params, new CommonCallback(UpdateCountInfo.class) {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showMessage(MyApplication.getContext().getString(R.string.net_error));
                if (view != null) {
                    view.getData(null);
                }
            }

            @Override
            public void onResponse(BaseEntity response, int id) {
                if (view != null) {
                    view.getData(response);
                }
            }
        });
    }

    /**
     * Logs out on the server. There is no demo branch, and the view is never notified. Both
     * outcomes call model.cancelAllTask, so outstanding model requests are cancelled whether or
     * not the logout call succeeded.
     */
    public void doRequestLoginOut() {
        Map<String, String> params = new HashMap<>();
        model.requestLoginOut(params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                model.cancelAllTask();
                ToastUtil.showMessage(MyApplication.getContext().getString(R.string.net_error));

            }

            @Override
            public void onResponse(String response, int id) {
                L.d("LoginOut", "LoginOut" + response);
                model.cancelAllTask();
            }
        });
    }

    /**
     * Resets a password. There is no demo short-circuit; every reply string goes to
     * resolveResponseData for interpretation.
     */
    public void userPasswordReset(Map<String, String> params) {
        model.resetUserPassword(params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showMessage(MyApplication.getContext().getString(R.string.net_error));
                if (view != null) {
                    view.getData(null);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                resolveResponseData(response);
            }
        });
    }


    /**
     * Turns a reset reply into a view result. An empty reply is treated as a network error.
     * "success": true yields a ResultInfo marked successful. Otherwise, failCode selects a toast
     * message and the view gets null, except for session codes, which trigger a re-login instead.
     */
    private void resolveResponseData(String response) {
        if (TextUtils.isEmpty(response)) {
            ToastUtil.showMessage(MyApplication.getContext().getString(R.string.net_error));
            if (view != null) {
                view.getData(null);
            }
        } else {
            try {
                String failMessage;
                JSONObject jsonObject = new JSONObject(response);
                // getBoolean throws when "success" is missing or not a boolean, so such replies
                // take the catch path below.
                if (jsonObject.getBoolean("success")) {
                    ResultInfo resultInfo = new ResultInfo();
                    resultInfo.setSuccess(true);
                    view.getData(resultInfo);
                } else {
                    // A failed reply without "failCode" throws and also ends in the generic
                    // net_error toast. For example, {"success":false,"failCode":10005} toasts
                    // faile_code_10005 and passes null.
                    int failCode = jsonObject.getInt("failCode");
                    // Each listed code selects a fixed string resource; the codes are matched
                    // exactly, with no ranges.
                    switch (failCode) {
                        case -2:
                            failMessage = MyApplication.getApplication().getString(R.string.faile_code_load_2);
                            break;
                        case -1:
                            failMessage = MyApplication.getApplication().getString(R.string.faile_code_load_1);
                            break;
                        case 10005:
                            failMessage = MyApplication.getApplication().getString(R.string.faile_code_10005);
                            break;
                        case 10006:
                            failMessage = MyApplication.getApplication().getString(R.string.faile_code_10006);
                            break;
                        case 10007:
                            failMessage = MyApplication.getApplication().getString(R.string.faile_code_10007);
                            break;
                        case 10008:
                            failMessage = MyApplication.getApplication().getString(R.string.faile_code_10008);
                            break;
                        case 10010:
                            failMessage = MyApplication.getApplication().getString(R.string.faile_code_10010);
                            break;
                        case 10011:
                            failMessage = MyApplication.getApplication().getString(R.string.system_agrate_rgist);
                            break;
                        case 10012:
                            failMessage = MyApplication.getApplication().getString(R.string.faile_code_10012);
                            break;
                        case 10018:
                            failMessage = MyApplication.getApplication().getString(R.string.code_not_edit);
                            break;
                        case 10019:
                            failMessage = MyApplication.getApplication().getString(R.string.dev_not_existence);
                            break;
                        case 10020:
                            failMessage = MyApplication.getApplication().getString(R.string.code_dev_not_maching);
                            break;
                        case 10021:
                            failMessage = MyApplication.getApplication().getString(R.string.dev_alone_bd_str);
                            break;
                        case 10022:
                            failMessage = MyApplication.getApplication().getString(R.string.code_have_used);
                            break;
                        case 10027:
                            failMessage = MyApplication.getApplication().getString(R.string.have_email_to_regist);
                            break;
                        case 10030:
                            failMessage = MyApplication.getApplication().getString(R.string.faile_code_10030);
                            break;
                        case 10031:
                            failMessage = MyApplication.getApplication().getString(R.string.faile_code_10031);
                            break;
                        case 10032:
                            failMessage = MyApplication.getApplication().getString(R.string.faile_code_10032);
                            break;
                        case 10040:
                            failMessage = MyApplication.getApplication().getString(R.string.faile_code_10040);
                            break;
                        case 10041:
                            failMessage = MyApplication.getApplication().getString(R.string.faile_code_10041);
                            break;
                        // 305 and 306 fall through to the same long_time_no_login message.
                        case 305:
                        case 306:
                            // These session cases return at once, so neither the toast below nor
                            // the view's null callback happens; reLogin takes over.
                            MyApplication.reLogin(MyApplication.getApplication().getString(R.string.long_time_no_login));
                            return;
                        case 307:
                            MyApplication.reLogin(MyApplication.getApplication().getString(R.string.other_device_login));
                            return;
                        case 405:
                            MyApplication.reLogin(MyApplication.getApplication().getString(R.string.infomation_changed));
                            return;

                        // Any code not listed, for example 10009, falls back to
                        // password_reset_fail.
                        default:
                            failMessage = MyApplication.getApplication().getString(R.string.password_reset_fail);

                    }
                    // failMessage is assigned on every path that does not return, so it is always
                    // set by the time it is toasted.
                    ToastUtil.showMessage(failMessage);
                    if (view != null) {
                        view.getData(null);
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON and missing keys are reported to the user the same way as a
                // network failure.
                ToastUtil.showMessage(MyApplication.getContext().getString(R.string.net_error));
                if (view != null) {
                    view.getData(null);
                }
            }
        }
    }



}
