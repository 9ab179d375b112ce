/*
 * Mirrors the nested JSON of an inverter parameter reply, so one Gson call on the whole reply text
 * fills every level. The data key leads to DataBean, its params key to four groups, and each group
 * key to one ParamItem. There is no logic and no setter anywhere, only fields and getters. A
 * caller walks data, then params, then a group, then an item, and any level whose key is absent is
 * null, so each step needs a null check.
 */
package com.huawei.solar.bean.device;

import java.util.List;

/**
 * What a household inverter model lets the user set (/devManager/getDevParams), as Gson reads the
 * reply: the grid standard codes, the inverter's type data and, per settings page, one entry per
 * parameter telling whether it is shown and its bounds.
 */
public class DevParamsBean {
    /**
     * Gson skips keys that have no matching field, so of the whole reply only data is kept.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * One parameter's definition. The bounds are either absolute (max, min) or relative to the
     * grid's nominal voltage or frequency (maxCalc, minCalc, e.g. "1.1@@*@@vn").
     */
    public static class ParamItem {
        /**
         * Gson matches the JSON key isShow to this field by name. When the key is absent it reads
         * false, the same as an explicit false.
         */
        private boolean isShow;
        /**
         * A flag separate from isShow; like every boolean in this file, it reads false when its
         * key is missing.
         */
        private boolean isShowInt;
        /**
         * Flags read from the reply next to the bounds. Nothing here ties containsMax to max being
         * non-null, so a caller checks both the flag and the text.
         */
        private boolean containsMax;
        private boolean containsMin;
        /**
         * Bounds are text, so the caller parses them. "600" parses to 600.0, while a null or
         * non-numeric text would throw NumberFormatException when parsed.
         */
        private String max;
        private String min;
        /**
         * Operand names such as vn match the fields of GridStandardCodeBean, so the chosen
         * standard supplies the number; read as 1.1 times vn, a vn of 230 gives 253.
         */
        private String maxCalc;
        private String minCalc;

        public boolean isShow() {
            return isShow;
        }

        public boolean isShowInt() {
            return isShowInt;
        }

        public boolean isContainsMax() {
            return containsMax;
        }

        public boolean isContainsMin() {
            return containsMin;
        }

        public String getMax() {
            return max;
        }

        public String getMin() {
            return min;
        }

        public String getMaxCalc() {
            return maxCalc;
        }

        public String getMinCalc() {
            return minCalc;
        }
    }

    /**
     * Static, like every nested class in this file, because Gson cannot build a non-static inner
     * class without an instance of its enclosing class.
     */
    public static class DataBean {
        /**
         * The key gridStandardCode also appears in PowerGridParamBean, there as a ParamItem. Gson
         * keeps the two apart because each belongs to its own class.
         */
        private List<GridStandardCodeBean> gridStandardCode;
        private InvTypeInfoBean invTypeInfo;
        /**
         * Holds the four settings groups; if it is absent from the reply, getParams returns null.
         */
        private ParamsBean params;

        public List<GridStandardCodeBean> getGridStandardCode() {
            return gridStandardCode;
        }

        public InvTypeInfoBean getInvTypeInfo() {
            return invTypeInfo;
        }

        public ParamsBean getParams() {
            return params;
        }

        /**
         * One grid standard: its code value and name, nominal voltage and frequency, and which
         * protection settings it relates to.
         */
        public static class GridStandardCodeBean {
            /**
             * The standard's code as a number. A missing key reads 0, which a caller cannot tell
             * from a real code of 0.
             */
            private int value;
            private String name;
            private String description;
            /**
             * vn and fn read 0.0 when absent, so any bound computed from them also comes out 0,
             * since 1.1 times 0 is 0.
             */
            private double vn;
            private double fn;
            private boolean haveNLine;
            /**
             * Read from the key isShow, like ParamItem's flag, but the getter here is named
             * isIsShow.
             */
            private boolean isShow;
            /**
             * The key starts lower case here, tenMinuOVProV1, while ProtectParamBean's
             * TenMinuOVProPoint and TenMinuOVProTime start upper case. Each must be kept exactly
             * as written.
             */
            private boolean tenMinuOVProV1;
            /**
             * Text fields that stay null when their keys are absent.
             */
            private String invCodeRela;
            private String location;
            /**
             * Four text fields ending in OV, UV, OF and UF, the same endings as the stems of
             * OVPro1, UVPro1, OFPro1 and UFPro1 in ProtectParamBean.
             */
            private String proRelaOV;
            private String proRelaUV;
            private String proRelaOF;
            private String proRelaUF;

