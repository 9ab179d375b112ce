/*
 * Binds each InforMationInfo of the caller's list to one row. getView inflates item_infor_mation
 * only when no recycled view is passed in, and it stores the four child views in a ViewHolder kept
 * as the row's tag. It then fills them from the item at that position: typeName gives the type
 * label, Utils formats the time, and the read flag sets the dot.
 */
package com.huawei.solar.view.personal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.solar.R;
import com.huawei.solar.bean.notice.InforMationInfo;
import com.huawei.solar.bean.notice.InforMationList;
import com.huawei.solar.utils.Utils;

import java.util.List;

/**
 * Rows of the message centre: the message's type, send time and text, with a dot while it is
 * unread. Shows the caller's list, so the caller notifies after changing it.
 */
public class InforMationAdapter extends BaseAdapter {
    private List<InforMationInfo> list;
    private Context context;

    public InforMationAdapter(List<InforMationInfo> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so a null list shows no rows instead of failing here.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row pays for inflation and the findViewById lookups; a recycled row reuses
        // the holder stored in its tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_infor_mation, null);
            holder = new ViewHolder();
            holder.unread = convertView.findViewById(R.id.iv_unread);
            holder.type = (TextView) convertView.findViewById(R.id.tv_msg_type);
            holder.time = (TextView) convertView.findViewById(R.id.tv_msg_time);
            holder.content = (TextView) convertView.findViewById(R.id.tv_msg_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        InforMationInfo info = list.get(position);
        holder.type.setText(typeName(info.getMsgType()));
        holder.time.setText(Utils.getFormatTimeYYMMDDHHMMSS(info.getSendTime()));
        holder.content.setText(info.getMessage());
        // INVISIBLE rather than GONE keeps the dot's space, so the row layout does not shift
        // between read and unread messages.
        holder.unread.setVisibility(info.getReadflag() == InforMationList.HAS_READ ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }

    /**
     * Maps a message type code to a label: "1" is defect, "2" patrol and "4" device upgrade.
     * Anything else, including "3", null or an unknown code, shows as a notice.
     */
    private int typeName(String msgType) {
        if ("1".equals(msgType)) {
            return R.string.msg_type_defect;
        } else if ("2".equals(msgType)) {
            return R.string.msg_type_patrol;
        } else if ("4".equals(msgType)) {
            return R.string.msg_type_update;
        }
        return R.string.msg_type_notice;
    }

    static class ViewHolder {
        View unread;
        TextView type;
        TextView time;
        TextView content;
    }
}
