/*
 * Shows one notice. The notice id from the launching intent and the current user id go to the
 * presenter, which returns the notice through getData. Its HTML body fills the web view and its
 * topic fills the text view. The fetch runs from onResume, so each return to the screen asks for
 * the notice again.
 */
package com.huawei.solar.view.personal;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.notice.SystemQueryNoteInfo;
import com.huawei.solar.presenter.personal.NoticePresenter;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.view.BaseActivity;

public class NoticeDetailActivity extends BaseActivity<NoticePresenter> implements INoticeView {
    private TextView tvTopic;
    private WebView webView;
    private NoticePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Built and attached before super.onCreate, so the presenter exists before any setup the
        // base class runs.
        presenter = new NoticePresenter();
        presenter.onViewAttached(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_detail;
    }

    @Override
    protected void initView() {
        webView = (WebView) findViewById(R.id.webview);

        tv_title.setText(R.string.details_of_anno_title);

        tvTopic = (TextView) findViewById(R.id.tv_topic);
    }


    @Override
    protected void onResume() {
        super.onResume();
        requestData();

    }

    @Override
    public void requestData() {

        Intent intent = getIntent();
        if (intent != null) {
            // If the "noticeId" extra is absent, null is passed on as is.
            String noticeId = intent.getStringExtra("noticeId");
            presenter.doRequestNoticeContent(noticeId, String.valueOf(LocalData.getInstance().getUserId()));
        }
    }

    @Override
    public void getData(BaseEntity data) {
        // Results of any other type are ignored and leave the screen unchanged.
        if (data != null && data instanceof SystemQueryNoteInfo) {
            SystemQueryNoteInfo systemQueryNoteInfo = (SystemQueryNoteInfo) data;

            String content = systemQueryNoteInfo.getContent();

            webView.getSettings().setJavaScriptEnabled(false);
            //设置编码
            webView.getSettings().setDefaultTextEncodingName("UTF-8");
            // The body loads as UTF-8 HTML with scripts off. With a null base URL the page loads
            // as about:blank, so relative links in the body resolve against nothing.
            webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);

            // A missing topic shows the invalid_value string instead of empty text.
            if (systemQueryNoteInfo.getTopic() != null) {
                tvTopic.setText(systemQueryNoteInfo.getTopic());
            } else {
                tvTopic.setText(getResources().getString(R.string.invalid_value));
            }
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the model's tasks before the view is detached from the presenter.
        presenter.getModel().cancelAllTask();
        presenter.onViewDetached();
    }


}
