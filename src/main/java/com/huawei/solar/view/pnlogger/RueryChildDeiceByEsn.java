/*
 * Callback pair for a lookup that either succeeds with a BaseEntity or fails.
 */
package com.huawei.solar.view.pnlogger;

import com.huawei.solar.bean.BaseEntity;

public interface RueryChildDeiceByEsn {
    void ruerySuccess(BaseEntity bean);
    void rueryFail();
}
