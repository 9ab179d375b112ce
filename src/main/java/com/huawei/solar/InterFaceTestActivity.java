/*
 * Test screen that attaches nine presenters to itself as their view and sends one device request
 * when its button is pressed. onCreate creates and attaches every presenter before wiring the
 * button. A click runs requestData, which builds a household inverter request, turns it into JSON
 * with Gson and passes it to the device-management presenter. Station status results reach getData
 * and are shown as text; the other view callbacks do nothing. onDestroy detaches the same nine
 * presenters before the Activity is torn down.
 */
package com.huawei.solar;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.device.DevHistorySignalData;
import com.huawei.solar.bean.device.HouseholdRequestBean;
import com.huawei.solar.bean.device.SignalData;
import com.huawei.solar.bean.report.DomainAndStationTreeInfo;
import com.huawei.solar.bean.station.kpi.StationStatusAllInfo;
import com.huawei.solar.presenter.devicemanagement.DevManagementPresenter;
import com.huawei.solar.presenter.homepage.StationDetailPresenter;
import com.huawei.solar.presenter.homepage.StationHomePresenter;
import com.huawei.solar.presenter.maintaince.alarm.DeviceAlarmPresenter;
import com.huawei.solar.presenter.maintaince.alarm.RealTimeAlarmPresenter;
import com.huawei.solar.presenter.maintaince.onlinediagnosis.OnlineDiagnosisPresenter;
import com.huawei.solar.presenter.maintaince.stationstate.StationStatePresenter;
import com.huawei.solar.presenter.personal.MyInfoPresenter;
import com.huawei.solar.presenter.report.ReportPresenter;
import com.huawei.solar.view.devicemanagement.IDevManagementView;
import com.huawei.solar.view.homepage.station.IStationView;
import com.huawei.solar.view.maintaince.main.IDeviceAlarmView;
import com.huawei.solar.view.maintaince.main.IOnlineDiagnosisView;
import com.huawei.solar.view.maintaince.main.IRealTimeAlarmView;
import com.huawei.solar.view.maintaince.main.IStationStateView;
import com.huawei.solar.view.personal.IMyInfoView;
import com.huawei.solar.view.report.IReportView;

import java.util.List;