            public int getValue() {
                return value;
            }

            public String getName() {
                return name;
            }

            public String getDescription() {
                return description;
            }

            public double getVn() {
                return vn;
            }

            public double getFn() {
                return fn;
            }

            public boolean isHaveNLine() {
                return haveNLine;
            }

            public boolean isIsShow() {
                return isShow;
            }

            public boolean isTenMinuOVProV1() {
                return tenMinuOVProV1;
            }

            public String getInvCodeRela() {
                return invCodeRela;
            }

            public String getLocation() {
                return location;
            }

            public String getProRelaOV() {
                return proRelaOV;
            }

            public String getProRelaUV() {
                return proRelaUV;
            }

            public String getProRelaOF() {
                return proRelaOF;
            }

            public String getProRelaUF() {
                return proRelaUF;
            }
        }

        public static class InvTypeInfoBean {
            /**
             * Only pmax is taken from invTypeInfo, and Gson skips any other key there. When
             * absent, it reads 0.0.
             */
            private double pmax;

            public double getPmax() {
                return pmax;
            }
        }

        /**
         * One field per group, each a key of params; a group missing from the reply leaves its
         * getter null.
         */
        public static class ParamsBean {
            private PowerGridParamBean powerGridParam;
            private ProtectParamBean protectParam;
            private CharacterParamBean characterParam;
            private PowerRegulateParamBean powerRegulateParam;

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
                 * Every field in the groups below is a ParamItem found by its exact key. A key
                 * absent from the reply makes the getter return null rather than an item whose
                 * isShow is false, so a caller checks for null before reading isShow.
                 */
                private ParamItem errAutoGridTime;
                private ParamItem errAutoStart;
                private ParamItem gridRecFreLower;
                private ParamItem gridRecFreUpper;
                private ParamItem gridRecVolLower;
                private ParamItem gridRecVolUpper;
                private ParamItem gridStandardCode;
                private ParamItem isolation;
                private ParamItem outputMode;
                /**
                 * The key is PQMode, with capitals at the start. Gson's matching is
                 * case-sensitive, so a key pqMode would leave this null.
                 */
                private ParamItem PQMode;
                private ParamItem reacPowerExitV;
                private ParamItem reacPowerTriggerV;

                public ParamItem getErrAutoGridTime() {
                    return errAutoGridTime;
                }

                public ParamItem getErrAutoStart() {
                    return errAutoStart;
                }

                public ParamItem getGridRecFreLower() {
                    return gridRecFreLower;
                }

                public ParamItem getGridRecFreUpper() {
                    return gridRecFreUpper;
                }

                public ParamItem getGridRecVolLower() {
                    return gridRecVolLower;
                }

                public ParamItem getGridRecVolUpper() {
                    return gridRecVolUpper;
                }

                public ParamItem getGridStandardCode() {
                    return gridStandardCode;
                }

                public ParamItem getIsolation() {
                    return isolation;
                }

                public ParamItem getOutputMode() {
                    return outputMode;
                }

                public ParamItem getPQMode() {
                    return PQMode;
                }

                public ParamItem getReacPowerExitV() {
                    return reacPowerExitV;
                }

                public ParamItem getReacPowerTriggerV() {
                    return reacPowerTriggerV;
                }
            }

