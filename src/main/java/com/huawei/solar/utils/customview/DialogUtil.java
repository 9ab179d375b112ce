/*
 * Static helpers that build and show the app's pop-up dialogs. The prompts with one or two buttons
 * go through the package's AlertDialog builder chain, while plain Dialogs inflated from layouts
 * show an about text, an introduction text, an IP entry form, a sub-device list and the result of
 * a household device settings request. The methods share no state and return nothing, so each one
 * wires its own button listeners to close its dialog or act on input. The builder-based prompts
 * catch and log any Exception, while the layout-based methods let exceptions reach the caller. The
 * settings-result dialog reads only the first result entry and, on success, calls three private
 * helpers in a fixed order; each helper scans the raw result text for parameter keys and appends
 * one named pass/fail row per key found, and those rows feed the list adapter.
 */
package com.huawei.solar.utils.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.solar.R;
import com.huawei.solar.bean.device.HouseHoldResultBean;
import com.huawei.solar.bean.device.HouseholdRequestResult;
import com.huawei.solar.bean.device.HouseholdSetResult;
import com.huawei.solar.bean.stationmagagement.SubDev;
import com.huawei.solar.net.NetRequest;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.utils.SysUtils;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.utils.log.L;
import com.huawei.solar.view.devicemanagement.HouseHoldSetResultAdpater;
import com.huawei.solar.view.login.FindPwdActivity1;
import com.huawei.solar.view.login.RejisterActivity;
import com.huawei.solar.view.stationmanagement.SubDevAdapter;

import java.util.ArrayList;

/**
 * Dialog工具类
 */
public class DialogUtil {

    /**
     * 单按钮提示框
     * @param ctx
     * @param msg
     */
    public static void showErrorMsg(Context ctx, String msg) {
        // Builds a prompt with one button: the message, no cancel-by-back, and a single button
        // labelled with the determine string, passed true and a null listener. Anything thrown
        // while building or showing is caught below, so a caller gets no signal when nothing
        // appears.
        try {
            new AlertDialog(ctx).builder().setMsg(msg)
                    .setCancelable(false)
                    .setNegativeButton(ctx.getString(R.string.determine),true,null).show();
        } catch (Exception e) {
            // Only the exception's toString is logged, at debug level, so no stack trace is kept.
            L.d("Exception", e.toString());
        }
    }

    /**
     * 单按钮提示框
     * @param ctx
     * @param msg
     * @param button
     * @param onClickListener
     */

    public static void showErrorMsgWithClick(Context ctx, String msg,String button,boolean isDismiss,View.OnClickListener onClickListener) {
        // A null context returns quietly with no dialog and no log entry; the overloads below do
        // not check their context first and rely on their catch block instead.
        if(ctx != null){
            try {
                // The caller's button text, the boolean and the listener are passed to the
                // negative-button slot unchanged, so a null listener is handed on as null.
                new AlertDialog(ctx).builder().setMsg(msg)
                        .setCancelable(false)
                        .setNegativeButton(button,isDismiss,onClickListener).show();
            } catch (Exception e) {
                // Unlike the other prompt methods here, this logs at error level and passes the
                // throwable itself, so the stack trace is kept.
                L.e("iCleanPower", "show Dialog failed", e);
            }
        }
    }

    /**
     * Same prompt with one button as above, plus a title that is set unconditionally; an empty
     * title is still passed to setTitle, and there is no null-context guard.
     */
    public static void showErrorMsgWithClick(Context ctx,String title, String msg,String button,boolean isDismiss,View.OnClickListener onClickListener) {
        try {
            new AlertDialog(ctx).builder().setTitle(title).setMsg(msg)
                    .setCancelable(false)
                    .setNegativeButton(button,isDismiss,onClickListener).show();
        } catch (Exception e) {
            L.d("Exception", e.toString());
        }
    }




    /**
     * Prompt with two buttons. The left label goes to the positive slot together with the caller's
     * listener, and the right label goes to the negative slot with true and a null listener, so
     * only the left button reports back to the caller.
     */
    public static void showChooseDialog(Context mContext,String title, String msg,String btnLeft,String btnRight, View.OnClickListener onClickListener) {
        try {
            // TextUtils.isEmpty is true for both null and "", so either one is replaced by a
            // resource default; for example, btnLeft null becomes the determine string and
            // btnRight "" becomes the cancel string.
            if (TextUtils.isEmpty(btnLeft)) {
                btnLeft = mContext.getString(R.string.determine);
            }
            if (TextUtils.isEmpty(btnRight)) {
                btnRight = mContext.getString(R.string.cancel);
            }

            // The two branches differ only in the setTitle call, so an empty or null title leaves
            // the title untouched instead of setting an empty one.
            if (TextUtils.isEmpty(title)) {
                new AlertDialog(mContext).builder().setMsg(msg)
                        .setCancelable(false)
                        .setPositiveButton(btnLeft, onClickListener)
                        .setNegativeButton(btnRight, true, null)
                        .show();
            } else {
                new AlertDialog(mContext).builder().setTitle(title).setMsg(msg)
                        .setCancelable(false)
                        .setPositiveButton(btnLeft, onClickListener)
                        .setNegativeButton(btnRight, true, null)
                        .show();
            }


        } catch (Exception e) {
            // Includes a failure from mContext.getString when a label is empty and the context is
            // null; it is logged and no dialog appears.
            L.d("Exception", e.toString());
        }
    }

