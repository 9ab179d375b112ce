/*
 * Decodes a "datas" array of DomainInfo records with Gson and links them into a tree by level.
 * handleDomain groups every non-STATION record by its level string and orders the levels
 * numerically. It then links each level to the next: the first record of the lowest level becomes
 * startDomain and takes the whole next level as children, while deeper parents get only next-level
 * records whose pid equals their id. size counts the distinct non-station levels. dimainInfo gives
 * a flat id,name text of the same records.
 */
package com.huawei.solar.bean.pnlogger;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class PntDomainInfo extends BaseEntity implements Serializable {

    private List<DomainInfo> domainInfos;

    /**
     * Root of the tree; stays null when there is no non-station record, because then neither the
     * single-level case nor the loop runs.
     */
    private DomainInfo startDomain;

    /**
     * Number of distinct non-station levels; 0 when the list is empty.
     */
    private int size;

    @Override
    public boolean parseJson(JSONObject jobj) throws Exception {
        // jobj must be non-null and hold a "datas" array, or org.json throws before anything is
        // parsed.
        String datas = jobj.getJSONArray("datas").toString();
        Gson gson = new Gson();
        Type type = new TypeToken<List<DomainInfo>>() {
        }.getType();
        domainInfos = gson.fromJson(datas, type);
        handleDomain(domainInfos);
        return true;
    }

    public List<DomainInfo> getDomainInfos() {
        return domainInfos;
    }

    /**
     * Example: non-station records (1, A) and (2, B) yield "1,A,2,B,", with a comma after every
     * value, the last one included.
     */
    public String dimainInfo() {
        StringBuffer sb = new StringBuffer();
        if (domainInfos != null && domainInfos.size() > 0) {
            for (DomainInfo var : domainInfos) {
                if (!var.getModel().equals("STATION")) {
                    sb.append(var.getId() + ",");
                    sb.append(var.getName() + ",");
                }
            }
        }
        return sb.toString();
    }

    /**
     * 构建domainInfos
     */
    private void handleDomain(List<DomainInfo> domainInfos) {
        if (domainInfos != null && domainInfos.size() > 0) {
            List<DomainInfo> domainInfos2;
            // Maps each level string to its records, kept in their original list order.
            HashMap<String, List<DomainInfo>> map = new HashMap<>();
            for (DomainInfo var : domainInfos) {
                if (!var.getModel().equals("STATION")) {
                    String level = var.getLevel();
                    if (map.get(level) != null) {
                        // The cast holds because every list put in the map is an ArrayList made
                        // just below.
                        domainInfos2 = (ArrayList<DomainInfo>) map.get(level);
                        domainInfos2.add(var);
                    } else {
                        domainInfos2 = new ArrayList<>();
                        domainInfos2.add(var);
                        map.put(level, domainInfos2);
                    }
                }
            }

            Set<String> keys = map.keySet();
            size = keys.size();
            ArrayList<String> temp = new ArrayList<>(keys.size());
            for (String key : keys) {
                temp.add(key);
            }
            // Levels sort by digit count first, then as strings, so "2" comes before "10".
            Collections.sort(temp, new Comparator<String>() {
                @Override
                public int compare(String a, String b) {
                    if (a.length() != b.length()) {
                        return a.length() - b.length();
                    }
                    return a.compareTo(b);
                }
            });
            int length = temp.size();
            // With one level, the root is that level's first record and gets no children, since
            // the loop below runs zero times.
            if (length == 1) {
                startDomain = map.get(temp.get(0)).get(0);
            }
            // Stops one short so that k+1 stays in range. The last level gets no children set, and
            // a single level is handled before the loop.
            for (int k = 0; k < length - 1; k++) {
                if (k == 0) {// 公司级
                    // Only the first lowest-level record becomes root; it gets the entire next
                    // level as children with no pid check, and any other record at the lowest
                    // level gets none.
                    startDomain = map.get(temp.get(k)).get(0);
                    startDomain.setChildDomains(map.get(temp.get(k + 1)));
                } else {
                    // 得到当前级的列表
                    ArrayList<DomainInfo> childDomain = (ArrayList<DomainInfo>) map.get(temp.get(k));
                    for (DomainInfo parent : childDomain) {
                        String parentId = parent.getId();
                        ArrayList<DomainInfo> nextLevel = (ArrayList<DomainInfo>) map.get(temp.get(k + 1));
                        ArrayList<DomainInfo> tempList = new ArrayList<>();
                        for (DomainInfo child : nextLevel) {
                            String pid = child.getPid();
                            // Example: a parent with id "5" and next-level pids "5" and "7" gets
                            // only the first child. Records whose pid matches no parent are linked
                            // nowhere.
                            if (parentId.equals(pid)) {
                                tempList.add(child);
                            }
                        }
                        // Each parent gets its own fresh list, which is empty when nothing
                        // matched.
                        parent.setChildDomains(tempList);
                    }
                }
            }
            // 销毁域数组
            map.clear();
        }
    }

    public int getSize() {
        return size;
    }

    public DomainInfo getStartDomain() {
        return startDomain;
    }

    @Override
    public boolean fillSimulationData(Object e) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet mServerRet) {

    }

    @Override
    public String toString() {
        // Nested DomainInfo values print through their own toString.
        return "PntDomainInfo{" +
                "domainInfos=" + domainInfos +
                ", startDomain=" + startDomain +
                ", size=" + size +
                '}';
    }
}
