/*
 * Shows HTML text from the intent in a WebView under a fixed title; the text comes from the
 * "agremment" bundle under the key "result".
 */
package com.garvonor.user.fywl.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.base.BaseActivity;

public class AgremmentActivity extends BaseActivity {

    private WebView webView;
    private String  result;
    @Override
    protected View getContentView() {
        return View.inflate(mContext, R.layout.activity_agremment,null);
    }

    @Override
    protected void initContentView() {
        setTitleCenterText("示例公司协议");
        webView= (WebView)findViewById(R.id.webview);
       Bundle  b =getIntent().getBundleExtra("agremment");
       // Without that bundle the WebView stays empty; with it, the string is loaded as UTF-8 HTML
       // with no base URL.
       if (b!=null){
           result=b.getString("result");
           webView.getSettings().setDefaultTextEncodingName("utf-8");
           webView.loadDataWithBaseURL(null, result, "text/html", "UTF-8", null);
       }
    }
}
