/*
 * Binds DefectDetail rows for a RecyclerView. The list is held by reference, not copied, so
 * changes the screen makes show only after it calls a notify method, and the activity serves as
 * the inflation context. Row clicks go to the OnItemClickListener set on the adapter, which is
 * looked up when the click happens.
 */
package com.huawei.solar.view.maintaince.defects;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.solar.R;
import com.huawei.solar.bean.defect.DefectDetail;
import com.huawei.solar.model.maintain.defect.DefectProcEnum;
import com.huawei.solar.utils.Utils;

import java.util.List;

/**
 * Rows of the defect list: code, station and device, when it was found, the description and the
 * icon of its stage. It shows the list it was given, so the screen updates that list in place.
 */
public class DefectListAdapter extends RecyclerView.Adapter<DefectListAdapter.ViewHolder> {

    /**
     * Receives the clicked row view and the row's adapter position at the time of the click.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    private final List<DefectDetail> list;

    private final DefectListActivity activity;

    /**
     * Can be set or replaced at any time; clicks before it is set do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public DefectListAdapter(List<DefectDetail> list, DefectListActivity activity) {
        this.list = list;
        this.activity = activity;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_defect_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        DefectDetail detail = list.get(position);
        holder.tvCode.setText(detail.getDefectCode());
        // Station and device share one line, separated by two spaces.
        holder.tvStation.setText(detail.getsName() + "  " + detail.getDevName());
        holder.tvTime.setText(Utils.getFormatTimeYYMMDDHHmmss2(detail.getFindTime()));
        holder.tvDesc.setText(detail.getDefectDesc());
        // The stage icon and label come from the enum entry whose id matches the defect's
        // procState.
        for (DefectProcEnum proc : DefectProcEnum.values()) {
            if (proc.getProcId().equals(detail.getProcState())) {
                holder.ivState.setImageResource(proc.getPicRes());
                holder.tvState.setText(proc.getProcName());
            }
        }
        // A new listener is set on every bind. It reads the holder's position when clicked rather
        // than the bound position, so it stays right after items move; while the row is being
        // removed, that position can be RecyclerView.NO_POSITION (-1).
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row's views once so that binding does no findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCode;
        TextView tvStation;
        TextView tvTime;
        TextView tvDesc;
        TextView tvState;
        ImageView ivState;

        ViewHolder(View itemView) {
            super(itemView);
            tvCode = (TextView) itemView.findViewById(R.id.tv_defect_code);
            tvStation = (TextView) itemView.findViewById(R.id.tv_defect_station);
            tvTime = (TextView) itemView.findViewById(R.id.tv_defect_time);
            tvDesc = (TextView) itemView.findViewById(R.id.tv_defect_desc);
            tvState = (TextView) itemView.findViewById(R.id.tv_defect_state);
            ivState = (ImageView) itemView.findViewById(R.id.iv_defect_state);
        }
    }
}
