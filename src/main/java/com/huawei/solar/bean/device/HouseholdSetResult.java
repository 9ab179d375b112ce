/*
 * Gives the reply to a household parameter setting a typed form: HouseholdRequestResult passes the
 * reply text to Gson, which fills data, then its result list, then one ResultBean per list entry.
 * There are no setters, because Gson writes the private fields by reflection and matches each JSON
 * key to a field with the identical name and case. A key missing from an entry leaves its
 * primitive boolean at false, so a false flag alone cannot tell a rejected parameter from one the
 * reply never mentioned. Gson skips reply keys that have no matching field, so those keys survive
 * only in the raw text that HouseholdRequestResult also keeps.
 */
package com.huawei.solar.bean.device;

import java.util.List;

/**
 * Reply to a household inverter parameter setting, parsed by Gson, so the field names are the
 * reply's JSON keys: {"data":{"result":[{"devResult":..,"msg":..,"<parameter key>":true|false,..}]}}.
 */
public class HouseholdSetResult {
    /**
     * Null when the reply has no data object or data is JSON null; check it before calling
     * getResult().
     */
    private DataBean data;

    /**
     * Returns the parsed object itself; nothing replaces it after Gson has filled the field.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Static, so Gson can build it without an enclosing HouseholdSetResult.
     */
    public static class DataBean {
        /**
         * One entry per device. The list is null when data has no result key and empty when the
         * array is empty, so callers must handle both cases before iterating.
         */
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        /**
         * One device's outcome: devResult for the whole setting, msg from the server, and one
         * flag per parameter key that was set.
         */
        public static class ResultBean {
            /**
             * Device-level outcome. It is false both when the reply says false and when the entry
             * has no devResult key.
             */
            private boolean devResult;
            /**
             * Server text for this device; null when the entry has no msg key.
             */
            private String msg;
            /**
             * Each flag below is filled from the key spelled exactly like it: {"OVPro1":true} sets
             * OVPro1, while {"ovPro1":true} matches nothing and leaves the flag false.
             */
            private boolean gridStandardCode;
            private boolean isolation;
            private boolean outputMode;
            private boolean PQMode;
            private boolean errAutoStart;
            private boolean errAutoGridTime;
            private boolean gridRecVolUpper;
            private boolean gridRecVolLower;
            private boolean gridRecFreUpper;
            private boolean gridRecFreLower;
            private boolean reacPowerTriggerV;
            private boolean reacPowerExitV;
            private boolean insulaResisPro;
            private boolean unbalanceVolPro;
            private boolean phaseProPoint;
            private boolean phaseAngleOffPro;
            private boolean TenMinuOVProPoint;
            private boolean TenMinuOVProTime;
            /**
             * Threshold and time outcomes are separate flags, so OVPro1 can be true while
             * OVProTime1 is false for the same device.
             */
            private boolean OVPro1;
            private boolean OVProTime1;
            private boolean OVPro2;
            private boolean OVProTime2;
            private boolean OVPro3;
            private boolean OVProTime3;
            private boolean OVPro4;
            private boolean OVProTime4;
            private boolean UVPro1;
            private boolean UVProTime1;
            private boolean UVPro2;
            private boolean UVProTime2;
            private boolean UVPro3;
            private boolean UVProTime3;
            private boolean UVPro4;
            private boolean UVProTime4;
            private boolean OFPro1;
            private boolean OFProTime1;
            private boolean OFPro2;
            private boolean OFProTime2;
            private boolean UFPro1;
            private boolean UFProTime1;
            private boolean UFPro2;
            private boolean UFProTime2;
            private boolean MPPTMPScanning;
            private boolean MPPTScanInterval;
            private boolean RCDEnhance;
            private boolean reacPowerOutNight;
            private boolean powerQuaOptMode;
            private boolean PVModuleType;
            private boolean crySiliPVCompMode;
            private boolean stringConnection;
            private boolean commuInterOff;
            private boolean commuResumOn;
            /**
             * Carries the outcome of the parameter the request sends as commuInterJudgeTime; it is
             * exposed only through isCommuInterJudgeTime().
             */
            private boolean commuInterTime;
            private boolean softStartTime;
            private boolean AFCI;
            private boolean arcDetecAdapMode;
            private boolean OVGRLinkOff;
            private boolean dryContactFunc;
            private boolean hibernateNight;
            private boolean PLCCommu;
            private boolean delayedAct;
            private boolean stringIntelMonitor;
            private boolean stringDetecRefAsyCoeffi;
            private boolean stringDetecStartPowPer;
            private boolean LVRT;
            private boolean LVRTThreshold;
            private boolean LVRTUndervolProShiled;
            private boolean LVRTReacPowCompPowFac;
            private boolean highVolRideThro;
            private boolean activeIsland;
            private boolean pasIsland;
            private boolean volRiseSup;
            private boolean volRiseSupReacAdjPoint;
            private boolean volRiseSupActAdjPoint;
            private boolean freChangeRatePro;
            private boolean freChangeRateProPoint;
            private boolean freChangeRateProTime;
            private boolean softStaTimeAftGridFail;
            private boolean remotePowerScheduling;
            /**
             * Spelled the same as the request field shelduledInsHoldTime; both spellings must
             * change together or this flag stops parsing.
             */
            private boolean shelduledInsHoldTime;
            private boolean maxActPower;
            private boolean shutAtZeroPowLim;
            private boolean actPowerGradient;
            private boolean actPowerFixedDerateW;
            private boolean actPowerPercentDerate;
            private boolean reactPowerGradient;
            private boolean powerFactor;
            private boolean reactPowerCompensationQS;
            private boolean trgFreOfOverFreDerat;
            private boolean quitFreOfOverFreDerat;
            /**
             * There is no field for groundAbnormalSd, which the request can send, so that key's
             * outcome is not parsed into this bean.
             */
            private boolean recGradOfOverFreDerat;

