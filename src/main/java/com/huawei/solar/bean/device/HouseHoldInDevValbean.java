/*
 * Models the parameter-value reply for a household inverter as plain fields that Gson fills by
 * reflection, with no setters or logic. The top-level data object splits into four groups of one
 * class each. Under Gson's default naming, each field takes the JSON key with its exact spelling
 * and case. Because values stay Strings, callers parse numbers and modes where they use them, and
 * an absent group or key reads back as null.
 */
package com.huawei.solar.bean.device;

/**
 * A household inverter's current parameter values (/devManager/getDevParamVal) as Gson reads the
 * reply: data holds one group per settings page, each value as the text the device reported.
 */
public class HouseHoldInDevValbean {
    /**
     * Stays null when the reply has no data key, so callers should check it before calling any
     * group getter.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Declared static so that Gson can create it, and the group classes inside it, without an
     * enclosing instance.
     */
    public static class DataBean {
        /**
         * The group fields match the keys powerGridParam, protectParam, characterParam and
         * powerRegulateParam; renaming one leaves that whole group null with no error raised.
         */
        private PowerGridParamBean powerGridParam;
        private ProtectParamBean protectParam;
        private CharacterParamBean characterParam;
        private PowerRegulateParamBean powerRegulateParam;

        /**
         * Each group getter returns the parsed group object, or null when the reply omitted that
         * group.
         */
        public PowerGridParamBean getPowerGridParam() {
            return powerGridParam;
        }

        public ProtectParamBean getProtectParam() {
            return protectParam;
        }

        public CharacterParamBean getCharacterParam() {
            return characterParam;
        }

        public PowerRegulateParamBean getPowerRegulateParam() {
            return powerRegulateParam;
        }

        /**
         * Grid parameters.
         */
        public static class PowerGridParamBean {
            /**
             * Gson reads a JSON number or boolean into a String field as its text, so both 50 and
             * "50" arrive here as "50".
             */
            private String errAutoGridTime;
            private String errAutoStart;
            /**
             * gridRecFreLower/Upper and gridRecVolLower/Upper are separate strings; this class
             * does not check that a lower value sits below its upper one.
             */
            private String gridRecFreLower;
            private String gridRecFreUpper;
            private String gridRecVolLower;
            private String gridRecVolUpper;
            /**
             * This arrives as text while GridStandardCode.getValue() is an int, so matching the
             * two needs Integer.parseInt, which throws NumberFormatException on null or
             * non-numeric text.
             */
            private String gridStandardCode;
            private String isolation;
            private String outputMode;
            /**
             * PQMode keeps its capital letters because Gson's default matching is case-sensitive;
             * a field named pqMode would never be filled.
             */
            private String PQMode;
            private String reacPowerExitV;
            /**
             * reacPowerTriggerV and reacPowerExitV are separate strings, and nothing here checks
             * how the two values relate.
             */
            private String reacPowerTriggerV;

            public String getErrAutoGridTime() {
                return errAutoGridTime;
            }

            public String getErrAutoStart() {
                return errAutoStart;
            }

            public String getGridRecFreLower() {
                return gridRecFreLower;
            }

            public String getGridRecFreUpper() {
                return gridRecFreUpper;
            }

            public String getGridRecVolLower() {
                return gridRecVolLower;
            }

            public String getGridRecVolUpper() {
                return gridRecVolUpper;
            }

            public String getGridStandardCode() {
                return gridStandardCode;
            }

            public String getIsolation() {
                return isolation;
            }

            public String getOutputMode() {
                return outputMode;
            }

            public String getPQMode() {
                return PQMode;
            }

            public String getReacPowerExitV() {
                return reacPowerExitV;
            }

            /**
             * Like every getter in these groups, this returns the reported text unchanged, with no
             * trimming, parsing or default applied.
             */
            public String getReacPowerTriggerV() {
                return reacPowerTriggerV;
            }
        }

