/*
 * Stores FillterMsg beans, which carry station, alarm, device, time range, user and spare fields,
 * as rows of the SQLite table fillter_msg and reads them back. Each public method gets a writable
 * database from the DBHelper, runs one statement or query, and closes the database before
 * returning. insert writes every bean field to its column and then calls queryTheLastMsgId, so the
 * id it reports is the largest msg_id in the table. queryMsg maps the same columns back onto new
 * beans. The delete methods remove either every row or the single row with a given msg_id.
 */
package com.huawei.solar.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.solar.bean.FillterMsg;

import java.util.ArrayList;

public class FillterMsgDao {
    /**
     * The two constructors differ only in whether a version number is passed on to DBHelper.
     */
    private DBHelper helper = null;//创建DBHelper对象
    public FillterMsgDao(Context context){
        helper = new DBHelper(context);
    }
    public FillterMsgDao(Context context,int dbversion){
        helper = new DBHelper(context,dbversion);
    }

    /**
     * 新增数据
     */
    public int insert(FillterMsg feedback){
        //取得可写的数据库对象
        SQLiteDatabase db = helper.getWritableDatabase();
        // Keys must match the column names that queryMsg reads back, or reading the field back
        // fails.
        ContentValues values = new ContentValues();
        values.put("station_name",feedback.getStationName());
        values.put("station_codes", feedback.getStationCodes());
        values.put("alarm_name", feedback.getAlarmName());
        values.put("alarm_status", feedback.getAlarmStatus());
        values.put("alarm_level", feedback.getAlarmLevel());

        values.put("alarm_type", feedback.getAlarmType());
        values.put("dev_name", feedback.getDevName());
        values.put("dev_type", feedback.getDevType());
        values.put("start_time", feedback.getStartTime());
        values.put("end_time",feedback.getEndTime());

        values.put("fillter_name", feedback.getFillterName());
        values.put("user_id", feedback.getUserId());
        values.put("type", feedback.getType());
        values.put("msg_bak1", feedback.getBak1());
        values.put("msg_bak2", feedback.getBak2());

        values.put("msg_bak3", feedback.getBak3());
        values.put("msg_bak4", feedback.getBak4());
        // A null nullColumnHack is acceptable because values always holds fifteen entries. The row
        // id returned by insert is not used; the id comes from the next query instead.
        db.insert("fillter_msg", null, values);
        // This runs after the insert so the new row is included. If the insert failed, it yields
        // the previous largest id, or -1 when the table is empty.
        int msgid = queryTheLastMsgId();
        //关闭数据库访问
        db.close();
        return msgid;
    }



    /**
     * 기록 삭제
     *
     */
    public void deleteTableData(){
        //获取可写的数据库对象
        SQLiteDatabase db = helper.getWritableDatabase();
        //执行删除：第一个参数为表名，后面两个参数完全与sql语句中where后的语句类似
        db.delete("fillter_msg", null, null);
        //关闭数据库访问
        db.close();
    }

    /**
     * 기록 삭제
     *
     */
    public long deleteMsgById(int msgid){
        long nums = 0;
        //获取可写的数据库对象
        SQLiteDatabase db = helper.getWritableDatabase();
        //执行删除：第一个参数为表名，后面两个参数完全与sql语句中where后的语句类似
        nums = db.delete("fillter_msg", "msg_id = ?", new String[]{msgid + ""});
        //关闭数据库访问
        db.close();
        return nums;
    }

    /**
     * 데이터 조회
     */
    public ArrayList<FillterMsg> queryMsg(String userId,String type){
        // The list is empty, never null, when no rows match.
        ArrayList<FillterMsg> fillterMsgs = new ArrayList<FillterMsg>();
        //取得可写的数据库对象
        SQLiteDatabase db = helper.getWritableDatabase();
        // Both values are bound as strings. A row is returned only when user_id and type both
        // match.
        String sql = "select * from fillter_msg where user_id=? and type=?";
        String[] bindValues = new String[]{userId, type};
        Cursor c = db.rawQuery(sql, bindValues);

        // Each row becomes a new bean. Column indexes are looked up by name for every row, so the
        // column order in the table does not matter.
        while (c.moveToNext()) {

            FillterMsg feedback = new FillterMsg();
            feedback.setId(c.getInt(c.getColumnIndex("msg_id")));
            feedback.setStationName(c.getString(c.getColumnIndex("station_name")));
            feedback.setStationCodes(c.getString(c.getColumnIndex("station_codes")));
            feedback.setAlarmName(c.getString(c.getColumnIndex("alarm_name")));
            feedback.setAlarmStatus(c.getString(c.getColumnIndex("alarm_status")));
            feedback.setAlarmLevel(c.getString(c.getColumnIndex("alarm_level")));

            feedback.setAlarmType(c.getString(c.getColumnIndex("alarm_type")));
            feedback.setDevName(c.getString(c.getColumnIndex("dev_name")));
            feedback.setDevType(c.getString(c.getColumnIndex("dev_type")));
            feedback.setStartTime(c.getString(c.getColumnIndex("start_time")));
            feedback.setEndTime(c.getString(c.getColumnIndex("end_time")));

            feedback.setFillterName(c.getString(c.getColumnIndex("fillter_name")));
            feedback.setUserId(c.getString(c.getColumnIndex("user_id")));
            feedback.setType(c.getString(c.getColumnIndex("type")));
            feedback.setBak1(c.getString(c.getColumnIndex("msg_bak1")));
            feedback.setBak2(c.getString(c.getColumnIndex("msg_bak2")));

            feedback.setBak3(c.getString(c.getColumnIndex("msg_bak3")));
            feedback.setBak4(c.getString(c.getColumnIndex("msg_bak4")));
            fillterMsgs.add(feedback);
        }
        //关闭游标
        c.close();
        //关闭数据库访问
        db.close();
        return fillterMsgs;
    }

    /**
     * 마지막으로 저장된 데이터 번호가 가장 높습니다.
     * 마지막 저장 데이터 조회
     */
    public int queryTheLastMsgId(){
        // Stays -1 when the table has no rows.
        int msgid = -1;
        //取得可写的数据库对象
        SQLiteDatabase db = helper.getWritableDatabase();
        // The newest row is taken to be the one with the largest msg_id, as the comment above
        // assumes.
        String sql = "select msg_id from fillter_msg order by msg_id desc limit 1";
        String[] bindValues = new String[]{};
        Cursor c = db.rawQuery(sql, bindValues);

        // limit 1 means at most one row comes back, and the break stops after reading it.
        while (c.moveToNext()) {

            msgid = c.getInt(c.getColumnIndex("msg_id"));
            break;
        }
        //关闭游标
        c.close();
        //关闭数据库访问
        db.close();
        return msgid;
    }


}
