/*
 * Shows the privacy clause: getLayoutId supplies the shared clause layout, and initView sets the
 * title and fills its text view from string resources.
 */
package com.huawei.solar.view.login;

import android.widget.TextView;

import com.huawei.solar.R;
import com.huawei.solar.view.BaseActivity;

/**
 * 隐私条款: shows the clause text from resources.
 */
public class ProtectionClauseActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_clause;
    }

    @Override
    protected void initView() {
        tv_title.setText(R.string.protection_clause);
        TextView content = (TextView) findViewById(R.id.tv_clause_content);
        content.setText(R.string.protection_clause_content);
    }
}
