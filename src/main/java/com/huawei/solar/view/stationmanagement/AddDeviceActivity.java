/*
 * Lets the user build a list of devices during station creation. The list starts with two fixed
 * sample devices, grows by one entry each time the scan screen returns data, and shrinks when the
 * user slides a row and taps its red delete button. The devs list backs the inner adapter, so
 * every change to it is followed by notifyDataSetChanged. The next button opens the
 * station-created screen and closes this one.
 */
package com.huawei.solar.view.stationmanagement;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.solar.R;
import com.huawei.solar.utils.SysUtils;
import com.huawei.solar.view.BaseActivity;
import com.yydcdut.sdlv.Menu;
import com.yydcdut.sdlv.MenuItem;
import com.yydcdut.sdlv.SlideAndDragListView;

import java.util.ArrayList;
import java.util.List;

public class AddDeviceActivity extends BaseActivity implements View.OnClickListener {
    private SlideAndDragListView listView;

    private Button btnNext;

    /**
     * Rows shown by the adapter, in display order; list view positions index straight into it.
     */
    private List<Dev> devs;

    private List<Dev> devsTemp;

    private DevListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_device;
    }

    @Override
    protected void initView() {
        // The header views come from BaseActivity; the left one closes this screen and the right
        // one starts a scan for a new device.
        tv_left.setOnClickListener(this);
        tv_title.setText(R.string.equipment_connected_in);
        tv_right.setText(R.string.big_add);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setTextColor(getResources().getColor(R.color.green));
        tv_right.setOnClickListener(this);
        listView = (SlideAndDragListView) findViewById(R.id.dev_listview);
        btnNext = (Button)findViewById(R.id.btn_next);
        btnNext.setOnClickListener(this);
        Menu menu = new Menu(true, true, 0);
        // One delete button revealed by sliding in direction -1, 200 wide, red with white text;
        // the click listener below checks that same direction and button index 0.
        menu.addItem(new MenuItem.Builder().setDirection(-1).setWidth(200)
                .setBackground(new ColorDrawable(Color.RED))
                .setText(getResources().getString(R.string.delete))
                .setTextColor(Color.WHITE)
                .setTextSize(20).build());
        listView.setMenu(menu);
        listView.setOnMenuItemClickListener(new SlideAndDragListView.OnMenuItemClickListener() {

            @Override
            public int onMenuItemClick(View v, int itemPosition, int buttonPosition, int direction) {
                switch (direction) {
                    case -1:
                        switch (buttonPosition) {
                            case 0:
                                // itemPosition matches the devs index because the adapter maps row
                                // positions to list positions one to one.
                                devs.remove(itemPosition);
                                adapter.notifyDataSetChanged();
                                return 0;
                            default:
                                return 0;
                        }
                    default:
                        return 0;
                }
            }
        });

        devs = new ArrayList<>();
        devsTemp = new ArrayList<>();
        // Two sample devices fill the list until real ones are scanned in.
        Dev dev1 = new Dev();
        dev1.setDevEsn("EDG213235254NHFG");
        dev1.setDevName("光伏电站组串式逆变器");
        dev1.setDevNO("SUN2000_2.0");

        Dev dev2 = new Dev();
        dev2.setDevEsn("PNF213235254NHFG");
        dev2.setDevName("天府电站组串式逆变器");
        dev2.setDevNO("SUN2000_2.0.2");

        devs.add(dev1);
        devs.add(dev2);

        adapter = new DevListAdapter();
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Adds a device whenever result data comes back, whatever the request or result code; a
        // missing extra leaves that field null, which the row shows as empty text.
        if (data != null) {
            Dev dev = new Dev();
            dev.setDevName(data.getStringExtra("devName"));
            dev.setDevEsn(data.getStringExtra("devEsn"));
            dev.setDevNO(data.getStringExtra("devNo"));
            devs.add(dev);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // Finishing right after the start keeps this screen off the back stack, so going
                // back from the next screen skips it.
                SysUtils.startActivity(this, CreateStationOkActivity.class);
                finish();
                break;
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_right:
                // The scan screen's answer arrives in onActivityResult.
                SysUtils.startActivityForResult(this, ScanActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Adapter reading straight from devs; getItem returns null and getItemId returns 0 for every
     * row, so rows are told apart only by position.
     */
    class DevListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return devs == null ? 0 : devs.size();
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
            ViewHolder viewHolder;
            // A row is inflated and its three text views cached in the tag only when no recycled
            // view is offered; recycled rows reuse the cached holder.
            if (convertView == null) {
                convertView = LayoutInflater.from(AddDeviceActivity.this).inflate(R.layout.dev_item, null);
                viewHolder = new ViewHolder();
                viewHolder.devName = (TextView) convertView.findViewById(R.id.tv_dev_name);
                viewHolder.devEsn = (TextView) convertView.findViewById(R.id.tv_dev_esn);
                viewHolder.devNo = (TextView) convertView.findViewById(R.id.tv_dev_no);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.devName.setText(devs.get(position).getDevName());
            viewHolder.devEsn.setText(devs.get(position).getDevEsn());
            viewHolder.devNo.setText(devs.get(position).getDevNO());
            return convertView;
        }

        class ViewHolder {
            TextView devName;
            TextView devEsn;
            TextView devNo;
        }
    }

    /**
     * Holder of the three strings shown in each row; any of them may be null when a scan result
     * lacks that extra.
     */
    class Dev {
        String devName;
        String devEsn;
        String devNO;

        public String getDevName() {
            return devName;
        }

        public void setDevName(String devName) {
            this.devName = devName;
        }

        public String getDevEsn() {
            return devEsn;
        }

        public void setDevEsn(String devEsn) {
            this.devEsn = devEsn;
        }

        public String getDevNO() {
            return devNO;
        }

        public void setDevNO(String devNO) {
            this.devNO = devNO;
        }
    }
}
