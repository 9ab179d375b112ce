/*
 * Declares a presenter interface that has no members.
 */
package com.huawei.solar.presenter.maintaince.defect;

public interface INewDefectPresenter {
}
