/*
 * Lets the user edit name, phone and email and submit them through MyInfoPresenter. Each onResume
 * sends the stored user id to load current info; the reply arrives in getData as a UserInfo and
 * fills the fields. Save validates the trimmed inputs and sends them as a parameter map. That
 * reply arrives in getData again as a ResultInfo, which either closes the screen or clears the
 * fields. Reset clears all three fields and shows input hints instead.
 */
package com.huawei.solar.view.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ResultInfo;
import com.huawei.solar.bean.user.info.UserInfo;
import com.huawei.solar.presenter.personal.MyInfoPresenter;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.utils.Utils;
import com.huawei.solar.view.BaseActivity;

import java.util.HashMap;

public class ChangePersonInfoActivity extends BaseActivity<MyInfoPresenter> implements View.OnClickListener,IMyInfoView {
    
    EditText email;
    EditText phoneNum;
    EditText userName;
    Button reset;
    Button save;
    /**
     * Holds the inner UserInfo unwrapped from the reply; initData reads it.
     */
    UserInfo userInfo ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored in the base class's presenter field, which onClick and requestData use.
        presenter = new MyInfoPresenter();
        presenter.onViewAttached(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_person_info;
    }
    
    @Override
    protected void initView(){
        // One listener handles back, reset and save, dispatched by view ID in onClick.
        tv_left.setOnClickListener(this);
        tv_title.setText(R.string.change_person_info);
        
        reset = (Button) findViewById(R.id.reset);
        save = (Button) findViewById(R.id.save);
        
        userName = (EditText) findViewById(R.id.et_name);
        phoneNum = (EditText) findViewById(R.id.et_phone);
        email = (EditText) findViewById(R.id.et_email);
        
        reset.setOnClickListener(this);
        save.setOnClickListener(this);
    }
    
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reset:
                reset();
                break;
            case R.id.save:
        		// Checks run in order and stop at the first failure: empty name, empty phone,
        		// empty email, phone format, email format. Trimming means a field of only spaces
        		// counts as empty, e.g. "  " fails the name check.
        		if ("".equals(userName.getText().toString().trim())) {
        			ToastUtil.showMessage(getString(R.string.modified_name_is_empty));
        			return;
        		} else if ("".equals(phoneNum.getText().toString().trim())) {
        			ToastUtil.showMessage(getString(R.string.modified_phone_is_empty));
        			return;
        		} else if ("".equals(email.getText().toString().trim())) {
        			ToastUtil.showMessage(getString(R.string.modified_email_is_empty));
        			return;
        		} else if (!Utils.isMobileNO(phoneNum.getText().toString().trim())) {
        			ToastUtil.showMessage(getString(R.string.please_input_corret_phone));
        			return;
        		} else if (!Utils.emailValidation(email.getText().toString().trim())) {
        			ToastUtil.showMessage(getString(R.string.please_input_corret_email));
        			return;
        		}
        		// Values are sent trimmed, matching exactly what was validated.
        		HashMap<String, String> params = new HashMap<String, String>();
        		// Appending an empty string turns the id into text for the map.
        		params.put("userid", LocalData.getInstance().getUserId() + "");
        		params.put("userName", userName.getText().toString().trim());
        		params.put("tel", phoneNum.getText().toString().trim());
        		params.put("mail", email.getText().toString().trim());
                presenter.doRequestChangeUserInfo(params);
                break;
            case R.id.tv_left:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Clears text so the hints show; used by the reset button and after a failed save.
     */
    private void reset() {
        userName.setText("");
        userName.setHint(R.string.please_input_modified_name);
        phoneNum.setText("");
        phoneNum.setHint(R.string.please_input_modified_phone);
        email.setText("");
        email.setHint(R.string.please_input_modified_email);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen reloads stored values over any unsaved
        // edits.
        requestData();
    }

    @Override
    public void requestData() {
        HashMap<String,String> params =new HashMap<>();
        params.put("userid",""+ LocalData.getInstance().getUserId());
        presenter.doRequestUserInfo(params);
    }

    @Override
    public void getData(BaseEntity baseEntity) {
        // Null replies are ignored; the entity's type tells a load reply from a save reply.
        if(baseEntity != null){
            if(baseEntity instanceof UserInfo){
                userInfo = (UserInfo)baseEntity;
                // Unwrap the nested UserInfo before filling the fields.
                userInfo = userInfo.getUserInfo();
                initData();
            } else if (baseEntity instanceof ResultInfo) {
                ResultInfo resultInfo = (ResultInfo)baseEntity;
                // On success the screen closes; on failure the returned message follows the
                // failure text and the fields are cleared.
                if (resultInfo.isSuccess()) {
                	ToastUtil.showMessage(getString(R.string.email_change_succeed));
                	finish();
                } else {
                	ToastUtil.showMessage(getString(R.string.email_change_fail) + resultInfo.getRetMsg());
                	reset();
                }
            }
        }
    }

    @Override
    public void uploadResult(boolean ifSuccess) {

    }

    /**
     * Copies the loaded name, phone and email into the fields, replacing whatever was typed.
     */
    private void initData(){
        userName.setText(userInfo.getUserName());
        phoneNum.setText(userInfo.getTel());
        email.setText(userInfo.getMail());
    }
}
