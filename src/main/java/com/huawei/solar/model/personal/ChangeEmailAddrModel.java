/*
 * Supplies the two task-cancellation methods required by the email-address model interface.
 */
package com.huawei.solar.model.personal;

public class ChangeEmailAddrModel implements IChangerEmailAddrModel {
    @Override
    public void cancelTask(String tag) {

    }

    @Override
    public void cancelAllTask() {

    }
}
