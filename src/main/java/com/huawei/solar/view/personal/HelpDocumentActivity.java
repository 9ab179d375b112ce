/*
 * Shows the help text in the shared clause layout; as in CommonProblemActivity, only the title and
 * the body string are set.
 */
package com.huawei.solar.view.personal;

import android.widget.TextView;

import com.huawei.solar.R;
import com.huawei.solar.view.BaseActivity;

/**
 * 帮助文档: shows the text from resources; opened from About.
 */
public class HelpDocumentActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_clause;
    }

    @Override
    protected void initView() {
        tv_title.setText(R.string.help);
        TextView content = (TextView) findViewById(R.id.tv_clause_content);
        content.setText(R.string.help_content);
    }
}
