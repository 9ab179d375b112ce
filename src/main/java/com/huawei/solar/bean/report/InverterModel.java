/*
 * Carries one inverter's report data as plain strings: station and device identifiers, shard ids,
 * collection and statistics times, capacity, yield and efficiency figures, and forty per-array
 * averages. Each field has a matching getter and setter that store or return the value with no
 * check, parsing or conversion, so the class never validates or computes anything itself. Numbers
 * and times stay text, so any arithmetic, comparison or formatting is left to the caller. Fields
 * declared before theoryPower are package-private and open to direct access from the same package,
 * while theoryPower and the fields after it are private.
 */
package com.huawei.solar.bean.report;

/**
 * Defines no constructor, equals, hashCode or toString, so a new instance starts with every field
 * null, two instances compare by identity only, and printing one gives the default Object text.
 */
public class InverterModel {

    /**
     * 站id
     */
    String sId;

    /**
     * 采集时间
     */
    String collectTime;

    /**
     * inverter 设备id
     */
    String dId;

    /**
     * 实时数据域id
     */
    String domainId;

    /**
     * 分库id
     */
    String dbShardingId;

    /**
     * 分表id
     */
    String tableShardingId;


    /**
     * 采集时间字符串
     */
    String fmtCollectTimeStr;

    /**
     * inverter设备名称
     */
    String dName;

    /**
     * 装机容量
     */
    String installedCapacity;

    /**
     * 各光伏阵列输入功率及离散率详细数据json串
     */
    String productPower;

    /**
     * 离散率
     */
    String dispersionRatio;

    /**
     * 单项功率
     */
    String perpowerRatio;

    /**
     * 逆变器类型：string(1000k)
     */
    String inverterType;

    /**
     * 统计时间：string（yyyymmdd）
     */
    String statTime;

    /**
     * 发电量偏差：float 4
     */
    String yieldDeviation;

    /**
     * 各光伏阵列发电量合计值
     */
    String totalAop;

    /**
     * 各光伏阵列发电量占比数据详情(各光伏阵列发
     * 电量/发电量)
     */
    String aocRatio;

    /**
     * The twenty i-suffixed and twenty u-suffixed fields share the array index in their names, so
     * avgPV3i and avgPV3u belong to the same array; there is no array or loop form, so adding a
     * twenty-first array needs a new field plus its own getter and setter.
     */
    String avgPV1i;//光伏阵列1电流平均值
    String avgPV2i;//光伏阵列2电流平均值
    String avgPV3i;//光伏阵列3电流平均值
    String avgPV4i;//光伏阵列4电流平均值
    String avgPV5i;//光伏阵列5电流平均值
    String avgPV6i;//光伏阵列6电流平均值
    String avgPV7i;//光伏阵列7电流平均值
    String avgPV8i;//光伏阵列8电流平均值
    String avgPV9i;//光伏阵列9电流平均值
    String avgPV10i;//光伏阵列10电流平均值
    String avgPV11i;//光伏阵列11电流平均值
    String avgPV12i;//光伏阵列12电流平均值
    String avgPV13i;//光伏阵列13电流平均值
    String avgPV14i;//光伏阵列14电流平均值
    String avgPV15i;//光伏阵列15电流平均值
    String avgPV16i;//光伏阵列16电流平均值
    String avgPV17i;//光伏阵列17电流平均值
    String avgPV18i;//光伏阵列18电流平均值
    String avgPV19i;//光伏阵列19电流平均值
    String avgPV20i;//光伏阵列20电流平均值
    String avgPV1u;//光伏阵列1电压平均值
    String avgPV2u;//光伏阵列2电压平均值
    String avgPV3u;//光伏阵列3电压平均值
    String avgPV4u;//光伏阵列4电压平均值
    String avgPV5u;//光伏阵列5电压平均值
    String avgPV6u;//光伏阵列6电压平均值
    String avgPV7u;//光伏阵列7电压平均值
    String avgPV8u;//光伏阵列8电压平均值
    String avgPV9u;//光伏阵列9电压平均值
    String avgPV10u;//光伏阵列10电压平均值
    String avgPV11u;//光伏阵列11电压平均值
    String avgPV12u;//光伏阵列12电压平均值
    String avgPV13u;//光伏阵列13电压平均值
    String avgPV14u;//光伏阵列14电压平均值
    String avgPV15u;//光伏阵列15电压平均值
    String avgPV16u;//光伏阵列16电压平均值
    String avgPV17u;//光伏阵列17电压平均值
    String avgPV18u;//光伏阵列18电压平均值
    String avgPV19u;//光伏阵列19电压平均值
    String avgPV20u;//光伏阵列20电压平均值

