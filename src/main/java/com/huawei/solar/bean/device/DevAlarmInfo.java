package com.huawei.solar.bean.device;

import java.util.List;

/**
 * A device's alarms (/devAlarm/queryDevAlarm) as Gson reads them from the reply: the total and the
 * listed alarms.
 */
public class DevAlarmInfo {
    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String alarmName;
        private long causeId;
        /**
         * 1 serious, 2 important, 3 minor, 4 warning.
         */
        private long levId;
        private long raiseDate;
        /**
         * 1 active, 2 acknowledged, 3 in hand, 4 handled, 5 cleared, 6 restored.
         */
        private int statusId;
        /**
         * Hours from UTC of the place the alarm was raised.
         */
        private int timeZone;
        /**
         * The rest is read by the booster-station alarm page: the device (bay) the alarm is on,
         * the alarm's type, when it recovered (0 while it has not) and the repair suggestion.
         */
        private String devName;
        private String alarmType;
        private long recoverDate;
        private String repairSuggestion;

        public String getAlarmName() {
            return alarmName;
        }

        public long getCauseId() {
            return causeId;
        }

        public long getLevId() {
            return levId;
        }

        public long getRaiseDate() {
            return raiseDate;
        }

        public int getStatusId() {
            return statusId;
        }

        public int getTimeZone() {
            return timeZone;
        }

        public String getDevName() {
            return devName;
        }

        public String getAlarmType() {
            return alarmType;
        }

        public long getRecoverDate() {
            return recoverDate;
        }

        public String getRepairSuggestion() {
            return repairSuggestion;
        }
    }
}
