/*
 * Tags a PatrolObj with an info-window type for a map marker. The two flags 0x1 and 0x2 are
 * separate bits, and ALL (0x3) is their OR. The constructor stores the type as given without
 * checking it.
 */
package com.huawei.solar.bean.station.map;

import com.huawei.solar.bean.patrol.PatrolObj;

public class MarkerInfo
{

    public static final int MAP_INFO_WINDOW_TYPE_NO = 0x1;
    public static final int MAP_INFO_WINDOW_TYPE_SELECT = 0x2;
    public static final int MAP_INFO_WINDOW_TYPE_ALL = 0x3;

    private int mType;
    private PatrolObj mPatrolObj;

    public MarkerInfo(int type, PatrolObj patrolObj)
    {
        this.mType = type;
        this.mPatrolObj = patrolObj;
    }

    public int getType()
    {
        return this.mType;
    }

    public PatrolObj getPatrolObj()
    {
        return this.mPatrolObj;
    }

}
