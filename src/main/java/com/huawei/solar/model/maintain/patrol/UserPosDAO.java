/*
 * Stores and reads UserPosBean rows through an ORMLite Dao obtained from the ORMHelper singleton.
 * Every method catches SQLException and only logs it, so callers see no failure: add and update
 * then do nothing, and the query returns an empty list.
 */
package com.huawei.solar.model.maintain.patrol;

import android.content.Context;

import com.huawei.solar.bean.patrol.UserPosBean;
import com.huawei.solar.database.ORMHelper;
import com.huawei.solar.utils.log.L;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class UserPosDAO {
    private ORMHelper helper;
    private Dao<UserPosBean, String> dao;
    private Context context;

    public UserPosDAO(Context context) {
        this.context = context;
        try {
            helper = ORMHelper.getInstance();
            dao = helper.getDao(UserPosBean.class);
        } catch (SQLException e) {
            L.e(ORMHelper.TAG, "Get UserPosDao error", e);
        }
    }

    public void add(UserPosBean bean) {
        try {
            dao.create(bean);
        } catch (SQLException e) {
            L.e(ORMHelper.TAG, "Add UserPosBean to SQLite error", e);
        }
    }

    public void update(UserPosBean bean) {
        try {
            dao.update(bean);
        } catch (SQLException e) {
            L.e(ORMHelper.TAG, "Update UserPosBean to SQLite error", e);
        }
    }

    /**
     * Returns a new list of the rows whose task_id column equals taskId. Query results are copied
     * into it, so an error yields an empty list, never null.
     */
    public List<UserPosBean> getUploadList(String taskId) {
        List<UserPosBean> list = new ArrayList<>();
        try {
            list.addAll(dao.queryBuilder().where().eq("task_id", taskId).query());
        } catch (SQLException e) {
            L.e(ORMHelper.TAG, "Query UserPositionList to upload error", e);
        }
        return list;
    }
}
