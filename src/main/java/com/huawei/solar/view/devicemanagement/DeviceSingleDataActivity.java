/*
 * Shows live signal readings for one device. A header of four single values sits above a list that
 * switches between per-string DC rows and per-phase rows. onCreate reads the device name and ids
 * from the launching Intent and attaches a presenter. Each onResume sets the title, selects the
 * first tab and requests signal data keyed by devId. A result handed to getData is unwrapped and
 * passed to setData, which fills the header, rebuilds both row lists and points the adapter at one
 * of them. The radio buttons only swap which list the adapter reads, so changing tabs never sends
 * a new request, and the right title button opens the history screen with the same ids.
 */
package com.huawei.solar.view.devicemanagement;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.device.DevHistorySignalData;
import com.huawei.solar.bean.device.DevManagerGetSignalDataInfo;
import com.huawei.solar.bean.device.PvBean;
import com.huawei.solar.bean.device.SignalData;
import com.huawei.solar.presenter.devicemanagement.DevManagementPresenter;
import com.huawei.solar.utils.Utils;
import com.huawei.solar.view.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <ul>
 * 单个设备数据的详细信息
 * </ul>
 */

public class DeviceSingleDataActivity extends BaseActivity implements View.OnClickListener,IDevManagementView,CompoundButton.OnCheckedChangeListener{

    /**
     * Header views filled by setData from the efficiency, temperature, power-factor and frequency
     * signals, in that order.
     */
    private TextView tv1,tv2,tv3,tv4;
    private ListView listView;
    /**
     * Reads tempBeans on every getCount and getView call, so it shows whatever list that field
     * points at when notifyDataSetChanged runs.
     */
    private DeviceSingleDataAdapter adapter;
    private String deviceName;
    /**
     * Sent as the only request parameter and forwarded, with devTypeId, to the history screen.
     */
    private String devId;
    private String devTypeId;
    private DevManagementPresenter devManagementPresenter;
    private RadioButton rb1,rb2;
    /**
     * After getData runs, this holds the inner info object returned by
     * getDevManagerGetSignalDataInfo, not the outer response.
     */
    private DevManagerGetSignalDataInfo devManagerGetSignalDataInfo;

    /**
     * Holds up to fourteen string rows, rebuilt on every setData call; it stays null until the
     * first result arrives.
     */
    private List<PvBean> pvBeans;
    /**
     * Holds up to three phase rows, built alongside pvBeans in setData.
     */
    private List<PvBean> dwBeans;
    /**
     * Points at pvBeans or dwBeans rather than a copy; while it is null the adapter reports zero
     * rows.
     */
    private List<PvBean> tempBeans;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in=getIntent();
        // Without an Intent, the title falls back to the invalid-value string and both ids become
        // empty strings. A present Intent that lacks an extra leaves that field null, because
        // getStringExtra returns null for an absent key.
        if(null!=in){
            deviceName=in.getStringExtra("deviceName");
            devId=in.getStringExtra("devId");
            devTypeId=in.getStringExtra("devTypeId");
        }else{
            deviceName=getResources().getString(R.string.invalid_value);
            devId="";
            devTypeId="";
        }

