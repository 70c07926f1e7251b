/*
 * Shows one message's HTML body: reads the "content" string from the bundle passed under the
 * "content" extra and renders it in a WebView as UTF-8 text/html with no base URL.
 */
package com.garvonor.user.fywl.ui.activities;

import android.view.View;
import android.webkit.WebView;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.base.BaseActivity;

public class MessageDetailActivity extends BaseActivity {

    private WebView webView;
    private String  content;

    @Override
    protected View getContentView() {
        return View.inflate(this, R.layout.activity_message_detail, null);
    }

    @Override
    protected void initContentView() {
        setTitleCenterText("系统消息");
        content = getIntent().getBundleExtra("content").getString("content");
        System.out.println("获取的消息 : " + content);
        webView = (WebView) findViewById(R.id.webview);
        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }
}
