/*
 * Plain text holder for one row of a patrol list: name, address, distance and type. It has no
 * parsing, and its values come only through the setters.
 */
package com.huawei.solar.bean.patrol;

public class PatrolItemInfo {

    private String patrolName;
    private String patrolAddr;
    /**
     * The distance is kept as display text with its unit. PatrolItems, for example, sets it to
     * "19.1 km", so it cannot be used in arithmetic without parsing.
     */
    private String patrolDistance;
    private String patrolType;

    public String getPatrolName() {
        return patrolName;
    }

    public void setPatrolName(String patrolName) {
        this.patrolName = patrolName;
    }

    public String getPatrolAddr() {
        return patrolAddr;
    }

    public void setPatrolAddr(String patrolAddr) {
        this.patrolAddr = patrolAddr;
    }

    public String getPatrolDistance() {
        return patrolDistance;
    }

    public void setPatrolDistance(String patrolDistance) {
        this.patrolDistance = patrolDistance;
    }

    public String getPatrolType() {
        return patrolType;
    }

    public void setPatrolType(String patrolType) {
        this.patrolType = patrolType;
    }

    @Override
    public String toString() {
        return "PatrolItemInfo{" +
                "patrolName='" + patrolName + '\'' +
                ", patrolAddr='" + patrolAddr + '\'' +
                ", patrolDistance='" + patrolDistance + '\'' +
                ", patrolType='" + patrolType + '\'' +
                '}';
    }
}
