/*
 * Shared constants: a preferences file name, string keys and action names, and numeric or string
 * codes for alarm levels and states, module types, station states and types, patrol progress and
 * results, and message types. Nested holder classes group the codes by topic. Every value is a
 * compile-time constant, so callers inline it and changing one requires recompiling those callers.
 * Several groups reuse the same numbers, such as 1 and 2 in both PatrolResult and StepCode, so a
 * code has meaning only together with its group.
 */
package com.huawei.solar.bean;

public class Constant {

	/**自定义共享参数文件名字**/
	public static final String sharedPreName = "tempData";

	/**
	 * Keys under which an inspection id and a completion flag are stored and read back; writer and
	 * reader must use these same constants because lookups match on exact text.
	 */
	public static final String KEY_INSPECT_ID = "inspectId";
	public static final String KEY_IF_COMP = "ifComp";

	/**
	 * Markers for which screen started the next one. Renaming the constant changes nothing at
	 * runtime, but changing its string changes every key built from it.
	 */
	public static final String JUMP_FROM_WORK_LIST = "ifFromWorkList";

	public static final String JUMP_FROM_MAP = "jumpFromMap";

	/**
	 * Action names for patrol and defect updates; a sender and a listener match only when both use
	 * the same constant's text.
	 */
	public static final String ACTION_PATROL_UPDATE = "PatrolStatusUpdate";

	public static final String ACTION_DEFECTS_UPDATE = "DefectsUpdate";

	/**
	 * 告警级别：重要
	 */
	public static final int SERIOUS_ALARM = 1;
	/**
	 * 告警级别：重大
	 */
	public static final int IMPORTANT_ALARM = 2;
	/**
	 * 告警级别：次要
	 */
	public static final int SECONDARY_ALARM = 3;
	/**
	 * 告警级别：提示
	 */
	public static final int TOAST_ALARM = 4;

	/** 信号更换 */
	public static final int CHANGE_SIGNAL = 1;
	/** 异常告警 */
	public static final int ABNORMAL_ALARM = 2;
	/** 保护事件 */
	public static final int PROTECTION_EVENT = 3;
	/** 通讯状态异常 */
	public static final int COMMUNICATION_STATE = 4;
	/** 通知信息 */
	public static final int NOTIFY_INFORMATION = 5;
	
	/**
	 * Declared as an inner, non-static class, yet it may hold these static fields because each is
	 * a compile-time constant. Callers read them as Constant.AlarmStatusID.X without any instance.
	 */
	public class AlarmStatusID
	{
		/**
		 * 告警状态：活动
		 */
		public static final int ALARM_STATUS_ACTIVE = 1;

		/**
		 * 告警状态：确认
		 */
		public static final int ALARM_STATUS_ACKED = 2;

		/**
		 * 告警状态：处理中
		 */
		public static final int ALARM_STATUS_PROCESSING = 3;

		/**
		 * 告警状态：已处理
		 */
		public static final int ALARM_STATUS_PROCESSED = 4;

		/**
		 * 告警状态：清除
		 */
		public static final int ALARM_STATUS_CLEARED = 5;

		/**
		 * 告警状态：恢复
		 */
		public static final int ALARM_STATUS_RECOVERED = 6;
	}

	/**
	 * This set differs from the top-level alarm constants: there 1 to 4 are four grades, here 1 to
	 * 3 are grades and 4 means all levels. ALARM_LEVEL_UNKNOW is -1, outside both ranges, so it
	 * never collides with a real level.
	 */
	public class AlarmLevel
	{
		/**
		 * 告警级别:重要
		 */
		public static final int ALARM_LEVEL_IMPORTANT = 1;

		/**
		 * 告警级别:一般
		 */
		public static final int ALARM_LEVEL_COMMON = 2;

		/**
		 * 告警级别:提示
		 */
		public static final int ALARM_LEVEL_TIPS = 3;

		/**
		 * 告警级别:全部级别
		 */
		public static final int ALARM_LEVEL_ALL = 4;

