/*
 * Keeps the app's persisted settings in one private SharedPreferences file, reached through a
 * singleton created on first use from MyApplication's context. Each getter returns a fixed default
 * when its key was never written; each setter writes through apply(). Objects such as device
 * lists, inverter string settings and report column lists are stored as Java-serialized bytes in
 * Base64 text under keys the caller supplies. Reading a key with a different type than it was
 * written with makes SharedPreferences throw ClassCastException, so each key must keep one type.
 */
package com.huawei.solar.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.huawei.solar.MyApplication;
import com.huawei.solar.bean.report.Indicator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.LinkedList;
import java.util.TimeZone;

/**
 * The app's persisted settings and session values, kept in one SharedPreferences file.
 */
public class LocalData
{
    /**
     * The file name on disk; changing it leaves every stored value behind in the old file.
     */
    private static final String PREFS = "local_data";

    /**
     * Set once by getInstance and then held for the life of the process.
     */
    private static LocalData instance;

    private final SharedPreferences sp;

    private LocalData(Context context)
    {
        // MODE_PRIVATE limits the file to this app's own user id.
        sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized LocalData getInstance()
    {
        if (instance == null)
        {
            // MyApplication.getContext must already return a context when the first caller
            // arrives; it is held for the process lifetime.
            instance = new LocalData(MyApplication.getContext());
        }
        return instance;
    }

    private String getString(String key, String def)
    {
        return sp.getString(key, def);
    }

    private void put(String key, String value)
    {
        // apply() updates the in-memory copy at once, so a following getter sees the value, and
        // writes to disk later without reporting failure.
        sp.edit().putString(key, value).apply();
    }

    private void put(String key, boolean value)
    {
        sp.edit().putBoolean(key, value).apply();
    }

    private void put(String key, int value)
    {
        sp.edit().putInt(key, value).apply();
    }

    /**
     * Objects are kept Java-serialized, Base64 text in the preferences file; null removes the key.
     */
    private void putObject(String key, Serializable value)
    {
        // Removing the key makes a later getObject return null, exactly as for a key never
        // written.
        if (value == null)
        {
            sp.edit().remove(key).apply();
            return;
        }
        try
        {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            // Closing flushes the object stream's buffered data into bytes; calling toByteArray
            // before it could give an incomplete record.
            out.close();
            // NO_WRAP keeps the text on one line; getObject decodes with the same flag.
            put(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        }
        catch (Exception e)
        {
            // Any failure, such as a non-serializable field inside the value, leaves the previous
            // stored value unchanged.
            throw new IllegalArgumentException(key + " is not serializable", e);
        }
    }

    private Object getObject(String key)
    {
        String text = sp.getString(key, null);
        if (text == null)
        {
            return null;
        }
        try
        {
            // Reads one object back with the classes of the running app.
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            return in.readObject();
        }
        catch (Exception e)
        {
            // Corrupt text or a stored class that no longer matches its current definition also
            // gives null, so callers cannot tell these cases from a missing key.
            return null;
        }
    }

    // ---- server and session ----

    public String getProtocol()
    {
        return getString("protocol", "http://");
    }

    public void setProtocol(String protocol)
    {
        put("protocol", protocol);
    }

    public String getIp()
    {
        return getString("ip", "");
    }

    public void setIp(String ip)
    {
        put("ip", ip);
    }

    public String getTokenId()
    {
        return getString("tokenId", "");
    }

    public void setTokenId(String tokenId)
    {
        put("tokenId", tokenId);
    }

    public long getUserId()
    {
        // 0 when no user id was stored.
        return sp.getLong("userId", 0);
    }

    public void setUserId(long userId)
    {
        sp.edit().putLong("userId", userId).apply();
    }

    public String getLoginName()
    {
        return getString("loginName", "");
    }

    public void setLoginName(String loginName)
    {
        put("loginName", loginName);
    }

    /**
     * The stored password, as the login screen keeps it for "remember password".
     */
    public String getPsw()
    {
        return getString("psw", "");
    }

    public void setPsw(String psw)
    {
        put("psw", psw);
    }

    /**
     * The password as typed, kept only while "remember password" is on.
     */
    public String getRememberedPsw()
    {
        return getString("rememberedPsw", "");
    }

    public void setRememberedPsw(String rememberedPsw)
    {
        put("rememberedPsw", rememberedPsw);
    }

    /**
     * "release" for a real session, "demo" for the simulated one.
     */
    public String getUserMode()
    {
        // Unset means a real session.
        return getString("userMode", "release");
    }

    public void setUserMode(String userMode)
    {
        put("userMode", userMode);
    }

    public String getRightString()
    {
        return getString("rightString", "");
    }

    public void setRightString(String rightString)
    {
        put("rightString", rightString);
    }

    public boolean getIsGuestUser()
    {
        return sp.getBoolean("isGuestUser", false);
    }

    public void setIsGuestUser(boolean isGuestUser)
    {
        put("isGuestUser", isGuestUser);
    }

    public boolean getIsHuaWeiUser()
    {
        return sp.getBoolean("isHuaWeiUser", false);
    }

    public void setIsHuaWeiUser(boolean isHuaWeiUser)
    {
        put("isHuaWeiUser", isHuaWeiUser);
    }

    public String getWebBuildCode()
    {
        return getString("webBuildCode", "");
    }

    public void setWebBuildCode(String webBuildCode)
    {
        put("webBuildCode", webBuildCode);
    }

    public String getTimezone()
    {
        // No setter exists in this class, so this gives the device zone ID unless the key was
        // written elsewhere.
        return getString("timezone", TimeZone.getDefault().getID());
    }

    public boolean getAutomaticLogin()
    {
        return sp.getBoolean("automaticLogin", false);
    }

    public void setAutomaticLogin(boolean automaticLogin)
    {
        put("automaticLogin", automaticLogin);
    }

    public boolean getRemenberPws()
    {
        return sp.getBoolean("remenberPws", false);
    }

    public void setRemenberPws(boolean remenberPws)
    {
        put("remenberPws", remenberPws);
    }

    public boolean getIsShowGuide()
    {
        return sp.getBoolean("isShowGuide", false);
    }

    public void setIsShowGuide(boolean isShowGuide)
    {
        put("isShowGuide", isShowGuide);
    }

    public boolean getIsShowPushMassage(String key)
    {
        // Each key gets its own flag, "isShowPushMassage_" plus the key; an unseen key reads
        // false.
        return sp.getBoolean("isShowPushMassage_" + key, false);
    }

    public void setIsShowPushMassage(String key, boolean show)
    {
        put("isShowPushMassage_" + key, show);
    }

    // ---- money ----

    public String getCrrucy()
    {
        return getString("crrucy", "");
    }

    public void setCrrucy(String crrucy)
    {
        put("crrucy", crrucy);
    }

    public int getCurrencyType()
    {
        return sp.getInt("currencyType", 0);
    }

    public void setCurrencyType(int currencyType)
    {
        put("currencyType", currencyType);
    }

    // ---- cached objects ----

    public Object getDevList(String key)
    {
        // The key is used unchanged, so these cached objects share one namespace with the fixed
        // keys; a caller key such as "ip" would overwrite that setting with Base64 text.
        return getObject(key);
    }

    public void setDevList(String key, Serializable value)
    {
        putObject(key, value);
    }

    public Object getCasInvBean(String key)
    {
        return getObject(key);
    }

    public Object getDcInvBean(String key)
    {
        return getObject(key);
    }

    public Object getHouseInvBean(String key)
    {
        return getObject(key);
    }

    /**
     * The last string configuration of string inverters, household inverters and DC combiner
     * boxes, which the string settings step offers again; the key carries the user id.
     */
    public void setCasInvBean(String key, Serializable value)
    {
        putObject(key, value);
    }

    public void setDcInvBean(String key, Serializable value)
    {
        putObject(key, value);
    }

    public void setHouseInvBean(String key, Serializable value)
    {
        putObject(key, value);
    }

    // ---- report columns, per user and statistic period (the key carries both) ----

    @SuppressWarnings("unchecked")
    public LinkedList<Indicator> getDateDataList(String key)
    {
        // The cast to LinkedList is checked at runtime and throws ClassCastException if another
        // type was stored; the element type is not checked until elements are used.
        return (LinkedList<Indicator>) getObject(key);
    }

    public void setDateDataList(String key, LinkedList<Indicator> list)
    {
        putObject(key, list);
    }

    @SuppressWarnings("unchecked")
    public LinkedList<Indicator> getMotheDataList(String key)
    {
        return (LinkedList<Indicator>) getObject(key);
    }

    public void setMotheDataList(String key, LinkedList<Indicator> list)
    {
        putObject(key, list);
    }

    @SuppressWarnings("unchecked")
    public LinkedList<Indicator> getYearDataList(String key)
    {
        return (LinkedList<Indicator>) getObject(key);
    }

    public void setYearDataList(String key, LinkedList<Indicator> list)
    {
        putObject(key, list);
    }

    @SuppressWarnings("unchecked")
    public LinkedList<Indicator> getYearsDataList(String key)
    {
        return (LinkedList<Indicator>) getObject(key);
    }

    public void setYearsDataList(String key, LinkedList<Indicator> list)
    {
        putObject(key, list);
    }

    // ---- data logger (one-key station building) ----

    public String getEsn()
    {
        // Unlike most string getters, an unset value here is null rather than "", so callers must
        // check for null.
        return getString("esn", null);
    }

    public void setEsn(String esn)
    {
        put("esn", esn);
    }

    public String getScanEsn()
    {
        return getString("scanEsn", null);
    }

    public void setScanEsn(String scanEsn)
    {
        put("scanEsn", scanEsn);
    }

    public String getDvName()
    {
        return getString("dvName", null);
    }

    public void setDvName(String dvName)
    {
        put("dvName", dvName);
    }

    public int getDevBindStatus()
    {
        // Integer.MIN_VALUE marks "never set", the same marker Utils.isIntegerMinValue tests.
        return sp.getInt("devBindStatus", Integer.MIN_VALUE);
    }

    public void setDevBindStatus(int devBindStatus)
    {
        put("devBindStatus", devBindStatus);
    }

    public int getCommonAddress()
    {
        // Defaults to 1 when unset.
        return sp.getInt("commonAddress", 1);
    }

    public void setCommonAddress(int commonAddress)
    {
        put("commonAddress", commonAddress);
    }

    public byte getCommunicationMode()
    {
        // Stored as an int; the cast gives back the original byte, e.g. byte -1 is stored as int
        // -1 and read back as -1.
        return (byte) sp.getInt("communicationMode", 0);
    }

    public void setCommunicationMode(byte communicationMode)
    {
        // The byte widens to int and goes through the int overload of put.
        put("communicationMode", communicationMode);
    }

    public String getLoggerConnIp()
    {
        return getString("loggerConnIp", "");
    }

    public void setLoggerConnIp(String loggerConnIp)
    {
        put("loggerConnIp", loggerConnIp);
    }

    public void setLoggerIP(String loggerIP)
    {
        put("loggerIP", loggerIP);
    }

    public void setPhone(String phone)
    {
        put("phone", phone);
    }

    public void setVersionInfo(String versionInfo)
    {
        put("versionInfo", versionInfo);
    }

    public void setPntAddr(String pntAddr)
    {
        put("pntAddr", pntAddr);
    }

    public String getLat()
    {
        return getString("lat", "");
    }

    public void setLat(String lat)
    {
        put("lat", lat);
    }

    public String getLon()
    {
        return getString("lon", "");
    }

    public void setLon(String lon)
    {
        put("lon", lon);
    }

    public boolean isFirstZxing()
    {
        // True until setsFirstZxing(false) is called.
        return sp.getBoolean("firstZxing", true);
    }

    public void setsFirstZxing(boolean firstZxing)
    {
        put("firstZxing", firstZxing);
    }

    // ---- app update ----

    /**
     * Where UpdateManager reads the update description; unset, its own JSON_URL (runs and tests set the stand-in's).
     */
    public String getUpdateUrl(String defaultUrl)
    {
        // defaultUrl is returned only while no updateUrl has been stored; setUpdateUrl replaces it
        // persistently.
        return getString("updateUrl", defaultUrl);
    }

    public void setUpdateUrl(String updateUrl)
    {
        put("updateUrl", updateUrl);
    }
}
