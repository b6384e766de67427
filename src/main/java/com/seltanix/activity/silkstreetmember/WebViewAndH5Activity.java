/*
 * Loads the page named by the "URL" intent extra into a WebView with JavaScript on. A plain
 * WebViewClient keeps link navigation inside this view rather than handing it to another app.
 */
package com.seltanix.activity.silkstreetmember;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import utils.AppManager;

/**
 * 显示网页，地址由"URL"传入
 */
public class WebViewAndH5Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        AppManager.getAppManager().addActivity(this);
        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());//在本页面内打开链接
        webView.loadUrl(getIntent().getStringExtra("URL"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Added to AppManager in onCreate and removed again here.
        AppManager.getAppManager().finishActivity(this);
    }
}