        /**
         * Protection parameters.
         */
        public static class ProtectParamBean {
            /**
             * The numbered families come in fixed counts: OVPro1–4 with OVProTime1–4, UVPro1–4
             * with UVProTime1–4, OFPro1–2 with OFProTime1–2, and UFPro1–2 with UFProTime1–2. Each
             * level is a separate key.
             */
            private String insulaResisPro;
            /**
             * Upper-case starts like OFPro1 mirror the reply's keys letter for letter;
             * lower-casing a field to follow Java style would stop Gson from filling it.
             */
            private String OFPro1;
            private String OFPro2;
            private String OFProTime1;
            private String OFProTime2;
            private String OVPro1;
            private String OVPro2;
            private String OVPro3;
            private String OVPro4;
            private String OVProTime1;
            private String OVProTime2;
            private String OVProTime3;
            private String OVProTime4;
            /**
             * phaseAngleOffPro and phaseProPoint are independent keys, and either may be null
             * while the other is set.
             */
            private String phaseAngleOffPro;
            private String phaseProPoint;
            /**
             * TenMinuOVProPoint and TenMinuOVProTime begin with a capital T while neighbours such
             * as phaseProPoint do not; each must match its key's case exactly.
             */
            private String TenMinuOVProPoint;
            private String TenMinuOVProTime;
            private String UFPro1;
            private String UFPro2;
            private String UFProTime1;
            private String UFProTime2;
            private String UVPro1;
            private String UVPro2;
            private String UVPro3;
            private String UVPro4;
            private String UVProTime1;
            private String UVProTime2;
            private String UVProTime3;
            private String UVProTime4;
            /**
             * Gson does not depend on field order, so fields in any group can be reordered without
             * changing what is parsed.
             */
            private String unbalanceVolPro;

            public String getInsulaResisPro() {
                return insulaResisPro;
            }

            /**
             * Getter names keep the key's casing after get, e.g. getOFPro1 for OFPro1, so a search
             * for the key finds both the field and its getter.
             */
            public String getOFPro1() {
                return OFPro1;
            }

            public String getOFPro2() {
                return OFPro2;
            }

            public String getOFProTime1() {
                return OFProTime1;
            }

            public String getOFProTime2() {
                return OFProTime2;
            }

            public String getOVPro1() {
                return OVPro1;
            }

            public String getOVPro2() {
                return OVPro2;
            }

            public String getOVPro3() {
                return OVPro3;
            }

            public String getOVPro4() {
                return OVPro4;
            }

            public String getOVProTime1() {
                return OVProTime1;
            }

            public String getOVProTime2() {
                return OVProTime2;
            }

            public String getOVProTime3() {
                return OVProTime3;
            }

            public String getOVProTime4() {
                return OVProTime4;
            }

            public String getPhaseAngleOffPro() {
                return phaseAngleOffPro;
            }

            public String getPhaseProPoint() {
                return phaseProPoint;
            }

            public String getTenMinuOVProPoint() {
                return TenMinuOVProPoint;
            }

            public String getTenMinuOVProTime() {
                return TenMinuOVProTime;
            }

            public String getUFPro1() {
                return UFPro1;
            }

            public String getUFPro2() {
                return UFPro2;
            }

            public String getUFProTime1() {
                return UFProTime1;
            }

            public String getUFProTime2() {
                return UFProTime2;
            }

            public String getUVPro1() {
                return UVPro1;
            }

            public String getUVPro2() {
                return UVPro2;
            }

            public String getUVPro3() {
                return UVPro3;
            }

            public String getUVPro4() {
                return UVPro4;
            }

            public String getUVProTime1() {
                return UVProTime1;
            }

            public String getUVProTime2() {
                return UVProTime2;
            }

            public String getUVProTime3() {
                return UVProTime3;
            }

            public String getUVProTime4() {
                return UVProTime4;
            }

