package com.huawei.solar.view.stationmanagement;

import com.huawei.solar.bean.BaseEntity;

/**
 * 新增电站界面操作接口
 */
public interface ICreateStationView {
    /**
     * 上一步
     */
    void preStep();

    /**
     * 取消创建
     */
    void cancelStep();

    /**
     * 下一步
     */
    void nextStep();

    /**
     * 获取数据
     *
     * @param result
     */
    void getData(BaseEntity result);

    /**
     * 创建电站成功
     */
    void createStationSuccess();

    /**
     * 创建电站失败
     *
     * @param errorCode
     */
    void createStationFail(int errorCode);

    /**
     * 上传结束
     *
     * @param isSuccess
     * @param key
     */
    void uploadResult(boolean isSuccess, String key);
}
