/*
 * Runs a four-page wizard that reads a household inverter's grid, protection, characteristic and
 * power-regulation parameters and writes back the changed ones. On creation it asks the presenter
 * for the device's parameter definitions. When those arrive in getData, it asks for the device's
 * current values, and the results are handed to the pages. The next and previous buttons move the
 * shared position field between pages, running each page's check() before leaving it and passing
 * the first page's grid code and the fetched beans forward. Confirming on the last page calls
 * requestData, which sends only values that differ from the fetched ones, and the write result
 * comes back through getData and is shown as a dialog.
 */
package com.huawei.solar.view.devicemanagement;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.device.DevHistorySignalData;
import com.huawei.solar.bean.device.DevParamsBean;
import com.huawei.solar.bean.device.DevParamsInfo;
import com.huawei.solar.bean.device.GridStandardCode;
import com.huawei.solar.bean.device.HouseHoldInDevValInfo;
import com.huawei.solar.bean.device.HouseHoldInDevValbean;
import com.huawei.solar.bean.device.HouseholdRequestBean;
import com.huawei.solar.bean.device.HouseholdRequestResult;
import com.huawei.solar.bean.device.HouseholdSetResult;
import com.huawei.solar.bean.device.SignalData;
import com.huawei.solar.net.NetRequest;
import com.huawei.solar.presenter.devicemanagement.DevManagementPresenter;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.utils.Utils;
import com.huawei.solar.utils.customview.DialogUtil;
import com.huawei.solar.utils.customview.LoadingDialog;
import com.huawei.solar.utils.log.L;
import com.huawei.solar.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 户用数据设置
 */
public class HouseholdDataSettingActivity extends BaseActivity implements View.OnClickListener, IDevManagementView {
    /**
     * Page at position 0. It supplies the grid code and the isGradCodeNoChange flag that later
     * pages receive, and its getSelectResult list is the first block written by requestData.
     */
    private GridParameterFragment gridParameterFragment;
    /**
     * Page at position 1. It receives the grid code, the protection definitions and the current
     * device values when the user moves forward from page 0.
     */
    private ProtectionParametersFragment protectionParametersFragment;
    /**
     * Page at position 2. It is also the target of the one-key setting button, which calls its
     * setMRZ.
     */
    private ParameterCharacteristicsFragment parameterCharacteristicsFragment;
    /**
     * Page at position 3. Its getSelectResultEditTextIsDisplay list decides which empty entries
     * make requestData ask for confirmation before sending.
     */
    private PowerRegulationFragment powerRegulationFragment;
    /**
     * Set in initFragment. hideFragment and both showFragment overloads do nothing while it is
     * null.
     */
    private FragmentManager fragmentManager;
    /**
     * Its text becomes confirm on page 3 and next step on pages 1 and 2.
     */
    private Button buttonnext;//下一步或者确定
    /**
     * Its text reads cancel on page 0 and previous step on pages 1 to 3.
     */
    private Button buttonbefore;//上一步或取消
    private Button buttonyjsz;//一键设置
    /**
     * Index of the page shown, 0 to 3 at rest. onClick raises it to 4 only while a write is being
     * started and lowers it again in the same call. Lowering it below 0 finishes the activity.
     */
    private int position = 0;
    /**
     * First of six step markers. showProgress gives the first p+1 markers the jinduliang
     * background for page p, so this one is lit on every page.
     */
    private TextView textView1;
    private TextView textView2;
    private TextView textView3;
    private TextView textView4;
    private TextView textView5;
    private TextView textView6;
    /**
     * Connector pairs, view1/view11 up to view5/view55, between the step markers. showProgress
     * colours the first p pairs with jindu_line_status_1 for page p.
     */
    private View view1;
    private View view11;
    private View view2;
    private View view22;
    private View view3;
    private View view33;
    private View view4;
    private View view44;
    private View view5;
    private View view55;
    /**
     * Step labels for the second to sixth markers. showProgress colours textViewname(k+1) with
     * jindu_line_status_1 once page k or a later page is shown.
     */
    private TextView textViewname2;
    private TextView textViewname3;
    private TextView textViewname4;
    private TextView textViewname5;
    private TextView textViewname6;
    /**
     * Set from the launching intent. Because it is static, every instance of this activity shares
     * one value and a later launch overwrites it. It is sent as devIds in the first read, as devId
     * in the second read and as the single entry of the write's devIds array.
     */
    protected static String devId;
    /**
     * Sent as devType in the first read only.
     */
    private String devTypeId;
    /**
     * Sent as invType in the first read only.
     */
    private String invType;
    /**
     * Current values read from the device, set when the second read returns. requestData compares
     * every entered value against it. While it is null, requestData sends nothing and shows a
     * network-error message.
     */
    private HouseHoldInDevValbean houseHoldInDevValbean;
    /**
     * Parameter definitions from the first read. While it or its getData() is null, the next
     * button does not move from any page and shows a network-error toast.
     */
    private DevParamsBean devParamsBean;
    /**
     * Issues every request. Responses come back through getData, and it is attached to this
     * activity in onCreate before the first request.
     */
    private DevManagementPresenter devManagementPresenter;
    /**
     * Cannot be dismissed by touch. Its key listener turns the back key into cancelling the write.
     */
    private LoadingDialog loadingDialog;
    /**
     * Shown in the write-result dialog. It is replaced by the intent bundle's devName value, and
     * Bundle.getString returns null when that key is absent.
     */
    private String devName = "N/A";

