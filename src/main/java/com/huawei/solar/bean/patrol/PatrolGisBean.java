/*
 * Turns an inspection report object into two lists: picture id strings from "pictureIds" and
 * GisBean item results from "itemReportList". Each call to parseJson or fillSimulationData creates
 * both lists again, so earlier contents are dropped and never merged. setServerRet ignores its
 * argument.
 */
package com.huawei.solar.bean.patrol;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;
import com.huawei.solar.utils.JSONReader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PatrolGisBean extends BaseEntity {
    List<String> picIds;
    List<GisBean> gisBeans;

    public List<String> getPicIds() {
        return picIds;
    }

    public List<GisBean> getGisBeans() {
        return gisBeans;
    }

    @Override
    public boolean parseJson(JSONObject object) throws Exception {
        // The lists are recreated before reading, so a second parse on the same instance replaces
        // the earlier results and does not add to them.
        picIds = new ArrayList<String>();
        gisBeans = new ArrayList<GisBean>();
        JSONReader jsonReader = new JSONReader(object);
        JSONArray jsonArray = jsonReader.getJSONArray("pictureIds");
        for (int i = 0; i < jsonArray.length(); i++) {
            String picId = jsonArray.getString(i);
            picIds.add(picId);
        }
        // The item array must be fetched here, before the loop below reassigns jsonReader; after
        // that point the top-level object can no longer be read through that variable.
        jsonArray = jsonReader.getJSONArray("itemReportList");
        for (int i = 0; i < jsonArray.length(); i++) {
            // Each report element gets its own reader, which is assigned to the same variable that
            // held the top-level reader.
            jsonReader = new JSONReader(jsonArray.getJSONObject(i));
            GisBean gisBean = new GisBean();
            gisBean.setInspectId(jsonReader.getString("inspectId"));
            gisBean.setItemCode(jsonReader.getString("itemCode"));
            gisBean.setItemId(jsonReader.getString("itemId"));
            gisBean.setItemName(jsonReader.getString("itemName"));
            // Only itemResult is read as an int; every other item field is copied as a string.
            gisBean.setItemResult(jsonReader.getInt("itemResult"));
            gisBean.setRemark(jsonReader.getString("remark"));
            gisBeans.add(gisBean);
        }
        return true;
    }

    @Override
    public boolean fillSimulationData(Object o) {
        // Two items still unchecked, and no pictures.
        picIds = new ArrayList<String>();
        gisBeans = new ArrayList<GisBean>();
        // The two items get id and code "1" and "2". inspectId and remark stay null, and
        // itemResult keeps the int default of 0.
        for (int i = 0; i < 2; i++) {
            GisBean gisBean = new GisBean();
            gisBean.setItemId(String.valueOf(i + 1));
            gisBean.setItemCode(String.valueOf(i + 1));
            gisBean.setItemName(i == 0 ? "组件" : "逆变器");
            gisBeans.add(gisBean);
        }
        return true;
    }

    @Override
    public void setServerRet(ServerRet ret) {

    }

    @Override
    public String toString() {
        return "PatrolGisBean{" +
                "picIds=" + picIds +
                ", gisBeans=" + gisBeans +
                '}';
    }

    /**
     * The fields are package-private, so code in this package can set them without the setters.
     */
    public static class GisBean {
        String inspectId;
        String itemId;
        String itemCode;
        String itemName;
        int itemResult;
        String remark;

        public String getInspectId() {
            return inspectId;
        }

        public void setInspectId(String inspectId) {
            this.inspectId = inspectId;
        }

        public String getItemId() {
            return itemId;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public String getItemCode() {
            return itemCode;
        }

        public void setItemCode(String itemCode) {
            this.itemCode = itemCode;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public int getItemResult() {
            return itemResult;
        }

        public void setItemResult(int itemResult) {
            this.itemResult = itemResult;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        @Override
        public String toString() {
            return "GisBean{" +
                    "inspectId='" + inspectId + '\'' +
                    ", itemId='" + itemId + '\'' +
                    ", itemCode='" + itemCode + '\'' +
                    ", itemName='" + itemName + '\'' +
                    ", itemResult=" + itemResult +
                    ", remark='" + remark + '\'' +
                    '}';
        }
    }
}
