/*
 * Collects the body of a household inverter parameter setting: the target device ids plus one
 * ParamList whose string fields each hold the value for one parameter key. Callers build a
 * HouseholdRequestBean, create a ParamList through it, call only the setters for the parameters to
 * change, then attach it with setParamList. There are no getters because Gson reads the private
 * fields by reflection, and it uses each field name verbatim as the JSON key. For example, devIds
 * {"d1"} with only setOVPro1("5") called yields {"devIds":["d1"],"paramList":{"OVPro1":"5"}}. The
 * reply is parsed into HouseholdSetResult, whose ResultBean has a flag for most of these keys.
 */
package com.huawei.solar.bean.device;

/**
 * Body of a household inverter parameter setting: the devices and the parameters to set. Gson
 * writes it, leaving out the parameters that were not set.
 */
public class HouseholdRequestBean {
    /**
     * The single paramList applies to every id in this array. Gson writes it as a JSON string
     * array; an empty array still goes out as [], while null drops the devIds key.
     */
    private String[] devIds;
    /**
     * Stays null until setParamList runs, and while null the body has no paramList key at all.
     */
    private ParamList paramList;

    /**
     * Keeps the caller's array reference, not a copy, so edits to that array made before
     * serialization reach the body.
     */
    public void setDevIds(String[] devIds) {
        this.devIds = devIds;
    }

    /**
     * Only the reference is stored and Gson reads the fields when the body is serialized, so
     * setters called on the ParamList after this call, but before serialization, still count.
     */
    public void setParamList(ParamList paramList) {
        this.paramList = paramList;
    }

    /**
     * Not static, so an instance needs an enclosing bean, e.g. bean.new ParamList(). Gson skips
     * the hidden reference to that bean because it is a synthetic field, so only the parameter
     * fields reach the JSON.
     */
    public class ParamList {
        /**
         * Field names are the wire keys with their exact case: AFCI, LVRT, OFPro1, PQMode and
         * TenMinuOVProPoint keep their capitals while most keys start lower-case. ResultBean reads
         * the outcome under the same spelling, so renaming a field here breaks that match unless
         * the ResultBean field is renamed too.
         */
        private String AFCI;
        private String actPowerFixedDerateW;
        private String actPowerGradient;
        private String actPowerPercentDerate;
        private String activeIsland;
        private String arcDetecAdapMode;
        /**
         * Sent as commuInterJudgeTime, while ResultBean takes this parameter's outcome from the
         * reply key commuInterTime.
         */
        private String commuInterJudgeTime;
        private String commuInterOff;
        private String commuResumOn;
        private String crySiliPVCompMode;
        private String delayedAct;
        private String dryContactFunc;
        private String errAutoGridTime;
        private String errAutoStart;
        private String freChangeRatePro;
        private String freChangeRateProPoint;
        private String freChangeRateProTime;
        private String gridRecFreLower;
        private String gridRecFreUpper;
        private String gridRecVolLower;
        private String gridRecVolUpper;
        private String gridStandardCode;
        /**
         * ResultBean has no field for this key, so its outcome stays in the raw reply text and
         * never becomes a parsed flag.
         */
        private String groundAbnormalSd;
        private String hibernateNight;
        private String highVolRideThro;
        private String insulaResisPro;
        private String isolation;
        private String LVRT;
        private String LVRTReacPowCompPowFac;
        private String LVRTThreshold;
        private String LVRTUndervolProShiled;
        private String MPPTMPScanning;
        private String MPPTScanInterval;
        /**
         * All values are strings, so numbers go out quoted: setMaxActPower("5") writes
         * "maxActPower":"5", not 5. Any format the device expects must already be in the string.
         */
        private String maxActPower;
        private String OFPro1;
        private String OFPro2;
        private String OFProTime1;
        private String OFProTime2;
        private String OVGRLinkOff;
        /**
         * Each threshold key and its time key, such as OVPro1 and OVProTime1, are separate fields;
         * setting one does not send the other.
         */
        private String OVPro1;
        private String OVPro2;
        private String OVPro3;
        private String OVPro4;
        private String OVProTime1;
        private String OVProTime2;
        private String OVProTime3;
        private String OVProTime4;
        private String outputMode;
        private String PLCCommu;
        private String PQMode;
        private String PVModuleType;
        private String pasIsland;
        private String phaseAngleOffPro;
        private String phaseProPoint;
        private String powerFactor;
        private String powerQuaOptMode;
        private String quitFreOfOverFreDerat;
        private String RCDEnhance;
        private String reacPowerExitV;
        private String reacPowerOutNight;
        private String reacPowerTriggerV;
        private String reactPowerCompensationQS;
        private String reactPowerGradient;
        private String recGradOfOverFreDerat;
        private String remotePowerScheduling;
        private String shelduledInsHoldTime;
        private String shutAtZeroPowLim;
        private String softStaTimeAftGridFail;
        private String softStartTime;
        private String stringConnection;
        private String stringDetecRefAsyCoeffi;
        private String stringDetecStartPowPer;
        private String stringIntelMonitor;
        private String TenMinuOVProPoint;
        private String TenMinuOVProTime;
        private String trgFreOfOverFreDerat;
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
        private String unbalanceVolPro;
        private String volRiseSup;
        private String volRiseSupActAdjPoint;
        private String volRiseSupReacAdjPoint;

