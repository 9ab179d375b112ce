/*
 * Backs the household setting result list, one row per result bean, with the parameter name and a
 * success or failure label. Row views are reused through a holder kept in each view's tag, and a
 * null list counts as zero rows.
 */
package com.huawei.solar.view.devicemanagement;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.solar.R;
import com.huawei.solar.bean.device.HouseHoldResultBean;

import java.util.ArrayList;

/**
 * Rows of the household setting result dialog: each parameter's name with its success (green) or
 * failure (red).
 */
public class HouseHoldSetResultAdpater extends BaseAdapter {
    private ArrayList<HouseHoldResultBean> houseHoldResultBeans;
    private Context context;

    public HouseHoldSetResultAdpater(ArrayList<HouseHoldResultBean> houseHoldResultBeans, Context context) {
        this.houseHoldResultBeans = houseHoldResultBeans;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the list view shows nothing.
        return houseHoldResultBeans == null ? 0 : houseHoldResultBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return houseHoldResultBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is inflated only when there is no recycled view; its holder is stored in the
        // tag so the lookups run once per row view.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.household_set_result_item, null);
            holder.tvParamName = (TextView) convertView.findViewById(R.id.tv_param_name);
            holder.tvParamResult = (TextView) convertView.findViewById(R.id.tv_param_result);
            convertView.setTag(holder);
        } else {
            // A recycled view already carries its holder, so no lookup is repeated.
            holder = (ViewHolder) convertView.getTag();
        }
        HouseHoldResultBean bean = houseHoldResultBeans.get(position);
        holder.tvParamName.setText(bean.getParamName());
        // Both branches set the text and the colour, because a recycled row may still show the
        // other state's colour.
        if (bean.isSuccess()) {
            holder.tvParamResult.setText(R.string.success);
            holder.tvParamResult.setTextColor(context.getResources().getColor(R.color.color_result_green));
        } else {
            holder.tvParamResult.setText(R.string.fail);
            holder.tvParamResult.setTextColor(context.getResources().getColor(R.color.red));
        }
        return convertView;
    }

    /**
     * Keeps the two text views of one row view.
     */
    class ViewHolder {
        TextView tvParamName;
        TextView tvParamResult;
    }
}
