/*
 * Sorts stations by name with String.compareTo, which is case-sensitive and compares UTF-16 code
 * units.
 */
package com.huawei.solar.view.homepage.station;

import com.huawei.solar.bean.station.kpi.StationInfo;

import java.util.Comparator;

public class StationCompare implements Comparator<StationInfo>
{

    @Override
    public int compare(StationInfo lhs, StationInfo rhs)
    {
        return lhs.getStationName().compareTo(rhs.getStationName());
    }

}
