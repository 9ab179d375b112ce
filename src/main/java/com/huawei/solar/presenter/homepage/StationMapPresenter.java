/*
 * Feeds the station map screen a fixed set of four demo stations. The constructor installs a
 * StationListModel, but request builds the list locally without calling the model and pushes it to
 * the view. The other two methods just forward navigation requests to the view.
 */
package com.huawei.solar.presenter.homepage;

import com.huawei.solar.R;
import com.huawei.solar.bean.station.kpi.StationInfo;
import com.huawei.solar.model.homepage.StationListModel;
import com.huawei.solar.model.homepage.StationReq;
import com.huawei.solar.presenter.BasePresenter;
import com.huawei.solar.view.homepage.station.IStationMapView;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class StationMapPresenter extends BasePresenter<IStationMapView, StationListModel> {

    private StationReq stationReq;
    /**
     * Reused across calls rather than recreated, so the view always receives this same list
     * object.
     */
    private List<StationInfo> stationInfoList = new ArrayList<>();

    public StationMapPresenter() {
        setModel(new StationListModel());
    }

    public void request() {
        // Clearing first keeps repeated request calls at four entries instead of growing to eight,
        // twelve and so on.
        stationInfoList.clear();
        // 演示用电站数据
        SecureRandom random = new SecureRandom();
        StationInfo info1 = new StationInfo();
        // nextInt(10000) yields 0 to 9999, e.g. "station4821", so each call gives fresh ids that
        // are not guaranteed to differ between stations.
        info1.setsId("station" + random.nextInt(10000));
        info1.setStationName("黄圩镇电站");
        // Capacity is random in 0 to 999 and changes on every call.
        info1.setInstallCapacity(random.nextInt(1000));
        info1.setLatitude(33.6789082103);
        info1.setLongitude(117.7640655254);
        info1.setStationPicDemo(R.drawable.demo1);
        info1.setPlantAddr("安徽省宿州市泗县黄圩镇");
        StationInfo info2 = new StationInfo();
        info2.setsId("station" + random.nextInt(10000));
        info2.setStationName("墩集镇电站");
        info2.setInstallCapacity(random.nextInt(1000));
        info2.setLatitude(33.4105787793);
        info2.setLongitude(117.975466594);
        info2.setStationPicDemo(R.drawable.demo2);
        info2.setPlantAddr("安徽省宿州市泗县墩集镇");
        StationInfo info3 = new StationInfo();
        info3.setsId("station" + random.nextInt(10000));
        info3.setStationName("山头镇电站");
        info3.setInstallCapacity(random.nextInt(1000));
        info3.setLatitude(33.6926879487);
        info3.setLongitude(118.0996435426);
        info3.setStationPicDemo(R.drawable.demo3);
        info3.setPlantAddr("安徽省宿州市泗县山头镇");
        StationInfo info4 = new StationInfo();
        info4.setsId("station" + random.nextInt(10000));
        info4.setStationName("草沟镇电站");
        info4.setInstallCapacity(random.nextInt(1000));
        info4.setLatitude(33.3685622349);
        info4.setLongitude(117.722719425);
        info4.setStationPicDemo(R.drawable.demo4);
        info4.setPlantAddr("安徽省宿州市泗县草沟镇");
        stationInfoList.add(info1);
        stationInfoList.add(info2);
        stationInfoList.add(info3);
        stationInfoList.add(info4);
        // A later request clears and refills this same list after the view has received it.
        view.getStationListData(stationInfoList);
    }

    public void activityFinish() {
        view.back();
    }

    public void jumpToList() {
        view.jumpToList();
    }
}
