/*
 * Hosts a WebView that shows the URL passed in the "url_address" extra. The base class drives
 * setup: provideLayoutResId supplies the layout, initView binds the WebView, and initData loads
 * the URL and configures settings and clients. onDestroy blanks, detaches and destroys the view
 * before the base teardown.
 */
package com.alvilor.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalraren.ktv.R;
import com.pc.chui.ui.activity.BaseActivity;

public class WebViewFActivity extends BaseActivity {
    private WebView webview_f;

    @Override
    public int provideLayoutResId() {
        return R.layout.layout_webview_f;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        webview_f = (WebView) findViewById(R.id.webview_f);
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void initData(Bundle savedInstanceState) {

        Intent intent = getIntent();
        String url_address = intent.getStringExtra("url_address");
        webview_f.loadUrl(url_address);

        WebSettings s = webview_f.getSettings();
        s.setJavaScriptEnabled(true);
        s.setUseWideViewPort(true);
        s.setLoadWithOverviewMode(true);
        s.setSupportZoom(true);
        s.setBuiltInZoomControls(true);
        s.setDisplayZoomControls(false);
        s.setDomStorageEnabled(true);
        // Mode 1 is WebSettings.LOAD_CACHE_ELSE_NETWORK: cached copies are used even when expired,
        // and the network is used only when nothing is cached.
        s.setCacheMode(1);
        s.setAllowFileAccess(true);
        s.setJavaScriptCanOpenWindowsAutomatically(true);

        s.setLoadsImagesAutomatically(true);

        s.setBlockNetworkImage(false);
        s.setDefaultTextEncodingName("utf-8");

        webview_f.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link loads in this same WebView instead of going to an outside browser;
                // returning true marks the navigation as handled.
                view.loadUrl(url);
                return true;
            }
        });

        // The progress callback is empty, so loading progress is not shown.
        webview_f.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onDestroy() {
        // The view loads a blank page, drops its history and is removed from its parent before
        // destroy. The field is then nulled, so a second call skips the teardown. The cast expects
        // the parent to be a ViewGroup.
        if (webview_f != null) {
            webview_f.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            // 清空历史记录
            webview_f.clearHistory();
            ((ViewGroup) webview_f.getParent()).removeView(webview_f);
            webview_f.destroy();
            webview_f = null;
        }
        super.onDestroy();
    }
}
