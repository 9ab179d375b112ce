/*
 * Shows a station report screen with a combined bar-and-line chart above a two-part table. The
 * table's left list holds each row's time label and its right list holds one column per chosen
 * indicator. Picking a period radio button, pressing the back or forward arrow, or closing the
 * time picker all change checkId or selectedTime and end in requestReportData. That method sends a
 * KPI-list request and a chart request through ReportPresenter. Both answers return through
 * getReportData: list data fills the rows and rebuilds spinnerList, chart data is scaled and drawn
 * by generateData, and the loading dialog closes once both have arrived.
 */
package com.huawei.solar.view.report;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.report.Indicator;
import com.huawei.solar.bean.report.StationKpiChartList;
import com.huawei.solar.bean.report.StationReportKipInfos;
import com.huawei.solar.bean.report.StationReportKpiList;
import com.huawei.solar.bean.report.StationReportModel;
import com.huawei.solar.presenter.report.ReportPresenter;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.utils.TimeUtils;
import com.huawei.solar.utils.Utils;
import com.huawei.solar.utils.customview.DatePiker.DatePikerDialog;
import com.huawei.solar.utils.customview.LoadingDialog;
import com.huawei.solar.utils.log.L;
import com.huawei.solar.utils.mp.MPChartHelper;
import com.huawei.solar.view.CustomViews.MyHorizontalScrollView;
import com.huawei.solar.view.CustomViews.pickerview.TimePickerView;
import com.huawei.solar.view.CustomViews.pickerview.listener.OnDismissListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Serves as the radio group's period listener, as the IReportView that ReportPresenter calls back,
 * and as the click handler for the back and forward arrow images. onCreate must run before
 * onCreateView, and onCreateView before onResume, because each one uses fields the previous one
 * sets.
 */
public class ReportFragment extends Fragment implements RadioGroup.OnCheckedChangeListener, IReportView, View.OnClickListener
{

    private static final String TAG = "ReportFragment";

    /**
     * Each requestReportData call sets exactly one of these four to true, matching the period it
     * sends. initializeSpinnerList and setSpinnerList read them to choose the saved indicator
     * list, keyed by userId plus "day", "mothe", "year" or "years". All four are false until the
     * first request.
     */
    private boolean dateTime;
    private boolean motheTime;
    private boolean yearTime;
    private boolean yearsTime;

    private View rootView;
    private LoadingDialog loadingDialog;

    RadioButton radioDay, radioMonth, radioYear, radioTotal;
    private RadioGroup radioGroup;
    private ReportPresenter reportPresenter;
    /**
     * Indicator names come from the fragment_report_indicators string array. An Indicator's index
     * points into this array, and any index i above zero maps to position i - 1 in llReportList
     * and in each row holder's llReportListItem.
     */
    private String[] indicators;
    /**
     * Holds the current indicator choices. ReportActivity's popup receives this list, and both
     * adapters read it in getView. It is refilled in place with clear and addAll, so every holder
     * of the reference sees the same contents.
     */
    private LinkedList<Indicator> spinnerList;
    private ListView liftlistView, rightListView;
    private ReportAdapter adapter;
    /**
     * hasMeterList comes from the KPI-list answer and decides whether the index-14 indicator is
     * offered. hasMeter comes from the chart answer and picks the three-series chart over the
     * two-series one.
     */
    private boolean hasMeterList,hasMeter;
    /**
     * Set once in onCreate. The TextWatcher compares the shown period label against this value to
     * decide whether to hide the forward arrow.
     */
    private long nowTime;

    private ReportRightAdapter rightAdapter;
    private MyHorizontalScrollView title_horizontalScrollView, content_horizontalScrollView;
    private DatePikerDialog datePikerDialog;
    private LinearLayout ll_report_set;
    private RadioButton[] radioButtons;
    //定义为int形式,方便设定以什么方式开始,默认为天
    private int checkId = R.id.radio_day;

    /**
     * Read once in onCreate and used only as the prefix of the LocalData keys for saved indicator
     * lists. The request maps read the user id from LocalData again on each call.
     */
    private long userId;
    /**
     * The moment whose period is on screen. It is sent as statTime in both requests and formatted
     * into reportTimeShow according to checkId. A period switch does not reset it, so going from
     * day to month keeps the same moment and shows its month.
     */
    private long selectedTime;
    /**
     * Sent as statType in both requests and tested by ReportAdapter. It starts at 1, and the shown
     * code never assigns it again.
     */
    private int stateType = 1;