    /**
     * Same layout as the overload above, but the right, negative button also gets its own
     * listener, passed unchanged, so the caller hears about both choices.
     */
    public static void showChooseDialog(Context mContext,String title, String msg,String btnLeft,String btnRight, View.OnClickListener onClickLeftListener,View.OnClickListener onClickRightListener) {
        try {
            // Label defaults follow the same rule as the overload above: null or empty left
            // becomes determine, and null or empty right becomes cancel.
            if (TextUtils.isEmpty(btnLeft)) {
                btnLeft = mContext.getString(R.string.determine);
            }
            if (TextUtils.isEmpty(btnRight)) {
                btnRight = mContext.getString(R.string.cancel);
            }

            // An empty title again means setTitle is skipped rather than called with empty text.
            if (TextUtils.isEmpty(title)) {
                new AlertDialog(mContext).builder().setMsg(msg)
                        .setCancelable(false)
                        .setPositiveButton(btnLeft, onClickLeftListener)
                        .setNegativeButton(btnRight, true, onClickRightListener)
                        .show();
            } else {
                new AlertDialog(mContext).builder().setTitle(title).setMsg(msg)
                        .setCancelable(false)
                        .setPositiveButton(btnLeft, onClickLeftListener)
                        .setNegativeButton(btnRight, true, onClickRightListener)
                        .show();
            }


        } catch (Exception e) {
            // Errors are logged at debug level and swallowed, as in the overload above.
            L.d("Exception", e.toString());
        }
    }

    /**
     * Mirror image of showChooseDialog: the right label and listener go into the positive slot
     * using the overload that takes a boolean, and the left label and listener go into the
     * negative slot using the overload without one. With the default labels, the positive slot
     * therefore reads cancel and is tinted with the actionsheet_gray colour.
     */
    public static void showReverseChooseDialog(Context mContext,String title, String msg,String btnLeft,String btnRight, View.OnClickListener onClickLeftListener,View.OnClickListener onClickRightListener) {
        try {
            // Defaults are decided before the swap, so a null btnLeft still becomes the determine
            // string and ends up on the negative slot.
            if (TextUtils.isEmpty(btnLeft)) {
                btnLeft = mContext.getString(R.string.determine);
            }
            if (TextUtils.isEmpty(btnRight)) {
                btnRight = mContext.getString(R.string.cancel);
            }

            // The titled and untitled branches differ only in setTitle; both apply the grey
            // positive-text colour after the buttons are set.
            if (TextUtils.isEmpty(title)) {
                new AlertDialog(mContext).builder().setMsg(msg)
                        .setCancelable(false)
                        .setPositiveButton(btnRight, true, onClickRightListener)
                        .setNegativeButton(btnLeft, onClickLeftListener)
                        .setPositiveTextColor(mContext.getResources().getColor(R.color.actionsheet_gray))
                        .show();
            } else {
                new AlertDialog(mContext).builder().setTitle(title).setMsg(msg)
                        .setCancelable(false)
                        .setPositiveButton(btnRight, true, onClickRightListener)
                        .setNegativeButton(btnLeft, onClickLeftListener)
                        .setPositiveTextColor(mContext.getResources().getColor(R.color.actionsheet_gray))
                        .show();
            }
        } catch (Exception e) {
            // Resource lookups for the colour run inside the try, so their failures are logged
            // here as well.
            L.d("Exception", e.toString());
        }
    }