        /**
         * Every setter overwrites its field. Passing null removes that key from the body again,
         * whereas an empty string still sends it, e.g. "AFCI":"".
         */
        public void setAFCI(String value) {
            this.AFCI = value;
        }

        public void setActPowerFixedDerateW(String value) {
            this.actPowerFixedDerateW = value;
        }

        public void setActPowerGradient(String value) {
            this.actPowerGradient = value;
        }

        public void setActPowerPercentDerate(String value) {
            this.actPowerPercentDerate = value;
        }

        public void setActiveIsland(String value) {
            this.activeIsland = value;
        }

        public void setArcDetecAdapMode(String value) {
            this.arcDetecAdapMode = value;
        }

        public void setCommuInterJudgeTime(String value) {
            this.commuInterJudgeTime = value;
        }

        public void setCommuInterOff(String value) {
            this.commuInterOff = value;
        }

        public void setCommuResumOn(String value) {
            this.commuResumOn = value;
        }

        public void setCrySiliPVCompMode(String value) {
            this.crySiliPVCompMode = value;
        }

        public void setDelayedAct(String value) {
            this.delayedAct = value;
        }

        public void setDryContactFunc(String value) {
            this.dryContactFunc = value;
        }

        public void setErrAutoGridTime(String value) {
            this.errAutoGridTime = value;
        }

        public void setErrAutoStart(String value) {
            this.errAutoStart = value;
        }

        public void setFreChangeRatePro(String value) {
            this.freChangeRatePro = value;
        }

        public void setFreChangeRateProPoint(String value) {
            this.freChangeRateProPoint = value;
        }

        public void setFreChangeRateProTime(String value) {
            this.freChangeRateProTime = value;
        }

        public void setGridRecFreLower(String value) {
            this.gridRecFreLower = value;
        }

        public void setGridRecFreUpper(String value) {
            this.gridRecFreUpper = value;
        }

        public void setGridRecVolLower(String value) {
            this.gridRecVolLower = value;
        }

        public void setGridRecVolUpper(String value) {
            this.gridRecVolUpper = value;
        }

        public void setGridStandardCode(String value) {
            this.gridStandardCode = value;
        }

        public void setGroundAbnormalSd(String value) {
            this.groundAbnormalSd = value;
        }

        public void setHibernateNight(String value) {
            this.hibernateNight = value;
        }

        public void setHighVolRideThro(String value) {
            this.highVolRideThro = value;
        }

        public void setInsulaResisPro(String value) {
            this.insulaResisPro = value;
        }

        public void setIsolation(String value) {
            this.isolation = value;
        }

        public void setLVRT(String value) {
            this.LVRT = value;
        }

        public void setLVRTReacPowCompPowFac(String value) {
            this.LVRTReacPowCompPowFac = value;
        }

        public void setLVRTThreshold(String value) {
            this.LVRTThreshold = value;
        }

        /**
         * Spelled LVRTUndervolProShiled both here and in ResultBean; the two spellings must stay
         * identical for the reply flag to parse.
         */
        public void setLVRTUndervolProShiled(String value) {
            this.LVRTUndervolProShiled = value;
        }

        public void setMPPTMPScanning(String value) {
            this.MPPTMPScanning = value;
        }

        public void setMPPTScanInterval(String value) {
            this.MPPTScanInterval = value;
        }

        public void setMaxActPower(String value) {
            this.maxActPower = value;
        }

        /**
         * Writes the key OFPro1, and the outcome for that key is returned by
         * ResultBean.isOFPro1().
         */
        public void setOFPro1(String value) {
            this.OFPro1 = value;
        }

        public void setOFPro2(String value) {
            this.OFPro2 = value;
        }

        public void setOFProTime1(String value) {
            this.OFProTime1 = value;
        }

        public void setOFProTime2(String value) {
            this.OFProTime2 = value;
        }

        public void setOVGRLinkOff(String value) {
            this.OVGRLinkOff = value;
        }

        public void setOVPro1(String value) {
            this.OVPro1 = value;
        }

        public void setOVPro2(String value) {
            this.OVPro2 = value;
        }

        public void setOVPro3(String value) {
            this.OVPro3 = value;
        }

        public void setOVPro4(String value) {
            this.OVPro4 = value;
        }

        public void setOVProTime1(String value) {
            this.OVProTime1 = value;
        }

        public void setOVProTime2(String value) {
            this.OVProTime2 = value;
        }