    /**
     * 理论发电量
     */
    private String theoryPower;


    /***
     * 交流发电峰值
     */
    private String acPeakPower;

    /**
     * 直流发电峰值
     */
    private String dcPeakPower;



    /**
     * 开机时间
     */
    private String startupTime;

    /**
     * 逆变效率
     */
    private String inverterEfficiency;

    /**
     * 累计发电量
     */
    private String totalPower;

    /**
     * 站名
     */
    private String sName;

    /**
     * 断网数
     */
    private String powerCuts;

    /**
     * Accessor names keep the field's lowercase first letter (getsId, not getSId), as do getdId,
     * getdName and getsName, so callers must use this exact spelling.
     */
    public String getsId() {
        return sId;
    }

    /**
     * Stores the argument as given, including null or an empty string; nothing ties sId to sName,
     * so keeping the two consistent is up to the caller.
     */
    public void setsId(String sId) {
        this.sId = sId;
    }

    /**
     * Returns null until setCollectTime is called; collectTime and fmtCollectTimeStr are separate
     * fields, so setting one never updates the other.
     */
    public String getCollectTime() {
        return collectTime;
    }

    public void setCollectTime(String collectTime) {
        this.collectTime = collectTime;
    }

    public String getDomainId() {
        return domainId;
    }

    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }

    /**
     * Held as an opaque string and never combined with tableShardingId here; the two shard ids are
     * set independently.
     */
    public String getDbShardingId() {
        return dbShardingId;
    }

    public void setDbShardingId(String dbShardingId) {
        this.dbShardingId = dbShardingId;
    }

    public String getTableShardingId() {
        return tableShardingId;
    }

    public void setTableShardingId(String tableShardingId) {
        this.tableShardingId = tableShardingId;
    }

    public String getFmtCollectTimeStr() {
        return fmtCollectTimeStr;
    }

    public void setFmtCollectTimeStr(String fmtCollectTimeStr) {
        this.fmtCollectTimeStr = fmtCollectTimeStr;
    }

    public String getdId() {
        return dId;
    }

    public void setdId(String dId) {
        this.dId = dId;
    }

    public String getdName() {
        return dName;
    }

    public void setdName(String dName) {
        this.dName = dName;
    }

    /**
     * Capacity is kept as text, so a value such as "1000" must be parsed by the caller, for
     * example with Double.parseDouble, which throws NumberFormatException on an empty string and
     * NullPointerException on null.
     */
    public String getInstalledCapacity() {
        return installedCapacity;
    }

    public void setInstalledCapacity(String installedCapacity) {
        this.installedCapacity = installedCapacity;
    }

    /**
     * The string is stored as received and never parsed here, so a malformed payload only shows up
     * in whatever code decodes it later.
     */
    public String getProductPower() {
        return productPower;
    }

    public void setProductPower(String productPower) {
        this.productPower = productPower;
    }

    /**
     * No range check: a ratio outside any expected range is stored and returned unchanged.
     */
    public String getDispersionRatio() {
        return dispersionRatio;
    }

    public void setDispersionRatio(String dispersionRatio) {
        this.dispersionRatio = dispersionRatio;
    }

    public String getPerpowerRatio() {
        return perpowerRatio;
    }

    public void setPerpowerRatio(String perpowerRatio) {
        this.perpowerRatio = perpowerRatio;
    }

    /**
     * Type text is held as given; no set of allowed types is enforced.
     */
    public String getInverterType() {
        return inverterType;
    }

    public void setInverterType(String inverterType) {
        this.inverterType = inverterType;
    }

    /**
     * Stored with no format check, so a value not in the documented layout is accepted and
     * returned as is.
     */
    public String getStatTime() {
        return statTime;
    }

    public void setStatTime(String statTime) {
        this.statTime = statTime;
    }

    /**
     * Setting "1.5" and reading it back gives "1.5" exactly; no rounding or float conversion
     * happens here, so precision is whatever the string carries.
     */
    public String getYieldDeviation() {
        return yieldDeviation;
    }

    public void setYieldDeviation(String yieldDeviation) {
        this.yieldDeviation = yieldDeviation;
    }

    /**
     * totalAop is a stored value, not a sum of other fields; the class never adds up the per-array
     * figures, so it can disagree with them if the source does.
     */
    public String getTotalAop() {
        return totalAop;
    }

    public void setTotalAop(String totalAop) {
        this.totalAop = totalAop;
    }

    /**
     * Kept as one string; the class does not split it into per-array entries or check that the
     * shares add up.
     */
    public String getAocRatio() {
        return aocRatio;
    }

    public void setAocRatio(String aocRatio) {
        this.aocRatio = aocRatio;
    }

    /**
     * Each per-array getter returns its own field unchanged, null if never set; there is no
     * index-based lookup, so code that walks all arrays must call each getter by name.
     */
    public String getAvgPV1i() {
        return avgPV1i;
    }

    /**
     * The array-average setters do not link current to voltage, so a caller may set avgPV1i and
     * leave avgPV1u null.
     */
    public void setAvgPV1i(String avgPV1i) {
        this.avgPV1i = avgPV1i;
    }

    public String getAvgPV2i() {
        return avgPV2i;
    }

    public void setAvgPV2i(String avgPV2i) {
        this.avgPV2i = avgPV2i;
    }

    public String getAvgPV3i() {
        return avgPV3i;
    }

    public void setAvgPV3i(String avgPV3i) {
        this.avgPV3i = avgPV3i;
    }

    public String getAvgPV4i() {
        return avgPV4i;
    }

    public void setAvgPV4i(String avgPV4i) {
        this.avgPV4i = avgPV4i;
    }

    public String getAvgPV5i() {
        return avgPV5i;
    }

    public void setAvgPV5i(String avgPV5i) {
        this.avgPV5i = avgPV5i;
    }

    public String getAvgPV6i() {
        return avgPV6i;
    }

    public void setAvgPV6i(String avgPV6i) {
        this.avgPV6i = avgPV6i;
    }

    public String getAvgPV7i() {
        return avgPV7i;
    }

    public void setAvgPV7i(String avgPV7i) {
        this.avgPV7i = avgPV7i;
    }

    public String getAvgPV8i() {
        return avgPV8i;
    }

    public void setAvgPV8i(String avgPV8i) {
        this.avgPV8i = avgPV8i;
    }

    public String getAvgPV9i() {
        return avgPV9i;
    }

    public void setAvgPV9i(String avgPV9i) {
        this.avgPV9i = avgPV9i;
    }

    public String getAvgPV10i() {
        return avgPV10i;
    }

    public void setAvgPV10i(String avgPV10i) {
        this.avgPV10i = avgPV10i;
    }

    public String getAvgPV11i() {
        return avgPV11i;
    }

    public void setAvgPV11i(String avgPV11i) {
        this.avgPV11i = avgPV11i;
    }

    public String getAvgPV12i() {
        return avgPV12i;
    }

    public void setAvgPV12i(String avgPV12i) {
        this.avgPV12i = avgPV12i;
    }

    public String getAvgPV13i() {
        return avgPV13i;
    }

    public void setAvgPV13i(String avgPV13i) {
        this.avgPV13i = avgPV13i;
    }

    public String getAvgPV14i() {
        return avgPV14i;
    }

    public void setAvgPV14i(String avgPV14i) {
        this.avgPV14i = avgPV14i;
    }

    public String getAvgPV15i() {
        return avgPV15i;
    }

    public void setAvgPV15i(String avgPV15i) {
        this.avgPV15i = avgPV15i;
    }

    public String getAvgPV16i() {
        return avgPV16i;
    }

    public void setAvgPV16i(String avgPV16i) {
        this.avgPV16i = avgPV16i;
    }

    public String getAvgPV17i() {
        return avgPV17i;
    }

    public void setAvgPV17i(String avgPV17i) {
        this.avgPV17i = avgPV17i;
    }

    public String getAvgPV18i() {
        return avgPV18i;
    }

    public void setAvgPV18i(String avgPV18i) {
        this.avgPV18i = avgPV18i;
    }

    public String getAvgPV19i() {
        return avgPV19i;
    }

    public void setAvgPV19i(String avgPV19i) {
        this.avgPV19i = avgPV19i;
    }

    /**
     * Index 20 is the highest array field; a source that reports more arrays has no slot for them
     * in this class.
     */
    public String getAvgPV20i() {
        return avgPV20i;
    }

    public void setAvgPV20i(String avgPV20i) {
        this.avgPV20i = avgPV20i;
    }

    /**
     * The voltage-side accessors mirror the current-side ones one to one, index for index.
     */
    public String getAvgPV1u() {
        return avgPV1u;
    }

    public void setAvgPV1u(String avgPV1u) {
        this.avgPV1u = avgPV1u;
    }

    public String getAvgPV2u() {
        return avgPV2u;
    }

    public void setAvgPV2u(String avgPV2u) {
        this.avgPV2u = avgPV2u;
    }

    public String getAvgPV3u() {
        return avgPV3u;
    }

    public void setAvgPV3u(String avgPV3u) {
        this.avgPV3u = avgPV3u;
    }

    public String getAvgPV4u() {
        return avgPV4u;
    }

    public void setAvgPV4u(String avgPV4u) {
        this.avgPV4u = avgPV4u;
    }

    public String getAvgPV5u() {
        return avgPV5u;
    }

    public void setAvgPV5u(String avgPV5u) {
        this.avgPV5u = avgPV5u;
    }

    public String getAvgPV6u() {
        return avgPV6u;
    }

    public void setAvgPV6u(String avgPV6u) {
        this.avgPV6u = avgPV6u;
    }

    public String getAvgPV7u() {
        return avgPV7u;
    }

    public void setAvgPV7u(String avgPV7u) {
        this.avgPV7u = avgPV7u;
    }

    public String getAvgPV8u() {
        return avgPV8u;
    }

    public void setAvgPV8u(String avgPV8u) {
        this.avgPV8u = avgPV8u;
    }

    public String getAvgPV9u() {
        return avgPV9u;
    }

    public void setAvgPV9u(String avgPV9u) {
        this.avgPV9u = avgPV9u;
    }

    public String getAvgPV10u() {
        return avgPV10u;
    }

    public void setAvgPV10u(String avgPV10u) {
        this.avgPV10u = avgPV10u;
    }

    public String getAvgPV11u() {
        return avgPV11u;
    }

    public void setAvgPV11u(String avgPV11u) {
        this.avgPV11u = avgPV11u;
    }

    public String getAvgPV12u() {
        return avgPV12u;
    }

    public void setAvgPV12u(String avgPV12u) {
        this.avgPV12u = avgPV12u;
    }

    public String getAvgPV13u() {
        return avgPV13u;
    }

    public void setAvgPV13u(String avgPV13u) {
        this.avgPV13u = avgPV13u;
    }

    public String getAvgPV14u() {
        return avgPV14u;
    }

    public void setAvgPV14u(String avgPV14u) {
        this.avgPV14u = avgPV14u;
    }

    public String getAvgPV15u() {
        return avgPV15u;
    }

    public void setAvgPV15u(String avgPV15u) {
        this.avgPV15u = avgPV15u;
    }

    public String getAvgPV16u() {
        return avgPV16u;
    }

    public void setAvgPV16u(String avgPV16u) {
        this.avgPV16u = avgPV16u;
    }

    public String getAvgPV17u() {
        return avgPV17u;
    }

    public void setAvgPV17u(String avgPV17u) {
        this.avgPV17u = avgPV17u;
    }

    public String getAvgPV18u() {
        return avgPV18u;
    }

    public void setAvgPV18u(String avgPV18u) {
        this.avgPV18u = avgPV18u;
    }

    public String getAvgPV19u() {
        return avgPV19u;
    }

    public void setAvgPV19u(String avgPV19u) {
        this.avgPV19u = avgPV19u;
    }

    public String getAvgPV20u() {
        return avgPV20u;
    }

    public void setAvgPV20u(String avgPV20u) {
        this.avgPV20u = avgPV20u;
    }

    /**
     * From theoryPower on the fields are private, so same-package code must go through these
     * accessors instead of reading the field.
     */
    public String getTheoryPower() {
        return theoryPower;
    }

    public void setTheoryPower(String theoryPower) {
        this.theoryPower = theoryPower;
    }

    /**
     * The AC and DC peaks are independent strings; nothing here compares them or derives one from
     * the other.
     */
    public String getAcPeakPower() {
        return acPeakPower;
    }

    public void setAcPeakPower(String acPeakPower) {
        this.acPeakPower = acPeakPower;
    }

    public String getDcPeakPower() {
        return dcPeakPower;
    }

    public void setDcPeakPower(String dcPeakPower) {
        this.dcPeakPower = dcPeakPower;
    }

    /**
     * Held as text in whatever format the source uses; no parsing or time-zone handling takes
     * place.
     */
    public String getStartupTime() {
        return startupTime;
    }

    public void setStartupTime(String startupTime) {
        this.startupTime = startupTime;
    }

    /**
     * Efficiency is stored, not computed from the peak values or any other field, so it stays
     * whatever the source supplied.
     */
    public String getInverterEfficiency() {
        return inverterEfficiency;
    }

    public void setInverterEfficiency(String inverterEfficiency) {
        this.inverterEfficiency = inverterEfficiency;
    }

    /**
     * A stored total with no link to theoryPower; the class never compares actual output against
     * theoretical output.
     */
    public String getTotalPower() {
        return totalPower;
    }

    public void setTotalPower(String totalPower) {
        this.totalPower = totalPower;
    }

    public String getsName() {
        return sName;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }

    /**
     * The count is a string, so "3" and "03" differ under String.equals even though both parse to
     * the same number.
     */
    public String getPowerCuts() {
        return powerCuts;
    }

    public void setPowerCuts(String powerCuts) {
        this.powerCuts = powerCuts;
    }
}