            /**
             * Protection parameters.
             */
            public static class ProtectParamBean {
                /**
                 * Each numbered step has its own field: OVPro1 to OVPro4 and UVPro1 to UVPro4 with
                 * four times each, and OFPro1, OFPro2, UFPro1 and UFPro2 with two times each. A
                 * step the server sent beyond these would have no field and be dropped.
                 */
                private ParamItem insulaResisPro;
                private ParamItem OFPro1;
                private ParamItem OFPro2;
                private ParamItem OFProTime1;
                private ParamItem OFProTime2;
                private ParamItem OVPro1;
                private ParamItem OVPro2;
                private ParamItem OVPro3;
                private ParamItem OVPro4;
                private ParamItem OVProTime1;
                private ParamItem OVProTime2;
                private ParamItem OVProTime3;
                private ParamItem OVProTime4;
                private ParamItem phaseAngleOffPro;
                private ParamItem phaseProPoint;
                /**
                 * TenMinuOVProPoint and TenMinuOVProTime start with a capital T, so a key
                 * tenMinuOVProPoint would not match.
                 */
                private ParamItem TenMinuOVProPoint;
                private ParamItem TenMinuOVProTime;
                private ParamItem UFPro1;
                private ParamItem UFPro2;
                private ParamItem UFProTime1;
                private ParamItem UFProTime2;
                private ParamItem UVPro1;
                private ParamItem UVPro2;
                private ParamItem UVPro3;
                private ParamItem UVPro4;
                private ParamItem UVProTime1;
                private ParamItem UVProTime2;
                private ParamItem UVProTime3;
                private ParamItem UVProTime4;
                private ParamItem unbalanceVolPro;

                public ParamItem getInsulaResisPro() {
                    return insulaResisPro;
                }

                public ParamItem getOFPro1() {
                    return OFPro1;
                }

                public ParamItem getOFPro2() {
                    return OFPro2;
                }

                public ParamItem getOFProTime1() {
                    return OFProTime1;
                }

                public ParamItem getOFProTime2() {
                    return OFProTime2;
                }

                public ParamItem getOVPro1() {
                    return OVPro1;
                }

                public ParamItem getOVPro2() {
                    return OVPro2;
                }

                public ParamItem getOVPro3() {
                    return OVPro3;
                }

                public ParamItem getOVPro4() {
                    return OVPro4;
                }

                public ParamItem getOVProTime1() {
                    return OVProTime1;
                }

                public ParamItem getOVProTime2() {
                    return OVProTime2;
                }

                public ParamItem getOVProTime3() {
                    return OVProTime3;
                }

                public ParamItem getOVProTime4() {
                    return OVProTime4;
                }

                public ParamItem getPhaseAngleOffPro() {
                    return phaseAngleOffPro;
                }

                public ParamItem getPhaseProPoint() {
                    return phaseProPoint;
                }

                public ParamItem getTenMinuOVProPoint() {
                    return TenMinuOVProPoint;
                }

                public ParamItem getTenMinuOVProTime() {
                    return TenMinuOVProTime;
                }

                public ParamItem getUFPro1() {
                    return UFPro1;
                }

                public ParamItem getUFPro2() {
                    return UFPro2;
                }

                public ParamItem getUFProTime1() {
                    return UFProTime1;
                }

                public ParamItem getUFProTime2() {
                    return UFProTime2;
                }

                public ParamItem getUVPro1() {
                    return UVPro1;
                }

                public ParamItem getUVPro2() {
                    return UVPro2;
                }

                public ParamItem getUVPro3() {
                    return UVPro3;
                }

                public ParamItem getUVPro4() {
                    return UVPro4;
                }

                public ParamItem getUVProTime1() {
                    return UVProTime1;
                }

                public ParamItem getUVProTime2() {
                    return UVProTime2;
                }

                public ParamItem getUVProTime3() {
                    return UVProTime3;
                }

                public ParamItem getUVProTime4() {
                    return UVProTime4;
                }

                public ParamItem getUnbalanceVolPro() {
                    return unbalanceVolPro;
                }
            }

