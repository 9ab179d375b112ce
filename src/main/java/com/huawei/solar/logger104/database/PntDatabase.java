/*
 * Copies fields between the app beans (SignPointInfo, DeviceInfo) and the row items that
 * PntDatabaseHelper stores, giving the app one shared access point to that helper. A lazily
 * created singleton owns the only helper instance, built from the application context, and each
 * method converts fields and then delegates to the helper. Seven of the twelve public methods
 * catch and log any Exception, so callers get no error from them. The list insert, devTypeId
 * lookup, device count, device clear and device delete let exceptions reach the caller.
 */
package com.huawei.solar.logger104.database;

import com.huawei.solar.MyApplication;
import com.huawei.solar.bean.pnlogger.SignPointInfo;
import com.huawei.solar.logger104.bean.DeviceInfo;
import com.huawei.solar.logger104.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class PntDatabase {
    private static final String TAG = "PntDatabase";
    private PntDatabaseHelper pntDatabaseHelper;
    private static final String EXCEPTION = "Exception";

    /**
     * Private so that instances come only from Holder; MyApplication.getContext() must already
     * return a usable context when getInstance is first called.
     */
    private PntDatabase() {
        pntDatabaseHelper = new PntDatabaseHelper(MyApplication.getContext());
    }

    /**
     * The JVM initialises this nested class on the first getInstance call, so INSTANCE is built
     * lazily, exactly once, without explicit locking.
     */
    private static class Holder {
        public static final PntDatabase INSTANCE = new PntDatabase();
    }

    public static PntDatabase getInstance() {
        return Holder.INSTANCE;
    }

    //ADD Signal_Point
    public void addSignPointInfo(SignPointInfo signPointInfo) {
        try {
            SignPointInfoItem signPointInfoItem = new SignPointInfoItem(signPointInfo.getId(), signPointInfo.getVenderName(),
                    signPointInfo.getModelCode(), signPointInfo.getModelVersion(), signPointInfo.getCode(),
                    signPointInfo.getDevTypeId(), signPointInfo.getProtocolCode());
            pntDatabaseHelper.insertSignPointInfoItem(signPointInfoItem);
        } catch (Exception e) {
            Log.e(TAG, EXCEPTION, e);
        }
    }

    /**
     * Unlike the single-item overload there is no try/catch, so a null element or a helper failure
     * propagates; an empty list hands an empty list to the helper.
     */
    public void addSignPointInfo(List<SignPointInfo> infos) {
        List<SignPointInfoItem> items = new ArrayList<>();
        for (SignPointInfo info : infos) {
            SignPointInfoItem item = new SignPointInfoItem(info.getId(), info.getVenderName(),
                    info.getModelCode(), info.getModelVersion(), info.getCode(),
                    info.getDevTypeId(), info.getProtocolCode());
            items.add(item);
        }
        pntDatabaseHelper.insertSignPointInfoItem(items);
    }

    //Clear Signal_Point
    public void clearSignPointInfo() {
        try {
            pntDatabaseHelper.clearSignPointInfoItem();
        } catch (Exception e) {
            Log.e(TAG, EXCEPTION, e);
        }

    }

    public void deleteSignPointInfo(String id) {
        try {
            pntDatabaseHelper.deleteSignPointInfoItem(id);
        } catch (Exception e) {
            Log.e(TAG, EXCEPTION, e);
        }

    }

    //Get SignPointInfos
    public List<SignPointInfo> getSignPointInfos() {
        List<SignPointInfo> signPointInfos = null;
        try {
            // The list is created before the query, so on failure the caller gets the entries
            // converted so far (possibly none) rather than null.
            signPointInfos = new ArrayList<SignPointInfo>();
            List<SignPointInfoItem> signPointInfoItems = pntDatabaseHelper.querySignPointInfoItem();
            for (SignPointInfoItem signPointInfoItem : signPointInfoItems) {
                // devTypeId is written on insert but not copied back here, so it keeps the bean's
                // default; getDevTypeIdbyId reads it separately.
                com.huawei.solar.bean.pnlogger.SignPointInfo signPointInfo = new com.huawei.solar.bean.pnlogger.SignPointInfo();
                signPointInfo.setId(signPointInfoItem.getId());
                signPointInfo.setVenderName(signPointInfoItem.getVender());
                signPointInfo.setModelCode(signPointInfoItem.getModelCode());
                signPointInfo.setModelVersion(signPointInfoItem.getVersion());
                signPointInfo.setCode(signPointInfoItem.getCode());
                signPointInfo.setProtocolCode(signPointInfoItem.getProtocolCode());
                signPointInfos.add(signPointInfo);
            }
        } catch (Exception e) {
            Log.e(TAG, EXCEPTION, e);
        }
        return signPointInfos;
    }

    //Get devTypeId by id
    public long getDevTypeIdbyId(long id) {
        return pntDatabaseHelper.queryDevTypeIdById(id);
    }

    //Add pntDeviceInfo
    public void addPntDeviceInfo(DeviceInfo deviceInfo) {
        try {
            // Arguments are passed in the order name, ESN, model, type, matching the DeviceInfo
            // constructor used when reading back.
            PntDeviceInfoItem pntDeviceInfoItem = new PntDeviceInfoItem(deviceInfo.getDeviceName(),
                    deviceInfo.getDeviceESN(), deviceInfo.getDeviceModel(), deviceInfo.getDeviceType());
            pntDatabaseHelper.insertPntDeviceInfo(pntDeviceInfoItem);
        } catch (Exception e) {
            Log.e(TAG, EXCEPTION, e);
        }
    }

    //Get PntDevices
    public List<DeviceInfo> getPntDeviceInfos(int sourceId) {
        List<DeviceInfo> deviceInfos = null;
        try {
            deviceInfos = new ArrayList<>();
            List<PntDeviceInfoItem> pntDeviceInfoItems = pntDatabaseHelper.queryPntDeviceInfo(sourceId);
            for (PntDeviceInfoItem pntDeviceInfoItem : pntDeviceInfoItems) {
                DeviceInfo deviceInfo = new DeviceInfo(pntDeviceInfoItem.getDeviceName(), pntDeviceInfoItem.getDeviceESN(),
                        pntDeviceInfoItem.getDeviceModel(), pntDeviceInfoItem.getDeviceType());
                deviceInfos.add(deviceInfo);
            }

        } catch (Exception e) {
            Log.e(TAG, EXCEPTION, e);
        }
        return deviceInfos;
    }


    /**
     * Same conversion as the sourceId overload but over every stored device.
     */
    public List<DeviceInfo> getPntDeviceInfos() {
        List<DeviceInfo> deviceInfos = null;
        try {
            deviceInfos = new ArrayList<>();
            List<PntDeviceInfoItem> pntDeviceInfoItems = pntDatabaseHelper.queryPntDeviceInfo();
            for (PntDeviceInfoItem pntDeviceInfoItem : pntDeviceInfoItems) {
                DeviceInfo deviceInfo = new DeviceInfo(pntDeviceInfoItem.getDeviceName(), pntDeviceInfoItem.getDeviceESN(),
                        pntDeviceInfoItem.getDeviceModel(), pntDeviceInfoItem.getDeviceType());
                deviceInfos.add(deviceInfo);
            }

        } catch (Exception e) {
            Log.e(TAG, EXCEPTION, e);
        }
        return deviceInfos;
    }

    /**
     * No exception handling, so a failed count query propagates instead of returning zero.
     */
    public int getPntDeviceNum(int sourceId) {

        int num = pntDatabaseHelper.queryPntDeviceNumber(sourceId);
        return num;
    }

    public void clearPntDeviceInfos() {
        pntDatabaseHelper.clearPntDeviceInfo();
    }

    /**
     * Rows are matched by ESN, so every device sharing that ESN is affected.
     */
    public void deletePntDeviceInfo(String deviceESN) {
        pntDatabaseHelper.deletePntDeviceInfo(deviceESN);
    }
}
