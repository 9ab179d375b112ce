/*
 * Holds the six-character hex codes that received frames are matched against and that name
 * outgoing commands. Each code has the shape parseCommon in BaseCommandService returns: four hex
 * digits for the two transmission-cause bytes, then two for the type byte. So "9000c0" means cause
 * bytes 0x90 0x00 with type 0xC0. Codes with the same type byte but different cause bytes form
 * request and reply pairs, as "9200c0" and its success code "9300c0".
 */
package com.huawei.solar.logger104.globs;

public class CommandType {

    //上行link控制类型
    public static final String TYPE_QUERY_DEVICE_INFO = "9000c0";//查询设备信息
    public static final String TYPE_QUERY_DEVICE_MAX_CONNECT_NUM = "9000d8";//查询设备最大连接数
    public static final String TYPE_BUILD_STATION = "8b00c3";//连点
    public static final String TYPE_STOP_BUILD_STATION = "8d00c3";//停止连点
    public static final String TYPE_STOP_BUILD_CONFIRM = "8e00c3";//停止连点最后确认
    public static final String TYPE_QUERY_INIT_STATUS = "0700bd";//查询初始化状态

    /**
     * The second-line query and its FIRST variant share cause byte 0x94 and type 0xC4, and differ
     * only in the second cause byte, 00 against 01.
     */
    public static final String TYPE_QUERY_SECOND_LINE = "9400c4";
    public static final String TYPE_QUERY_SECOND_LINE_FIRST = "9401c4";

    //上行控制
    public static final String TYPE_SETTING_DEVICE_INFO = "9200c0";
    public static final String TYPE_SETTING_SECOND_DEVICE_INFO = "9200c4";
    public static final String TYPE_SETTING_STATION_INFO = "9200c1";
    public static final String TYPE_SETTING_CONTROL_INFO = "9200c2";
    public static final String TYPE_CONFIG_DEVICE_IP = "9300b5";//基站IP
    public static final String TYPE_CONFIG_ENDIAN = "9300b6";//配置大小端模式
    public static final String TYPE_CONFIG_COMMUNICATION_MODE = "9300c6";//配置通讯模式
    public static final String TYPE_CONFIG_BAUD_RATE = "9300b7";//波特率
    public static final String TYPE_CONFIG_COMMON_ADDR = "9300b8";//公共地址
    public static final String TYPE_CONFIG_SRV_IP = "9300c8";//基站连接的服务器IP地址
    public static final String TYPE_CONFIG_DEVICE_ESN = "9300d0";//设备ESN号
    public static final String TYPE_CONFIG_DEVICE_TYPE = "9300d1";//设备类型号，固定值 104规约
    public static final String TYPE_CONFIG_DEVICE_MODEL = "9300d2";//设备型号
    public static final String TYPE_CONFIG_DEVICE_NAME = "9300d3";//基站名称
    public static final String TYPE_CONFIG_PHONE = "9300bc";//基站关联号码

    //下行控制
    public static final String TYPE_SETTING_SUCCESS_DEVICE_INFO = "9300c0";
    /**
     * These two replies repeat that split: "9300c4" and "9301c4" differ only in the second cause
     * byte.
     */
    public static final String TYPE_SETTING_SUCCESS_SECOND_DEVICE_INFO = "9300c4";
    public static final String TYPE_SETTING_SUCCESS_SECOND_DEVICE_INFO_FIRST = "9301c4";
    public static final String TYPE_SETTING_SUCCESS_STATION_INFO = "9300c1";
    public static final String TYPE_SETTING_SUCCESS_CONTROL_INFO = "9300c2";
    public static final String TYPE_IMPORT_TABLE = "8c00c5";//导表控制
    public static final String TYPE_REPORT_INIT_STATUS = "9400bd";//上报初始化状态
    public static final String TYPE_REPORT_END = "9500c4";//上报114传输完成状态

    //查询
    public static final String TYPE_QUERY_BAUD_RATE = "9100b7";//波特率
    public static final String TYPE_QUERY_ENDIAN = "9100b6";//大小端模式
    public static final String TYPE_QUERY_COMMUNICATION_MODE = "9100c6";//通讯模式
    public static final String TYPE_QUERY_COMMON_ADDR = "9100b8";//公共地址
    public static final String TYPE_QUERY_SRV_IP = "9100c8";//服务器IP
    public static final String TYPE_QUERY_DEVICE_IP = "9100b5";//基站IP
    public static final String TYPE_QUERY_VERSION = "9100b9";//查询程序版本
    public static final String TYPE_QUERY_SUCCESS_DEVICE_INFO = "9100c0";//查询设备信息
    public static final String TYPE_QUERY_PHONE = "9100bc";//关联基站
    /**
     * Rollback carries the 0x93 cause byte of the configuration codes, not the 0x91 of the queries
     * listed around it, so a handler matching it must use this exact code.
     */
    public static final String TYPE_ROLLBACK_VERSION = "9300ba";//版本回退
}
