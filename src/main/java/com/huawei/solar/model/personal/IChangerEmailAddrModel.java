/*
 * Adds no members of its own beyond the inherited base model contract.
 */
package com.huawei.solar.model.personal;

import com.huawei.solar.model.BaseModel;

public interface IChangerEmailAddrModel  extends BaseModel{
}