            /**
             * Every accessor returns what parsing left in its field, which is false or null by
             * default.
             */
            public boolean isDevResult() {
                return devResult;
            }

            public String getMsg() {
                return msg;
            }

            public boolean isGridStandardCode() {
                return gridStandardCode;
            }

            /**
             * Named without the is prefix. Gson fills the field directly, so the accessor name has
             * no effect on parsing, but callers must use this exact name.
             */
            public boolean isolation() {
                return isolation;
            }

            public boolean isOutputMode() {
                return outputMode;
            }

            public boolean isPQMode() {
                return PQMode;
            }

            public boolean isErrAutoStart() {
                return errAutoStart;
            }

            public boolean isErrAutoGridTime() {
                return errAutoGridTime;
            }

            public boolean isGridRecVolUpper() {
                return gridRecVolUpper;
            }

            public boolean isGridRecVolLower() {
                return gridRecVolLower;
            }

            public boolean isGridRecFreUpper() {
                return gridRecFreUpper;
            }

            public boolean isGridRecFreLower() {
                return gridRecFreLower;
            }

            public boolean isReacPowerTriggerV() {
                return reacPowerTriggerV;
            }

            public boolean isReacPowerExitV() {
                return reacPowerExitV;
            }

            public boolean isInsulaResisPro() {
                return insulaResisPro;
            }

            public boolean isUnbalanceVolPro() {
                return unbalanceVolPro;
            }

            public boolean isPhaseProPoint() {
                return phaseProPoint;
            }

            public boolean isPhaseAngleOffPro() {
                return phaseAngleOffPro;
            }

            public boolean isTenMinuOVProPoint() {
                return TenMinuOVProPoint;
            }

            public boolean isTenMinuOVProTime() {
                return TenMinuOVProTime;
            }

            /**
             * Returns false for {"OVPro1":false} and also for an entry that has no OVPro1 key.
             * Only the key check on the raw reply text tells these two cases apart.
             */
            public boolean isOVPro1() {
                return OVPro1;
            }

            public boolean isOVProTime1() {
                return OVProTime1;
            }

            public boolean isOVPro2() {
                return OVPro2;
            }

            public boolean isOVProTime2() {
                return OVProTime2;
            }

            public boolean isOVPro3() {
                return OVPro3;
            }

            public boolean isOVProTime3() {
                return OVProTime3;
            }

            public boolean isOVPro4() {
                return OVPro4;
            }

            public boolean isOVProTime4() {
                return OVProTime4;
            }

            public boolean isUVPro1() {
                return UVPro1;
            }

            public boolean isUVProTime1() {
                return UVProTime1;
            }

            public boolean isUVPro2() {
                return UVPro2;
            }

            public boolean isUVProTime2() {
                return UVProTime2;
            }

            public boolean isUVPro3() {
                return UVPro3;
            }

            public boolean isUVProTime3() {
                return UVProTime3;
            }

            public boolean isUVPro4() {
                return UVPro4;
            }

            public boolean isUVProTime4() {
                return UVProTime4;
            }

            public boolean isOFPro1() {
                return OFPro1;
            }

            public boolean isOFProTime1() {
                return OFProTime1;
            }

            public boolean isOFPro2() {
                return OFPro2;
            }

            public boolean isOFProTime2() {
                return OFProTime2;
            }

            public boolean isUFPro1() {
                return UFPro1;
            }

            public boolean isUFProTime1() {
                return UFProTime1;
            }

            public boolean isUFPro2() {
                return UFPro2;
            }

            public boolean isUFProTime2() {
                return UFProTime2;
            }

            public boolean isMPPTMPScanning() {
                return MPPTMPScanning;
            }

