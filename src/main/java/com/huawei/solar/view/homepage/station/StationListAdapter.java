/*
 * Adapter that turns a list of station records into list rows for a home-page station list. Each
 * row layout is inflated once and its subviews are cached in a holder kept as the view's tag, so
 * recycled rows skip the lookups. getView fills the name, the address, the formatted current
 * power, installed capacity and today's energy. In demo user mode it picks one of four bundled
 * images by row position; otherwise it builds a download URL from the station picture id, hiding
 * the image when that id is empty. setDatas swaps the backing list and asks the list to redraw.
 */
package com.huawei.solar.view.homepage.station;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.huawei.solar.R;
import com.huawei.solar.bean.station.kpi.StationInfo;
import com.huawei.solar.net.NetRequest;
import com.huawei.solar.presenter.maintaince.patrol.PatrolGisPresenter;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.utils.Utils;
import com.huawei.solar.utils.log.L;

import java.util.ArrayList;
import java.util.List;

public class StationListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Backing list. The constructor and setDatas store the caller's reference rather than a copy,
     * so the caller's later edits to that same list appear once notifyDataSetChanged runs.
     */
    List<StationInfo> stationInfoList = new ArrayList<StationInfo>();
    private PatrolGisPresenter patrolGisPresenter;

    public StationListAdapter() {
    }

    public StationListAdapter(Context context, List<StationInfo> stationInfos) {
        this.mContext = context;
        this.stationInfoList = stationInfos;
        patrolGisPresenter = new PatrolGisPresenter();
    }

    /**
     * Replacing the reference alone is not enough; notifying makes the ListView query getCount and
     * getView again.
     */
    public void setDatas(List<StationInfo> datas){
        this.stationInfoList = datas;
        notifyDataSetChanged();
    }
    public List<StationInfo> getData(){
        return stationInfoList;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the list shows empty instead of failing.
        return stationInfoList == null ? 0 : stationInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return stationInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only brand-new rows are inflated and looked up; a recycled row gets its holder back from
        // the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // A null parent with attach false returns the row root unattached; the ListView
            // attaches it itself.
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.adapter_station_list, null,
                    false);
            viewHolder.stationName = (TextView) convertView.findViewById(R.id.tv_station_name);
            viewHolder.stationAddress = (TextView) convertView.findViewById(R.id.tv_station_address);
            viewHolder.currentPower = (TextView) convertView.findViewById(R.id.tv_power);
            viewHolder.installCapatity = (TextView) convertView.findViewById(R.id.tv_install_capacity);
            viewHolder.curDay = (TextView) convertView.findViewById(R.id.tv_update_time);
            viewHolder.simpleDraweeView = (SimpleDraweeView) convertView.findViewById(R.id.my_image_view);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every field is rewritten on each bind because a recycled row still shows the previous
        // row's values.
        StationInfo stationInfo = stationInfoList.get(position);
        viewHolder.stationName.setText(stationInfo.getStationName());
        viewHolder.stationAddress.setText(stationInfo.getPlantAddr());
        viewHolder.currentPower.setText(Utils.handlePowerUnit(stationInfo.getCurrentPower()));
        viewHolder.installCapatity.setText(Utils.handlePowerUnit(stationInfo.getInstallCapacity()));
        viewHolder.curDay.setText(Utils.getUnitConversionkWhValue(stationInfo.getCurDay(), mContext));//换算单位
        // In demo mode the network picture is ignored: rows 0, 1 and 2 get demo2, demo3 and demo4,
        // and every later row gets demo5.
        if ("demo".equals(LocalData.getInstance().getUserMode())){
            if (position == 0){
                viewHolder.simpleDraweeView.setImageResource(R.drawable.demo2);
            }else if (position == 1){
                viewHolder.simpleDraweeView.setImageResource(R.drawable.demo3);
            }else if (position == 2){
                viewHolder.simpleDraweeView.setImageResource(R.drawable.demo4);
            }else {
                viewHolder.simpleDraweeView.setImageResource(R.drawable.demo5);
            }
        } else {
            // An empty picture id hides the image with INVISIBLE, which keeps its space so the row
            // layout does not shift.
            if ("".equals(stationInfo.getStationPic())) {
                viewHolder.simpleDraweeView.setVisibility(View.INVISIBLE);
            } else {
                // The image is made visible again because a recycled row may have been hidden for
                // an earlier station.
                viewHolder.simpleDraweeView.setVisibility(View.VISIBLE);
                // 拼接地址前缀
                String stationMapUrl = NetRequest.IP + "/fileManager/downloadCompleteInmage?fileId=" + stationInfo.getStationPic() + "&serviceId=1";
                // The URL is the server prefix NetRequest.IP plus the file id. For example, fileId
                // "abc" gives IP + "/fileManager/downloadCompleteInmage?fileId=abc&serviceId=1".
                // The URL is logged before the image view loads it.
                L.d("StationListAdpter", stationMapUrl);
                viewHolder.simpleDraweeView.setImageURI(Uri.parse(stationMapUrl));
            }
        }
        return convertView;
    }

    /**
     * Holds the six subviews of one row so binding does not repeat findViewById.
     */
    private class ViewHolder {
        TextView stationName, stationAddress, currentPower, installCapatity, curDay;
        SimpleDraweeView simpleDraweeView;
    }

}
