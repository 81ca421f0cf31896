/*
 * Callback pair through which the web view hands file-chooser requests to its host. The older form
 * passes a single-Uri callback and the accept type. The newer form passes the web view, a
 * Uri-array callback and the chooser parameters.
 */
package com.mirivex.ymt.ui.webkit.interfaze;

import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * 网页的文件选择交给页面所在的 Activity：5.0 以下一个 Uri，5.0 及以上一组 Uri
 */
public interface OpenFileChooserCallBack {
    void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType);

    void openFileChooser5CallBack(WebView webView, ValueCallback<Uri[]> valueCallback,
                                  WebChromeClient.FileChooserParams fileChooserParams);
}
