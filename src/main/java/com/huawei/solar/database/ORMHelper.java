/*
 * Opens solar_orm.db through ORMLite with a single table for UserPosBean. getInstance builds one
 * helper lazily on the application context, onCreate creates the table, and onUpgrade drops it and
 * then calls onCreate again.
 */
package com.huawei.solar.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.solar.MyApplication;
import com.huawei.solar.bean.patrol.UserPosBean;
import com.huawei.solar.utils.log.L;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The app's ORMLite database (the user's positions while on patrol). One instance on the
 * application context; DAOs come from getDao.
 */
public class ORMHelper extends OrmLiteSqliteOpenHelper {

    public static final String TAG = "ORMHelper";

    private static final String DB_NAME = "solar_orm.db";

    /**
     * Raising this number makes onUpgrade run on existing installs, which empties the positions
     * table.
     */
    private static final int DB_VERSION = 1;

    private static ORMHelper instance;

    private ORMHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Synchronized so that two threads calling at once cannot each build a helper; every later
     * call returns the same instance.
     */
    public static synchronized ORMHelper getInstance() {
        if (instance == null) {
            instance = new ORMHelper(MyApplication.getContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, UserPosBean.class);
        } catch (SQLException e) {
            // The error is logged and not rethrown, so opening the database carries on without the
            // table.
            L.e(TAG, "Create tables error", e);
        }
    }

    /**
     * The positions are only a log: a new version starts from empty tables.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // The true argument tells ORMLite to ignore drop errors, such as a missing table, so
            // onCreate below still runs.
            TableUtils.dropTable(connectionSource, UserPosBean.class, true);
        } catch (SQLException e) {
            L.e(TAG, "Drop tables error", e);
        }
        onCreate(database, connectionSource);
    }
}
