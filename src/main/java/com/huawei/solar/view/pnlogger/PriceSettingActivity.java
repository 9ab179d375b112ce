/*
 * Collects electricity price periods from rows the user adds, checks them and returns them to the
 * calling activity. Each added EleSettingView row is one period with a begin date, an end date and
 * a list of hourly items with prices. On confirm, getPriceConfig turns the rows into
 * PricetotalBean objects in screen order, tagging each with the chosen currency code and domainId.
 * The checks require every item to have hours and a price, every period to cover 24 hours, and the
 * date ranges to be valid and to chain from one period to the next. Only when all checks pass is
 * the list returned under "price" with RESULT_OK.
 */
package com.huawei.solar.view.pnlogger;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.huawei.solar.MyApplication;
import com.huawei.solar.R;
import com.huawei.solar.bean.pnlogger.ItemsBean;
import com.huawei.solar.bean.pnlogger.PriceBean;
import com.huawei.solar.bean.pnlogger.PricetotalBean;
import com.huawei.solar.logger104.utils.Log;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class PriceSettingActivity extends Activity implements View.OnClickListener {
    private TextView add;// 添加电价区间
    private Spinner mSpinner;// 币种
    private List<String> currencyList;//币种的集合
    private TextView comeback;// 返回
    private Button mButton;// 确定按钮
    private TextView mTextView;
    private String moneyType;  // 货币类型
    /**
     * Rebuilt by each getPriceConfig call; it is the same list that ends up in pricetotalList.
     */
    private List<PricetotalBean> beans;
    private List<PricetotalBean> pricetotalList;
    private List<ItemsBean> itemsBeans;
    private ItemsBean itemsBean;
    private LinearLayout mContainer;
    private String domainId;
    /**
     * Running sum of hours over every item of every period, reset on each confirm press.
     */
    private int hours;
    /**
     * True until any period fails a date check during a confirm press.
     */
    private boolean data;//判断传入的值是否合理
    private boolean isHasHour;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_setting);
        MyApplication.getApplication().addActivity(this);

        add = (TextView) findViewById(R.id.add_it);
        add.setOnClickListener(this);

        mTextView = (TextView) findViewById(R.id.tv_title);
        mTextView.setText(R.string.design_dian_price);

        comeback = (TextView) findViewById(R.id.tv_left);
        comeback.setOnClickListener(this);

        mContainer = (LinearLayout) findViewById(R.id.container);
        mSpinner = (Spinner) findViewById(R.id.pnloger_currency);

        // The display order here must match the names compared in getPriceConfig, which turns each
        // name into a currency code from "1" to "5".
        currencyList = new ArrayList<String>();
        currencyList.add(getString(R.string.rmb_name));
        currencyList.add(getString(R.string.dollar_name));
        currencyList.add(getString(R.string.yen_name));
        currencyList.add(getString(R.string.euro_name));
        currencyList.add(getString(R.string.pound_name));

        ArrayAdapter<String> adapter_currency = new ArrayAdapter<String>(PriceSettingActivity.this, android.R.layout.simple_spinner_item,
                currencyList);
        adapter_currency.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinner.setAdapter(adapter_currency);

        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) view).setTextSize(15);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        mButton = (Button) findViewById(R.id.pnloger_currenty_qued);
        mButton.setOnClickListener(this);
        // Copied into every PriceBean built by getPriceConfig.
        domainId = getIntent().getStringExtra("domainId");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                // 返回
                finish();
                break;
            case R.id.add_it:
                // 添加时间段
                final EleSettingView mEleSettingView = new EleSettingView(PriceSettingActivity.this);
                mEleSettingView.setDeleteListener(new EleSettingView.OnDeleteListener() {
                    @Override
                    public void onDel(View view) {
                        mContainer.removeView(view);
                    }
                });
                mContainer.addView(mEleSettingView);
                break;
            case R.id.pnloger_currenty_qued:
                // 设置电价
                hours = 0;
                data = true;
                /**
                 * Passes only when the hours of each period add up to 24.
                 */
                boolean time = true;
                pricetotalList = new ArrayList<PricetotalBean>();
                // Reads the rows as they are right now, so rows deleted before confirming are not
                // included.
                pricetotalList = getPriceConfig();
                itemsBeans = new ArrayList<ItemsBean>();
                itemsBean = new ItemsBean();
                for (int i = 0; i < pricetotalList.size(); i++) {
                    itemsBeans = pricetotalList.get(i).getItems();
                    // Snapshot of the running total so the hours of this period alone can be found
                    // by subtraction.
                    int periodStartHours = hours;
                    for (int j = 0; j < itemsBeans.size(); j++) {
                        itemsBean = itemsBeans.get(j);
                        // An item missing either hour stops validation at once with a toast and
                        // returns no result.
                        if ("".equals(itemsBean.getBeginHour()) || "".equals(itemsBean.getEndHour())) {
                            ToastUtil.showMessage(getString(R.string.please_set_time));
                            return;
                        }
                        int beginHour = Integer.valueOf(itemsBean.getBeginHour());
                        int endHour = Integer.valueOf(itemsBean.getEndHour());
                        // For example, items 0-8 and 8-24 add 8 and 16, so this period adds 24.
                        hours += (endHour - beginHour);
                        Log.d("每个item的时间   ", "" + hours);
                        // Checked after the hours are added, but it still returns before any
                        // result is set.
                        if (itemsBean.getPrice().isEmpty()){
                            ToastUtil.showMessage(getString(R.string.please_set_price));
                            return;
                        }
                    }
                    // Each period on its own must cover 24 hours.
                    if (hours - periodStartHours != 24) {
                        time = false;
                    }

                    // A period fails if either date is 0, if it ends before it begins, or if its
                    // begin and end fall on the same formatted day.
                    if (pricetotalList.get(i).getPrice().getBeginDate() == 0 ||
                            pricetotalList.get(i).getPrice().getEndDate() == 0 ||
                            pricetotalList.get(i).getPrice().getEndDate() < pricetotalList.get(i).getPrice().getBeginDate() ||
                            Utils.getFormatTimeYYMMDD(pricetotalList.get(i).getPrice().getBeginDate()).equals(Utils.getFormatTimeYYMMDD(pricetotalList.get(i).getPrice().getEndDate()))) {
                        data = false;
                    }
                    // Neighbouring periods must touch: the next period has to begin on the same
                    // formatted day that this one ends.
                    if (pricetotalList.size() >= 2 && i < pricetotalList.size() - 1) {
                        if (!Utils.getFormatTimeYYMMDD(pricetotalList.get(i + 1).getPrice().getBeginDate()).equals(Utils.getFormatTimeYYMMDD(pricetotalList.get(i).getPrice().getEndDate()))) {
                            data = false;
                        }
                    }
                }
                Log.d("小时总数    ", "" + hours);
                // An empty container also passes, because 0 hours equals 0 times 24, so an empty
                // list is returned with RESULT_OK.
                if (!data || hours != pricetotalList.size() * 24 || !time) {
                } else {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The cast holds because getPriceConfig builds an ArrayList.
                    bundle.putParcelableArrayList("price", (ArrayList<? extends Parcelable>) pricetotalList);
                    intent.putExtras(bundle);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                // Each failed check shows its own toast, so more than one message can appear for a
                // single press.
                if (!data) {
                    ToastUtil.showMessage(getString(R.string.sure_select_correct_date));
                }
                if (hours != pricetotalList.size() * 24) {
                    ToastUtil.showMessage(getString(R.string.please_check_time_is_24));
                }
                if (!time) {
                    ToastUtil.showMessage(getString(R.string.please_check_select_time));
                }
                break;
        }
    }

    /**
     * Builds one PricetotalBean per container child, in child order. Each child must be an
     * EleSettingView, and its date strings are parsed as long values.
     */
    private List<PricetotalBean> getPriceConfig() {
        beans = new ArrayList<PricetotalBean>();
        if (mContainer != null) {
            int size = mContainer.getChildCount();
            for (int i = 0; i < size; i++) {
                EleSettingView view = (EleSettingView) mContainer.getChildAt(i);
                PricetotalBean bean = new PricetotalBean();
                bean.setItems(view.getItemsBean());
                PriceBean priceBean = new PriceBean();
                if (view.getStartDateValue() != null) {
                    priceBean.setBeginDate(Long.parseLong(view.getStartDateValue()));
                }
                if (view.getEndDateValue() != null) {
                    priceBean.setEndDate(Long.parseLong(view.getEndDateValue()));
                }
                // 币种
                moneyType = mSpinner.getSelectedItem().toString();
                if (moneyType.equals(getString(R.string.rmb_name))) {
                    priceBean.setCurrency("1");
                }
                if (moneyType.equals(getString(R.string.dollar_name))) {
                    priceBean.setCurrency("2");
                }
                if (moneyType.equals(getString(R.string.yen_name))) {
                    priceBean.setCurrency("3");
                }
                if (moneyType.equals(getString(R.string.euro_name))) {
                    priceBean.setCurrency("4");
                }
                if (moneyType.equals(getString(R.string.pound_name))) {
                    priceBean.setCurrency("5");
                }
                priceBean.setDomainId(domainId);
                priceBean.setStationCode("");
                bean.setPrice(priceBean);
                beans.add(bean);
            }
        }
        return beans;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getApplication().removeActivity(this);
    }
}
