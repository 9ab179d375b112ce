package com.huawei.solar.view.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ResultInfo;
import com.huawei.solar.presenter.personal.MyInfoPresenter;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.view.BaseActivity;
import com.huawei.solar.view.personal.IMyInfoView;

import java.util.HashMap;
import java.util.Map;

/**
 * 找回密码第一步：输入账号并校验.
 * The account check (/user/validAccount) answers with the account's email in "data"; both go on
 * to FindPwdActivity2 as the extras "loginName" and "mail".
 */
public class FindPwdActivity1 extends BaseActivity<MyInfoPresenter> implements View.OnClickListener, IMyInfoView {
    private EditText etLoginName;
    private Button btnNext;
    private String loginName;

    /**
     * BaseActivity attaches it on create and detaches it on destroy, which cancels a pending check.
     */
    @Override
    protected MyInfoPresenter setPresenter() {
        return new MyInfoPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_pwd1;
    }

    @Override
    protected void initView() {
        tv_left.setText(R.string.close_str);
        tv_left.setOnClickListener(this);
        tv_title.setText(R.string.find_password);
        etLoginName = (EditText) findViewById(R.id.et_login_name);
        btnNext = (Button) findViewById(R.id.btn_next);
        btnNext.setOnClickListener(this);
    }

    @Override
    public void requestData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:     //下一步：校验账号
                loginName = etLoginName.getText().toString().trim();
                if (TextUtils.isEmpty(loginName)) {
                    ToastUtil.showMessage(getString(R.string.username_not_null));
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("loginName", loginName);
                presenter.doRequestValidAccount(params);
                break;
            case R.id.tv_left:     //关闭
                finish();
                break;
        }
    }

    /**
     * null means the presenter already reported the failure (network, or an account without an
     * email). A valid account carries its email in data.
     */
    @Override
    public void getData(BaseEntity baseEntity) {
        if (baseEntity instanceof ResultInfo) {
            ResultInfo res = (ResultInfo) baseEntity;
            if (res.isSuccess() && !TextUtils.isEmpty(res.getData())) {
                Intent intent = new Intent(this, FindPwdActivity2.class);
                intent.putExtra("loginName", loginName);
                intent.putExtra("mail", res.getData());
                startActivity(intent);
                finish();
            } else {
                ToastUtil.showMessage(getString(R.string.account_not_exist));
            }
        }
    }

    @Override
    public void uploadResult(boolean ifSuccess) {

    }
}
