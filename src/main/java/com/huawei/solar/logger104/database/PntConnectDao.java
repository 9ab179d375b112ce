package com.huawei.solar.logger104.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.solar.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Access to pntConnectInfoTable of PntDatabase.db. Every row belongs to an owner, "ip::loginName",
 * kept in the pntInfo column, so each server and login pair sees only its own rows. connectStatus
 * is 1 once the logger is connected to a station and 0 while it is not.
 */
public class PntConnectDao {
    private static final String TABLE = PntDatabaseHelper.TABLE_PNT_CONNECT_INFO;

    private final PntDatabaseHelper helper;

    private PntConnectDao() {
        helper = new PntDatabaseHelper(MyApplication.getContext());
    }

    private static class Holder {
        private static final PntConnectDao INSTANCE = new PntConnectDao();
    }

    public static PntConnectDao getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The owner's data loggers (rows whose device is the logger itself) with this connect status.
     */
    public synchronized List<PntConnectInfoItem> queryPntInfo(int connectStatus, String owner) {
        return query("deviceESN = pntESN AND connectStatus = ? AND pntInfo = ?",
                new String[]{String.valueOf(connectStatus), owner});
    }

    /**
     * The devices the owner saved under this data logger, the logger's own row left out.
     */
    public synchronized ArrayList<PntConnectInfoItem> queryDeviceByPntESN(String pntESN, String owner) {
        return query("pntESN = ? AND deviceESN <> pntESN AND pntInfo = ?",
                new String[]{String.valueOf(pntESN), owner});
    }

    /**
     * Records the connect result of a data logger: sets the status of the logger and of every device
     * saved under it, or, when the owner has no row for the logger yet, adds the logger's own row.
     */
    public synchronized void updateConnectStatusByEsn(String pntESN, int connectStatus, String owner) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("connectStatus", connectStatus);
        cv.put("deviceSaveTime", System.currentTimeMillis());
        int rows = db.update(TABLE, cv, "pntESN = ? AND pntInfo = ?", new String[]{pntESN, owner});
        if (rows == 0) {
            cv.put("deviceESN", pntESN);
            cv.put("pntESN", pntESN);
            cv.put("pntInfo", owner);
            db.insert(TABLE, null, cv);
        }
        db.close();
    }

    private ArrayList<PntConnectInfoItem> query(String selection, String[] args) {
        ArrayList<PntConnectInfoItem> items = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query(TABLE, null, selection, args, null, null, "deviceSaveTime DESC");
        while (cursor.moveToNext()) {
            items.add(new PntConnectInfoItem(cursor.getString(cursor.getColumnIndex("deviceName")),
                    cursor.getString(cursor.getColumnIndex("deviceESN")),
                    cursor.getString(cursor.getColumnIndex("deviceType")),
                    cursor.getInt(cursor.getColumnIndex("connectStatus")),
                    cursor.getString(cursor.getColumnIndex("pntESN"))));
        }
        cursor.close();
        db.close();
        return items;
    }
}
