package com.huawei.solar.bean.report;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The user's domains and stations as a flat list of nodes linked by pid, read from the "datas"
 * array beside "success" (the same reply PntDomainInfo reads).
 */
public class DomainAndStationTreeInfo extends BaseEntity {

    private static final String KEY_DATAS = "datas";

    private List<TreeNode> nodes;

    @Override
    public boolean parseJson(JSONObject o) throws Exception {
        if (o == null || !o.has(KEY_DATAS)) {
            return false;
        }
        nodes = new Gson().fromJson(o.getJSONArray(KEY_DATAS).toString(), new TypeToken<List<TreeNode>>() {
        }.getType());
        return true;
    }

    /**
     * One demo domain with two stations.
     */
    @Override
    public boolean fillSimulationData(Object requestData) {
        nodes = new ArrayList<>();
        nodes.add(new TreeNode("1", "0", "Msg.&topdomain", "DOMAIN"));
        nodes.add(new TreeNode("NE=1", "1", "Demo station 1", "STATION"));
        nodes.add(new TreeNode("NE=2", "1", "Demo station 2", "STATION"));
        return true;
    }

    @Override
    public void setServerRet(ServerRet ret) {
    }

    public List<TreeNode> getNodes() {
        return nodes;
    }

    /**
     * A domain ("DOMAIN") or station ("STATION"); a station's id is its station code.
     */
    public static class TreeNode {

        private String id;

        private String pid;

        private String name;

        private String model;

        TreeNode(String id, String pid, String name, String model) {
            this.id = id;
            this.pid = pid;
            this.name = name;
            this.model = model;
        }

        public String getId() {
            return id;
        }

        public String getPid() {
            return pid;
        }

        public String getName() {
            return name;
        }

        public String getModel() {
            return model;
        }
    }
}
