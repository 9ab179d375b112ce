package com.huawei.solar.view.pnlogger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the station-building flow gathers for the server before a logger's batch of requests:
 * string (PV) values per device ESN and device names per ESN. The flow's home empties it for each
 * new logger.
 */
public class PnlCache {
    private static final Map<String, List<String>> pvInfos = new HashMap<>();
    private static final Map<String, String> pvNames = new HashMap<>();

    private PnlCache() {
    }

    public static Map<String, List<String>> getPvInfos() {
        return pvInfos;
    }

    public static Map<String, String> getPvNames() {
        return pvNames;
    }

    public static void clearPvMap() {
        pvInfos.clear();
        pvNames.clear();
    }
}
