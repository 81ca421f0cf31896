/*
 * Generic in-app browser screen that loads the URL passed as the "url" intent extra into an
 * X5WebView. Its fields are filled by WebKitCommon_ViewBinding. The web view client cancels loads
 * that hit an SSL error and answers favicon requests with a local asset. The chrome client drives
 * the progress bar and replaces the action bar's placeholder title with the page title. The action
 * bar's back button simply finishes the activity.
 */
package com.mirivex.ymt.ui.webkit;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.mirivex.ymt.R;
import com.mirivex.ymt.ui.BaseActivity;
import com.mirivex.ymt.ui.weight.TranslucentActionBar;
import com.mirivex.ymt.ui.weight.X5WebView;
import com.mirivex.ymt.util.StatusBarUtil;
import com.socks.library.KLog;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.BufferedInputStream;

/**
 * 网页通用
 */
public class WebKitCommon extends BaseActivity {
    @BindView(R.id.lay_actionbar)
    TranslucentActionBar lay_actionbar;
    @BindView(R.id.progressBar1)
    ProgressBar pg1;
    @BindView(R.id.web_view)
    X5WebView webView;

    private boolean flag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //用户首次安装引导页、欢迎页需要占满状态栏区域，其它界面都需要调用该函数使内容不占满状态栏。
        StatusBarUtil.setRootViewFitsSystemWindows(mActivity, false);
        // Placeholder shown until onReceivedTitle supplies the page's own title.
        lay_actionbar.setTitle("加载中");
        lay_actionbar.setLeft(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KLog.d("返回");
                finish();
            }
        });
        // The clients are set before loadUrl so the first page's progress, title and requests pass
        // through them.
        initVebView();
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_webkit;
    }

    /**
     * 初始化WebView
     */
    private void initVebView() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancelling means a page with any certificate problem does not load at all.
                sslErrorHandler.cancel();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                KLog.d("网络请求地址  " + request.getUrl());
                // Only subresource requests with a path are considered; a main-frame navigation to
                // a favicon path still goes to the network.
                if (!request.isForMainFrame() && request.getUrl().getPath() != null) {
                    String mPath = request.getUrl().getPath();
                    // Matches only paths ending in /favicon.ico, e.g. /static/favicon.ico but not
                    // /favicon.ico.png.
                    if (mPath.endsWith("/favicon.ico")) {
                        try {
                            KLog.d("empty_favicon 本地");
                            // The asset stream becomes the response body, served as image/png with
                            // no encoding.
                            return new WebResourceResponse("image/png", null,
                                    new BufferedInputStream(view.getContext().getAssets().open("empty_favicon.ico")));
                        } catch (Exception e) {
                            // If the asset cannot be opened, the trace is printed and the null
                            // below lets the request go to the network.
                            e.printStackTrace();
                        }
                    }
                }
                return null;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // This URL-only callback matches case-insensitively anywhere in the URL, so a
                // query string after favicon.ico still matches, and it has no main-frame check.
                if (url.toLowerCase().contains("/favicon.ico")) {
                    try {
                        return new WebResourceResponse("image/png", null,
                                new BufferedInputStream(view.getContext().getAssets().open("empty_favicon.ico")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                // At 100 the bar hides; any lower value shows it with that percentage, so a new
                // load reveals it again.
                if (i == 100) {
                    pg1.setVisibility(View.GONE);
                } else {
                    pg1.setVisibility(View.VISIBLE);
                    pg1.setProgress(i);
                }
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                //输出H5错误、日志
                KLog.d("WebView.log,msg=" + consoleMessage.message().toString() + ",line=" + consoleMessage.lineNumber() + " of " + consoleMessage.sourceId());
                consoleMessage.message();
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                KLog.d("H5的标题" + s);
                // Each title report replaces the action bar title, so the last one received wins.
                lay_actionbar.setTitle(s);
            }
        });
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
