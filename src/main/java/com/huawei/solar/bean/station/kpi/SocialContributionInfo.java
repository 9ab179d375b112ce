/*
 * Holds three social-contribution figures: coal, CO2 and forest. parseJson takes them from the
 * nested SocialContribution object of a server JSON response, and fillSimulationData sets them
 * from random values instead. A server return code is stored separately through setServerRet. Each
 * path overwrites all three figures, and callers read them back through the getters.
 */
package com.huawei.solar.bean.station.kpi;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;
import com.huawei.solar.utils.JSONReader;

import java.security.SecureRandom;

import org.json.JSONObject;

public class SocialContributionInfo extends BaseEntity {
    private static final String TAG = "SocialContributionInfo";

    private static final String KEY_SOCIAL_CONTRIBUTION = "SocialContribution";

    private static final String KEY_COAL = "coal";

    private static final String KEY_CO2 = "CO2";

    private static final String KEY_FOREST = "forest";

    double coal;
    double co2;
    double forest;

    ServerRet mRetCode;

    @Override
    public boolean parseJson(final JSONObject json) throws Exception {
        if (json == null) {
            return false;
        }

        JSONReader reader = new JSONReader(json);
        // The figures sit one level down, inside the SocialContribution object, not at the top of
        // json.
        JSONReader contributionInfo = new JSONReader(reader
                .getJSONObject(KEY_SOCIAL_CONTRIBUTION));
        coal = contributionInfo.getDouble(KEY_COAL);
        co2 = contributionInfo.getDouble(KEY_CO2);
        forest = contributionInfo.getDouble(KEY_FOREST);

        return true;
    }

    @Override
    public boolean fillSimulationData(final Object o) {
        // nextDouble yields values in [0, 1), so coal and co2 fall in [0, 50) and forest in [0,
        // 20); a draw of 0.4 gives coal 20.
        SecureRandom r= new SecureRandom();
        coal = r.nextDouble() * 50;
        co2 = r.nextDouble() * 50;
        forest = r.nextDouble() * 20;
        return true;
    }

    @Override
    public void setServerRet(final ServerRet ret) {
        // Kept apart from the figures, and neither parse path touches it.
        mRetCode = ret;
    }

    public double getCoal() {
        return coal;
    }

    public double getCo2() {
        return co2;
    }

    public double getForest() {
        return forest;
    }

    public ServerRet getRetCode() {
        return mRetCode;
    }

    @Override
    public String toString() {
        return "SocialContributionInfo{" +
                "coal=" + coal +
                ", co2=" + co2 +
                ", forest=" + forest +
                ", mRetCode=" + mRetCode +
                '}';
    }
}
