/*
 * Parses a station-list response into an array of MaintainStationBean. parseJson reads version and
 * patchVersion from the top-level object and builds one bean per element of the stationList array.
 * fillSimulationData instead builds twelve random beans. Each bean implements IClusterStationInfo,
 * so it can back a cluster marker on the map. A bean also carries contact-style state (phone
 * numbers, sort key, match keywords, grouped child entries, selection flags) that is used for
 * searching and merging list entries. The outer class is Serializable, but the attached Message is
 * transient and is not written.
 */
package com.huawei.solar.bean.station.map;

import android.os.Message;

import com.huawei.solar.net.JSONReader;
import com.huawei.solar.view.homepage.station.IClusterStationInfo;

import java.io.Serializable;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlantList implements Serializable
{
    /**
     * The nested MaintainStationBean declares the same value. Java checks each class's UID on its
     * own, so changing one does not affect the other.
     */
    private static final long serialVersionUID = -7060210544600464481L;

    /**
     *电站类型
     */
    public static final String KEY_STATION_TYPE = "stationType";

    /**
     *电站名称
     */
    public static final String KEY_STATION_NAME = "stationName";

    /**
     * 电站缩略对象数组信息
     */
    public static final String KEY_STATION_LIST = "stationList";

    /**
     * 电站ID
     */
    public static final String KEY_STATION_ID = "stationId";

    /**
     * 装机容量
     */
    public static final String KEY_STATION_CAP = "stationCapacity";

    /**
     * 今日发电量
     */
    public static final String KEY_TODAY_POWER = "todayPower";

    /**
     * 等效满发时间
     */
    public static final String KEY_PRODUCT_POWER = "productPower";

    /**
     * 光照辐射强度
     */
    public static final String KEY_RADIANT = "radiant";

    /**
     * 电站运行状态
     */
    public static final String KEY_STATION_CLASS = "stationClass";

    /**
     * 日发电功率
     */
    public static final String KEY_CURRENT_POWER = "currentPower";

    /**
     * 当前版本信息
     */
    public static final String KEY_VERSION = "version";

    /**
     * 补丁版本信息
     */
    public static final String KEY_PATCH_VERSION = "patchVersion";

    /**
     * 经度信息
     */
    public static final String KEY_LONGITUDE = "longitude";

    /**
     * 纬度信息
     */
    public static final String KEY_LATITUDE = "latitude";

    /**
     * 当前版本信息
     */
    private String version;

    /**
     * 补丁版本信息
     */
    private String patchVersion;


    /**
     * Marked transient because android.os.Message is Parcelable, not Serializable. After
     * deserialization this field is null.
     */
    private transient Message mUserDefinedMessage;


    public Message getmUserDefinedMessage() {
        return mUserDefinedMessage;
    }

    public void setmUserDefinedMessage(Message mUserDefinedMessage) {
        this.mUserDefinedMessage = mUserDefinedMessage;
    }


    /**
     * 更新时间（毫秒）
     */
    long mUpdataTime;

    /**
     * 家庭户用电站缩略信息
     */
    private MaintainStationBean[] stationList;

    /**
     * Returns the array itself, not a copy. It is null until parseJson, fillSimulationData or
     * setStationList assigns it.
     */
    public MaintainStationBean[] getStationList() {
        return stationList;
    }

    public void setStationList(MaintainStationBean[] stationList) {
        this.stationList = stationList;
    }

    public boolean parseJson(JSONObject jsonObj) throws Exception
    {
        if (jsonObj == null)
        {
            // Null input returns false and leaves version, patchVersion and stationList unchanged.
            return false;
        }
        JSONReader jsonReaderOuter = new JSONReader(jsonObj);
        version = jsonReaderOuter.getString(KEY_VERSION);
        patchVersion = jsonReaderOuter.getString(KEY_PATCH_VERSION);

        // The array's length fixes the size of stationList. An empty array gives a zero-length
        // array, not null.
        JSONArray jsonArray = jsonReaderOuter.getJSONArray(KEY_STATION_LIST);
        int arrayLength = jsonArray.length();
        stationList = new MaintainStationBean[arrayLength];
        // Beans are stored in the same order as the JSON elements, and each one replaces the
        // previous list entirely.
        for (int i = 0; i < arrayLength; i++)
        {
            // The outer class can write the nested bean's private fields directly. Fields not
            // listed here (isHouseHold, phone numbers, sort key, match keywords) keep their
            // defaults of false or null.
            stationList[i] = new MaintainStationBean();
            JSONObject object = jsonArray.getJSONObject(i);
            JSONReader jsonReader = new JSONReader(object);
            stationList[i].sId = jsonReader.getString(KEY_STATION_ID);
            stationList[i].installCapacity = jsonReader.getDouble(KEY_STATION_CAP);
            stationList[i].todayPower = jsonReader.getDouble(KEY_TODAY_POWER);
            stationList[i].stationName = jsonReader.getString(KEY_STATION_NAME);
            stationList[i].stationType = jsonReader.getInt(KEY_STATION_TYPE);
            stationList[i].radiant = jsonReader.getDouble(KEY_RADIANT);
            stationList[i].productPower = jsonReader.getDouble(KEY_PRODUCT_POWER);
            stationList[i].currentPower = jsonReader.getDouble(KEY_CURRENT_POWER);
            stationList[i].stationClass = jsonReader.getInt(KEY_STATION_CLASS);
            stationList[i].longitude = jsonReader.getDouble(KEY_LONGITUDE);
            stationList[i].latitude = jsonReader.getDouble(KEY_LATITUDE);

        }

        // True is returned only after every element has been read.
        return true;
    }

    /**
     * One station entry. It holds the station figures and map coordinates used by clustering, plus
     * contact-style fields used when searching by name or phone number and when merging entries
     * that share a station.
     */
    public static class MaintainStationBean implements  IClusterStationInfo, Serializable
    {

        /**
         * Records whether the match keywords apply to the station name or to a phone number.
         * SearchByNull means no search has been made.
         */
        public static enum SearchByType{SearchByNull, SearchByName, SearchByPhoneNumber};
        private static final String TAG = "ContactsContacts";

        private static final long serialVersionUID = -7060210544600464481L;

        /**
         * 电站名称
         */
        private String stationName;


        /**
         * 电站ID
         */
        private String sId;


        /**
         * 电站类型
         */
        private int stationType;


        /**
         * 装机容量
         */
        private double installCapacity;

        /**
         * 今日发电量
         */
        private double todayPower;

        /**
         * 等效满发时间
         */
        private double productPower;


        /**
         * 光照辐射强度
         */
        private double radiant;

        /**
         * 日发电功率
         */
        private double currentPower;

        /**
         * 电站运行状态
         */
        private int stationClass;

        /**
         * 是否是户用电站
         */
        private boolean isHouseHold = false;

        /**
         * A one-way switch: there is no setter back to false, so a household bean stays household.
         */
        public void setHouseHold()
        {
            isHouseHold = true;
        }

        public boolean isHouseHold()
        {
            return isHouseHold;
        }

        /**
         * 经度信息
         */
        private double longitude;

        /**
         * 纬度信息
         */
        private double latitude;

        /**
         * Leaves every field at its default, including null phone list, match-keyword buffer and
         * child list.
         */
        public  MaintainStationBean() {}
        /**
         * Sets the station figures and coordinates. currentPower and stationClass stay 0, and the
         * contact fields stay null.
         */
        public  MaintainStationBean(String stationName,
                                    String sId,
                                    int stationType,
                                    double installCapacity,
                                    double todayPower,
                                    double productPower,
                                    double radiant,
                                    double longitude,
                                    double latitude)
        {

            this.stationName = stationName;
            this.sId = sId;
            this.stationType = stationType;
            this.installCapacity = installCapacity;
            this.todayPower = todayPower;
            this.productPower = productPower;
            this.radiant = radiant;
            this.longitude = longitude;
            this.latitude = latitude;

        }

        /**
         * The argument order differs from the nine-argument constructor: sId comes first,
         * phoneNumber third, and capacity before type. This is the only constructor that prepares
         * contact state. It creates a one-element phone list, SearchByNull, an empty keyword
         * buffer and an empty child list, and sets the entry unselected with its operation view
         * hidden. Coordinates, currentPower and stationClass stay 0.
         */
        public MaintainStationBean(String sId, String stationName, String phoneNumber, double installCapacity, int stationType, double todayPower, double radiant, double productPower)
        {
            this.stationName = stationName;
            this.sId = sId;
            this.installCapacity = installCapacity;
            this.stationType = stationType;
            this.todayPower = todayPower;
            this.radiant = radiant;
            this.productPower = productPower;
            this.setPhoneNumberList(new ArrayList<String>());
            this.getPhoneNumberList().add(phoneNumber);
            this.setSearchByType(SearchByType.SearchByNull);
            this.mMatchKeywords = new StringBuffer();
            this.mMatchKeywords.delete(0, this.mMatchKeywords.length());
            this.setMultipleNumbersContacts(new ArrayList<MaintainStationBean>());
            this.setSelected(false);
            this.setHideMultipleContacts(false);
            this.setHideOperationView(true);
            this.setBelongMultipleContactsPhone(false);
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getTodayPower() {return todayPower; }

        public void setTodayPower(double todayPower)
        {
            this.todayPower = todayPower;
        }

        public  double getProductPower()
        {
            return productPower;
        }
        public void setProductPower(double productPower)
        {
            this.productPower = productPower;
        }

        public void setRadiant(double radiant)
        {
            this.radiant = radiant;
        }

        public  double getRadiant()
        {
            return radiant;
        }



        /**
         * Returns HEALTH for every bean. stationClass plays no part in the result.
         */
        public StationStateEnum getStationState()
        {
            return StationStateEnum.HEALTH;
        }

        public double getCurrentPower()
        {
            return currentPower;
        }

        public void setCurrentPower(double currentPower)
        {
            this.currentPower = currentPower;
        }

        public int getStationClass() { return stationClass; }

        public void setStationClass(int stationClass)
        {
            this.stationClass = stationClass;
        }

        public String getStationName()
        {
            return this.stationName;
        }

        public String getsId() {
            return sId;
        }

        @Override
        public int getStationType() {
            return stationType;
        }

        public double getInstallCapacity() {
            return installCapacity;
        }

        public void setStationName(String stationName) {
            this.stationName = stationName;
        }

        public void setsId(String sId) {
            this.sId = sId;
        }

        public void setStationType(int stationType) {
            this.stationType = stationType;
        }

        public void setInstallCapacity(double installCapacity)
        {
            this.installCapacity = installCapacity;
        }

        /**
         * Prints the contact-style fields as well. Beans built by parseJson show them as null.
         */
        @Override
        public String toString() {
            return "MaintainStationBean{" +
                    "stationName='" + stationName + '\'' +
                    ", sId='" + sId + '\'' +
                    ", stationType=" + stationType +
                    ", installCapacity=" + installCapacity +
                    ", todayPower=" + todayPower +
                    ", productPower=" + productPower +
                    ", radiant=" + radiant +
                    ", currentPower=" + currentPower +
                    ", stationClass=" + stationClass +
                    ", isHouseHold=" + isHouseHold +
                    ", longitude=" + longitude +
                    ", latitude=" + latitude +
                    ", mPhoneNumberList=" + mPhoneNumberList +
                    ", mSortKey='" + mSortKey + '\'' +
                    ", mSearchByType=" + mSearchByType +
                    ", mMatchKeywords=" + mMatchKeywords +
                    ", mMultipleNumbersContacts=" + mMultipleNumbersContacts +
                    ", mSelected=" + mSelected +
                    ", mHideMultipleContacts=" + mHideMultipleContacts +
                    ", mHideOperationView=" + mHideOperationView +
                    ", mBelongMultipleContactsPhone=" + mBelongMultipleContactsPhone +
                    '}';
        }

        /**
         * Returns the first stored number, or null when the list is null or empty.
         */
        public String getPhoneNumber()
        {
            if (mPhoneNumberList == null || mPhoneNumberList.size() < 1)
            {
                return null;
            }
            else
            {
                return mPhoneNumberList.get(0);
            }
        }

        public List<String> getPhoneNumberList() {
            return mPhoneNumberList;
        }

        public void setPhoneNumberList(List<String> mPhoneNumberList) {
            this.mPhoneNumberList = mPhoneNumberList;
        }

        /**
         * Adds a number only if it is not already in the list. For a new number, it also creates a
         * child bean that carries just that number and records it in mMultipleNumbersContacts. For
         * example, with list ["123"], adding "456" gives ["123","456"] and one child whose list is
         * ["456"]. Adding "456" again changes nothing.
         */
        public void addPhoneNumber(String phoneNumber)
        {
            // Beans made by parseJson or the shorter constructors have no list yet, so one is
            // created on first use.
            if (mPhoneNumberList == null)
            {
                mPhoneNumberList = new ArrayList<String>();
            }
            int i = 0;
            for (;i < mPhoneNumberList.size(); i++)
            {
                // equals is called on the stored entry, so the list must not contain null.
                if (mPhoneNumberList.get(i).equals(phoneNumber))
                {
                    break;
                }
            }
            // i equals the size only when the scan found no match.
            if (i >= mPhoneNumberList.size())
            {
                mPhoneNumberList.add(phoneNumber);
                // The child copies only what the eight-argument constructor accepts. Its
                // coordinates, currentPower and stationClass stay 0.
                MaintainStationBean cs = new MaintainStationBean(this.sId, this.stationName, phoneNumber, this.installCapacity, this.stationType,this.todayPower,this.radiant, this.productPower);
                // The sort key is copied so the child sorts next to its parent. It is marked
                // hidden and grouped so it can be shown collapsed under the parent.
                cs.setSortKey(this.mSortKey);
                cs.setHideMultipleContacts(true);
                cs.setBelongMultipleContactsPhone(true);
                if (this.mMultipleNumbersContacts == null)
                {
                    this.mMultipleNumbersContacts = new ArrayList<MaintainStationBean>();
                }
                this.mMultipleNumbersContacts.add(cs);
                // The parent is also flagged as grouped once it has at least one extra number.
                this.setBelongMultipleContactsPhone(true);
            }
        }

        public String getSortKey() {
            return mSortKey;
        }

        public void setSortKey(String mSortKey) {
            this.mSortKey = mSortKey;
        }

        public SearchByType getSearchByType() {
            return mSearchByType;
        }

        public void setSearchByType(SearchByType mSearchByType) {
            this.mSearchByType = mSearchByType;
        }

        /**
         * Returns the live buffer, so later calls to setMatchKeywords or clearMatchKeywords change
         * what callers already hold.
         */
        public StringBuffer getMatchKeywords() {
            return mMatchKeywords;
        }

        /**
         * Replaces the text in place rather than swapping buffers. It needs the buffer that only
         * the eight-argument constructor creates.
         */
        public void setMatchKeywords(String mMatchKeywords) {
            this.mMatchKeywords.delete(0, this.mMatchKeywords.length());
            this.mMatchKeywords.append(mMatchKeywords);
        }

        public void clearMatchKeywords()
        {
            this.mMatchKeywords.delete(0,this.mMatchKeywords.length());
        }

        public List<MaintainStationBean> getMultipleNumbersContacts() {
            return mMultipleNumbersContacts;
        }

        public void setMultipleNumbersContacts(List<MaintainStationBean> multipleNumbersContacts) {
            this.mMultipleNumbersContacts = multipleNumbersContacts;
        }

        public boolean isSelected() {
            return mSelected;
        }

        public void setSelected(boolean selected) {
            this.mSelected = selected;
        }

        public boolean isHideMultipleContacts() {
            return mHideMultipleContacts;
        }

        public void setHideMultipleContacts(boolean hideMultipleContacts) {
            this.mHideMultipleContacts = hideMultipleContacts;
        }

        public boolean isHideOperationView() {
            return mHideOperationView;
        }

        public void setHideOperationView(boolean hideOperationView) {
            this.mHideOperationView = hideOperationView;
        }

        public boolean isBelongMultipleContactsPhone() {
            return mBelongMultipleContactsPhone;
        }

        public void setBelongMultipleContactsPhone(boolean mBelongMultipleContactsPhone) {
            this.mBelongMultipleContactsPhone = mBelongMultipleContactsPhone;
        }

        // 联系人号码列表
        private List<String> mPhoneNumberList;

        /**
         * Copied to each child built by addPhoneNumber.
         */
        private String mSortKey;


        //制定匹配的关键字是名称，还是电话号码
        private SearchByType mSearchByType;
        private StringBuffer mMatchKeywords;

        /**
         * Child beans that addPhoneNumber creates, one per extra phone number.
         */
        private List<MaintainStationBean> mMultipleNumbersContacts;

        // 是否被勾选
        private boolean mSelected ;

        // 联系人合并时，变成ture
        private boolean mHideMultipleContacts;

        // 响应此联系人显示的操作View
        private boolean mHideOperationView;

        // 联系人合并时，如果某个联系人就需要true
        private boolean mBelongMultipleContactsPhone;
    }

    /**
     * Returns false for a null request. Otherwise it fills every field with generated data, and
     * the request's contents are not read.
     */
    public boolean fillSimulationData(Object requestObj){
        if(requestObj == null)
        {
            return false;
        }

        version = "SPC100";
        patchVersion = "";

        // The update time is set only here; parseJson does not touch it.
        mUpdataTime = System.currentTimeMillis();

        final SecureRandom random = new SecureRandom();
        // The three loops cover indices 0–3, 4–7 and 8 up to len. Making len smaller than 8 would
        // overrun the array in the first or second loop.
        final  int len = 12;
        stationList = new MaintainStationBean[len];
        for (int i = 0; i < 4; i++) {
            stationList[i] = new MaintainStationBean();
            // Numeric ids "2113" to "2116".
            stationList[i].sId = String.valueOf(2113 + i);
            stationList[i].installCapacity = random.nextDouble() * 1000000;
            stationList[i].todayPower = random.nextDouble() * 1000000;
            stationList[i].stationName = "ABC";
            // nextInt(3) gives a type from 0 to 2, and the class below adds 1 for a range of 1 to
            // 3.
            stationList[i].stationType = random.nextInt(3);
            stationList[i].radiant = random.nextDouble() * (1000000000);
            stationList[i].productPower = random.nextDouble() * 1000000;
            stationList[i].currentPower = random.nextDouble() * 100000;
            stationList[i].stationClass = random.nextInt(3) + 1;
            // Latitude falls in [0, 90) and longitude in [0, 180), so every sample lies in the
            // northern and eastern hemispheres.
            stationList[i].latitude = random.nextDouble() * 90;
            stationList[i].longitude = random.nextDouble() * 180;
        }

        for (int i = 4; i < 8; i++) {
            stationList[i] = new MaintainStationBean();
            // Ids "a4" to "a7", with names that end in three spaces, such as "CBA4   ".
            stationList[i].sId = "a" + i;
            stationList[i].installCapacity = random.nextDouble() * 100;
            stationList[i].todayPower = random.nextDouble() * 10000000;
            stationList[i].stationName = "CBA" + i + "   ";
            stationList[i].stationType = random.nextInt(3);
            stationList[i].radiant = random.nextDouble() * (1000);
            stationList[i].productPower = random.nextDouble() * 1000000;
            stationList[i].currentPower = random.nextDouble() * 100000000;
            stationList[i].stationClass = random.nextInt(3) + 1;
            // Double.MIN_VALUE is the smallest positive double, about 4.9e-324. These four
            // stations therefore sit effectively at coordinate zero.
            stationList[i].latitude = Double.MIN_VALUE;
            stationList[i].longitude = Double.MIN_VALUE;
        }

        for (int i = 8; i < len; i++) {
            stationList[i] = new MaintainStationBean();
            stationList[i].sId = "a" + i;
            stationList[i].installCapacity = random.nextDouble() * 100000;
            stationList[i].todayPower = random.nextDouble() * 100000;
            // Names mix Chinese characters with symbols and trailing spaces, which gives display
            // and search non-ASCII input.
            stationList[i].stationName = "成！都#电——站~" + i + "   ";
            stationList[i].stationType = random.nextInt(3);
            stationList[i].radiant = random.nextDouble() * (1000000);
            stationList[i].productPower = random.nextDouble() * 100000;
            stationList[i].currentPower = random.nextDouble() * 100000;
            stationList[i].stationClass = random.nextInt(3) + 1;
            stationList[i].latitude = random.nextDouble() * 90;
            stationList[i].longitude = random.nextDouble() * 180;
        }

        return true;
    }

    /**
     * Adds nothing to the map and always reports success.
     */
    public boolean addRequestValues(Map<String, String> map){
        return true;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getPatchVersion() {
        return patchVersion;
    }

    public void setPatchVersion(String patchVersion) {
        this.patchVersion = patchVersion;
    }

    /**
     * The constants are lower-case, so name() yields "asc" and "desc" directly.
     */
    public enum SortType
    {
        asc,desc
    }

    @Override
    public String toString() {
        // Arrays.toString prints each bean through its own toString, or "null" when stationList is
        // unset.
        return "PlantList{" +
                ", mUpdataTime=" + mUpdataTime +
                ", mUserDefinedMessage=" + mUserDefinedMessage +
                ", stationList=" + Arrays.toString(stationList) +
                ", version='" + version + '\'' +
                ", patchVersion='" + patchVersion + '\'' +
                '}';
    }
}
