/*
 * Hosts a WebView, created in code inside mViewParent, together with a progress bar,
 * pull-to-refresh and a LoadingLayout error page. reload is the single entry for loading:
 * initData, pull-to-refresh and the error page's reload action all go through it, and it clears
 * loadError before each load. The WebViewClient sets loadError on main-page errors, and
 * onPageFinished reads it to choose Error or Success, so the flag must be reset only when a load
 * starts. Back steps through WebView history before leaving, and onDestroy detaches and destroys
 * the view.
 */
package com.fenvorix.gzk.ui.aty;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;
import com.fenvorix.gzk.R;
import com.fenvorix.gzk.base.BaseActivity;

/**
 * 网页：在 mViewParent 中的 WebView 里打开 "url"，"title" 不为空时作为标题，否则用网页自己的标题。
 * 加载失败显示错误页，可重新加载；下拉刷新重新加载当前页。
 */
public class WebActivity extends BaseActivity {

    @BindView(R.id.loading_layout)
    LoadingLayout loadingLayout;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.id_child_parent)
    FrameLayout mViewParent;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    private WebView webView;
    /**
     * 本次加载是否出错，出错时页面加载完也保持错误页
     */
    private boolean loadError;
    /**
     * Start URL from the "url" extra; it is used only while the WebView has no current URL.
     */
    private String url;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The WebView is built with the activity context and added at full size, which lets
        // onDestroy remove and destroy it.
        webView = new WebView(this);
        mViewParent.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar hides at 100 and reappears for any lower value, e.g. when a new load
                // starts.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A non-empty "title" extra wins; the page title is used only when that extra is
                // null or empty.
                if (TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
                    titleBar.setTitleMainText(title);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // This also ends a pull-to-refresh that triggered reload.
                refreshLayout.finishRefresh();
                loadingLayout.setStatus(loadError ? LoadingLayout.Error : LoadingLayout.Success);
            }

            // 只在主页面出错时回调
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                loadError = true;
                loadingLayout.setStatus(LoadingLayout.Error);
            }
        });
        // Only pull-to-refresh is used; load-more is disabled.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(refreshlayout -> reload());
        loadingLayout.setOnReloadListener(v -> reload());
    }

    @Override
    protected void initData() {
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitleMainText(title);
        }
        url = getIntent().getStringExtra("url");
        reload();
    }

    /**
     * 重新加载当前页（还没打开过页面时加载 url）
     */
    private void reload() {
        // Prefers the page currently shown, so a refresh after navigating reloads that page rather
        // than the start URL.
        String current = TextUtils.isEmpty(webView.getUrl()) ? url : webView.getUrl();
        // With no URL at all, the refresh spinner is ended and the screen goes to Error without
        // loading.
        if (TextUtils.isEmpty(current)) {
            refreshLayout.finishRefresh();
            loadingLayout.setStatus(LoadingLayout.Error);
            return;
        }
        loadError = false;
        loadingLayout.setStatus(LoadingLayout.Loading);
        webView.loadUrl(current);
    }

    @Override
    public void onBackPressed() {
        // The null check covers calls after onDestroy has cleared webView.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The view is detached before it is destroyed, and the field is nulled so the
            // back-press path skips it.
            mViewParent.removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
