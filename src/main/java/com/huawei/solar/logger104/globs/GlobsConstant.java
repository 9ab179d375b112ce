/*
 * Gathers the strings and numbers shared by the connection service, the broadcast receiver and the
 * screens: Intent action names, Intent extra keys, the frame start byte and a line-count limit.
 * ACTION_ values name broadcasts or operations, while KEY_ values name extras inside an Intent.
 * Actions and extras live in separate namespaces, so pairs such as ACTION_SUCCESS and KEY_SUCCESS,
 * or ACTION_QUERY_IP and KEY_QUERY_IP, can share one string without clashing.
 */
package com.huawei.solar.logger104.globs;

public class GlobsConstant {
    /**
     * 初始化信息Intent Interaction Key
     */
    public static final String LOGGER_104_IP = "LOGGER_104_IP";
    /**
     * BaseCommandService.onStartCommand reads this extra and falls back to port 2434 when it is
     * absent; the IP extra under LOGGER_104_IP has no fallback.
     */
    public static final String LOGGER_104_PORT = "LOGGER_104_PORT";
    /**
     * The value is 0x68 as an int. parseCommon discards incoming bytes until one equals it, and
     * the comparison works with Java's signed bytes because 0x68 is below 0x80.
     */
    public static final int FRAME_START_SYMBOL = '\u0068';
    // 最大线路信息条数
    public static final int MAX_SECOND_LINE = 80;

    /**
     * Action
     */
    public static final String ACTION_SUCCESS = "success";
    /**
     * Besides naming an action, this string is set as the exception tag on the IP input dialog
     * when a connection attempt fails.
     */
    public static final String ACTION_UNSUCCESSFUL = "unsuccessful";
    public static final String ACTION_DEVICE_INFO = "deviceInfo";
    public static final String ACTION_SEND_DATA = "sendData";
    /**
     * ACTION_CONNECT and ACTION_DISCONNECTED are the broadcast actions the connection service
     * sends and ConnectBroadcastReceiver switches on.
     */
    public static final String ACTION_CONNECT = "connect";
    public static final String ACTION_DISCONNECTED = "disconnected";
    public static final String ACTION_SECOND_LINE = "secondLineInfo";

    /**
     * key
     */
    public static final String KEY_SUCCESS = "success";
    public static final String KEY_UNSUCCESSFUL = "unsuccessful";
    public static final String KEY_DEVICE_INFO = "deviceInfo";
    public static final String KEY_VERSION_INFO = "versionInfo";
    public static final String KEY_SEND_DATA = "sendData";
    /**
     * Boolean extra of the ACTION_CONNECT broadcast; the receiver reads it with false as the
     * default, so a missing extra counts as a failed connection.
     */
    public static final String KEY_CONNECT = "connect";
    public static final String KEY_DISCONNECTED = "disconnected";
    public static final String KEY_SECOND_LINE_INFOS = "secondLineInfos";
    public static final String KEY_IS_CLEAR_SECOND_LINE_INFOS = "isClearsecondLineInfos";

    //查询状态为无效才能进行数据配置
    public static final String KEY_INIT_STATUS = "initStatus";

    /**
     * type
     */
    public static final String KEY_TYPE = "type";
    public static final String KEY_CURRENT_VERSION_INFO = "currentVersionInfo";

    //操作基站
    public static final String ACTION_CONFIG_ENDIAN = "configEndian";
    public static final String ACTION_CONFIG_COMMUNICATION_MODE = "configCommunicationMode";
    public static final String ACTION_CONFIG_IP = "configIp";
    public static final String ACTION_CONFIG_SRV_IP = "configSrvIp";
    public static final String ACTION_CONFIG_BAUDRATE = "configBaudrate";
    public static final String ACTION_CONFIG_COMMON_ADDR = "configCommonAddr";
    public static final String ACTION_QUERY_ENDIAN = "queryEndian";
    public static final String ACTION_QUERY_COMMUNICATION_MODE = "queryCommunicationMode";
    public static final String ACTION_QUERY_COMMON_ADDR = "queryCommonAddr";
    public static final String ACTION_QUERY_IP = "queryIp";
    public static final String ACTION_QUERY_SRV_IP = "querySrvIp";
    public static final String ACTION_QUERY_BAUDRATE = "queryBaudrate";
    public static final String ACTION_QUERY_VERSION = "queryVersion";
    public static final String ACTION_QUERY_DEVICE_MAX_CONNECT_NUM = "device_max_connect_num";

    public static final String KEY_ENDIAN = "endian";
    public static final String KEY_COMMUNICATION_MODE = "communicationMode";
    public static final String KEY_IP = "ip";
    public static final String KEY_COMMON_ADDR = "commonAddr";
    public static final String KEY_BAUDRATE = "baudrate";

    public static final String KEY_MODEL = "model";
    public static final String KEY_NAME = "name";
    public static final String KEY_ESN = "esn";

    public static final String ACTION_CONFIG_DEVICE_ESN = "configDeviceEsn";
    public static final String ACTION_CONFIG_DEVICE_MODEL = "configDeviceModel";
    public static final String ACTION_CONFIG_DEVICE_NAME = "configDeviceName";
    public static final String ACTION_CONFIG_DEVICE_TYPE = "configDeviceType";

    public static final String ACTION_VERSION_ROLLBACK = "versionRollback";
    public static final String ACTION_QUERY_INIT_STATUS = "queryInitStatus";

    public static final String ACTION_QUERY_PHONE = "queryPhone";
    public static final String ACTION_CONFIG_PHONE = "configPhone";
    public static final String KEY_PHONE = "phone";
    public static final String KEY_MAX_CONNECT_NUM = "max_connect_num";
    public static final String PNT_SELECT_STATION_ID = "pntstationid";
    public static final String PNT_SELECT_STATION_POSITION = "pntstationPosition";
    public static final String ACTION_QUERY_SECOND_LINE = "querySecondLine";
    public static final String KEY_QUERY_IP = "queryIp";

    public static final String ACTION_REPORT_INIT_STATUS = "reportInitStatus";
    public static final String KEY_QUERY_SRV_IP = "querySrvIp";
    public static final String KEY_QUERY_SRV_PORT = "querySrvPort";

}
