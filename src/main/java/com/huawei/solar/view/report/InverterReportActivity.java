package com.huawei.solar.view.report;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.huawei.solar.R;
import com.huawei.solar.base.MyStationBean;
import com.huawei.solar.base.MyStationPickerActivity;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.report.Indicator;
import com.huawei.solar.bean.report.InverterReportKpi;
import com.huawei.solar.bean.report.InverterReportKpiList;
import com.huawei.solar.bean.report.RmListUserDevice;
import com.huawei.solar.presenter.report.ReportPresenter;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.utils.TimeUtils;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.utils.Utils;
import com.huawei.solar.utils.customview.DatePiker.DatePikerDialog;
import com.huawei.solar.utils.customview.LoadingDialog;
import com.huawei.solar.view.BaseActivity;
import com.huawei.solar.view.CustomViews.MyBandListView;
import com.huawei.solar.view.CustomViews.pickerview.TimePickerView;
import com.huawei.solar.view.CustomViews.pickerview.listener.OnDismissListener;
import com.huawei.solar.view.maintaince.ivcurve.MyHorizontalScrollView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * 逆变器报表页面
 */
public class InverterReportActivity extends BaseActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, IReportView, InverterReportSortItemView.DeviceSortTypeChange,
        PopupWindow.OnDismissListener {
    /**
     * Log tag, used when cancelling notifications fails during pull-down refresh.
     */
    public static final String TAG =  "InverterReportActivity";

    /**
     * LIstview
     */
    private MyBandListView leftContainerListview, rightContainerListview;
    /**
     * 设备名称排序
     */
    private ImageView stationNameImg;
    /**
     * 设备名称排序切换
     */
    private LinearLayout stationNameLinear, timeButton;
    /**
     * Both adapters read the same inverterReportKpiList, so their row counts match and they must
     * be notified together for the name column and KPI columns to stay aligned.
     */
    private InverterReportAdapter reportAdapter;
    private InverterNameAdapter inverterNameAdapter;
    /**
     * Created lazily by showLoadingDialog; dismissLoadingDialog and onDestroy read it directly, so
     * a fresh load must have run before either of them.
     */
    private LoadingDialog loadingDialog;
    private RadioGroup radioGroup;
    /**
     * The header and body horizontal scroll views; initScrollView registers each with the other so
     * the column titles move with the data.
     */
    private MyHorizontalScrollView titleScrollView, ContentScrollView;
    /**
     * Maximum horizontal scroll in pixels: the full width of the sort header row minus the visible
     * header width. For example, 1200 − 800 = 400 px of extra columns can be scrolled into view.
     */
    private int canScrollDuration;
    private PullToRefreshScrollView pullToRefreshScrollView;
    RadioButton radioDay, radioMonth, radioYear;
    /**
     * Stored when the presenter returns a device list instead of report rows; this class only logs
     * its size.
     */
    private RmListUserDevice rmListUserDevice;
    /**
     * 日、月、年统计、分别为0，1，2
     */
    private RadioButton[] radioButtons;

    /**
     * 设备选择的ids
     */
    private StringBuffer sbName, sbId;
    /**
     * Comma-separated device ids sent as dIds. It is empty until the device picker returns, and it
     * is "0" when only a domain or station node was checked.
     */
    private String ids = "";
    /**
     * 1-based page requested next. Every filter change resets it to 1, and pull-up increments it;
     * a failed or empty load-more then rolls it back so the same page is asked for again.
     */
    private int pageNo = 1;
    /**
     * Rows per page, sent as pageSize; load-more stops only when the server returns an empty page.
     */
    private int pageSize = 10;

    /**
     * "asc" or "desc", sent as the sort parameter. It is copied from the station-name arrow's tag
     * or received from the KPI sort header callback.
     */
    private String sort;

    private TimeZone tz;

    private RelativeLayout rlTime;
    private ImageView iv_inverter_report_time;
    private TextView tvTime;

    private ImageView imgRetreat;
    private ImageView imgAdvance;

    /**
     * Captured once in initView. The text watcher compares the shown period against it to decide
     * whether the forward arrow is shown.
     */
    private long nowTime;


    /*
    *选择日期选择器
     */
    private TimePickerView dayTimePickerView;
    private TimePickerView monthTimePickerView;
    private TimePickerView yearTimePickerView;

    private DatePikerDialog datePikerDialog;
    private TimePickerView.Builder builder;


    // 判断是否时第一次进入
    private boolean isFirst = true;
    private List<InverterReportKpiList> inverterReportKpiList;

    /**
     * Whole hours of the raw UTC offset, sent as timeZone; computed in initView.
     */
    private int timeZone;

    /**
     * -1 marks a fresh first-page load, which shows the loading dialog and replaces the list. 1
     * marks a pull-up load-more, whose failure or empty result undoes the pageNo increment.
     */
    private int tag1 = -1;
    /**
     * Yesterday's date as text in the yyyy年MM月dd日 form, only used to derive the initial
     * handledTime.
     */
    private String handledData;
    /**
     * Start of the selected period as local-midnight epoch millis, sent as statTime. The month and
     * year views keep the same instant and only change how it is formatted and stepped.
     */
    private long handledTime;
    private ImageView inverterReportFilter;
    private FrameLayout grayBackground;
    /**
     * The column-filter popup; its result comes back through completeFilter, and its dismissal
     * through onDismiss.
     */
    private InverterReportPopupWindow inverterReportPopupWindow;
    /**
     * The KPI header row. It holds the per-period indicator lists and reports column sort changes
     * through sortTypeChange.
     */
    private InverterReportSortItemView inverterReportSortItemView;

    /**
     * Id of the checked period tab. The text watcher and the date pickers switch on it, while
     * stateType drives the request and the adapter.
     */
    private int checkId = R.id.radio_day;
    /**
     * Codes sent as the stateType parameter; 2, 4 and 5 are the values that go on the wire, not
     * indices into radioButtons.
     */
    private final int DAILY_STATISTICS = 2;
    private final int MONTHLY_STATISTICS = 4;
    private final int ANNUAL_STATISTICS = 5;

    private int stateType = DAILY_STATISTICS; //默认显示逆变器报表日统计数据
    private ReportPresenter reportPresenter;
    /**
     * Anchor view for the filter popup; it is created and pinned to the title bar in initView.
     */
    private View popupWindowLocationView;
    private InverterReportKpi inverterReportKpi;
    /**
     * The orderBy column. "kpiModel.sName" is the name-column fallback that the code returns to
     * whenever the current column is missing from the active indicator list.
     */
    private String deviceBySort = "kpiModel.sName";
    private LinearLayout inverterReportLinear;
    /**
     * Inflated once and then inserted at the top of inverterReportLinear or removed from it as the
     * result set becomes empty or non-empty.
     */
    private View emptyView;

    @Override
    protected int getLayoutId() {
        return R.layout.inverter_report_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must stay before the next line, which dereferences inverterReportSortItemView; only
        // initView assigns that field.
        super.onCreate(savedInstanceState);
        // 设置后台排序名称个名称图片初始化
        inverterReportSortItemView.selectDefaultSort();
    }

    @Override
    protected void initView() {
        // Read once here, so the forward-arrow check keeps comparing against the time the screen
        // opened.
        nowTime = TimeUtils.getNowMills();
        reportPresenter = new ReportPresenter();
        // The presenter answers through getReportData or resetData on this view, so it is attached
        // before any request can be made.
        reportPresenter.onViewAttached(this);
        inverterReportKpiList = new ArrayList<>();
        sbName = new StringBuffer();
        sbId = new StringBuffer();
        tz = TimeZone.getDefault();
        // The raw offset ignores daylight saving. For example, 28,800,000 ms / 3600 / 1000 = 8.
        // Integer division drops fractions, so a 5.5-hour offset gives 5.
        timeZone = tz.getRawOffset() / 3600 / 1000;
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(getResources().getString(R.string.inverter_report));
        tv_left.setText(getString(R.string.back));
        tv_right.setText(getResources().getString(R.string.select_a_device));
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(this);

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is 0-based, hence the +1. On the first day of a month, day - 1 is 0,
        // which the default lenient parser rolls back to the last day of the previous month.
        handledData = year + "年" + (month + 1) + "月" + (day - 1) + "日";
        // Returns 0 when parsing fails, so handledTime would then be the epoch.
        handledTime = getData(handledData);
        pullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.inverter_report__refresh_scrollview);
        leftContainerListview = (MyBandListView) findViewById(R.id.left_container_listview);
        rightContainerListview = (MyBandListView) findViewById(R.id.right_container_listview);
        titleScrollView = (MyHorizontalScrollView) findViewById(R.id.title_horizontal_scrollView);
        ContentScrollView = (MyHorizontalScrollView) findViewById(R.id.iv_content_horizontal_scrollView);
        inverterReportLinear = (LinearLayout) findViewById(R.id.inverter_report_linear);
        inverterReportSortItemView = (InverterReportSortItemView) findViewById(R.id.inverter_report_sort_item_view);
        inverterReportSortItemView.setDeviceSortTypeChange(this);
        timeButton = (LinearLayout) findViewById(R.id.time_button);
        // WebBuildCode为0时隐藏日、月、年切换按钮
        if ("0".equals(LocalData.getInstance().getWebBuildCode())) {
            timeButton.setVisibility(View.GONE);
        } else {
            timeButton.setVisibility(View.VISIBLE);
        }
        rlTime = (RelativeLayout) findViewById(R.id.rl_inverter_report_time);
        rlTime.setOnClickListener(this);
        tvTime = (TextView) findViewById(R.id.tv_inverter_report_time);
        tvTime.setText(Utils.getFormatTimeYYMMDD(handledTime));
        // Hides the forward arrow once the shown period text equals the current period in the same
        // format. For example, on the day tab it hides the arrow when the text matches today's
        // date; on any other text the arrow is shown again.
        tvTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                switch (checkId) {
                    case R.id.radio_day:
                        if (Utils.getFormatTimeYYMMDD(nowTime).equals(editable.toString())) {
                            imgAdvance.setVisibility(View.GONE);
                        } else {
                            imgAdvance.setVisibility(View.VISIBLE);
                        }
                        break;
                    case R.id.radio_month:
                        if (Utils.getFormatTimeYYYYMM(nowTime).equals(editable.toString())) {
                            imgAdvance.setVisibility(View.GONE);
                        } else {
                            imgAdvance.setVisibility(View.VISIBLE);
                        }
                        break;
                    case R.id.radio_year:
                        if (Utils.getFormatTimeYYYY(nowTime).equals(editable.toString())) {
                            imgAdvance.setVisibility(View.GONE);
                        } else {
                            imgAdvance.setVisibility(View.VISIBLE);
                        }
                        break;
                    // Compares by year, the same way as the year tab.
                    case R.id.radio_total:
                        if (Utils.getFormatTimeYYYY(nowTime).equals(editable.toString())) {
                            imgAdvance.setVisibility(View.GONE);
                        } else {
                            imgAdvance.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }
        });
        reportAdapter = new InverterReportAdapter();
        inverterNameAdapter = new InverterNameAdapter();
        leftContainerListview.setAdapter(inverterNameAdapter);
        rightContainerListview.setAdapter(reportAdapter);
        // Inflated without a parent, so it has no layout params until addView supplies default
        // ones; that is why getReportData adjusts its size only after adding it.
        emptyView = View.inflate(this, R.layout.empty_view, null);
        radioGroup = (RadioGroup) findViewById(R.id.switch_icon);
        radioGroup.setOnCheckedChangeListener(this);
        radioDay = (RadioButton) findViewById(R.id.radio_day);
        radioMonth = (RadioButton) findViewById(R.id.radio_month);
        radioYear = (RadioButton) findViewById(R.id.radio_year);
        // The order of this array is the index used by setRadioBackChange: 0 day, 1 month, 2 year.
        radioButtons = new RadioButton[]{radioDay, radioMonth, radioYear};
        stationNameLinear = (LinearLayout) findViewById(R.id.station_name_ll);
        stationNameImg = (ImageView) findViewById(R.id.station_name_img);
        iv_inverter_report_time = (ImageView) findViewById(R.id.iv_inverter_report_time);
        iv_inverter_report_time.setOnClickListener(this);
        imgRetreat = (ImageView) findViewById(R.id.imgRetreat);
        imgAdvance = (ImageView) findViewById(R.id.imgAdvance);
        imgRetreat.setOnClickListener(this);
        imgAdvance.setOnClickListener(this);
        stationNameLinear.setOnClickListener(this);
        // 标题的箭头
        stationNameImg.setImageResource(R.drawable.descending_im);
        // The arrow's tag doubles as the current direction string, so sort starts as "desc" and
        // toggling reads the tag back.
        stationNameImg.setTag("desc");
        sort = (String) stationNameImg.getTag();
        pullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.inverter_report__refresh_scrollview);
        pullToRefreshScrollView.getLoadingLayoutProxy(false, true);
        // BOTH enables pull-down refresh at the top and pull-up load-more at the bottom; the two
        // OnRefreshListener2 callbacks below handle each direction.
        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshScrollView.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.pull_refresh));
        pullToRefreshScrollView.getLoadingLayoutProxy(true, false).setRefreshingLabel(getString(R.string.updating));
        pullToRefreshScrollView.getLoadingLayoutProxy(true, false).setReleaseLabel(getString(R.string.release_load));
        pullToRefreshScrollView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.load_more));
        pullToRefreshScrollView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.updating));
        pullToRefreshScrollView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_load));
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                try {
                    // Clears all of this app's notifications on every pull-down; a failure here is
                    // logged and does not stop the refresh.
                    NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    manager.cancelAll();
                } catch (Exception e) {
                    Log.e(TAG, "no notification NULLPOINTEXCEPTION", e);
                }
                // A refresh restarts from the first page as a fresh load, so getReportData
                // replaces the list instead of appending to it.
                pageNo = 1;
                tag1 = -1;
                requestReportData(-1);
                // Returns the column headers to the leftmost column after a refresh.
                titleScrollView.scrollTo(0, 0);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Set before pageNo++ so that getReportData or resetData know to decrement the
                // page again if this load-more comes back empty or fails.
                tag1 = 1;
                pageNo++;
                requestReportData(-1);
            }
        });
        // Opens on handledTime's date text. Its callback normalises the picked time to local
        // midnight, reformats the label for the active tab, and reloads page 1.
        datePikerDialog = new DatePikerDialog(InverterReportActivity.this,
                String.valueOf(Utils.getFormatTimeYYMMDD(handledTime)), new DatePikerDialog.OnDateFinish() {
            @Override
            public void onDateListener(long data) {
                handledTime = getHandledTime(data);
                switch (checkId) {
                    case R.id.radio_day:
                        tvTime.setText(Utils.getFormatTimeYYMMDD(handledTime));
                        break;
                    case R.id.radio_month:
                        tvTime.setText(Utils.getFormatTimeYYYYMM(handledTime));
                        break;
                    case R.id.radio_year:
                        tvTime.setText(Utils.getFormatTimeYYYY(handledTime));
                        break;
                }
                // 当选着日期时,那么pagerNo变为1,. tag1为-1
                pageNo = 1;
                tag1 = -1;
                requestReportData(-1);
            }

            @Override
            public void onSettingClick() {

            }
        });

        // An invisible 1×1 view pinned to the right edge of the title bar. It exists only to
        // anchor the filter popup.
        popupWindowLocationView = new View(this);
        rlTitle.addView(popupWindowLocationView);
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) popupWindowLocationView
                .getLayoutParams();
        layoutParams.height = 1;
        layoutParams.width = 1;
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        popupWindowLocationView.setVisibility(View.INVISIBLE);

        inverterReportFilter = (ImageView) findViewById(R.id.inverter_report_filter);
        inverterReportFilter.setOnClickListener(this);
        inverterReportPopupWindow = new InverterReportPopupWindow(this);
    }

    /**
     * 获取指定时间戳，解析失败时返回0
     * @param handledData
     * @return
     */
    private long getData(String handledData) {
        // The pattern uses the same year, month and day unit characters as the string built in
        // initView, so that string parses in local time.
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy年MM月dd日");
        Date date = null;
        long tempTime = 0l;
        try {
            date = sdr.parse(handledData);
            tempTime = date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stays 0 when parsing threw, since tempTime is only overwritten after a successful parse.
        return tempTime;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
            {
                // isFirst remains true until onActivityResult receives a non-null selection tree
                // from the picker.
                Intent intent = new Intent(InverterReportActivity.this, MyStationPickerActivity.class);
                intent.putExtra("isFirst", isFirst);
                startActivityForResult(intent, REQUEST_CODE);
            }
            break;
            case R.id.station_name_ll:
                // Toggles direction on the name column. clearAllImgSortState then resets the KPI
                // header arrows so that only the name column shows as sorted.
                if (stationNameImg.getTag().equals("asc")) {
                    stationNameImg.setTag("desc");
                    stationNameImg.setImageResource(R.drawable.descending_im);

                } else {
                    stationNameImg.setTag("asc");
                    stationNameImg.setImageResource(R.drawable.ascending_im);

                }
                inverterReportSortItemView.clearAllImgSortState();
                sort = (String) stationNameImg.getTag();
                // Choosing the name header always makes it the sort key again, whatever KPI column
                // was active.
                deviceBySort = "kpiModel.sName";
                pageNo = 1;
                tag1 = -1;
                requestReportData(-1);
                break;
            case R.id.imgRetreat:
                switch (stateType) {
                    case DAILY_STATISTICS:
                        // 86400000 is one day in milliseconds (24 × 60 × 60 × 1000). The month and
                        // year branches step by one calendar month and one calendar year.
                        long tempTime1 = TimeUtils.getMillis(handledTime, -1, 86400000);
                        // This check keeps handledTime from moving past the present; stepping back
                        // from any past time passes it. The result is truncated to midnight before
                        // use.
                        if (tempTime1 <= TimeUtils.getNowMills()) {
                            handledTime = getHandledTime(tempTime1);
                            tvTime.setText(Utils.getFormatTimeYYMMDD(handledTime));
                            pageNo = 1;
                            tag1 = -1;
                            requestReportData(-1);
                        }
                        break;
                    case MONTHLY_STATISTICS:
                        // Calendar.add keeps the day in range. For example, going back one month
                        // from the 31st into a 30-day month lands on the 30th.
                        long tempTime2 = addCalendarField(handledTime, Calendar.MONTH, -1);
                        if (tempTime2 <= TimeUtils.getNowMills()) {
                            handledTime = getHandledTime(tempTime2);
                            tvTime.setText(Utils.getFormatTimeYYYYMM(handledTime));
                            pageNo = 1;
                            tag1 = -1;
                            requestReportData(-1);
                        }
                        break;
                    case ANNUAL_STATISTICS:
                        long tempTime3 = addCalendarField(handledTime, Calendar.YEAR, -1);
                        if (tempTime3 <= TimeUtils.getNowMills()) {
                            handledTime = getHandledTime(tempTime3);
                            tvTime.setText(Utils.getFormatTimeYYYY(handledTime));
                            pageNo = 1;
                            tag1 = -1;
                            requestReportData(-1);
                        }
                        break;
                }
                break;
            case R.id.imgAdvance:
                // 如果是当前时间的话就会变成不可见
                switch (stateType) {
                    case DAILY_STATISTICS:
                        // If one step forward would pass the present, handledTime is clamped to
                        // today's midnight instead. Example: on yesterday, +1 day gives today's
                        // midnight, which is ≤ now, so it is taken. On today, +1 day is tomorrow,
                        // so the else branch reloads today.
                        long tempTime1 = TimeUtils.getMillis(handledTime, 1, 86400000);
                        if (tempTime1 <= TimeUtils.getNowMills()) {
                            handledTime = getHandledTime(tempTime1);
                            tvTime.setText(Utils.getFormatTimeYYMMDD(handledTime));
                            pageNo = 1;
                            tag1 = -1;
                            requestReportData(-1);
                        } else {
                            //如果当前选择的是今天的时间
                            handledTime = getHandledTime(TimeUtils.getNowMills());
                            tvTime.setText(Utils.getFormatTimeYYMMDD(handledTime));
                            pageNo = 1;
                            tag1 = -1;
                            requestReportData(-1);
                        }
                        break;
                    case MONTHLY_STATISTICS:
                        // Example: on the previous month, +1 month is ≤ now and is taken. On the
                        // current month, +1 lands next month, so the else branch pins handledTime
                        // to today's midnight, which still formats as the current month.
                        long tempTime2 = addCalendarField(handledTime, Calendar.MONTH, 1);
                        if (tempTime2 <= TimeUtils.getNowMills()) {
                            handledTime = getHandledTime(tempTime2);
                            tvTime.setText(Utils.getFormatTimeYYYYMM(handledTime));
                            pageNo = 1;
                            tag1 = -1;
                            requestReportData(-1);
                        } else {
                            //如果当前选择的是今天的时间
                            handledTime = getHandledTime(TimeUtils.getNowMills());
                            tvTime.setText(Utils.getFormatTimeYYYYMM(handledTime));
                            pageNo = 1;
                            tag1 = -1;
                            requestReportData(-1);
                        }
                        break;
                    case ANNUAL_STATISTICS:
                        // Same clamping for years: stepping forward from the current year reloads
                        // the current year at today's midnight.
                        long tempTime3 = addCalendarField(handledTime, Calendar.YEAR, 1);
                        if (tempTime3 <= TimeUtils.getNowMills()) {
                            handledTime = getHandledTime(tempTime3);
                            tvTime.setText(Utils.getFormatTimeYYYY(handledTime));
                            pageNo = 1;
                            tag1 = -1;
                            requestReportData(-1);
                        } else {
                            //如果当前选择的是今天的时间
                            handledTime = getHandledTime(TimeUtils.getNowMills());
                            tvTime.setText(Utils.getFormatTimeYYYY(handledTime));
                            pageNo = 1;
                            tag1 = -1;
                            requestReportData(-1);
                        }
                        break;
                }
                break;
            case R.id.iv_inverter_report_time:
                showTimePickerView();
                break;
            case R.id.inverter_report_filter:
                    // The dimming overlay is added once and then only toggled; onDismiss hides it
                    // when the popup closes.
                    if (grayBackground == null) {
                        addGrayBackground();
                    } else {
                        grayBackground.setVisibility(View.VISIBLE);
                    }
                // 通过统计性质（日月年），来传入不同名称和属性的List
                if (stateType == DAILY_STATISTICS) {
                    inverterReportPopupWindow.setSpinnerList(inverterReportSortItemView.getDayDataListValue());
                } else if (stateType == MONTHLY_STATISTICS) {
                    inverterReportPopupWindow.setSpinnerList(inverterReportSortItemView.getMonthDataListValue());
                } else {
                    inverterReportPopupWindow.setSpinnerList(inverterReportSortItemView.getYearDataListValue());
                }
                inverterReportPopupWindow.showPopupwindow(this, popupWindowLocationView, this);
                break;
        }
    }

    /**
     * Receives the indicator list chosen in the filter popup and stores it for the active period.
     * If the current orderBy column is no longer in that list, it falls back to name sorting in
     * the direction the name arrow's tag holds and clears the KPI arrows. Otherwise it keeps the
     * column and puts the neutral icon on the name header. It then reloads page 1.
     */
    public void completeFilter(LinkedList<Indicator> data) {
        switch (stateType) {
            case DAILY_STATISTICS:
                inverterReportSortItemView.setDayDataListValue(data);
                if (!inverterReportSortItemView.theSortIsExist(deviceBySort, inverterReportSortItemView.getDayDataLinkedList())) {
                    deviceBySort = "kpiModel.sName";
                    if (stationNameImg.getTag().equals("asc")) {
                        stationNameImg.setImageResource(R.drawable.ascending_im);

                    } else {
                        stationNameImg.setImageResource(R.drawable.descending_im);
                    }
                    // 如果是默认的只是更改箭头方向
                    sort = (String) stationNameImg.getTag();
                    inverterReportSortItemView.clearAllImgSortState();
                } else {
                    stationNameImg.setImageResource(R.drawable.default_sort_im);
                }
                break;
            case MONTHLY_STATISTICS:
                inverterReportSortItemView.setMonthDataListValue(data);
                if (!inverterReportSortItemView.theSortIsExist(deviceBySort, inverterReportSortItemView.getMonthDataList())) {
                    deviceBySort = "kpiModel.sName";
                    if (stationNameImg.getTag().equals("asc")) {
                        stationNameImg.setImageResource(R.drawable.ascending_im);

                    } else {
                        stationNameImg.setImageResource(R.drawable.descending_im);
                    }
                    // 如果是默认的只是更改箭头方向
                    sort = (String) stationNameImg.getTag();
                    inverterReportSortItemView.clearAllImgSortState();
                } else {
                    stationNameImg.setImageResource(R.drawable.default_sort_im);
                }
                break;
            case ANNUAL_STATISTICS:
                inverterReportSortItemView.setYearDataListValue(data);
                if (!inverterReportSortItemView.theSortIsExist(deviceBySort, inverterReportSortItemView.getYearDataList())) {
                    deviceBySort = "kpiModel.sName";
                    if (stationNameImg.getTag().equals("asc")) {
                        stationNameImg.setImageResource(R.drawable.ascending_im);

                    } else {
                        stationNameImg.setImageResource(R.drawable.descending_im);
                    }
                    // 如果是默认的只是更改箭头方向
                    sort = (String) stationNameImg.getTag();
                    inverterReportSortItemView.clearAllImgSortState();
                } else {
                    stationNameImg.setImageResource(R.drawable.default_sort_im);
                }
                break;
        }
        // 默认
        pageNo = 1;
        tag1 = -1;
        requestReportData(-1);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void requestReportData(int conditionId) {
        // Only a fresh load shows the blocking dialog; a load-more relies on the pull-to-refresh
        // footer's own indicator.
        if (tag1 == -1) {
            showLoadingDialog();
        }
        // The map is rebuilt from fields on every call, so callers must update the state first and
        // call this last. The argument does not enter the map.
        Map<String, String> param = new HashMap<>();
        param.put("dIds", ids);
        // Epoch millis of local midnight as a decimal string, e.g. "1700000000000"-style digits.
        param.put("statTime", String.valueOf(handledTime));
        param.put("userId", String.valueOf(LocalData.getInstance().getUserId()));
        param.put("timeZone", timeZone + "");
        param.put("orderBy", deviceBySort);
        //降序：desc 升序：asc
        param.put("sort", sort);
        param.put("page", pageNo + "");
        param.put("pageSize", pageSize + "");
        // 默认传入日统计
        param.put("stateType", "" + stateType);
        // The result arrives asynchronously through getReportData on success or resetData on
        // failure.
        reportPresenter.doRequestInverterRporterData(param);
    }

    @Override
    public void getReportData(BaseEntity data) {
        // Indicators are stopped before any checks, so even a null result ends the spinner and the
        // pull animation.
        dismissLoadingDialog();
        pullToRefreshScrollView.onRefreshComplete();

        if (data != null) {
            // 判断返回的数据类型
            if (data instanceof InverterReportKpi) {
                inverterReportKpi = (InverterReportKpi) data;
                // An empty page only counts as "no more data" on a load-more. An empty first page
                // falls through so that the list is cleared and the empty view is shown.
                if (tag1 != -1 && (inverterReportKpi.getInverterReportKpiLists() == null || inverterReportKpi.getInverterReportKpiLists().size() == 0)) {
                    // 没有更多数据
                    ToastUtil.showMessage(getString(R.string.no_more_data));
                    pageNo--;
                } else {
                    // Page 1 replaces the rows; later pages append to them.
                    if (pageNo == 1) {
                        inverterReportKpiList.clear();
                    }
                    if (!(inverterReportKpi.getInverterReportKpiLists() == null || inverterReportKpi.getInverterReportKpiLists().size() == 0)) {
                        inverterReportKpiList.addAll(inverterReportKpi.getInverterReportKpiLists());
                    }
                    reportAdapter.notifyDataSetChanged();
                    inverterNameAdapter.notifyDataSetChanged();
                    // Child 0 is checked before adding, so the empty view is inserted at most
                    // once. Its size is set after addView because its layout params exist only
                    // from that point.
                    if (reportAdapter.getCount() == 0) {

                        if (!inverterReportLinear.getChildAt(0).equals(emptyView)) {
                            inverterReportLinear.addView(emptyView, 0);
                            ViewGroup.LayoutParams params = emptyView.getLayoutParams();
                            // Matches the pull-to-refresh area so the placeholder fills the
                            // visible region below the header.
                            params.height = pullToRefreshScrollView.getHeight();
                            params.width = pullToRefreshScrollView.getWidth();
                            emptyView.setLayoutParams(params);
                        }
                    } else {
                        if (inverterReportLinear.getChildAt(0).equals(emptyView)) {
                            inverterReportLinear.removeView(emptyView);
                        }
                    }
                    // Runs after the adapters are notified so that the recomputed list heights
                    // include the new rows.
                    initScrollView();
                }

            }


            //如果是设备列表
            if (data instanceof RmListUserDevice) {
                rmListUserDevice = (RmListUserDevice) data;
                // Assumes getRmUserDevices() is non-null whenever a device list arrives.
                Log.d("getRmUserDevices", "" + rmListUserDevice.getRmUserDevices().size());
            }
        }
    }

    /**
     * Failure callback. It stops the indicators and, for a load-more only, rolls pageNo back so
     * the next pull-up asks for the same page again.
     */
    @Override
    public void resetData() {
        dismissLoadingDialog();
        pullToRefreshScrollView.onRefreshComplete();
        if (tag1 != -1) {
            pageNo--;
        }
        ToastUtil.showMessage(getString(R.string.net_error));
    }

    /**
     * Request code for the device picker; onActivityResult ignores results with any other code.
     */
    private static final int REQUEST_CODE = 10;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The selection is read from the picker's static root field, not from the Intent. The
        // Intent only has to be non-null for the result to be handled.
        if (data != null && requestCode == REQUEST_CODE) {
            MyStationBean root = MyStationPickerActivity.root;
            if (root != null) {
                isFirst = false;
                ArrayList<MyStationBean> myStationBeans = new ArrayList<>();
                myStationBeans = collectCheckedStations(root, myStationBeans);

                // The buffers are emptied on every result, so the new selection replaces the
                // previous one rather than extending it.
                if (sbName.length() != 0) {
                    sbName.replace(0, sbName.length(), "");
                }
                if (sbId.length() != 0) {
                    sbId.replace(0, sbId.length(), "");
                }
                boolean isSelectedStation = false;
                for (MyStationBean s : myStationBeans) {
                    // FusionSolar是站点级，有站点信息也等同于所有设备选中
                    if ("DOMAIN".equals(s.getModel()) || "STATION".equals(s.getModel())) {
                        isSelectedStation = true;
                    }
                    // Only checked nodes with these three model codes add a name and an id; other
                    // checked nodes only affect isSelectedStation.
                    if ("DEV_1".equals(s.getModel()) || "DEV_14".equals(s.getModel()) || "DEV_38".equals(s.getModel())) {
                        sbName.append(s.getName() + ",");
                        sbId.append(s.getId() + ",");
                    }
                }
                if (sbId.length() == 0) {
                    if (isSelectedStation) {
                        // 如果选中了FusionSolar的站点，那就传0，查询FusionSolar下所有逆变器
                        ids = "0";
                    } else {
                        // 单纯的什么都没选的情况
                        ids = "";
                    }
                } else {
                    // Drops the trailing comma left by the loop. For example, "12,34," becomes
                    // "12,34".
                    ids = sbId.toString().substring(0, sbId.length() - 1);
                }

                pageNo = 1;
                tag1 = -1;
                requestReportData(-1);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the picker's static selection tree so that a later picker session does not start
        // from this screen's choices.
        MyStationPickerActivity.root = null;
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Switching tabs restarts paging from page 1 as a fresh load; handledTime is kept and only
        // reformatted for the new period.
        checkId = checkedId;
        tag1 = -1;
        //各个统计获得的按照时间排序
        pageNo = 1;
        switch (checkedId) {
            case R.id.radio_day:
                // Index 0 gets the filled left-corner shape; the other tabs revert to their
                // outline shapes.
                setRadioBackChange(0, R.drawable.shape_single_item_left_corner_fill);
                tvTime.setText(Utils.getFormatTimeYYMMDD(handledTime));
                //进入该页面默认的是日统计
                inverterReportSortItemView.byDaySort();
                //检测设备是否包含在当前的sort中。
                stateType = DAILY_STATISTICS;
                // The same fallback as completeFilter: keep the current column only if the new
                // period's indicator list still contains it.
                if (!inverterReportSortItemView.theSortIsExist(deviceBySort, inverterReportSortItemView.getDayDataLinkedList())) {
                    deviceBySort = "kpiModel.sName";
                    if (stationNameImg.getTag().equals("asc")) {
                        stationNameImg.setImageResource(R.drawable.ascending_im);

                    } else {
                        stationNameImg.setImageResource(R.drawable.descending_im);
                    }
                    // 如果是默认的只是更改箭头方向
                    sort = (String) stationNameImg.getTag();
                    inverterReportSortItemView.clearAllImgSortState();
                } else {
                    stationNameImg.setImageResource(R.drawable.default_sort_im);
                }
                break;
            case R.id.radio_month:
                // Only the first four day-only columns change visibility by period; see the
                // adapter's getView.
                setRadioBackChange(1, R.drawable.shape_single_item_non_corner_fill);
                tvTime.setText(Utils.getFormatTimeYYYYMM(handledTime));
                //获得月统计的sortList
                inverterReportSortItemView.byMonthSort();
                stateType = MONTHLY_STATISTICS;
                if (!inverterReportSortItemView.theSortIsExist(deviceBySort, inverterReportSortItemView.getMonthDataList())) {
                    deviceBySort = "kpiModel.sName";
                    if (stationNameImg.getTag().equals("asc")) {
                        stationNameImg.setImageResource(R.drawable.ascending_im);

                    } else {
                        stationNameImg.setImageResource(R.drawable.descending_im);
                    }
                    // 如果是默认的只是更改箭头方向
                    sort = (String) stationNameImg.getTag();
                    inverterReportSortItemView.clearAllImgSortState();
                } else {
                    stationNameImg.setImageResource(R.drawable.default_sort_im);
                }
                break;
            case R.id.radio_year:
                setRadioBackChange(2, R.drawable.shape_single_item_right_corner_fill);
                tvTime.setText(Utils.getFormatTimeYYYY(handledTime));
                inverterReportSortItemView.byYearSort();
                stateType = ANNUAL_STATISTICS;
                if (!inverterReportSortItemView.theSortIsExist(deviceBySort, inverterReportSortItemView.getYearDataList())) {
                    deviceBySort = "kpiModel.sName";
                    if (stationNameImg.getTag().equals("asc")) {
                        stationNameImg.setImageResource(R.drawable.ascending_im);

                    } else {
                        stationNameImg.setImageResource(R.drawable.descending_im);
                    }
                    // 如果是默认的只是更改箭头方向
                    sort = (String) stationNameImg.getTag();
                    inverterReportSortItemView.clearAllImgSortState();
                } else {
                    stationNameImg.setImageResource(R.drawable.default_sort_im);
                }
                break;
            default:
                break;
        }
        // Runs for every checked change, including the default branch.
        requestReportData(-1);
    }

    /**
     * 初始化上下滑动listview，需要listview重新加载item，否者listview不能滑动
     */
    private void initScrollView() {
        // Each scroll view is given the other so that scrolling either one keeps the header and
        // body columns aligned.
        titleScrollView.setScrollView(ContentScrollView);
        ContentScrollView.setScrollView(titleScrollView);
        // The lists sit inside a vertical ScrollView, so they are given their full content height;
        // otherwise they would show only part of the rows.
        setListViewHeightBasedOnChildren(leftContainerListview);
        setListViewHeightBasedOnChildren(rightContainerListview);
        // 设置后台排序的宽度-屏幕的宽度
        canScrollDuration = inverterReportSortItemView.getMeasuredWidth() - titleScrollView.getMeasuredWidth();
        // Limits how far the body can scroll sideways to the header's extra width computed above.
        ContentScrollView.setCanScrollMaxDuration(canScrollDuration);
    }

    @Override
    public void sortTypeChange(String deviceBySort, String sortType) {
        // Callback from the KPI header. It adopts that column and direction, shows the neutral
        // icon on the name header because name is no longer the sort key, and reloads page 1.
        this.deviceBySort = deviceBySort;
        this.sort = sortType;
        stationNameImg.setImageResource(R.drawable.default_sort_im);
        pageNo = 1;
        tag1 = -1;
        requestReportData(-1);
    }

    @Override
    public void onDismiss() {
        // The overlay exists only once the filter has been opened, hence the null check.
        if (grayBackground != null) {
            grayBackground.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shifts the time by amount units of a Calendar field in the default time zone; the callers
     * use ±1 month or ±1 year.
     */
    private long addCalendarField(long sourceTime, int field, int amount) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(sourceTime);
        cal.add(field, amount);
        return cal.getTimeInMillis();
    }

    /**
     * Truncates to local midnight of the same day. For example, 15:42:10.500 becomes 00:00:00.000.
     * handledTime is kept in this form so that steps and formatted text land on whole days.
     */
    private long getHandledTime(long sourceTime) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(sourceTime);
        cal.set(Calendar.MILLISECOND, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        return cal.getTimeInMillis();
    }

    /**
     * 弹出Dialog
     */
    public void showLoadingDialog() {
        // Created on first use and reused afterwards; show is skipped when the dialog is already
        // visible, so repeated fresh loads do not stack dialogs.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 取消Dialog
     */
    public void dismissLoadingDialog() {
        // Expects showLoadingDialog to have created the dialog first.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 提取出被选中的电站
     *
     * @param stationBean
     * @param checkedStations
     * @return
     */
    public static ArrayList<MyStationBean> collectCheckedStations(MyStationBean stationBean, ArrayList<MyStationBean> checkedStations) {
        // Walks depth-first, a parent before its children, and appends every node whose isChecked
        // is set. It returns the same list it was given.
        if (stationBean.isChecked) {
            checkedStations.add(stationBean);
        }
        if (stationBean.children != null) {
            for (MyStationBean station : stationBean.children) {
                collectCheckedStations(station, checkedStations);
            }
        }
        return checkedStations;
    }

    /**
     * 设置按钮的背景图片切换，仅更换选中项
     *
     * @param order           index
     * @param backGroundShape 位于该index上的背景颜色
     */
    private void setRadioBackChange(int order, int backGroundShape) {
        // The selected index gets the filled shape passed in. Every other index gets the outline
        // shape for its position: 0 left corner, 1 no corner, 2 right corner.
        Drawable drawable = getResources().getDrawable(backGroundShape);
        for (int i = 0; i < radioButtons.length; i++) {
            if (i == order) {
                radioButtons[i].setBackground(drawable);
            } else {
                switch (i) {
                    case 0:
                        radioButtons[i].setBackground(getResources().getDrawable(R.drawable.shape_single_item_left_corner));
                        break;
                    case 1:
                        radioButtons[i].setBackground(getResources().getDrawable(R.drawable.shape_single_item_non_corner));
                        break;
                    case 2:
                        radioButtons[i].setBackground(getResources().getDrawable(R.drawable.shape_single_item_right_corner));
                        break;
                    default:
                        break;
                }

            }
        }
    }

    /**
     * 动态计算listview的高度
     *
     * @param listView
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();

        // With no adapter, the list's height is left unchanged.
        if (listAdapter != null) {
            int totalHeight = 0;
            int len = listAdapter.getCount();
            for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目

                // Each row is built fresh with no convertView. A 0, 0 measure spec is UNSPECIFIED,
                // so each row reports its natural height.
                View listItem = listAdapter.getView(i, null, listView);
                listItem.measure(0, 0); // 计算子项View 的宽高

                totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Adds one divider between each pair of rows. For example, 3 rows of 40 px with a 1 px
            // divider give 120 + 1 × 2 = 122. With 0 rows, Math.max keeps the divider term at 0.
            params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
            // listView.getDividerHeight()获取子项间分隔符占用的高度
            // params.height最后得到整个ListView完整显示需要的高度
            listView.setLayoutParams(params);
        }
    }

    /**
     * 设置灰色背景
     */
    private void addGrayBackground() {
        // Sized to the full display and laid over the content, so it dims the whole screen behind
        // the popup.
        grayBackground = new FrameLayout(InverterReportActivity.this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                getWindowManager().getDefaultDisplay().getWidth(), getWindowManager().getDefaultDisplay()
                .getHeight());
        // 设置它的背景颜色
        grayBackground.setBackgroundColor(0x77000000);
        // 调用addContentView
        if (getParent() != null) {
            // When this activity is hosted inside a parent activity, the overlay goes on the
            // parent so that it covers the parent's window too.
            getParent().addContentView(grayBackground, layoutParams);
        } else {
            addContentView(grayBackground, layoutParams);
        }
    }

    private void showTimePickerView() {
        // 时间选择器
        if (builder == null) {
            Calendar startTime = Calendar.getInstance();
            startTime.set(2000, 0, 1);
            //时间选择后回调
            builder = new TimePickerView.Builder(InverterReportActivity.this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // Selecting only updates handledTime and the label. The reload happens in the
                    // dismiss listener set below.
                    handledTime = getHandledTime(date.getTime());
                    switch (checkId) {
                        case R.id.radio_day:
                            tvTime.setText(Utils.getFormatTimeYYMMDD(handledTime));
                            break;
                        case R.id.radio_month:
                            tvTime.setText(Utils.getFormatTimeYYYYMM(handledTime));
                            break;
                        case R.id.radio_year:
                            tvTime.setText(Utils.getFormatTimeYYYY(handledTime));
                            break;
                    }
                }
            })
                    .setTitleText(getResources().getString(R.string.statistical_time))
                    .setTitleColor(Color.BLACK)
                    .setCancelColor(Color.parseColor("#FF9933"))
                    .setSubmitColor(Color.parseColor("#FF9933"))
                    .setRangDate(startTime, Calendar.getInstance())
                    .setTextColorCenter(Color.parseColor("#FF9933"))
                    .setOutSideCancelable(true)
                    .isCyclic(true)
                    .setSubmitText(getResources().getString(R.string.confirm))
                    .setCancelText(getResources().getString(R.string.cancel))
                    .setLabel("", "", "", "", "", "");
        }
        // Each picker opens on the currently selected period.
        Calendar selectedCalendar = Calendar.getInstance();
        selectedCalendar.setTimeInMillis(handledTime);
        switch (checkId) {
            case R.id.radio_day:
                if (dayTimePickerView == null) {
                    // The six flags choose which wheels appear; the day picker shows the first
                    // three. Each picker is built once per type and then reused.
                    dayTimePickerView = builder
                            .setType(new boolean[]{true, true, true, false, false, false})
                            .setTextXOffset(-30, 0, 30, 0, 0, 0)
                            .build();
                }
                dayTimePickerView.setDate(selectedCalendar);
                // Set on every show, replacing the earlier listener. Dismissing the picker reloads
                // page 1 with whatever handledTime holds at that moment.
                dayTimePickerView.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(Object o) {
                        pageNo = 1;
                        tag1 = -1;
                        requestReportData(-1);
                    }
                });
                dayTimePickerView.show();
                break;
            case R.id.radio_month:
                if (monthTimePickerView == null) {
                    // Only the first two wheels are shown for month selection.
                    monthTimePickerView = builder
                            .setType(new boolean[]{true, true, false, false, false, false})
                            .setTextXOffset(0, -30, 30, 0, 0, 0)
                            .build();
                }
                monthTimePickerView.setDate(selectedCalendar);
                monthTimePickerView.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(Object o) {
                        pageNo = 1;
                        tag1 = -1;
                        requestReportData(-1);
                    }
                });
                monthTimePickerView.show();
                break;
            case R.id.radio_year:
                if (yearTimePickerView == null) {
                    // Only the first wheel is shown for year selection.
                    yearTimePickerView = builder
                            .setType(new boolean[]{true, false, false, false, false, false})
                            .setTextXOffset(0, 0, 0, 0, 0, 0)
                            .build();
                }
                yearTimePickerView.setDate(selectedCalendar);
                yearTimePickerView.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(Object o) {
                        pageNo = 1;
                        tag1 = -1;
                        requestReportData(-1);
                    }
                });
                yearTimePickerView.show();
                break;
        }
    }

    /**
     * 截屏用，view转化成bitmap
     *
     * @param view
     * @param bitmapWidth
     * @param bitmapHeight
     * @return
     */
    public Bitmap convertViewToBitmap(View view, int bitmapWidth, int bitmapHeight) {
        // Draws the view in its current layout into an RGB_565 bitmap, which has no alpha, of the
        // requested size. It then returns a copy scaled to 0.75; for example, 400×200 becomes
        // 300×150. The full-size bitmap is recycled.
        DisplayMetrics dm = new DisplayMetrics();
        dm.density = 120;
        Bitmap bitmap;
        // The overload that takes display metrics exists only from API 17.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            bitmap = Bitmap.createBitmap(dm, bitmapWidth, bitmapHeight, Bitmap.Config.RGB_565);
        } else {
            bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.RGB_565);
        }

        Canvas canvas = new Canvas(bitmap);
        // draw only paints what has been measured and laid out, which is why saveScreenImg runs
        // measureLayoutView on adapter rows before calling this.
        view.draw(canvas);

        //通过Matrix将图片压缩到原来的0.75
        Matrix matrix = new Matrix();
        float sx = (float) 0.75;
        float sy = (float) 0.75;
        matrix.postScale(sx, sy);
        //创建新的图标
        Bitmap target = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, false);
        // The source is released once the scaled copy exists; the caller owns the returned bitmap.
        bitmap.recycle();
        return target;
    }

    /**
     * 保存图片至SD卡
     *
     * @param bmp
     * @param dirName 文件加名称
     * @param picName 照片名称
     * @throws IOException
     */
    private void saveToSD(Bitmap bmp, String dirName, String picName) throws IOException {
        //取出sd卡的存储路径。
        String path = Environment.getExternalStorageDirectory() + "/" + dirName;
        Log.e("demo", "path:" + path);
        // mkdir creates only the last directory level. An existing file with the same name is
        // deleted and recreated, so each save overwrites the earlier image.
        File file = new File(path);
        if (!file.exists()) {
            if (file.mkdir()) {
                Log.e("demo", "创建文件夹成功");
            } else {
                Log.e("demo", "创建文件夹失败");
            }
        }
        file = new File(path + "/" + picName);
        if (file.exists()) {
            file.delete();
        }
        if (file.createNewFile()) {
            Log.e("demo", "创建文件成功");
        } else {
            Log.e("demo", "创建文件失败");
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            if (out != null) {
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();
            }
        } catch (FileNotFoundException e) {
            // Write failures are only logged; only createNewFile's IOException reaches the caller.
            e.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 两张图片合成一张图片  左右
     *
     * @param leftBitmap
     * @param rightBitmap
     * @param isBaseMax   是否根据最大图片的高度设置，否则根据最小图片的高度
     * @return
     */
    public static Bitmap mergeBitmap_LR(Bitmap leftBitmap, Bitmap rightBitmap, boolean isBaseMax) {
        // Returns null when either input is missing or recycled.
        if (leftBitmap == null || leftBitmap.isRecycled()
                || rightBitmap == null || rightBitmap.isRecycled()) {
            return null;
        }
        //如果以最大的为标准的话
        int height = 0;
        // isBaseMax picks the taller height and otherwise the shorter one; the chosen height
        // always equals one of the two inputs.
        if (isBaseMax) {
            if (leftBitmap.getHeight() > rightBitmap.getHeight()) {
                height = leftBitmap.getHeight();
            } else {
                height = rightBitmap.getHeight();
            }
        } else {
            if (leftBitmap.getHeight() < rightBitmap.getHeight()) {
                height = leftBitmap.getHeight();
            } else {
                height = rightBitmap.getHeight();
            }
        }
        Bitmap tmpLeftBitmap = leftBitmap;
        Bitmap tmpRightBitmap = rightBitmap;
        // Because height equals one input's height, at most one side differs and needs scaling,
        // with its aspect ratio kept. Example: left 100×50 and right 80×100 with isBaseMax gives
        // height 100. The left side is scaled to 200×100, so the result is 280 wide.
        if (leftBitmap.getHeight() != height) {
            tmpLeftBitmap = Bitmap.createScaledBitmap(leftBitmap, (int) (1f * leftBitmap.getWidth() / leftBitmap.getHeight() * height), height, false);
        } else if (rightBitmap.getHeight() != height) {
            tmpRightBitmap = Bitmap.createScaledBitmap(rightBitmap, (int) (1f * rightBitmap.getWidth() / rightBitmap.getHeight() * height), height, false);
        }
        int width = tmpLeftBitmap.getWidth() + tmpRightBitmap.getWidth();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas cv = new Canvas(bitmap);
        //left
        Rect leftRect = new Rect(0, 0, tmpLeftBitmap.getWidth(), tmpLeftBitmap.getHeight());
        Rect rightRect = new Rect(0, 0, tmpRightBitmap.getWidth(), tmpRightBitmap.getHeight());
        // The right image's destination starts where the left image ends.
        Rect rectf = new Rect(tmpLeftBitmap.getWidth(), 0, width, height);
        cv.drawBitmap(tmpLeftBitmap, leftRect, leftRect, null);
        //right
        cv.drawBitmap(tmpRightBitmap, rightRect, rectf, null);
        // Only temporaries created here are recycled; the caller keeps ownership of both inputs.
        if (!tmpLeftBitmap.equals(leftBitmap)) {
            tmpLeftBitmap.recycle();
        }
        if (!tmpRightBitmap.equals(rightBitmap)) {
            tmpRightBitmap.recycle();
        }
        return bitmap;
    }

    /**
     * 将两张图片上下拼接
     *
     * @param topBitmap
     * @param bottomBitmap
     * @param isBaseMax    是否根据最大图片的宽度设置，否则根据最小图片的宽度
     * @return
     */
    public static Bitmap mergeBitmap_TB(Bitmap topBitmap, Bitmap bottomBitmap, boolean isBaseMax) {
        // Returns null when either input is missing or recycled.
        if (topBitmap == null || topBitmap.isRecycled()
                || bottomBitmap == null || bottomBitmap.isRecycled()) {
            return null;
        }
        // 以哪个图片的宽度为基准
        int width = 0;
        // The chosen width always equals one of the two inputs' widths.
        if (isBaseMax) {
            if (topBitmap.getWidth() > bottomBitmap.getWidth()) {
                width = topBitmap.getWidth();
            } else {
                width = bottomBitmap.getWidth();
            }
        } else {
            if (topBitmap.getWidth() < bottomBitmap.getWidth()) {
                width = topBitmap.getWidth();
            } else {
                width = bottomBitmap.getWidth();
            }
        }
        Bitmap tmpTopBitmap = topBitmap;
        Bitmap tmpBottomBitmap = bottomBitmap;
        // Only one side can need scaling, with its aspect ratio kept. Example: top 300×100 and
        // bottom 150×60 with isBaseMax gives width 300. The bottom is scaled to 300×120, so the
        // total height is 220.
        if (topBitmap.getWidth() != width) {
            tmpTopBitmap = Bitmap.createScaledBitmap(topBitmap, width, (int) (1f * topBitmap.getHeight() / topBitmap.getWidth() * width), false);
        } else if (bottomBitmap.getWidth() != width) {
            tmpBottomBitmap = Bitmap.createScaledBitmap(bottomBitmap, width, (int) (1f * bottomBitmap.getHeight() / bottomBitmap.getWidth() * width), false);
        }
        int height = tmpTopBitmap.getHeight() + tmpBottomBitmap.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas cv = new Canvas(bitmap);
        //top
        Rect topRect = new Rect(0, 0, tmpTopBitmap.getWidth(), tmpTopBitmap.getHeight());
        Rect bottomRect = new Rect(0, 0, tmpBottomBitmap.getWidth(), tmpBottomBitmap.getHeight());
        // The bottom image is drawn starting where the top image ends.
        Rect rectf = new Rect(0, tmpTopBitmap.getHeight(), width, height);
        cv.drawBitmap(tmpTopBitmap, topRect, topRect, null);
        //bottom
        cv.drawBitmap(tmpBottomBitmap, bottomRect, rectf, null);
        // As in mergeBitmap_LR, only the scaled temporary is recycled.
        if (!tmpTopBitmap.equals(topBitmap)) {
            tmpTopBitmap.recycle();
        }
        if (!tmpBottomBitmap.equals(bottomBitmap)) {
            tmpBottomBitmap.recycle();
        }
        return bitmap;
    }

    /**
     * 截屏时为了获取完整的listview
     */
    private void saveScreenImg() {
        // Builds a full-length image of the report, including rows scrolled off screen, by
        // rendering pieces separately: the area above the list, the title row, then every data row
        // through the adapters. The pieces are stacked together, and each intermediate bitmap is
        // recycled once merged to limit peak memory.
        View inverterReportList = findViewById(R.id.inverter_report_list_data_view);
        LinearLayout leftView = (LinearLayout) findViewById(R.id.left_title_container_linear);
//            内容上边画面
        View topParentView = findViewById(R.id.activity_base_layout);
        // The height excludes the list data area, so only the part above the table is captured
        // from the root layout.
        Bitmap topParentSource = convertViewToBitmap(topParentView, topParentView.getMeasuredWidth(), topParentView.getMeasuredHeight() - inverterReportList.getMeasuredHeight());
        if (topParentSource != null) {
            View listTitleView = findViewById(R.id.title_horizontal_linearLayout);
//            分割线长度
            int lineWidth = findViewById(R.id.vertical_line).getMeasuredWidth();
            // The left title covers the name column plus the vertical divider, so its width
            // matches the left rows rendered below.
            Bitmap leftTitleMap = convertViewToBitmap(listTitleView, leftView.getMeasuredWidth() + lineWidth, listTitleView.getMeasuredHeight());
            Bitmap rightTitleMap = convertViewToBitmap(inverterReportSortItemView, inverterReportSortItemView.getMeasuredWidth(), inverterReportSortItemView.getMeasuredHeight());
            // The fixed title and the full-width KPI header are joined side by side; the header is
            // captured at its full measured width, including columns that are off screen.
            Bitmap titleMap = mergeBitmap_LR(leftTitleMap, rightTitleMap, true);
            rightTitleMap.recycle();
            leftTitleMap.recycle();
            //拼接ParentView以上和标题
            Bitmap topBitmap = mergeBitmap_TB(topParentSource, titleMap, true);
            titleMap.recycle();
            topParentSource.recycle();

            Bitmap bottomBitmap = null;
            // A hint to reclaim the recycled bitmaps before the next large allocations.
            System.gc();
            if (inverterReportKpiList.size() != 0) {
                Bitmap leftViewBitmap = null;
                Bitmap rightViewBitmap = null;
                // 左边栏宽度
                int leftItemViewWidth = leftView.getMeasuredWidth() + lineWidth;
                // 左边itemview高度
                int height = leftContainerListview.getChildAt(0).getMeasuredHeight();
                int rightItemViewWidth = inverterReportSortItemView.getMeasuredWidth();
                for (int i = 0; i < inverterReportKpiList.size(); i++) {
                    // getView with a null convertView builds views detached from any list, so they
                    // must be measured and laid out here before they can be drawn.
                    View leftItemView = inverterNameAdapter.getView(i, null, null);
                    View rightItemView = reportAdapter.getView(i, null, null);
                    //格式化 测量并布局 每一个组件
                    measureLayoutView(leftItemView, leftItemViewWidth, height);
                    measureLayoutView(rightItemView, rightItemViewWidth, height);
                    Bitmap leftListBitmap = convertViewToBitmap(leftItemView, leftItemViewWidth, height);
                    Bitmap rightListBitmap = convertViewToBitmap(rightItemView, rightItemViewWidth, height);
                    if (leftListBitmap != null) {
                        // The first row seeds the strip. Each later row is stacked below it, and
                        // the previous strip is recycled once it has been merged.
                        if (i == 0) {
                            leftViewBitmap = leftListBitmap;
                        } else {
                            Bitmap tmp = leftViewBitmap;
                            leftViewBitmap = mergeBitmap_TB(tmp, leftListBitmap, true);
                            tmp.recycle();
                            leftListBitmap.recycle();
                        }
                    } else {
                        Log.e("demo", "leftListBitmap is null");
                    }
                    if (rightListBitmap != null) {
                        if (i == 0) {
                            rightViewBitmap = rightListBitmap;
                        } else {
                            Bitmap tmp = rightViewBitmap;
                            rightViewBitmap = mergeBitmap_TB(tmp, rightListBitmap, true);
                            rightListBitmap.recycle();
                            tmp.recycle();
                        }
                    } else {
                        Log.e("demo", "rightListBitmap is null");
                    }
                    System.gc();
                }
                // The two strips are joined only if both produced at least one row.
                if (leftViewBitmap != null && rightViewBitmap != null) {
                    // 将左右的局部listview（标题除外）合成
                    bottomBitmap = mergeBitmap_LR(leftViewBitmap, rightViewBitmap, true);
                    leftViewBitmap.recycle();
                    rightViewBitmap.recycle();
                }
            } else {
                // With no rows, the visible area, which holds the empty view, is captured on a
                // white background.
                pullToRefreshScrollView.setBackgroundColor(getResources().getColor(R.color.white));
                bottomBitmap = convertViewToBitmap(pullToRefreshScrollView, pullToRefreshScrollView.getMeasuredWidth(), pullToRefreshScrollView.getMeasuredHeight());
            }
            Bitmap sourceBitmap = null;
            if (bottomBitmap != null) {
                sourceBitmap = mergeBitmap_TB(topBitmap, bottomBitmap, true);
                bottomBitmap.recycle();
                topBitmap.recycle();
            }
            System.gc();
            try {
                // A fixed file name, so each capture replaces the last one in the same directory.
                String fileName = "wo.png";
                saveToSD(sourceBitmap, "demo", fileName);
            } catch (IOException e) {
                Log.e("demo", "保存失败" + e.getMessage());
                e.printStackTrace();
            }
            inverterReportSortItemView.destroyDrawingCache();
        }
    }

    /**
     * 格式化 测量并布局 各组件
     * @param view
     * @param width
     * @param height
     */
    private void measureLayoutView(View view, int width, int height) {
        // Laying the view out at 0, 0 with the given size gives a detached view the bounds that
        // draw needs.
        view.measure(width, height);
        //显示地将listView的子view进行布局
        view.layout(0, 0, width, height);
    }

    /**
     * Name column adapter over the shared row list. The view tag holds the TextView directly
     * because each row has only one field.
     */
    private class InverterNameAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return inverterReportKpiList.size();
        }

        @Override
        public Object getItem(int i) {
            return inverterReportKpiList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            TextView tv_station_name;
            if (view == null) {
                view = LayoutInflater.from(InverterReportActivity.this).inflate(R.layout.inverter_report_left_adapter, null);
                tv_station_name = (TextView) view.findViewById(R.id.tv_station_name);
                view.setTag(tv_station_name);
            } else {
                tv_station_name = (TextView) view.getTag();
            }
            // Cleared first because recycled views would otherwise keep the previous row's name
            // when this row has no station name.
            tv_station_name.setText("");
            if (inverterReportKpiList.get(i).getInverterReportKpiInfo() != null) {
                if (inverterReportKpiList.get(i).getInverterReportKpiInfo().getStationName() != null) {
                    tv_station_name.setText(inverterReportKpiList.get(i).getInverterReportKpiInfo().getStationName());
                }
            }
            //斑马条纹
            if (i % 2 == 0) {
                tv_station_name.setBackgroundResource(R.color.common_white);
            } else {
                tv_station_name.setBackgroundResource(R.color.hui_white);
            }
            return view;
        }
    }

    /**
     * KPI column adapter over the same rows as the name adapter. Each row fills every column, and
     * visibility then decides which columns show for the active period and indicator list.
     */
    private class InverterReportAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return inverterReportKpiList.size();
        }

        @Override
        public Object getItem(int position) {
            return inverterReportKpiList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            InverterReportItemHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(InverterReportActivity.this).inflate(R.layout.inverter_listview_item, null);
                holder = new InverterReportItemHolder();
                holder.contentBackground = (LinearLayout) convertView.findViewById(R.id.content_list);
                holder.tv_eq_name = (TextView) convertView.findViewById(R.id.tv_inverter_item_eq_name);
                holder.tv_eq_nameView = convertView.findViewById(R.id.v_inverter_item_eq_name);
                holder.installed_capacity_reportTitleValue = (TextView) convertView.findViewById(R.id.tv_installed_capacity_report);
                holder.installed_capacity_reportView = convertView.findViewById(R.id.v_installed_capacity_report);
                holder.powerGenerationValue = (TextView) convertView.findViewById(R.id.tv_inverter_item_day_power);
                holder.powerGenerationView = convertView.findViewById(R.id.v_inverter_item_day_power);
                holder.pro_deviationValue = (TextView) convertView.findViewById(R.id.tv_inverter_item_production_deviation);
                holder.pro_deviationView = convertView.findViewById(R.id.v_inverter_item_production_deviation);
                holder.inverter_conversion_efficiencyValue = (TextView) convertView.findViewById(R.id.tv_inverter_conversion_efficiency);
                holder.inverter_conversion_efficiencyView = convertView.findViewById(R.id.v_inverter_conversion_efficiency);
                holder.peak_ac_powerValue = (TextView) convertView.findViewById(R.id.tv_peak_ac_power);
                holder.peak_ac_powerView = convertView.findViewById(R.id.v_peak_ac_power);
                holder.grid_connection_timeValue = (TextView) convertView.findViewById(R.id.tv_grid_connection_time);
                holder.grid_connection_timeView = convertView.findViewById(R.id.v_grid_connection_time);
                holder.peak_dc_powerValue = (TextView) convertView.findViewById(R.id.tv_peak_dc_power);
                holder.peak_dc_powerView = convertView.findViewById(R.id.v_peak_dc_power);
                holder.pro_reliabilityValue = (TextView) convertView.findViewById(R.id.tv_inverter_item_production_reliability);
                holder.pro_reliabilityView = convertView.findViewById(R.id.v_inverter_item_production_reliability);
                holder.com_reliabilityValue = (TextView) convertView.findViewById(R.id.tv_inverter_item_communication_reliability);
                holder.com_reliabilityView = convertView.findViewById(R.id.v_inverter_item_communication_reliability);
                holder.inverter_item_equivalent_hoursValue = (TextView) convertView.findViewById(R.id.tv_inverter_item_equivalent_hours);
                holder.inverter_item_equivalent_hoursView = convertView.findViewById(R.id.v_inverter_item_equivalent_hours);
                holder.total_countPowerValue = (TextView) convertView.findViewById(R.id.tv_inverter_total_count_power);
                holder.total_countPowerView = convertView.findViewById(R.id.v_inverter_total_count_power);
                holder.theory_power_reportValue = (TextView) convertView.findViewById(R.id.tv_theory_power_report);
                holder.theory_power_reportView = convertView.findViewById(R.id.v_theory_power_report);
                holder.electric_power_lossValue = (TextView) convertView.findViewById(R.id.tv_electric_power_loss);
                holder.electric_power_lossView = convertView.findViewById(R.id.v_electric_power_loss);
                convertView.setTag(holder);
            } else {
                holder = (InverterReportItemHolder) convertView.getTag();
            }
            // The name cell has no "-" fallback, unlike the KPI cells below.
            holder.tv_eq_name.setText(inverterReportKpiList.get(position).getInverterModel().getdName());
            // Null or empty values display as "-".
            if (TextUtils.isEmpty(inverterReportKpiList.get(position).getInverterModel().getProductPower())) {
                holder.powerGenerationValue.setText("-");
            } else {
                holder.powerGenerationValue.setText(inverterReportKpiList.get(position).getInverterModel().getProductPower());
            }
            if (TextUtils.isEmpty(inverterReportKpiList.get(position).getInverterModel().getInstalledCapacity())) {
                holder.installed_capacity_reportTitleValue.setText("-");
            } else {
                holder.installed_capacity_reportTitleValue.setText(inverterReportKpiList.get(position).getInverterModel().getInstalledCapacity());
            }
            //日统计独有的KPI
            if (TextUtils.isEmpty(inverterReportKpiList.get(position).getInverterModel().getTotalAop())) {
                holder.pro_reliabilityValue.setText("-");
            } else {
                holder.pro_reliabilityValue.setText(inverterReportKpiList.get(position).getInverterModel().getTotalAop());
            }
            if (TextUtils.isEmpty(inverterReportKpiList.get(position).getInverterModel().getYieldDeviation())) {
                holder.pro_deviationValue.setText("-");
            } else {
                holder.pro_deviationValue.setText(inverterReportKpiList.get(position).getInverterModel().getYieldDeviation());
            }
            if (TextUtils.isEmpty(inverterReportKpiList.get(position).getInverterModel().getAocRatio())) {
                holder.com_reliabilityValue.setText("-");
            } else {
                holder.com_reliabilityValue.setText(inverterReportKpiList.get(position).getInverterModel().getAocRatio());
            }
            if (TextUtils.isEmpty(inverterReportKpiList.get(position).getInverterModel().getAcPeakPower())) {
                holder.peak_ac_powerValue.setText("-");
            } else {
                holder.peak_ac_powerValue.setText(inverterReportKpiList.get(position).getInverterModel().getAcPeakPower());
            }
            if (TextUtils.isEmpty(inverterReportKpiList.get(position).getInverterModel().getDcPeakPower())) {
                holder.peak_dc_powerValue.setText("-");
            } else {
                holder.peak_dc_powerValue.setText(inverterReportKpiList.get(position).getInverterModel().getDcPeakPower());
            }
            if (TextUtils.isEmpty(inverterReportKpiList.get(position).getInverterModel().getInverterEfficiency())) {
                holder.inverter_conversion_efficiencyValue.setText("-");
            } else {
                holder.inverter_conversion_efficiencyValue.setText(inverterReportKpiList.get(position).getInverterModel().getInverterEfficiency());
            }
            if (TextUtils.isEmpty(inverterReportKpiList.get(position).getInverterModel().getStartupTime())) {
                holder.grid_connection_timeValue.setText("-");
            } else {
                holder.grid_connection_timeValue.setText(inverterReportKpiList.get(position).getInverterModel().getStartupTime());
            }
            if (TextUtils.isEmpty(inverterReportKpiList.get(position).getInverterModel().getPerpowerRatio())) {
                holder.inverter_item_equivalent_hoursValue.setText("-");
            } else {
                holder.inverter_item_equivalent_hoursValue.setText(inverterReportKpiList.get(position).getInverterModel().getPerpowerRatio());
            }
            if (TextUtils.isEmpty(inverterReportKpiList.get(position).getInverterModel().getTheoryPower())) {
                holder.theory_power_reportValue.setText("-");
            } else {
                holder.theory_power_reportValue.setText(inverterReportKpiList.get(position).getInverterModel().getTheoryPower());
            }
            if (TextUtils.isEmpty(inverterReportKpiList.get(position).getInverterModel().getTotalPower())) {
                holder.total_countPowerValue.setText("-");
            } else {
                holder.total_countPowerValue.setText(inverterReportKpiList.get(position).getInverterModel().getTotalPower());
            }
            if (TextUtils.isEmpty(inverterReportKpiList.get(position).getInverterModel().getPowerCuts())) {
                holder.electric_power_lossValue.setText("-");
            } else {
                holder.electric_power_lossValue.setText(inverterReportKpiList.get(position).getInverterModel().getPowerCuts());
            }
            LinkedList<Indicator> data;
            // The four day-only columns are shown on the day tab and hidden otherwise. The
            // indicator list for that period is picked at the same time.
            if (stateType == DAILY_STATISTICS) {
                holder.pro_deviationValue.setVisibility(View.VISIBLE);
                holder.pro_deviationView.setVisibility(View.VISIBLE);
                holder.pro_reliabilityValue.setVisibility(View.VISIBLE);
                holder.pro_reliabilityView.setVisibility(View.VISIBLE);
                holder.com_reliabilityValue.setVisibility(View.VISIBLE);
                holder.com_reliabilityView.setVisibility(View.VISIBLE);
                holder.total_countPowerValue.setVisibility(View.VISIBLE);
                holder.total_countPowerView.setVisibility(View.VISIBLE);
                data = inverterReportSortItemView.getDayDataLinkedList();
            } else if (stateType == MONTHLY_STATISTICS) {
                holder.pro_deviationValue.setVisibility(View.GONE);
                holder.pro_deviationView.setVisibility(View.GONE);
                holder.pro_reliabilityValue.setVisibility(View.GONE);
                holder.pro_reliabilityView.setVisibility(View.GONE);
                holder.com_reliabilityValue.setVisibility(View.GONE);
                holder.com_reliabilityView.setVisibility(View.GONE);
                holder.total_countPowerValue.setVisibility(View.GONE);
                holder.total_countPowerView.setVisibility(View.GONE);
                data = inverterReportSortItemView.getMonthDataList();
            } else {
                holder.pro_deviationValue.setVisibility(View.GONE);
                holder.pro_deviationView.setVisibility(View.GONE);
                holder.pro_reliabilityValue.setVisibility(View.GONE);
                holder.pro_reliabilityView.setVisibility(View.GONE);
                holder.com_reliabilityValue.setVisibility(View.GONE);
                holder.com_reliabilityView.setVisibility(View.GONE);
                holder.total_countPowerValue.setVisibility(View.GONE);
                holder.total_countPowerView.setVisibility(View.GONE);
                data = inverterReportSortItemView.getYearDataList();
            }
            // The indicator loop runs after the period defaults, so its checked flags take
            // precedence for any index present in the list. A null list leaves the period defaults
            // in place.
            if (data != null) {
                for (Indicator indicator : data) {
                    updateInverterReportAdapterItem(holder, indicator);
                }
            }
            // 背景色切换
            if (position % 2 == 0) {
                holder.contentBackground.setBackgroundResource(R.color.common_white);
            } else {
                holder.contentBackground.setBackgroundResource(R.color.hui_white);
            }
            return convertView;
        }

        /**
         * 逆变器报表的item
         *
         * @param holder
         * @param indicator
         */
        private void updateInverterReportAdapterItem(InverterReportItemHolder holder, Indicator indicator) {
            // Maps an indicator index to its column and shows or hides that column's value and
            // separator together, so the row keeps the same widths as the header. Indices not
            // listed here leave the row unchanged.
            int id = indicator.getIndex();
            switch (id) {
                // 装机容量
                case 2:
                    if (indicator.isChecked()) {
                        holder.installed_capacity_reportTitleValue.setVisibility(View.VISIBLE);
                        holder.installed_capacity_reportView.setVisibility(View.VISIBLE);
                    } else {
                        holder.installed_capacity_reportTitleValue.setVisibility(View.GONE);
                        holder.installed_capacity_reportView.setVisibility(View.GONE);
                    }
                    break;
                // 理论发电量
                case 3:
                    if (indicator.isChecked()) {
                        holder.theory_power_reportValue.setVisibility(View.VISIBLE);
                        holder.theory_power_reportView.setVisibility(View.VISIBLE);
                    } else {
                        holder.theory_power_reportValue.setVisibility(View.GONE);
                        holder.theory_power_reportView.setVisibility(View.GONE);
                    }
                    break;
                // 发电量
                case 4:
                    if (indicator.isChecked()) {
                        holder.powerGenerationValue.setVisibility(View.VISIBLE);
                        holder.powerGenerationView.setVisibility(View.VISIBLE);
                    } else {
                        holder.powerGenerationValue.setVisibility(View.GONE);
                        holder.powerGenerationView.setVisibility(View.GONE);
                    }
                    break;
                // 累计发电量
                case 5:
                    if (indicator.isChecked()) {
                        holder.total_countPowerView.setVisibility(View.VISIBLE);
                        holder.total_countPowerValue.setVisibility(View.VISIBLE);
                    } else {
                        holder.total_countPowerView.setVisibility(View.GONE);
                        holder.total_countPowerValue.setVisibility(View.GONE);
                    }
                    break;
                // 转换效率
                case 6:
                    if (indicator.isChecked()) {
                        holder.inverter_conversion_efficiencyView.setVisibility(View.VISIBLE);
                        holder.inverter_conversion_efficiencyValue.setVisibility(View.VISIBLE);
                    } else {
                        holder.inverter_conversion_efficiencyView.setVisibility(View.GONE);
                        holder.inverter_conversion_efficiencyValue.setVisibility(View.GONE);
                    }
                    break;
                // 等效发电时长
                case 7:
                    if (indicator.isChecked()) {
                        holder.inverter_item_equivalent_hoursView.setVisibility(View.VISIBLE);
                        holder.inverter_item_equivalent_hoursValue.setVisibility(View.VISIBLE);
                    } else {
                        holder.inverter_item_equivalent_hoursView.setVisibility(View.GONE);
                        holder.inverter_item_equivalent_hoursValue.setVisibility(View.GONE);
                    }
                    break;
                // 最大有功功率
                case 8:
                    if (indicator.isChecked()) {
                        holder.peak_ac_powerValue.setVisibility(View.VISIBLE);
                        holder.peak_ac_powerView.setVisibility(View.VISIBLE);
                    } else {
                        holder.peak_ac_powerValue.setVisibility(View.GONE);
                        holder.peak_ac_powerView.setVisibility(View.GONE);
                    }
                    break;
                // 最大直流功率
                case 9:
                    if (indicator.isChecked()) {
                        holder.peak_dc_powerValue.setVisibility(View.VISIBLE);
                        holder.peak_dc_powerView.setVisibility(View.VISIBLE);
                    } else {
                        holder.peak_dc_powerValue.setVisibility(View.GONE);
                        holder.peak_dc_powerView.setVisibility(View.GONE);
                    }
                    break;
                // 限电损失
                case 10:
                    if (indicator.isChecked()) {
                        holder.electric_power_lossView.setVisibility(View.VISIBLE);
                        holder.electric_power_lossValue.setVisibility(View.VISIBLE);
                    } else {
                        holder.electric_power_lossView.setVisibility(View.GONE);
                        holder.electric_power_lossValue.setVisibility(View.GONE);
                    }
                    break;
                // 产量偏差
                case 11:
                    if (indicator.isChecked()) {
                        holder.pro_deviationValue.setVisibility(View.VISIBLE);
                        holder.pro_deviationView.setVisibility(View.VISIBLE);
                    } else {
                        holder.pro_deviationValue.setVisibility(View.GONE);
                        holder.pro_deviationView.setVisibility(View.GONE);
                    }
                    break;
                // 并网时间
                case 12:
                    if (indicator.isChecked()) {
                        holder.grid_connection_timeValue.setVisibility(View.VISIBLE);
                        holder.grid_connection_timeView.setVisibility(View.VISIBLE);
                    } else {
                        holder.grid_connection_timeValue.setVisibility(View.GONE);
                        holder.grid_connection_timeView.setVisibility(View.GONE);
                    }
                    break;
                // 生产可靠性
                case 13:
                    if (indicator.isChecked()) {
                        holder.pro_reliabilityValue.setVisibility(View.VISIBLE);
                        holder.pro_reliabilityView.setVisibility(View.VISIBLE);
                    } else {
                        holder.pro_reliabilityValue.setVisibility(View.GONE);
                        holder.pro_reliabilityView.setVisibility(View.GONE);
                    }
                    break;
                // 通信可靠性
                case 14:
                    if (indicator.isChecked()) {
                        holder.com_reliabilityValue.setVisibility(View.VISIBLE);
                        holder.com_reliabilityView.setVisibility(View.VISIBLE);
                    } else {
                        holder.com_reliabilityValue.setVisibility(View.GONE);
                        holder.com_reliabilityView.setVisibility(View.GONE);
                    }
                    break;
                // 设备名称
                case 15:
                    if (indicator.isChecked()) {
                        holder.tv_eq_name.setVisibility(View.VISIBLE);
                        holder.tv_eq_nameView.setVisibility(View.VISIBLE);
                    } else {
                        holder.tv_eq_name.setVisibility(View.GONE);
                        holder.tv_eq_nameView.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }


        /**
         * Per-row view cache: for each KPI column, a value TextView and the separator View next to
         * it, toggled as a pair.
         */
        private class InverterReportItemHolder {
            LinearLayout contentBackground;
            TextView tv_eq_name;
            TextView installed_capacity_reportTitleValue;
            TextView powerGenerationValue;
            TextView pro_deviationValue;
            TextView inverter_conversion_efficiencyValue;
            TextView peak_ac_powerValue;
            TextView grid_connection_timeValue;
            TextView peak_dc_powerValue;
            TextView pro_reliabilityValue;
            TextView com_reliabilityValue;
            TextView inverter_item_equivalent_hoursValue;
            TextView total_countPowerValue;
            TextView theory_power_reportValue;
            TextView electric_power_lossValue;
            View installed_capacity_reportView;
            View powerGenerationView;
            View pro_deviationView;
            View inverter_conversion_efficiencyView;
            View peak_ac_powerView;
            View grid_connection_timeView;
            View peak_dc_powerView;
            View pro_reliabilityView;
            View com_reliabilityView;
            View inverter_item_equivalent_hoursView;
            View total_countPowerView;
            View theory_power_reportView;
            View electric_power_lossView;
            View tv_eq_nameView;
        }

    }


}