            /**
             * Returns the text as reported; a reply that omits unbalanceVolPro gives null here,
             * not an empty string.
             */
            public String getUnbalanceVolPro() {
                return unbalanceVolPro;
            }
        }

        /**
         * Feature parameters.
         */
        public static class CharacterParamBean {
            /**
             * Gson skips any reply key that has no field here and leaves any field whose key is
             * missing at null. A new device parameter therefore needs a new field before it shows
             * up.
             */
            private String AFCI;
            private String activeIsland;
            private String arcDetecAdapMode;
            private String commuInterOff;
            private String commuInterTime;
            private String commuResumOn;
            private String crySiliPVCompMode;
            private String delayedAct;
            private String dryContactFunc;
            private String freChangeRatePro;
            private String freChangeRateProPoint;
            private String freChangeRateProTime;
            private String groundAbnormalSd;
            private String hibernateNight;
            private String highVolRideThro;
            /**
             * The four LVRT-prefixed fields are independent keys; any of them can be present while
             * the others are null.
             */
            private String LVRT;
            private String LVRTReacPowCompPowFac;
            private String LVRTThreshold;
            private String LVRTUndervolProShiled;
            /**
             * Several keys are wholly or partly upper case (AFCI, LVRT, MPPTMPScanning,
             * OVGRLinkOff, PLCCommu, PVModuleType, RCDEnhance), and each field keeps that case so
             * its key matches.
             */
            private String MPPTMPScanning;
            private String MPPTScanInterval;
            private String OVGRLinkOff;
            private String PLCCommu;
            private String PVModuleType;
            private String pasIsland;
            private String powerQuaOptMode;
            private String RCDEnhance;
            private String reacPowerOutNight;
            /**
             * softStaTimeAftGridFail and softStartTime are separate keys, each kept as text even
             * when the reply sends a number.
             */
            private String softStaTimeAftGridFail;
            private String softStartTime;
            private String stringConnection;
            private String stringDetecRefAsyCoeffi;
            private String stringDetecStartPowPer;
            private String stringIntelMonitor;
            /**
             * volRiseSup and its two AdjPoint fields are read independently, and nothing here ties
             * the two points to volRiseSup.
             */
            private String volRiseSup;
            private String volRiseSupActAdjPoint;
            private String volRiseSupReacAdjPoint;

            /**
             * A flag-like value stays text here, so callers compare strings or parse it first.
             */
            public String getAFCI() {
                return AFCI;
            }

            public String getActiveIsland() {
                return activeIsland;
            }

            public String getArcDetecAdapMode() {
                return arcDetecAdapMode;
            }

            public String getCommuInterOff() {
                return commuInterOff;
            }

            public String getCommuInterTime() {
                return commuInterTime;
            }

            public String getCommuResumOn() {
                return commuResumOn;
            }

            public String getCrySiliPVCompMode() {
                return crySiliPVCompMode;
            }

            public String getDelayedAct() {
                return delayedAct;
            }

            public String getDryContactFunc() {
                return dryContactFunc;
            }

            public String getFreChangeRatePro() {
                return freChangeRatePro;
            }

            public String getFreChangeRateProPoint() {
                return freChangeRateProPoint;
            }

            public String getFreChangeRateProTime() {
                return freChangeRateProTime;
            }

            public String getGroundAbnormalSd() {
                return groundAbnormalSd;
            }

            public String getHibernateNight() {
                return hibernateNight;
            }

            public String getHighVolRideThro() {
                return highVolRideThro;
            }

            public String getLVRT() {
                return LVRT;
            }

            public String getLVRTReacPowCompPowFac() {
                return LVRTReacPowCompPowFac;
            }

            public String getLVRTThreshold() {
                return LVRTThreshold;
            }

            public String getLVRTUndervolProShiled() {
                return LVRTUndervolProShiled;
            }

            public String getMPPTMPScanning() {
                return MPPTMPScanning;
            }

