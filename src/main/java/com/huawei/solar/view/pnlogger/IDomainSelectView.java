/*
 * Single callback a domain-selection screen implements to submit its choice.
 */
package com.huawei.solar.view.pnlogger;

public interface IDomainSelectView {

    void submit();

}
