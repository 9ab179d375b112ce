/*
 * Names the table and columns of the alarm-filter table that DBHelper.onCreate creates as
 * fillter_msg. Each constant's value is the exact SQL identifier, so a value here and the matching
 * column in that CREATE statement must change together.
 */
package com.huawei.solar.database;

/** 
 *DBcolumns
 */
public class DBcolumns
{
    /*------- 告警过滤信息 表 --------*/
    public static final String TABLE_MSG = "fillter_msg";
    
    /**
     * Maps to the autoincrement integer primary key; every other column of this table is text.
     */
    public static final String MSG_ID = "msg_id";
    
    public static final String MSG_STATIONANME = "station_name"; // 厂站名称
    
    public static final String MSG_STATIONCODES = "station_codes";// 厂站code
    
    public static final String MSG_ALARMNAME = "alarm_name"; // 告警名称
    
    // 告警等级
    
    public static final String MSG_ALARMLEVEL = "alarm_level";
    
    // 告警状态
    public static final String MSG_AlARMSTATUS = "alarm_status";
    
    public static final String MSG_ALARMTYPE = "alarm_type"; // 告警类型
    
    public static final String MSG_DEVNAME = "dev_name"; // 设备名称
    
    public static final String MSG_DEVTYPE = "dev_type"; // 设备类型
    
    public static final String MSG_STARTTIEM = "start_time"; // 开始时间
    
    public static final String MSG_ENDTIEM = "end_time"; // 结束时间
    
    public static final String MSG_FILLTERNAME = "fillter_name"; // 自定义过滤器名称
    
    /**
     * A separate column from MSG_ALARMTYPE: this one is named type, that one alarm_type.
     */
    public static final String MSG_TYPE = "type"; // 告警类型
    
    public static final String MSG_USERID = "user_id"; //用户id
    
    public static final String MSG_BAK1 = "msg_bak1";
    
    public static final String MSG_BAK2 = "msg_bak2";
    
    public static final String MSG_BAK3 = "msg_bak3";
    
    public static final String MSG_BAK4 = "msg_bak4";

}