            public String getMPPTScanInterval() {
                return MPPTScanInterval;
            }

            public String getOVGRLinkOff() {
                return OVGRLinkOff;
            }

            public String getPLCCommu() {
                return PLCCommu;
            }

            public String getPVModuleType() {
                return PVModuleType;
            }

            public String getPasIsland() {
                return pasIsland;
            }

            public String getPowerQuaOptMode() {
                return powerQuaOptMode;
            }

            public String getRCDEnhance() {
                return RCDEnhance;
            }

            public String getReacPowerOutNight() {
                return reacPowerOutNight;
            }

            public String getSoftStaTimeAftGridFail() {
                return softStaTimeAftGridFail;
            }

            public String getSoftStartTime() {
                return softStartTime;
            }

            public String getStringConnection() {
                return stringConnection;
            }

            public String getStringDetecRefAsyCoeffi() {
                return stringDetecRefAsyCoeffi;
            }

            public String getStringDetecStartPowPer() {
                return stringDetecStartPowPer;
            }

            public String getStringIntelMonitor() {
                return stringIntelMonitor;
            }

            public String getVolRiseSup() {
                return volRiseSup;
            }

            public String getVolRiseSupActAdjPoint() {
                return volRiseSupActAdjPoint;
            }

            public String getVolRiseSupReacAdjPoint() {
                return volRiseSupReacAdjPoint;
            }
        }

        /**
         * Power regulation parameters.
         */
        public static class PowerRegulateParamBean {
            /**
             * These power figures carry no unit in this class; they arrive as text in whatever
             * unit the reply uses.
             */
            private String actPowerFixedDerateW;
            private String actPowerGradient;
            private String actPowerPercentDerate;
            private String maxActPower;
            private String maxApparentPower;
            /**
             * A power factor such as "0.95" must go through Double.parseDouble before use; a
             * missing value is null, and Double.parseDouble(null) throws NullPointerException.
             */
            private String powerFactor;
            private String quitFreOfOverFreDerat;
            private String reactPowerCompensationQS;
            private String reactPowerGradient;
            /**
             * recGradOfOverFreDerat, quitFreOfOverFreDerat and trgFreOfOverFreDerat share the
             * OverFreDerat suffix but are independent strings; this class checks neither their
             * order nor how they relate.
             */
            private String recGradOfOverFreDerat;
            private String remotePowerScheduling;
            private String shelduledInsHoldTime;
            private String shutAtZeroPowLim;
            private String trgFreOfOverFreDerat;

            /**
             * The bean has no setters, so its values change only when Gson parses a new reply into
             * a new object.
             */
            public String getActPowerFixedDerateW() {
                return actPowerFixedDerateW;
            }

            public String getActPowerGradient() {
                return actPowerGradient;
            }

            public String getActPowerPercentDerate() {
                return actPowerPercentDerate;
            }

            public String getMaxActPower() {
                return maxActPower;
            }

            public String getMaxApparentPower() {
                return maxApparentPower;
            }

            public String getPowerFactor() {
                return powerFactor;
            }

            public String getQuitFreOfOverFreDerat() {
                return quitFreOfOverFreDerat;
            }

            public String getReactPowerCompensationQS() {
                return reactPowerCompensationQS;
            }

            public String getReactPowerGradient() {
                return reactPowerGradient;
            }

            public String getRecGradOfOverFreDerat() {
                return recGradOfOverFreDerat;
            }

            public String getRemotePowerScheduling() {
                return remotePowerScheduling;
            }

            public String getShelduledInsHoldTime() {
                return shelduledInsHoldTime;
            }

            public String getShutAtZeroPowLim() {
                return shutAtZeroPowLim;
            }

            /**
             * Fields are private, so callers read values only through getters like this one; a
             * field added to any group also needs its own getter.
             */
            public String getTrgFreOfOverFreDerat() {
                return trgFreOfOverFreDerat;
            }
        }
    }
}
