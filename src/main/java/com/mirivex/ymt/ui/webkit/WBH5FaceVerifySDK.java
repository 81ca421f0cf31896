/*
 * Single shared instance that handles the web page's file requests for video by recording with the
 * camera. A recordVideo* call takes over only when the accept types include video. It stores the
 * page's callback and starts the capture activity under VIDEO_REQUEST. The host activity must pass
 * its onActivityResult to receiveH5FaceVerifyResult, which delivers the recorded Uri, or null, to
 * whichever callback is pending and clears it. setWebViewSettings enables scripts, DOM storage,
 * file access and autoplay.
 */
package com.mirivex.ymt.ui.webkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * H5 刷脸：网页要视频文件（accept 为 video/*）时打开前置摄像头录像，录好后交回网页
 */
public class WBH5FaceVerifySDK {
    private static final int VIDEO_REQUEST = 0x11;
    /**
     * Created lazily inside the synchronized getter, so concurrent first calls share one instance.
     */
    private static WBH5FaceVerifySDK instance;

    /**
     * Pending callback for the single-Uri form; kept until the recording result arrives.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;

    public static synchronized WBH5FaceVerifySDK getInstance() {
        if (instance == null) {
            instance = new WBH5FaceVerifySDK();
        }
        return instance;
    }

    public void setWebViewSettings(WebView webView, Context context) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        // 100 keeps the page's text size fixed regardless of the system font scale.
        settings.setTextZoom(100);
    }

    /** 5.0 以下：accept 为视频时接管 */
    public boolean recordVideoForApiBelow21(ValueCallback<Uri> uploadMsg, String acceptType, Activity activity) {
        if (!isVideo(acceptType)) {
            return false;
        }
        mUploadMessage = uploadMsg;
        recordVideo(activity);
        return true;
    }

    /** 5.0 及以上：accept 中有视频时接管 */
    public boolean recordVideoForApi21(WebView webView, ValueCallback<Uri[]> filePathCallback, Activity activity,
                                       WebChromeClient.FileChooserParams fileChooserParams) {
        boolean video = false;
        for (String type : fileChooserParams.getAcceptTypes()) {
            video |= isVideo(type);
        }
        if (!video) {
            return false;
        }
        mUploadCallbackAboveL = filePathCallback;
        recordVideo(activity);
        return true;
    }

    /** 录像的结果交回网页；不是录像的请求返回 false */
    public boolean receiveH5FaceVerifyResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != VIDEO_REQUEST) {
            return false;
        }
        // Cancel, a failed recording or missing data all become null, which is still passed to the
        // page as its answer.
        Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
        if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(result == null ? null : new Uri[]{result});
            // Cleared after delivery so a later result never reaches a callback that was already
            // answered.
            mUploadCallbackAboveL = null;
        }
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
        // Returns true for this request code even when no callback was pending, so the caller
        // treats the result as handled.
        return true;
    }

    private static boolean isVideo(String acceptType) {
        return acceptType != null && acceptType.startsWith("video/");
    }

    private void recordVideo(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra("android.intent.extras.CAMERA_FACING", 1); // 前置摄像头
        activity.startActivityForResult(intent, VIDEO_REQUEST);
    }
}
