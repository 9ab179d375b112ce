/*
 * Backs a list of fault records. Each row shows the station name, the getOptName value, a
 * localized fault name, a status label and the raised time. getView reuses recycled rows through a
 * ViewHolder kept in the view tag, so the view lookups run only when a row is inflated. The list
 * given to the constructor is stored by reference, and no method here replaces it.
 */
package com.huawei.solar.view.devicemanagement;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.solar.R;
import com.huawei.solar.bean.device.YhqErrorListBean;
import com.huawei.solar.utils.Utils;

import java.util.List;

public class YhqErrorListAdapter extends BaseAdapter {


    private Context context;
    private List<YhqErrorListBean.DataBean.ListBean> listBeen;



    public YhqErrorListAdapter(Context context, List<YhqErrorListBean.DataBean.ListBean> listBeen) {
        this.context = context;
        this.listBeen = listBeen;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list shows empty and getItem and getView are not
        // asked for any position.
        return listBeen == null ? 0 : listBeen.size();
    }

    @Override
    public Object getItem(int position) {
        return listBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A new row is inflated and its holder stored as the tag. A recycled row reuses the
        // holder, so every text below is set again over the previous row's content.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_yhq_error_list, null);
            holder.tvErrorStatus = (TextView) convertView.findViewById(R.id.tv_yhq_error_status);
            holder.tvYhqName = (TextView) convertView.findViewById(R.id.tv_yhq_yhq_name);
            holder.tvErrorName = (TextView) convertView.findViewById(R.id.tv_yhq_error_name);
            holder.tvStationName = (TextView) convertView.findViewById(R.id.tv_yhq_station_name);
            holder.tvStartTime = (TextView) convertView.findViewById(R.id.tv_yhq_start_time);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        YhqErrorListBean.DataBean.ListBean listBean = listBeen.get(position);

        holder.tvStationName.setText(listBean.getStationName());
        holder.tvYhqName.setText(listBean.getOptName());
        String faultName = listBean.getFaultName();
        // The fault name is matched by substring in this order, and the first key it contains
        // wins. A name containing several keys therefore shows the earlier one. A name with no key
        // shows no text.
        holder.tvErrorName.setText("");
        if (!TextUtils.isEmpty(faultName)){
            if (faultName.contains("inputOverVol"))
                holder.tvErrorName.setText(R.string.inputOverVol);
            else if (faultName.contains("outputOverVol"))
                holder.tvErrorName.setText(R.string.outputOverVol);
            else if (faultName.contains("overTemperature"))
                holder.tvErrorName.setText(R.string.overTemperature);
            else if (faultName.contains("outputShorCircuit"))
                holder.tvErrorName.setText(R.string.outputShorCircuit);
            else if (faultName.contains("EEPROMFault"))
                holder.tvErrorName.setText(R.string.EEPROMFault);
            else if (faultName.contains("hardwareFault"))
                holder.tvErrorName.setText(R.string.hardwareFault);
            else if (faultName.contains("heartbeatShutdown"))
                holder.tvErrorName.setText(R.string.heartbeatShutdown);
        }

        // Status 0 shows the activation string and 1 shows the re string. Any other value leaves
        // the text as it was, which on a recycled row is the previous row's label.
        int status = listBean.getStatus();
        if (status == 0){
            holder.tvErrorStatus.setText(context.getString(R.string.activation));

        }
        else if (status == 1) {
            holder.tvErrorStatus.setText(R.string.re);
        }


        // The raised date is formatted by Utils.getFormatTimeYYMMDDHHmmss2 before display.
        holder.tvStartTime.setText(Utils.getFormatTimeYYMMDDHHmmss2(listBean.getRaisedDate()));



        return convertView;
    }

    /**
     * Holds the five text views of one row so findViewById runs only once per inflated row.
     */
    class ViewHolder {
        TextView tvErrorStatus;
        TextView tvErrorName;
        TextView tvStationName;
        TextView tvYhqName;

        TextView tvStartTime;
    }
}
