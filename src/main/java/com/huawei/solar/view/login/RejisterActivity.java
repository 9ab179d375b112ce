/*
 * Registration screen: it wires the title bar, five input fields, two show/hide password icons and
 * a register button to one click handler. On register it checks the fields in a fixed order, stops
 * at the first failure with a toast, and only when all pass opens RejisterOKActivity. The entered
 * values are not passed to that screen.
 */
package com.huawei.solar.view.login;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.huawei.solar.R;
import com.huawei.solar.utils.SysUtils;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.utils.Utils;
import com.huawei.solar.view.BaseActivity;

/**
 * 用户注册页面
 */
public class RejisterActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * By use, editText1 is the username, 2 the password, 3 its confirmation, 4 the station code
	 * and 5 the email, even though every view id is named et_psw_N.
	 */
	private EditText editText1, editText2, editText3, editText4, editText5;
	/**
	 * Each flag only moves between 0 and 1: even means the password is currently masked.
	 */
	private int flag2 = 0, flag3 = 0;
	private ImageView iv_psw_2, iv_psw_3;
	private Button btnRejister;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_rejister;
	}

	@Override
	protected void initView() {
		// Tapping the left title-bar view closes this screen via the tv_left case.
		tv_left.setOnClickListener(this);
		tv_right.setVisibility(View.INVISIBLE);
		tv_title.setText(getString(R.string.register));
		
		editText1 = (EditText) findViewById(R.id.et_psw_1);
		editText2 = (EditText) findViewById(R.id.et_psw_2);
		editText3 = (EditText) findViewById(R.id.et_psw_3);
		editText4 = (EditText) findViewById(R.id.et_psw_4);
		editText5 = (EditText) findViewById(R.id.et_psw_5);
		
		iv_psw_2 = (ImageView) findViewById(R.id.display_hide_2);
		iv_psw_2.setOnClickListener(this);
		iv_psw_3 = (ImageView) findViewById(R.id.display_hide_3);
		iv_psw_3.setOnClickListener(this);
		
		btnRejister = (Button) findViewById(R.id.btn_rejister);
		btnRejister.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.display_hide_2:
			// Trace: flag2 starts at 0, so the first tap shows plain text and sets it to 1, and
			// the second tap masks it again and returns it to 0.
			if (flag2 % 2 == 0) {
				iv_psw_2.setImageResource(R.drawable.mmxs);
				editText2.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				flag2++;
			} else {
				iv_psw_2.setImageResource(R.drawable.mmyc);
				editText2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				flag2--;
			}
			break;
			
		case R.id.display_hide_3:
			if (flag3 % 2 == 0) {
				iv_psw_3.setImageResource(R.drawable.mmxs);
				editText3.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				flag3++;
			} else {
				iv_psw_3.setImageResource(R.drawable.mmyc);
				editText3.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				flag3--;
			}
			break;
			
		case R.id.tv_left:
			finish();
			break;
			
		case R.id.btn_rejister:
			// Only username and station code are trimmed, so spaces in passwords or email are kept
			// and a spaces-only password passes the empty check.
			String username = editText1.getText().toString().trim();
			String pwd1 = editText2.getText().toString();
			String pwd2 = editText3.getText().toString();
			String email = editText5.getText().toString();
			String stationCode = editText4.getText().toString().trim();
			// 判断各个填写项是否为空
			if ("".equals(username)) {
				ToastUtil.showMessage(getString(R.string.username_not_null));
				return;
			}
			if ("".equals(pwd1)) {
				ToastUtil.showMessage(getString(R.string.password_not_null));
				return;
			}
			if ("".equals(pwd2)) {
				ToastUtil.showMessage(getString(R.string.sure_password_not_null));
				return;
			}
			if ("".equals(email)) {
				ToastUtil.showMessage(getString(R.string.email_empty_disallowed));
				return;
			}
			if ("".equals(stationCode)) {
				ToastUtil.showMessage(getString(R.string.unique_id_not_empty));
				return;
			}
			
			// On a mismatch both password fields are cleared so the user types them again.
			if (!pwd1.equals(pwd2)) {
				ToastUtil.showMessage(getString(R.string.password_twice_not_equ));
				editText2.setText("");
				editText3.setText("");
				return;
			}
			
			if (!Utils.emailValidation(email)) {
				ToastUtil.showMessage(getString(R.string.invalid_email_format));
				return;
			}
			// Only reached after every check above has passed.
			SysUtils.startActivity(this, RejisterOKActivity.class);
			break;
		}
	}
}
