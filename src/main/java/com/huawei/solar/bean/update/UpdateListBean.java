package com.huawei.solar.bean.update;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;
import com.huawei.solar.utils.JSONReader;

import org.json.JSONObject;

import java.util.List;

/**
 * One page of the user's upgrade records, read from the "data" object of the reply: its "list"
 * and the "total" and "pageSize" the page count is worked out from.
 */
public class UpdateListBean extends BaseEntity {

    private List<UpdateListInfo> updateBeenList;

    private int pageCount;

    ServerRet mRetCode;

    /**
     * A reply without "data" returns false. The page count rounds up: total 45 with pageSize 20
     * gives 3; no records gives 0.
     */
    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        if (jsonObject == null || jsonObject.optJSONObject(KEY_DATA) == null) {
            return false;
        }
        JSONReader reader = new JSONReader(jsonObject.getJSONObject(KEY_DATA));
        updateBeenList = new Gson().fromJson(reader.getJSONArray("list").toString(),
                new TypeToken<List<UpdateListInfo>>() {
                }.getType());
        int total = reader.getInt("total");
        int pageSize = reader.getInt("pageSize");
        pageCount = total > 0 && pageSize > 0 ? (total + pageSize - 1) / pageSize : 0;
        return true;
    }

    @Override
    public boolean fillSimulationData(Object obj) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
        mRetCode = serverRet;
    }

    public List<UpdateListInfo> getUpdateBeenList() {
        return updateBeenList;
    }

    public int getPageCount() {
        return pageCount;
    }
}
