/*
 * Shows a web page in a WebView. The static start methods pack the URL and an optional title into
 * the launching Intent. build reads them back, sets the title only when it is not blank, and loads
 * the URL only when it is non-null.
 */
package com.torvitor.pinsdoctor.view;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import butterknife.BindView;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity;
import com.torvitor.pinsdoctor.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import org.apache.commons.lang3.StringUtils;

public class WebViewActivity extends BaseActivity {
    public static final String P_URL = "P_URL";
    public static final String P_TITLE = "P_TITLE";

    @BindView(R.id.webview)
    WebView webview;

    String url;
    String title;

    /**
     * Note the argument order: des becomes the title extra and str becomes the URL.
     */
    public static void start(Activity context, String des, String str) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(P_URL, str);
        intent.putExtra(P_TITLE, des);
        context.startActivity(intent);
    }

    /**
     * No title extra is put, so build reads null for it and keeps the default title.
     */
    public static void start(Activity context, String str) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(P_URL, str);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }


    @Override
    protected void build() {
        url = getIntent().getStringExtra(P_URL);
        title = getIntent().getStringExtra(P_TITLE);
        if (StringUtils.isNotBlank(title)) {
            setTitle(title);
        }
        // The page is loaded whether or not a title was passed
        if (url != null) {
            // The URL goes through the analytics SDK's hook with the same WebView before the
            // WebView loads it directly.
            JSHookAop.loadUrl(webview, url);
            webview.loadUrl(url);
        }
        // This runs even when url is null, so the log then shows "null".
        LogUtils.log("本地url:" + url);
    }
}