            /**
             * Feature parameters.
             */
            public static class CharacterParamBean {
                /**
                 * Keys such as AFCI, LVRT, MPPTMPScanning, OVGRLinkOff, PLCCommu, PVModuleType and
                 * RCDEnhance start with capitals, and each is matched only in that exact form.
                 */
                private ParamItem AFCI;
                private ParamItem activeIsland;
                private ParamItem arcDetecAdapMode;
                private ParamItem commuInterOff;
                private ParamItem commuInterTime;
                private ParamItem commuResumOn;
                private ParamItem crySiliPVCompMode;
                private ParamItem delayedAct;
                private ParamItem dryContactFunc;
                /**
                 * freChangeRatePro, freChangeRateProPoint and freChangeRateProTime are three
                 * separate items, so isShow being false on one says nothing of the other two.
                 */
                private ParamItem freChangeRatePro;
                private ParamItem freChangeRateProPoint;
                private ParamItem freChangeRateProTime;
                private ParamItem groundAbnormalSd;
                private ParamItem hibernateNight;
                private ParamItem highVolRideThro;
                /**
                 * Four keys share the LVRT stem: LVRT, LVRTReacPowCompPowFac, LVRTThreshold and
                 * LVRTUndervolProShiled. Each is a separate item with its own flags and bounds.
                 */
                private ParamItem LVRT;
                private ParamItem LVRTReacPowCompPowFac;
                private ParamItem LVRTThreshold;
                /**
                 * The key is LVRTUndervolProShiled exactly as written; renaming the field would
                 * leave it null.
                 */
                private ParamItem LVRTUndervolProShiled;
                private ParamItem MPPTMPScanning;
                private ParamItem MPPTScanInterval;
                private ParamItem OVGRLinkOff;
                private ParamItem PLCCommu;
                private ParamItem PVModuleType;
                private ParamItem pasIsland;
                private ParamItem powerQuaOptMode;
                private ParamItem RCDEnhance;
                private ParamItem reacPowerOutNight;
                private ParamItem softStaTimeAftGridFail;
                private ParamItem softStartTime;
                private ParamItem stringConnection;
                private ParamItem stringDetecRefAsyCoeffi;
                private ParamItem stringDetecStartPowPer;
                private ParamItem stringIntelMonitor;
                /**
                 * volRiseSup and its two AdjPoint items likewise each carry their own flags and
                 * bounds.
                 */
                private ParamItem volRiseSup;
                private ParamItem volRiseSupActAdjPoint;
                private ParamItem volRiseSupReacAdjPoint;

                public ParamItem getAFCI() {
                    return AFCI;
                }

                public ParamItem getActiveIsland() {
                    return activeIsland;
                }

                public ParamItem getArcDetecAdapMode() {
                    return arcDetecAdapMode;
                }

                public ParamItem getCommuInterOff() {
                    return commuInterOff;
                }

                public ParamItem getCommuInterTime() {
                    return commuInterTime;
                }

                public ParamItem getCommuResumOn() {
                    return commuResumOn;
                }

                public ParamItem getCrySiliPVCompMode() {
                    return crySiliPVCompMode;
                }

                public ParamItem getDelayedAct() {
                    return delayedAct;
                }

                public ParamItem getDryContactFunc() {
                    return dryContactFunc;
                }

                public ParamItem getFreChangeRatePro() {
                    return freChangeRatePro;
                }

                public ParamItem getFreChangeRateProPoint() {
                    return freChangeRateProPoint;
                }

                public ParamItem getFreChangeRateProTime() {
                    return freChangeRateProTime;
                }

                public ParamItem getGroundAbnormalSd() {
                    return groundAbnormalSd;
                }

                public ParamItem getHibernateNight() {
                    return hibernateNight;
                }

                public ParamItem getHighVolRideThro() {
                    return highVolRideThro;
                }

                public ParamItem getLVRT() {
                    return LVRT;
                }

                public ParamItem getLVRTReacPowCompPowFac() {
                    return LVRTReacPowCompPowFac;
                }

                public ParamItem getLVRTThreshold() {
                    return LVRTThreshold;
                }

                public ParamItem getLVRTUndervolProShiled() {
                    return LVRTUndervolProShiled;
                }

                public ParamItem getMPPTMPScanning() {
                    return MPPTMPScanning;
                }

                public ParamItem getMPPTScanInterval() {
                    return MPPTScanInterval;
                }

                public ParamItem getOVGRLinkOff() {
                    return OVGRLinkOff;
                }

