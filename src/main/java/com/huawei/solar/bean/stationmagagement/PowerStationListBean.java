/*
 * Parses a station list from the "data" entry of a reply into PowerStationBean objects, using Gson
 * with a TypeToken so the element type survives. The list and its items are Serializable so they
 * can be passed as a whole. The ServerRet and simulation hooks keep nothing, so data is the only
 * state.
 */
package com.huawei.solar.bean.stationmagagement;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

public class PowerStationListBean extends BaseEntity implements Serializable{

    /**
     * Stays null until parseJson or setData runs.
     */
    private ArrayList<PowerStationBean> data;

    public ArrayList<PowerStationBean> getData() {
        return data;
    }

    public void setData(ArrayList<PowerStationBean> data) {
        this.data = data;
    }

    /**
     * 解析Json
     */
    @Override
    public boolean parseJson(JSONObject response) throws Exception {
        if (response == null) {
            return false;
        }
        // The "data" value is read as text and rebuilt by Gson; a missing key makes getString
        // throw out of parseJson instead of returning false.
        String data = response.getString("data");
        Gson gson = new Gson();
        // The anonymous TypeToken subclass records ArrayList<PowerStationBean> in full, because
        // ArrayList.class alone would let Gson build untyped maps instead of beans.
        Type type = new TypeToken<ArrayList<PowerStationBean>>(){}.getType();
        ArrayList<PowerStationBean> arrayList = gson.fromJson(data, type);

        // Replaces any earlier list rather than appending to it.
        this.data = arrayList;

        return true;
    }

    @Override
    public boolean fillSimulationData(Object type) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {

    }


    /**
     * As a non-static inner class, each item is tied to an enclosing PowerStationListBean, and
     * serializing an item also writes that enclosing object.
     */
    public class PowerStationBean implements Serializable{
        /**
         * id : NE=33554435
         * name : 室内电站1
         * pid : -10
         * check : 未知
         * text : 未知
         * level : 10
         * sort : 0
         * childs : null
         * supportPoor : 支持差分60/50/40
         * model : null
         * unit : A
         * dataFrom : null
         * combineType : null
         * isPoor : false
         */

        private String id;
        private String name;
        private String pid;
        /**
         * Fields typed Object take whatever JSON appears, so under Gson a JSON null stays null, a
         * number becomes a Double and an object becomes a map.
         */
        private Object check;
        private Object text;
        /**
         * level, sort and isPoor are Strings, so Gson stores number or boolean values as their
         * text: level 10 becomes "10" and isPoor false becomes "false".
         */
        private String level;
        private String sort;
        private Object childs;
        private String supportPoor;
        private String model;
        private Object unit;
        private Object dataFrom;
        private Object combineType;
        private String isPoor;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public Object getCheck() {
            return check;
        }

        public void setCheck(Object check) {
            this.check = check;
        }

        public Object getText() {
            return text;
        }

        public void setText(Object text) {
            this.text = text;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public Object getChilds() {
            return childs;
        }

        public void setChilds(Object childs) {
            this.childs = childs;
        }

        public String getSupportPoor() {
            return supportPoor;
        }

        public void setSupportPoor(String supportPoor) {
            this.supportPoor = supportPoor;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public Object getUnit() {
            return unit;
        }

        public void setUnit(Object unit) {
            this.unit = unit;
        }

        public Object getDataFrom() {
            return dataFrom;
        }

        public void setDataFrom(Object dataFrom) {
            this.dataFrom = dataFrom;
        }

        public Object getCombineType() {
            return combineType;
        }

        public void setCombineType(Object combineType) {
            this.combineType = combineType;
        }

        public String getIsPoor() {
            return isPoor;
        }

        public void setIsPoor(String isPoor) {
            this.isPoor = isPoor;
        }
    }
}