		/**
		 * 告警级别:待定
		 */
		public static final int ALARM_LEVEL_UNKNOW = -1;// 异常情况
	}
	/**
	 * 组件类型
	 **/
	public class ModuleType {
		/** 多晶组件 **/
		public static final String POLYCRYSTAL = "1";
		/** 单晶组件 **/
		public static final String MONOCRYSTAL = "2";
		/** 黑色单晶组件 **/
		public static final String BLACK_MONOCRYSTAL = "3";
		/** 黑色多晶组件 **/
		public static final String BLACK_POLYCRYSTAL = "4";
		/** 双玻组件 **/
		public static final String DOULE_GLASS_MOUDLE = "5";
		/** 双玻多晶组件 **/
		public static final String DOULE_GLASS_POLYCRYSTAL = "6";
		/** 双玻单晶组件 **/
		public static final String DOULE_GLASS_MONOCRYSTAL = "7";
		/** 白色背板双玻组件 **/
		public static final String WHITE_DOULE_GLASS_MOUDLE = "8";
		/** 透明背板双玻组件 **/
		public static final String TRANSPARENTT_DOULE_GLASS_MOUDLE = "9";
		/** 双玻兼容1500V组件 **/
		public static final String DOULE_GLASS_1500_MOUDLE = "10";
		/** 双玻兼容1501V组件 **/
		public static final String DOULE_GLASS_1501_MOUDLE = "11";
		/** 双玻兼容1502V组件 **/
		public static final String DOULE_GLASS_1502_MOUDLE = "12";
		/** 双玻兼容1503V组件 **/
		public static final String DOULE_GLASS_1503_MOUDLE = "13";
		/** 双玻兼容1504V组件 **/
		public static final String DOULE_GLASS_1504_MOUDLE = "14";
		/** 双玻兼容1505V组件 **/
		public static final String DOULE_GLASS_1505_MOUDLE = "15";
		/** 双玻兼容1506V组件 **/
		public static final String DOULE_GLASS_1506_MOUDLE = "16";
		/** 双玻兼容1507V组件 **/
		public static final String DOULE_GLASS_1507_MOUDLE = "17";
		/** 双玻兼容1508V组件 **/
		public static final String DOULE_GLASS_1508_MOUDLE = "18";
		/** 双玻兼容1509V组件 **/
		public static final String DOULE_GLASS_1509_MOUDLE = "19";
		/** 日版单晶组件 **/
		public static final String JAP_VER_MONOCRYSTAL = "20";
		/** 4线单晶组件 **/
		public static final String FOUR_WIRE_MONOCRYSTAL = "21";
		/** 单晶4栅60组件 **/
		public static final String MONOCRYSTAL_FOUR_GRID_60 = "22";
		/** 单晶4栅72组件 **/
		public static final String MONOCRYSTAL_FOUR_GRID_72 = "23";
		/** 多晶4栅60组件 **/
		public static final String POLYCRYSTAL_FOUR_GRID_60 = "24";
		/** 多晶4栅72组件 **/
		public static final String POLYCRYSTAL_FOUR_GRID_72 = "25";
		/** 双玻高效组件 **/
		public static final String EFFICIENT_MOUDLE = "26";
	}

	/**
	 *  站点在线状态
	 * */
	public static final class StationState{
		/** 在线 */
		public static final int ONLINE = 0;
		/** 建设中 */
		public static final int BUILDING = 1;
		/** 未建设 */
		public static final int UNBUILD = 2;
		/** 已合并 */
		public static final int MERGER = 3;
	}

	/**
	 *  站点类型
	 * */
	public static final class StationType{
		/** 地面 */
		public static final int GROUND = 1;
		/** 分布 */
		public static final int DISTRIBUTION = 2;
	}


	/**站点id**/
	public static final String STATION_ID = "stationId";
	/**站点code**/
	public static final String STATION_CODE = "stationCode";
	/**站点经纬度**/
	public static final String STATION_LA_LO = "lalo";
	/**
	 *  巡检点提交状态
	 **/
	public static final class PatrolStatus{
		/** 待巡检 */
		public static final int TO_BE_PATROL = 1;
		/** 正在巡检, 本地文件 */
		public static final int PATROLLING = 2;
		/** 已巡检 */
		public static final int PATROLLED = 3;
		/** 正在巡检, 已保存到服务器 */
		public static final int PATROLLING_SAVE = 4;
	}

	/**
	 *  巡检结果
	 **/
	public static final class PatrolResult {
		/** 完成 */
		public static final int COMPLETE = 1;
		/** 部分完成 */
		public static final int ABORT = 2;
	}

	/**
	 *  子步骤上报状态
	 **/
	public static final class StepCode {
		/** 完成 */
		public static final int COMPLETE = 1;
		/** 部分完成 */
		public static final int ABORT = 2;
	}

	/**
	 *  巡检项保修情况
	 **/
	public static final class PatrolItemResult {
		/** 无缺陷 */
		public static final int NORMAL = 1;
		/** 有缺陷 */
		public static final int ABNORMAL = 2;
	}
	
	/**
	 *  巡检点状态
	 **/
	public static final class PatrolTaskStatus {
		/** 巡检任务进行中 */
		public static final int ONGOING = 1;
		/** 巡检任务完成*/
		public static final int FINISH = 2;
	}

	/**
	 *  消息类型
	 *  ID(1-告警 2-巡检 3-通知 4-有更新 5-设备告警 -10-全部)
	 **/
	public static final class InforMationType
	{
		/**
		 * 告警消息ID
		 *
		 */
		public static final int DEFECT = 1;

		/***
		 * 巡检消息ID
		 */
		public static final int PATROL = 2;

		/***
		 * 通知消息ID
		 */
		public static final int NOTICE = 3;

		/***
		 * 更新消息ID
		 */
		public static final int UPDATE = 4;

		/***
		 * 设备告警消息ID
		 */
		public static final int DEVALARM = 5;

		/***
		 *全部消息ID
		 */
		public static final int ALL = -10;
	}
}
