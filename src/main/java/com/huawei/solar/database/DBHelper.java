/*
 * Creates the app's SQLite database and reads and writes its message tables. onCreate builds the
 * alarm-filter table fillter_msg plus the messageInfo and messageLastestTime tables. The static
 * helpers scope each query to the user ID and IP that LocalData reports at call time. Every helper
 * takes an open SQLiteDatabase from its caller; getMessages, getUserLastUpdateTime and
 * setReadStatus close it before returning, while the insert, delete and save helpers leave it
 * open. onUpgrade drops and recreates only the two message tables, so fillter_msg rows survive.
 */
package com.huawei.solar.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.huawei.solar.bean.notice.InforMationInfo;
import com.huawei.solar.utils.LocalData;

import java.util.ArrayList;
import java.util.List;

/** 
 *告警信息表
 */
public class DBHelper extends SQLiteOpenHelper {

	/**
	 * Built lazily by getInstance, so the context passed on the first call is the one kept.
	 */
	private static DBHelper mInstance;

	public static final String TABLE_MESSAGE_INFO = "messageInfo";

	public static final String TABLE_MESSAGE_LASTEST_TIME = "messageLastestTime";

	/**
	 * Stored in the readflag column; addMessageInfo marks new rows with WAIT_READ.
	 */
	public static final int HAS_READ = 1;

	public static final int WAIT_READ = 0;

	/**
	 * Passed as the id together with msgType -10, this makes setReadStatus update every row of the
	 * current user and IP.
	 */
	public static final String ALLITEM = "allItem";

	private static final int DB_VERSION = 1;

	private static final String DB_NAME = "iCleanPower";

	public DBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	/**
	 * A version above the one stored on the device makes SQLiteOpenHelper call onUpgrade, which
	 * clears both message tables.
	 */
	public DBHelper(Context context, int version) {
		super(context, DB_NAME, null, version);
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public synchronized static DBHelper getInstance(Context context) {

		if (mInstance == null) {
			mInstance = new DBHelper(context);
		}
		return mInstance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// These column names match the constants in DBcolumns; msg_id is the autoincrement key and
		// every other column is text.
		String sql = "Create table IF NOT EXISTS fillter_msg(" + "msg_id integer primary key autoincrement"
				+ ",station_name" + " text,station_codes text" + ",alarm_name" + " text,alarm_level" + " text"
				+ ",alarm_status text" + ",alarm_type text" + ",dev_name text" + ",dev_type"
				+ " text,start_time text,end_time text" + ",fillter_name text,user_id" + " text,type text"
				+ ",msg_bak1" + " text,msg_bak2" + " text,msg_bak3" + " text,msg_bak4 text);";
		db.execSQL(sql);

		// Column order is id, keyId, userId, message, msgType, sendTime, readflag, ip; getMessages
		// reads by these positions, so reordering columns breaks it.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_MESSAGE_INFO + "("
				+ "id text,keyId text,userId text,message text,msgType text,sendTime text,readflag text,ip text)");
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_MESSAGE_LASTEST_TIME
				+ "(userId text,lastestTime text,ip text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// 先删除数据表，然后重建数据表
		db.execSQL(" DROP TABLE IF EXISTS " + TABLE_MESSAGE_INFO);
		db.execSQL(" DROP TABLE IF EXISTS " + TABLE_MESSAGE_LASTEST_TIME);
		onCreate(db);
	}

	/**
	 * userId and ip come from LocalData, not from info, so the row belongs to whatever session is
	 * active at insert time.
	 */
	public static void addMessageInfo(SQLiteDatabase db, InforMationInfo info) throws Exception {
		ContentValues cv = new ContentValues();
		cv.put("id", info.getId());
		cv.put("keyId", info.getKeyId());
		cv.put("userId", LocalData.getInstance().getUserId());
		cv.put("message", info.getMessage());
		cv.put("msgType", info.getMsgType());
		cv.put("sendTime", info.getSendTime());
		cv.put("readflag", WAIT_READ);
		cv.put("ip", LocalData.getInstance().getIp());

		db.insert(TABLE_MESSAGE_INFO, null, cv);
	}

	public static boolean deleteMessageInfo(SQLiteDatabase db, int num) throws Exception {

		try {
			// Removes the num rows with the smallest sendTime for the current user and IP; for
			// example, num 20 deletes the 20 earliest. num is concatenated into the SQL text,
			// while user and IP are bound arguments.
			db.execSQL(
					"delete from "
							+ TABLE_MESSAGE_INFO
							+ " where rowid in (select rowid from "
							+ TABLE_MESSAGE_INFO
							+ " where userId = ?"
							+ " and ip = ?"
							+ " order by sendTime ASC limit "
							+ num + ")",
					new Object[] { String.valueOf(LocalData.getInstance().getUserId()),
							LocalData.getInstance().getIp() });
		} catch (Exception e) {
			// Any SQL failure is reported as false rather than thrown.
			return false;
		}
		return true;
	}

