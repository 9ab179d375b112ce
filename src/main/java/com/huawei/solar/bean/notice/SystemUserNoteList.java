/*
 * Holds one page of system notes. parseJson reads total, pageNo and pageSize straight from the
 * given object and rebuilds systemUserNoteInfoList from its list array, making one
 * SystemUserNoteInfo per element, then logs the whole object. fillSimulationData sets the same
 * fields with a fixed page of 50 generated notes instead. Both calls replace the list rather than
 * adding to it. The reply status is stored apart through setServerRet and returned by getRetCode.
 */
package com.huawei.solar.bean.notice;

import android.util.Log;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;
import com.huawei.solar.utils.JSONReader;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SystemUserNoteList extends BaseEntity {

    private static final String KEY_ID = "id";
    private static final String KEY_INTRODUCE_ID = "introduceId";
    private static final String KEY_TOPIC = "topic";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_READ_TIME = "readTime";
    private static final String KEY_RECEIVED_TIME = "receivedTime";
    private static final String KEY_STATUS = "status";

    private static final String KEY_TOTAL = "total";
    private static final String KEY_PAGE_NO = "pageNo";
    private static final String KEY_PAGE_SIZE = "pageSize";
    private static final String KEY_LIST = "list";
    private static final String TAG = "SystemUserNoteList";

    /**
     * These paging values are copied from the reply and stay 0 until parseJson or
     * fillSimulationData runs.
     */
    int total;
    int pageNo;
    int pageSize;

    public List<SystemUserNoteInfo> getSystemUserNoteInfoList() {
        return systemUserNoteInfoList;
    }

    /**
     * The list is null until parseJson or fillSimulationData assigns a fresh one, so
     * getSystemUserNoteInfoList can return null before either runs.
     */
    List<SystemUserNoteInfo> systemUserNoteInfoList;

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        if (jsonObject == null) {
            return false;
        }
        JSONReader jsonReader = new JSONReader(jsonObject);

        total = jsonReader.getInt(KEY_TOTAL);
        pageNo = jsonReader.getInt(KEY_PAGE_NO);
        pageSize = jsonReader.getInt(KEY_PAGE_SIZE);
        JSONArray jsonArray = jsonReader.getJSONArray(KEY_LIST);

        // Because each call makes a new list, a second parse discards the previous page instead of
        // appending to it.
        systemUserNoteInfoList = new ArrayList<SystemUserNoteInfo>();
        for(int i = 0; i<jsonArray.length(); i++){
            SystemUserNoteInfo systemUserNoteInfo = new SystemUserNoteInfo();
            JSONReader quoteInfoReader = new JSONReader(jsonArray.getJSONObject(i));
            systemUserNoteInfo.setId(quoteInfoReader.getLong(KEY_ID));
            systemUserNoteInfo.setContent(quoteInfoReader.getString(KEY_CONTENT));
            systemUserNoteInfo.setIntroduceId(quoteInfoReader.getString(KEY_INTRODUCE_ID));
            systemUserNoteInfo.setReadTime(quoteInfoReader.getLong(KEY_READ_TIME));
            systemUserNoteInfo.setReceivedTime(quoteInfoReader.getLong(KEY_RECEIVED_TIME));
            systemUserNoteInfo.setStatus(quoteInfoReader.getBoolean(KEY_STATUS));
            systemUserNoteInfo.setTopic(quoteInfoReader.getString(KEY_TOPIC));
            systemUserNoteInfoList.add(systemUserNoteInfo);
        }
        // The log call comes after the list is built, so toString reads a non-null list here.
        Log.i(TAG,toString());
        return true;
    }

    @Override
    public boolean fillSimulationData(Object requestObj) {
        // In the simulated page, total, pageNo and pageSize match the 50 generated notes, and
        // every note has status false.
        SecureRandom secureRandom = new SecureRandom();
        total = 50;
        pageNo = 1;
        pageSize = 50;

        systemUserNoteInfoList = new ArrayList<>();
        for (int i = 0; i < 50; i++) {
            SystemUserNoteInfo systemUserNoteInfo = new SystemUserNoteInfo();
            // The id is a random long times i times 100, so note 0 always gets id 0.
            systemUserNoteInfo.setId(secureRandom.nextLong() * i * 100);
            // Content, introduceId and topic all start with the index; for i = 7, introduceId is
            // "76666".
            systemUserNoteInfo.setContent(i + "号发电站今日发电突破历史最高");
            systemUserNoteInfo.setIntroduceId(i + "6666");
            // Both times grow with the index. For i = 3, readTime is 1487138780 and receivedTime
            // is 1487138015, so each note's readTime is larger than its receivedTime.
            systemUserNoteInfo.setReadTime(1487138750 + i * 10);
            systemUserNoteInfo.setReceivedTime(1487138000 + 5 * i);
            systemUserNoteInfo.setStatus(false);
            systemUserNoteInfo.setTopic(i + "号红头文件");
            systemUserNoteInfoList.add(systemUserNoteInfo);
        }
        return true;
    }

    /**
     * Holds the reply status stored by setServerRet, which toString prints after the paging fields
     * and list.
     */
    ServerRet mRetCode;

    @Override
    public void setServerRet(ServerRet serverRet) {
        mRetCode = serverRet;
    }

    public static String getTAG() {
        return TAG;
    }

    public int getTotal() {
        return total;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public ServerRet getRetCode() {
        return mRetCode;
    }

    @Override
    public String toString() {
        return "SystemUserNoteList{" +
                "total=" + total +
                ", pageNo=" + pageNo +
                ", pageSize=" + pageSize +
                ", systemUserNoteInfoList=" + systemUserNoteInfoList.toString() +
                ", mRetCode=" + mRetCode +
                '}';
    }
}