    /**
     * 显示关于窗口
     */
    public static void showAboutDialog(final Context mContext) {
        // Inflating with a null parent drops the layout params declared on the XML root, which is
        // why explicit WRAP_CONTENT params are passed to setContentView below.
        View mAboutLayout = LayoutInflater.from(mContext).inflate(
                R.layout.about_dialog, null);
        // The sure button is looked up before the Dialog exists because it belongs to the inflated
        // view, not to the dialog window.
        Button sure = (Button) mAboutLayout.findViewById(R.id.about_dialog_sure);
        final Dialog aboutDialog = new Dialog(mContext);
        // The title feature must be requested before setContentView adds content, or Android
        // rejects the request.
        aboutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        aboutDialog.setContentView(mAboutLayout, params);
        aboutDialog.show();
        // The listener is attached after show(), and its only job is to close this dialog
        // instance.
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aboutDialog.dismiss();
            }
        });
    }

    /**
     * Same pattern as the about dialog, but the caller's text is placed in the content view and
     * the tv_right view acts as the close control.
     */
    public static void showIntroductionDialog(final Context mContext,String content) {
        View mAboutLayout = LayoutInflater.from(mContext).inflate(
                R.layout.introduction, null);
        TextView contentTv = (TextView) mAboutLayout.findViewById(R.id.content);
        contentTv.setText(content);
        // Any view with a click listener works as the close control here; it is looked up as a
        // TextView, not a Button.
        TextView cancle = (TextView) mAboutLayout.findViewById(R.id.tv_right);
        final Dialog aboutDialog = new Dialog(mContext);
        // requestWindowFeature again comes before setContentView for the same reason as in the
        // about dialog.
        aboutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        aboutDialog.setContentView(mAboutLayout, params);
        aboutDialog.show();
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aboutDialog.dismiss();
            }
        });
    }

    /**
     * 输入ip窗口
     * @param mContext
     */
    public static void showInputIp(final Context mContext,WindowManager mWindowManager,Activity activity,String type) {
        // IP entry form. The mContext argument inflates the view and resolves strings,
        // mWindowManager sizes the window, activity starts the next screen, and type selects which
        // screen that is.
        View mAboutLayout = LayoutInflater.from(mContext).inflate(
                R.layout.inputip_dialog, null);
        Button sure = (Button) mAboutLayout.findViewById(R.id.btn_sure);
        Button cancel = (Button) mAboutLayout.findViewById(R.id.btn_cancel);
        final EditText editText = (EditText) mAboutLayout.findViewById(R.id.ip_keys);
        final Dialog aboutDialog = new Dialog(mContext);
        aboutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // MATCH_PARENT only sizes the content inside the window, so the window itself is widened
        // separately below.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        aboutDialog.setContentView(mAboutLayout, params);
        // Touches outside the dialog do not close it, so the sure and cancel buttons are the
        // intended ways out.
        aboutDialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = aboutDialog.getWindow();
        // Display.getWidth returns pixels; on a display 1080 pixels wide the dialog window becomes
        // 1080 pixels wide.
        Display d = mWindowManager.getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); //获取对话框当前的参数值
        p.width = d.getWidth(); //宽度设置为屏幕的宽
        // The new attributes are written back before show(), so the first frame already has the
        // full width.
        dialogWindow.setAttributes(p);
        aboutDialog.show();
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw text is checked against "" exactly, so input made only of spaces passes
                // this test and moves on to validation.
                String  string = editText.getText().toString();
                if ("".equals(string)){
                    // Empty input shows a toast and leaves the dialog open with nothing stored.
                    ToastUtil.showMessage(mContext.getString(R.string.please_input_addr_ip_str));
                }else {
                    // The untrimmed text is stored before validation, so a rejected address has
                    // briefly been stored and is reset to "" just below.
                    LocalData.getInstance().setIp(string);
                    // Validation runs on the trimmed text, and a true result from checkVaildUrl is
                    // the branch treated as rejection: an error toast is shown and the stored IP
                    // is reset.
                    if (NetRequest.checkVaildUrl(editText.getText().toString().trim())) {
                        ToastUtil.showMessage(mContext.getResources().getString(R.string.ip_error));
                        LocalData.getInstance().setIp("");
                    } else {
                        // type is compared by exact string: "FindPwdActivity1" or
                        // "RejisterActivity" opens the matching screen, and any other value
                        // navigates nowhere, though the dialog is still dismissed.
                        if ("FindPwdActivity1".equals(type)){
                            SysUtils.startActivity(activity, FindPwdActivity1.class);
                        }else if ("RejisterActivity".equals(type)){
                            SysUtils.startActivity(activity, RejisterActivity.class);
                        }
                        // Dismissal happens only on the accepted path; empty or rejected input
                        // keeps the dialog open for another try.
                        aboutDialog.dismiss();
                    }
                }
            }
        });

        // Cancel closes the dialog without touching the stored IP.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aboutDialog.dismiss();
            }
        });

        }


    /**
     * 展示子设备列表
     * @param mContext
     * @param subDevs
     */
    public static void showSubDevsDialog(Context mContext,SubDev[] subDevs){
        // The display is read here only to size the list panel relative to the screen.
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = windowManager.getDefaultDisplay();
        View view = LayoutInflater.from(mContext).inflate(R.layout.sub_dev_view,null);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.sub_dev_view);
        // The dialog uses the app's AlertDialogStyle theme, not the default dialog theme.
        Dialog dialog = new Dialog(mContext, R.style.AlertDialogStyle);
        ListView listView = (ListView) view.findViewById(R.id.sub_dev_listview);
        dialog.setContentView(view);
        // The panel is set to 85% of the display width and 60% of its height, truncated by the int
        // cast; on a 1080×1920 display that gives 918×1152 pixels.
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (defaultDisplay.getWidth() * 0.85),
                (int) (defaultDisplay.getHeight() * 0.6)));
        // Tapping outside the dialog closes it; there is no close button in this method.
        dialog.setCanceledOnTouchOutside(true);
        // The adapter receives the caller's array as passed and turns its entries into the list
        // rows.
        listView.setAdapter(new SubDevAdapter(mContext,subDevs));
        dialog.show();
    }


    /**
     * 户用设备设置结果
     * @param mContext
     * @param householdRequestResult
     * @param devName
     */
    public static void showHouseHoldSetResultDialog(Context mContext, HouseholdRequestResult householdRequestResult,String devName){
        // Shows the outcome of a household device settings request for the named device. The
        // householdRequestResult argument must be non-null, since it is read without a check.
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = windowManager.getDefaultDisplay();
        // The root panel id sub_dev_view is reused from the sub-device layout, so the same 85%/60%
        // sizing applies.
        View view = LayoutInflater.from(mContext).inflate(R.layout.household_set_result_view,null);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.sub_dev_view);
        Dialog dialog = new Dialog(mContext, R.style.AlertDialogStyle);
        TextView textView = (TextView) view.findViewById(R.id.dev_name);
        TextView successDetailText = (TextView) view.findViewById(R.id.result_detail);
        TextView successTextView = (TextView) view.findViewById(R.id.set_result);
        // The device name is shown in every case, including when the response holds no usable
        // result.
        textView.setText(devName);
        ListView listView = (ListView) view.findViewById(R.id.set_result_listview);
        // Rows gathered here are only handed to an adapter on the success path.
        ArrayList<HouseHoldResultBean> houseHoldResultBeans = new ArrayList<>();
        // resultString is the raw response text; the helpers use it only to decide which parameter
        // rows appear, not whether each row passed.
        String resultString = householdRequestResult.getResultString();
        HouseholdSetResult householdSetResult = householdRequestResult.getHouseholdSetResult();
        // Each level is checked in turn; if the set result, its data, the result list is null, or
        // the list is empty, neither status label is changed, no adapter is attached, and the
        // dialog still opens.
        if (householdSetResult != null && householdSetResult.getData() != null && householdSetResult.getData().getResult() != null && householdSetResult.getData().getResult().size() > 0){
            // Only the first entry of the result list is read, and its isDevResult flag chooses
            // the success or failure branch.
            if (householdSetResult.getData().getResult().get(0).isDevResult()){
                successTextView.setText(R.string.success);
                successTextView.setTextColor(mContext.getResources().getColor(R.color.color_result_green));
                HouseholdSetResult.DataBean.ResultBean resultBean = householdSetResult.getData().getResult().get(0);
                // On success the detail label shows the first entry's message in its default
                // colour.
                successDetailText.setText(resultBean.getMsg());
                // The helpers append in call order, so the list shows the keys of the first
                // helper, then the second, then the third, whatever order the keys have in the
                // response. On this path resultString must be non-null, since each helper calls
                // contains on it.
                initDataResult1(houseHoldResultBeans, resultString, resultBean,mContext);
                initDataResult2(houseHoldResultBeans, resultString, resultBean,mContext);
                initDataResult3(houseHoldResultBeans, resultString, resultBean,mContext);
            // The adapter is created and attached only here, so a failed result leaves the list
            // with no adapter.
            HouseHoldSetResultAdpater adpater = new HouseHoldSetResultAdpater(houseHoldResultBeans,mContext);
            listView.setAdapter(adpater);
            }else{
                // On failure, both the status and the detail message are shown in red and no
                // parameter rows are built.
                successTextView.setText(R.string.fail);
                successTextView.setTextColor(mContext.getResources().getColor(R.color.red));
                successDetailText.setText(householdSetResult.getData().getResult().get(0).getMsg());
                successDetailText.setTextColor(mContext.getResources().getColor(R.color.red));
            }

        }

        // The sure control is looked up before setContentView, but its listener is only attached
        // after show().
        TextView sure = (TextView) view.findViewById(R.id.sure);

        // Content is set before the panel is sized, matching the order used in showSubDevsDialog.
        dialog.setContentView(view);
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (defaultDisplay.getWidth() * 0.85),
                (int) (defaultDisplay.getHeight() * 0.6)));
        // Tapping outside closes only the dialog, while the sure control below also closes the
        // host screen.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // The sure handler casts mContext to Activity, so the context passed in must be an
        // Activity. It reports RESULT_OK and finishes that screen whether the settings succeeded
        // or failed.
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the host is finished, so it does not remain
                // attached to a closing screen.
                dialog.dismiss();
                ((Activity)mContext).setResult(Activity.RESULT_OK);
                ((Activity)mContext).finish();
            }
        });

    }

    /**
     * First batch of the row builder. Each block tests whether a key appears anywhere in
     * resultString as a substring, and if so it appends a row with a localized name and the
     * matching pass/fail flag from resultBean. A key that is absent adds no row, and a key found
     * more than once still adds only one row.
     */
    private static void initDataResult1(ArrayList<HouseHoldResultBean> houseHoldResultBeans, String resultString, HouseholdSetResult.DataBean.ResultBean resultBean,Context mContext) {
        // Example: if resultString contains "gridStandardCode" and resultBean.isGridStandardCode()
        // is false, one row named by grid_code_str is added and marked as not successful.
        if (resultString.contains("gridStandardCode")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.grid_code_str));
            houseHoldResultBean.setSuccess(resultBean.isGridStandardCode());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        // The flag for this key comes from isolation() on resultBean, which has no "is" prefix,
        // unlike the other flags here.
        if (resultString.contains("isolation")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.gl_set_str));
            houseHoldResultBean.setSuccess(resultBean.isolation());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        if (resultString.contains("outputMode")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.output_mdoe_str));
            houseHoldResultBean.setSuccess(resultBean.isOutputMode());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        // The test is case-sensitive, so "PQMode" does not match text such as "pqMode".
        if (resultString.contains("PQMode")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.pq_mode));
            houseHoldResultBean.setSuccess(resultBean.isPQMode());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        if (resultString.contains("errAutoStart")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.dwgzhfzdkj_str));
            houseHoldResultBean.setSuccess(resultBean.isErrAutoStart());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        // "errAutoGridTime" and "errAutoStart" share only a prefix, so each is matched
        // independently.
        if (resultString.contains("errAutoGridTime")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.dwgzhfbwsj));
            houseHoldResultBean.setSuccess(resultBean.isErrAutoGridTime());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        if (resultString.contains("gridRecVolUpper")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.dwcldysx_str));
            houseHoldResultBean.setSuccess(resultBean.isGridRecVolUpper());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        if (resultString.contains("gridRecVolLower")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.dwcldyxx));
            houseHoldResultBean.setSuccess(resultBean.isGridRecVolLower());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        if (resultString.contains("gridRecFreUpper")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.dwclplsx));
            houseHoldResultBean.setSuccess(resultBean.isGridRecFreUpper());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        if (resultString.contains("gridRecFreLower")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.dwclplxx));
            houseHoldResultBean.setSuccess(resultBean.isGridRecFreLower());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        if (resultString.contains("reacPowerTriggerV")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.wgbczfdy_str));
            houseHoldResultBean.setSuccess(resultBean.isReacPowerTriggerV());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        if (resultString.contains("reacPowerExitV")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.wgbctcdy));
            houseHoldResultBean.setSuccess(resultBean.isReacPowerExitV());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        if (resultString.contains("insulaResisPro")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.jyzkbhd_str));
            houseHoldResultBean.setSuccess(resultBean.isInsulaResisPro());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        if (resultString.contains("unbalanceVolPro")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.dwdtbphbhd_str));
            houseHoldResultBean.setSuccess(resultBean.isUnbalanceVolPro());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        if (resultString.contains("phaseProPoint")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.xwbhd_str));
            houseHoldResultBean.setSuccess(resultBean.isPhaseProPoint());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        if (resultString.contains("phaseAngleOffPro")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.xjpybh));
            houseHoldResultBean.setSuccess(resultBean.isPhaseAngleOffPro());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        // "TenMinuOVProPoint" does not contain "OVPro1" through "OVPro4", so the numbered
        // over-voltage blocks below are not triggered by it.
        if (resultString.contains("TenMinuOVProPoint")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.sfzgybhd));
            houseHoldResultBean.setSuccess(resultBean.isTenMinuOVProPoint());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        if (resultString.contains("TenMinuOVProTime")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.sfzgybhsj_str));
            houseHoldResultBean.setSuccess(resultBean.isTenMinuOVProTime());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        // "OVProTime1" does not contain "OVPro1", because "Time" sits between "Pro" and the digit,
        // so the value and time blocks are independent; text containing both keys adds two rows,
        // in the order value then time.
        if (resultString.contains("OVPro1")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.yjgybhd_str));
            houseHoldResultBean.setSuccess(resultBean.isOVPro1());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        if (resultString.contains("OVProTime1")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.yjgybhsj_str));
            houseHoldResultBean.setSuccess(resultBean.isOVProTime1());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        if (resultString.contains("OVPro2")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.ejgybhd_str));
            houseHoldResultBean.setSuccess(resultBean.isOVPro2());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        if (resultString.contains("OVProTime2")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.ejgybhsj_str));
            houseHoldResultBean.setSuccess(resultBean.isOVProTime2());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        if (resultString.contains("OVPro3")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.sjgybhd));
            houseHoldResultBean.setSuccess(resultBean.isOVPro3());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        if (resultString.contains("OVProTime3")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.sjgybhsj_str));
            houseHoldResultBean.setSuccess(resultBean.isOVProTime3());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        // The numbered stages repeat the pattern for 1 to 4 with one value row and one time row
        // each; only the string resources differ.
        if (resultString.contains("OVPro4")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.sjgybhd_str));
            houseHoldResultBean.setSuccess(resultBean.isOVPro4());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        if (resultString.contains("OVProTime4")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.sjgybhsj));
            houseHoldResultBean.setSuccess(resultBean.isOVProTime4());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        // Under-voltage stages 1 and 2 are handled here; stages 3 and 4 continue at the start of
        // the next helper, so their rows follow these.
        if (resultString.contains("UVPro1")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.yjcybhd_str));
            houseHoldResultBean.setSuccess(resultBean.isUVPro1());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        if (resultString.contains("UVProTime1")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.yjqybhsj_str));
            houseHoldResultBean.setSuccess(resultBean.isUVProTime1());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        if (resultString.contains("UVPro2")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.ejqybhd_str));
            houseHoldResultBean.setSuccess(resultBean.isUVPro2());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        if (resultString.contains("UVProTime2")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.ejqybhsj_str));
            houseHoldResultBean.setSuccess(resultBean.isUVProTime2());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
    }

    /**
     * Second batch, appended after every row from initDataResult1, and using the same
     * substring-and-flag rule for each key.
     */
    private static void initDataResult2(ArrayList<HouseHoldResultBean> houseHoldResultBeans, String resultString, HouseholdSetResult.DataBean.ResultBean resultBean, Context mContext){
        // Example: text containing "UVPro3" and "UVProTime3" adds the stage-3 value row and then
        // the stage-3 time row.
        if (resultString.contains("UVPro3")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.sjqybhd_str));
            houseHoldResultBean.setSuccess(resultBean.isUVPro3());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        if (resultString.contains("UVProTime3")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.sjqybhsj_str));
            houseHoldResultBean.setSuccess(resultBean.isUVProTime3());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        if (resultString.contains("UVPro4")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.ssjqybhd_str));
            houseHoldResultBean.setSuccess(resultBean.isUVPro4());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        if (resultString.contains("UVProTime4")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.ssjqybhsj));
            houseHoldResultBean.setSuccess(resultBean.isUVProTime4());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        // Over-frequency stages 1 and 2 come before the under-frequency stages below, which sets
        // their order in the list.
        if (resultString.contains("OFPro1")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.yjgpbhd_str));
            houseHoldResultBean.setSuccess(resultBean.isOFPro1());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        if (resultString.contains("OFProTime1")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.yjgpbhsj_str));
            houseHoldResultBean.setSuccess(resultBean.isOFProTime1());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        if (resultString.contains("OFPro2")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.ejgpbhd_str));
            houseHoldResultBean.setSuccess(resultBean.isOFPro2());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        if (resultString.contains("OFProTime2")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.ejgpbhsj_str));
            houseHoldResultBean.setSuccess(resultBean.isOFProTime2());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        if (resultString.contains("UFPro1")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.yjqpbhd_str));
            houseHoldResultBean.setSuccess(resultBean.isUFPro1());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        if (resultString.contains("UFProTime1")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.yjqpbhsj));
            houseHoldResultBean.setSuccess(resultBean.isUFProTime1());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        if (resultString.contains("UFPro2")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.ejqpbhd_str));
            houseHoldResultBean.setSuccess(resultBean.isUFPro2());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        if (resultString.contains("UFProTime2")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.ejqpbhsj_str));
            houseHoldResultBean.setSuccess(resultBean.isUFProTime2());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        // "MPPTMPScanning" and "MPPTScanInterval" share only the "MPPT" prefix, so each key adds
        // its own row only when it is present itself.
        if (resultString.contains("MPPTMPScanning")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.mppt_dfsm_str));
            houseHoldResultBean.setSuccess(resultBean.isMPPTMPScanning());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        if (resultString.contains("MPPTScanInterval")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.mppt_smjssj_str));
            houseHoldResultBean.setSuccess(resultBean.isMPPTScanInterval());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        if (resultString.contains("RCDEnhance")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.rcd_zq_str));
            houseHoldResultBean.setSuccess(resultBean.isRCDEnhance());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        if (resultString.contains("reacPowerOutNight")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.yjwg_str));
            houseHoldResultBean.setSuccess(resultBean.isReacPowerOutNight());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        if (resultString.contains("powerQuaOptMode")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.dnzlyh_mdoe_str));
            houseHoldResultBean.setSuccess(resultBean.isPowerQuaOptMode());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        if (resultString.contains("PVModuleType")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.dcblx_str));
            houseHoldResultBean.setSuccess(resultBean.isPVModuleType());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        if (resultString.contains("crySiliPVCompMode")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.jgdcbbc_mode_str));
            houseHoldResultBean.setSuccess(resultBean.isCrySiliPVCompMode());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        if (resultString.contains("stringConnection")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.zcljfs_str));
            houseHoldResultBean.setSuccess(resultBean.isStringConnection());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        if (resultString.contains("commuInterOff")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.txdlzdgj_str));
            houseHoldResultBean.setSuccess(resultBean.isCommuInterOff());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        if (resultString.contains("commuResumOn")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.txhfzdkj_str));
            houseHoldResultBean.setSuccess(resultBean.isCommuResumOn());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        // The row is triggered by the key "commuInterTime", but its flag is read from
        // isCommuInterJudgeTime.
        if (resultString.contains("commuInterTime")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.txzdsj_str));
            houseHoldResultBean.setSuccess(resultBean.isCommuInterJudgeTime());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        if (resultString.contains("softStartTime")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.kjrqdsj_str));
            houseHoldResultBean.setSuccess(resultBean.isSoftStartTime());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        // This row's name is the literal "AFCI" rather than a string resource, so it is not
        // translated.
        if (resultString.contains("AFCI")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName("AFCI");
            houseHoldResultBean.setSuccess(resultBean.isAFCI());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        // "arcDetecAdapMode" is tested on its own, so it does not depend on the "AFCI" block
        // above.
        if (resultString.contains("arcDetecAdapMode")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.afci_jcsy_mdoe_str));
            houseHoldResultBean.setSuccess(resultBean.isArcDetecAdapMode());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        if (resultString.contains("OVGRLinkOff")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.ovgr_glgj_str));
            houseHoldResultBean.setSuccess(resultBean.isOVGRLinkOff());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        if (resultString.contains("dryContactFunc")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.gjd_gn_str));
            houseHoldResultBean.setSuccess(resultBean.isDryContactFunc());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        if (resultString.contains("hibernateNight")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.yjxm_str));
            houseHoldResultBean.setSuccess(resultBean.isHibernateNight());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        if (resultString.contains("PLCCommu")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.plc_tx_str));
            houseHoldResultBean.setSuccess(resultBean.isPLCCommu());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        if (resultString.contains("delayedAct")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.ycsj_str));
            houseHoldResultBean.setSuccess(resultBean.isDelayedAct());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        if (resultString.contains("stringIntelMonitor")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.zcznjk_str));
            houseHoldResultBean.setSuccess(resultBean.isStringIntelMonitor());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        if (resultString.contains("stringDetecRefAsyCoeffi")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.zcjcckbdcxs_str));
            houseHoldResultBean.setSuccess(resultBean.isStringDetecRefAsyCoeffi());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        if (resultString.contains("stringDetecStartPowPer")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.zcjcqdglbfb_str));
            houseHoldResultBean.setSuccess(resultBean.isStringDetecStartPowPer());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        // "LVRT" is also a substring of "LVRTThreshold", "LVRTUndervolProShiled" and
        // "LVRTReacPowCompPowFac", so any of those keys adds this literal-named row too. For
        // example, text holding only "LVRTThreshold" yields this row here plus the threshold row
        // in initDataResult3.
        if (resultString.contains("LVRT")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName("LVRT");
            houseHoldResultBean.setSuccess(resultBean.isLVRT());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
    }


    /**
     * Third batch, appended last, following the same rule. Its final block depends on the key
     * replacement shown further down.
     */
    private static  void initDataResult3(ArrayList<HouseHoldResultBean> houseHoldResultBeans, String resultString, HouseholdSetResult.DataBean.ResultBean resultBean,Context mContext){
        // This row comes after the plain "LVRT" row from the previous helper whenever both match.
        if (resultString.contains("LVRTThreshold")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.lvrt_cffz_str));
            houseHoldResultBean.setSuccess(resultBean.isLVRTThreshold());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        if (resultString.contains("LVRTUndervolProShiled")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.lvrtqcybhpb_str));
            houseHoldResultBean.setSuccess(resultBean.isLVRTUndervolProShiled());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        if (resultString.contains("LVRTReacPowCompPowFac")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.lvrt_wgbcyz_str));
            houseHoldResultBean.setSuccess(resultBean.isLVRTReacPowCompPowFac());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        // The key is "highVolRideThro", but the row name is the literal "HVRT".
        if (resultString.contains("highVolRideThro")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName("HVRT");
            houseHoldResultBean.setSuccess(resultBean.isHighVolRideThro());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        if (resultString.contains("activeIsland")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.gdbh_str));
            houseHoldResultBean.setSuccess(resultBean.isActiveIsland());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        // "pasIsland" and "activeIsland" share only "Island", so each adds its own row only when
        // present itself.
        if (resultString.contains("pasIsland")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.bdgd_str));
            houseHoldResultBean.setSuccess(resultBean.isPasIsland());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        // "volRiseSup" is also found inside "volRiseSupReacAdjPoint" and "volRiseSupActAdjPoint",
        // so either of those keys adds this row as well as its own.
        if (resultString.contains("volRiseSup")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.dyssyz_str));
            houseHoldResultBean.setSuccess(resultBean.isVolRiseSup());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        if (resultString.contains("volRiseSupReacAdjPoint")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.dyssyzwgtjd_str));
            houseHoldResultBean.setSuccess(resultBean.isVolRiseSupReacAdjPoint());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        if (resultString.contains("volRiseSupActAdjPoint")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.dyssyzygjed_str));
            houseHoldResultBean.setSuccess(resultBean.isVolRiseSupActAdjPoint());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        // "freChangeRatePro" is a prefix of "freChangeRateProPoint" and "freChangeRateProTime", so
        // either of those also adds this row.
        if (resultString.contains("freChangeRatePro")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.plbhbf_str));
            houseHoldResultBean.setSuccess(resultBean.isFreChangeRatePro());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        if (resultString.contains("freChangeRateProPoint")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.plbhlbhd_str));
            houseHoldResultBean.setSuccess(resultBean.isFreChangeRateProPoint());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        if (resultString.contains("freChangeRateProTime")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.plbhlbhsj_str));
            houseHoldResultBean.setSuccess(resultBean.isFreChangeRateProTime());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        if (resultString.contains("softStaTimeAftGridFail")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.dwgzkfrqdsj_str));
            houseHoldResultBean.setSuccess(resultBean.isSoftStaTimeAftGridFail());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        // "remotePowerScheduling" and "shelduledInsHoldTime" are matched exactly as spelled here,
        // so the response must use the same spelling.
        if (resultString.contains("remotePowerScheduling")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.ycgldd_str));
            houseHoldResultBean.setSuccess(resultBean.isRemotePowerScheduling());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        if (resultString.contains("shelduledInsHoldTime")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.ddzlwcsj_str));
            houseHoldResultBean.setSuccess(resultBean.isShelduledInsHoldTime());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        if (resultString.contains("maxActPower")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.ygglmax_str));
            houseHoldResultBean.setSuccess(resultBean.isMaxActPower());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        if (resultString.contains("shutAtZeroPowLim")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.xgl_gj_str));
            houseHoldResultBean.setSuccess(resultBean.isShutAtZeroPowLim());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        // "actPowerGradient" is contained in "reactPowerGradient", which is checked further down.
        // Occurrences of the reactive key are removed before the test, so they do not add this row.
        if (resultString.replace("reactPowerGradient", "").contains("actPowerGradient")){
            // Example: text containing only "reactPowerGradient" becomes "" after the replace and
            // adds no row here; text with both keys still leaves "actPowerGradient" and adds this
            // row.
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.ygglbhtd_str));
            houseHoldResultBean.setSuccess(resultBean.isActPowerGradient());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        // "actPowerFixedDerateW" and "actPowerPercentDerate" need no replace step, since no other
        // key tested here contains them.
        if (resultString.contains("actPowerFixedDerateW")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.ygglgdzje_str));
            houseHoldResultBean.setSuccess(resultBean.isActPowerFixedDerateW());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        if (resultString.contains("actPowerPercentDerate")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.ygglbfbje_str));
            houseHoldResultBean.setSuccess(resultBean.isActPowerPercentDerate());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        // The plain contains test is used here, so this row appears whenever the reactive key is
        // present, independent of the block above.
        if (resultString.contains("reactPowerGradient")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.wgglbhtd_str));
            houseHoldResultBean.setSuccess(resultBean.isReactPowerGradient());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        if (resultString.contains("powerFactor")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.wugglbc_pf_str));
            houseHoldResultBean.setSuccess(resultBean.isPowerFactor());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        // "reactPowerCompensationQS" does not contain "reactPowerGradient" or "powerFactor", so it
        // adds only its own row.
        if (resultString.contains("reactPowerCompensationQS")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.wgglbc_qs_str));
            houseHoldResultBean.setSuccess(resultBean.isReactPowerCompensationQS());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        // The three over-frequency derating keys close the list, so when present their rows are
        // always the last ones shown.
        if (resultString.contains("trgFreOfOverFreDerat")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.gpjecfpl_str));
            houseHoldResultBean.setSuccess(resultBean.isTrgFreOfOverFreDerat());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        if (resultString.contains("quitFreOfOverFreDerat")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.gpje_ext_str));
            houseHoldResultBean.setSuccess(resultBean.isQuitFreOfOverFreDerat());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
        if (resultString.contains("recGradOfOverFreDerat")){
            HouseHoldResultBean houseHoldResultBean = new HouseHoldResultBean();
            houseHoldResultBean.setParamName(mContext.getString(R.string.gpje_hftd_str));
            houseHoldResultBean.setSuccess(resultBean.isRecGradOfOverFreDerat());
            houseHoldResultBeans.add(houseHoldResultBean);
        }
    }


}