            public boolean isMPPTScanInterval() {
                return MPPTScanInterval;
            }

            public boolean isRCDEnhance() {
                return RCDEnhance;
            }

            public boolean isReacPowerOutNight() {
                return reacPowerOutNight;
            }

            public boolean isPowerQuaOptMode() {
                return powerQuaOptMode;
            }

            /**
             * Keeps the capitalised key in its name: isPVModuleType for the key PVModuleType.
             * Every other accessor also adds is before its key this way, except isolation() and
             * isCommuInterJudgeTime().
             */
            public boolean isPVModuleType() {
                return PVModuleType;
            }

            public boolean isCrySiliPVCompMode() {
                return crySiliPVCompMode;
            }

            public boolean isStringConnection() {
                return stringConnection;
            }

            public boolean isCommuInterOff() {
                return commuInterOff;
            }

            public boolean isCommuResumOn() {
                return commuResumOn;
            }

            // The reply key is commuInterTime, the key DialogUtil looks for in the reply text.
            public boolean isCommuInterJudgeTime() {
                return commuInterTime;
            }

            public boolean isSoftStartTime() {
                return softStartTime;
            }

            public boolean isAFCI() {
                return AFCI;
            }

            public boolean isArcDetecAdapMode() {
                return arcDetecAdapMode;
            }

            public boolean isOVGRLinkOff() {
                return OVGRLinkOff;
            }

            public boolean isDryContactFunc() {
                return dryContactFunc;
            }

            public boolean isHibernateNight() {
                return hibernateNight;
            }

            public boolean isPLCCommu() {
                return PLCCommu;
            }

            public boolean isDelayedAct() {
                return delayedAct;
            }

            public boolean isStringIntelMonitor() {
                return stringIntelMonitor;
            }

            public boolean isStringDetecRefAsyCoeffi() {
                return stringDetecRefAsyCoeffi;
            }

            public boolean isStringDetecStartPowPer() {
                return stringDetecStartPowPer;
            }

            /**
             * The four LVRT flags are independent; LVRT being true says nothing about
             * LVRTThreshold or the two flags that follow it.
             */
            public boolean isLVRT() {
                return LVRT;
            }

            public boolean isLVRTThreshold() {
                return LVRTThreshold;
            }

            public boolean isLVRTUndervolProShiled() {
                return LVRTUndervolProShiled;
            }

            public boolean isLVRTReacPowCompPowFac() {
                return LVRTReacPowCompPowFac;
            }

            public boolean isHighVolRideThro() {
                return highVolRideThro;
            }

            public boolean isActiveIsland() {
                return activeIsland;
            }

            public boolean isPasIsland() {
                return pasIsland;
            }

            public boolean isVolRiseSup() {
                return volRiseSup;
            }

            public boolean isVolRiseSupReacAdjPoint() {
                return volRiseSupReacAdjPoint;
            }

            public boolean isVolRiseSupActAdjPoint() {
                return volRiseSupActAdjPoint;
            }

            public boolean isFreChangeRatePro() {
                return freChangeRatePro;
            }

            public boolean isFreChangeRateProPoint() {
                return freChangeRateProPoint;
            }

            public boolean isFreChangeRateProTime() {
                return freChangeRateProTime;
            }

            public boolean isSoftStaTimeAftGridFail() {
                return softStaTimeAftGridFail;
            }

            public boolean isRemotePowerScheduling() {
                return remotePowerScheduling;
            }

            public boolean isShelduledInsHoldTime() {
                return shelduledInsHoldTime;
            }

            /**
             * The flag says only whether the value was accepted. ResultBean holds booleans and a
             * message only, so the accepted value itself must be taken from what was sent.
             */
            public boolean isMaxActPower() {
                return maxActPower;
            }

            public boolean isShutAtZeroPowLim() {
                return shutAtZeroPowLim;
            }

            public boolean isActPowerGradient() {
                return actPowerGradient;
            }

            public boolean isActPowerFixedDerateW() {
                return actPowerFixedDerateW;
            }

            public boolean isActPowerPercentDerate() {
                return actPowerPercentDerate;
            }

            public boolean isReactPowerGradient() {
                return reactPowerGradient;
            }

            public boolean isPowerFactor() {
                return powerFactor;
            }

            public boolean isReactPowerCompensationQS() {
                return reactPowerCompensationQS;
            }

            public boolean isTrgFreOfOverFreDerat() {
                return trgFreOfOverFreDerat;
            }

            public boolean isQuitFreOfOverFreDerat() {
                return quitFreOfOverFreDerat;
            }

            /**
             * There are no setters, so apart from reflection such as Gson's, a ResultBean cannot
             * be changed after parsing.
             */
            public boolean isRecGradOfOverFreDerat() {
                return recGradOfOverFreDerat;
            }
        }
    }
}
