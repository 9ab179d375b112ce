/*
 * Collects the app's shared constants in one class: permission and broadcast action names, keys
 * for passing patrol-task, station, login and location values, unit labels with the numeric
 * factors for scaling between them, number-format patterns and small display strings. There are no
 * methods, so callers read the public static fields directly. CAM_ORI is the one public static
 * field that is not final, which makes it shared state that any class can change at run time.
 */
package com.huawei.solar.bean;

public class GlobalConstants {
	public final static String PERMISSION_BROADCAS = "com.huawei.solar.permission.BROADCAST";

	public static final String PERMISSION_ACTIVITY_FINISH = "com.iCleanPower.app.permission.ACTIVITY_FINISH";

	/**
	 * 无效数据的显示值
	 */
	public static final String INVALID_DATA = "N/A";

	/**
	 * The leading space lets this be appended straight after a number, so "12" + UNIT_T gives "12
	 * t"; UNIT_TONNE holds the same letter without the space.
	 */
	public static final String UNIT_T = " t";

	public static final String UNIT_M3 = "m³";
	/**
	 * 每个巡检任务，最大上传图片数目
	 */
	public final static int PATROL_IMAGES_MAX = 15;

	public static final String UNIT_KW = " kW";

	/**
	 * The scale factors are doubles, so a division such as 1500 / KW_TO_W yields 1.5 instead of
	 * the 1 that integer division would give.
	 */
	public static final double KW_TO_W = 1000;

	public static final double MW_TO_KW = 1000;
	public static final double GW_TO_MW = 1000;
	/**
	 * GW转KW
	 */
	public static final double GW_TO_KW = 1000000;

	public static final double MW_TO_W = 1000000;

	/**
	 * Each multi-step factor is the product of its steps: GW_TO_KW is 1000 × 1000, and this one
	 * adds another 1000, so 0.002 TW × 1,000,000,000 = 2,000,000 kW.
	 */
	public static final double TW_TO_KW = 1000000000;

	public static final double THOUSAND = 1000;

	/**
	 * Holds 10000, ten times THOUSAND, so dividing 25000 by it gives 2.5.
	 */
	public static final double TEN_HUNDRED = 10000;

	public static final String PERCENT = "%";

	/**
	 * Not final, so any class can reassign it and every reader sees the latest value; it starts at
	 * 90.
	 */
	public static int CAM_ORI = 90;

	public static final String USERMODE = "userMode";

	public static final String ADMIN = "admin";

	public static final String DEMO = "demo";

	/**
	 * Patterns in java.text.DecimalFormat syntax. With no 0 before the point, a zero integer part
	 * is dropped, so 0.5 renders as ".50" and 12.5 as "12.50".
	 */
	public static final String FORMAT_WITH_ZERO = "###.00";
	public static final String FORMAT_WITH_THREE = "###.000";

	/**
	 * A 0 before the point forces one integer digit, and the comma groups thousands, so 1234.5
	 * renders as "1,234.50" and 0.5 as "0.50"; the variants below differ only in the number of
	 * decimal places.
	 */
	public static final String FORMAT_HASHTAG_WITH_ZERO = "###,##0.00";
	public static final String FORMAT_HASHTAG_WITH_THREE = "###,##0.000";
	public static final String FORMAT_HASHTAG_WITH_FIVE = "###,##0.00000";
	public static final String FORMAT_HASHTAG_WITH_ZERO1 = "###,##0.0";

	public static final String FORMAT_HASHTAG = "###,###";

	public static final String FORMAT = "###";

	/**
	 * 巡检任务类型
	 */
	public static final String PATROL_OBJ = "patrolObj";
	/**
	 * 巡检电站ID
	 */
	public static final String PATROL_STATION_ID = "patrolStationId";
	/**
	 * 巡检任务ID
	 */
	public static final String PATROL_TASK_ID = "taskId";

	public final static String YW_STATION_LIST = "stationList";
	public final static String YW_STATION_LIST_SIZE = "stationListSize";

	public final static String XMPP_MSG = "msg";
	public final static String XMPP_MESSAGE_XMLNS = "http://push.example/push/token";

	public final static String REMENBER_PWS = "remenber_pwd";
	public final static String AUTOMATIC_LOGIN = "automatic_login";

	public final static String USER_NAME = "userName";

	public final static String APP_ID = "YOUR_APP_ID";

	public static final String KEY_REMARK = "remark";

	public static final String KEY_RESULT = "result";

	/**
	 * A broadcast reaches a receiver only when both sides use the identical action string, so
	 * these values must stay equal, character for character, to what the receivers filter on.
	 */
	public final static String ACTION_NO_NOTIFICATION = "com.tdtech,wapp.service.push.NO_NOTIFICATION";

	public final static String ACTION_SHOW_NOTIFICATION = "com.tdtech,wapp.service.push.SHOW_NOTIFICATION";

	public final static String ACTION_NOTIFICATION_CLICK = "com.tdtech,wapp.service.push.NOTIFICATION_CLICK";