    /**
     * Reads the device identifiers from the intent's "b" bundle and starts the first of two
     * chained reads. The JSON has the shape {"sendParams":{"invType":…,"devType":…,"devIds":…}},
     * taken from the inner classes' field names. Its response arrives in getData, which starts the
     * second read.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The launcher must put a bundle under "b". Only the intent itself is checked here.
        if (intent != null) {
            Bundle b = intent.getBundleExtra("b");
            devId = b.getString("devId");
            devTypeId = b.getString("devTypeId");
            invType = b.getString("invType");
            devName = b.getString("devName");
        }
        // 获取最近参数
        devManagementPresenter = new DevManagementPresenter();
        devManagementPresenter.onViewAttached(this);
        SendParams sendParams = new SendParams(invType, devTypeId, devId);
        Req req = new Req();
        req.setSendParams(sendParams);
        Gson gson = new Gson();
        // Gson leaves out null fields by default, so a value missing from the bundle drops its key
        // from the JSON.
        String s = gson.toJson(req);//GetDevParams
        devManagementPresenter.doRequestGetDevParams(s);
    }

    /**
     * Layout resource for this screen. It must contain fragment_container and every id that
     * initView looks up.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_household_data_setting;
    }

    /**
     * Binds the navigation buttons, the progress markers and the loading dialog, then builds all
     * four pages and shows only the first. tv_left and tv_title are inherited fields.
     */
    @Override
    protected void initView() {
        tv_left.setOnClickListener(this);
        tv_title.setText(R.string.data_setting_str);
        buttonnext = (Button) findViewById(R.id.btn_next);
        buttonbefore = (Button) findViewById(R.id.btn_before);
        buttonyjsz = (Button) findViewById(R.id.btn_yjsz);
        buttonnext.setOnClickListener(this);
        buttonbefore.setOnClickListener(this);
        buttonyjsz.setOnClickListener(this);
        textView1 = (TextView) findViewById(R.id.jindu1);
        textView2 = (TextView) findViewById(R.id.jindu2);
        textView3 = (TextView) findViewById(R.id.jindu3);
        textView4 = (TextView) findViewById(R.id.jindu4);
        textView5 = (TextView) findViewById(R.id.jindu5);
        textView6 = (TextView) findViewById(R.id.jindu6);

        view1 = findViewById(R.id.line_jindu1);
        view11 = findViewById(R.id.line_jindu11);
        view2 = findViewById(R.id.line_jindu2);
        view22 = findViewById(R.id.line_jindu22);
        view3 = findViewById(R.id.line_jindu3);
        view33 = findViewById(R.id.line_jindu33);
        view4 = findViewById(R.id.line_jindu4);
        view44 = findViewById(R.id.line_jindu44);
        view5 = findViewById(R.id.line_jindu5);
        view55 = findViewById(R.id.line_jindu55);

        textViewname2 = (TextView) findViewById(R.id.jindu_name_2);
        textViewname3 = (TextView) findViewById(R.id.jindu_name_3);
        textViewname4 = (TextView) findViewById(R.id.jindu_name_4);
        textViewname5 = (TextView) findViewById(R.id.jindu_name_5);
        textViewname6 = (TextView) findViewById(R.id.jindu_name_6);
        // One dialog is created here and reused for every write. onClick recreates it only if this
        // field has become null.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        // While the dialog is showing, back cancels the write request by its URL, closes the
        // dialog and consumes the key. Any other key, or back with the dialog hidden, returns
        // false so the default handling runs.
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the key-down of back is acted on, so its key-up falls through to return
                // false and does not cancel twice.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (loadingDialog.isShowing()) {
                        // 中断请求
                        devManagementPresenter.getModel().cancelTask(NetRequest.IP + "/devManager/householdInvParam");
                        loadingDialog.dismiss();
                        // Steps position back only when it is exactly 6. Every other value is left
                        // as the next button set it.
                        if (position == 6) {
                            position--;
                        }
                        return true;
                    }
                }
                return false;
            }
        });
        // The pages must exist before showFragment is called here and before getData passes beans
        // to gridParameterFragment.
        initFragment();
        showFragment(gridParameterFragment);
    }

    /**
     * Drives the wizard. Next validates the current page, gives the following page the data it
     * needs, and on the last page starts the write. Previous steps back, or finishes from page 0.
     * One-key setting asks before calling setMRZ on the characteristics page, and tv_left closes
     * the screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                //关闭键盘
                Utils.closeSoftKeyboard(this);
                if (this.position < 4) {
                    // The increment comes first so the branches below test the target page. Every
                    // failure path undoes it before returning, which leaves the shown page
                    // unchanged.
                    this.position++;
                    // Without the definitions no page can be filled, so the move is undone and a
                    // network-error toast is shown. This runs before the per-page check, on every
                    // page.
                    if (this.devParamsBean == null || this.devParamsBean.getData() == null) {
                        this.position--;
                        ToastUtil.showMessage(getString(R.string.net_error));
                        return;
                    }
                    // Leaving page 0. The grid page must pass check(). Then the protection page
                    // gets the selected grid code, the protection definitions, the
                    // isGradCodeNoChange flag and the current device values.
                    if (this.position == 1) {
                        // A failed check undoes the increment, so page 0, its labels and its
                        // markers stay as they were.
                        if (!gridParameterFragment.check()) {
                            this.position--;
                            return;
                        }
                        //并网一的值
                        GridStandardCode gridStandardCode = this.gridParameterFragment.getGridStandardCode();
                        //并网二的值
                        this.protectionParametersFragment.setGridStandardCode(gridStandardCode);
                        //一级代码与原先一致标志
                        boolean gradCodeIsChange = this.gridParameterFragment.isGradCodeNoChange();
                        // getData() was checked above. getParams() must also be non-null at this
                        // point.
                        this.protectionParametersFragment.setProtectParamBean(devParamsBean.getData().getParams().getProtectParam());
                        this.protectionParametersFragment.setGradCodeNoChange(gradCodeIsChange);
                        this.protectionParametersFragment.setHouseHoldInDevValbean(houseHoldInDevValbean);
                    } else if (this.position == 2) {
                        if (!protectionParametersFragment.check()) {
                            this.position--;
                            return;
                        }
                        //并网一的值
                        GridStandardCode gridStandardCode = this.gridParameterFragment.getGridStandardCode();
                        //并网三的值
                        this.parameterCharacteristicsFragment.setGridStandardCode(gridStandardCode);
                        this.parameterCharacteristicsFragment.setCharacterParamBean(devParamsBean.getData().getParams().getCharacterParam());
                        this.parameterCharacteristicsFragment.setHouseHoldInDevValbean(houseHoldInDevValbean);
                    } else if (this.position == 3) {
                        if (!parameterCharacteristicsFragment.check()) {
                            this.position--;
                            return;
                        }
                        //并网一的值
                        GridStandardCode gridStandardCode = this.gridParameterFragment.getGridStandardCode();
                        //一级代码与原先一致标志
                        boolean gradCodeIsChange = this.gridParameterFragment.isGradCodeNoChange();
                        //并网四的值
                        this.powerRegulationFragment.setGradCodeNoChange(gradCodeIsChange);
                        this.powerRegulationFragment.setGridStandardCode(gridStandardCode);
                        // This local shadows the devParamsBean field. Its value is the bean the
                        // grid page holds, which getData gave it.
                        DevParamsBean devParamsBean = this.gridParameterFragment.getDevParamsBean();
                        this.powerRegulationFragment.setDevParamsBean(devParamsBean);
                        this.powerRegulationFragment.setPowerRegulateParamBean(devParamsBean.getData().getParams().getPowerRegulateParam());
                        this.powerRegulationFragment.setHouseHoldInDevValbean(houseHoldInDevValbean);
                        L.d("HouseholdDataSettingActivity", "check is ok!");
                    } else if (this.position == 4) {
                        if (!powerRegulationFragment.check()) {
                            this.position--;
                            return;
                        }
                        L.d("HouseholdDataSettingActivity", "check is ok!");
                    }
                    // Labels and actions are chosen by the target page. For example, pressing next
                    // on page 2 sets position to 3, so the button reads confirm and page 3 is
                    // shown with four markers lit.
                    if (this.position == 3) {
                        buttonnext.setText(R.string.confirm);
                    } else if (this.position == 4) {
                        if (loadingDialog == null) {
                            loadingDialog = new LoadingDialog(this);
                        }
                        loadingDialog.show();
                        requestData();
                        this.position--;
                    } else if (this.position == 0) {
                        buttonbefore.setText(R.string.cancel);
                    } else if (this.position < 4) {
                        buttonnext.setText(R.string.next_step);
                        buttonbefore.setText(R.string.previous_step);
                    }
                    // Reached with position 1 to 3, including 3 after a confirm. The page swap and
                    // the marker update always go together.
                    if (this.position < 4) {
                        showFragment(this.position);
                        showProgress(this.position);
                    }
                }
                break;
            // From page k (1 to 3) this shows page k-1. From page 0, position becomes -1 and the
            // activity finishes. The calls below then hide every page and leave the markers
            // unchanged, because neither method handles -1.
            case R.id.btn_before:
                //关闭键盘
                Utils.closeSoftKeyboard(this);
                if (this.position == 5) {
                    this.position = 4;
                }
                if (this.position < 4) {
                    this.position--;
                    if (this.position == -1) {
                        finish();
                    } else if (this.position == 0) {
                        buttonbefore.setText(R.string.cancel);
                    } else if (this.position == 4) {
                        buttonnext.setText(R.string.confirm);
                    } else if (this.position < 5) {
                        buttonnext.setText(R.string.next_step);
                        buttonbefore.setText(R.string.previous_step);
                    }
                    showFragment(this.position);
                    showProgress(this.position);
                }
                break;
            // Only the first grid selection is checked. With a grid code chosen, the user confirms
            // and setMRZ runs on the characteristics page. Otherwise an error dialog asks for a
            // grid code. Neither path changes position or runs any page's check().
            case R.id.btn_yjsz:
                //参数从第一项中取
                ArrayList<String> resultes = this.gridParameterFragment.getSelectResult();
                // getSelectResult must return at least one entry. Index 0 holds the grid code, the
                // same entry requestData compares with getGridStandardCode.
                String codestr = resultes.get(0);
                if (!"".equals(codestr)) {
                    DialogUtil.showChooseDialog(this, getString(R.string.notice),
                            getString(R.string.one_key_setting_confirm),
                            getString(R.string.confirm), getString(R.string.cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //一键设置
                                    if (parameterCharacteristicsFragment != null) {
                                        // The page is created in initFragment, so it is only null
                                        // if this runs before that.
                                        parameterCharacteristicsFragment.setMRZ();
                                    }
                                }
                            });
                } else {
                    DialogUtil.showErrorMsg(this, getString(R.string.please_select_gridcode));
                }
                break;
            // Closes the screen from any page without sending anything.
            case R.id.tv_left:// 左上角关闭按钮
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Creates the four pages, removes any restored pages, and adds the new ones to
     * fragment_container in page order. It then hides them all, so initView can show page 0 alone.
     * Each step is its own committed transaction, and commits run in the order issued, so the
     * hides apply after the adds.
     */
    private void initFragment() {
        // newInstance is called on every creation, so a recreated activity works with fresh pages
        // rather than restored ones.
        gridParameterFragment = GridParameterFragment.newInstance();
        protectionParametersFragment = ProtectionParametersFragment.newInstance();
        parameterCharacteristicsFragment = ParameterCharacteristicsFragment.newInstance();
        powerRegulationFragment = PowerRegulationFragment.newInstance();
        fragmentManager = getSupportFragmentManager();
        // Pages restored after a recreation are removed, so the new ones do not overlap them.
        for (Fragment restored : fragmentManager.getFragments()) {
            fragmentManager.beginTransaction().remove(restored).commit();
        }
        // The four adds share one container. Visibility, not stacking order, decides which page
        // the user sees.
        fragmentManager.beginTransaction().add(R.id.fragment_container, gridParameterFragment).commit();
        fragmentManager.beginTransaction().add(R.id.fragment_container, protectionParametersFragment).commit();
        fragmentManager.beginTransaction().add(R.id.fragment_container, parameterCharacteristicsFragment).commit();
        fragmentManager.beginTransaction().add(R.id.fragment_container, powerRegulationFragment).commit();
        hideAllFragment();
    }

    /**
     * Hides one page in its own transaction. A null manager or page makes the call a no-op.
     */
    private void hideFragment(final Fragment fragment) {
        if (fragmentManager != null && fragment != null) {
            fragmentManager.beginTransaction().hide(fragment).commit();
        }
    }

    /**
     * Used by initView to show the first page. Navigation uses the int overload further down.
     */
    private void showFragment(final Fragment fragment) {
        if (fragmentManager != null && fragment != null) {
            fragmentManager.beginTransaction().show(fragment).commit();
        }
    }

    /**
     * For page p, lights markers textView1 to textView(p+1), colours connector pairs 1 to p and
     * labels textViewname2 to textViewname(p+1) with jindu_line_status_1, and gives the rest
     * jinduhui or jindu_line_status_2. For example, p = 2 lights markers 1 to 3, pairs
     * view1/view11 and view2/view22, and labels 2 and 3. Any value outside 0 to 5, such as -1,
     * changes nothing.
     */
    private void showProgress(final int position) {
        switch (position) {
            // Page 0 lights only the first marker. Every connector and label uses
            // jindu_line_status_2.
            case 0:
                textView1.setBackgroundResource(R.drawable.jinduliang);
                textView2.setBackgroundResource(R.drawable.jinduhui);
                textView3.setBackgroundResource(R.drawable.jinduhui);
                textView4.setBackgroundResource(R.drawable.jinduhui);
                textView5.setBackgroundResource(R.drawable.jinduhui);
                textView6.setBackgroundResource(R.drawable.jinduhui);

                view1.setBackgroundResource(R.color.jindu_line_status_2);
                view11.setBackgroundResource(R.color.jindu_line_status_2);
                view2.setBackgroundResource(R.color.jindu_line_status_2);
                view22.setBackgroundResource(R.color.jindu_line_status_2);
                view3.setBackgroundResource(R.color.jindu_line_status_2);
                view33.setBackgroundResource(R.color.jindu_line_status_2);
                view4.setBackgroundResource(R.color.jindu_line_status_2);
                view44.setBackgroundResource(R.color.jindu_line_status_2);
                view5.setBackgroundResource(R.color.jindu_line_status_2);
                view55.setBackgroundResource(R.color.jindu_line_status_2);
                textViewname2.setTextColor(getResources().getColor(R.color.jindu_line_status_2));
                textViewname3.setTextColor(getResources().getColor(R.color.jindu_line_status_2));
                textViewname4.setTextColor(getResources().getColor(R.color.jindu_line_status_2));
                textViewname5.setTextColor(getResources().getColor(R.color.jindu_line_status_2));
                textViewname6.setTextColor(getResources().getColor(R.color.jindu_line_status_2));
                break;
            case 1:
                textView1.setBackgroundResource(R.drawable.jinduliang);
                textView2.setBackgroundResource(R.drawable.jinduliang);
                textView3.setBackgroundResource(R.drawable.jinduhui);
                textView4.setBackgroundResource(R.drawable.jinduhui);
                textView5.setBackgroundResource(R.drawable.jinduhui);
                textView6.setBackgroundResource(R.drawable.jinduhui);

                view1.setBackgroundResource(R.color.jindu_line_status_1);
                view11.setBackgroundResource(R.color.jindu_line_status_1);
                view2.setBackgroundResource(R.color.jindu_line_status_2);
                view22.setBackgroundResource(R.color.jindu_line_status_2);
                view3.setBackgroundResource(R.color.jindu_line_status_2);
                view33.setBackgroundResource(R.color.jindu_line_status_2);
                view4.setBackgroundResource(R.color.jindu_line_status_2);
                view44.setBackgroundResource(R.color.jindu_line_status_2);
                view5.setBackgroundResource(R.color.jindu_line_status_2);
                view55.setBackgroundResource(R.color.jindu_line_status_2);
                textViewname2.setTextColor(getResources().getColor(R.color.jindu_line_status_1));
                textViewname3.setTextColor(getResources().getColor(R.color.jindu_line_status_2));
                textViewname4.setTextColor(getResources().getColor(R.color.jindu_line_status_2));
                textViewname5.setTextColor(getResources().getColor(R.color.jindu_line_status_2));
                textViewname6.setTextColor(getResources().getColor(R.color.jindu_line_status_2));
                break;
            case 2:
                textView1.setBackgroundResource(R.drawable.jinduliang);
                textView2.setBackgroundResource(R.drawable.jinduliang);
                textView3.setBackgroundResource(R.drawable.jinduliang);
                textView4.setBackgroundResource(R.drawable.jinduhui);
                textView5.setBackgroundResource(R.drawable.jinduhui);
                textView6.setBackgroundResource(R.drawable.jinduhui);

                view1.setBackgroundResource(R.color.jindu_line_status_1);
                view11.setBackgroundResource(R.color.jindu_line_status_1);
                view2.setBackgroundResource(R.color.jindu_line_status_1);
                view22.setBackgroundResource(R.color.jindu_line_status_1);
                view3.setBackgroundResource(R.color.jindu_line_status_2);
                view33.setBackgroundResource(R.color.jindu_line_status_2);
                view4.setBackgroundResource(R.color.jindu_line_status_2);
                view44.setBackgroundResource(R.color.jindu_line_status_2);
                view5.setBackgroundResource(R.color.jindu_line_status_2);
                view55.setBackgroundResource(R.color.jindu_line_status_2);
                textViewname2.setTextColor(getResources().getColor(R.color.jindu_line_status_1));
                textViewname3.setTextColor(getResources().getColor(R.color.jindu_line_status_1));
                textViewname4.setTextColor(getResources().getColor(R.color.jindu_line_status_2));
                textViewname5.setTextColor(getResources().getColor(R.color.jindu_line_status_2));
                textViewname6.setTextColor(getResources().getColor(R.color.jindu_line_status_2));
                break;
            case 3:
                textView1.setBackgroundResource(R.drawable.jinduliang);
                textView2.setBackgroundResource(R.drawable.jinduliang);
                textView3.setBackgroundResource(R.drawable.jinduliang);
                textView4.setBackgroundResource(R.drawable.jinduliang);
                textView5.setBackgroundResource(R.drawable.jinduhui);
                textView6.setBackgroundResource(R.drawable.jinduhui);

                view1.setBackgroundResource(R.color.jindu_line_status_1);
                view11.setBackgroundResource(R.color.jindu_line_status_1);
                view2.setBackgroundResource(R.color.jindu_line_status_1);
                view22.setBackgroundResource(R.color.jindu_line_status_1);
                view3.setBackgroundResource(R.color.jindu_line_status_1);
                view33.setBackgroundResource(R.color.jindu_line_status_1);
                view4.setBackgroundResource(R.color.jindu_line_status_2);
                view44.setBackgroundResource(R.color.jindu_line_status_2);
                view5.setBackgroundResource(R.color.jindu_line_status_2);
                view55.setBackgroundResource(R.color.jindu_line_status_2);
                textViewname2.setTextColor(getResources().getColor(R.color.jindu_line_status_1));
                textViewname3.setTextColor(getResources().getColor(R.color.jindu_line_status_1));
                textViewname4.setTextColor(getResources().getColor(R.color.jindu_line_status_1));
                textViewname5.setTextColor(getResources().getColor(R.color.jindu_line_status_2));
                textViewname6.setTextColor(getResources().getColor(R.color.jindu_line_status_2));
                break;
            case 4:
                textView1.setBackgroundResource(R.drawable.jinduliang);
                textView2.setBackgroundResource(R.drawable.jinduliang);
                textView3.setBackgroundResource(R.drawable.jinduliang);
                textView4.setBackgroundResource(R.drawable.jinduliang);
                textView5.setBackgroundResource(R.drawable.jinduliang);
                textView6.setBackgroundResource(R.drawable.jinduhui);

                view1.setBackgroundResource(R.color.jindu_line_status_1);
                view11.setBackgroundResource(R.color.jindu_line_status_1);
                view2.setBackgroundResource(R.color.jindu_line_status_1);
                view22.setBackgroundResource(R.color.jindu_line_status_1);
                view3.setBackgroundResource(R.color.jindu_line_status_1);
                view33.setBackgroundResource(R.color.jindu_line_status_1);
                view4.setBackgroundResource(R.color.jindu_line_status_1);
                view44.setBackgroundResource(R.color.jindu_line_status_1);
                view5.setBackgroundResource(R.color.jindu_line_status_2);
                view55.setBackgroundResource(R.color.jindu_line_status_2);
                textViewname2.setTextColor(getResources().getColor(R.color.jindu_line_status_1));
                textViewname3.setTextColor(getResources().getColor(R.color.jindu_line_status_1));
                textViewname4.setTextColor(getResources().getColor(R.color.jindu_line_status_1));
                textViewname5.setTextColor(getResources().getColor(R.color.jindu_line_status_1));
                textViewname6.setTextColor(getResources().getColor(R.color.jindu_line_status_2));
                break;
            // Case 5 lights all six markers and colours every connector pair and label with
            // jindu_line_status_1.
            case 5:
                textView1.setBackgroundResource(R.drawable.jinduliang);
                textView2.setBackgroundResource(R.drawable.jinduliang);
                textView3.setBackgroundResource(R.drawable.jinduliang);
                textView4.setBackgroundResource(R.drawable.jinduliang);
                textView5.setBackgroundResource(R.drawable.jinduliang);
                textView6.setBackgroundResource(R.drawable.jinduliang);

                view1.setBackgroundResource(R.color.jindu_line_status_1);
                view11.setBackgroundResource(R.color.jindu_line_status_1);
                view2.setBackgroundResource(R.color.jindu_line_status_1);
                view22.setBackgroundResource(R.color.jindu_line_status_1);
                view3.setBackgroundResource(R.color.jindu_line_status_1);
                view33.setBackgroundResource(R.color.jindu_line_status_1);
                view4.setBackgroundResource(R.color.jindu_line_status_1);
                view44.setBackgroundResource(R.color.jindu_line_status_1);
                view5.setBackgroundResource(R.color.jindu_line_status_1);
                view55.setBackgroundResource(R.color.jindu_line_status_1);
                textViewname2.setTextColor(getResources().getColor(R.color.jindu_line_status_1));
                textViewname3.setTextColor(getResources().getColor(R.color.jindu_line_status_1));
                textViewname4.setTextColor(getResources().getColor(R.color.jindu_line_status_1));
                textViewname5.setTextColor(getResources().getColor(R.color.jindu_line_status_1));
                textViewname6.setTextColor(getResources().getColor(R.color.jindu_line_status_1));
                break;
            default:
                break;
        }
    }

    /**
     * Hides all four pages, then shows the one for position 0 to 3. Any other value, such as -1
     * from the previous button, leaves every page hidden. The hides and the show are separate
     * transactions committed in order, so the show is applied last.
     */
    private void showFragment(int position) {
        hideAllFragment();
        if (fragmentManager != null) {
            if (position == 0) {
                fragmentManager.beginTransaction().show(gridParameterFragment).commit();
            } else if (position == 1) {
                fragmentManager.beginTransaction().show(protectionParametersFragment).commit();
            } else if (position == 2) {
                fragmentManager.beginTransaction().show(parameterCharacteristicsFragment).commit();
            } else if (position == 3) {
                fragmentManager.beginTransaction().show(powerRegulationFragment).commit();
            }
        }
    }

    /**
     * Runs before every page switch so two pages are never shown together.
     */
    private void hideAllFragment() {
        hideFragment(gridParameterFragment);
        hideFragment(protectionParametersFragment);
        hideFragment(parameterCharacteristicsFragment);
        hideFragment(powerRegulationFragment);
    }

    /**
     * Used by requestData's early returns. The network-error toast appears even when the dialog
     * was already closed.
     */
    private void closeLoadingWithError() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        ToastUtil.showMessage(getString(R.string.net_error));
    }

    /**
     * Builds the write from the four pages' getSelectResult lists. Each entry is sent only when it
     * is non-empty and differs from the matching current value in houseHoldInDevValbean, so
     * unchanged parameters stay out of paramList. For example, if grid_list.get(3) is "1" and
     * getPQMode() returns "1", setPQMode is not called; if it returns "0", then "1" is sent.
     */
    @Override
    public void requestData() {
        // Returning early here sends nothing, closes the loading dialog that the next button
        // opened and shows a network-error message.
        if (houseHoldInDevValbean == null) {
            closeLoadingWithError();
            return;
        }
        HouseHoldInDevValbean.DataBean dataBean = houseHoldInDevValbean.getData();
        // All four sections of the current values must be present, or nothing is sent and the
        // dialog is closed with an error.
        if (dataBean == null) {
            closeLoadingWithError();
            return;
        }
        HouseHoldInDevValbean.DataBean.CharacterParamBean characterParamBean =
                dataBean.getCharacterParam();
        HouseHoldInDevValbean.DataBean.PowerGridParamBean powerGridParamBean =
                dataBean.getPowerGridParam();
        HouseHoldInDevValbean.DataBean.PowerRegulateParamBean powerRegulateParamBean =
                dataBean.getPowerRegulateParam();
        HouseHoldInDevValbean.DataBean.ProtectParamBean protectParamBean =
                dataBean.getProtectParam();
        if (characterParamBean == null || powerGridParamBean == null
                || powerRegulateParamBean == null || protectParamBean == null) {
            closeLoadingWithError();
            return;
        }
        // Each list is positional. Index k of a page's list maps to one fixed getter and setter
        // below, so the order in which a page builds its list must match these indices.
        ArrayList<String> grid_list = this.gridParameterFragment.getSelectResult();
        ArrayList<String> bh_list = this.protectionParametersFragment.getSelectResult();
        ArrayList<String> bs_list = this.parameterCharacteristicsFragment.getSelectResult();
        ArrayList<String> bcs_list = this.powerRegulationFragment.getSelectResult();
        // Indexed like bcs_list. Entry k decides whether an empty bcs_list entry k counts as
        // missing.
        ArrayList<Boolean> visibleList = this.powerRegulationFragment.getSelectResultEditTextIsDisplay();
        HouseholdRequestBean householdRequestBean = new HouseholdRequestBean();
        // ParamList is an inner class of HouseholdRequestBean, so it is created through the bean
        // instance. Only fields whose setters run below receive values.
        HouseholdRequestBean.ParamList paramList = householdRequestBean.new ParamList();
        householdRequestBean.setParamList(paramList);
        // One-element array built from the static devId.
        String[] devIds = {devId};
        householdRequestBean.setDevIds(devIds);
        // Starts true. Only the power-regulation block can clear it, because every empty entry in
        // the first three blocks sets it to true again before that block runs.
        boolean isALlSet = true;
        // Grid block covering indices 0 to 11 of grid_list, each compared with the matching getter
        // of powerGridParamBean.
        if (!TextUtils.isEmpty(grid_list.get(0))) {
            // equals is called on the entered value, so a null current value counts as different
            // and the entry is sent.
            if (!grid_list.get(0).equals(powerGridParamBean.getGridStandardCode())) {
                paramList.setGridStandardCode(grid_list.get(0));
            }
        } else {
            isALlSet = true;
        }
        if (!TextUtils.isEmpty(grid_list.get(1))) {
            if (!grid_list.get(1).equals(powerGridParamBean.getIsolation())) {
                paramList.setIsolation(grid_list.get(1));
            }
        } else {
            isALlSet = true;
        }

        if (!TextUtils.isEmpty(grid_list.get(2))) {
            if (!grid_list.get(2).equals(powerGridParamBean.getOutputMode())) {
                paramList.setOutputMode(grid_list.get(2));
            }
        } else {
            isALlSet = true;
        }
        if (!TextUtils.isEmpty(grid_list.get(3))) {
            if (!grid_list.get(3).equals(powerGridParamBean.getPQMode())) {
                paramList.setPQMode(grid_list.get(3));
            }
        } else {
            isALlSet = true;
        }
        if (!TextUtils.isEmpty(grid_list.get(4))) {
            if (!grid_list.get(4).equals(powerGridParamBean.getErrAutoStart())) {
                paramList.setErrAutoStart(grid_list.get(4));
            }
        } else {
            isALlSet = true;
        }
        if (!TextUtils.isEmpty(grid_list.get(5))) {
            if (!grid_list.get(5).equals(powerGridParamBean.getErrAutoGridTime())) {
                paramList.setErrAutoGridTime(grid_list.get(5));
            }
        } else {
            isALlSet = true;
        }
        if (!TextUtils.isEmpty(grid_list.get(6))) {
            if (!grid_list.get(6).equals(powerGridParamBean.getGridRecVolUpper())) {
                paramList.setGridRecVolUpper(grid_list.get(6));
            }
        } else {
            isALlSet = true;
        }
        if (!TextUtils.isEmpty(grid_list.get(7))) {
            if (!grid_list.get(7).equals(powerGridParamBean.getGridRecVolLower())) {
                paramList.setGridRecVolLower(grid_list.get(7));
            }
        } else {
            isALlSet = true;
        }
        if (!TextUtils.isEmpty(grid_list.get(8))) {
            if (!grid_list.get(8).equals(powerGridParamBean.getGridRecFreUpper())) {
                paramList.setGridRecFreUpper(grid_list.get(8));
            }
        } else {
            isALlSet = true;
        }
        if (!TextUtils.isEmpty(grid_list.get(9))) {
            if (!grid_list.get(9).equals(powerGridParamBean.getGridRecFreLower())) {
                paramList.setGridRecFreLower(grid_list.get(9));
            }
        } else {
            isALlSet = true;
        }
        if (!TextUtils.isEmpty(grid_list.get(10))) {
            if (!grid_list.get(10).equals(powerGridParamBean.getReacPowerTriggerV())) {
                paramList.setReacPowerTriggerV(grid_list.get(10));
            }
        } else {
            isALlSet = true;
        }
        if (!TextUtils.isEmpty(grid_list.get(11))) {
            if (!grid_list.get(11).equals(powerGridParamBean.getReacPowerExitV())) {
                paramList.setReacPowerExitV(grid_list.get(11));
            }
        } else {
            isALlSet = true;
        }
        // Protection block, compared with protectParamBean. An empty entry is simply left out of
        // paramList.
        if (!TextUtils.isEmpty(bh_list.get(0))) {
            if (!bh_list.get(0).equals(protectParamBean.getInsulaResisPro())) {
                paramList.setInsulaResisPro(bh_list.get(0));
            }
        } else {
            isALlSet = true;
        }
        if (!TextUtils.isEmpty(bh_list.get(1))) {
            if (!bh_list.get(1).equals(protectParamBean.getUnbalanceVolPro())) {
                paramList.setUnbalanceVolPro(bh_list.get(1));
            }
        } else {
            isALlSet = true;
        }
        if (!TextUtils.isEmpty(bh_list.get(2))) {
            if (!bh_list.get(2).equals(protectParamBean.getPhaseProPoint())) {
                paramList.setPhaseProPoint(bh_list.get(2));
            }
        } else {
            isALlSet = true;
        }
        if (!TextUtils.isEmpty(bh_list.get(3))) {
            if (!bh_list.get(3).equals(protectParamBean.getPhaseAngleOffPro())) {
                paramList.setPhaseAngleOffPro(bh_list.get(3));
            }
        } else {
            isALlSet = true;
        }
        // From here to the end of the protection block, a value of "0" is never sent, even when it
        // differs from the current value. Indices 0 to 3 above have no such exclusion.
        if (!TextUtils.isEmpty(bh_list.get(4))) {
            if (!"0".equals(bh_list.get(4)) && !bh_list.get(4).equals(protectParamBean.getTenMinuOVProPoint())) {
                paramList.setTenMinuOVProPoint(bh_list.get(4));
            }
        } else {
            isALlSet = true;
        }
        if (!TextUtils.isEmpty(bh_list.get(5))) {
            if (!"0".equals(bh_list.get(5)) && !bh_list.get(5).equals(protectParamBean.getTenMinuOVProTime())) {
                paramList.setTenMinuOVProTime(bh_list.get(5));
            }
        } else {
            isALlSet = true;
        }
        if (!TextUtils.isEmpty(bh_list.get(6))) {
            if (!"0".equals(bh_list.get(6)) && !bh_list.get(6).equals(protectParamBean.getOVPro1())) {
                paramList.setOVPro1(bh_list.get(6));
            }
        } else {
            isALlSet = true;
        }
        if (!TextUtils.isEmpty(bh_list.get(7))) {
            if (!"0".equals(bh_list.get(7)) && !bh_list.get(7).equals(protectParamBean.getOVProTime1())) {
                paramList.setOVProTime1(bh_list.get(7));
            }
        } else {
            isALlSet = true;
        }
        if (!TextUtils.isEmpty(bh_list.get(8))) {
            if (!"0".equals(bh_list.get(8)) && !bh_list.get(8).equals(protectParamBean.getOVPro2())) {
                paramList.setOVPro2(bh_list.get(8));
            }
        } else {
            isALlSet = true;
        }
        if (!TextUtils.isEmpty(bh_list.get(9))) {
            if (!"0".equals(bh_list.get(9)) && !bh_list.get(9).equals(protectParamBean.getOVProTime2())) {
                paramList.setOVProTime2(bh_list.get(9));
            }
        } else {
            isALlSet = true;
        }
        if (!TextUtils.isEmpty(bh_list.get(10))) {
            if (!"0".equals(bh_list.get(10)) && !bh_list.get(10).equals(protectParamBean.getOVPro3())) {
                paramList.setOVPro3(bh_list.get(10));
            }
        } else {
            isALlSet = true;
        }
        if (!TextUtils.isEmpty(bh_list.get(11))) {
            if (!"0".equals(bh_list.get(11)) && !bh_list.get(11).equals(protectParamBean.getOVProTime3())) {
                paramList.setOVProTime3(bh_list.get(11));
            }
        } else {
            isALlSet = true;
        }
        if (!TextUtils.isEmpty(bh_list.get(12))) {
            if (!"0".equals(bh_list.get(12)) && !bh_list.get(12).equals(protectParamBean.getOVPro4())) {
                paramList.setOVPro4(bh_list.get(12));
            }
        } else {
            isALlSet = true;
        }
        if (!TextUtils.isEmpty(bh_list.get(13))) {
            if (!"0".equals(bh_list.get(13)) && !bh_list.get(13).equals(protectParamBean.getOVProTime4())) {
                paramList.setOVProTime4(bh_list.get(13));
            }
        } else {
            isALlSet = true;
        }
        if (!TextUtils.isEmpty(bh_list.get(14))) {
            if (!"0".equals(bh_list.get(14)) && !bh_list.get(14).equals(protectParamBean.getUVPro1())) {
                paramList.setUVPro1(bh_list.get(14));
            }
        } else {
            isALlSet = true;
        }
        if (!TextUtils.isEmpty(bh_list.get(15))) {
            if (!"0".equals(bh_list.get(15)) && !bh_list.get(15).equals(protectParamBean.getUVProTime1())) {
                paramList.setUVProTime1(bh_list.get(15));
            }
        } else {
            isALlSet = true;
        }
        if (!TextUtils.isEmpty(bh_list.get(16))) {
            if (!"0".equals(bh_list.get(16)) && !bh_list.get(16).equals(protectParamBean.getUVPro2())) {
                paramList.setUVPro2(bh_list.get(16));
            }
        } else {
            isALlSet = true;
        }
        if (!TextUtils.isEmpty(bh_list.get(17))) {
            if (!"0".equals(bh_list.get(17)) && !bh_list.get(17).equals(protectParamBean.getUVProTime2())) {
                paramList.setUVProTime2(bh_list.get(17));
            }
        } else {
            isALlSet = true;
        }
        if (!TextUtils.isEmpty(bh_list.get(18))) {
            if (!"0".equals(bh_list.get(18)) && !bh_list.get(18).equals(protectParamBean.getUVPro3())) {
                paramList.setUVPro3(bh_list.get(18));
            }
        } else {
            isALlSet = true;
        }
        if (!TextUtils.isEmpty(bh_list.get(19))) {
            if (!"0".equals(bh_list.get(19)) && !bh_list.get(19).equals(protectParamBean.getUVProTime3())) {
                paramList.setUVProTime3(bh_list.get(19));
            }
        } else {
            isALlSet = true;
        }
        if (!TextUtils.isEmpty(bh_list.get(20))) {
            if (!"0".equals(bh_list.get(20)) && !bh_list.get(20).equals(protectParamBean.getUVPro4())) {
                paramList.setUVPro4(bh_list.get(20));
            }
        } else {
            isALlSet = true;
        }
        if (!TextUtils.isEmpty(bh_list.get(21))) {
            if (!"0".equals(bh_list.get(21)) && !bh_list.get(21).equals(protectParamBean.getUVProTime4())) {
                paramList.setUVProTime4(bh_list.get(21));
            }
        } else {
            isALlSet = true;
        }
        if (!TextUtils.isEmpty(bh_list.get(22))) {
            if (!"0".equals(bh_list.get(22)) && !bh_list.get(22).equals(protectParamBean.getOFPro1())) {
                paramList.setOFPro1(bh_list.get(22));
            }
        } else {
            isALlSet = true;
        }
        if (!TextUtils.isEmpty(bh_list.get(23))) {
            if (!"0".equals(bh_list.get(23)) && !bh_list.get(23).equals(protectParamBean.getOFProTime1())) {
                paramList.setOFProTime1(bh_list.get(23));
            }
        } else {
            isALlSet = true;
        }
        if (!TextUtils.isEmpty(bh_list.get(24))) {
            if (!"0".equals(bh_list.get(24)) && !bh_list.get(24).equals(protectParamBean.getOFPro2())) {
                paramList.setOFPro2(bh_list.get(24));
            }
        } else {
            isALlSet = true;
        }
        if (!TextUtils.isEmpty(bh_list.get(25))) {
            if (!"0".equals(bh_list.get(25)) && !bh_list.get(25).equals(protectParamBean.getOFProTime2())) {
                paramList.setOFProTime2(bh_list.get(25));
            }
        } else {
            isALlSet = true;
        }
        // The index jumps to 30 here. The entries for UFPro1 to UFProTime2 sit at 30 to 33 of
        // bh_list.
        if (!TextUtils.isEmpty(bh_list.get(30))) {
            if (!"0".equals(bh_list.get(30)) && !bh_list.get(30).equals(protectParamBean.getUFPro1())) {
                paramList.setUFPro1(bh_list.get(30));
            }
        } else {
            isALlSet = true;
        }
        if (!TextUtils.isEmpty(bh_list.get(31))) {
            if (!"0".equals(bh_list.get(31)) && !bh_list.get(31).equals(protectParamBean.getUFProTime1())) {
                paramList.setUFProTime1(bh_list.get(31));
            }
        } else {
            isALlSet = true;
        }
        if (!TextUtils.isEmpty(bh_list.get(32))) {
            if (!"0".equals(bh_list.get(32)) && !bh_list.get(32).equals(protectParamBean.getUFPro2())) {
                paramList.setUFPro2(bh_list.get(32));
            }
        } else {
            isALlSet = true;
        }
        if (!TextUtils.isEmpty(bh_list.get(33))) {
            if (!"0".equals(bh_list.get(33)) && !bh_list.get(33).equals(protectParamBean.getUFProTime2())) {
                paramList.setUFProTime2(bh_list.get(33));
            }
        } else {
            isALlSet = true;
        }
        // Characteristics block from bs_list, compared with characterParamBean. Some entries are
        // also skipped when they hold "0" or "-1".
        if (!TextUtils.isEmpty(bs_list.get(0))) {
            if (!bs_list.get(0).equals(characterParamBean.getMPPTMPScanning())) {
                paramList.setMPPTMPScanning(bs_list.get(0));
            }
        } else {
            isALlSet = true;
        }
        if (!TextUtils.isEmpty(bs_list.get(1))) {
            if (!"0".equals(bs_list.get(1)) && !bs_list.get(1).equals(characterParamBean.getMPPTScanInterval())) {
                paramList.setMPPTScanInterval(bs_list.get(1));
            }
        } else {
            isALlSet = true;
        }
        if (!TextUtils.isEmpty(bs_list.get(2))) {
            if (!bs_list.get(2).equals(characterParamBean.getRCDEnhance())) {
                paramList.setRCDEnhance(bs_list.get(2));
            }
        } else {
            isALlSet = true;
        }
        if (!TextUtils.isEmpty(bs_list.get(3))) {
            if (!bs_list.get(3).equals(characterParamBean.getReacPowerOutNight())) {
                paramList.setReacPowerOutNight(bs_list.get(3));
            }
        } else {
            isALlSet = true;
        }
        if (!TextUtils.isEmpty(bs_list.get(4))) {
            if (!bs_list.get(4).equals(characterParamBean.getPowerQuaOptMode())) {
                paramList.setPowerQuaOptMode(bs_list.get(4));
            }
        } else {
            isALlSet = true;
        }
        if (!TextUtils.isEmpty(bs_list.get(5))) {
            if (!bs_list.get(5).equals(characterParamBean.getPVModuleType())) {
                paramList.setPVModuleType(bs_list.get(5));
            }
        } else {
            isALlSet = true;
        }
        if (!TextUtils.isEmpty(bs_list.get(6))) {
            // "-1" is never sent here or at indices 13, 24 and 25. "0" is never sent at indices 1,
            // 20, 21, 23, 30, 31, 33 and 34.
            if (!"-1".equals(bs_list.get(6)) && !bs_list.get(6).equals(characterParamBean.getCrySiliPVCompMode())) {
                paramList.setCrySiliPVCompMode(bs_list.get(6));
            }
        } else {
            isALlSet = true;
        }
        if (!TextUtils.isEmpty(bs_list.get(7))) {
            if (!bs_list.get(7).equals(characterParamBean.getStringConnection())) {
                paramList.setStringConnection(bs_list.get(7));
            }
        } else {
            isALlSet = true;
        }
        if (!TextUtils.isEmpty(bs_list.get(8))) {
            if (!bs_list.get(8).equals(characterParamBean.getCommuInterOff())) {
                paramList.setCommuInterOff(bs_list.get(8));
            }
        } else {
            isALlSet = true;
        }
        if (!TextUtils.isEmpty(bs_list.get(9))) {
            if (!bs_list.get(9).equals(characterParamBean.getCommuResumOn())) {
                paramList.setCommuResumOn(bs_list.get(9));
            }
        } else {
            isALlSet = true;
        }
        if (!TextUtils.isEmpty(bs_list.get(10))) {
            if (!bs_list.get(10).equals(characterParamBean.getCommuInterTime())) {
                paramList.setCommuInterJudgeTime(bs_list.get(10));
            }
        } else {
            isALlSet = true;
        }
        if (!TextUtils.isEmpty(bs_list.get(11))) {
            if (!bs_list.get(11).equals(characterParamBean.getSoftStartTime())) {
                paramList.setSoftStartTime(bs_list.get(11));
            }
        } else {
            isALlSet = true;
        }
        if (!TextUtils.isEmpty(bs_list.get(12))) {
            if (!bs_list.get(12).equals(characterParamBean.getAFCI())) {
                paramList.setAFCI(bs_list.get(12));
            }
        } else {
            isALlSet = true;
        }
        if (!TextUtils.isEmpty(bs_list.get(13))) {
            if (!"-1".equals(bs_list.get(13)) && !bs_list.get(13).equals(characterParamBean.getArcDetecAdapMode())) {
                paramList.setArcDetecAdapMode(bs_list.get(13));
            }
        } else {
            isALlSet = true;
        }
        if (!TextUtils.isEmpty(bs_list.get(14))) {
            if (!bs_list.get(14).equals(characterParamBean.getOVGRLinkOff())) {
                paramList.setOVGRLinkOff(bs_list.get(14));
            }
        } else {
            isALlSet = true;
        }
        if (!TextUtils.isEmpty(bs_list.get(15))) {
            if (!bs_list.get(15).equals(characterParamBean.getDryContactFunc())) {
                paramList.setDryContactFunc(bs_list.get(15));
            }
        } else {
            isALlSet = true;
        }
        if (!TextUtils.isEmpty(bs_list.get(16))) {
            if (!bs_list.get(16).equals(characterParamBean.getHibernateNight())) {
                paramList.setHibernateNight(bs_list.get(16));
            }
        } else {
            isALlSet = true;
        }
        if (!TextUtils.isEmpty(bs_list.get(17))) {
            if (!bs_list.get(17).equals(characterParamBean.getPLCCommu())) {
                paramList.setPLCCommu(bs_list.get(17));
            }
        } else {
            isALlSet = true;
        }
        if (!TextUtils.isEmpty(bs_list.get(18))) {
            if (!bs_list.get(18).equals(characterParamBean.getDelayedAct())) {
                paramList.setDelayedAct(bs_list.get(18));
            }
        } else {
            isALlSet = true;
        }
        if (!TextUtils.isEmpty(bs_list.get(19))) {
            if (!bs_list.get(19).equals(characterParamBean.getStringIntelMonitor())) {
                paramList.setStringIntelMonitor(bs_list.get(19));
            }
        } else {
            isALlSet = true;
        }
        if (!TextUtils.isEmpty(bs_list.get(20))) {
            if (!"0".equals(bs_list.get(20)) && !bs_list.get(20).equals(characterParamBean.getStringDetecRefAsyCoeffi())) {
                paramList.setStringDetecRefAsyCoeffi(bs_list.get(20));
            }
        } else {
            isALlSet = true;
        }
        if (!TextUtils.isEmpty(bs_list.get(21))) {
            if (!"0".equals(bs_list.get(21)) && !bs_list.get(21).equals(characterParamBean.getStringDetecStartPowPer())) {
                paramList.setStringDetecStartPowPer(bs_list.get(21));
            }
        } else {
            isALlSet = true;
        }
        if (!TextUtils.isEmpty(bs_list.get(22))) {
            if (!bs_list.get(22).equals(characterParamBean.getLVRT())) {
                paramList.setLVRT(bs_list.get(22));
            }
        } else {
            isALlSet = true;
        }
        if (!TextUtils.isEmpty(bs_list.get(23))) {
            if (!"0".equals(bs_list.get(23)) && !bs_list.get(23).equals(characterParamBean.getLVRTThreshold())) {
                paramList.setLVRTThreshold(bs_list.get(23));
            }
        } else {
            isALlSet = true;
        }
        if (!TextUtils.isEmpty(bs_list.get(24))) {
            if (!"-1".equals(bs_list.get(24)) && !bs_list.get(24).equals(characterParamBean.getLVRTUndervolProShiled())) {
                paramList.setLVRTUndervolProShiled(bs_list.get(24));
            }
        } else {
            isALlSet = true;
        }
        if (!TextUtils.isEmpty(bs_list.get(25))) {
            if (!"-1".equals(bs_list.get(25)) && !bs_list.get(25).equals(characterParamBean.getLVRTReacPowCompPowFac())) {
                paramList.setLVRTReacPowCompPowFac(bs_list.get(25));
            }
        } else {
            isALlSet = true;
        }
        if (!TextUtils.isEmpty(bs_list.get(26))) {
            if (!bs_list.get(26).equals(characterParamBean.getHighVolRideThro())) {
                paramList.setHighVolRideThro(bs_list.get(26));
            }
        } else {
            isALlSet = true;
        }
        if (!TextUtils.isEmpty(bs_list.get(27))) {
            if (!bs_list.get(27).equals(characterParamBean.getActiveIsland())) {
                paramList.setActiveIsland(bs_list.get(27));
            }
        } else {
            isALlSet = true;
        }
        if (!TextUtils.isEmpty(bs_list.get(28))) {
            if (!bs_list.get(28).equals(characterParamBean.getPasIsland())) {
                paramList.setPasIsland(bs_list.get(28));
            }
        } else {
            isALlSet = true;
        }
        if (!TextUtils.isEmpty(bs_list.get(29))) {
            if (!bs_list.get(29).equals(characterParamBean.getVolRiseSup())) {
                paramList.setVolRiseSup(bs_list.get(29));
            }
        } else {
            isALlSet = true;
        }
        if (!TextUtils.isEmpty(bs_list.get(30))) {
            if (!"0".equals(bs_list.get(30)) && !bs_list.get(30).equals(characterParamBean.getVolRiseSupReacAdjPoint())) {
                paramList.setVolRiseSupReacAdjPoint(bs_list.get(30));
            }
        } else {
            isALlSet = true;
        }
        if (!TextUtils.isEmpty(bs_list.get(31))) {
            if (!"0".equals(bs_list.get(31)) && !bs_list.get(31).equals(characterParamBean.getVolRiseSupActAdjPoint())) {
                paramList.setVolRiseSupActAdjPoint(bs_list.get(31));
            }
        } else {
            isALlSet = true;
        }
        if (!TextUtils.isEmpty(bs_list.get(32))) {
            if (!bs_list.get(32).equals(characterParamBean.getFreChangeRatePro())) {
                paramList.setFreChangeRatePro(bs_list.get(32));
            }
        } else {
            isALlSet = true;
        }
        if (!TextUtils.isEmpty(bs_list.get(33))) {
            if (!"0".equals(bs_list.get(33)) && !bs_list.get(33).equals(characterParamBean.getFreChangeRateProPoint())) {
                paramList.setFreChangeRateProPoint(bs_list.get(33));
            }
        } else {
            isALlSet = true;
        }
        if (!TextUtils.isEmpty(bs_list.get(34))) {
            if (!"0".equals(bs_list.get(34)) && !bs_list.get(34).equals(characterParamBean.getFreChangeRateProTime())) {
                paramList.setFreChangeRateProTime(bs_list.get(34));
            }
        } else {
            isALlSet = true;
        }
        if (!TextUtils.isEmpty(bs_list.get(35))) {
            if (!bs_list.get(35).equals(characterParamBean.getSoftStaTimeAftGridFail())) {
                paramList.setSoftStaTimeAftGridFail(bs_list.get(35));
            }
        } else {
            isALlSet = true;
        }
        if (!TextUtils.isEmpty(bs_list.get(36))) {
            if (!bs_list.get(36).equals(characterParamBean.getGroundAbnormalSd())) {
                paramList.setGroundAbnormalSd(bs_list.get(36));
            }
        } else {
            isALlSet = true;
        }
        // Power-regulation block. An empty entry whose visibleList flag is true sets isALlSet to
        // false, which later routes the send through a confirmation dialog. An empty entry that is
        // not displayed is just left out. For example, bcs_list.get(2) as "" with
        // visibleList.get(2) true clears the flag.
        if (!TextUtils.isEmpty(bcs_list.get(0))) {
            if (!bcs_list.get(0).equals(powerRegulateParamBean.getRemotePowerScheduling())) {
                paramList.setRemotePowerScheduling(bcs_list.get(0));
            }
        } else if (visibleList.get(0)) {
            isALlSet = false;
        }
        if (!TextUtils.isEmpty(bcs_list.get(1))) {
            if (!bcs_list.get(1).equals(powerRegulateParamBean.getShelduledInsHoldTime())) {
                paramList.setShelduledInsHoldTime(bcs_list.get(1));
            }
        } else if (visibleList.get(1)) {
            isALlSet = false;
        }
        if (!TextUtils.isEmpty(bcs_list.get(2))) {
            if (!bcs_list.get(2).equals(powerRegulateParamBean.getMaxActPower())) {
                paramList.setMaxActPower(bcs_list.get(2));
            }
        } else if (visibleList.get(2)) {
            isALlSet = false;
        }
        if (!TextUtils.isEmpty(bcs_list.get(3))) {
            if (!bcs_list.get(3).equals(powerRegulateParamBean.getShutAtZeroPowLim())) {
                paramList.setShutAtZeroPowLim(bcs_list.get(3));
            }
        } else if (visibleList.get(3)) {
            isALlSet = false;
        }
        if (!TextUtils.isEmpty(bcs_list.get(4))) {
            if (!bcs_list.get(4).equals(powerRegulateParamBean.getActPowerGradient())) {
                paramList.setActPowerGradient(bcs_list.get(4));
            }
        } else if (visibleList.get(4)) {
            isALlSet = false;
        }
        if (!TextUtils.isEmpty(bcs_list.get(5))) {
            if (!bcs_list.get(5).equals(powerRegulateParamBean.getActPowerFixedDerateW())) {
                paramList.setActPowerFixedDerateW(bcs_list.get(5));
            }
        } else if (visibleList.get(5)) {
            isALlSet = false;
        }
        if (!TextUtils.isEmpty(bcs_list.get(6))) {
            if (!bcs_list.get(6).equals(powerRegulateParamBean.getActPowerPercentDerate())) {
                paramList.setActPowerPercentDerate(bcs_list.get(6));
            }
        } else if (visibleList.get(6)) {
            isALlSet = false;
        }
        if (!TextUtils.isEmpty(bcs_list.get(7))) {
            if (!bcs_list.get(7).equals(powerRegulateParamBean.getReactPowerGradient())) {
                paramList.setReactPowerGradient(bcs_list.get(7));
            }
        } else if (visibleList.get(7)) {
            isALlSet = false;
        }
        if (!TextUtils.isEmpty(bcs_list.get(8))) {
            if (!bcs_list.get(8).equals(powerRegulateParamBean.getPowerFactor())) {
                paramList.setPowerFactor(bcs_list.get(8));
            }
        } else if (visibleList.get(8)) {
            isALlSet = false;
        }
        if (!TextUtils.isEmpty(bcs_list.get(9))) {
            if (!bcs_list.get(9).equals(powerRegulateParamBean.getReactPowerCompensationQS())) {
                paramList.setReactPowerCompensationQS(bcs_list.get(9));
            }
        } else if (visibleList.get(9)) {
            isALlSet = false;
        }
        if (!TextUtils.isEmpty(bcs_list.get(10))) {
            if (!bcs_list.get(10).equals(powerRegulateParamBean.getTrgFreOfOverFreDerat())) {
                paramList.setTrgFreOfOverFreDerat(bcs_list.get(10));
            }
        } else if (visibleList.get(10)) {
            isALlSet = false;
        }
        if (!TextUtils.isEmpty(bcs_list.get(11))) {
            if (!bcs_list.get(11).equals(powerRegulateParamBean.getQuitFreOfOverFreDerat())) {
                paramList.setQuitFreOfOverFreDerat(bcs_list.get(11));
            }
        } else if (visibleList.get(11)) {
            isALlSet = false;
        }
        if (!TextUtils.isEmpty(bcs_list.get(12))) {
            if (!bcs_list.get(12).equals(powerRegulateParamBean.getRecGradOfOverFreDerat())) {
                paramList.setRecGradOfOverFreDerat(bcs_list.get(12));
            }
        } else if (visibleList.get(12)) {
            isALlSet = false;
        }
        // The JSON is built once and captured by the confirm handler, so the prompt sends exactly
        // what was compared here.
        Gson gson = new Gson();
        String s = gson.toJson(householdRequestBean);
        // With every displayed field filled, the write starts at once while the loading dialog
        // stays up. getData closes the dialog when the result arrives.
        if (isALlSet) {
            devManagementPresenter.doRequestHouseholdInvParam(s);
        } else {
            //有参数为空，确定是否要全部设置
            DialogUtil.showChooseDialog(this, "", getString(R.string.data_setting_notall_notice),
                    getString(R.string.sure), getString(R.string.cancel), new View.OnClickListener() {
                        // Confirm sends the same request. The loading dialog that onClick opened
                        // stays up until getData closes it.
                        @Override
                        public void onClick(View v) {
                            devManagementPresenter.doRequestHouseholdInvParam(s);
                        }
                    }, new View.OnClickListener() {
                        // Cancel only closes the loading dialog. position is already back at 3, so
                        // the user stays on the last page and can edit and confirm again.
                        @Override
                        public void onClick(View v) {
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }
                    });
        }
    }

    /**
     * Receives every presenter response and tells them apart by type. Any response first closes
     * the loading dialog, and a null one shows the setting-failed message whichever request it
     * belonged to.
     */
    @Override
    public void getData(BaseEntity baseEntity) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (baseEntity == null) {
            ToastUtil.showMessage(getString(R.string.neterror_setting_failed));
        } else if (baseEntity instanceof HouseholdRequestResult) {
            //设置结果
            HouseholdRequestResult householdRequestResult = (HouseholdRequestResult) baseEntity;
            // A write result opens the result dialog, with devName, only when its data holds a
            // non-empty result list. Null data shows the setting-failed toast. An empty list, or a
            // missing set result, shows nothing.
            if (householdRequestResult.getHouseholdSetResult() != null) {
                HouseholdSetResult householdSetResult = householdRequestResult.getHouseholdSetResult();
                HouseholdSetResult.DataBean setDataBean = householdSetResult.getData();
                if (setDataBean != null) {
                    List<HouseholdSetResult.DataBean.ResultBean> setResultBeanList = setDataBean.getResult();
                    if (setResultBeanList != null && setResultBeanList.size() != 0) {
                        DialogUtil.showHouseHoldSetResultDialog(this, householdRequestResult, devName);
                    }
                } else {
                    //网络错误，设置失败
                    ToastUtil.showMessage(getString(R.string.neterror_setting_failed));
                }
            }
        } else if (baseEntity instanceof HouseHoldInDevValInfo) {
            // Second read. The current values become the baseline for requestData and are given to
            // the grid page. Later pages receive them only as the user moves forward.
            HouseHoldInDevValInfo houseHoldInDevValInfo = (HouseHoldInDevValInfo) baseEntity;
            houseHoldInDevValbean = houseHoldInDevValInfo.getHouseHoldInDevValbean();
            // A null bean leaves the grid page unchanged but still overwrites the field, so
            // requestData will refuse to send.
            if (houseHoldInDevValbean != null) {
                gridParameterFragment.setHouseHoldInDevValbean(houseHoldInDevValbean);
            }
        } else if (baseEntity instanceof DevParamsInfo) {
            // First read. The definitions go to the grid page and then trigger the second read, so
            // the current values are requested only after the definitions have arrived.
            DevParamsInfo devParamsInfo = (DevParamsInfo) baseEntity;
            devParamsBean = devParamsInfo.getDevParamsBean();
            // When the definitions are null, the second read is never requested and the next
            // button stays blocked.
            if (devParamsBean != null) {
                gridParameterFragment.setDevParamsBean(devParamsBean);
                // Serialises as {"devId":…,"isWeb":true}. isWeb is always true from this call.
                DevParamsValRequestBean devParamsValRequestBean = new DevParamsValRequestBean(devId, true);
                Gson gson = new Gson();
                String s = gson.toJson(devParamsValRequestBean);//GetDevParamsVal
                devManagementPresenter.doRequestGetDevParamsVal(s);
            }
        }
    }


    /**
     * This screen never asks for history data, so this callback has nothing to do.
     */
    @Override
    public void getHistorySignalData(List<DevHistorySignalData> devHistorySignalDatas) {

    }

    /**
     * Left empty for the same reason. It exists only to satisfy IDevManagementView.
     */
    @Override
    public void getgetHistoryData(List<SignalData> data) {

    }

    /**
     * Left empty as well. No request made by this activity leads here.
     */
    @Override
    public void getOptHistoryData(List<List<SignalData>> data) {

    }

    /**
     * Payload of the first read. Gson takes the JSON keys from these field names, so renaming a
     * field changes what is sent. devIds holds a single id string, not a list.
     */
    class SendParams {
        String invType;
        String devType;
        String devIds;

        public SendParams(String invType, String devType, String devIds) {
            this.invType = invType;
            this.devType = devType;
            this.devIds = devIds;
        }
    }

    /**
     * Wrapper that puts SendParams under the "sendParams" key of the first read's JSON.
     */
    class Req {
        SendParams sendParams;

        public SendParams getSendParams() {
            return sendParams;
        }

        public void setSendParams(SendParams sendParams) {
            this.sendParams = sendParams;
        }
    }

    /**
     * Payload of the second read, serialised with the keys devId and isWeb. getData always passes
     * true for isWeb.
     */
    class DevParamsValRequestBean {
        String devId;
        boolean isWeb;

        public DevParamsValRequestBean(String devId, boolean isWeb) {
            this.devId = devId;
            this.isWeb = isWeb;
        }
    }
}
