/*
 * Shows a dispersion diagnosis for the selected stations: a six-bar chart of device counts per
 * dispersion bucket above a paged list of devices. requestData sends a list request and a
 * statistics request through the presenter, and dispersionRatio (0 or 1) picks which pair of
 * presenter calls is used. Each response comes back through getData(BaseEntity) and is routed by
 * its runtime type. Tapping a bar reloads the list for that bucket from page 1, and scrolling to
 * the end appends the next page. All requests read the shared fields ids, handledTime,
 * dispersionRange and page. Station and date pickers report their choices to the host activity,
 * which these methods cast to MonitorActivityNew.
 */
package com.huawei.solar.view.maintaince.main;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.huawei.solar.R;
import com.huawei.solar.base.MyStationBean;
import com.huawei.solar.base.MyStationPickerActivity;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.device.DispersionListInfo;
import com.huawei.solar.bean.device.DispersionStatisticsInfo;
import com.huawei.solar.bean.device.EquipmentDispersionInfo;
import com.huawei.solar.presenter.maintaince.onlinediagnosis.OnlineDiagnosisPresenter;
import com.huawei.solar.utils.TimeUtils;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.utils.Utils;
import com.huawei.solar.utils.customview.DatePiker.DatePikerDialog;
import com.huawei.solar.utils.customview.LoadingDialog;
import com.huawei.solar.utils.mp.MPChartHelper;
import com.huawei.solar.view.maintaince.monitor.MonitorActivityNew;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class OnlineDiagnosisFragment extends Fragment implements IOnlineDiagnosisView, AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Request code passed to startActivityForResult in selectStation and matched in
     * onActivityResult.
     */
    private static final int RECODE = 12;
    private static final String TAG = OnlineDiagnosisFragment.class.getSimpleName();
    private DatePikerDialog datePikerDialog;
    /**
     * One color per bucket, in the same order as powers: index 0 is the exception bucket, 1 to 4
     * run from the highest range to the lowest, and 5 is not analyzed; the adapter picks list
     * badge colors by these same indexes.
     */
    protected final int[] colors = new int[]{Color.parseColor("#C12E34"), Color.parseColor("#FF00FF"), Color.parseColor("#E6B600"), Color.parseColor("#2B821D"), Color.parseColor("#0098D9"), Color.parseColor("#808080")};
    private OnlineDiagnosisAdapter adapter;
    private List<EquipmentDispersionInfo> dispersionInfos;
    private DispersionStatisticsInfo dispersionStatisticsInfo;
    private OnlineDiagnosisPresenter onlineDiagnosisPresenter;
    private DispersionListInfo dispersionListInfo;
    /**
     * Bar labels; built in onCreate because getString needs the fragment's resources.
     */
    protected String[] powers;
    /**
     * Six slots sized to match the six buckets.
     */
    private float[] staDispresions;
    private BarChart barChart;
    private LoadingDialog loadingDialog;
    /**
     * Current 1-based list page; reset to 1 whenever the filter, station or date changes.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Bar index sent as the list filter; -1 is sent when no bar has been chosen, and refreshData
     * and station changes reset it to -1.
     */
    private int dispersionRange = -1;
    private View mainView;
    private TextView online_tv_notion;
    private ListView listView;
    /**
     * Last estimated scroll offset in pixels, compared with the new one on each scroll callback to
     * tell scroll direction.
     */
    private int mScrollPosition;
    /**
     * Sent to the station picker; setDefaultStation sets it to true and a non-empty station result
     * sets it to false.
     */
    private boolean isFirst = true;

    private String ids;
    MyStationBean root;
    private long handledTime;
    /**
     * Mode switch: 0 uses the plain dispersion requests and GroupPVActivity, 1 uses the DC
     * requests and DCGroupPVActivity; with any other value no request is sent and item clicks do
     * nothing.
     */
    private int dispersionRatio = 0;
    /**
     * When true, the next list response scrolls the list back to the top; paging sets it to false
     * so appended rows keep their scroll position.
     */
    private boolean isSelectionOne = true;
    /**
     * Number of list pages computed from the last list response's total; 0 until one arrives, and
     * while it is 0 paging is not limited.
     */
    private int pageCount = 0;
    private String handledData;
    private List<String> spinnerList;
    /**
     * Static, so its value is shared by every instance of this fragment; it holds the checked flag
     * of the picker's root node.
     */
    public static boolean isAllSelect;
    /**
     * sbName and sbId collect comma-terminated station names and ids in onActivityResult and are
     * emptied before each rebuild.
     */
    private StringBuffer sbName = new StringBuffer();
    private StringBuffer sbId = new StringBuffer();
    /**
     * Last bar the user selected with a nonzero value; it is re-highlighted when a zero bar is
     * tapped or the selection is cleared.
     */
    Highlight checkedhighlight;
    private OnHideHeadViewListener hideHeadViewListener;
    /**
     * Sets the date to yesterday and reloads from page 1. For example, on 15 March it builds day
     * 14. On the 1st it builds day 0, and the parser's default lenient mode rolls that back to the
     * last day of the previous month.
     */
    public void freshData() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int date = calendar.get(Calendar.DATE);
        handledData = year + "年" + (month + 1) + "月" + (date - 1) + "日";
        handledTime = getData(handledData);
        page = 1;
        requestData();
    }

    public static OnlineDiagnosisFragment newInstance() {
        OnlineDiagnosisFragment fragment = new OnlineDiagnosisFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public OnlineDiagnosisFragment() {
        dispersionInfos = new ArrayList<EquipmentDispersionInfo>();
        staDispresions = new float[6];
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onlineDiagnosisPresenter = new OnlineDiagnosisPresenter();
        onlineDiagnosisPresenter.onViewAttached(this);
        // Order must match colors and the bar indexes used as dispersionRange.
        powers = new String[]{getString(R.string.exception), "20%"+getString(R.string.over), "10-20%", "5-10%", "0-5%", getString(R.string.not_analyzed)};

    }


    /**
     * Parses a date string in the same pattern freshData builds and returns epoch millis at local
     * midnight. If parsing fails it prints the stack trace and returns 0.
     */
    public Long getData(String time) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy年MM月dd日");
        Long l = 0L;
        try {
            Date date = sdr.parse(time);
            l = date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return l;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_onlinediagnosis, container, false);
        // The header holding the chart is added to headGroup, not to the ListView, so list click
        // positions index dispersionInfos directly.
        View viewhead = inflater.inflate(R.layout.dispsionstate_item_view, null, false);
        RelativeLayout headGroup = (RelativeLayout) mainView.findViewById(R.id.head_view_rl);
        barChart = (BarChart) viewhead.findViewById(R.id.chart_bottom);
        listView = (ListView) mainView.findViewById(R.id.listview);
        online_tv_notion = (TextView) viewhead.findViewById(R.id.online_tv_notion);
        adapter = new OnlineDiagnosisAdapter();
        headGroup.addView(viewhead);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {


                // Fires only when scrolling stops with the last row visible. The page is advanced
                // first and rolled back if it passes pageCount. For example, with 23 rows and
                // pageSize 10, pageCount is 3, so a fourth page is refused with a toast.
                if (scrollState == SCROLL_STATE_IDLE

                        && view.getLastVisiblePosition() == (view.getCount() - 1)) {
                    page++;
                    if (pageCount == 0 || page <= pageCount) {
                        showDialog();
                        refreshListData();
                        // Keeps the list from jumping to the top when the appended page arrives.
                        isSelectionOne = false;
                    } else {
                        page--;
                        ToastUtil.showMessage(getString(R.string.no_more_data));
                    }

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Estimates the scroll offset as rows above times the first row's height plus how
                // far that row is scrolled off; this assumes rows share one height.
                View topChild = listView.getChildAt(0);
                int newScrollPosition = 0;
                if (topChild == null) {
                    newScrollPosition = 0;
                } else {
                    newScrollPosition = -topChild.getTop() + (listView.getFirstVisiblePosition() * topChild.getHeight());
                }
                // Changes of 10 pixels or less are ignored, so small jitters don't toggle the
                // header.
                if (Math.abs(newScrollPosition - mScrollPosition) > 10) {
                    // A falling offset means the user is scrolling back up: the back button is
                    // hidden. A rising offset shows it and asks the listener to hide the head
                    // view.
                    if (newScrollPosition < mScrollPosition) {
                        if (hideHeadViewListener != null) {
                            hideHeadViewListener.hideBackButton(true);
                        }
                    } else if (newScrollPosition > mScrollPosition) {
                        if (hideHeadViewListener != null) {
                            hideHeadViewListener.hideBackButton(false);
                        }
                        if (hideHeadViewListener != null) {
                            hideHeadViewListener.hideHeadView();
                        }
                    }
                }
                mScrollPosition = newScrollPosition;

            }
        });
        barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

                // Only bars with a positive count filter the list; the bar's x index becomes
                // dispersionRange, so index 2 requests the 10-20% bucket, starting at page 1.
                if (e.getY() > 0) {

                    checkedhighlight = h;
                    dispersionRange = (int) e.getX();
                    page = 1;
                    showDialog();
                    isSelectionOne = true;

                    refreshListData();
                } else {
                    // A zero bar would clear the highlight, so the previously chosen bar is
                    // highlighted again.
                    if (checkedhighlight != null) {

                        barChart.highlightValue(checkedhighlight);
                    }
                }


            }

            @Override
            public void onNothingSelected() {
                if (checkedhighlight != null) {

                    barChart.highlightValue(checkedhighlight);
                }
            }
        });
        return mainView;
    }

    /**
     * Requests only the list, reusing the current filter and page; the chart stays as it is.
     */
    private void refreshListData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("stationIds", ids);
        params.put("pageSize", pageSize + "");
        params.put("statTime", handledTime + "");
        params.put("dispersionRange", dispersionRange + "");
        params.put("page", page + "");
        params.put("sort", "desc");
        params.put("orderBy", "");
        switch (dispersionRatio) {
            case 0:
                onlineDiagnosisPresenter.doRequestDispersion(params);
                break;
            case 1:
                onlineDiagnosisPresenter.doRequestDCDispersion(params);
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Sends the list request and the statistics request together. Both responses come back through
     * getData(BaseEntity) and close the loading dialog, so the first response to arrive dismisses
     * it.
     */
    @Override
    public void requestData() {


        showDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("stationIds", ids);
        params.put("pageSize", pageSize + "");
        params.put("statTime", handledTime + "");
        params.put("dispersionRange", dispersionRange + "");
        params.put("page", page + "");
        params.put("sort", "desc");
        params.put("orderBy", "");

        HashMap<String, String> statParams = new HashMap<>();
        statParams.put("stationIds", ids);
        statParams.put("statTime", handledTime + "");
        switch (dispersionRatio) {
            case 0:
                onlineDiagnosisPresenter.doRequestDispersion(params);
                onlineDiagnosisPresenter.doRequestStatDispersion(statParams);
                break;
            case 1:
                onlineDiagnosisPresenter.doRequestDCDispersion(params);
                onlineDiagnosisPresenter.doRequestDCStatDispersion(statParams);
                break;
        }
    }

    /**
     * Only stores the new mode, stations and date and resets the filter and page; it sends no
     * request itself.
     */
    public void refreshData(int dispersionRatio, String stationIds, long handledTime) {
        this.dispersionRatio = dispersionRatio;
        this.ids = stationIds;
        this.handledTime = handledTime;
        dispersionRange = -1;
        page = 1;

    }

    /**
     * Handles every response. Null clears the list and draws six zero bars with the notice shown.
     * A list response updates paging and rows, and a statistics response redraws the chart.
     */
    @Override
    public void getData(BaseEntity baseEntity) {
        dismissDialog();
        if (baseEntity == null) {
            dispersionInfos.clear();
            adapter.notifyDataSetChanged();
            List<String> x = new ArrayList<>();
            List<Integer> y = new ArrayList<>();
            barChart.clear();
            barChart.setScaleYEnabled(false);
            barChart.setScaleXEnabled(false);
            barChart.setDoubleTapToZoomEnabled(false);
            for (String s : powers) {
                x.add(s);
            }

            for (int i = 0; i < 6; i++) {
                y.add(0);
            }
            online_tv_notion.setVisibility(View.VISIBLE);
            MPChartHelper.setBarChartIntData(barChart, x, y, "", colors, true);
        } else {
            if (baseEntity instanceof DispersionListInfo) {
                dispersionListInfo = (DispersionListInfo) baseEntity;
                // Rounds the total up to whole pages: total 23 gives 23 / 10 = 2, and the
                // remainder 3 raises it to 3; total 20 stays 2.
                int tempPageCount = dispersionListInfo.getTotal() / pageSize;
                if ((dispersionListInfo.getTotal() % pageSize) != 0) {
                    tempPageCount += 1;
                }
                pageCount = tempPageCount;
                if (dispersionListInfo.getDispersionInfos() == null) {
                    dispersionInfos.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    // Page 1 replaces the rows; later pages are appended to what is already
                    // loaded.
                    if (page == 1) {
                        dispersionInfos.clear();
                    }
                    dispersionInfos.addAll(dispersionListInfo.getDispersionInfos());
                    adapter.notifyDataSetChanged();
                    if (isSelectionOne) {
                        listView.setSelection(0);
                    }
                    // Set back to true so that only the response that follows a paging request
                    // keeps the scroll position.
                    isSelectionOne = true;
                }

            } else if (baseEntity instanceof DispersionStatisticsInfo) {
                dispersionStatisticsInfo = (DispersionStatisticsInfo) baseEntity;
                List<String> x = new ArrayList<>();
                List<Integer> y = new ArrayList<>();
                for (String s : powers) {
                    x.add(s);
                }
                int[] dispersions = dispersionStatisticsInfo.getDispersions();
                barChart.clear();
                barChart.setScaleYEnabled(false);
                barChart.setScaleXEnabled(false);
                barChart.setDoubleTapToZoomEnabled(false);
                if (dispersions != null) {
                    for (int i : dispersions) {
                        y.add(i);
                    }
                    boolean noData = false;
                    // The notice is shown when there are no values or when every value equals the
                    // first and that value is 0. For example, [0,0,0,0,0,0] gives a one-element
                    // set whose element is 0, so there is no data.
                    if (y.size() == 0 || (1 == (new HashSet<Integer>(y)).size() && y.get(0) == 0)) {
                        online_tv_notion.setVisibility(View.VISIBLE);
                        noData = true;
                    } else {
                        online_tv_notion.setVisibility(View.GONE);
                        noData = false;
                    }
                    MPChartHelper.setBarChartIntData(barChart, x, y, "", colors, noData);
                } else {

                    // A missing array is drawn as six zero bars so the axis labels still appear.
                    for (int i = 0; i < 6; i++) {
                        y.add(0);
                    }
                    online_tv_notion.setVisibility(View.VISIBLE);
                    MPChartHelper.setBarChartIntData(barChart, x, y, "", colors, true);
                }

                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }

    }

    @Override
    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (dispersionRatio) {
            case 0:
                Intent intent = new Intent(getActivity(), GroupPVActivity.class);
                // position indexes dispersionInfos directly, because the ListView has no header
                // rows.
                EquipmentDispersionInfo dispersionInfo = dispersionInfos.get(position);
                intent.putExtra("dispersionInfo", dispersionInfo);
                startActivity(intent);
                break;
            case 1:
                Intent dcIntent = new Intent(getActivity(), DCGroupPVActivity.class);
                EquipmentDispersionInfo dcDispersionInfo = dispersionInfos.get(position);
                dcIntent.putExtra("dispersionInfo", dcDispersionInfo);
                startActivity(dcIntent);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


        }
    }

    /**
     * Rebuilds the selected station ids and names from the picker's returned tree. No result data
     * clears the station selection in the host activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RECODE is the request code passed in selectStation.
        if (requestCode == RECODE) {
            if (sbId.length() != 0) {
                sbId.replace(0, sbId.length(), "");
            }
            if (sbName.length() != 0) {
                sbName.replace(0, sbName.length(), "");
            }
            if (data == null) {
                ((MonitorActivityNew) getActivity()).setSelectStation("");
                ((MonitorActivityNew) getActivity()).setSelectStationIds(null);
            } else {
                ArrayList<MyStationBean> myStationBeanArrayList = new ArrayList<MyStationBean>();
                MyStationBean root = (MyStationBean) data.getSerializableExtra("root");
                if (root != null) {
                    isAllSelect = root.isChecked();
                    // Of the collected nodes, only those with model "STATION" that are checked are
                    // used.
                    myStationBeanArrayList = MyStationPickerActivity.collectCheckedStations(root, myStationBeanArrayList);
                    if (myStationBeanArrayList != null) {
                        for (MyStationBean s : myStationBeanArrayList) {
                            if ("STATION".equals(s.getModel()) && s.isChecked()) {
                                // Each id and name gets a trailing comma. For ids 3 and 7, sbId
                                // becomes "3,7," and the substring below trims it to "3,7".
                                sbId.append(s.getId() + ",");
                                sbName.append(s.getName() + ",");
                            }

                        }
                        this.root = root;
                        // When no station is checked, the selection is cleared and data is
                        // reloaded here from page 1 with no bucket filter; a non-empty selection
                        // is only passed to the host activity.
                        if (sbId.length() == 0) {
                            ((MonitorActivityNew) getActivity()).setSelectStation("");
                            ((MonitorActivityNew) getActivity()).setSelectStationIds(null);
                            dispersionRange = -1;
                            page = 1;
                            requestData();
                        } else {
                            if (sbId.length() > 1) {
                                ((MonitorActivityNew) getActivity()).setSelectStationIds(sbId.toString().substring(0, sbId.length() - 1));
                            }
                            if (sbName.length() > 1) {

                                ((MonitorActivityNew) getActivity()).setSelectStation(sbName.toString().substring(0, sbName.length() - 1));
                                // When the root node itself is checked, the display name is set to
                                // an empty string instead of the joined names.
                                if (isAllSelect) {
                                    ((MonitorActivityNew) getActivity()).setSelectStation("");
                                } else {
                                    ((MonitorActivityNew) getActivity()).setSelectStation(sbName.toString().substring(0, sbName.length() - 1));
                                }

                            }
                            isFirst = false;
                        }
                    }
                }
            }
        }
    }

    /**
     * Truncates a timestamp to 00:00:00.000 of the same local day; for example, 14:35:20.123
     * becomes midnight of that date.
     */
    private long getHandledTime(long srcTime) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(srcTime);
        cal.set(Calendar.MILLISECOND, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        return cal.getTimeInMillis();
    }

    /**
     * Clears the collected ids and names and the saved tree, so the next selectStation opens the
     * picker with no saved tree and isFirst set to true.
     */
    public void setDefaultStation() {
        sbName.replace(0, sbName.length(), "");
        sbId.replace(0, sbId.length(), "");
        root = null;

        isFirst = true;

    }

    /**
     * Passes the last returned tree so the picker can show earlier choices; the result arrives in
     * onActivityResult under RECODE.
     */
    public void selectStation() {
        Intent intent = new Intent(getActivity(), MyStationPickerActivity.class);
        intent.putExtra("root", root);
        intent.putExtra("isFirst", isFirst);
        startActivityForResult(intent, RECODE);
    }

    /**
     * The dialog is built once and reused, and each time it opens it is reset to the host
     * activity's current date. The pickable range runs from 2000/01/01 to the end of today.
     */
    public void selectTime() {
        if (datePikerDialog == null) {

            datePikerDialog = new DatePikerDialog(getActivity(), Utils.getFormatTimeYYMMDD(((MonitorActivityNew) getActivity()).getHandledTime()), new DatePikerDialog.OnDateFinish() {
                @Override
                public void onDateListener(long timeStamp) {

                    // The picked time is truncated to midnight before it is passed to the host
                    // activity with its formatted label.
                    long time = getHandledTime(timeStamp);
                    ((MonitorActivityNew) getActivity()).setSelectTime(Utils.getFormatTimeYYMMDD(time),time);


                }

                @Override
                public void onSettingClick() {

                }
            });
            datePikerDialog.updateTime(((MonitorActivityNew) getActivity()).getHandledTime(), -1);
            datePikerDialog.show(R.id.radio_day, Utils.getMillisFromYYMMDD("2000/01/01"), TimeUtils.getToDayMaxMillis());
        } else if (!datePikerDialog.isShow()) {
            datePikerDialog.updateTime(((MonitorActivityNew) getActivity()).getHandledTime(), -1);
            datePikerDialog.show(R.id.radio_day, Utils.getMillisFromYYMMDD("2000/01/01"), TimeUtils.getToDayMaxMillis());
        }

    }


    public OnHideHeadViewListener getHideHeadViewListener() {
        return hideHeadViewListener;
    }

    public void setHideHeadViewListener(OnHideHeadViewListener hideHeadViewListener) {
        this.hideHeadViewListener = hideHeadViewListener;
    }

    /**
     * Implemented by the host so that list scrolling can hide or show its back button and head
     * view.
     */
    public interface OnHideHeadViewListener {
        void hideBackButton(boolean isHide);

        void hideHeadView();
    }

    /**
     * Reads rows from dispersionInfos; callers must call notifyDataSetChanged after changing that
     * list.
     */
    class OnlineDiagnosisAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return dispersionInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return dispersionInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses recycled rows through ViewHolder, and on every bind sets the label for the
         * current mode and a rounded badge colored by the row's bucket.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.online_item, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.stationName = (TextView) convertView.findViewById(R.id.alarm_station_name);
                viewHolder.devName = (TextView) convertView.findViewById(R.id.alarm_target);
                viewHolder.dispersion = (TextView) convertView.findViewById(R.id.tv_series_inverters_status);
                viewHolder.seriesInvertersName = (TextView) convertView.findViewById(R.id.series_inverters_name);
                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if (dispersionRatio == 0) {
                viewHolder.seriesInvertersName.setText(getResources().getString(R.string.str_inv_dispersion_ratio));
            } else {
                viewHolder.seriesInvertersName.setText(getResources().getString(R.string.dc_bus_dispersion_ratio));
            }
            EquipmentDispersionInfo dispersionInfo = dispersionInfos.get(position);

            GradientDrawable myGrad = new GradientDrawable();
            myGrad.setCornerRadius(100);
            String dispersion = dispersionInfo.getDispersion();
            boolean isNum = true;
            // "null" marks an abnormal device, "-1.0" one that was not analyzed
            if (dispersionInfo.getDispersion().equals("null")) {
                dispersion = getString(R.string.exception);
                myGrad.setColor(colors[0]);
                myGrad.setStroke(1, colors[0]);
                isNum = false;
            } else if (dispersionInfo.getDispersion().equals("-1.0")) {
                dispersion = getString(R.string.not_analyzed);
                myGrad.setColor(colors[5]);
                myGrad.setStroke(1, colors[5]);
                isNum = false;
            } else {
                float dispersionValue = 0.0f;
                try {
                    // Text that cannot be parsed leaves the value at 0, so it is colored as the
                    // lowest bucket while the raw text is still shown with a percent sign.
                    dispersionValue = Float.valueOf(dispersionInfo.getDispersion());
                } catch (NumberFormatException e) {
                }

                // Thresholds match the bar buckets: "12.5" fails the 5 and 10 checks, passes 20,
                // and gets colors[2], the 10-20% color.
                if (dispersionValue < 5) {
                    myGrad.setColor(colors[4]);
                    myGrad.setStroke(1, colors[4]);
                } else if (dispersionValue < 10) {
                    myGrad.setColor(colors[3]);
                    myGrad.setStroke(1, colors[3]);
                } else if (dispersionValue < 20) {
                    myGrad.setColor(colors[2]);
                    myGrad.setStroke(1, colors[2]);
                } else {
                    myGrad.setColor(colors[1]);
                    myGrad.setStroke(1, colors[1]);
                }

            }
            viewHolder.stationName.setText(dispersionInfo.getStationName());
            viewHolder.devName.setText(dispersionInfo.getDeviceName());
            viewHolder.dispersion.setText(isNum ? dispersion + "%" : dispersion);
            viewHolder.dispersion.setBackground(myGrad);


            return convertView;
        }

        class ViewHolder {
            TextView stationName;
            TextView devName;
            TextView dispersion;
            TextView seriesInvertersName;
        }
    }

}
