package com.huawei.solar.view.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.solar.R;

/**
 * 安装商注册成功：显示注册的账号，返回登录页.
 * NewInstallerRegistrationActivity adds it hidden and shows it after registration, so the account
 * is read from the activity each time it is shown.
 */
public class InstallerRegistrationSuccessFragment extends Fragment implements View.OnClickListener {
    private TextView tvAccount;
    private Button btnBackLogin;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_installer_registration_success, container, false);
        tvAccount = (TextView) mainView.findViewById(R.id.tv_installer_account);
        btnBackLogin = (Button) mainView.findViewById(R.id.btn_back_login);
        btnBackLogin.setOnClickListener(this);
        return mainView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showAccount();
        }
    }

    private void showAccount() {
        if (tvAccount != null && getActivity() instanceof NewInstallerRegistrationActivity) {
            String account = ((NewInstallerRegistrationActivity) getActivity()).getInstallerAccount();
            tvAccount.setText(getString(R.string.installer_register_success, account));
        }
    }

    /**
     * The registration screen was opened from the login screen, so closing it goes back there.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back_login:
                getActivity().finish();
                break;
        }
    }
}
