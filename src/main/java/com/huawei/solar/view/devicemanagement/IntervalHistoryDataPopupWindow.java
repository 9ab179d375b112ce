/*
 * Implements a right-side popup for picking which interval-history signals to plot, and on which
 * day. A grid shows unit indicators and a list shows the signals of the chosen unit. A unit pick
 * reaches getUnitString through the grid adapter, which rebuilds the parallel stringsName and
 * stringsCode lists and the signal list by matching the filter and history lists by index.
 * Confirming collects the checked signals' names and codes, passes them with the chosen day to the
 * IntervalSignalPoint callback and closes the popup.
 */
package com.huawei.solar.view.devicemanagement;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.solar.MyApplication;
import com.huawei.solar.R;
import com.huawei.solar.bean.report.Indicator;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.utils.Utils;
import com.huawei.solar.utils.customview.CustomScrollView;
import com.huawei.solar.utils.customview.DatePiker.DatePikerDialog;
import com.huawei.solar.utils.customview.MyGridView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class IntervalHistoryDataPopupWindow implements View.OnClickListener, IntervalHistoryAdapter.IntervalUnitString {

	private PopupWindow popupWindow;
	private MyGridView intervalHistoryGradview;
	private IntervalHistoryAdapter adapterGraview;
	private Context context;
	/**
	 * Parallel lists: entry j of historySignalUnit, historySignalName and historySignalCode
	 * describe the same signal, so they must have equal lengths.
	 */
	private List<String> historySignalUnit;
	private List<String> historySignalName;
	private List<String> historySignalCode;
	/**
	 * Parallel with filterdataUnit: a unit label at index i in filterUnit maps to the unit value
	 * at index i in filterdataUnit, which is then matched against historySignalUnit.
	 */
	private List<String> filterUnit;
	private List<String> filterdataUnit;
	private LinkedList<Indicator> unitStringList;
	private IntervalSignalPoint signalPoint;
	private ListView intervalHistoryList;
	private List<String> code1;
	private List<String> name1;
	private IntervalListAdapter listAdapter;
	private Button buttonIntervalReset;
	private Button buttonIntervalSure;
	private ImageView ivIntervalMore;
	/**
	 * True while the signal list is expanded; toggled by the arrow icon and forced back to true by
	 * showMoreArrow(false).
	 */
	private boolean isOpen = true;
	private PopupWindow.OnDismissListener dismissListener;
	private TextView tvShowTime;
	private DatePikerDialog datePikerDialog;
	private List<String> stringsName = new ArrayList<String>();
	/**
	 * Codes of the current unit's signals, in the same order as the signal list, so index i of the
	 * list adapter's indicators is looked up here on confirm.
	 */
	private List<String> stringsCode = new ArrayList<String>();
	private LinkedList<Indicator> signalStringList = new LinkedList<Indicator>();
	/**
	 * Start of the queried day, normalised by Utils.getHandledTime; replaced whenever the date
	 * picker reports a date.
	 */
	private long startTime1 = Utils.getHandledTime(System
			.currentTimeMillis());

	/**
	 * signalString 设备下的信号 unitString 机组有的信号
	 */
	public IntervalHistoryDataPopupWindow(Context context,List<String> signalUnit,
			List<String> signalName,List<String> signalCode,List<String> filterUnit,List<String> filterdataUnit,
			LinkedList<Indicator> unitString,LinkedList<Indicator> signalString,
			IntervalSignalPoint signalpoint,
			PopupWindow.OnDismissListener listener) {
		super();
		this.context = context;
		historySignalUnit = signalUnit;
		historySignalName = signalName;
		historySignalCode = signalCode;
		this.filterUnit = filterUnit;
		this.filterdataUnit = filterdataUnit;
		unitStringList = unitString;
		// An empty or null signal list leaves the list empty instead of copying it, so the list
		// adapter starts with no rows.
		if(signalString != null && signalString.size() != 0){
			signalStringList.clear();
			signalStringList.addAll(signalString);
		}
		signalPoint = signalpoint;
		dismissListener = listener;
		init();
	}

	/*
	 * 初始化
	 */
	private void init() {
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.popupwindow_interval_history, null);
		// Three quarters of the screen width, for example 1080 px gives 810 px; the height fills
		// the parent.
		int width = (int) ((getScreenWidth() * 1.0f * 3) / 4);
		popupWindow = new PopupWindow(contentView, width,
				LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(
				Color.TRANSPARENT));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.popup_window_animation_display);
		popupWindow.setOnDismissListener(dismissListener);
		name1 = new ArrayList<String>();
		code1 = new ArrayList<String>();
		buttonIntervalReset = (Button) contentView
				.findViewById(R.id.button_interval_reset);
		buttonIntervalSure = (Button) contentView
				.findViewById(R.id.button_interval_sure);
		buttonIntervalSure.setOnClickListener(this);
		buttonIntervalReset.setOnClickListener(this);
		tvShowTime = (TextView) contentView
				.findViewById(R.id.tv_show_interval_time);
		tvShowTime.setOnClickListener(this);
		tvShowTime.setText(Utils.getFormatTimeYYMMDD(startTime1));
		ivIntervalMore = (ImageView) contentView
				.findViewById(R.id.interval_more_or);
		ivIntervalMore.setOnClickListener(this);
		intervalHistoryGradview = (MyGridView) contentView
				.findViewById(R.id.interval_history_gradview);
		intervalHistoryList = (ListView) contentView
				.findViewById(R.id.interval_history_list);
		adapterGraview = new IntervalHistoryAdapter(context, this);
		intervalHistoryGradview.setAdapter(adapterGraview);
		adapterGraview.setStringList(unitStringList);
		listAdapter = new IntervalListAdapter(context,this);
		intervalHistoryList.setAdapter(listAdapter);
		listAdapter.setSignalString(signalStringList);
		// Only the first default-checked unit loads its signal codes; stringsName and stringsCode
		// must line up with the supplied signal list for confirm to pick the right codes.
		for (int i = 0; i < unitStringList.size(); i++) {
			if(unitStringList.get(i).isDefaultChecked()){
				addOneSignalName(unitStringList.get(i).getItem());
				break;
			}
			
		}
		customScrollView = new CustomScrollView(context);
		intervalHistoryGradview.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					customScrollView.setScroll(false);
				}
			}
		});
		intervalHistoryList.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					customScrollView.setScroll(false);
				}
			}
		});
	}
	private CustomScrollView customScrollView;
	
	

	/*
	 * 获取屏幕宽度
	 */
	private int getScreenWidth() {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		return wm.getDefaultDisplay().getWidth();
	}

	/**
	 * 点击事件监听接口
	 * 
	 * 
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_interval_reset:
			// Reset restores each unit's default check state and reloads signals for every default
			// unit; each addSignalName call clears first, so the last default unit decides the
			// list.
			int length = unitStringList.size();
			for (int i = 0; i < length; i++) {
				if(unitStringList.get(i).isDefaultChecked()){
					unitStringList.get(i).setChecked(true);
					addSignalName(unitStringList.get(i).getItem());
				}else{
					unitStringList.get(i).setChecked(false);
				}
			}
			// After reset only the first signal stays checked.
			for (int i = 0; i < signalStringList.size(); i++) {
				if(i == 0){
					signalStringList.get(i).setChecked(true);
				}else{
					signalStringList.get(i).setChecked(false);
				}
			}
			adapterGraview.setStringList(unitStringList);
			listAdapter.setSignalString(signalStringList);
			break;
		case R.id.button_interval_sure:
			// Index i of the adapter's indicators is used for stringsCode, relying on both lists
			// having been built in the same order.
			LinkedList<Indicator> singList = listAdapter.getSignalString();
			if(singList != null){
				name1.clear();
				code1.clear();
				for (int i = 0; i < singList.size(); i++) {
					if(singList.get(i).isChecked()){
						name1.add(singList.get(i).getItem());
						code1.add(stringsCode.get(i));
					}
				}
			}
			// With nothing checked the popup stays open and only a toast is shown.
			if(code1.size() == 0){
				ToastUtil.showMessage(MyApplication.getContext().getString(R.string.please_signal_choice));
				return;
			}
			signalPoint.getIntervalSignalPoint(name1, code1,startTime1);
			dismissPopupWindow();
			break;
		case R.id.tv_show_interval_time:
			// The picker's initial text is today, but updateTime then moves it to the current
			// startTime1.
			datePikerDialog = new DatePikerDialog(
					context,
					Utils.getFormatTimeYYMMDD(System.currentTimeMillis()),
					new DatePikerDialog.OnDateFinish() {

						@Override
						public void onSettingClick() {

						}

						@Override
						public void onDateListener(long date) {
							startTime1 = Utils.getHandledTime(date);
							tvShowTime.setText(Utils
									.getFormatTimeYYMMDD(startTime1));
							
						}
					});
			datePikerDialog.updateTime(startTime1,-1);
			datePikerDialog.show(-1);
			break;
		case R.id.interval_more_or:
			// The icon swaps between the two drawables while the list is hidden or shown.
			if (isOpen == true) {
				ivIntervalMore
						.setImageResource(R.drawable.domain_zd_icon);
				isOpen = false;
				intervalHistoryList.setVisibility(View.GONE);
			} else {
				ivIntervalMore
						.setImageResource(R.drawable.domain_zk_icon);
				isOpen = true;
				intervalHistoryList.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}

	}
	
	/**
	 * Rebuilds the signal rows for unit label str and pushes them to the list adapter; an
	 * unmatched label leaves an empty list.
	 */
	private void addSignalName(String str){
		stringsName.clear();
		stringsCode.clear();
		signalStringList.clear();
		for (int i = 0; i < filterUnit.size(); i++) {
			if (!str.equals(filterUnit.get(i))) {
				continue;
			}
			// 取出单元下信号
			String nameL = "" + filterdataUnit.get(i);
			for (int j = 0; j < historySignalUnit.size(); j++) {
				if (nameL
						.equals("" + historySignalUnit.get(j))) {
					stringsName.add(historySignalName.get(j));
					stringsCode.add(historySignalCode.get(j));
				}
			}
			// Only the first matching unit label is used, even if the label appears again later.
			break;
		}
		for (int j = 0; j < stringsName.size(); j++) {
			// Each new Indicator gets its position j as id, keeping rows aligned with stringsCode.
			signalStringList.add(new Indicator(j,stringsName.get(j)));
		}
		listAdapter.setSignalString(signalStringList);
	}

	@Override
	public void getUnitString(String unitString, int position) {
		addSignalName(unitString);
	}

	/**
	 * 关闭弹窗
	 */
	public void dismissPopupWindow() {
		popupWindow.dismiss();
	}

	/**
	 * 打开弹窗
	 * @param v{@link View} view
	 */
	@SuppressLint("WrongConstant") 
	public void showPopupwindow(View v) {
		// Skips the call if the popup is already visible; it is anchored to the right edge with no
		// offset.
		if (!popupWindow.isShowing()) {
			popupWindow.showAtLocation(v, Gravity.RIGHT, 0, 0);
		}
	}

	/**
	 * 默认信号
	 *
	 * @param opt opt
	 */
	private void addOneSignalName(String opt){
		stringsName.clear();
		stringsCode.clear();
		for (int i = 0; i < filterUnit.size(); i++) {
			if (!opt.equals(filterUnit.get(i))) {
				continue;
			}
			// 取出单元下信号
			String nameL = "" + filterdataUnit.get(i);
			for (int j = 0; j < historySignalUnit.size(); j++) {
				if (nameL
						.equals("" + historySignalUnit.get(j))) {
					stringsName.add(historySignalName.get(j));
					stringsCode.add(historySignalCode.get(j));
				}
			}
			break;
		}
	}
	
	/**
	 * Hiding the arrow also resets the list to its expanded state and icon, so the list cannot
	 * stay collapsed with no way to reopen it.
	 */
	public void showMoreArrow(boolean is){
		if(is){
			ivIntervalMore.setVisibility(View.VISIBLE);
		}else{
			ivIntervalMore.setVisibility(View.INVISIBLE);
			ivIntervalMore
					.setImageResource(R.drawable.domain_zk_icon);
			isOpen = true;
			intervalHistoryList.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * 需要绘制的信号点
	 * 
	 * 
	 */
	public interface IntervalSignalPoint {
		/**
		 * 信号集合 代号合集 和查询日期
		 * @param names{@link List} names
		 * @param code{@link List} code
		 * @param time time
		 */
		void getIntervalSignalPoint(List<String> names, List<String> code,
				long time);
	}

}