        public void setOVProTime3(String value) {
            this.OVProTime3 = value;
        }

        public void setOVProTime4(String value) {
            this.OVProTime4 = value;
        }

        public void setOutputMode(String value) {
            this.outputMode = value;
        }

        public void setPLCCommu(String value) {
            this.PLCCommu = value;
        }

        public void setPQMode(String value) {
            this.PQMode = value;
        }

        public void setPVModuleType(String value) {
            this.PVModuleType = value;
        }

        /**
         * The key pasIsland starts lower-case, while PQMode and PVModuleType just above start
         * upper-case; each key follows its field exactly.
         */
        public void setPasIsland(String value) {
            this.pasIsland = value;
        }

        public void setPhaseAngleOffPro(String value) {
            this.phaseAngleOffPro = value;
        }

        public void setPhaseProPoint(String value) {
            this.phaseProPoint = value;
        }

        public void setPowerFactor(String value) {
            this.powerFactor = value;
        }

        public void setPowerQuaOptMode(String value) {
            this.powerQuaOptMode = value;
        }

        public void setQuitFreOfOverFreDerat(String value) {
            this.quitFreOfOverFreDerat = value;
        }

        public void setRCDEnhance(String value) {
            this.RCDEnhance = value;
        }

        public void setReacPowerExitV(String value) {
            this.reacPowerExitV = value;
        }

        public void setReacPowerOutNight(String value) {
            this.reacPowerOutNight = value;
        }

        public void setReacPowerTriggerV(String value) {
            this.reacPowerTriggerV = value;
        }

        public void setReactPowerCompensationQS(String value) {
            this.reactPowerCompensationQS = value;
        }

        public void setReactPowerGradient(String value) {
            this.reactPowerGradient = value;
        }

        public void setRecGradOfOverFreDerat(String value) {
            this.recGradOfOverFreDerat = value;
        }

        public void setRemotePowerScheduling(String value) {
            this.remotePowerScheduling = value;
        }

        /**
         * The key shelduledInsHoldTime is spelled the same way in ResultBean. Changing it in only
         * one place would stop its outcome from being parsed.
         */
        public void setShelduledInsHoldTime(String value) {
            this.shelduledInsHoldTime = value;
        }

        public void setShutAtZeroPowLim(String value) {
            this.shutAtZeroPowLim = value;
        }

        public void setSoftStaTimeAftGridFail(String value) {
            this.softStaTimeAftGridFail = value;
        }

        public void setSoftStartTime(String value) {
            this.softStartTime = value;
        }

        public void setStringConnection(String value) {
            this.stringConnection = value;
        }

        public void setStringDetecRefAsyCoeffi(String value) {
            this.stringDetecRefAsyCoeffi = value;
        }

        public void setStringDetecStartPowPer(String value) {
            this.stringDetecStartPowPer = value;
        }

        public void setStringIntelMonitor(String value) {
            this.stringIntelMonitor = value;
        }

        public void setTenMinuOVProPoint(String value) {
            this.TenMinuOVProPoint = value;
        }

        public void setTenMinuOVProTime(String value) {
            this.TenMinuOVProTime = value;
        }

        public void setTrgFreOfOverFreDerat(String value) {
            this.trgFreOfOverFreDerat = value;
        }

        public void setUFPro1(String value) {
            this.UFPro1 = value;
        }

        public void setUFPro2(String value) {
            this.UFPro2 = value;
        }

        public void setUFProTime1(String value) {
            this.UFProTime1 = value;
        }

        public void setUFProTime2(String value) {
            this.UFProTime2 = value;
        }

        public void setUVPro1(String value) {
            this.UVPro1 = value;
        }

        public void setUVPro2(String value) {
            this.UVPro2 = value;
        }

        public void setUVPro3(String value) {
            this.UVPro3 = value;
        }

        public void setUVPro4(String value) {
            this.UVPro4 = value;
        }

        public void setUVProTime1(String value) {
            this.UVProTime1 = value;
        }

        public void setUVProTime2(String value) {
            this.UVProTime2 = value;
        }

        public void setUVProTime3(String value) {
            this.UVProTime3 = value;
        }

        /**
         * There are four UV and four OV levels, each with its own time key. A fifth level would
         * need new fields both here and in ResultBean.
         */
        public void setUVProTime4(String value) {
            this.UVProTime4 = value;
        }

        public void setUnbalanceVolPro(String value) {
            this.unbalanceVolPro = value;
        }

        public void setVolRiseSup(String value) {
            this.volRiseSup = value;
        }

        public void setVolRiseSupActAdjPoint(String value) {
            this.volRiseSupActAdjPoint = value;
        }

        /**
         * Like every setter here it returns void, so parameters are set in separate statements
         * rather than chained.
         */
        public void setVolRiseSupReacAdjPoint(String value) {
            this.volRiseSupReacAdjPoint = value;
        }
    }
}
