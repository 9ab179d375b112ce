/*
 * Groups integer codes and string settings for Wi-Fi access-point handling. Values repeat across
 * groups: 2 is both WIFI_CONNECT_SUCCESS and SEARCH, 3 is both CREATE and AP_CREATE_AP_SUCCESS,
 * and 6 is both WIFI_UNCONNECT and AP_CONNECTTING. A code therefore only means something within
 * the group it was sent in.
 */
package com.huawei.solar.utils.pnlogger;

public class WifiApConst {
    public static final int WIFI_CONNECT_ERROR = 0;    //连接失败
    public static final int WIFI_CONNECT_SUCCESS = 2;   //连接成功
    public static final int WIFI_UNCONNECT = 6;
    public static final  int NOTHING = 4;              // 什么都不做
    /**
     * 没有创建搜索热点耗时任务之间的操作状态
     */
    public static final int CLOSE = 1;             // 关闭开启的搜索任务
    public static final int SEARCH = 2;            // 开始搜索wifi

    /**
     * 创建搜索热点耗时任务之后的操作状态
     */
    public static final int CREATE = 3;            // 创建搜索任务

    public static final String WIFI_AP_HEADER = "PNLogger_";//wifi热点前缀
    public static final String WIFI_AP_PASWORD = "YOUR_WIFI_AP_PASSWORD";//wifi热点密码
    /**
     * 发送给热点搜索结果页面handler的向消息类型
     */
    public static final int AP_SCAN_RESULT = 1;     //扫描结果
    /**
     * These message types share one numbering with AP_SCAN_RESULT, so a handler switching on them
     * needs no other code.
     */
    public static final int AP_CREATE_AP_SUCCESS = 3;
    public static final int AP_USER_CHANGED = 4;
    public static final int NETWORK_CHANGED = 5;
    public static final int AP_CONNECTTING = 6;

}
