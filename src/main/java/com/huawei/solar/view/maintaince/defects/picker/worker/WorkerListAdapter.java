/*
 * Feeds a ListView with worker rows, each showing the worker's name, post and a radio button that
 * is checked when the name equals the current selection. setData swaps in a new list and selection
 * and triggers a redraw; getView reuses recycled rows through a ViewHolder kept in the row's tag
 * and then binds the worker at that position. The qualification button in each row is always drawn
 * grey and made unclickable.
 */
package com.huawei.solar.view.maintaince.defects.picker.worker;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.huawei.solar.R;
import com.huawei.solar.view.maintaince.defects.PlantWorker;

import java.util.List;

public class WorkerListAdapter extends BaseAdapter {

    /**
     * Typed as the picker activity; used for the inflater and for drawables.
     */
    private WorkerPickerActivity context;
    private LayoutInflater layoutInflater;
    private List<PlantWorker> list;
    /**
     * Name compared with each worker's getmName to decide which radio button is checked.
     */
    private String mSelectName;
    public WorkerListAdapter(WorkerPickerActivity context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Stores the caller's list reference, not a copy; a null list gives a count of zero.
     */
    public void setData(List<PlantWorker> list, String selectName) {
        this.list = list;
        this.mSelectName = selectName;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero before setData has been called or when it received null.
        return list == null ? 0 : list.size();
    }

    @Override
    public PlantWorker getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is offered; the holder stored in the tag saves
        // repeated findViewById calls.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.user_list_item_new, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        initializeViews(getItem(position), (ViewHolder) convertView.getTag());
        return convertView;
    }

    /**
     * Initializes the views for the specified user.
     *
     * @param object The user.
     * @param holder The ViewHolder.
     */
    private void initializeViews(PlantWorker object, ViewHolder holder) {
        holder.btShowUserQualification.setBackground(context.getResources().getDrawable(R.drawable.chamfering_button_shape_grey));
        holder.btShowUserQualification.setClickable(false);
        holder.tvUserName.setText(object.getmName());
        // A null or empty post shows as blank text.
        holder.tvUserPosition.setText(TextUtils.isEmpty(object.getPost()) ? "" : object.getPost());
        // Every bind sets the checked state explicitly because a recycled row keeps its old state;
        // with selection "A", only rows whose name equals "A" are checked, and a null selection
        // unchecks all.
        if ((mSelectName!=null) && object.getmName().equals(mSelectName))
            holder.rbtSelected.setChecked(true);
        else
            holder.rbtSelected.setChecked(false);

    }

    /**
     * The ViewHolder used to speed up the rendering of the user list.
     */
    protected class ViewHolder {
        private TextView tvUserName;
        private RadioButton rbtSelected;
        private ImageView ivUserPosition;
        private TextView tvUserPosition;
        private Button btShowUserQualification;

        public ViewHolder(View view) {
            tvUserName = (TextView) view.findViewById(R.id.tv_user_name);
            rbtSelected = (RadioButton) view.findViewById(R.id.rbt_selected);
            ivUserPosition = (ImageView) view.findViewById(R.id.iv_user_position);
            tvUserPosition = (TextView) view.findViewById(R.id.tv_user_position);
            btShowUserQualification = (Button) view.findViewById(R.id.bt_show_user_qualification);
        }
    }

}
