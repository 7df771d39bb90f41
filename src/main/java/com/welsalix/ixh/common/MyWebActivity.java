package com.welsalix.ixh.common;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.welsalix.ixh.R;
import com.welsalix.ixh.base.BaseActivity;
import com.welsalix.ixh.config.ProtocolConst;

/**
 * Web page under the title bar. The "tag" extra picks the page: "protocol" is the registration
 * agreement, "contact" the about page.
 */
public class MyWebActivity extends BaseActivity {

    private TextView mBackTv;
    private TextView mTitleTv;
    private WebView mWebView;

    @Override
    public int setLayout() {
        return R.layout.activity_my_web;
    }

    @Override
    protected void initView() {
        mBackTv = findViewById(R.id.back);
        mTitleTv = findViewById(R.id.tv_title_bar);
        mWebView = findViewById(R.id.web_view);
    }

    @Override
    protected void initData() {
        // Links stay inside this page instead of opening a browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
        if ("protocol".equals(getIntent().getStringExtra("tag"))) {
            mTitleTv.setText("注册协议");
            mWebView.loadUrl(ProtocolConst.URL_PROTOCOL);
        } else {
            mTitleTv.setText("关于我们");
            mWebView.loadUrl(ProtocolConst.URL_INTRODUCE);
        }
    }

    @Override
    protected void initEvents() {
        mBackTv.setOnClickListener(v -> finish());
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }
}