	public static List<InforMationInfo> getMessages(SQLiteDatabase db, int pagesize, int currentPage, int msgType)
			throws Exception {

		String userId = String.valueOf(LocalData.getInstance().getUserId());
		Cursor cor;
		// msgType -10 selects all message types. Pages are 1-based: the offset is (currentPage -
		// 1) * pagesize, so page 3 with size 10 skips 20 rows and returns rows 21 to 30, newest
		// first.
		if (msgType == -10) {
			cor = db.rawQuery(
					"select * from (select * from " + TABLE_MESSAGE_INFO + " where userId = ? and ip = ? order by sendTime DESC)"
							+ " limit ? offset ?",
					new String[] { userId, LocalData.getInstance().getIp(), String.valueOf(pagesize),
							String.valueOf((currentPage - 1) * pagesize) });
		} else {
			cor = db.rawQuery(
					"select * from (select * from " + TABLE_MESSAGE_INFO + " where userId = ? and msgType = ? and ip = ? order by sendTime DESC)"
							+ " limit ? offset ?",
					new String[] { userId, String.valueOf(msgType), LocalData.getInstance().getIp(),
							String.valueOf(pagesize), String.valueOf((currentPage - 1) * pagesize) });
		}

		List<InforMationInfo> list = new ArrayList<InforMationInfo>();
		while (cor.moveToNext()) {
			InforMationInfo info = new InforMationInfo();
			// Reads by position: 0 id, 1 keyId, 3 message, 4 msgType, 5 sendTime, 6 readflag;
			// column 2 userId and ip are skipped.
			info.setId(cor.getString(0));
			info.setKeyId(cor.getString(1));
			info.setMessage(cor.getString(3));
			info.setMsgType(cor.getString(4));
			info.setSendTime(cor.getLong(5));
			info.setReadflag(cor.getInt(6));

			list.add(info);
		}
		db.close();
		cor.close();
		// An empty page is returned as null rather than an empty list, so callers must check for
		// null.
		if (list.size() == 0) {
			list = null;
		}
		return list;
	}

	public static String getUserLastUpdateTime(SQLiteDatabase db) throws Exception {
		String whereClause = "userId = ? and ip = ?";
		String[] whereArgs = { String.valueOf(LocalData.getInstance().getUserId()),
				LocalData.getInstance().getIp() };

		Cursor cor = db.query(TABLE_MESSAGE_LASTEST_TIME, null, whereClause, whereArgs, null, null, null);
		// Stays "" when no row matches; when several rows match, the last one the cursor yields
		// wins.
		String time = "";
		while (cor.moveToNext()) {
			time = cor.getString(cor.getColumnIndex("lastestTime"));
		}
		db.close();
		cor.close();
		return time;
	}

	public static void saveUpdateTime(SQLiteDatabase db, long time) throws Exception {
		ContentValues cv = new ContentValues();
		cv.put("userId", LocalData.getInstance().getUserId());
		cv.put("lastestTime", time);
		cv.put("ip", LocalData.getInstance().getIp());

		// Each call inserts a new row rather than updating one, so one user and IP pair can
		// collect several rows.
		db.insert(TABLE_MESSAGE_LASTEST_TIME, null, cv);
	}

	public static boolean setReadStatus(SQLiteDatabase db, String id, int msgType, int readFlag) {
		String whereClause = "id = ? and userId = ? and msgType = ? and ip = ?";
		String[] whereArgs = { id, String.valueOf(LocalData.getInstance().getUserId()),
				String.valueOf(msgType), LocalData.getInstance().getIp() };

		ContentValues cv = new ContentValues();
		// The flag is stored as its decimal string, for example "1" for HAS_READ.
		cv.put("readflag", String.valueOf(readFlag));
		int num = 0;

		// Only msgType -10 combined with id ALLITEM takes the bulk branch; -10 with any other id
		// goes to the per-message update, which matches "-10" literally against msgType.
		if (msgType == -10 && id.equals(ALLITEM)) {
			String whereClause1 = "userId = ? and ip = ?";
			String[] whereArgs1 = { String.valueOf(LocalData.getInstance().getUserId()),
					LocalData.getInstance().getIp() };
			num = db.update(TABLE_MESSAGE_INFO, cv, whereClause1, whereArgs1);
			db.close();
			if (num > 0) {
				return true;
			}
		} else {
			num = db.update(TABLE_MESSAGE_INFO, cv, whereClause, whereArgs);
			db.close();
			if (num > 0) {
				return true;
			}
		}

		// True only when at least one row changed.
		return false;
	}

}
