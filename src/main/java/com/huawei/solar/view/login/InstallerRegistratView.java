/*
 * Callbacks reporting verification-code requests and other registration data results.
 */
package com.huawei.solar.view.login;

/**
 * 注册功能类
 *
 */
public interface InstallerRegistratView {
    void getVerificationCodeSuccess();
    void getVerificationCodeFailed(String errorCode);
    void getDataFiled(String reason);
    void getData(String data);
}
