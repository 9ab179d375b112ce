/*
 * Holds version details decoded from one JSON object. parseJson does not fill this instance's own
 * fields: Gson builds a second SystemVersionBean from the object's text and stores it in
 * systemVersionBean, so callers read versions through getSystemVersionBean(). A null object
 * returns false and leaves the nested bean as it was. Simulated data is a nested bean with only
 * the main version set.
 */
package com.huawei.solar.bean.personmanagement;

import com.google.gson.Gson;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;

import org.json.JSONObject;

public class SystemVersionBean extends BaseEntity{

    /**
     * Nested instance that receives parsed or simulated values; this object's own version fields
     * are never set by parseJson.
     */
    private SystemVersionBean systemVersionBean;
    /**
     * 主版本号
     */
    private String mainVersion;

    /**
     * 次版本号
     */
    private String minVersion;

    /**
     *依赖的平台版本
     */
    private String dependentPlatformVersion;

    /**
     * 补丁版本号
     */
    private String patchVersion;

    /**
     * 发布日期
     */
    private String issuDate;

    @Override
    public boolean parseJson(JSONObject jobj) throws Exception {
        boolean result;
        if (jobj == null) {
            result = false;
        } else {
            Gson gson = new Gson();
            // Gson maps JSON keys onto fields by exact name, so the keys must read mainVersion,
            // minVersion, patchVersion, issuDate and so on.
            systemVersionBean = gson.fromJson(jobj.toString(), SystemVersionBean.class);
            result = true;
        }

        return result;
    }

    @Override
    public boolean fillSimulationData(Object e) {
        // The simulated bean leaves every field but mainVersion null.
        systemVersionBean = new SystemVersionBean();
        systemVersionBean.setMainVersion("V100R001C00");
        return true;
    }

    /**
     * The server return code is not stored.
     */
    @Override
    public void setServerRet(ServerRet mServerRet) {

    }

    public SystemVersionBean getSystemVersionBean() {
        return systemVersionBean;
    }

    public void setSystemVersionBean(SystemVersionBean systemVersionBean) {
        this.systemVersionBean = systemVersionBean;
    }

    public String getMainVersion() {
        return mainVersion;
    }

    public void setMainVersion(String mainVersion) {
        this.mainVersion = mainVersion;
    }

    public String getMinVersion() {
        return minVersion;
    }

    public void setMinVersion(String minVersion) {
        this.minVersion = minVersion;
    }

    public String getDependentPlatformVersion() {
        return dependentPlatformVersion;
    }

    public void setDependentPlatformVersion(String dependentPlatformVersion) {
        this.dependentPlatformVersion = dependentPlatformVersion;
    }

    public String getPatchVersion() {
        return patchVersion;
    }

    public void setPatchVersion(String patchVersion) {
        this.patchVersion = patchVersion;
    }

    public String getIssuDate() {
        return issuDate;
    }

    public void setIssuDate(String issuDate) {
        this.issuDate = issuDate;
    }
}
