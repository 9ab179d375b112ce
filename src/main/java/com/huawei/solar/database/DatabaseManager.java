/*
 * Gives the app access to DBHelper's message tables. The load, delete, add and read-status methods
 * each start a new thread that locks helper, opens a database, calls the matching static DBHelper
 * method and closes it. The thread then reports back with a Handler message whose what code names
 * the operation: 100 with the page list, 101, 102 or 103. Locking on helper serializes these jobs
 * with the synchronous update-time methods of the same manager, but threads may acquire the lock
 * in any order. Every method returns true at once, before the work is done.
 */
package com.huawei.solar.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.huawei.solar.MyApplication;
import com.huawei.solar.bean.notice.InforMationInfo;

import java.util.List;

public class DatabaseManager {
    public static final String TAG = "DatabaseManager";
    
    /**
     * Created on the first getInstance call, from MyApplication's context.
     */
    protected static DatabaseManager instance;
    
    private DBHelper helper;
    
    private DatabaseManager(Context context) {
        helper = new DBHelper(context);
    }

    private DatabaseManager(Context context, int version){
        helper = new DBHelper(context, version);
    }
    
    public static DatabaseManager getInstance() {
        if (instance == null) {
            instance = new DatabaseManager(MyApplication.getContext());
        }
        return instance;
    }
    
    public boolean loadMessagefromDB(final Handler handler,final int pagesize,final int currentpage,final int msgType) {
        
        Runnable temp = new Runnable() {
            
            @Override
            public void run() {
                synchronized (helper) {
                    
                    try {
                        SQLiteDatabase db = helper.getReadableDatabase();
                        
                        // The list is null for an empty page, so the what-100 message can carry a
                        // null obj.
                        List<InforMationInfo> list = DBHelper.getMessages(db,pagesize,currentpage,msgType);
                        db.close();
                        
                        // A null handler still runs the query; only the reply is skipped.
                        if (handler != null) {
                            Message.obtain(handler,100,list).sendToTarget();
                        }
                    }
                    catch (Exception e) {
                        // Failures are only logged and no message is sent, so the caller gets no
                        // reply.
                        Log.e(TAG,"Exception",e);
                    }
                }
            }
        };
        new Thread(temp).start();
        
        return true;
    }
    
    public boolean deleteMessagefromDB(final Handler handler,final int num,final boolean isAddContinue) {
        
        Runnable temp = new Runnable() {
            
            @Override
            public void run() {
                synchronized (helper) {
                    
                    try {
                        SQLiteDatabase db = helper.getReadableDatabase();
                        
                        // deleteMessageInfo's false result is ignored, so a failed delete still
                        // sends 101.
                        DBHelper.deleteMessageInfo(db,num);
                        db.close();
                        
                        // Callers passing isAddContinue false get no reply at all.
                        if (handler != null && isAddContinue) {
                            Message.obtain(handler,101,null).sendToTarget();
                        }
                    }
                    catch (Exception e) {
                        Log.e(TAG,"Exception",e);
                    }
                }
            }
        };
        new Thread(temp).start();
        
        return true;
    }

    public boolean addMessageToDB(final Handler handler,final List<InforMationInfo> list){
        Runnable temp = new Runnable() {

            @Override
            public void run() {
                synchronized (helper) {

                    try {
                        SQLiteDatabase db = helper.getWritableDatabase();

                        // A null list inserts nothing yet still sends 102. Rows are inserted one
                        // at a time without a transaction, so an exception keeps earlier rows and
                        // suppresses 102.
                        if(list != null){
                            for(int i = 0; i < list.size(); i++){
                                DBHelper.addMessageInfo(db,list.get(i));
                            }
                        }
                        db.close();

                        if (handler != null) {
                            Message.obtain(handler,102,null).sendToTarget();
                        }
                    }
                    catch (Exception e) {
                        Log.e(TAG,"Exception",e);
                    }
                }
            }
        };
        new Thread(temp).start();

        return true;
    }

    /**
     * Runs on the calling thread under the helper lock; returns "" when no time is stored or the
     * read fails.
     */
    public String getUpdateTime(){
        String time = "";
        synchronized (helper) {
            try{
                SQLiteDatabase db = helper.getWritableDatabase();
                time = DBHelper.getUserLastUpdateTime(db);
                db.close();
            }catch(Exception e){
                android.util.Log.e(TAG,"Exception",e);
            }
        }
        
        return time;
    }

    /**
     * Also synchronous and holds the helper lock; failures are only logged.
     */
    public void saveUpdateTime(long time){
        synchronized (helper) {
            try{
                SQLiteDatabase db = helper.getWritableDatabase();
                DBHelper.saveUpdateTime(db,time);
                db.close();
            }catch(Exception e){
                android.util.Log.e(TAG,"Exception",e);
            }
        }

    }

    public boolean setReadStatus(final Handler handler,final String id,final int msgType,final int readFlag){

        Runnable temp = new Runnable() {

            @Override
            public void run() {
                synchronized (helper) {

                    try {
                        SQLiteDatabase db = helper.getWritableDatabase();
                        // The boolean result is discarded, so 103 is sent whether or not any row
                        // changed.
                        DBHelper.setReadStatus(db,id,msgType,readFlag);
                        db.close();

                        if (handler != null) {
                            Message.obtain(handler,103,null).sendToTarget();
                        }
                    }
                    catch (Exception e) {
                        Log.e(TAG,"Exception",e);
                    }
                }
            }
        };
        new Thread(temp).start();

        return true;

    }
}
