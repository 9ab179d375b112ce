/*
 * Shows the common-problems text in the shared clause layout, setting only the title and the body
 * string.
 */
package com.huawei.solar.view.personal;

import android.widget.TextView;

import com.huawei.solar.R;
import com.huawei.solar.view.BaseActivity;

/**
 * 常见问题: shows the text from resources; opened from About.
 */
public class CommonProblemActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        // The same layout serves HelpDocumentActivity; only the title and the body text differ.
        return R.layout.activity_clause;
    }

    @Override
    protected void initView() {
        tv_title.setText(R.string.common_problem);
        TextView content = (TextView) findViewById(R.id.tv_clause_content);
        content.setText(R.string.common_problem_content);
    }
}
