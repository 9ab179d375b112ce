/*
 * Turns a server reply into two lists. The first holds the modules currently configured, copied
 * field by field from the currentModule array into CurrentModule objects. The second holds the
 * selectable options, a three-level object of factory name, model name and power mapped to a code,
 * flattened into PvFactory entries that carry PvModel and PvPower lists. parseJson rebuilds both
 * lists on every call, so earlier results are dropped. setServerRet and getServerRet only hold the
 * reply status for callers, and both lists stay null until parseJson has run.
 */
package com.huawei.solar.bean.device;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;
import com.huawei.solar.net.JSONReader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class InitModuleOptionInfo extends BaseEntity {

    /**
     * Filled from the options object, with one entry per top-level key; each entry owns its model
     * and power lists.
     */
    private List<PvFactory> pvFactoryList;
    /**
     * One CurrentModule per element of the currentModule array; after a parse that found no
     * elements it is an empty list, not null.
     */
    private List<CurrentModule> currentModuleList;

    /**
     * Set through setServerRet and read back with getServerRet; parsing never touches it.
     */
    private ServerRet mServerRet;

    public List<PvFactory> getPvFactoryList() {
        return pvFactoryList;
    }

    /**
     * Replaces the list reference; the next parseJson call overwrites it again.
     */
    public void setPvFactoryList(List<PvFactory> pvFactoryList) {
        this.pvFactoryList = pvFactoryList;
    }

    public List<CurrentModule> getCurrentModuleList() {
        return currentModuleList;
    }

    public void setCurrentModuleList(List<CurrentModule> currentModuleList) {
        this.currentModuleList = currentModuleList;
    }

    @Override
    public boolean parseJson(JSONObject json) throws Exception {
        if (json == null){
            return false;
        }
        JSONReader reader = new JSONReader(json);
        // Taken before the loop below reassigns the reader to each array element, after which the
        // top-level object is no longer reachable through that variable.
        JSONObject options = reader.getJSONObject("options");

        JSONArray currentModules = reader.getJSONArray("currentModule");

        currentModuleList = new ArrayList<>();
        // A missing or empty array skips the loop and leaves the freshly created empty list.
        if (currentModules!=null && currentModules.length()>0){
            for (int i=0; i< currentModules.length(); i++){
                CurrentModule currentModule = new CurrentModule();
                // Each element gets its own reader, and every key is read under the same name as
                // the matching CurrentModule setter.
                reader = new JSONReader(currentModules.getJSONObject(i));
                currentModule.setEsnCode(reader.getString("esnCode"));
                // pvIndex and modulesNumPerString are read as ints and the three timestamps as
                // longs; every other numeric key, cellsNumPerModule included, is read as a double.
                currentModule.setPvIndex(reader.getInt("pvIndex"));
                currentModule.setManufacturer(reader.getString("manufacturer"));
                currentModule.setAbbreviation(reader.getString("abbreviation"));
                currentModule.setModuleVersion(reader.getString("moduleVersion"));
                currentModule.setModuleType(reader.getString("moduleType"));
                currentModule.setStandardPower(reader.getDouble("standardPower"));
                currentModule.setModuleRatio(reader.getDouble("moduleRatio"));
                currentModule.setComponentsNominalVoltage(reader.getDouble("componentsNominalVoltage"));
                currentModule.setNominalCurrentComponent(reader.getDouble("nominalCurrentComponent"));
                currentModule.setMaxPowerPointVoltage(reader.getDouble("maxPowerPointVoltage"));
                currentModule.setMaxPowerPointCurrent(reader.getDouble("maxPowerPointCurrent"));
                currentModule.setFillFactor(reader.getDouble("fillFactor"));
                currentModule.setMaxPowerTempCoef(reader.getDouble("maxPowerTempCoef"));
                currentModule.setVoltageTempCoef(reader.getDouble("voltageTempCoef"));
                currentModule.setCurrentTempCoef(reader.getDouble("currentTempCoef"));
                currentModule.setFirstDegradationDrate(reader.getDouble("firstDegradationDrate"));
                currentModule.setSecondDegradationDrate(reader.getDouble("secondDegradationDrate"));
                currentModule.setCellsNumPerModule(reader.getDouble("cellsNumPerModule"));
                currentModule.setMinWorkTemp(reader.getDouble("minWorkTemp"));
                currentModule.setMaxWorkTemp(reader.getDouble("maxWorkTemp"));
                currentModule.setModulesNumPerString(reader.getInt("modulesNumPerString"));
                currentModule.setModuleProductionDate(reader.getLong("moduleProductionDate"));
                currentModule.setCreateTime(reader.getLong("createTime"));
                currentModule.setUpdateTime(reader.getLong("updateTime"));
                // isDefault stays a string, so callers compare its text rather than a boolean.
                currentModule.setIsDefault(reader.getString("isDefault"));
                // Elements are appended in array order, so list index i matches array index i.
                currentModuleList.add(currentModule);

            }
        }

        // Walks the options object three levels deep, in whatever order keys() yields. For
        // example, {'A':{'M1':{'300':'c7'}}} gives one PvFactory named A whose single PvModel M1
        // holds one PvPower with power 300 and powerCode c7.
        Iterator<String> allFactoryKey = options.keys();
        pvFactoryList = new ArrayList<>();
        while (allFactoryKey.hasNext()) {
            PvFactory pvFactory = new PvFactory();
            // The factory is added to the list before it is filled, so if a lookup below throws,
            // the list already holds this partly filled entry when the exception leaves the
            // method.
            pvFactoryList.add(pvFactory);
            String factoryName = allFactoryKey.next() + "";
            pvFactory.setFactotyName(factoryName);
            // Every value at this level must itself be a JSON object, because getJSONObject throws
            // otherwise.
            JSONObject factoryJsonObj = options.getJSONObject(factoryName);
            Iterator<String> allPvModelKey = factoryJsonObj.keys();
            List<PvFactory.PvModel> pvModelList = new ArrayList<>();
            pvFactory.setPvModelList(pvModelList);
            while (allPvModelKey.hasNext()) {
                // PvModel is an inner class and needs an enclosing PvFactory. A new separate
                // instance serves that role, not the pvFactory being filled, which reaches the
                // model only through pvModelList.
                PvFactory.PvModel pvModel = Objects.requireNonNull(new PvFactory()).new PvModel();
                pvModelList.add(pvModel);
                // The model key becomes the model name, and its value is the object of power keys.
                String pvModelStr = allPvModelKey.next() + "";
                pvModel.setModelName(pvModelStr);
                JSONObject pvModelJson = factoryJsonObj.getJSONObject(pvModelStr);
                Iterator<String> allPvPowerKey = pvModelJson.keys();
                List<PvFactory.PvPower> pvPowerList = new ArrayList<>();
                pvModel.setPvPowerList(pvPowerList);
                // Same pattern one level down: each power key becomes one PvPower in the model's
                // list.
                while (allPvPowerKey.hasNext()) {
                    PvFactory.PvPower pvPower = Objects.requireNonNull(new PvFactory()).new PvPower();
                    pvPowerList.add(pvPower);
                    String pvPowerStr = allPvPowerKey.next() + "";
                    // At the innermost level the key is the power and the string value is its
                    // code; both are kept as text.
                    String pvPowerCodeStr = pvModelJson.getString(pvPowerStr);
                    pvPower.setPower(pvPowerStr);
                    pvPower.setPowerCode(pvPowerCodeStr);
                }
            }
        }
        // Reached only after both lists are fully built.
        return true;
    }

    @Override
    public boolean fillSimulationData(Object request) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
        this.mServerRet = serverRet;
    }

    public ServerRet getServerRet() {
        return mServerRet;
    }

    /**
     * Non-static inner class, so code outside this class needs an enclosing InitModuleOptionInfo
     * to create one; parseJson uses the current instance. Fields are package-private and stay zero
     * or null until their setter runs.
     */
    public class CurrentModule{
        String esnCode;
        int pvIndex;
        String manufacturer;
        String abbreviation;
        String moduleVersion;
        String moduleType;
        double standardPower;
        double moduleRatio;
        double componentsNominalVoltage;
        double nominalCurrentComponent;
        double maxPowerPointVoltage;
        double maxPowerPointCurrent;
        double fillFactor;
        double maxPowerTempCoef;
        double voltageTempCoef;
        double currentTempCoef;
        double firstDegradationDrate;
        double secondDegradationDrate;
        double cellsNumPerModule;
        double minWorkTemp;
        double maxWorkTemp;
        int modulesNumPerString;
        /**
         * moduleProductionDate, createTime and updateTime are kept as raw longs, with no unit
         * conversion here.
         */
        long moduleProductionDate;
        long createTime;
        long updateTime;
        String isDefault;

        /**
         * Empty constructor; every value comes in through the setters.
         */
        public CurrentModule() {
        }

        public String getEsnCode() {
            return esnCode;
        }

        public void setEsnCode(String esnCode) {
            this.esnCode = esnCode;
        }

        public int getPvIndex() {
            return pvIndex;
        }

        public void setPvIndex(int pvIndex) {
            this.pvIndex = pvIndex;
        }

        public String getManufacturer() {
            return manufacturer;
        }

        public void setManufacturer(String manufacturer) {
            this.manufacturer = manufacturer;
        }

        public String getAbbreviation() {
            return abbreviation;
        }

        public void setAbbreviation(String abbreviation) {
            this.abbreviation = abbreviation;
        }

        public String getModuleVersion() {
            return moduleVersion;
        }

        public void setModuleVersion(String moduleVersion) {
            this.moduleVersion = moduleVersion;
        }

        public String getModuleType() {
            return moduleType;
        }

        public void setModuleType(String moduleType) {
            this.moduleType = moduleType;
        }

        public double getStandardPower() {
            return standardPower;
        }

        public void setStandardPower(double standardPower) {
            this.standardPower = standardPower;
        }

        public double getModuleRatio() {
            return moduleRatio;
        }

        public void setModuleRatio(double moduleRatio) {
            this.moduleRatio = moduleRatio;
        }

        public double getComponentsNominalVoltage() {
            return componentsNominalVoltage;
        }

        public void setComponentsNominalVoltage(double componentsNominalVoltage) {
            this.componentsNominalVoltage = componentsNominalVoltage;
        }

        public double getNominalCurrentComponent() {
            return nominalCurrentComponent;
        }

        public void setNominalCurrentComponent(double nominalCurrentComponent) {
            this.nominalCurrentComponent = nominalCurrentComponent;
        }

        public double getMaxPowerPointVoltage() {
            return maxPowerPointVoltage;
        }

        public void setMaxPowerPointVoltage(double maxPowerPointVoltage) {
            this.maxPowerPointVoltage = maxPowerPointVoltage;
        }

        public double getMaxPowerPointCurrent() {
            return maxPowerPointCurrent;
        }

        public void setMaxPowerPointCurrent(double maxPowerPointCurrent) {
            this.maxPowerPointCurrent = maxPowerPointCurrent;
        }

        public double getFillFactor() {
            return fillFactor;
        }

        public void setFillFactor(double fillFactor) {
            this.fillFactor = fillFactor;
        }

        public double getMaxPowerTempCoef() {
            return maxPowerTempCoef;
        }

        public void setMaxPowerTempCoef(double maxPowerTempCoef) {
            this.maxPowerTempCoef = maxPowerTempCoef;
        }

        public double getVoltageTempCoef() {
            return voltageTempCoef;
        }

        public void setVoltageTempCoef(double voltageTempCoef) {
            this.voltageTempCoef = voltageTempCoef;
        }

        public double getCurrentTempCoef() {
            return currentTempCoef;
        }

        public void setCurrentTempCoef(double currentTempCoef) {
            this.currentTempCoef = currentTempCoef;
        }

        public double getFirstDegradationDrate() {
            return firstDegradationDrate;
        }

        public void setFirstDegradationDrate(double firstDegradationDrate) {
            this.firstDegradationDrate = firstDegradationDrate;
        }

        public double getSecondDegradationDrate() {
            return secondDegradationDrate;
        }

        public void setSecondDegradationDrate(double secondDegradationDrate) {
            this.secondDegradationDrate = secondDegradationDrate;
        }

        public double getCellsNumPerModule() {
            return cellsNumPerModule;
        }

        public void setCellsNumPerModule(double cellsNumPerModule) {
            this.cellsNumPerModule = cellsNumPerModule;
        }

        public double getMinWorkTemp() {
            return minWorkTemp;
        }

        public void setMinWorkTemp(double minWorkTemp) {
            this.minWorkTemp = minWorkTemp;
        }

        public double getMaxWorkTemp() {
            return maxWorkTemp;
        }

        public void setMaxWorkTemp(double maxWorkTemp) {
            this.maxWorkTemp = maxWorkTemp;
        }

        public int getModulesNumPerString() {
            return modulesNumPerString;
        }

        public void setModulesNumPerString(int modulesNumPerString) {
            this.modulesNumPerString = modulesNumPerString;
        }

        public long getModuleProductionDate() {
            return moduleProductionDate;
        }

        public void setModuleProductionDate(long moduleProductionDate) {
            this.moduleProductionDate = moduleProductionDate;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public String getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(String isDefault) {
            this.isDefault = isDefault;
        }
    }
}
