/*
 * Shows the located city from the "locationPositionEntity" extra as a tappable choice, or a
 * placeholder when it is missing or has no city. A typed name is sent with the confirm button.
 * Either choice goes through returnCity, which sets the result and closes the screen.
 */
package com.huawei.solar.view.stationmanagement;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.solar.R;
import com.huawei.solar.bean.PositionEntity;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.view.BaseActivity;

/**
 * Picks the city the map's place search looks in: the city of the last location fix
 * ("locationPositionEntity"), or one the user types. The choice goes back as "cityname" with
 * result code 200.
 */
public class SelectCityActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The caller must match this result code to read "cityname".
     */
    private static final int RESULT_CITY = 200;

    private TextView tvLocationCity;
    private EditText etCityName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_city;
    }

    @Override
    protected void initView() {
        tv_title.setText(R.string.select_city);
        tvLocationCity = (TextView) findViewById(R.id.tv_location_city);
        etCityName = (EditText) findViewById(R.id.et_city_name);
        Button btnSure = (Button) findViewById(R.id.btn_city_sure);
        PositionEntity entity = (PositionEntity) getIntent().getSerializableExtra("locationPositionEntity");
        // The located-city row is tappable only when a city is known, so tapping the placeholder
        // does nothing.
        if (entity != null && !TextUtils.isEmpty(entity.city)) {
            tvLocationCity.setText(entity.city);
            tvLocationCity.setOnClickListener(this);
        } else {
            tvLocationCity.setText(R.string.location_city_unknown);
        }
        btnSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_location_city:
                // The text shown here can only be the located city, because the listener is set
                // only in that case.
                returnCity(tvLocationCity.getText().toString());
                break;
            case R.id.btn_city_sure:
                // Input is trimmed; blank input shows a toast and keeps the screen open.
                String city = etCityName.getText().toString().trim();
                if (TextUtils.isEmpty(city)) {
                    ToastUtil.showMessage(getString(R.string.input_city_name));
                } else {
                    returnCity(city);
                }
                break;
            default:
                break;
        }
    }

    private void returnCity(String city) {
        // setResult comes before finish so that the result reaches the caller.
        setResult(RESULT_CITY, new Intent().putExtra("cityname", city));
        finish();
    }
}
