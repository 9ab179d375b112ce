/*
 * Wraps the static operations of PatrolItemDBHelper for patrol item results and picture paths,
 * each keyed by a user and an inspection id. Every operation gets a writable database, calls one
 * helper method and closes the database. Exceptions are only logged and never reach the caller.
 * The writers hand back a fixed or near-fixed true, and the readers hand back null when an
 * exception occurs. Because saves and deletes finish after their method returns, a load made
 * straight afterwards may not see them yet.
 */
package com.huawei.solar.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.solar.MyApplication;
import com.huawei.solar.bean.patrol.PatrolItem;
import com.huawei.solar.utils.log.L;

import java.util.ArrayList;
import java.util.List;

/**
 * Lazy singleton over a PatrolItemDBHelper built on the application context. Saves and deletes run
 * on background threads that lock on the helper. The other methods run on the caller's thread and
 * take the same lock.
 */
public class PatrolItemDBManager {
	private static final String TAG = "PatrolItemDBManager";
    private PatrolItemDBHelper helper;
    /**
     * This is the database version that getInstance's single-argument constructor hands to the
     * helper.
     */
    private static int VERSION = 1;
    protected static PatrolItemDBManager instance;

    /**
     * Created on first use from MyApplication's context, then kept in the static field for the
     * rest of the process.
     */
    public static PatrolItemDBManager getInstance(){
        if(null == instance) {
        	instance = new PatrolItemDBManager(MyApplication.getContext());
        }
        return instance;
    }

    private PatrolItemDBManager(Context context) {
        this.helper = new PatrolItemDBHelper(context, VERSION);
    }

    private PatrolItemDBManager(Context context, int version) {
        this.helper = new PatrolItemDBHelper(context, version);
    }

    // 添加项目结果到数据库
    public  boolean savePatrolItem(Context mContext, final String user,
			                final String inspectId, final List<PatrolItem> patrolItems, final String remark) {
    	// True only means that a save thread was started for a non-null list. It does not report
    	// whether any row was written.
    	boolean result = true;
    	if (patrolItems == null) {
    		result = false;
    	} else {
    	    Runnable saveRunnable = new Runnable() {
	    	    @Override
	    	    public void run() {
			    	// Locks the same helper object as the synchronous methods, so this write
			    	// cannot overlap them.
			    	synchronized(helper) {
			            try {
			                // An empty list returns before the database is opened.
			                if(patrolItems == null || patrolItems.size() <= 0) {
			                    return ;
			                }
			                SQLiteDatabase db = helper.getWritableDatabase();
			                for (PatrolItem item : patrolItems) {
			                    // One call per item. The result is turned into a string by
			                    // concatenation, and the same remark is stored with every item.
			                    PatrolItemDBHelper.addItemResult(db, user, inspectId, item.getAnnexItemId(), item.getAnnexItemResult() + "", remark, item.getAnnexItemName());
			                }
			                db.close();
			            } catch (Exception e) {
							// Failures are only logged, and the caller has already received true.
							L.e(TAG, "Exception", e);
			            }
	    		    }
	            }
            };
            new Thread(saveRunnable).start();
    	}
        return result;
    }

    // 从数据库中删除检查记录
    public  boolean deletePatrolItem(Context mContext, final String user,
			                final String inspectId) {
        // The delete runs after this method returns, and true is returned whatever happens on the
        // thread.
        Runnable saveRunnable = new Runnable() {
    	    @Override
    	    public void run() {
		    	synchronized(helper) {
		            try {
		                SQLiteDatabase db = helper.getWritableDatabase();       
		                PatrolItemDBHelper.deletePatrolItems(db, user, inspectId);
		                db.close();
		            } catch (Exception e) {
						L.e(TAG, "Exception", e);
		            }
    		    }
            }
        };
        new Thread(saveRunnable).start();
        return true;
    }

    // 从数据库加载检查项目结果
    public List<PatrolItem> loadPatrolItem(Context mContext, final String user, final String inspectId) {
    	// Stays null when the load throws, so callers must handle null as well as whatever the
    	// helper returns when there are no rows.
    	List<PatrolItem> result = null;
        synchronized (helper) {
            try {
                // Reads take the same lock, so they wait for a running background save or delete
                // to finish first.
                SQLiteDatabase db = helper.getWritableDatabase();
                result = PatrolItemDBHelper.loadItemResult(db, user, inspectId);
                db.close();
            } catch (Exception e) {
				L.e(TAG, "Exception", e);
            }
        }
        return result;
    }

    // 添加图片路径
    public  boolean addPicPath(Context mContext, final String user,
			                final String inspectId, String picpath) {
        synchronized (helper) {
            try {
                SQLiteDatabase db = helper.getWritableDatabase();
                PatrolItemDBHelper.addPicPath(db, user, inspectId, picpath);
                db.close();
            } catch (Exception e) {
				L.e(TAG, "Exception", e);
            }
        }
        // Always true, even when the helper call threw.
        return true;
    }

    // 删除图片路径
    public  boolean deletePicPaht(Context mContext, final String user,
			                final String inspectId,String picPaht) {
        synchronized (helper) {
            try {
                SQLiteDatabase db = helper.getWritableDatabase();
                // The path string is passed unchanged to the helper. deletePicPaht2 below passes a
                // picture id instead.
                PatrolItemDBHelper.deletePicPaht(db, user, inspectId, picPaht);
                db.close();
            } catch (Exception e) {
				L.e(TAG, "Exception", e);
            }
        }
        return true;
    }

    // 删除图片路径2
    public  boolean deletePicPaht2(Context mContext, final String user,
			                final String inspectId,String picId) {
        synchronized (helper) {
            try {
                SQLiteDatabase db = helper.getWritableDatabase();
                PatrolItemDBHelper.deletePicPaht2(db, user, inspectId, picId);
                db.close();
            } catch (Exception e) {
				L.e(TAG, "Exception", e);
            }
        }
        return true;
    }


    // 删除用户所有图片
    public  boolean deleteUserPic(Context mContext, final String user,
			                final String inspectId) {
        synchronized (helper) {
            try {
                SQLiteDatabase db = helper.getWritableDatabase();
                // The delete is scoped by both user and inspectId, as they are passed to the
                // helper.
                PatrolItemDBHelper.deleteUserAllPic(db, user, inspectId);
                db.close();
            } catch (Exception e) {
				L.e(TAG, "Exception", e);
            }
        }
        return true;
    }


    // 获取图片路径
    public  String getPicPath(Context mContext, final String user,
			                final String inspectId, String picPath) {
        // Null on exception. Otherwise the value is whatever the helper returns.
        String tempPicPath = null;
        synchronized (helper) {
            try {
                SQLiteDatabase db = helper.getWritableDatabase();
                tempPicPath = PatrolItemDBHelper.getPicPath(db, user, inspectId, picPath);
                db.close();
            } catch (Exception e) {
				L.e(TAG, "Exception", e);
            }
        }
        return tempPicPath;
    }

    // 获取所有图片路径
    public  ArrayList<String> getAllPicPath(Context mContext, final String user,
			                final String inspectId) {
        // Null on exception, otherwise the helper's list.
        ArrayList<String> paths= null;
        synchronized (helper) {
            try {
                SQLiteDatabase db = helper.getWritableDatabase();
                paths = PatrolItemDBHelper.getAllPicPath(db, user, inspectId);
                db.close();
            } catch (Exception e) {
				L.e(TAG, "Exception", e);
            }
        }
        return paths;
    }
}
