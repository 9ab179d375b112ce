/*
 * Turns an HTTP response into a BaseEntity subclass chosen by the caller. The constructor creates
 * an empty instance by reflection and tags it, and parseNetworkResponse fills that same instance
 * and returns it. In demo user mode the entity gets simulation data instead of the server's JSON.
 * Each callback object owns one entity, so one object serves one request.
 */
package com.huawei.solar.net;

import android.util.Log;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.utils.log.L;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 公共处理类
 */
public abstract class CommonCallback extends Callback<BaseEntity>
{
    
    public String TAG = "CommonCallback";
    
    private BaseEntity entity;
    
    private LocalData localData = LocalData.getInstance();
    
    public CommonCallback(Class<? extends BaseEntity> entityClass)
    {
        if (entityClass == null)
        {
            throw new IllegalArgumentException("error args");
        }
        try
        {
            // Needs a public no-argument constructor; with this constructor the tag is the class's
            // simple name, and the two-argument constructor takes the tag from the caller.
            entity = entityClass.newInstance();
            entity.setTag(entityClass.getSimpleName());
        }
        catch (Exception e)
        {
            Log.e(TAG, "error", e);
        }
        if("demo".equals(localData.getUserMode()))
        {
            entity.fillSimulationData(null);
        }
    }

    public CommonCallback(Class<? extends BaseEntity> entityClass, String tag)
    {
        if (entityClass == null)
        {
            throw new IllegalArgumentException("error args");
        }
        try
        {
            entity = entityClass.newInstance();
            entity.setTag(tag);
        }
        catch (Exception e)
        {
            Log.e(TAG, "error", e);
        }
        if("demo".equals(localData.getUserMode()))
        {
            entity.fillSimulationData(null);
        }
    }
    
    @Override
    public void onError(Call call, Exception e, int id)
    {
        L.e(NetRequest.TAG, "Request " + entity.getTag() + " error", e);
    }
    
    @Override
    public BaseEntity parseNetworkResponse(Response response, int id)
            throws Exception
    {
        // Saves the tokenId header from every response, in demo mode too, before any parsing.
        LocalData.getInstance()
                .setTokenId(response.header("tokenId"));
        // The body can only be read once, so the text is kept here for both the log and the parse.
        String rtnString = response.body()
                .string();
        L.d("NetRequest", "Request:" + entity.getTag() + " response: " + rtnString);

        if("demo".equals(localData.getUserMode()))
        {
            entity.fillSimulationData(null);
        }
        else
        {
            JSONObject rtnJson = new JSONObject(rtnString);
            entity.preParse(rtnJson);
        }
        // A failed parse yields null rather than a partly filled entity, and it also clears the
        // field.
        if (!entity.parseDataSuccess)
        {
            entity = null;
        }
        return entity;
    }
    
}
