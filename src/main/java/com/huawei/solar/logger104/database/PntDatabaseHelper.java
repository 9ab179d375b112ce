/*
 * Keeps four SQLite tables in one local database file (stations, sign points, collected devices
 * and device connect paths), which onCreate makes on first open. Each data method is synchronized
 * on the helper. Each one opens the database, runs a delete, insert or query, and closes the
 * database before it returns, so no connection stays open between calls. No table declares a key.
 * Instead, each insert method first deletes any row with the same station id, sign point id or
 * device ESN, so each key holds at most one row. Query methods copy cursor rows into item objects;
 * the connect-path table is created but not read or written by these methods.
 */
package com.huawei.solar.logger104.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class PntDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Passed to the super constructor; raising it makes SQLiteOpenHelper call onUpgrade on a file
     * created with the older number.
     */
    private static final int DB_VERSION = 1;
    private static final String DATABASE_NAME = "PntDatabase.db";

    /**
     * Public so the table names can be used outside; inside, they name the tables in every CREATE,
     * delete and query statement.
     */
    public static final String TABLE_STATION_INFO = "stationInfoTable";

    public static final String TABLE_SIGN_POINT_INFO = "signPointInfoTable";

    public static final String TABLE_PNT_DEVICE_INFO = "pntDeviceInfoTable";

    public static final String TABLE_PNT_CONNECT_INFO = "pntConnectInfoTable";

    public PntDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DB_VERSION);
    }

    /**
     * Every statement uses CREATE TABLE IF NOT EXISTS, so onUpgrade can run this again on an
     * existing file: a table that already exists keeps its columns and rows, and only missing
     * tables are added.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // 【1】stationInfoTable表
        String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_STATION_INFO + "(" +
                "UpdateTime long," +
                "stationId text," +
                "stationName text," +
                "port text," +
                "stationLocation text," +
                "stationWhere text" +
                ")";
        db.execSQL(sql);

        // 【2】signPointInfoTable表
        sql = "CREATE TABLE IF NOT EXISTS " + TABLE_SIGN_POINT_INFO + "(" +
                "id long," +
                "devTypeId long," +
                "vender text," +
                "modelCode text," +
                "modelVersion text," +
                "code text," +
                "protocol_code text" +
                ")";
        db.execSQL(sql);

        // 【3】Collect devices information
        sql = "CREATE TABLE IF NOT EXISTS " + TABLE_PNT_DEVICE_INFO + "(" +
                // PntDeviceInfoItem property
                "deviceName text," +
                "deviceESN text," +
                "deviceModel text," +
                "deviceType text," +
                "joinStatus integer" +
                ")";
        db.execSQL(sql);

        // 【4】Collect devices connect path
        sql = "CREATE TABLE IF NOT EXISTS " + TABLE_PNT_CONNECT_INFO + "(" +
                // connect Devices property
                "deviceName text," +
                "deviceESN text," +
                "deviceType text," +
                "connectStatus integer," +
                "deviceSaveTime long," +
                // connect path property
                "pntLocation text," +
                "modbusLocation integer," +
                "pntESN text," +
                "pntInfo text," +
                "reservePlace text" +
                ")";
        db.execSQL(sql);
    }

    /**
     * Because onCreate only adds missing tables, a column added to an existing CREATE statement
     * does not reach a table already on the device.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion != newVersion) {
            onCreate(db);
        }
    }

    /**
     * Insert a piece of data of Table: stationInfoTable
     *
     * @param item Station info item
     */
    public synchronized void insertPntStationInfoItem(PntStationInfoItem item) {
        // The station id is the key used by the delete below, so an item without one, null or "",
        // is dropped silently.
        if (item == null || item.getStationId() == null || item.getStationId().equals("")) {
            return;
        }

        SQLiteDatabase db = this.getWritableDatabase();

        String whereClums = "stationId = ?";
        String[] whereArgs = new String[]{item.getStationId()};
        // Deleting first makes the insert a replace: inserting station "S1" twice leaves one row,
        // holding the second call's values.
        db.delete(TABLE_STATION_INFO, whereClums, whereArgs);

        ContentValues cv = new ContentValues();
        cv.put("UpdateTime", item.getUpdateTime());
        cv.put("stationId", item.getStationId());
        cv.put("stationName", item.getStationName());
        cv.put("stationLocation", item.getLocation());

        db.insert(TABLE_STATION_INFO, null, cv);
        // Closing here means the helper reopens the database file on its next call.
        if (db.isOpen()) {
            db.close();
        }
    }

    /**
     * Clear Table: stationInfoTable
     */
    public synchronized void clearPntStationInfo() {
        SQLiteDatabase db = this.getWritableDatabase();

        // A null where clause matches every row, so the table is emptied but kept.
        db.delete(TABLE_STATION_INFO, null, null);

        if (db.isOpen()) {
            db.close();
        }
    }

    /**
     * Delete one item of Table: stationInfoTable according station id
     *
     * @param stationId station id
     */
    public synchronized void deletePntStationInfo(String stationId) {
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete(TABLE_STATION_INFO, "stationId = ?", new String[]{stationId});

        if (db.isOpen()) {
            db.close();
        }
    }

    /**
     * get all PntStationInfoItem of Table: stationInfoTable
     */
    public synchronized List<PntStationInfoItem> queryPntStationInfo() {
        List<PntStationInfoItem> itemList = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        // Rows come back newest UpdateTime first; UpdateTime is read with getString, so the item
        // receives the stored number as text.
        Cursor cursor = db.query(TABLE_STATION_INFO, null, null, null, null, null, "UpdateTime DESC");
        while (cursor.moveToNext()) {
            String UpdateTime = cursor.getString(cursor.getColumnIndex("UpdateTime"));
            String stationId = cursor.getString(cursor.getColumnIndex("stationId"));
            String stationName = cursor.getString(cursor.getColumnIndex("stationName"));
            String port = cursor.getString(cursor.getColumnIndex("port"));
            String stationLocation = cursor.getString(cursor.getColumnIndex("stationLocation"));
            String stationWhere = cursor.getString(cursor.getColumnIndex("stationWhere"));

            PntStationInfoItem item = new PntStationInfoItem(UpdateTime, stationId, stationName, port, stationLocation, stationWhere);

            itemList.add(item);
        }

        if (db.isOpen()) {
            db.close();
        }
        cursor.close();

        return itemList;
    }

    public synchronized PntStationInfoItem queryPntStationInfoById(String stationId) {
        PntStationInfoItem item = null;

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_STATION_INFO, null, "stationId = ?", new String[]{stationId}, null, null, null);
        // Only the first matching row is read, and delete-before-insert keeps at most one; when
        // stationId matches nothing, the method returns null.
        if (cursor.moveToNext()) {
            String UpdateTime = cursor.getString(cursor.getColumnIndex("UpdateTime"));
            String stationName = cursor.getString(cursor.getColumnIndex("stationName"));
            String port = cursor.getString(cursor.getColumnIndex("port"));
            String stationLocation = cursor.getString(cursor.getColumnIndex("stationLocation"));
            String stationWhere = cursor.getString(cursor.getColumnIndex("stationWhere"));

            item = new PntStationInfoItem(UpdateTime, stationId, stationName, port, stationLocation, stationWhere);
        }

        if (db.isOpen()) {
            db.close();
        }
        cursor.close();

        return item;
    }

    /**
     * Insert a piece of data of Table: signPointInfoTable
     *
     * @param item Sign point item
     */
    public synchronized void insertSignPointInfoItem(SignPointInfoItem item) {
        if (item == null || (item.getId() + "") == null || (item.getId() + "").isEmpty()) {
            return;
        }

        SQLiteDatabase db = this.getWritableDatabase();

        String whereClums = "id = ?";
        String[] whereArgs = new String[]{item.getId() + ""};
        db.delete(TABLE_SIGN_POINT_INFO, whereClums, whereArgs);

        ContentValues cv = new ContentValues();
        cv.put(SignPointInfoItem.KEY_ID, item.getId());
        cv.put(SignPointInfoItem.KEY_DEV_TYPE_ID, item.getDevTypeId());
        cv.put(SignPointInfoItem.KEY_VENDER, item.getVender());
        cv.put(SignPointInfoItem.KEY_MODEL_CODE, item.getModelCode());
        cv.put(SignPointInfoItem.KEY_MODEL_VERSION, item.getVersion());
        cv.put(SignPointInfoItem.KEY_CODE, item.getCode());
        cv.put(SignPointInfoItem.KEY_PROTOCOL_CODE, item.getProtocolCode());

        db.insert(TABLE_SIGN_POINT_INFO, null, cv);
        if (db.isOpen()) {
            db.close();
        }
    }

    /**
     * Unlike the single-item overload, every delete and insert runs in one transaction. A null
     * element is skipped. If the list repeats an id, the later element wins, because its delete
     * removes the row the earlier element inserted.
     */
    public synchronized void insertSignPointInfoItem(List<SignPointInfoItem> items) {
        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();

        for (SignPointInfoItem item : items) {
            if (item == null || (item.getId() + "") == null || (item.getId() + "").isEmpty()) {
                continue;
            }

            String whereClums = "id = ?";
            String[] whereArgs = new String[]{item.getId() + ""};
            db.delete(TABLE_SIGN_POINT_INFO, whereClums, whereArgs);

            ContentValues cv = new ContentValues();
            cv.put(SignPointInfoItem.KEY_ID, item.getId());
            cv.put(SignPointInfoItem.KEY_DEV_TYPE_ID, item.getDevTypeId());
            cv.put(SignPointInfoItem.KEY_VENDER, item.getVender());
            cv.put(SignPointInfoItem.KEY_MODEL_CODE, item.getModelCode());
            cv.put(SignPointInfoItem.KEY_MODEL_VERSION, item.getVersion());
            cv.put(SignPointInfoItem.KEY_CODE, item.getCode());
            cv.put(SignPointInfoItem.KEY_PROTOCOL_CODE, item.getProtocolCode());

            db.insert(TABLE_SIGN_POINT_INFO, null, cv);
        }

        // Marking the transaction successful before endTransaction makes it commit; endTransaction
        // without this mark would roll the whole batch back.
        db.setTransactionSuccessful();
        db.endTransaction();

        if (db.isOpen()) {
            db.close();
        }
    }

    /**
     * Clear Table: signPointInfoTable
     */
    public synchronized void clearSignPointInfoItem() {
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete(TABLE_SIGN_POINT_INFO, null, null);

        if (db.isOpen()) {
            db.close();
        }
    }

    /**
     * Delete one item of Table: signPointInfoTable according id
     *
     * @param id id
     */
    public synchronized void deleteSignPointInfoItem(String id) {
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete(TABLE_SIGN_POINT_INFO, "id = ?", new String[]{id});

        if (db.isOpen()) {
            db.close();
        }
    }

    /**
     * get all SignPointInfoItem of Table: signPointInfoTable
     */
    public synchronized List<SignPointInfoItem> querySignPointInfoItem() {
        List<SignPointInfoItem> itemList = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        // No ORDER BY is given, so the list follows whatever row order SQLite returns.
        Cursor cursor = db.query(TABLE_SIGN_POINT_INFO, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            long id = cursor.getLong(cursor.getColumnIndex(SignPointInfoItem.KEY_ID));
            String vender = cursor.getString(cursor.getColumnIndex(SignPointInfoItem.KEY_VENDER));
            String modelCode = cursor.getString(cursor.getColumnIndex(SignPointInfoItem.KEY_MODEL_CODE));
            String modelVersion = cursor.getString(cursor.getColumnIndex(SignPointInfoItem.KEY_MODEL_VERSION));
            String code = cursor.getString(cursor.getColumnIndex(SignPointInfoItem.KEY_CODE));
            long devTypeId = cursor.getLong(cursor.getColumnIndex(SignPointInfoItem.KEY_DEV_TYPE_ID));
            String protocolCode = cursor.getString(cursor.getColumnIndex(SignPointInfoItem.KEY_PROTOCOL_CODE));

            // The constructor takes devTypeId sixth, after code, not in the order the columns were
            // read.
            SignPointInfoItem item = new SignPointInfoItem(id, vender, modelCode, modelVersion, code, devTypeId, protocolCode);

            itemList.add(item);
        }

        if (db.isOpen()) {
            db.close();
        }
        cursor.close();

        return itemList;
    }

    /**
     * Get devTypeId of a sign point according its id
     *
     * @param id Sign point id
     * @return devTypeId, or Long.MIN_VALUE if no row matches
     */
    public synchronized long queryDevTypeIdById(long id) {
        SQLiteDatabase db = this.getReadableDatabase();
        long devTypeId = Long.MIN_VALUE;
        // The id is bound as text; the id column is declared long, which gives it numeric
        // affinity, so SQLite converts "42" and matches a stored 42.
        Cursor cursor = db.query(TABLE_SIGN_POINT_INFO, new String[]{"devTypeId"}, "id = ?", new String[]{String.valueOf(id)}, null, null, null);
        if (cursor.moveToNext()) {
            devTypeId = cursor.getLong(cursor.getColumnIndex("devTypeId"));
        }

        if (db.isOpen()) {
            db.close();
        }
        cursor.close();

        return devTypeId;
    }

    /**
     * Insert a piece of data of Table: pntDeviceInfoTable
     *
     * @param pntDeviceInfoItem Device info item
     */
    public synchronized void insertPntDeviceInfo(PntDeviceInfoItem pntDeviceInfoItem) {
        // The ESN is the key for the replace below, so an item without one is ignored.
        if (pntDeviceInfoItem == null || pntDeviceInfoItem.getDeviceESN() == null || pntDeviceInfoItem.getDeviceESN().isEmpty()) {
            return;
        }

        SQLiteDatabase db = this.getWritableDatabase();

        String whereClums = "deviceESN = ?";
        String[] whereArgs = new String[]{pntDeviceInfoItem.getDeviceESN()};
        db.delete(TABLE_PNT_DEVICE_INFO, whereClums, whereArgs);

        ContentValues cv = new ContentValues();
        cv.put("deviceESN", pntDeviceInfoItem.getDeviceESN());              // Device ESN

        cv.put("deviceName", pntDeviceInfoItem.getDeviceName());            // Device name
        cv.put("deviceModel", pntDeviceInfoItem.getDeviceModel());          // Device model
        cv.put("deviceType", pntDeviceInfoItem.getDeviceType());            // Device type
        // joinStatus is stored as given. A row stored with -1 is counted by
        // queryPntDeviceNumber(-1), while queryPntDeviceInfo(-1) returns every row instead of only
        // those.
        cv.put("joinStatus", pntDeviceInfoItem.getJoinStatus());            // Device joins the station status

        db.insert(TABLE_PNT_DEVICE_INFO, null, cv);
        if (db.isOpen()) {
            db.close();
        }
    }

    /**
     * Counts rows whose joinStatus equals the argument exactly. Here -1 is a literal status, not
     * "all". COUNT(*) always yields one row, so 0 is returned when nothing matches. Like the
     * other methods, this one is synchronized.
     */
    public synchronized int queryPntDeviceNumber(int joinStatus) {
        // This -1 is returned only if the cursor yields no row.
        int deviceNumber = -1;

        String sql = "select count(*) from " + TABLE_PNT_DEVICE_INFO + " where joinStatus = ?";

        SQLiteDatabase db = this.getWritableDatabase();

        // The status is bound as text, e.g. 1 becomes "1". The joinStatus column is declared
        // integer, so the comparison converts it back and matches stored 1.
        Cursor cursor = db.rawQuery(sql, new String[]{joinStatus + ""});
        if (cursor.moveToNext()) {
            deviceNumber = cursor.getInt(0);
            cursor.close();
            db.close();
        } else {
            cursor.close();
            db.close();
        }

        return deviceNumber;
    }

    /**
     * get items of Table: pntDeviceInfoTable, all of them when joinStatus is -1
     */
    public synchronized List<PntDeviceInfoItem> queryPntDeviceInfo(int joinStatus) {
        List<PntDeviceInfoItem> itemList = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        // -1 drops the where clause; any other value filters on exact equality.
        if (joinStatus == -1) {
            cursor = db.query(TABLE_PNT_DEVICE_INFO, null, null, null, null, null, null);
        } else {
            cursor = db.query(TABLE_PNT_DEVICE_INFO, null, "joinStatus = ?", new String[]{String.valueOf(joinStatus)}, null, null, null);
        }
        while (cursor.moveToNext()) {
            String deviceESN = cursor.getString(cursor.getColumnIndex("deviceESN"));              // Device ESN
            String deviceName = cursor.getString(cursor.getColumnIndex("deviceName"));            // Device name
            String deviceModel = cursor.getString(cursor.getColumnIndex("deviceModel"));          // Device model
            String deviceType = cursor.getString(cursor.getColumnIndex("deviceType"));            // Device type
            int measuredJoinStatus = cursor.getInt(cursor.getColumnIndex("joinStatus"));         // Device joins the station status

            // The constructor takes no join status, so it is set afterwards from the column.
            PntDeviceInfoItem item = new PntDeviceInfoItem(deviceName, deviceESN, deviceModel, deviceType);
            item.setJoinStatus(measuredJoinStatus);

            itemList.add(item);
        }

        if (db.isOpen()) {
            db.close();
        }
        cursor.close();

        return itemList;
    }

    /**
     * Same as queryPntDeviceInfo(-1): every device row, whatever its status.
     */
    public synchronized List<PntDeviceInfoItem> queryPntDeviceInfo() {
        return queryPntDeviceInfo(-1);
    }

    /**
     * Clear Table: pntDeviceInfoTable
     */
    public synchronized void clearPntDeviceInfo() {
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete(TABLE_PNT_DEVICE_INFO, null, null);

        if (db.isOpen()) {
            db.close();
        }
    }

    /**
     * Delete one item of Table: pntDeviceInfoTable according device ESN
     *
     * @param deviceESN Device ESN
     */
    public synchronized void deletePntDeviceInfo(String deviceESN) {
        SQLiteDatabase db = this.getWritableDatabase();

        // Removes only the row with this ESN; other devices are left as they are.
        db.delete(TABLE_PNT_DEVICE_INFO, "deviceESN = ?", new String[]{deviceESN});

        if (db.isOpen()) {
            db.close();
        }
    }

}
