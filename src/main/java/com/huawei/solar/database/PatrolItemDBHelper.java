package com.huawei.solar.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.huawei.solar.bean.patrol.PatrolItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The local record of a patrol in progress, per user and inspection: the check item results
 * entered so far (table patrolItem) and the paths of the pictures taken (table patrolPic).
 * PatrolItemDBManager opens it and calls the static helpers below on its database.
 */
public class PatrolItemDBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "patrolItem.db";

    private static final String TABLE_ITEM = "patrolItem";

    private static final String TABLE_PIC = "patrolPic";

    public PatrolItemDBHelper(Context context, int version) {
        super(context, DB_NAME, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_ITEM + " (user TEXT, inspectId TEXT, itemId TEXT, itemResult TEXT,"
                + " remark TEXT, itemName TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_PIC + " (user TEXT, inspectId TEXT, picPath TEXT)");
    }

    /**
     * The tables hold only drafts: a new version starts from empty ones.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ITEM);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PIC);
        onCreate(db);
    }

    /**
     * Stores one item's result, replacing the one stored before for the same item.
     */
    public static void addItemResult(SQLiteDatabase db, String user, String inspectId, String itemId,
                                     String itemResult, String remark, String itemName) {
        db.delete(TABLE_ITEM, "user = ? AND inspectId = ? AND itemId = ?", new String[]{user, inspectId, itemId});
        ContentValues values = new ContentValues();
        values.put("user", user);
        values.put("inspectId", inspectId);
        values.put("itemId", itemId);
        values.put("itemResult", itemResult);
        values.put("remark", remark);
        values.put("itemName", itemName);
        db.insert(TABLE_ITEM, null, values);
    }

    /**
     * The stored results in the order they were first stored. The stored remark is the
     * inspection's remark, which savePatrolItem stores with every item.
     */
    public static List<PatrolItem> loadItemResult(SQLiteDatabase db, String user, String inspectId) {
        List<PatrolItem> items = new ArrayList<>();
        Cursor cursor = db.query(TABLE_ITEM, new String[]{"itemId", "itemName", "itemResult", "remark"},
                "user = ? AND inspectId = ?", new String[]{user, inspectId}, null, null, "rowid");
        try {
            while (cursor.moveToNext()) {
                items.add(new PatrolItem(cursor.getString(0), cursor.getString(1),
                        Integer.parseInt(cursor.getString(2)), cursor.getString(3)));
            }
        } finally {
            cursor.close();
        }
        return items;
    }

    public static void deletePatrolItems(SQLiteDatabase db, String user, String inspectId) {
        db.delete(TABLE_ITEM, "user = ? AND inspectId = ?", new String[]{user, inspectId});
    }

    public static void addPicPath(SQLiteDatabase db, String user, String inspectId, String picPath) {
        ContentValues values = new ContentValues();
        values.put("user", user);
        values.put("inspectId", inspectId);
        values.put("picPath", picPath);
        db.insert(TABLE_PIC, null, values);
    }

    public static void deletePicPaht(SQLiteDatabase db, String user, String inspectId, String picPath) {
        db.delete(TABLE_PIC, "user = ? AND inspectId = ? AND picPath = ?", new String[]{user, inspectId, picPath});
    }

    /**
     * A picture named by its id, the file name at the end of its path.
     */
    public static void deletePicPaht2(SQLiteDatabase db, String user, String inspectId, String picId) {
        db.delete(TABLE_PIC, "user = ? AND inspectId = ? AND picPath LIKE '%/' || ?",
                new String[]{user, inspectId, picId});
    }

    public static void deleteUserAllPic(SQLiteDatabase db, String user, String inspectId) {
        db.delete(TABLE_PIC, "user = ? AND inspectId = ?", new String[]{user, inspectId});
    }

    /**
     * The stored path equal to picPath, or null when that picture is not recorded.
     */
    public static String getPicPath(SQLiteDatabase db, String user, String inspectId, String picPath) {
        Cursor cursor = db.query(TABLE_PIC, new String[]{"picPath"}, "user = ? AND inspectId = ? AND picPath = ?",
                new String[]{user, inspectId, picPath}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    public static ArrayList<String> getAllPicPath(SQLiteDatabase db, String user, String inspectId) {
        ArrayList<String> paths = new ArrayList<>();
        Cursor cursor = db.query(TABLE_PIC, new String[]{"picPath"}, "user = ? AND inspectId = ?",
                new String[]{user, inspectId}, null, null, "rowid");
        try {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return paths;
    }
}
