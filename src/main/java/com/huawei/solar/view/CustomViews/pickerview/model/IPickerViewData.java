/*
 * Items implement this to supply the text a picker wheel shows for them.
 */
package com.huawei.solar.view.CustomViews.pickerview.model;

/**
 *PickView 滚轮对象接口
 */
public interface IPickerViewData {
	public String getPickerViewText();
}
