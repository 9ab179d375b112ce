/*
 * Page of linked device alarms. Its parseJson fills only the list, turning the JSON array into
 * CorrelateDevAlarmInfo objects with Gson. The total, page and pagrCount fields change only
 * through their setters.
 */
package com.huawei.solar.bean.defect;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;
import com.huawei.solar.logger104.utils.Log;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 关联设备告警分页列表
 */
public class CorrelateDevAlarmList extends BaseEntity
{

    private List<CorrelateDevAlarmInfo> list;
    /**
     * 总记录数
     */
    private int total;
    /**
     * 当前页
     */
    private int pageNo;
    /**
     * 每页显示条数
     */
    private int pageSize;
    /**
     * 总页数
     */
    private int pagrCount;

    public List<CorrelateDevAlarmInfo> getList()
    {
        return list;
    }

    public void setList(List<CorrelateDevAlarmInfo> list)
    {
        this.list = list;
    }

    public int getTotal()
    {
        return total;
    }

    public void setTotal(int total)
    {
        this.total = total;
    }

    public int getPageNo()
    {
        return pageNo;
    }

    public void setPageNo(int pageNo)
    {
        this.pageNo = pageNo;
    }

    public int getPageSize()
    {
        return pageSize;
    }

    public void setPageSize(int pageSize)
    {
        this.pageSize = pageSize;
    }

    public int getPagrCount()
    {
        return pagrCount;
    }

    public void setPagrCount(int pagrCount)
    {
        this.pagrCount = pagrCount;
    }

    @Override
    public boolean parseJson(JSONObject jsonObject)
        throws Exception
    {
        // Logs the raw list value. JSONObject.get throws JSONException when the key is absent, so
        // a body without list fails here.
        Log.d("jsonObject:", jsonObject.get("list") + "");
        // A JSON null turns into the text "null", which produces an empty list rather than leaving
        // list null.
        if ("null".equals(jsonObject.get("list") + ""))
        {
            list = new ArrayList<>();
        }
        else
        {
            // Serializes the array back to text so Gson can map it. A value that is not an array
            // makes getJSONArray throw.
            String listStr = jsonObject.getJSONArray("list").toString();
            if (listStr != null)
            {
                Type type = new TypeToken<List<CorrelateDevAlarmInfo>>()
                {
                }.getType();
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // CorrelateDevAlarmInfo objects rather than maps.
                list = gson.fromJson(listStr, type);
            }
        }
        return true;
    }

    @Override
    public boolean fillSimulationData(Object obj)
    {
        // Returns false because no simulated data is provided.
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet)
    {

    }
}
