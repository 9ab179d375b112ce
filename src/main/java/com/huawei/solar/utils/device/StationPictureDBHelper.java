/*
 * SQLite helper for a database with one table that maps station ids to picture-time strings, both
 * stored as TEXT. getInstance lazily creates one shared helper. The framework calls onCreate on
 * the first open and onUpgrade when VERSION rises.
 */
package com.huawei.solar.utils.device;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class StationPictureDBHelper extends SQLiteOpenHelper {

    public static  final String DATA_BASE_NAME ="StationPictureTime.db";
    /** 表名 **/
    public static  final String TABLE_STATIONPICTURE_INFO = "StationPictureTime";

	/**
	 * Raising this makes the framework call onUpgrade on existing databases.
	 */
	private final static int VERSION = 1;
	private static StationPictureDBHelper instance;
	
	public StationPictureDBHelper(Context context) {
		super(context, DATA_BASE_NAME , null, VERSION);
	}


	/**
	 * 获取单例
	 * 
	 * @param context
	 * @return
	 */
	public static StationPictureDBHelper getInstance(Context context) {
		if (instance == null) {
			// Later calls return this instance and ignore their Context argument.
			instance = new StationPictureDBHelper(context);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS StationPictureTime (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "stationId TEXT ,stationPicTime TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (oldVersion != newVersion) {
			// Drops and recreates the table, discarding every stored row instead of migrating it.
			db.execSQL("DROP TABLE IF EXISTS StationPictureTime");
			onCreate(db);
		}
	}
	

}