    private CombinedChart combineChart;
    private RelativeLayout rlReportTimeShow;
    private TextView rank_unit_2,
            tv_title,
            tv_left,
            report_tv_notion,
            report_yuan_xiangqing,
            report_power_unit_kwh,
            rankUnit,
            userPowerUnit,
            powerGenerationUnit,
            use_power_title;
    /**
     * The latest chart answer, replaced as a whole in getReportData. generateData and resetData
     * both redraw from it.
     */
    private StationKpiChartList stationKpiChartList;
    /**
     * Rows shared by both table adapters, which read them by the same position. The list is
     * cleared at the start of every request and filled when the list answer arrives.
     */
    private List<StationReportModel> stationReportKpiInfo;
    /**
     * Header column layouts in indicator order, filled by initLinearLayout.
     */
    private List<LinearLayout> llReportList;
    /**
     * barValues, usePower and lineValues hold the parsed chart answer, with Float.MIN_VALUE
     * marking each "-" entry. The wan-prefixed lists hold the same entries after division by the
     * unit multiple, and these are the values the chart receives.
     */
    private List<Float> lineValues, barValues, usePower, wanlineValues, wanBarValues, wanUserPower;
    private List<String> xAxisValues;
    public String[] days;
    /**
     * Currency symbol chosen in onCreateView. It is appended to the profit unit labels and passed
     * to the chart helper.
     */
    private String crrucyNuit;
    private final String[] months = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul",
            "Aug", "Sep", "Oct", "Nov", "Dec"};
    public String[] times = new String[24];
    private final String[] years = {"2011", "2012", "2013", "2014", "2015", "2016", "2017"};
    private LocalData localData;
    private TextView stateTypeName;
    private Spinner stateTypeSelect;
    /**
     * The builder and the three pickers are created lazily in showTimePickerView and kept for
     * reuse. Year and total share yearTimePickerView.
     */
    private TimePickerView.Builder builder;
    private TimePickerView dayTimePickerView,monthTimePickerView,yearTimePickerView;

    /**
     * Whole hours of the default zone's raw offset, sent as timeZone in every request.
     */
    private int timeZone;
    private TimeZone tz;

    /**
     * Returns a fragment with an empty argument bundle; no shown code reads any argument from it.
     */
    public static ReportFragment newInstance()
    {
        ReportFragment fragment = new ReportFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The chart holder and the row list are created before the presenter attaches, so
        // callbacks and adapters never find them null.
        stationKpiChartList = new StationKpiChartList();
        stationReportKpiInfo = new ArrayList<>();
        reportPresenter = new ReportPresenter();
        // Attaching here, before any view exists, means the presenter already holds this fragment
        // when onResume sends the first request.
        reportPresenter.onViewAttached(this);
        usePower = new ArrayList<>();

        xAxisValues = new ArrayList<>();
        //实际曲线
        wanlineValues = new ArrayList<>();
        //实际柱状
        wanBarValues = new ArrayList<>();
        //使用柱状
        wanUserPower = new ArrayList<>();
        // Every series list is created here because generateData clears them all before the first
        // chart answer can arrive.
        lineValues = new ArrayList<>();
        barValues = new ArrayList<>();
        wanBarValues = new ArrayList<>();
        wanUserPower = new ArrayList<>();

        // Built from getActivity(), which exists at this point in the fragment lifecycle.
        // showLoadingDialog and dissLoadingDialog both check it for null.
        loadingDialog = new LoadingDialog(getActivity());

        //时区
        tz = TimeZone.getDefault();
        // getRawOffset excludes daylight saving, and the integer division drops any part hour. For
        // example, 3,600,000 ms gives 1, while 19,800,000 ms gives 5 rather than 5.5.
        timeZone = (tz.getRawOffset()) / (1000 * 3600);
        Log.d(TAG, "onCreate: " + timeZone);

        // Every hard-coded index in initializeSpinnerList and toCheckMeter refers to a position in
        // this array.
        indicators = getContext().getResources().getStringArray(R.array.fragment_report_indicators);
        spinnerList = new LinkedList<>();
        llReportList = new ArrayList<>();

        localData = LocalData.getInstance();
        userId = localData.getUserId();

        // Both values start at the current moment, so the first report shows today and the forward
        // arrow starts hidden.
        nowTime = TimeUtils.getNowMills();
        selectedTime = System.currentTimeMillis();

    }


    @Override
    public void onResume()
    {
        super.onResume();

        // Runs on every resume, not only the first, and requests the current period and
        // selectedTime again. It needs title_horizontalScrollView, which exists only once
        // onCreateView has run.
        requestReportData(checkId);
        title_horizontalScrollView.scrollTo(0, 0);
    }

    @TargetApi(23)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Finds the views, sets up the labels, listeners and adapters, and draws the chart from
        // whatever chart data is already stored.
        rootView = inflater.inflate(R.layout.fragment_report, container, false);

        stateTypeName = (TextView) rootView.findViewById(R.id.tv_state_type);
        use_power_title = (TextView) rootView.findViewById(R.id.use_power_title);
        userPowerUnit = (TextView) rootView.findViewById(R.id.report_power_unit_kwh);
        //站点暂无全域数据
        report_tv_notion = (TextView) rootView.findViewById(R.id.report_tv_white_notion);
        report_yuan_xiangqing = (TextView) rootView.findViewById(R.id.report_yuan_xiangqing);
        rank_unit_2 = (TextView) rootView.findViewById(R.id.rank_unit_2);
        report_power_unit_kwh = (TextView) rootView.findViewById(R.id.report_power_unit_kwh);
        ll_report_set = (LinearLayout) rootView.findViewById(R.id.ll_report_set);
        powerGenerationUnit = (TextView) rootView.findViewById(R.id.power_generation_unit);
        rankUnit = (TextView) rootView.findViewById(R.id.rank_unit);

        imgRetreat = (ImageView) rootView.findViewById(R.id.imgRetreat);
        imgAdvance = (ImageView) rootView.findViewById(R.id.imgAdvance);
        iv_zidingyi = (ImageView) rootView.findViewById(R.id.iv_zidingyi);

        imgRetreat.setOnClickListener(this);
        imgAdvance.setOnClickListener(this);

        // The popup that edits the indicator choices belongs to the host activity. This cast
        // requires the fragment to sit in ReportActivity, and the popup receives the live
        // spinnerList itself.
        ll_report_set.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                //选择按钮
                ReportActivity reportActivity = (ReportActivity) getContext();
                reportActivity.setShowPopupWindow(spinnerList);
            }
        });

        // The stored currency code picks the symbol: "2" gives $, "3" gives ￥, "4" gives €, and
        // "5" gives ￡. Any other value, null included, falls back to ￥.
        String crrucy = LocalData.getInstance().getCrrucy();
        if ("2".equals(crrucy))
        {
            crrucyNuit = "$";
            rank_unit_2.setText(getString(R.string.profit) + "\n($)");
        }
        else if ("3".equals(crrucy))
        {
            crrucyNuit = "￥";
            rank_unit_2.setText(getString(R.string.profit) + "\n(￥)");
        }
        else if ("4".equals(crrucy))
        {
            crrucyNuit = "€";
            rank_unit_2.setText(getString(R.string.profit) + "\n(€)");
        }
        else if ("5".equals(crrucy))
        {
            crrucyNuit = "￡";
            rank_unit_2.setText(getString(R.string.profit) + "\n(￡)");
        }
        else{
            crrucyNuit = "￥";
            rank_unit_2.setText(getString(R.string.profit) + "\n(￥)");
        }

        // Must run before any call to initTiltIsShow, because that method indexes the list filled
        // here.
        initLinearLayout(rootView);
        title_horizontalScrollView = (MyHorizontalScrollView) rootView.findViewById(R.id.horizontalscrollview_title);
        content_horizontalScrollView = (MyHorizontalScrollView) rootView.findViewById(R.id.content_horsv);

        reportTimeShow = (TextView) rootView.findViewById(R.id.report_time_show);
        // checkId starts at radio_day, so the first label uses the day format.
        reportTimeShow.setText(Utils.getFormatTimeYYMMDD(selectedTime));
        // Keeps the forward arrow visible only while the label shows a period earlier than the one
        // containing nowTime. The check runs after every text change.
        reportTimeShow.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {

            }

            @Override
            public void afterTextChanged(Editable editable)
            {
                // For example, in month mode the arrow is hidden when the label equals nowTime
                // formatted as a month. A label for any earlier month shows the arrow again.
                switch (checkId)
                {
                    case R.id.radio_day:
                        if (Utils.getFormatTimeYYMMDD(nowTime).equals(editable.toString()))
                        {
                            imgAdvance.setVisibility(View.GONE);
                        }
                        else
                        {
                            imgAdvance.setVisibility(View.VISIBLE);
                        }
                        break;
                    case R.id.radio_month:
                        if (Utils.getFormatTimeYYYYMM(nowTime).equals(editable.toString()))
                        {
                            imgAdvance.setVisibility(View.GONE);
                        }
                        else
                        {
                            imgAdvance.setVisibility(View.VISIBLE);
                        }
                        break;
                    case R.id.radio_year:
                        if (Utils.getFormatTimeYYYY(nowTime).equals(editable.toString()))
                        {
                            imgAdvance.setVisibility(View.GONE);
                        }
                        else
                        {
                            imgAdvance.setVisibility(View.VISIBLE);
                        }
                        break;
                    // Total mode keeps a year-formatted label, the same as year mode, so it uses
                    // the same comparison.
                    case R.id.radio_total:
                        if (Utils.getFormatTimeYYYY(nowTime).equals(editable.toString()))
                        {
                            imgAdvance.setVisibility(View.GONE);
                        }
                        else
                        {
                            imgAdvance.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }
        });

        // Each scroll view is given the other through setmView. Elsewhere, scrollTo(0, 0) on the
        // title view resets the horizontal position after every new request.
        title_horizontalScrollView.setmView(content_horizontalScrollView);
        content_horizontalScrollView.setmView(title_horizontalScrollView);
        combineChart = (CombinedChart) rootView.findViewById(R.id.chart_line);
        rlReportTimeShow = (RelativeLayout) rootView.findViewById(R.id.rl_report_time_show);

        // The custom-time icon opens the picker that matches the current period mode.
        iv_zidingyi.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                showTimePickerView();
            }
        });


        liftlistView = (ListView) rootView.findViewById(R.id.lift_listview);
        rightListView = (ListView) rootView.findViewById(R.id.right_container_listview);
        // Both adapters read stationReportKpiInfo and spinnerList from this fragment, so each data
        // change has to notify both of them.
        adapter = new ReportAdapter();
        liftlistView.setAdapter(adapter);
        rightAdapter = new ReportRightAdapter();
        rightListView.setAdapter(rightAdapter);

        // Fills days with "1" up to the number of days in the current month, for example "1" to
        // "30" in a 30-day month.
        int count = getCurrentMonthDay();

        days = new String[count];
        for (int i = 0; i < days.length; i++)
        {
            days[i] = String.valueOf(i + 1);
        }

        // times ends up holding "0" to "23".
        for (int j = 0; j < times.length; j++)
        {
            times[j] = String.valueOf(j);
        }

        tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        tv_left = (TextView) rootView.findViewById(R.id.tv_left);
        tv_left.setVisibility(View.VISIBLE);
        tv_left.setText(getString(R.string.back));
        tv_left.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                getActivity().finish();
            }
        });
        tv_title.setText(getActivity().getResources().getString(R.string.capacity_report));
        radioGroup = (RadioGroup) rootView.findViewById(R.id.switch_icon);
        // The listener is set before any button is checked through the group, so every later check
        // runs onCheckedChanged.
        radioGroup.setOnCheckedChangeListener(this);

        radioDay = (RadioButton) rootView.findViewById(R.id.radio_day);
        radioMonth = (RadioButton) rootView.findViewById(R.id.radio_month);
        radioYear = (RadioButton) rootView.findViewById(R.id.radio_year);
        radioTotal = (RadioButton) rootView.findViewById(R.id.radio_total);
        // The array order (day, month, year, total) is the order argument that setRadioBackChange
        // expects.
        radioButtons = new RadioButton[]{radioDay, radioMonth, radioYear, radioTotal};

        // At this point stationKpiChartList is the object made in onCreate. The chart is drawn
        // only if that object already carries all three axes; otherwise generateData stops after
        // clearing its lists.
        generateData("day");

        return rootView;
    }

    /**
     * Adds 26 layouts in indicator order. Indicator index i shows or hides the layout at position
     * i - 1, so index 1 is installed capacity and index 26 is fulfilment ratio. The row holder's
     * llReportListItem must keep this same order, or the cells and headers will drift apart.
     */
    private void initLinearLayout(View rootView)
    {
        llReportList.add((LinearLayout) rootView.findViewById(R.id.ll_installed_capacity_report));
        llReportList.add((LinearLayout) rootView.findViewById(R.id.ll_radiation_report));
        llReportList.add((LinearLayout) rootView.findViewById(R.id.ll_horizontal_radiation));
        llReportList.add((LinearLayout) rootView.findViewById(R.id.ll_sunshine_hours));
        llReportList.add((LinearLayout) rootView.findViewById(R.id.ll_temperature));
        llReportList.add((LinearLayout) rootView.findViewById(R.id.ll_theory_Power_report));
        llReportList.add((LinearLayout) rootView.findViewById(R.id.ll_user_power));
        llReportList.add((LinearLayout) rootView.findViewById(R.id.ll_totle_power));
        llReportList.add((LinearLayout) rootView.findViewById(R.id.ll_plan_power));
        llReportList.add((LinearLayout) rootView.findViewById(R.id.ll_ongrid_power));
        llReportList.add((LinearLayout) rootView.findViewById(R.id.ll_perpower_ratio));
        llReportList.add((LinearLayout) rootView.findViewById(R.id.ll_buypower));
        llReportList.add((LinearLayout) rootView.findViewById(R.id.ll_powercuts));
        llReportList.add((LinearLayout) rootView.findViewById(R.id.ll_user_power_hu));
        llReportList.add((LinearLayout) rootView.findViewById(R.id.ll_powerseandproduchouse));
        llReportList.add((LinearLayout) rootView.findViewById(R.id.ll_pselfusepowerratio));
        llReportList.add((LinearLayout) rootView.findViewById(R.id.ll_poweruseandproducfactory));
        llReportList.add((LinearLayout) rootView.findViewById(R.id.ll_syfactoryuserd));
        llReportList.add((LinearLayout) rootView.findViewById(R.id.ll_synstatusepowerratio));
        llReportList.add((LinearLayout) rootView.findViewById(R.id.ll_acpeakpower));
        llReportList.add((LinearLayout) rootView.findViewById(R.id.ll_performanceratio));
        llReportList.add((LinearLayout) rootView.findViewById(R.id.ll_re_total_CO2_report));
        llReportList.add((LinearLayout) rootView.findViewById(R.id.ll_re_total_coal));
        llReportList.add((LinearLayout) rootView.findViewById(R.id.ll_reduction_total_tree));
        llReportList.add((LinearLayout) rootView.findViewById(R.id.ll_rank_unit));
        llReportList.add((LinearLayout) rootView.findViewById(R.id.ll_fulfilment_ratio));

    }


    /**
     * 根据图表数据生成折线图和柱状图
     *
     * @param date
     */
    private void generateData(String date)
    {
        // Rebuilds every series from stationKpiChartList and redraws the chart. The date argument
        // (day, month, year or years) is passed straight to MPChartHelper. All lists are cleared
        // first, so an answer shorter than the last one leaves no stale points.
        xAxisValues.clear();
        wanlineValues.clear();
        wanBarValues.clear();
        wanUserPower.clear();

        lineValues.clear();
        barValues.clear();
        usePower.clear();

        wanBarValues.clear();
        wanUserPower.clear();

        // Returns when any axis is missing or empty. In that case the chart, unit labels and the
        // no-data notice keep whatever they showed before.
        if (stationKpiChartList.getKpiChartList() == null ||
                stationKpiChartList.getKpiChartList().getxAxis() == null ||
                stationKpiChartList.getKpiChartList().getxAxis().size() == 0 ||
                stationKpiChartList.getKpiChartList().getyAxis() == null ||
                stationKpiChartList.getKpiChartList().getyAxis().size() == 0 ||
                stationKpiChartList.getKpiChartList().getY2Axis() == null ||
                stationKpiChartList.getKpiChartList().getY2Axis().size() == 0)
        {
            return;

        }

        //x  y  y2
        for (int i = 0; i < stationKpiChartList.getKpiChartList().getxAxis().size(); i++)
        {
            // Walks the x labels by index. yAxis must have at least two rows, and those rows and
            // y2Axis must be at least as long as xAxis. Text other than "-" goes through
            // Float.parseFloat, which throws NumberFormatException on anything non-numeric.
            xAxisValues.add(stationKpiChartList.getKpiChartList().getxAxis().get(i));

            if (!stationKpiChartList.getKpiChartList().getyAxis().get(0).get(i).equals("-"))
            {
                barValues.add(Float.parseFloat(stationKpiChartList.getKpiChartList().getyAxis().get(0).get(i)));
            }
            else
            {
                // Float.MIN_VALUE is the smallest positive float, 1.4E-45, not a negative number.
                // Later steps find these markers by == comparison. For example, the row ["5", "-",
                // "7"] becomes [5.0, 1.4E-45, 7.0].
                barValues.add(Float.MIN_VALUE);
            }

            if (!stationKpiChartList.getKpiChartList().getyAxis().get(1).get(i).equals("-"))
            {
                usePower.add(Float.parseFloat(stationKpiChartList.getKpiChartList().getyAxis().get(1).get(i)));
            }
            else
            {
                usePower.add(Float.MIN_VALUE);
            }

            if (!stationKpiChartList.getKpiChartList().getY2Axis().get(i).equals("-"))
            {
                lineValues.add(Float.parseFloat(stationKpiChartList.getKpiChartList().getY2Axis().get(i)));
            }
            else
            {
                lineValues.add(Float.MIN_VALUE);
            }

        }

        // Halves the label count on long axes. For example, 24 x values ask for 12 labels, while
        // 23 or fewer leave the chart's default in place.
        if (xAxisValues.size() > 23)
        {
            combineChart.getXAxis().setLabelCount(xAxisValues.size() / 2);
        }

        // The unit text comes from the largest line value. The earlier check guarantees the list
        // is not empty, so Collections.max cannot fail here. A marker wins only when every entry
        // is "-".
        String rankNumberUnit = Utils.getNumberUnit(Collections.max(lineValues), getContext());
        report_yuan_xiangqing.setText(rankNumberUnit + crrucyNuit);
        rankUnit.setText(getResources().getString(R.string.profit)+ "(" + rankNumberUnit + crrucyNuit + ")");
        for (int j = 0; j < lineValues.size(); j++)
        {
            if (lineValues.get(j) == Float.MIN_VALUE)
            {
                wanlineValues.add(lineValues.get(j));
            }
            else
            {
                // Only real values are divided; markers pass through unchanged so the chart helper
                // still sees exactly Float.MIN_VALUE. The divisor comes from Utils for the series
                // maximum, which keeps the values in step with the unit shown in rankNumberUnit.
                wanlineValues.add(lineValues.get(j) / Utils.getNumberUnitConversionMultiple(Collections.max(lineValues)));
            }
        }

        //获取单位目前用使用柱状图和曲线图中最大的那个转换单位
        float leftVlueMax = Collections.max(barValues) > Collections.max(usePower) ? Collections.max(barValues) : Collections.max(usePower);
        // Takes the larger of the two left-axis maxima so both bar series share one unit. For
        // example, a bar maximum of 800 and a usage maximum of 1200 give 1200, and both series are
        // divided by the multiple for 1200.
        String powerNumberUnit = Utils.getUnitConversionkWhUnit(leftVlueMax, getContext());
        userPowerUnit.setText(powerNumberUnit);


        // The yield and usage column titles carry the same unit as the chart's left axis.
        powerGenerationUnit.setText(getResources().getString(R.string.generating_capacity) + "(" + powerNumberUnit + ")");
        use_power_title.setText(getResources().getString(R.string.use_power_consumption_no) + "(" + powerNumberUnit + ")");
        // barValues and usePower gain one entry per x label, so they have the same length, and one
        // index is safe for both.
        for (int j = 0; j < barValues.size(); j++)
        {
            if (barValues.get(j) == Float.MIN_VALUE)
            {
                wanBarValues.add(barValues.get(j));
            }
            else
            {
                wanBarValues.add(barValues.get(j) / Utils.getNumberUnitConversionMultiple(leftVlueMax));
            }

            if (usePower.get(j) == Float.MIN_VALUE)
            {
                wanUserPower.add(usePower.get(j));
            }
            else
            {
                wanUserPower.add(usePower.get(j) / Utils.getNumberUnitConversionMultiple(leftVlueMax));
            }
        }



        // The three-series call takes bars, line and usage with labels in yield, rank, usage
        // order. The two-series call takes the line first, then the bars, with rank before yield.
        // Keep each argument list as it is when changing either call.
        if (hasMeter)
        {
            use_power_title.setVisibility(View.VISIBLE);
            //有智能电表
            //更新图表数据
            MPChartHelper.setCombineChartTwoLine(combineChart, xAxisValues, wanBarValues, wanlineValues,
                    wanUserPower, getString(R.string.yield), getString(R.string.rank), getString(R.string.use_power_consumption), date, rankNumberUnit, powerNumberUnit, crrucyNuit);
        }
        else
        {
            use_power_title.setVisibility(View.GONE);
            //没有智能电表
            //更新图表数据
            MPChartHelper.setCombineChart(combineChart, xAxisValues, wanlineValues, wanBarValues,
                    getString(R.string.rank), getString(R.string.yield), date, rankNumberUnit, powerNumberUnit, crrucyNuit);
        }

        //判断数组数值是不是全与标识相同
        HashSet hashSet = new HashSet(barValues);
        // The set holds one element only if every bar value is equal; if that value is the marker,
        // every entry was "-" and the notice is shown. For example, ["-", "-", "-"] gives the set
        // {1.4E-45}, which shows the notice.
        if (1 == hashSet.size() && barValues.get(0) == Float.MIN_VALUE)
        {
            report_tv_notion.setVisibility(View.VISIBLE);
        }
        else
        {
            report_tv_notion.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
    }


    //RadioButton选中的监听事件
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        // checkId is stored first because requestReportData, the TextWatcher and the later answers
        // all read it. The label is written after the request, so the TextWatcher sees the new
        // mode.
        checkId = checkedId;
        requestReportData(checkedId);
        title_horizontalScrollView.scrollTo(0, 0);
        switch (checkedId)
        {
            case R.id.radio_day:
                // Fills the chosen button's background with the shape that matches its position:
                // left corners for day, no corners for month and year, right corners for total.
                setRadioBackChange(0, R.drawable.shape_single_item_left_corner_fill);
                reportTimeShow.setText(Utils.getFormatTimeYYMMDD(selectedTime));
                break;
            case R.id.radio_month:
                setRadioBackChange(1, R.drawable.shape_single_item_non_corner_fill);
                reportTimeShow.setText(Utils.getFormatTimeYYYYMM(selectedTime));
                break;
            case R.id.radio_year:
                setRadioBackChange(2, R.drawable.shape_single_item_non_corner_fill);
                reportTimeShow.setText(Utils.getFormatTimeYYYY(selectedTime));
                break;
            case R.id.radio_total:
                setRadioBackChange(3, R.drawable.shape_single_item_right_corner_fill);
                reportTimeShow.setText(Utils.getFormatTimeYYYY(selectedTime));
                break;
        }
    }

    /**
     * Counts the answers that have arrived for the current request. requestReportData resets it to
     * 0, and getReportData closes the dialog when it reaches 2.
     */
    private int dataComeBack = 0;

    @Override
    public void requestReportData(int conditionId)
    {
        // Emptying the rows before the new answer arrives means the list answer appends to an
        // empty list rather than to the previous period's rows.
        stationReportKpiInfo.clear();
        dataComeBack = 0;
        Map<String, String> param = new HashMap<>();
        Map<String, String> paramChart = new HashMap<>();

        switch (conditionId)
        {
            // Both maps carry the same statType, userId, statDim, statTime and timeZone. The list
            // map also adds paging and sorting keys, and the chart map adds querySource. Each case
            // differs from the others only in statDim and in which period flag it sets.
            case R.id.radio_day:
                param.put("sIds", "");
                param.put("statType", String.valueOf(stateType));
                param.put("userId", String.valueOf(LocalData.getInstance().getUserId()));
                param.put("statDim", "2");
                param.put("statTime", String.valueOf(selectedTime));
                param.put("sort", "asc");
                param.put("page", "1");
                param.put("pageSize", "-1");
                param.put("orderBy", "kpiModel.fmtCollectTimeStr");
                param.put("timeZone", timeZone+"");

                paramChart.put("sIds", "");
                paramChart.put("statType", String.valueOf(stateType));
                paramChart.put("userId", String.valueOf(LocalData.getInstance().getUserId()));
                paramChart.put("statDim", "2");
                paramChart.put("statTime", String.valueOf(selectedTime));
                paramChart.put("timeZone", timeZone+"");
                paramChart.put("querySource", "1");

                // These flags are read when the list answer arrives, not now, so a period switch
                // between request and answer decides which saved indicator list is used.
                dateTime = true;
                motheTime = false;
                yearTime = false;
                yearsTime = false;
                break;
            case R.id.radio_month:
                param.put("sIds", "");
                param.put("statType", String.valueOf(stateType));
                param.put("userId", String.valueOf(LocalData.getInstance().getUserId()));
                param.put("statDim", "4");
                param.put("statTime", String.valueOf(selectedTime));
                param.put("sort", "asc");
                param.put("page", "1");
                param.put("pageSize", "-1");
                param.put("orderBy", "kpiModel.fmtCollectTimeStr");
                param.put("timeZone", timeZone+"");

                paramChart.put("sIds", "");
                paramChart.put("statType", String.valueOf(stateType));
                paramChart.put("userId", String.valueOf(LocalData.getInstance().getUserId()));
                paramChart.put("statDim", "4");
                paramChart.put("statTime", String.valueOf(selectedTime));
                paramChart.put("timeZone", timeZone+"");
                paramChart.put("querySource", "1");

                dateTime = false;
                motheTime = true;
                yearTime = false;
                yearsTime = false;
                break;
            case R.id.radio_year:
                param.put("sIds", "");
                param.put("statType", String.valueOf(stateType));
                param.put("userId", String.valueOf(LocalData.getInstance().getUserId()));
                param.put("statDim", "5");
                param.put("statTime", String.valueOf(selectedTime));
                param.put("sort", "asc");
                param.put("page", "1");
                param.put("pageSize", "-1");
                param.put("orderBy", "kpiModel.fmtCollectTimeStr");
                param.put("timeZone", timeZone+"");

                paramChart.put("sIds", "");
                paramChart.put("statType", String.valueOf(stateType));
                paramChart.put("userId", String.valueOf(LocalData.getInstance().getUserId()));
                paramChart.put("statDim", "5");
                paramChart.put("statTime", String.valueOf(selectedTime));
                paramChart.put("timeZone", timeZone+"");
                paramChart.put("querySource", "1");

                dateTime = false;
                motheTime = false;
                yearTime = true;
                yearsTime = false;
                break;
            case R.id.radio_total:
                param.put("sIds", "");
                param.put("statType", String.valueOf(stateType));
                param.put("userId", String.valueOf(LocalData.getInstance().getUserId()));
                param.put("statDim", "6");
                param.put("statTime", String.valueOf(selectedTime));
                param.put("pageSize", "-1");
                param.put("orderBy", "kpiModel.fmtCollectTimeStr");
                param.put("sort", "asc");
                param.put("page", "1");
                param.put("timeZone", timeZone+"");

                paramChart.put("sIds", "");
                paramChart.put("statType", String.valueOf(stateType));
                paramChart.put("userId", String.valueOf(LocalData.getInstance().getUserId()));
                paramChart.put("statDim", "6");
                paramChart.put("statTime", String.valueOf(selectedTime));
                paramChart.put("timeZone", timeZone+"");
                paramChart.put("querySource", "1");

                dateTime = false;
                motheTime = false;
                yearTime = false;
                yearsTime = true;
                break;
        }

        // showLoadingDialog does nothing when the dialog is already up, so repeated requests never
        // stack dialogs. It comes first: demo mode answers before the requests return.
        showLoadingDialog();

        // Both requests go out together, and the counter does not depend on which answer arrives
        // first.
        reportPresenter.doRequestKpiList(param);
        reportPresenter.doRequestKpiChart(paramChart);
    }

    /**
     * Matches by the item text equal to the name at index 14, not by the Indicator index. It
     * returns false on an empty list.
     */
    private boolean toCheckMeter(){
        boolean isExist = false;
        for (int i = 0;i<spinnerList.size();i++){
            if (indicators[14].equals(spinnerList.get(i).getItem())){
                isExist = true;
                break;
            }
        }

        return isExist;
    }


    /**
     * Handles both presenter answers. A list answer fills the table and rebuilds the indicator
     * choices; a chart answer stores the data and redraws the chart. Either one counts toward the
     * two answers that close the dialog.
     */
    @Override
    public void getReportData(BaseEntity data)
    {
        // A null answer closes the dialog at once and leaves the counter unchanged.
        if (data == null)
        {
            dissLoadingDialog();
        }
        else
        {
            if (data instanceof StationReportKpiList)
            {
                StationReportKpiList stationReportKpiList = (StationReportKpiList) data;
                //是否有智能电表
                hasMeterList = stationReportKpiList.isHasMeter();
                //报表指标数据
                List<StationReportKipInfos> stationReportKpiInfos = stationReportKpiList.getStationReportKpiInfoList();

                // With no rows the table stays empty, but the indicator list is still rebuilt
                // below so the header columns match the current period.
                if (stationReportKpiInfos == null || stationReportKpiInfos.size() == 0)
                {
                    L.d("","");
                }
                else
                {
                    for (int i = 0; i < stationReportKpiInfos.size(); i++)
                    {
                        stationReportKpiInfo.add(stationReportKpiInfos.get(i).getKpiModel());
                    }

                }
                // Uses the period flag from the last request and the hasMeterList value just read,
                // so it must follow that assignment.
                initializeSpinnerList();

                // getActivity() is null once the fragment is detached. The adapters are then left
                // as they are, but the counter still counts this answer.
                if (getActivity() != null)
                {
                    getActivity().runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            adapter.notifyDataSetChanged();
                            Utils.setListViewHeightBasedOnChildren(liftlistView);
                            rightAdapter.notifyDataSetChanged();
                            Utils.setListViewHeightBasedOnChildren(rightListView);
                        }
                    });
                }

                dataComeBack++;
            }
            else if (data instanceof StationKpiChartList)
            {
                // Replaces the stored chart data, so a later resetData redraws this answer.
                StationKpiChartList stationKpiChartList = (StationKpiChartList) data;
                this.stationKpiChartList = stationKpiChartList;
                //是否有智能电表
                hasMeter = stationKpiChartList.isHasMeter();
                // Chooses the date label from checkId at the moment the answer arrives.
                switch (checkId)
                {
                    case R.id.radio_day:
                        generateData("day");
                        break;
                    case R.id.radio_month:
                        generateData("month");
                        break;
                    case R.id.radio_year:
                        generateData("year");
                        break;
                    case R.id.radio_total:
                        generateData("years");
                        break;
                }

                dataComeBack++;
            }

            // For example, list then chart brings the counter from 0 to 1 and then to 2, which
            // closes the dialog; chart then list gives the same result.
            if (dataComeBack == 2){
                dissLoadingDialog();
            }

        }

    }

    /**
     * Closes the dialog and redraws the chart from the last stored chart data, using the label for
     * the current period.
     */
    @Override
    public void resetData()
    {
        dissLoadingDialog();
        switch (checkId)
        {
            case R.id.radio_day:
                generateData("day");
                break;
            case R.id.radio_month:
                generateData("month");
                break;
            case R.id.radio_year:
                generateData("year");
                break;
            case R.id.radio_total:
                generateData("years");
                break;
        }
    }

    /**
     * Gives the selected button the filled drawable passed in. Every other button gets the outline
     * shape for its position: left corners at 0, none at 1 and 2, right corners at 3.
     */
    private void setRadioBackChange(int order, int backGroundShape)
    {
        Drawable drawable = getResources().getDrawable(backGroundShape);
        for (int i = 0; i < radioButtons.length; i++)
        {
            if (i == order)
            {
                radioButtons[i].setBackground(drawable);
            }
            else
            {
                switch (i)
                {
                    case 0:
                        radioButtons[i].setBackground(getResources().getDrawable(R.drawable.shape_single_item_left_corner));
                        break;
                    case 1:
                        radioButtons[i].setBackground(getResources().getDrawable(R.drawable.shape_single_item_non_corner));
                        break;
                    case 2:
                        radioButtons[i].setBackground(getResources().getDrawable(R.drawable.shape_single_item_non_corner));
                        break;
                    case 3:
                        radioButtons[i].setBackground(getResources().getDrawable(R.drawable.shape_single_item_right_corner));
                        break;
                }
            }
        }
    }

    /**
     * These fields are assigned in onCreateView. reportTimeShow is read by onCheckedChanged,
     * onClick and the time picker.
     */
    private ImageView imgRetreat, imgAdvance, iv_zidingyi;
    public TextView reportTimeShow;

    /**
     * Calendar.add clamps the day to the length of the target month. For example, the 31st moved
     * one month into a 30-day month lands on the 30th. A year step of 12 months behaves the same
     * way on the 29th of February.
     */
    private static long addMonths(long time, int months)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.add(Calendar.MONTH, months);
        return calendar.getTimeInMillis();
    }

    /**
     * The arrows step selectedTime by one unit of the current period, then request, reset the
     * scroll and relabel in that order.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.imgRetreat:
                switch (checkId)
                {
                    case R.id.radio_day:
                        // Day steps one day of 24*60*60*1000 = 86,400,000 ms; month steps one
                        // calendar month, year and total twelve. Backward steps are applied only
                        // when the result is not after now.
                        long tempTime0 = TimeUtils.getMillis(selectedTime, -1, 24 * 60 * 60 * 1000);

                        // A backward step is kept only when it lands no later than the current
                        // moment. When it would not, nothing happens and no request is sent.
                        if (tempTime0 <= TimeUtils.getNowMills())
                        {
                            selectedTime = tempTime0;
                            requestReportData(checkId);
                            title_horizontalScrollView.scrollTo(0, 0);
                            reportTimeShow.setText(Utils.getFormatTimeYYMMDD(selectedTime));
                        }

                        break;
                    case R.id.radio_month:
                        // Month mode steps one calendar month through addMonths rather than a
                        // fixed number of milliseconds.
                        long tempTime1 = addMonths(selectedTime, -1);

                        if (tempTime1 <= TimeUtils.getNowMills())
                        {
                            selectedTime = tempTime1;
                            requestReportData(checkId);
                            title_horizontalScrollView.scrollTo(0, 0);
                            reportTimeShow.setText(Utils.getFormatTimeYYYYMM(selectedTime));
                        }

                        break;
                    case R.id.radio_year:
                        // Year and total modes both step twelve months, so the label changes by
                        // one year.
                        long tempTime2 = addMonths(selectedTime, -12);

                        if (tempTime2 <= TimeUtils.getNowMills())
                        {
                            selectedTime = tempTime2;
                            requestReportData(checkId);
                            title_horizontalScrollView.scrollTo(0, 0);
                            reportTimeShow.setText(Utils.getFormatTimeYYYY(selectedTime));
                        }

                        break;
                    case R.id.radio_total:
                        long tempTime3 = addMonths(selectedTime, -12);

                        if (tempTime3 <= TimeUtils.getNowMills())
                        {
                            selectedTime = tempTime3;
                            requestReportData(checkId);
                            title_horizontalScrollView.scrollTo(0, 0);
                            reportTimeShow.setText(Utils.getFormatTimeYYYY(selectedTime));
                        }

                        break;
                }
                break;
            case R.id.imgAdvance:
                switch (checkId)
                {
                    case R.id.radio_day:
                        // Forward steps never go past the present. For example, when the shown day
                        // is the current day, one day ahead exceeds now, so selectedTime becomes
                        // now and the same day is requested again.
                        long tempTime0 = TimeUtils.getMillis(selectedTime, 1, 24 * 60 * 60 * 1000);

                        if (tempTime0 <= TimeUtils.getNowMills())
                        {
                            selectedTime = tempTime0;
                            requestReportData(checkId);
                            title_horizontalScrollView.scrollTo(0, 0);
                            reportTimeShow.setText(Utils.getFormatTimeYYMMDD(selectedTime));
                        }
                        else
                        {
                            // Clamping still sends a request, so pressing forward on a period that
                            // ends later than now refreshes it at the current moment.
                            selectedTime = TimeUtils.getNowMills();
                            requestReportData(checkId);
                            title_horizontalScrollView.scrollTo(0, 0);
                            reportTimeShow.setText(Utils.getFormatTimeYYMMDD(selectedTime));
                        }

                        break;
                    case R.id.radio_month:
                        // For example, if selectedTime is on the 20th of last month and today is
                        // the 10th, one month ahead lies after now. It is clamped to now and the
                        // current month is shown.
                        long tempTime1 = addMonths(selectedTime, 1);

                        if (tempTime1 <= TimeUtils.getNowMills())
                        {
                            selectedTime = tempTime1;
                            requestReportData(checkId);
                            title_horizontalScrollView.scrollTo(0, 0);
                            reportTimeShow.setText(Utils.getFormatTimeYYYYMM(selectedTime));
                        }
                        else
                        {
                            selectedTime = TimeUtils.getNowMills();
                            requestReportData(checkId);
                            title_horizontalScrollView.scrollTo(0, 0);
                            reportTimeShow.setText(Utils.getFormatTimeYYYYMM(selectedTime));
                        }

                        break;
                    case R.id.radio_year:
                        long tempTime2 = addMonths(selectedTime, 12);

                        if (tempTime2 <= TimeUtils.getNowMills())
                        {
                            selectedTime = tempTime2;
                            requestReportData(checkId);
                            title_horizontalScrollView.scrollTo(0, 0);
                            reportTimeShow.setText(Utils.getFormatTimeYYYY(selectedTime));
                        }
                        else
                        {
                            selectedTime = TimeUtils.getNowMills();
                            requestReportData(checkId);
                            title_horizontalScrollView.scrollTo(0, 0);
                            reportTimeShow.setText(Utils.getFormatTimeYYYY(selectedTime));
                        }

                        break;
                    case R.id.radio_total:
                        long tempTime3 = addMonths(selectedTime, 12);

                        if (tempTime3 <= TimeUtils.getNowMills())
                        {
                            selectedTime = tempTime3;
                            requestReportData(checkId);
                            title_horizontalScrollView.scrollTo(0, 0);
                            reportTimeShow.setText(Utils.getFormatTimeYYYY(selectedTime));
                        }
                        else
                        {
                            selectedTime = TimeUtils.getNowMills();
                            requestReportData(checkId);
                            title_horizontalScrollView.scrollTo(0, 0);
                            reportTimeShow.setText(Utils.getFormatTimeYYYY(selectedTime));
                        }

                        break;
                }
                break;
        }
    }

    /**
     * Setting the day to 1 and rolling it back by one wraps the day within the same month, without
     * moving the month field, which gives the last day. In a 30-day month the result is 30.
     */
    public static int getCurrentMonthDay()
    {

        Calendar a = Calendar.getInstance();
        // 把日期设置为当月第一天
        a.set(Calendar.DATE, 1);
        // 日期回滚一天，也就是最后一天
        a.roll(Calendar.DATE, -1);
        int maxDate = a.get(Calendar.DATE);

        return maxDate;

    }


    /**
     * Left table list: one row per element of stationReportKpiInfo, showing only the time label.
     */
    class ReportAdapter extends BaseAdapter
    {
        @Override
        public int getCount()
        {
            return stationReportKpiInfo.size();
        }

        @Override
        public Object getItem(int position)
        {
            return stationReportKpiInfo.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // Standard view holder reuse: a new row is inflated only when convertView is null, and
            // the holder is kept as the view's tag.
            StationReportModel stationReportModel = stationReportKpiInfo.get(position);
            ViewHolder holder;
            if (convertView == null)
            {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.report_listview_item, parent, false);
                holder.stationName = (TextView) convertView.findViewById(R.id.tv_station_name);

                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
            }

            // With stateType 1 the label is built from fmtCollectTimeStr according to checkId;
            // with 2 the row is only logged.
            if (stateType == 1)
            {
                String fmtCollectTimeStr = stationReportModel.getFmtCollectTimeStr();
                if (fmtCollectTimeStr != null)
                {
                    switch (checkId)
                    {
                        case R.id.radio_day:
                            // Day mode shows the part after the single space. For example, "A B"
                            // shows "B". A value without exactly one space leaves the label unset
                            // on this pass.
                            String[] split = fmtCollectTimeStr.split(" ");
                            if (split.length == 2)
                            {
                                holder.stationName.setText(split[1]);
                            }
                            break;
                        case R.id.radio_month:
                            holder.stationName.setText(fmtCollectTimeStr);
                            break;
                        case R.id.radio_year:
                            holder.stationName.setText(fmtCollectTimeStr);
                            break;
                        case R.id.radio_total:
                            holder.stationName.setText(fmtCollectTimeStr);
                            break;
                    }
                }

            }
            else if (stateType == 2)
            {
                L.d("","");
            }

            return convertView;
        }

        class ViewHolder
        {
            TextView stationName;

        }
    }

    /**
     * Right table list: one row per element of stationReportKpiInfo, with one cell per indicator
     * column. Cells are shown or hidden by the same rule the header uses.
     */
    class ReportRightAdapter extends BaseAdapter
    {
        @Override
        public int getCount()
        {
            return stationReportKpiInfo.size();
        }

        @Override
        public Object getItem(int position)
        {
            return stationReportKpiInfo.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            StationReportModel stationReportModel = stationReportKpiInfo.get(position);
            RightViewHolder holder;
            if (convertView == null)
            {
                holder = new RightViewHolder();
                // The cell layouts are added to llReportListItem in the same order as
                // llReportList. That shared order is what lets position i - 1 mean indicator i in
                // both places.
                holder.llReportListItem = new ArrayList<>();

                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.report_listview_item_right, parent, false);
                holder.tvCapacity = (TextView) convertView.findViewById(R.id.tv_installed_capacity_item);
                holder.tvRadiation = (TextView) convertView.findViewById(R.id.tv_radiation_report_item);
                holder.tvHorizontalRadiation = (TextView) convertView.findViewById(R.id.tv_horizontal_radiation_item);
                holder.tvSunshineHours = (TextView) convertView.findViewById(R.id.tv_sunshine_hours_item);
                holder.tvTemperature = (TextView) convertView.findViewById(R.id.tv_temperature_item);
                holder.tvTheoryPower = (TextView) convertView.findViewById(R.id.tv_theory_power_report_item);
                holder.tvPower = (TextView) convertView.findViewById(R.id.tv_power_item);
                holder.tvTotlePower = (TextView) convertView.findViewById(R.id.tv_totle_power_item);
                holder.tvPlanPower = (TextView) convertView.findViewById(R.id.tv_plan_power_item);
                holder.tvOngridPower = (TextView) convertView.findViewById(R.id.tv_ongrid_power_item);
                holder.tvPerpowerRatio = (TextView) convertView.findViewById(R.id.tv_perpower_ratio_report_item);
                holder.tvBuypower = (TextView) convertView.findViewById(R.id.tv_buypower_report_item);
                holder.tvPowercuts = (TextView) convertView.findViewById(R.id.tv_powercuts_report_item);
                holder.tvUserPower = (TextView) convertView.findViewById(R.id.user_power_tv_item);
                holder.tvPowerseandproduchouse = (TextView) convertView.findViewById(R.id.tv_powerseandproduchouse_report_item);
                holder.tvSelfusepowerratio = (TextView) convertView.findViewById(R.id.tv_selfusepowerratio_report_item);
                holder.llPoweruseandproducfactory = (TextView) convertView.findViewById(R.id.tv_poweruseandproducfactory_report_item);
                holder.tvSyfactoryuserd = (TextView) convertView.findViewById(R.id.tv_syfactoryuserd_report_item);
                holder.tvSynstatusepowerratio = (TextView) convertView.findViewById(R.id.tv_synstatusepowerratio_report_item);
                holder.tvAcpeakpower = (TextView) convertView.findViewById(R.id.tv_acpeakpower_report_item);
                holder.tvPerformanceratio = (TextView) convertView.findViewById(R.id.tv_performanceratio_report_item);
                holder.tvReTotalCO2 = (TextView) convertView.findViewById(R.id.tv_re_total_CO2_report_item);
                holder.tvReTotalCoal = (TextView) convertView.findViewById(R.id.tv_re_total_coal_report_item);
                holder.tvReTotalTree = (TextView) convertView.findViewById(R.id.tv_reduction_total_tree_item);
                holder.tvrankUnit = (TextView) convertView.findViewById(R.id.rank_unit_2_item);

                holder.tvFulRatio = (TextView) convertView.findViewById(R.id.tv_fulfilment_ratio_item);


                holder.llInCapacityItem = (LinearLayout) convertView.findViewById(R.id.ll_installed_capacity_item);
                holder.llReportListItem.add(holder.llInCapacityItem);
                holder.llRadiationItem = (LinearLayout) convertView.findViewById(R.id.ll_radiation_item);
                holder.llReportListItem.add(holder.llRadiationItem);
                holder.llHorizonRadiationItem = (LinearLayout) convertView.findViewById(R.id.ll_horizontal_radiation_item);
                holder.llReportListItem.add(holder.llHorizonRadiationItem);
                holder.llSunshineItem = (LinearLayout) convertView.findViewById(R.id.ll_sunshine_hours_item);
                holder.llReportListItem.add(holder.llSunshineItem);
                holder.llTemperatureItem = (LinearLayout) convertView.findViewById(R.id.ll_temperature_item);
                holder.llReportListItem.add(holder.llTemperatureItem);

                holder.llTheoryPowerItem = (LinearLayout) convertView.findViewById(R.id.ll_theory_power_report_item);
                holder.llReportListItem.add(holder.llTheoryPowerItem);
                holder.llUserPowerItem = (LinearLayout) convertView.findViewById(R.id.ll_user_power_item);
                holder.llReportListItem.add(holder.llUserPowerItem);
                holder.llTotlePowerItem = (LinearLayout) convertView.findViewById(R.id.ll_totle_power_item);
                holder.llReportListItem.add(holder.llTotlePowerItem);
                holder.llPlanPowerItem = (LinearLayout) convertView.findViewById(R.id.ll_plan_power_item);
                holder.llReportListItem.add(holder.llPlanPowerItem);
                holder.llOngridPowerItem = (LinearLayout) convertView.findViewById(R.id.ll_ongrid_power_item);
                holder.llReportListItem.add(holder.llOngridPowerItem);

                holder.llPerpowerRatioItem = (LinearLayout) convertView.findViewById(R.id.ll_perpower_ratio_item);
                holder.llReportListItem.add(holder.llPerpowerRatioItem);

                holder.llBuypowerItem = (LinearLayout) convertView.findViewById(R.id.ll_buypower_report_item);
                holder.llReportListItem.add(holder.llBuypowerItem);

                holder.llPowercutsItem = (LinearLayout) convertView.findViewById(R.id.ll_powercuts_report_item);
                holder.llReportListItem.add(holder.llPowercutsItem);
                holder.llUserPowerHuItem = (LinearLayout) convertView.findViewById(R.id.ll_user_power_hu_item);
                holder.llReportListItem.add(holder.llUserPowerHuItem);

                holder.llPowerSeandProducHouseItem = (LinearLayout) convertView.findViewById(R.id.ll_powerseandproduchouse_report_item);
                holder.llReportListItem.add(holder.llPowerSeandProducHouseItem);

                holder.llpselfusepowerratioItem = (LinearLayout) convertView.findViewById(R.id.ll_pselfusepowerratio_report_item);
                holder.llReportListItem.add(holder.llpselfusepowerratioItem);

                holder.llpoweruseandproducfactoryItem = (LinearLayout) convertView.findViewById(R.id.ll_poweruseandproducfactory_report_item);
                holder.llReportListItem.add(holder.llpoweruseandproducfactoryItem);

                holder.llsyfactoryuserdItem = (LinearLayout) convertView.findViewById(R.id.ll_syfactoryuserd_item);
                holder.llReportListItem.add(holder.llsyfactoryuserdItem);

                holder.llsynstatusepowerratioItem = (LinearLayout) convertView.findViewById(R.id.ll_synstatusepowerratio_item);
                holder.llReportListItem.add(holder.llsynstatusepowerratioItem);
                holder.llacpeakpowerItem = (LinearLayout) convertView.findViewById(R.id.ll_acpeakpower_item);
                holder.llReportListItem.add(holder.llacpeakpowerItem);

                holder.llperformanceratioItem = (LinearLayout) convertView.findViewById(R.id.ll_performanceratio_item);
                holder.llReportListItem.add(holder.llperformanceratioItem);

                holder.llReTotalCO2Item = (LinearLayout) convertView.findViewById(R.id.ll_re_total_CO2_item);
                holder.llReportListItem.add(holder.llReTotalCO2Item);
                holder.llReTotalCoalItem = (LinearLayout) convertView.findViewById(R.id.ll_re_total_coal_item);
                holder.llReportListItem.add(holder.llReTotalCoalItem);
                holder.llReTotalTreeItem = (LinearLayout) convertView.findViewById(R.id.ll_reduction_total_tree_item);
                holder.llReportListItem.add(holder.llReTotalTreeItem);

                holder.llRankUnitItem = (LinearLayout) convertView.findViewById(R.id.ll_rank_unit_2_item);
                holder.llReportListItem.add(holder.llRankUnitItem);

                holder.llFulRatioItem = (LinearLayout) convertView.findViewById(R.id.ll_fulfilment_ratio_item);
                holder.llReportListItem.add(holder.llFulRatioItem);

                convertView.setTag(holder);
            }
            else
            {
                holder = (RightViewHolder) convertView.getTag();
            }

            // Both fill methods run on every bind, so each cell's text is rewritten for the
            // recycled view.
            initApiOne(holder, stationReportModel);
            initApiTwo(holder, stationReportModel);

            //初始化布局状态
            for (int i = 1; i < indicators.length; i++)
            {
                // Uses the same scan as initTiltIsShow, so each cell's visibility matches its
                // header column. A reused row is updated whenever the indicator choices change and
                // the adapter is notified.
                for (int j = 1; j < spinnerList.size(); j++)
                {
                    if (spinnerList.get(j).getIndex() == i && spinnerList.get(j).isChecked())
                    {
                        holder.llReportListItem.get(i - 1).setVisibility(View.VISIBLE);
                        break;
                    }
                    else
                    {
                        holder.llReportListItem.get(i - 1).setVisibility(View.GONE);
                    }
                }
            }

            return convertView;
        }

        /**
         * Fills the first thirteen cells. For each, an empty or null string gives blank text;
         * otherwise the text is parsed with Double.valueOf and passed to Utils.round with 3, with
         * the scale given in every call.
         */
        private void initApiOne(RightViewHolder holder, StationReportModel stationReportModel)
        {
            if (!TextUtils.isEmpty(stationReportModel.getInstalledCapacity()))
            {
                // Double.valueOf throws NumberFormatException for text that is not a number, so
                // each field must be empty or numeric.
                holder.tvCapacity.setText(Utils.round(Double.valueOf(stationReportModel.getInstalledCapacity()), 3));
            }
            else
            {
                holder.tvCapacity.setText("");
            }

            if (!TextUtils.isEmpty(stationReportModel.getRadiationIntensity()))
            {
                holder.tvRadiation.setText(Utils.round(Double.valueOf(stationReportModel.getRadiationIntensity()), 3));
            }
            else
            {
                holder.tvRadiation.setText("");
            }

            if (!TextUtils.isEmpty(stationReportModel.getHorizontalRadiation()))
            {
                holder.tvHorizontalRadiation.setText(Utils.round(Double.valueOf(stationReportModel.getHorizontalRadiation()), 3));
            }
            else
            {
                holder.tvHorizontalRadiation.setText("");
            }

            if (!TextUtils.isEmpty(stationReportModel.getSunshineHours()))
            {
                holder.tvSunshineHours.setText(Utils.round(Double.valueOf(stationReportModel.getSunshineHours()), 3));
            }
            else
            {
                holder.tvSunshineHours.setText("");
            }

            if (!TextUtils.isEmpty(stationReportModel.getTemperature()))
            {
                holder.tvTemperature.setText(Utils.round(Double.valueOf(stationReportModel.getTemperature()), 3));
            }
            else
            {
                holder.tvTemperature.setText("");
            }

            if (!TextUtils.isEmpty(stationReportModel.getTheoryPower()))
            {
                holder.tvTheoryPower.setText(Utils.round(Double.valueOf(stationReportModel.getTheoryPower()), 3));
            }
            else
            {
                holder.tvTheoryPower.setText("");
            }

            if (!TextUtils.isEmpty(stationReportModel.getProductPower()))
            {
                holder.tvPower.setText(Utils.round(Double.valueOf(stationReportModel.getProductPower()), 3));
            }
            else
            {
                holder.tvPower.setText("");
            }

            if (!TextUtils.isEmpty(stationReportModel.getPlanPower()))
            {
                holder.tvPlanPower.setText(Utils.round(Double.valueOf(stationReportModel.getPlanPower()), 3));
            }
            else
            {
                holder.tvPlanPower.setText("");
            }

            if (!TextUtils.isEmpty(stationReportModel.getTotalPower()))
            {
                holder.tvTotlePower.setText(Utils.round(Double.valueOf(stationReportModel.getTotalPower()), 3));
            }
            else
            {
                holder.tvTotlePower.setText("");
            }

            if (!TextUtils.isEmpty(stationReportModel.getOnGridPower()))
            {
                holder.tvOngridPower.setText(Utils.round(Double.valueOf(stationReportModel.getOnGridPower()), 3));
            }
            else
            {
                holder.tvOngridPower.setText("");
            }

            if (!TextUtils.isEmpty(stationReportModel.getPerpowerRatio()))
            {
                holder.tvPerpowerRatio.setText(Utils.round(Double.valueOf(stationReportModel.getPerpowerRatio()), 3));
            }
            else
            {
                holder.tvPerpowerRatio.setText("");
            }

            if (!TextUtils.isEmpty(stationReportModel.getBuyPower()))
            {
                holder.tvBuypower.setText(Utils.round(Double.valueOf(stationReportModel.getBuyPower()), 3));
            }
            else
            {
                holder.tvBuypower.setText("");
            }

            if (!TextUtils.isEmpty(stationReportModel.getPowerCuts()))
            {
                holder.tvPowercuts.setText(Utils.round(Double.valueOf(stationReportModel.getPowerCuts()), 3));
            }
            else
            {
                holder.tvPowercuts.setText("");
            }


        }

        /**
         * Fills the remaining thirteen cells with the same blank-or-rounded rule as initApiOne.
         */
        private void initApiTwo(RightViewHolder holder, StationReportModel stationReportModel)
        {
            if (!TextUtils.isEmpty(stationReportModel.getPowerHouseUse()))
            {
                holder.tvUserPower.setText(Utils.round(Double.valueOf(stationReportModel.getPowerHouseUse()), 3));
            }
            else
            {
                holder.tvUserPower.setText("");
            }

            if (!TextUtils.isEmpty(stationReportModel.getPowerUseAndProducHouse()))
            {
                holder.tvPowerseandproduchouse.setText(Utils.round(Double.valueOf(stationReportModel.getPowerUseAndProducHouse()), 3));
            }
            else
            {
                holder.tvPowerseandproduchouse.setText("");
            }

            if (!TextUtils.isEmpty(stationReportModel.getSelfUsePowerRatio()))
            {
                holder.tvSelfusepowerratio.setText(Utils.round(Double.valueOf(stationReportModel.getSelfUsePowerRatio()), 3));
            }
            else
            {
                holder.tvSelfusepowerratio.setText("");
            }

            if (!TextUtils.isEmpty(stationReportModel.getPowerUseAndProducFactory()))
            {
                // Despite its ll prefix, this holder field is a TextView, found by the
                // tv_poweruseandproducfactory id.
                holder.llPoweruseandproducfactory.setText(Utils.round(Double.valueOf(stationReportModel.getPowerUseAndProducFactory()), 3));
            }
            else
            {
                holder.llPoweruseandproducfactory.setText("");
            }

            if (!TextUtils.isEmpty(stationReportModel.getSyFactoryUserd()))
            {
                holder.tvSyfactoryuserd.setText(Utils.round(Double.valueOf(stationReportModel.getSyFactoryUserd()), 3));
            }
            else
            {
                holder.tvSyfactoryuserd.setText("");
            }

            if (!TextUtils.isEmpty(stationReportModel.getSynStatUsePowerRatio()))
            {
                holder.tvSynstatusepowerratio.setText(Utils.round(Double.valueOf(stationReportModel.getSynStatUsePowerRatio()), 3));
            }
            else
            {
                holder.tvSynstatusepowerratio.setText("");
            }

            if (!TextUtils.isEmpty(stationReportModel.getAcPeakPower()))
            {
                holder.tvAcpeakpower.setText(Utils.round(Double.valueOf(stationReportModel.getAcPeakPower()), 3));
            }
            else
            {
                holder.tvAcpeakpower.setText("");
            }

            if (!TextUtils.isEmpty(stationReportModel.getPerformanceRatio()))
            {
                holder.tvPerformanceratio.setText(Utils.round(Double.valueOf(stationReportModel.getPerformanceRatio()), 3));
            }
            else
            {
                holder.tvPerformanceratio.setText("");
            }

            if (!TextUtils.isEmpty(stationReportModel.getReductionTotalCO2()))
            {
                holder.tvReTotalCO2.setText(Utils.round(Double.valueOf(stationReportModel.getReductionTotalCO2()), 3));
            }
            else
            {
                holder.tvReTotalCO2.setText("");
            }

            if (!TextUtils.isEmpty(stationReportModel.getReductionTotalCoal()))
            {
                holder.tvReTotalCoal.setText(Utils.round(Double.valueOf(stationReportModel.getReductionTotalCoal()), 3));
            }
            else
            {
                holder.tvReTotalCoal.setText("");
            }

            if (!TextUtils.isEmpty(stationReportModel.getReductionTotalTree()))
            {
                holder.tvReTotalTree.setText(Utils.round(Double.valueOf(stationReportModel.getReductionTotalTree()), 3));
            }
            else
            {
                holder.tvReTotalTree.setText("");
            }

            if (!TextUtils.isEmpty(stationReportModel.getPowerProfit()))
            {
                // The profit cell takes its value from getPowerProfit.
                holder.tvrankUnit.setText(Utils.round(Double.valueOf(stationReportModel.getPowerProfit()), 3));
            }
            else
            {
                holder.tvrankUnit.setText("");
            }

            if (!TextUtils.isEmpty(stationReportModel.getFulfilmentRatio()))
            {
                holder.tvFulRatio.setText(Utils.round(Double.valueOf(stationReportModel.getFulfilmentRatio()), 3));
            }
            else
            {
                holder.tvFulRatio.setText("");
            }

        }

        /**
         * Keeps each cell's TextView for text and its enclosing LinearLayout for visibility. The
         * layouts are also kept in llReportListItem in indicator order.
         */
        class RightViewHolder
        {
            TextView tvCapacity;
            TextView tvRadiation;
            TextView tvHorizontalRadiation;
            TextView tvSunshineHours;
            TextView tvTemperature;
            TextView tvTheoryPower;
            TextView tvPower;
            TextView tvTotlePower;
            TextView tvPlanPower;
            TextView tvOngridPower;
            TextView tvBuypower;
            TextView tvPowercuts;
            TextView tvUserPower;
            TextView tvPowerseandproduchouse;
            TextView tvSelfusepowerratio;
            TextView llPoweruseandproducfactory;
            TextView tvSyfactoryuserd;
            TextView tvSynstatusepowerratio;
            TextView tvAcpeakpower;
            TextView tvPerformanceratio;
            TextView tvReTotalCO2;
            TextView tvReTotalCoal;
            TextView tvReTotalTree;
            TextView tvrankUnit;
            TextView tvPerpowerRatio;
            TextView tvFulRatio;

            LinearLayout llInCapacityItem;
            LinearLayout llRadiationItem;
            LinearLayout llSunshineItem;
            LinearLayout llHorizonRadiationItem;
            LinearLayout llTemperatureItem;

            LinearLayout llTheoryPowerItem;
            LinearLayout llUserPowerItem;
            LinearLayout llTotlePowerItem;
            LinearLayout llPlanPowerItem;
            LinearLayout llOngridPowerItem;

            LinearLayout llPerpowerRatioItem;
            LinearLayout llBuypowerItem;
            LinearLayout llPowercutsItem;
            LinearLayout llUserPowerHuItem;
            LinearLayout llPowerSeandProducHouseItem;
            LinearLayout llpselfusepowerratioItem;
            LinearLayout llpoweruseandproducfactoryItem;
            LinearLayout llsyfactoryuserdItem;
            LinearLayout llsynstatusepowerratioItem;
            LinearLayout llacpeakpowerItem;
            LinearLayout llperformanceratioItem;
            LinearLayout llReTotalCO2Item;
            LinearLayout llReTotalCoalItem;
            LinearLayout llReTotalTreeItem;
            LinearLayout llRankUnitItem;
            LinearLayout llFulRatioItem;


            List<LinearLayout> llReportListItem;

        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Pending presenter tasks are cancelled before the view is detached.
        reportPresenter.getModel().cancelAllTask();
        reportPresenter.onViewDetached();
    }

    /**
     * Shows the dialog only when one exists and is not already showing.
     */
    public void showLoadingDialog()
    {
        if (loadingDialog != null)
        {
            if (!loadingDialog.isShowing())
            {
                loadingDialog.show();
            }
        }
    }

    /**
     * Closes the dialog only when one exists and is showing, so repeated calls from the answers
     * and from resetData are harmless.
     */
    public void dissLoadingDialog()
    {
        if (loadingDialog != null)
        {
            if (loadingDialog.isShowing())
            {
                loadingDialog.dismiss();
            }
        }
    }

    //设置spinnerlist,并更新tilt
    //用于显示指标时调用
    public void setSpinnerList(LinkedList<Indicator> spinnerList, boolean isNotifyDataSetChanged)
    {
        //先清理数据再加入
        if (this.spinnerList != null)
        {
            // Copying into the existing list keeps the reference held by the adapters and the
            // popup valid.
            this.spinnerList.clear();
            this.spinnerList.addAll(spinnerList);
        }
        else
        {
            this.spinnerList = spinnerList;
        }

        // When asked, updates the header columns now and refreshes both lists on the UI thread so
        // cells follow the new choices.
        if (isNotifyDataSetChanged)
        {

            initTiltIsShow();

            if (getActivity() != null)
            {
                getActivity().runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        adapter.notifyDataSetChanged();
                        Utils.setListViewHeightBasedOnChildren(liftlistView);
                        rightAdapter.notifyDataSetChanged();
                        Utils.setListViewHeightBasedOnChildren(rightListView);
                    }
                });
            }

        }

        // The list passed in is stored under the key for the period of the last request, whatever
        // the refresh flag. Before any request all flags are false and nothing is stored.
        if (dateTime)
        {
            localData.setDateDataList(userId + "day", spinnerList);
        }
        else if (motheTime)
        {
            localData.setMotheDataList(userId + "mothe", spinnerList);
        }
        else if (yearTime)
        {
            localData.setYearDataList(userId + "year", spinnerList);
        }
        else if (yearsTime)
        {
            localData.setYearsDataList(userId + "years", spinnerList);
        }
    }

    //初始化spinnerlist
    //用于第一次进入时调用
    public void initializeSpinnerList()
    {
        // Rebuilds the choices for the period of the last request. A saved list for this user and
        // period is used as is; only when none exists, or it is empty, are the built-in defaults
        // created. The index-14 indicator is then added or removed according to hasMeterList.
        spinnerList.clear();

        if (dateTime)
        {
            LinkedList<Indicator> mIndicatorsDayList = localData.getDateDataList(userId + "day");
            if (mIndicatorsDayList == null || mIndicatorsDayList.size() == 0)
            {
                for (int i = 0; i < indicators.length; i++)
                {
                    // The day defaults offer indices 0, 2, 3, 5, 6, 7, 10 and 25, with 7, 10 and
                    // 25 checked, in that order.
                    if (i == 0
                            || i == 2
                            || i == 3
                            || i == 5
                            || i == 6
                            || i == 7
                            || i == 10
                            || i == 25)
                    {
                        Indicator indicators = new Indicator(i, this.indicators[i]);
                        if (i == 7 || i == 10 || i == 25)
                        {
                            indicators.setChecked(true);
                            indicators.setDefaultChecked(true);
                        }
                        else
                        {
                            indicators.setChecked(false);
                            indicators.setDefaultChecked(false);
                        }

                        spinnerList.add(indicators);
                    }
                    else
                    {
                        continue;
                    }
                }
            }
            else
            {
                spinnerList.addAll(mIndicatorsDayList);
            }
        }
        else if (motheTime)
        {
            LinkedList<Indicator> mIndicatorsMotheList = localData.getMotheDataList(userId + "mothe");
            if (mIndicatorsMotheList == null || mIndicatorsMotheList.size() == 0)
            {
                for (int i = 0; i < indicators.length; i++)
                {
                    // The month defaults offer every index except 9, 24 and 26. Indices 2, 7, 10,
                    // 11, 14, 17, 21 and 25 start checked.
                    if (i == 9 || i == 24 || i == 26)
                    {
                        continue;
                    }

                    Indicator indicators = new Indicator(i, this.indicators[i]);
                    if (i == 2 || i == 7 || i == 10 || i == 11 || i == 14 || i == 17 || i == 21 || i == 25)
                    {
                        indicators.setChecked(true);
                        indicators.setDefaultChecked(true);
                    }
                    else
                    {
                        indicators.setChecked(false);
                        indicators.setDefaultChecked(false);
                    }

                    spinnerList.add(indicators);
                }
            }
            else
            {
                spinnerList.addAll(mIndicatorsMotheList);
            }
        }
        else if (yearTime)
        {
            LinkedList<Indicator> mIndicatorsYearList = localData.getYearDataList(userId + "year");
            if (mIndicatorsYearList == null || mIndicatorsYearList.size() == 0)
            {
                for (int i = 0; i < indicators.length; i++)
                {
                    // The year defaults offer every index except 8 and 24. Their checked set is
                    // the month set plus 26.
                    if (i == 8 || i == 24)
                    {
                        continue;
                    }

                    Indicator indicators = new Indicator(i, this.indicators[i]);
                    if (i == 2 || i == 7 || i == 10 || i == 11 || i == 14 || i == 17 || i == 21 || i == 25 || i == 26)
                    {
                        indicators.setChecked(true);
                        indicators.setDefaultChecked(true);
                    }
                    else
                    {
                        indicators.setChecked(false);
                        indicators.setDefaultChecked(false);
                    }

                    spinnerList.add(indicators);
                }
            }
            else
            {
                spinnerList.addAll(mIndicatorsYearList);
            }
        }
        else if (yearsTime)
        {
            LinkedList<Indicator> mIndicatorsYearsList = localData.getYearsDataList(userId + "years");
            if (mIndicatorsYearsList == null || mIndicatorsYearsList.size() == 0)
            {
                for (int i = 0; i < indicators.length; i++)
                {
                    // The total defaults offer every index except 8, with the same checked set as
                    // year.
                    if (i == 8)
                    {
                        continue;
                    }

                    Indicator indicators = new Indicator(i, this.indicators[i]);
                    if (i == 2 || i == 7 || i == 10 || i == 11 || i == 14 || i == 17 || i == 21 || i == 25 || i == 26)
                    {
                        indicators.setChecked(true);
                        indicators.setDefaultChecked(true);
                    }
                    else
                    {
                        indicators.setChecked(false);
                        indicators.setDefaultChecked(false);
                    }

                    spinnerList.add(indicators);
                }
            }
            else
            {
                spinnerList.addAll(mIndicatorsYearsList);
            }
        }

        //站点有智能电表
        if (hasMeterList)
        {
            //还没有时才加入
            if (!toCheckMeter()){
                // Added unchecked at the end of the list when the station reports this flag and
                // the entry is not already there. The day defaults never contain it, so day mode
                // gets it only here.
                Indicator indicators = new Indicator(14, this.indicators[14]);
                indicators.setChecked(false);
                indicators.setDefaultChecked(false);
                spinnerList.add(indicators);
            }

        }
        else
        {
            if (toCheckMeter()){

                for (int j = 0;j < spinnerList.size();j++){

                    if (indicators[14].equals(spinnerList.get(j).getItem())){
                        // Removes the first entry whose text matches. Month, year and total
                        // defaults contain it checked, so without the flag it disappears from
                        // those lists as well.
                        spinnerList.remove(j);
                        break;
                    }

                }

            }

        }

        // Applies the rebuilt choices to the header columns at once; the rows follow when the
        // adapters are notified.
        initTiltIsShow();
    }

    //初始化每个bean类的显示和隐藏属性
    private void initTiltIsShow()
    {
        //初始化布局状态
        for (int i = 1; i < indicators.length; i++)
        {
            // The scan starts at position 1, so entry 0 never shows a column. For example, with
            // the day defaults, indices 7, 10 and 25 match checked entries, which makes layouts 6,
            // 9 and 24 visible. If spinnerList has one entry or none, the inner loop does not run
            // and visibility stays as it was.
            for (int j = 1; j < spinnerList.size(); j++)
            {
                if (spinnerList.get(j).getIndex() == i && spinnerList.get(j).isChecked())
                {
                    llReportList.get(i - 1).setVisibility(View.VISIBLE);
                    break;
                }
                else
                {
                    llReportList.get(i - 1).setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * Opens the picker for the current period at selectedTime. Picking only updates selectedTime
     * and the label; the request is sent when the picker is dismissed.
     */
    private void showTimePickerView(){

        // The builder is created once. Its range runs from the calendar set just above up to the
        // moment of creation.
        if (builder == null){
            Calendar calendar = Calendar.getInstance();
            calendar.set(2000, 0, 1);

            builder = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener()
            {
                @Override
                public void onTimeSelect(Date date, View v)
                {
                    // Writes the chosen time and relabels it in the current format, but sends no
                    // request itself.
                    selectedTime = date.getTime();
                    switch (checkId)
                    {
                        case R.id.radio_day:
                            reportTimeShow.setText(Utils.getFormatTimeYYMMDD(selectedTime));
                            break;
                        case R.id.radio_month:
                            reportTimeShow.setText(Utils.getFormatTimeYYYYMM(selectedTime));
                            break;
                        case R.id.radio_year:
                            reportTimeShow.setText(Utils.getFormatTimeYYYY(selectedTime));
                            break;
                        case R.id.radio_total:
                            reportTimeShow.setText(Utils.getFormatTimeYYYY(selectedTime));
                            break;
                    }

                }
            }).setTitleText(getResources().getString(R.string.statistical_time))
                    .setTitleColor(Color.BLACK)
                    .setCancelColor(Color.parseColor("#FF9933"))
                    .setSubmitColor(Color.parseColor("#FF9933"))
                    .setRangDate(calendar,Calendar.getInstance())
                    .setTextColorCenter(Color.parseColor("#FF9933"))
                    .setOutSideCancelable(true)
                    .isCyclic(true)
                    .setSubmitText(getResources().getString(R.string.confirm))
                    .setCancelText(getResources().getString(R.string.cancel))
                    .setLabel("","","","","","");
        }

        // Each opening starts at selectedTime, so the arrows and earlier picks carry over.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(selectedTime);

            switch (checkId)
            {
                case R.id.radio_day:
                    // The builder's type and offsets are changed before each build. A picker built
                    // once keeps its own settings even after the builder is changed for another
                    // mode.
                    if (dayTimePickerView == null){
                        dayTimePickerView = builder.setType(new boolean[]{true, true, true, false, false, false})
                                .setTextXOffset(-30,0,30,0,0,0).build();
                    }

                    dayTimePickerView.setDate(calendar);
                    // The dismiss listener is replaced on every opening. It runs on any dismissal,
                    // cancel included, so closing without a pick requests the unchanged period
                    // again.
                    dayTimePickerView.setOnDismissListener(new OnDismissListener()
                    {
                        @Override
                        public void onDismiss(Object o)
                        {
                            requestReportData(checkId);
                            title_horizontalScrollView.scrollTo(0, 0);
                        }
                    });

                    dayTimePickerView.show();
                    break;
                case R.id.radio_month:
                    if (monthTimePickerView== null){
                        monthTimePickerView= builder.setType(new boolean[]{true, true, false, false, false, false})
                                .setTextXOffset(0,-30,30,0,0,0).build();
                    }

                    monthTimePickerView.setDate(calendar);
                    monthTimePickerView.setOnDismissListener(new OnDismissListener()
                    {
                        @Override
                        public void onDismiss(Object o)
                        {
                            requestReportData(checkId);
                            title_horizontalScrollView.scrollTo(0, 0);
                        }
                    });

                    monthTimePickerView.show();
                    break;
                case R.id.radio_year:
                    if (yearTimePickerView== null){
                        yearTimePickerView= builder.setType(new boolean[]{true, false, false, false, false, false})
                                .setTextXOffset(0,0,0,0,0,0).build();
                    }

                    yearTimePickerView.setDate(calendar);
                    yearTimePickerView.setOnDismissListener(new OnDismissListener()
                    {
                        @Override
                        public void onDismiss(Object o)
                        {
                            requestReportData(checkId);
                            title_horizontalScrollView.scrollTo(0, 0);
                        }
                    });

                    yearTimePickerView.show();
                    break;
                case R.id.radio_total:
                    // Total mode reuses the year picker, so whichever of the two modes opens first
                    // builds it for both.
                    if (yearTimePickerView== null){
                        yearTimePickerView= builder.setType(new boolean[]{true, false, false, false, false, false})
                                .setTextXOffset(0,0,0,0,0,0).build();
                    }

                    yearTimePickerView.setDate(calendar);
                    yearTimePickerView.setOnDismissListener(new OnDismissListener()
                    {
                        @Override
                        public void onDismiss(Object o)
                        {
                            requestReportData(checkId);
                            title_horizontalScrollView.scrollTo(0, 0);
                        }
                    });

                    yearTimePickerView.show();
                    break;
            }
    }
}
