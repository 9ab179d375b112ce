/*
 * Binds a list of DefectDetail records to swipeable rows, filling title, find time, description
 * and site/device text, with "N/A" for blank strings. Each row's copy action opens
 * NewDefectActivity pre-filled with that record, and an optional delete action hands the record to
 * the Imclick callback. Every row root is a SwipeLayout, and all rows share opendItems so that
 * starting to open one row closes the others. The delete button's visibility follows ifShowDelBt,
 * which is read on each getView call.
 */
package com.huawei.solar.view.maintaince.defects;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.solar.R;
import com.huawei.solar.bean.defect.DefectDetail;
import com.huawei.solar.utils.Utils;
import com.huawei.solar.utils.customview.StartCustomTextView;

import java.util.ArrayList;
import java.util.List;

public class SwipeAdapter extends BaseAdapter {
    private Context context;
    /**
     * Rows whose swipe has fully opened and not yet closed; shared by every row's listener so one
     * opening row can close the rest.
     */
    private ArrayList<SwipeLayout> opendItems;
    /**
     * Backing data; starts as an empty list, but the constructor or setList may replace it with
     * null, which getCount treats as zero rows.
     */
    List<DefectDetail> list = new ArrayList<DefectDetail>();
    private boolean ifShowCheck;
    private boolean canItemClick = true;

    public void setIfShowImage(boolean ifShowImage) {
        this.ifShowImage = ifShowImage;
    }

    private int defectType = -1;
    private boolean ifShowImage = false;
    private boolean ifShowDelBt = false;
    private boolean ifHand = true;
    private Imclick mclick;

    /**
     * Receives the record of a row whose delete button was pressed; it must be set through
     * setMclick whenever ifShowDelBt is true, since the delete click calls it directly.
     */
    public interface Imclick{
        void deleteItem(DefectDetail defectDetail);
    }

    public boolean isIfHand() {
        return ifHand;
    }

    public void setIfHand(boolean ifHand) {
        this.ifHand = ifHand;
    }

    public void setIfShowDelBt(boolean ifShowDelBt) {
        this.ifShowDelBt = ifShowDelBt;
    }

    public SwipeAdapter(Context c) {
        this.context = c;
        opendItems = new ArrayList<>();
    }


    public SwipeAdapter(Context context, List<DefectDetail> list) {
        this.context = context;
        this.list = list;
        opendItems = new ArrayList<>();
    }

    /**
     * Only swaps the reference; callers must call notifyDataSetChanged for the list view to redraw
     * with the new data.
     */
    public void setList(List<DefectDetail> list) {
        this.list = list;
    }

    public void setMclick(Imclick mclick) {
        this.mclick = mclick;
    }

    public int getDefectType() {
        return defectType;
    }

    public void setDefectType(int defectType) {
        this.defectType = defectType;
    }

    public boolean isCanItemClick() {
        return canItemClick;
    }

    public void setCanItemClick(boolean canItemClick) {
        this.canItemClick = canItemClick;
    }

    public List<DefectDetail> getList() {
        return list;
    }

    public boolean isIfShowCheck() {
        return ifShowCheck;
    }

    public void setIfShowCheck(boolean ifShowCheck) {
        this.ifShowCheck = ifShowCheck;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they are not stable across data changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means a fresh row, so its child views are looked up once and cached
        // in a ViewHolder tag; a recycled row reuses that cached holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.defect_list_item, null, false);
            holder.tvTitleName = (TextView) convertView.findViewById(R.id.tv_title_name);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_defect_title);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_defect_time);
            holder.tvDescribe = (StartCustomTextView) convertView.findViewById(R.id.tv_defect_describe);
            holder.tvDetail = (StartCustomTextView) convertView.findViewById(R.id.tv_defect_detail);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_check);
            holder.llCopy1 = (TextView) convertView.findViewById(R.id.ll_copy_1);
            holder.llDelete = (TextView) convertView.findViewById(R.id.ll_copy_2);
            holder.llDetail = (LinearLayout) convertView.findViewById(R.id.ll_detail);
            holder.mark = (ImageView) convertView.findViewById(R.id.im_mark);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DefectDetail detail = list.get(position);
        holder.tvTitle.setText(getDataForShow(detail.getDefectCode()));
        holder.tvTime.setText(Utils.getFormatTimeYYMMDDHHmmss2(detail.getFindTime()));
        holder.tvDescribe.setText(getDataForShow(detail.getDefectDesc()));
        holder.tvDetail.setText(getDataForShow(detail.getsName()) + "  " + getDataForShow(detail.getDevName()));

        // A new listener is set on every bind so the captured position matches the data now shown,
        // not the row's earlier use.
        holder.llCopy1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // 复制请求
                DefectDetail defectDetail = list.get(position);
                // The copy screen receives isCopy=true in a bundle plus the record under "detail";
                // this putExtra call compiles because DefectDetail is Serializable or Parcelable.
                Bundle bundle = new Bundle();
                bundle.putBoolean("isCopy", true);
                Intent mIntent = new Intent(context, NewDefectActivity.class);
                mIntent.putExtras(bundle);
                mIntent.putExtra("detail", defectDetail);
                context.startActivity(mIntent);
            }
        });
        // Visibility is set in both branches because a recycled row may carry the other state from
        // its previous position.
        if (ifShowDelBt) {
            holder.llDelete.setVisibility(View.VISIBLE);
            holder.llDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    mclick.deleteItem(list.get(position));
                }
            });
        } else {
            holder.llDelete.setVisibility(View.GONE);
        }

        // The root view of defect_list_item must be a SwipeLayout, or this cast fails.
        SwipeLayout sLayout = (SwipeLayout) convertView;
        sLayout.setSwipeLayoutListener(new SwipeLayout.OnSwipeLayoutListener() {

            // Closes every other open row before this one opens, so only the row being opened
            // stays open.
            @Override
            public void onStartOpen(SwipeLayout arg0) {
                for (SwipeLayout s : opendItems) {
                    s.close();
                }
                opendItems.clear();
            }

            @Override
            public void onStartClose(SwipeLayout arg0) {

            }

            @Override
            public void onOpen(SwipeLayout swipeLayout) {
                // Paired with the removal in onClose so opendItems holds only rows currently open.
                opendItems.add(swipeLayout);
            }

            @Override
            public void onDraging(SwipeLayout swipeLayout) {

            }

            @Override
            public void onClose(SwipeLayout swipeLayout) {
                opendItems.remove(swipeLayout);
            }
        });
        sLayout.setOnSwipeClick(new SwipeLayout.OnSwipeClick() {
            @Override
            public void onCommonClick(View paramView) {

            }

            @Override
            public void onCopyClick(View paramView) {

            }
        });
        return convertView;
    }

    /**
     * Null or empty strings show as "N/A"; for example null and "" both give "N/A", while "E01"
     * stays "E01".
     */
    private String getDataForShow(String str) {
        return TextUtils.isEmpty(str) ? "N/A" : str;
    }

    /**
     * Caches a row's child views so findViewById runs once per inflated row.
     */
    static class ViewHolder {
        TextView tvTitleName;
        TextView tvTitle;
        TextView tvTime;

        StartCustomTextView tvDescribe;
        StartCustomTextView tvDetail;
        LinearLayout llDetail;
        ImageView mark;

        TextView llCopy1;
        TextView llDelete;
        LinearLayout llCopy;

        CheckBox checkBox;
    }

}
