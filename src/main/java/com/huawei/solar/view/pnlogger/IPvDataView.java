package com.huawei.solar.view.pnlogger;

import com.huawei.solar.bean.pnlogger.PntGetSecondName;

import java.util.List;

/**
 * Screen contract for dialog state, list data, results and messages.
 */
public interface IPvDataView {
    /**
     * 显示dialog方法
     */
    void showDialog();

    /**
     * 关闭dialog
     */
    void dismissDialog();

    /**
     * 设置数据
     * @param list 数据列表
     */
    void setPvData(List<String> list);

    /**
     * 获取二级设备名称成功后.处理必要逻辑
     * @param pntGetSecondName 获取后的数据
     */
    void getSecondName(PntGetSecondName pntGetSecondName);

    /**
     * 操作成功
     */
    void success();

    /**
     * 操作失败
     */
    void fail();

    /**
     * 显示msg信息
     * @param msg 要显示的信息
     */
    void toastMsg(String msg);
}
