/*
 * Holds the cause text and the repair suggestion text for one alarm, taken either from a server
 * JSON object or from fixed sample text. parseJson reads both strings through JSONReader under the
 * two key constants. fillSimulationData sets the same two fields to constant text, so both paths
 * leave the object in the same shape. The ServerRet is kept apart through setServerRet and is only
 * exposed by getServerRet and toString.
 */
package com.huawei.solar.bean.alarm;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;
import com.huawei.solar.net.JSONReader;

import org.json.JSONObject;

/**
 * 告警-查看修复建议
 */
public class CausesAndRepairSuggestions extends BaseEntity {

    /**
     * These keys decide which JSON fields parseJson reads, so they must match the server's field
     * names character for character.
     */
    public static final String KEY_ALARMAUSE = "alarmCause";
    public static final String KEY_REPAIRSUGGRSTION = "repairSuggestion";

    private ServerRet serverRet;
    private String alarmCauses;
    private String repairSuggestions;
    @Override
    public boolean parseJson (JSONObject jsonObject) throws Exception {
        // A null object returns false and leaves both strings as they were, null on a fresh
        // instance.
        if (jsonObject == null) {
            return false;
        }
        JSONReader reader = new JSONReader(jsonObject);
        alarmCauses = reader.getString(KEY_ALARMAUSE);
        repairSuggestions = reader.getString(KEY_REPAIRSUGGRSTION);

        return true;
    }

    @Override
    public boolean fillSimulationData (Object requestBean) {
        // Each numbered point after the first starts on a new line through "\n", so a view showing
        // this text must keep line breaks.
        alarmCauses = "1、逆变器内部电路产生不可恢复性的故障;\n2、光伏阵列受到遮挡导致输出功率急剧变化；";
        repairSuggestions = "1、逆变器实时检测外部工作条件，故障消失后自动恢复正常工作，不需要人工干预；\n" +
                "2、如果反复出现，请联系服务热线；";

        return true;
    }

    @Override
    public void setServerRet (ServerRet serverRet) {
        this.serverRet = serverRet;
    }

    public ServerRet getServerRet() {
        return serverRet;
    }

    public String getAlarmCauses () {
        return alarmCauses;
    }

    public void setAlarmCauses (String alarmCauses) {
        this.alarmCauses = alarmCauses;
    }

    public String getRepairSuggestions () {
        return repairSuggestions;
    }

    public void setRepairSuggestions (String repairSuggestions) {
        this.repairSuggestions = repairSuggestions;
    }

    @Override
    public String toString () {
        return "CausesAndRepairSuggestions{" +
                "alarmCauses='" + alarmCauses + '\'' +
                ", repairSuggestions='" + repairSuggestions + '\'' +
                ", serverRet=" + serverRet +
                '}';
    }
}
