package com.huawei.solar.utils.device;

import com.huawei.solar.MyApplication;
import com.huawei.solar.bean.device.HistorySignalName;
import com.huawei.solar.utils.log.L;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The display names of the device signals, by signal code, from the bundled asset
 * signal_names.json ([{"eName": code, "zName", "enName", "jaName"}]). A language without a name
 * falls back to the English one, and a code not listed is shown as it is.
 */
public class ExtraVoiceDBManager {
    private static final String TAG = "ExtraVoiceDBManager";
    private static final String ASSET = "signal_names.json";
    private static ExtraVoiceDBManager instance;

    private final Map<String, HistorySignalName> names = new HashMap<>();

    private ExtraVoiceDBManager() {
        try (InputStream in = MyApplication.getContext().getAssets().open(ASSET)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            JSONArray rows = new JSONArray(out.toString("UTF-8"));
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                String code = row.getString("eName");
                String en = row.optString("enName", code);
                names.put(code, new HistorySignalName(code, row.optString("zName", en), en, row.optString("jaName", en)));
            }
        } catch (Exception e) {
            L.e(TAG, "no signal names", e);
        }
    }

    public static synchronized ExtraVoiceDBManager getInstance() {
        if (instance == null) {
            instance = new ExtraVoiceDBManager();
        }
        return instance;
    }

    public HistorySignalName getHistorySignalName(String signalName) {
        HistorySignalName name = names.get(signalName);
        return name != null ? name : new HistorySignalName(signalName, signalName, signalName, signalName);
    }
}
