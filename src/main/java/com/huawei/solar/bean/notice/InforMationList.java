/*
 * Holds one page of notice messages from a server reply. parseJson reads the pagedResult object,
 * stores its total count, and turns each element of its list array into an InforMationInfo that it
 * appends to infoMationlist. fillSimulationData instead appends three fixed unread demo messages,
 * so the same getters serve both live and simulated data. The reply status is kept apart through
 * setServerRet and getRetCode, and toString prints it with the list. Neither filler clears the
 * list first, so calling either one more than once adds to the same list.
 */
package com.huawei.solar.bean.notice;

import android.util.Log;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;
import com.huawei.solar.net.JSONReader;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InforMationList extends BaseEntity {
    private static final String TAG = "InforMationList";

    private static final String KEY_SEND_TIME = "time";
    /**
     * sendTime is a nested object inside each message, and the timestamp itself is read from its
     * time key.
     */
    private static final String KEY_SEND_TIME_OBJECT = "sendTime";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_MSG_TYPE = "msgType";
    private static final String KEY_KEY_ID = "keyId";
    private static final String KEY_ID = "id";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_ISREAD = "isRead";

    /**
     * These are the read-flag values passed to setReadflag; the demo data marks every message
     * WAIT_READ.
     */
    public static final int HAS_READ = 1;
    public static final int WAIT_READ = 0;

    /**
     * The list starts empty rather than null, so both fillers can add to it directly. After
     * setinfoMationlist, later additions go into the list the caller supplied.
     */
    private List<InforMationInfo> infoMationlist = new ArrayList<>();

    public List<InforMationInfo> getinfoMationlist() {
        return infoMationlist;
    }

    public void setinfoMationlist(List<InforMationInfo> infoMationlist) {
        this.infoMationlist = infoMationlist;
    }

    /**
     * This is the record count reported by the server, which can exceed the number of entries on
     * this page; fillSimulationData leaves it unchanged.
     */
    private int total;

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        if (jsonObject == null) {
            return false;
        }
        Log.e(TAG, "parseJson: InformationList:" + jsonObject);
        // All page data sits under pagedResult, and both total and list are read from this object.
        JSONObject jresult = new JSONReader(jsonObject).getJSONObject("pagedResult");
        JSONArray jsonArray = null;
        int jsonLen = 0;
        // A missing or unreadable list is only logged. jsonLen then stays 0, the loop adds nothing
        // and total is still read, so an empty page still parses as success.
        try {
             jsonArray = jresult.getJSONArray("list");
             jsonLen = jsonArray.length();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        total = jresult.getInt("total"); //查询总记录数


        // Each element yields a new InforMationInfo. Its fields come from a reader over that
        // element, and its send time comes from a second reader over the nested sendTime object.
        InforMationInfo messageinfo = null;
        for (int i = 0; i < jsonLen; i++) {
            messageinfo = new InforMationInfo();
            JSONObject msgJObject = jsonArray.getJSONObject(i);
            JSONReader reader = new JSONReader(msgJObject);
            messageinfo.setId(reader.getString(KEY_ID));
            messageinfo.setKeyId(reader.getString(KEY_KEY_ID));
            messageinfo.setUserId(reader.getLong(KEY_USER_ID));
            messageinfo.setMsgType(reader.getString(KEY_MSG_TYPE));
            messageinfo.setMessage(reader.getString(KEY_MESSAGE));
            messageinfo.setReadflag(reader.getInt(KEY_ISREAD));
            JSONObject sendTimeObj = reader.getJSONObject(KEY_SEND_TIME_OBJECT);
            JSONReader reader2 = new JSONReader(sendTimeObj);
            messageinfo.setSendTime(reader2.getLong(KEY_SEND_TIME));
            infoMationlist.add(messageinfo);
        }
        // The only false return is for a null argument; other failures surface as exceptions from
        // the JSON calls.
        return true;
    }

    @Override
    public boolean fillSimulationData(Object requestObj) {
        // Builds three unread messages with msgType 2, 1 and 3, random ids and send times 1, 2 and
        // 3 seconds before now, so the list order is newest first. total is not set here.
        SecureRandom secureRandom = new SecureRandom();
        InforMationInfo inforMationInfo = new InforMationInfo();
        InforMationInfo inforMationInfo2 = new InforMationInfo();
        InforMationInfo inforMationInfo3 = new InforMationInfo();
        inforMationInfo.setId(String.valueOf(secureRandom.nextInt() * 10000));
        inforMationInfo.setUserId(44444);
        inforMationInfo.setKeyId(String.valueOf("1"));
        inforMationInfo.setMessage("这里是demo1描述:巡检消息");
        inforMationInfo.setMsgType(String.valueOf(2));
        inforMationInfo.setReadflag(WAIT_READ);
        inforMationInfo.setSendTime(System.currentTimeMillis() - 1000);//demo1消息发送的时间
        infoMationlist.add(inforMationInfo);
        inforMationInfo2.setId(String.valueOf(secureRandom.nextInt() * 10000));
        inforMationInfo2.setUserId(55555);
        inforMationInfo2.setKeyId(String.valueOf("1"));
        inforMationInfo2.setMessage("这里是demo2描述:缺陷消息");
        inforMationInfo2.setMsgType(String.valueOf(1));
        inforMationInfo2.setReadflag(WAIT_READ);
        inforMationInfo2.setSendTime(System.currentTimeMillis() - 2000);//demo2消息发送的时间
        infoMationlist.add(inforMationInfo2);
        inforMationInfo3.setId(String.valueOf(secureRandom.nextInt() * 10000));
        inforMationInfo3.setUserId(666666);
        inforMationInfo3.setKeyId(String.valueOf("1"));
        inforMationInfo3.setMessage("这里是demo3描述:公告消息");
        inforMationInfo3.setMsgType(String.valueOf(3));
        inforMationInfo3.setReadflag(WAIT_READ);
        inforMationInfo3.setSendTime(System.currentTimeMillis() - 3000);//demo3消息发送的时间
        infoMationlist.add(inforMationInfo3);
        return true;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Holds the reply status given to setServerRet and is null until that call.
     */
    ServerRet mRetCode;

    @Override
    public void setServerRet(ServerRet serverRet) {
        mRetCode = serverRet;
    }

    public ServerRet getRetCode() {
        return mRetCode;
    }

    @Override
    public String toString() {
        return "infoMationList{" +
                "serverRet=" + mRetCode +
                ", list=" + infoMationlist.toString() +
                '}';
    }
}