	public final static String ACTION_CANCEL_NOTIFICATION = "com.tdtech,wapp.service.push.CANCEL_NOTIFICATION";

	public final static String ACTION_SHOW__MISSION_NOTIFICATION = "com.tdtech,wapp.service.push.SHOW__MISSION_NOTIFICATION";
	public final static String ACTION_CANCEL__MISSION_NOTIFICATION = "com.tdtech,wapp.service.push.CANCEL__MISSION_NOTIFICATION";
	public final static String ACTION_SHOW_UPDATE_NOTIFICATION = "com.tdtech,wapp.service.push.SHOW_UPDATE_NOTIFICATION";
	public final static String ACTION_CANCEL_UPDATE_NOTIFICATION = "com.tdtech,wapp.service.push.CANCLE_UPDATE_NOTIFICATION";

	public final static String ACTION_SEND_HEART = "ACTION_SEND_HEART";

	public final static String ACTION_RECEIVE_HEART = "ACTION_RECEIVE_HEART";

	public static final String ACTION_UNLOCKED = "ACTION_UNLOCKED";

	/**
	 * 30 * 1000 is computed as the int 30000 and then widened to long.
	 */
	public final static long HEART_BEAT_INTERVAL = 30 * 1000;

	public final static String WIFI_LOCK_TAG = "WIFI_LOCK_TAG";

	public final static String RELEASE = "release";

	public final static String DEVALARM_SHOW_NOTIFICATION = "com.pinnet.icleanpower.push.SHOW_NOTIFICATION";

	/* 指定字符集编码 UTF-8*/
	public static final String ENCODING = "UTF-8";

	/**
	 * 巡检任务字段
	 */
	public static final String KEY_USER_ID = "userId";
	/**
	 * Holds the same "taskId" as PATROL_TASK_ID, so the two constants name one key.
	 */
	public static final String KEY_TASK_ID = "taskId";
	public static final String KEY_INSPECT_ID = "inspectId";
	public static final String KEY_PATROL_STATUS = "patrolStatus";
	public static final String KEY_DISPERSION_INFO = "dispersionInfo";

	public static final String BLANK_SPACE = " ";
	public static final String BLANK_BR = "&nbsp;<br></br>&nbsp;";
	public static final String ASSETS_INFO = "assets_info";

	public static final String KEY_S_ID = "sId";

	/*
	 * 巡检详情
	 */
	public static final String KEY_PLANT_NAME = "plantName";
	/**
	 * The inner spaces make LEFT_PARENTHESIS + "5" + RIGHT_PARENTHESIS read "( 5 )".
	 */
	public static final String LEFT_PARENTHESIS = "( ";
	public static final String RIGHT_PARENTHESIS = " )";

	/**
	 * SLASH carries spaces and OTHERSLASH does not: "a" + SLASH + "b" gives "a / b", while
	 * OTHERSLASH gives "a/b".
	 */
	public static final String SLASH = " / ";

	public static final String HYPHEN = "-";

	public static final String OTHERSLASH = "/";

	/**
	 * 语言类型
	 */
	public static final String KEY_LANGUAGE_TYPE= "languageType";

	public static final String KEY_STATION_CODES = "stationCodes";

	/**
	 * 光照值单位
	 */
	public static final String WM_TEXT = "W/m²";
	public static final String KWM_TEXT = "kW/m²";
	public static final String MWM_TEXT = "MW/m²";

	/**
	 * Go by the values: UNITKWH holds the power label "kW", and UNITKW holds the energy label
	 * "kWh".
	 */
	public static final String UNITKWH = "kW";

	public static final String UNITKWM2 = "kWh/㎡";

	public static final String UNITKW = "kWh";

	/**
	 * 巡检
	 */
	public static final String GPS_BROADCAST = "gps_update";

	private static final String TAG = "PatrolStationGis";

	/**
	 * 本地存储照片路径
	 */
	private final String KEY_CAMERA_PATH = "cameraPath";

	/**
	 * 显示巡检任务上限 为 99+
	 */
	public final static String SHOW99 = "99+";

	/**
	 * 单位 G W
	 */
	public static final String GW_TEXT = "GW";
	public static final String MW_TEXT = "MW";
	public static final String KW_TEXT = "kW";
	public static final String TW_TEXT = "TW";

	/**
	 * APP退出
	 */

	public final static String ACTION_APP_EXIT = "ACTION_ICLEANPOWER_APP_EXIT";

	/**
	 * 经纬度
	 */
	public final static String LATITUDE = "latitude ";

	public final static String LONGITUDE = "longitude";

	public final static String START_LOCATION = "start_location";

	public final static String END_LOCATION = "end_location";

	public final static String MODEL_EP820 = "EP820";

	/**
	 * 货币符号 金额
	 */
	public static final String UNIT_RMB = "¥";

	/**
	 * 美元符号
	 */
	public static final String UNIT_DOLLAR = "$";

	/**
	 * 吨数 t
	 */
	public static final String UNIT_TONNE = "t";

}