public class InterFaceTestActivity extends Activity implements IReportView,
        IStationView, IMyInfoView, IDevManagementView, IRealTimeAlarmView,
        IStationStateView, IOnlineDiagnosisView, IDeviceAlarmView
{
    /**
     * Each presenter field is set and attached in onCreate and detached in onDestroy, so callbacks
     * and clicks in between can use any of them without a null check.
     */
    private ReportPresenter reportPresenter;

    private StationStatePresenter stationStatePresenter;

    private OnlineDiagnosisPresenter onlineDiagnosisPresenter;

    private DevManagementPresenter devManagementPresenter;

    private StationHomePresenter presenter;

    private StationDetailPresenter stationDetailPresenter;

    private RealTimeAlarmPresenter realTimeAlarmPresenter;

    private MyInfoPresenter myInfoPresenter;

    private DeviceAlarmPresenter deviceAlarmPresenter;

    /**
     * Output area: getData writes the toString of station status results here.
     */
    private TextView tvContent;

    private EditText editText;
    
    /**
     * Its click listener is the only trigger for requestData in this class.
     */
    private Button button;

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // The layout must be set before the findViewById calls below, or they find nothing and the
        // fields stay null.
        setContentView(R.layout.activity_inter_face_test);
        tvContent = (TextView)findViewById(R.id.tv_content);
        editText = (EditText)findViewById(R.id.et);
        button = (Button)findViewById(R.id.bt1);

        presenter = new StationHomePresenter();
        stationDetailPresenter = new StationDetailPresenter();
        // Attaching passes this Activity, which implements each presenter's view interface, so
        // results come back through the callback methods below.
        presenter.onViewAttached(this);
        stationDetailPresenter.onViewAttached(this);
        
        stationStatePresenter = new StationStatePresenter();
        stationStatePresenter.onViewAttached(this);
        
        onlineDiagnosisPresenter = new OnlineDiagnosisPresenter();
        onlineDiagnosisPresenter.onViewAttached(this);
        
        deviceAlarmPresenter = new DeviceAlarmPresenter();
        deviceAlarmPresenter.onViewAttached(this);
        
        realTimeAlarmPresenter = new RealTimeAlarmPresenter();
        realTimeAlarmPresenter.onViewAttached(this);
        
        devManagementPresenter = new DevManagementPresenter();
        devManagementPresenter.onViewAttached(this);
        
        myInfoPresenter = new MyInfoPresenter();
        myInfoPresenter.onViewAttached(this);
        
        reportPresenter = new ReportPresenter();
        reportPresenter.onViewAttached(this);
        
        // The listener is set only after all presenters exist, so a click can never reach
        // devManagementPresenter before it is created.
        button.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                requestData();
                
            }
        });
    }
    
    /*
     * (non-Javadoc)
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy()
    {
        // Detaches exactly the nine presenters attached in onCreate, and does so before
        // super.onDestroy.
        presenter.onViewDetached();
        stationDetailPresenter.onViewDetached();
        stationStatePresenter.onViewDetached();
        onlineDiagnosisPresenter.onViewDetached();
        deviceAlarmPresenter.onViewDetached();
        realTimeAlarmPresenter.onViewDetached();
        devManagementPresenter.onViewDetached();
        myInfoPresenter.onViewDetached();
        reportPresenter.onViewDetached();
        super.onDestroy();
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#getResources()
     */
    @Override
    public Resources getResources()
    {
        Resources resources = super.getResources();
        // setToDefaults resets the font scale to 1 and clears other settings, so text ignores the
        // user's system font-size choice. Because this runs on every getResources call, each
        // lookup re-applies it to the shared Resources object.
        Configuration newConfig = new Configuration();
        newConfig.setToDefaults();// 设置默认
        resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
        return resources;
    }

    @Override
    public void requestData()
    {
        // Request the household inverter parameters of a fixed test device
        HouseholdRequestBean householdRequestBean = new HouseholdRequestBean();
        // ParamList is a non-static inner class, so it needs an enclosing instance; a separate new
        // bean serves as that outer object, not householdRequestBean.
        HouseholdRequestBean.ParamList paramList = (new HouseholdRequestBean()).new ParamList();
        householdRequestBean.setParamList(paramList);
        // One fixed device id is sent, so every click issues the same request.
        String[] devIds = {"-545638875533"};
        householdRequestBean.setDevIds(devIds);
        Gson gson = new Gson();
        // Gson serializes the bean's fields, including the ParamList and the id array, into a
        // single JSON string.
        String data = gson.toJson(householdRequestBean);
        // The presenter receives the JSON text rather than the bean object.
        devManagementPresenter.doRequestHouseholdInvParam(data);
    }
    

    /**
     * Empty, so no progress indicator appears while requests run.
     */
    @Override
    public void showDialog()
    {
    }
    
    @Override
    public void dismissDialog()
    {
    }

    @Override
    public void getData(BaseEntity data)
    {
        // Only StationStatusAllInfo results are displayed; null and every other entity type leave
        // tvContent unchanged.
        if(data != null){
            if(data instanceof StationStatusAllInfo){
                StationStatusAllInfo stationStatusAllInfo = (StationStatusAllInfo)data;
                tvContent.setText(stationStatusAllInfo.toString());
            }
        }
    }

    /**
     * Signal history, optimizer history and upload results are accepted but dropped on this
     * screen.
     */
    @Override
    public void getHistorySignalData(List<DevHistorySignalData> data)
    {
        
    }

    @Override
    public void getgetHistoryData(List<SignalData> data)
    {
        
    }

    @Override
    public void getOptHistoryData(List<List<SignalData>> data)
    {
        
    }

    @Override
    public void uploadResult(boolean isSuccess)
    {
        
    }

    /*
     * (non-Javadoc)
     * @see
     * com.huawei.solar.view.report.IReportView#requestReportData(int)
     */
    @Override
    public void requestReportData(int strResId)
    {
        
    }

    @SuppressWarnings("unused")
    @Override
    public void getReportData(BaseEntity data)
    {
        if(data instanceof DomainAndStationTreeInfo){
            DomainAndStationTreeInfo domainAndStationTreeInfo = (DomainAndStationTreeInfo)data;
        }
    }

    @Override
    public void resetData()
    {
        
    }


}
