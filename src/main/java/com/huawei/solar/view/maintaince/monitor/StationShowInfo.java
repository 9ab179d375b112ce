/*
 * A demo station whose fields are plain strings filled with random values.
 */
package com.huawei.solar.view.maintaince.monitor;

import java.security.SecureRandom;

/**
 * One demo station of StationInfos.
 */
public class StationShowInfo {
    public String name;
    public String power;
    public String state;

    /**
     * Gives a name with a number from 0 to 99, a power from 0 to 999 with "kW", and a state from
     * "1" to "3".
     */
    public void initDemo() {
        SecureRandom random = new SecureRandom();
        name = "成都天府" + random.nextInt(100) + "号站";
        power = random.nextInt(1000) + "kW";
        state = String.valueOf(1 + random.nextInt(3));
    }
}