                public ParamItem getPLCCommu() {
                    return PLCCommu;
                }

                public ParamItem getPVModuleType() {
                    return PVModuleType;
                }

                public ParamItem getPasIsland() {
                    return pasIsland;
                }

                public ParamItem getPowerQuaOptMode() {
                    return powerQuaOptMode;
                }

                public ParamItem getRCDEnhance() {
                    return RCDEnhance;
                }

                public ParamItem getReacPowerOutNight() {
                    return reacPowerOutNight;
                }

                public ParamItem getSoftStaTimeAftGridFail() {
                    return softStaTimeAftGridFail;
                }

                public ParamItem getSoftStartTime() {
                    return softStartTime;
                }

                public ParamItem getStringConnection() {
                    return stringConnection;
                }

                public ParamItem getStringDetecRefAsyCoeffi() {
                    return stringDetecRefAsyCoeffi;
                }

                public ParamItem getStringDetecStartPowPer() {
                    return stringDetecStartPowPer;
                }

                public ParamItem getStringIntelMonitor() {
                    return stringIntelMonitor;
                }

                public ParamItem getVolRiseSup() {
                    return volRiseSup;
                }

                public ParamItem getVolRiseSupActAdjPoint() {
                    return volRiseSupActAdjPoint;
                }

                public ParamItem getVolRiseSupReacAdjPoint() {
                    return volRiseSupReacAdjPoint;
                }
            }

            /**
             * Power regulation parameters.
             */
            public static class PowerRegulateParamBean {
                /**
                 * Thirteen items, each under its own key. As elsewhere, an item whose isShow is
                 * true may still have null bounds, so the text needs a check before parsing.
                 */
                private ParamItem actPowerFixedDerateW;
                private ParamItem actPowerGradient;
                private ParamItem actPowerPercentDerate;
                private ParamItem maxActPower;
                private ParamItem powerFactor;
                /**
                 * quitFreOfOverFreDerat, recGradOfOverFreDerat and trgFreOfOverFreDerat share the
                 * OverFreDerat ending but are three separate keys and items.
                 */
                private ParamItem quitFreOfOverFreDerat;
                private ParamItem reactPowerCompensationQS;
                private ParamItem reactPowerGradient;
                private ParamItem recGradOfOverFreDerat;
                private ParamItem remotePowerScheduling;
                /**
                 * The key is shelduledInsHoldTime exactly as written; Gson matches only that
                 * spelling.
                 */
                private ParamItem shelduledInsHoldTime;
                private ParamItem shutAtZeroPowLim;
                private ParamItem trgFreOfOverFreDerat;

                public ParamItem getActPowerFixedDerateW() {
                    return actPowerFixedDerateW;
                }

                public ParamItem getActPowerGradient() {
                    return actPowerGradient;
                }

                public ParamItem getActPowerPercentDerate() {
                    return actPowerPercentDerate;
                }

                public ParamItem getMaxActPower() {
                    return maxActPower;
                }

                public ParamItem getPowerFactor() {
                    return powerFactor;
                }

                public ParamItem getQuitFreOfOverFreDerat() {
                    return quitFreOfOverFreDerat;
                }

                public ParamItem getReactPowerCompensationQS() {
                    return reactPowerCompensationQS;
                }

                public ParamItem getReactPowerGradient() {
                    return reactPowerGradient;
                }

                public ParamItem getRecGradOfOverFreDerat() {
                    return recGradOfOverFreDerat;
                }

                public ParamItem getRemotePowerScheduling() {
                    return remotePowerScheduling;
                }

                public ParamItem getShelduledInsHoldTime() {
                    return shelduledInsHoldTime;
                }

                public ParamItem getShutAtZeroPowLim() {
                    return shutAtZeroPowLim;
                }

                /**
                 * Like every getter in these groups, this returns the ParamItem object Gson
                 * stored, or null when trgFreOfOverFreDerat was missing from powerRegulateParam.
                 */
                public ParamItem getTrgFreOfOverFreDerat() {
                    return trgFreOfOverFreDerat;
                }
            }
        }
    }
}
