package com.huawei.solar.view.homepage;

/**
 * 首页View接口
 *
 */
public interface IMainView
{

    /**
     * 切换到电站界面
     */
    public void showStation();
    
    /**
     * 切换到新增界面
     */
    public void showAdd();

    /**
     * 切换到维护
     */
    public void showMaintance();

    /**
     * 切换到报表界面
     */
    public void showReport();

    /**
     * 切换到我的界面
     */
    public void showMyInfo();

}