        // The presenter must be attached here before onResume calls requestData, which depends on
        // it.
        devManagementPresenter=new DevManagementPresenter();
        devManagementPresenter.onViewAttached(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        tv_title.setText(deviceName);
        // Checking rb1 before the request makes setData, which chooses rows by rb2's state, show
        // the PV list. rb1 and adapter are assigned in initView, so that must run before this.
        rb1.setChecked(true);

        // Runs on every resume, so coming back from the history screen fetches fresh readings.
        requestData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_single_data;
    }
    @Override
    protected void initView() {
        tv_left.setOnClickListener(this);

        // The right title text becomes the button that opens the history screen.
        tv_right.setText(getResources().getString(R.string.history_imformation));
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(this);

        tv1=findViewById(R.id.tv1);
        tv2=findViewById(R.id.tv2);
        tv3=findViewById(R.id.tv3);
        tv4=findViewById(R.id.tv4);

        rb1=findViewById(R.id.radio_1);
        rb2=findViewById(R.id.radio_2);

        // Both buttons report to onCheckedChanged, which acts only on the button that became
        // checked.
        rb1.setOnCheckedChangeListener(this);
        rb2.setOnCheckedChangeListener(this);

        listView=findViewById(R.id.devsingledata_listView);
        // Starts empty, since tempBeans is still null and getCount returns 0.
        adapter=new DeviceSingleDataAdapter();
        listView.setAdapter(adapter);


    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.tv_left:
                // The left title view closes this screen.
                finish();
                break;
            case R.id.tv_right:
                //历史信息
                Intent intent =new Intent(DeviceSingleDataActivity.this,DeviceSingleDataHistoryActivity.class);
                // Only the two ids go to the history screen; the device name does not.
                intent.putExtra("devId",devId);
                intent.putExtra("devTypeId",devTypeId);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void requestData() {
        // The request carries devId alone. If the Intent had no such extra, the value put here is
        // null.
        HashMap<String,String> params =new HashMap<>();
        params.put("devId",devId);
        devManagementPresenter.doRequestGetSignalData(params);
    }

    @Override
    public void getData(BaseEntity baseEntity) {
        // Results of any other BaseEntity type are ignored, so the screen keeps its previous
        // contents.
        if(null!=baseEntity&&baseEntity instanceof DevManagerGetSignalDataInfo){
            devManagerGetSignalDataInfo = (DevManagerGetSignalDataInfo)baseEntity;
            if(devManagerGetSignalDataInfo!=null){
                // The field is overwritten with the nested payload. When that payload is null, the
                // field ends up null and setData is skipped, leaving the old header and rows on
                // screen.
                devManagerGetSignalDataInfo=devManagerGetSignalDataInfo.getDevManagerGetSignalDataInfo();
                if(devManagerGetSignalDataInfo!=null){
                    setData();
                }
            }

        }
    }

    @Override
    public void getHistorySignalData(List<DevHistorySignalData> list) {

    }

    @Override
    public void getgetHistoryData(List<SignalData> list) {

    }

    @Override
    public void getOptHistoryData(List<List<SignalData>> signalDatas) {
        
    }

    /**
     *
     * <ul>
     *     <il>更新顶部数据</il>
     * </ul>
     */
    private void setData(){
        // Each header value is shown as signalValue joined to an empty string. A missing signal
        // shows the invalid-value text instead of clearing the field.
        if(null!=devManagerGetSignalDataInfo.getEfficiency()){
            tv1.setText(""+devManagerGetSignalDataInfo.getEfficiency().getSignalValue());
        }else{
            tv1.setText(getResources().getString(R.string.invalid_value));
        }
        if(null!=devManagerGetSignalDataInfo.getTemperature()){
            tv2.setText(""+devManagerGetSignalDataInfo.getTemperature().getSignalValue());
        }else{
            tv2.setText(getResources().getString(R.string.invalid_value));
        }
        if(null!=devManagerGetSignalDataInfo.getPower_factor()){
            tv3.setText(""+devManagerGetSignalDataInfo.getPower_factor().getSignalValue());
        }else{
            tv3.setText(getResources().getString(R.string.invalid_value));
        }
        if(null!=devManagerGetSignalDataInfo.getElec_freq()){
            tv4.setText(""+devManagerGetSignalDataInfo.getElec_freq().getSignalValue());
        }else{
            tv4.setText(getResources().getString(R.string.invalid_value));
        }

        // A new list replaces the old one, so strings absent from this result disappear from the
        // rows.
        pvBeans=new ArrayList<>();
        // A string gets a row only when both its voltage and current signals are present. Missing
        // strings are skipped, so a row's position does not always equal its string number: if PV2
        // is missing, PV3 sits at position 1.
        if((null!=devManagerGetSignalDataInfo.getPv1_u())&&(null!=devManagerGetSignalDataInfo.getPv1_i())){
            PvBean pvBean =new PvBean();
            pvBean.setName("PV1");
            pvBean.setU(Double.valueOf(devManagerGetSignalDataInfo.getPv1_u().getSignalValue()));
            pvBean.setI(Double.valueOf(devManagerGetSignalDataInfo.getPv1_i().getSignalValue()));
            // Power is computed on the client as voltage times current. For example, 600.0 V and
            // 8.5 A give a P of 5100.0.
            pvBean.setP(Double.valueOf(devManagerGetSignalDataInfo.getPv1_u().getSignalValue())*
                    Double.valueOf(devManagerGetSignalDataInfo.getPv1_i().getSignalValue()));
            pvBeans.add(pvBean);
        }
        if((null!=devManagerGetSignalDataInfo.getPv2_u())&&(null!=devManagerGetSignalDataInfo.getPv2_i())){
            PvBean pvBean =new PvBean();
            pvBean.setName("PV2");
            pvBean.setU(Double.valueOf(devManagerGetSignalDataInfo.getPv2_u().getSignalValue()));
            pvBean.setI(Double.valueOf(devManagerGetSignalDataInfo.getPv2_i().getSignalValue()));
            pvBean.setP(Double.valueOf(devManagerGetSignalDataInfo.getPv2_u().getSignalValue())*
                    Double.valueOf(devManagerGetSignalDataInfo.getPv2_i().getSignalValue()));
            pvBeans.add(pvBean);
        }
        if((null!=devManagerGetSignalDataInfo.getPv3_u())&&(null!=devManagerGetSignalDataInfo.getPv3_i())){
            PvBean pvBean =new PvBean();
            pvBean.setName("PV3");
            pvBean.setU(Double.valueOf(devManagerGetSignalDataInfo.getPv3_u().getSignalValue()));
            pvBean.setI(Double.valueOf(devManagerGetSignalDataInfo.getPv3_i().getSignalValue()));
            pvBean.setP(Double.valueOf(devManagerGetSignalDataInfo.getPv3_u().getSignalValue())*
                    Double.valueOf(devManagerGetSignalDataInfo.getPv3_i().getSignalValue()));
            pvBeans.add(pvBean);
        }
        if((null!=devManagerGetSignalDataInfo.getPv4_u())&&(null!=devManagerGetSignalDataInfo.getPv4_i())){
            PvBean pvBean =new PvBean();
            pvBean.setName("PV4");
            pvBean.setU(Double.valueOf(devManagerGetSignalDataInfo.getPv4_u().getSignalValue()));
            pvBean.setI(Double.valueOf(devManagerGetSignalDataInfo.getPv4_i().getSignalValue()));
            pvBean.setP(Double.valueOf(devManagerGetSignalDataInfo.getPv4_u().getSignalValue())*
                    Double.valueOf(devManagerGetSignalDataInfo.getPv4_i().getSignalValue()));
            pvBeans.add(pvBean);
        }
        if((null!=devManagerGetSignalDataInfo.getPv5_u())&&(null!=devManagerGetSignalDataInfo.getPv5_i())){
            PvBean pvBean =new PvBean();
            pvBean.setName("PV5");
            pvBean.setU(Double.valueOf(devManagerGetSignalDataInfo.getPv5_u().getSignalValue()));
            pvBean.setI(Double.valueOf(devManagerGetSignalDataInfo.getPv5_i().getSignalValue()));
            pvBean.setP(Double.valueOf(devManagerGetSignalDataInfo.getPv5_u().getSignalValue())*
                    Double.valueOf(devManagerGetSignalDataInfo.getPv5_i().getSignalValue()));
            pvBeans.add(pvBean);
        }
        if((null!=devManagerGetSignalDataInfo.getPv6_u())&&(null!=devManagerGetSignalDataInfo.getPv6_i())){
            PvBean pvBean =new PvBean();
            pvBean.setName("PV6");
            pvBean.setU(Double.valueOf(devManagerGetSignalDataInfo.getPv6_u().getSignalValue()));
            pvBean.setI(Double.valueOf(devManagerGetSignalDataInfo.getPv6_i().getSignalValue()));
            pvBean.setP(Double.valueOf(devManagerGetSignalDataInfo.getPv6_u().getSignalValue())*
                    Double.valueOf(devManagerGetSignalDataInfo.getPv6_i().getSignalValue()));
            pvBeans.add(pvBean);
        }
        if((null!=devManagerGetSignalDataInfo.getPv7_u())&&(null!=devManagerGetSignalDataInfo.getPv7_i())){
            PvBean pvBean =new PvBean();
            pvBean.setName("PV7");
            pvBean.setU(Double.valueOf(devManagerGetSignalDataInfo.getPv7_u().getSignalValue()));
            pvBean.setI(Double.valueOf(devManagerGetSignalDataInfo.getPv7_i().getSignalValue()));
            pvBean.setP(Double.valueOf(devManagerGetSignalDataInfo.getPv7_u().getSignalValue())*
                    Double.valueOf(devManagerGetSignalDataInfo.getPv7_i().getSignalValue()));
            pvBeans.add(pvBean);
        }
        if((null!=devManagerGetSignalDataInfo.getPv8_u())&&(null!=devManagerGetSignalDataInfo.getPv8_i())){
            PvBean pvBean =new PvBean();
            pvBean.setName("PV8");
            pvBean.setU(Double.valueOf(devManagerGetSignalDataInfo.getPv8_u().getSignalValue()));
            pvBean.setI(Double.valueOf(devManagerGetSignalDataInfo.getPv8_i().getSignalValue()));
            pvBean.setP(Double.valueOf(devManagerGetSignalDataInfo.getPv8_u().getSignalValue())*
                    Double.valueOf(devManagerGetSignalDataInfo.getPv8_i().getSignalValue()));
            pvBeans.add(pvBean);
        }
        if((null!=devManagerGetSignalDataInfo.getPv9_u())&&(null!=devManagerGetSignalDataInfo.getPv9_i())){
            PvBean pvBean =new PvBean();
            pvBean.setName("PV9");
            pvBean.setU(Double.valueOf(devManagerGetSignalDataInfo.getPv9_u().getSignalValue()));
            pvBean.setI(Double.valueOf(devManagerGetSignalDataInfo.getPv9_i().getSignalValue()));
            pvBean.setP(Double.valueOf(devManagerGetSignalDataInfo.getPv9_u().getSignalValue())*
                    Double.valueOf(devManagerGetSignalDataInfo.getPv9_i().getSignalValue()));
            pvBeans.add(pvBean);
        }
        if((null!=devManagerGetSignalDataInfo.getPv10_u())&&(null!=devManagerGetSignalDataInfo.getPv10_i())){
            PvBean pvBean =new PvBean();
            pvBean.setName("PV10");
            pvBean.setU(Double.valueOf(devManagerGetSignalDataInfo.getPv10_u().getSignalValue()));
            pvBean.setI(Double.valueOf(devManagerGetSignalDataInfo.getPv10_i().getSignalValue()));
            pvBean.setP(Double.valueOf(devManagerGetSignalDataInfo.getPv10_u().getSignalValue())*
                    Double.valueOf(devManagerGetSignalDataInfo.getPv10_i().getSignalValue()));
            pvBeans.add(pvBean);
        }
        if((null!=devManagerGetSignalDataInfo.getPv11_u())&&(null!=devManagerGetSignalDataInfo.getPv11_i())){
            PvBean pvBean =new PvBean();
            pvBean.setName("PV11");
            pvBean.setU(Double.valueOf(devManagerGetSignalDataInfo.getPv11_u().getSignalValue()));
            pvBean.setI(Double.valueOf(devManagerGetSignalDataInfo.getPv11_i().getSignalValue()));
            pvBean.setP(Double.valueOf(devManagerGetSignalDataInfo.getPv11_u().getSignalValue())*
                    Double.valueOf(devManagerGetSignalDataInfo.getPv11_i().getSignalValue()));
            pvBeans.add(pvBean);
        }
        if((null!=devManagerGetSignalDataInfo.getPv12_u())&&(null!=devManagerGetSignalDataInfo.getPv12_i())){
            PvBean pvBean =new PvBean();
            pvBean.setName("PV12");
            pvBean.setU(Double.valueOf(devManagerGetSignalDataInfo.getPv12_u().getSignalValue()));
            pvBean.setI(Double.valueOf(devManagerGetSignalDataInfo.getPv12_i().getSignalValue()));
            pvBean.setP(Double.valueOf(devManagerGetSignalDataInfo.getPv12_u().getSignalValue())*
                    Double.valueOf(devManagerGetSignalDataInfo.getPv12_i().getSignalValue()));
            pvBeans.add(pvBean);
        }
        if((null!=devManagerGetSignalDataInfo.getPv13_u())&&(null!=devManagerGetSignalDataInfo.getPv13_i())){
            PvBean pvBean =new PvBean();
            pvBean.setName("PV13");
            pvBean.setU(Double.valueOf(devManagerGetSignalDataInfo.getPv13_u().getSignalValue()));
            pvBean.setI(Double.valueOf(devManagerGetSignalDataInfo.getPv13_i().getSignalValue()));
            pvBean.setP(Double.valueOf(devManagerGetSignalDataInfo.getPv13_u().getSignalValue())*
                    Double.valueOf(devManagerGetSignalDataInfo.getPv13_i().getSignalValue()));
            pvBeans.add(pvBean);
        }
        if((null!=devManagerGetSignalDataInfo.getPv14_u())&&(null!=devManagerGetSignalDataInfo.getPv14_i())){
            PvBean pvBean =new PvBean();
            pvBean.setName("PV14");
            pvBean.setU(Double.valueOf(devManagerGetSignalDataInfo.getPv14_u().getSignalValue()));
            pvBean.setI(Double.valueOf(devManagerGetSignalDataInfo.getPv14_i().getSignalValue()));
            pvBean.setP(Double.valueOf(devManagerGetSignalDataInfo.getPv14_u().getSignalValue())*
                    Double.valueOf(devManagerGetSignalDataInfo.getPv14_i().getSignalValue()));
            pvBeans.add(pvBean);
        }
        // Phase rows reuse PvBean and follow the same rule: a phase is added only when both its
        // current and voltage exist.
        dwBeans=new ArrayList<>();
        if((null!=devManagerGetSignalDataInfo.getA_i())&&(null!=devManagerGetSignalDataInfo.getA_u())){
            PvBean dwBean =new PvBean();
            dwBean.setName(""+"A相");
            dwBean.setI(devManagerGetSignalDataInfo.getA_i().getSignalValue());
            dwBean.setU(devManagerGetSignalDataInfo.getA_u().getSignalValue());
            // Phase power is current times voltage, so 10.0 A at 230.0 V gives 2300.0.
            dwBean.setP(devManagerGetSignalDataInfo.getA_i().getSignalValue()*
                    devManagerGetSignalDataInfo.getA_u().getSignalValue());
            dwBeans.add(dwBean);
        }
        if((null!=devManagerGetSignalDataInfo.getB_i())&&(null!=devManagerGetSignalDataInfo.getB_u())){
            PvBean dwBean =new PvBean();
            dwBean.setName(""+"B相");
            dwBean.setI(devManagerGetSignalDataInfo.getB_i().getSignalValue());
            dwBean.setU(devManagerGetSignalDataInfo.getB_u().getSignalValue());
            dwBean.setP(devManagerGetSignalDataInfo.getB_i().getSignalValue()*
                    devManagerGetSignalDataInfo.getB_u().getSignalValue());
            dwBeans.add(dwBean);
        }
        if((null!=devManagerGetSignalDataInfo.getC_i())&&(null!=devManagerGetSignalDataInfo.getC_u())){
            PvBean dwBean =new PvBean();
            dwBean.setName(""+"C相");
            dwBean.setI(devManagerGetSignalDataInfo.getC_i().getSignalValue());
            dwBean.setU(devManagerGetSignalDataInfo.getC_u().getSignalValue());
            dwBean.setP(devManagerGetSignalDataInfo.getC_i().getSignalValue()*
                    devManagerGetSignalDataInfo.getC_u().getSignalValue());
            dwBeans.add(dwBean);
        }
        // After each refresh the list shows the rows for whichever tab is selected.
        // On resume this is rb1, which onResume checks before it sends the request.
        tempBeans=rb2.isChecked()?dwBeans:pvBeans;

        // This redraws the list from tempBeans as it was just assigned above.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each change fires twice, once for the button that loses the check and once for the one
        // that gains it. Only the isChecked call swaps the list and the backgrounds.
        switch(buttonView.getId()){
            case R.id.radio_1:
                if(isChecked){
                    // Before the first result this assigns null, which keeps the list empty.
                    tempBeans=pvBeans;
                    adapter.notifyDataSetChanged();
                    // Gives the selected button its filled background and returns the other button
                    // to its outline shape.
                    setRadioBackChange(1,R.drawable.shape_single_item_left_corner_fill);
                }
                break;
            case R.id.radio_2:
                if(isChecked){
                    tempBeans=dwBeans;
                    adapter.notifyDataSetChanged();
                    setRadioBackChange(2,R.drawable.shape_single_item_right_corner_fill);
                }
                break;
            default:
                break;

        }
    }
    /**
     * Renders the rows of tempBeans. Each row shows the name, voltage, current and power.
     */
    class DeviceSingleDataAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Both this and getView read tempBeans, so swapping the field and notifying keeps the
            // count and the rows in step.
            return null==tempBeans?0:tempBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row view is inflated only when none is offered for reuse. Its four text views are
            // cached in a ViewHolder stored in the view's tag, so recycled rows skip the
            // findViewById calls.
            if(null==convertView){
                holder=new ViewHolder();
                convertView= LayoutInflater.from(DeviceSingleDataActivity.this).inflate(R.layout.devsingledata_item,null);
                holder.tv1=convertView.findViewById(R.id.tv1);
                holder.tv2=convertView.findViewById(R.id.tv2);
                holder.tv3=convertView.findViewById(R.id.tv3);
                holder.tv4=convertView.findViewById(R.id.tv4);
                convertView.setTag(holder);
            }else{
                holder=(ViewHolder)convertView.getTag();
            }

            // Position always falls below the count that getCount returned from this same list, so
            // the lookup stays in range.
            PvBean pvBean=tempBeans.get(position);
            holder.tv1.setText(pvBean.getName());
            // Voltage and current print exactly as stored.
            holder.tv2.setText(""+pvBean.getU());
            holder.tv3.setText(""+pvBean.getI());
            // Only power passes through Utils.round, with 3 as its second argument.
            holder.tv4.setText(""+ Utils.round(pvBean.getP(),3));

            return convertView;
        }
        /**
         * Caches the four text views of one inflated row, keyed to it through setTag.
         */
        class ViewHolder{
            TextView tv1,tv2,tv3,tv4;
        }
    }


    /**
     *
     * <ul>
     *     <il>RadioButton 背景变化</il>
     * </ul>
     * @param order 选中几号
     * @param backGroundShape 选中按钮的背景资源
     */
    private void setRadioBackChange(int order,int backGroundShape){

        // The drawable for the selected button is loaded first, whatever the order value is. An
        // order other than 1 or 2 changes neither button.
        Drawable drawable=getResources().getDrawable(backGroundShape);
        if(order==1){

            // The first button takes the given drawable, and the second reverts to the
            // right-corner outline.
            rb1.setBackground(drawable);
            rb2.setBackground(getResources().getDrawable(R.drawable.shape_single_item_right_corner));
        }else if(2==order){

            // The mirror case: the second button takes the given drawable, and the first reverts
            // to the left-corner outline.
            rb2.setBackground(drawable);
            rb1.setBackground(getResources().getDrawable(R.drawable.shape_single_item_left_corner));
        }
    }
}
