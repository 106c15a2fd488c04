/*
 * Loads the given url in a JavaScript-enabled WebView, keeps followed links inside it and drives a
 * top progress bar from load progress. The title and the optional share action are put in the
 * header on each onStart, and Back walks the WebView history before leaving.
 */
package com.britetec.qcxy_old.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.britetec.qcxy.R;
import com.britetec.qcxy_old.base.BaseActivity;
import com.britetec.qcxy_old.utils.ShareUtil;

/**
 * 网页：顶部进度条显示加载进度。extras：url、title，share（默认 true）为 true 时右上角可分享该页
 */
public class ProgressWebActivity extends BaseActivity {

    private ProgressBar pbWeb;
    private WebView webView;

    private String url;
    private String title;
    private boolean share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress_web);
        pbWeb = (ProgressBar) findViewById(R.id.pbWeb);
        webView = (WebView) findViewById(R.id.webView);

        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        // Share defaults to true, so a caller must pass false to hide it.
        share = getIntent().getBooleanExtra("share", true);

        webView.getSettings().setJavaScriptEnabled(true);
        // 页内的链接仍在本页打开
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                // Returning true after loading the link here stops the system from handing it to
                // an external browser.
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                pbWeb.setProgress(newProgress);
                // The bar hides only at exactly 100 and shows again when a new load reports lower
                // progress.
                pbWeb.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }
        });
        webView.loadUrl(url);
    }

    @Override
    protected void onStart() {
        super.onStart();
        setHeadTitle(title);
        if (share) {
            setRightText("分享", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the page title as both share title and text, the launcher icon as the
                    // image, and the url from the Intent as the link, not any page the user has
                    // navigated to since.
                    ShareUtil.share(ProgressWebActivity.this, title, title, R.mipmap.ic_launcher, url);
                }
            });
        } else {
            setRightText("", null);
        }
    }

    @Override
    public void onBackPressed() {
        // 先在网页里后退，退到第一页再关闭
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
