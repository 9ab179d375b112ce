package com.huawei.solar.bean.pnlogger;

import android.os.Message;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;
import com.huawei.solar.utils.JSONReader;

import java.security.SecureRandom;

import org.json.JSONObject;

/**
 * Device type, vendor and version of one asset, plus the server result and a Message the caller
 * can attach.
 */
public class PntAssetsInfo extends BaseEntity {

    /**
     * The constant KEY_DEV_TYPE.
     */
    public static final String KEY_DEV_TYPE = "devType";

    /**
     * The constant KEY_VENDER.
     */
    public static final String KEY_VENDER = "vender";
    /**
     * The constant KEY_VERSION.
     */
    public static final String KEY_VERSION = "version";
    /**
     * The Server ret.
     */
    ServerRet mRetCode;


    private String mDevType;
    private String mVender;
    private String mVersion;


    @Override
    public boolean parseJson(JSONObject jobj) throws Exception {
        boolean result;
        if (jobj == null) {
            result = false;
        } else {
            JSONReader reader = new JSONReader(jobj);
            this.mDevType = reader.getString(KEY_DEV_TYPE);
            // Unlike devType, these two use JSONObject.getString directly, which throws
            // JSONException when the key is absent.
            this.mVender = jobj.getString(KEY_VENDER);
            this.mVersion = jobj.getString(KEY_VERSION);
            result = true;
        }

        return result;
    }

    @Override
    public boolean fillSimulationData(Object o) {
        SecureRandom seed = new SecureRandom();
        // Fixed sample values for simulation; always returns true.
        this.mDevType = "SUN2000";
        this.mVender = "示例厂商";
        this.mVersion = "1.2";
        return true;
    }

    @Override
    public void setServerRet(ServerRet mServerRet) {
        // Kept so getRetCode can hand it back to the caller.
        this.mRetCode = mServerRet;
    }

    /**
     * Gets m dev type.
     *
     * @return the m dev type
     */
    public String getmDevType() {
        return mDevType;
    }

    /**
     * Sets m dev type.
     *
     * @param mDevType the m dev type
     */
    public void setmDevType(String mDevType) {
        this.mDevType = mDevType;
    }

    /**
     * Gets m vender.
     *
     * @return the m vender
     */
    public String getmVender() {
        return mVender;
    }

    /**
     * Sets m vender.
     *
     * @param mVender the m vender
     */
    public void setmVender(String mVender) {
        this.mVender = mVender;
    }

    /**
     * Gets m version.
     *
     * @return the m version
     */
    public String getmVersion() {
        return mVersion;
    }

    /**
     * Sets m version.
     *
     * @param mVersion the m version
     */
    public void setmVersion(String mVersion) {
        this.mVersion = mVersion;
    }

    public ServerRet getRetCode() {
        return mRetCode;
    }

    /**
     * 获取用户自定义消息
     *
     * @return 用户自定义消息
     */
    public Message getUserDefinedMessage() {
        return mUserDefinedMessage;
    }

    /**
     * 设置用户自定义消息
     *
     * @param userDefinedMessage 用户自定义消息
     */
    public void setUserDefinedMessage(Message userDefinedMessage) {
        this.mUserDefinedMessage = userDefinedMessage;
    }

    private Message mUserDefinedMessage;

    /**
     * Leaves out the result code and the attached message.
     */
    @Override
    public String toString() {
        return "PntAssetsInfo{" +
                "mDevType='" + mDevType + '\'' +
                ", mVender='" + mVender + '\'' +
                ", mVersion='" + mVersion + '\'' +
                '}';
    }
}
