/*
 * Two-question check screen shown inside the shared base layout. The first question is visible at
 * start; answering yes reveals the second question, and answering yes to that reveals the next
 * button, which just closes the screen. A no answer shows a hint toast and hides the next button,
 * and for the first question it also hides the second question. Each answer paints the chosen
 * option in a highlight colour and the other option in a plain colour.
 */
package com.huawei.solar.view.pnlogger;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.solar.MyApplication;
import com.huawei.solar.R;
import com.huawei.solar.utils.ToastUtil;

public class GuideActivity extends PntBaseActivity implements View.OnClickListener {

    public RelativeLayout rlTitle;
    public TextView tv_left, tv_right, tv_title;
    private FrameLayout commonContainer;

    private RelativeLayout rlyt1, rlyt2;
    private TextView tvOk1, tvNo1, tvOk2, tvNo2;
    private Button btnNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        MyApplication.getApplication().addActivity(this);

        commonContainer = (FrameLayout) findViewById(R.id.common_container);
        rlTitle = (RelativeLayout) findViewById(R.id.title_bar);
        tv_left = (TextView) findViewById(R.id.tv_left);
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_right = (TextView) findViewById(R.id.tv_right);

        // The guide layout goes into the base layout's container, so its views can be found
        // through the activity only after this line.
        LayoutInflater.from(this).inflate(R.layout.activity_pnlogger_guide, commonContainer);

        rlyt1 = (RelativeLayout) findViewById(R.id.rlyt1);
        rlyt2 = (RelativeLayout) findViewById(R.id.rlyt2);

        tvOk1 = (TextView) findViewById(R.id.tv_ok1);
        tvNo1 = (TextView) findViewById(R.id.tv_no1);

        tvOk2 = (TextView) findViewById(R.id.tv_ok2);
        tvNo2 = (TextView) findViewById(R.id.tv_no2);

        btnNext = (Button) findViewById(R.id.btn_next);

        tv_title.setText(R.string.guide_check);

        tvOk1.setOnClickListener(this);
        tvNo1.setOnClickListener(this);
        tvOk2.setOnClickListener(this);
        tvNo2.setOnClickListener(this);
        btnNext.setOnClickListener(this);

        // Only the first question is forced visible here; the second question and the next button
        // start as the layout defines them.
        rlyt1.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok1:
                // Does not show btnNext or reset the second question's colours, so after answering
                // no and then yes to question one, the user must tap yes on question two again to
                // bring back the next button.
                rlyt2.setVisibility(View.VISIBLE);
                tvOk1.setTextColor(Color.argb(255, 252, 160, 57));
                tvNo1.setTextColor(Color.argb(255, 67, 67, 67));
                break;
            case R.id.tv_no1:
                ToastUtil.showMessage(getString(R.string.check_physical_equipment));
                btnNext.setVisibility(View.INVISIBLE);
                rlyt2.setVisibility(View.INVISIBLE);
                tvNo1.setTextColor(Color.argb(255, 252, 160, 57));
                tvOk1.setTextColor(Color.argb(255, 67, 67, 67));
                break;

            case R.id.tv_ok2:
                btnNext.setVisibility(View.VISIBLE);
                tvOk2.setTextColor(Color.argb(255, 252, 160, 57));
                tvNo2.setTextColor(Color.argb(255, 67, 67, 67));
                break;
            case R.id.tv_no2:
                ToastUtil.showMessage(getString(R.string.check_indicator_light));
                btnNext.setVisibility(View.INVISIBLE);
                tvNo2.setTextColor(Color.argb(255, 252, 160, 57));
                tvOk2.setTextColor(Color.argb(255, 67, 67, 67));
                break;

            case R.id.btn_next:
                finish();
                break;
        }
    }
}
