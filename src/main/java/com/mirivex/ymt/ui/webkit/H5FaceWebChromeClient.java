/*
 * Chrome client for an X5 WebView that hands HTML file-input requests to WBH5FaceVerifySDK for a
 * face-verification page. The two older openFileChooser overloads and the newer onShowFileChooser
 * each offer the request to the SDK together with the hosting activity. Results come back through
 * the activity's onActivityResult, which MainActivity forwards to the SDK. Prompt, confirm and
 * console callbacks keep the default behaviour.
 */
package com.mirivex.ymt.ui.webkit;

import android.app.Activity;
import android.net.Uri;

import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class H5FaceWebChromeClient extends WebChromeClient {
    private static final String TAG = "H5FaceWebChromeClient";

    /**
     * Passed to every SDK recording call and held for the client's lifetime.
     */
    private Activity activity;
    public H5FaceWebChromeClient(Activity activity){
        this.activity = activity;
    }

    /**
     * These three overrides only call the base class and change nothing.
     */
    @Override
    public boolean onJsPrompt(WebView webView, String s, String s1, String s2, JsPromptResult jsPromptResult) {
        return super.onJsPrompt(webView, s, s1, s2, jsPromptResult);
    }

    @Override
    public boolean onJsConfirm(WebView webView, String s, String s1, JsResult jsResult) {
        return super.onJsConfirm(webView, s, s1, jsResult);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return super.onConsoleMessage(consoleMessage);
    }

    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
        //5.0以下手机调用
        if (WBH5FaceVerifySDK.getInstance().recordVideoForApiBelow21(uploadFile, acceptType,
                activity)) {
            return;
        }
        // When the SDK declines, the callback still receives null, so the page's file input is
        // cancelled rather than left waiting.
        uploadFile.onReceiveValue(null);
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        //5.0以下手机调用
        if (WBH5FaceVerifySDK.getInstance().recordVideoForApiBelow21(uploadFile, acceptType,
                activity)){
            return;
        }
        uploadFile.onReceiveValue(null);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     WebChromeClient.FileChooserParams fileChooserParams) {
        //5.0及以上手机调用
        if (WBH5FaceVerifySDK.getInstance().recordVideoForApi21(webView, filePathCallback,
                activity, fileChooserParams)){
            // Returning true tells the WebView that the SDK now holds filePathCallback and will
            // answer it.
            return true;
        }
        // The SDK did not take the request: the WebView handles the file input itself.
        return false;
    }
}
