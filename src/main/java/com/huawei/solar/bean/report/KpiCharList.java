/*
 * Holds the data for one chart: an x-axis list, a nested y-axis list, a second y-axis list, id,
 * title, subtitle and trigger text, legend names, and string lists of axis, legend, mapping and
 * user-data definitions. Each of the thirteen fields has a plain getter and setter with no copying
 * or checks, and toString renders all thirteen in one line of text.
 */
package com.huawei.solar.bean.report;

import java.util.List;

/**
 * Defines no equals or hashCode, so two charts with identical contents still compare as different
 * objects.
 */
public class KpiCharList {

    /**
     * x坐标的data
     */
    List<String> xAxis;

    /**
     * y坐标的data
     */
    List<List<String>> yAxis;

    /**
     * 第二个y坐标的data
     */
    List<String> y2Axis;

    /**
     * 图表的ID
     */
    String id;

    /**
     * 图表的title
     */
    String title;

    /**
     * 图表的副标题
     */
    String subtext;

    /**
     * 图表的触发器
     */
    String trigger;

    /**
     * 图表的legend
     */
    List<String> lengends;

    /**
     * 坐标轴定义：string横纵坐标定义
     */
    List<String> xyAxis;


    /**
     * 图形定义：string图形legend定义（图例）
     */
    List<String> lyAxis;
    /**
     * 坐标轴对应：string横纵坐标对应关系
     */
    List<String> xyMap;

    /**
     * 用户数据：string用户数据（横纵坐标及图形）
     */
    List<String> userData;

    /**
     * 用户数据映射：string用户数据列名映射关系
     */
    List<String> userDataMap;

    public List<String> getxAxis() {
        return xAxis;
    }

    /**
     * Keeps the caller's list reference, not a copy, so later changes to that list show up here
     * and in toString; null is accepted too.
     */
    public void setxAxis(List<String> xAxis) {
        this.xAxis = xAxis;
    }

    /**
     * Returns the outer list itself; each element is an inner list, so [["1","2"],["3"]] holds two
     * inner lists of two and one strings, unlike the flat y2Axis.
     */
    public List<List<String>> getyAxis() {
        return yAxis;
    }

    public void setyAxis(List<List<String>> yAxis) {
        this.yAxis = yAxis;
    }

    public List<String> getY2Axis() {
        return y2Axis;
    }

    public void setY2Axis(List<String> y2Axis) {
        this.y2Axis = y2Axis;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtext() {
        return subtext;
    }

    public void setSubtext(String subtext) {
        this.subtext = subtext;
    }

    public String getTrigger() {
        return trigger;
    }

    public void setTrigger(String trigger) {
        this.trigger = trigger;
    }

    /**
     * The accessor spelling follows the field name lengends, so callers must use getLengends and
     * setLengends.
     */
    public List<String> getLengends() {
        return lengends;
    }

    public void setLengends(List<String> lengends) {
        this.lengends = lengends;
    }

    public List<String> getXyAxis() {
        return xyAxis;
    }

    public void setXyAxis(List<String> xyAxis) {
        this.xyAxis = xyAxis;
    }

    public List<String> getLyAxis() {
        return lyAxis;
    }

    public void setLyAxis(List<String> lyAxis) {
        this.lyAxis = lyAxis;
    }

    public List<String> getXyMap() {
        return xyMap;
    }

    public void setXyMap(List<String> xyMap) {
        this.xyMap = xyMap;
    }

    public List<String> getUserData() {
        return userData;
    }

    public void setUserData(List<String> userData) {
        this.userData = userData;
    }

    public List<String> getUserDataMap() {
        return userDataMap;
    }

    public void setUserDataMap(List<String> userDataMap) {
        this.userDataMap = userDataMap;
    }

    /**
     * String fields are wrapped in single quotes and lists use List.toString, so id "c1" with
     * xAxis [a, b] gives text starting KpiChartList{xAxis=[a, b], and a null id prints as
     * id='null', the same as the string "null".
     */
    @Override
    public String toString() {
        return "KpiChartList{" +
                "xAxis=" + xAxis +
                ", yAxis=" + yAxis +
                ", y2Axis=" + y2Axis +
                ", id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", subtext='" + subtext + '\'' +
                ", trigger='" + trigger + '\'' +
                ", lengends=" + lengends +
                ", xyAxis=" + xyAxis +
                ", lyAxis=" + lyAxis +
                ", xyMap=" + xyMap +
                ", userData=" + userData +
                ", userDataMap=" + userDataMap +
                '}';
    }
}
