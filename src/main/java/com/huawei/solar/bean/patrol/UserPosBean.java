package com.huawei.solar.bean.patrol;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.UUID;

/**
 * One position fix of the user while carrying out a patrol task, kept by UserPosDAO (ORMLite) under
 * the task's id.
 */
@DatabaseTable(tableName = "user_pos")
public class UserPosBean {

    @DatabaseField(id = true, columnName = "pos_id")
    private String posId;

    @DatabaseField(columnName = "task_id")
    private String taskId;

    @DatabaseField(columnName = "user_id")
    private long userId;

    @DatabaseField
    private double latitude;

    @DatabaseField
    private double longitude;

    @DatabaseField
    private long time;

    /**
     * ORMLite builds rows read back through this constructor.
     */
    public UserPosBean() {
    }

    public UserPosBean(String taskId, long userId, double latitude, double longitude, long time) {
        this.posId = UUID.randomUUID().toString();
        this.taskId = taskId;
        this.userId = userId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.time = time;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
