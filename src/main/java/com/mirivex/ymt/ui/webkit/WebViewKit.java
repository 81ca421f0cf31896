/*
 * An activity that hosts a web view showing the app's H5 pages and connects them to native
 * features. Each navigation goes through withUrlData: "yimaotong:" commands go to WebViewControl
 * when the current page's host ends in ".example", tel: links open the dialer, and any other URL
 * loads in place. Native code answers the page by loading javascript: URLs that call
 * Jockey.trigger or Jockey.triggerCallback. When the first page finishes, the news ID and the
 * stored user data are injected into it. File inputs and native pickers return through
 * onActivityResult, which answers the pending ValueCallback or the page callback for that result.
 */
package com.mirivex.ymt.ui.webkit;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.UserInfo;

import com.mirivex.ymt.R;
import com.mirivex.ymt.net.IHandleBase;
import com.mirivex.ymt.net.ResponseBase;
import com.mirivex.ymt.ui.BaseActivity;
import com.mirivex.ymt.ui.IntentControl;
import com.mirivex.ymt.ui.live.RecordVideoCutActivity;
import com.mirivex.ymt.ui.video.VideoComplainsActivity;
import com.mirivex.ymt.ui.webkit.interfaze.OpenFileChooserCallBack;
import com.mirivex.ymt.ui.webkit.interfaze.PromptButtonListener;
import com.mirivex.ymt.ui.webkit.utils.CommonUtils;
import com.mirivex.ymt.ui.webkit.utils.FileUtil;
import com.mirivex.ymt.ui.webkit.utils.permission.PermissionCallback;
import com.mirivex.ymt.ui.webkit.utils.permission.PermissionDialogUtil;
import com.mirivex.ymt.ui.webkit.utils.permission.PermissionSystemSettingCallback;
import com.mirivex.ymt.ui.webkit.utils.permission.PermissionUtil;
import com.mirivex.ymt.ui.webkit.widget.PromptButton;
import com.mirivex.ymt.ui.webkit.widget.PromptDialog;
import com.mirivex.ymt.ui.weight.AndroidBug5497Workaround;
import com.mirivex.ymt.ui.weight.TranslucentActionBar;
import com.mirivex.ymt.ui.weight.X5WebView;
import com.mirivex.ymt.ui.wx.Util;
import com.mirivex.ymt.util.JSONUtil;
import com.mirivex.ymt.util.PreferenceCenter;
import com.mirivex.ymt.util.StatusBarUtil;
import com.mirivex.ymt.util.ToastUtil;
import com.mirivex.ymt.util.UriUtils;
import com.mirivex.ymt.util.ViewUtil;
import com.socks.library.KLog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.vondear.rxtool.RxPhotoTool;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import jiguang.chat.activity.ChatActivity;
import jiguang.chat.entity.Event;
import jiguang.chat.entity.EventType;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Implements OpenFileChooserCallBack so the chrome client can pass file-input requests back here,
 * and OnGlobalLayoutListener so the bottom spacer can follow the navigation bar height.
 */
public class WebViewKit extends BaseActivity implements OpenFileChooserCallBack, ViewTreeObserver.OnGlobalLayoutListener {


    private Intent mSourceIntent;

    @Override
    protected int getLayout() {
        return R.layout.activity_webkit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setRootViewFitsSystemWindows(mActivity, false);
        AndroidBug5497Workaround.assistActivity(this);

        // Placeholder title, shown until onReceivedTitle in the chrome client sets the title from
        // the page.
        lay_actionbar.setTitle("加载中");
        // The left action-bar button uses the same history logic as the back key, but without the
        // goBack extra check: step back through history when possible, otherwise close the
        // activity.
        lay_actionbar.setLeft(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // steps is negative, so this asks whether the history allows going back that many
                // entries; steps is reset to -1 after each move.
                if (webView.canGoBackOrForward(steps)) {
                    KLog.d("canGoBack");
                    webView.goBackOrForward(steps);
                    steps = -1;
                } else {
                    KLog.d("返回");
                    finish();
                }
            }
        });
        // The right button opens a support chat. It fetches the service account from the server,
        // looks up that account's chat user by serviceId, and opens ChatActivity through gotoChat.
        lay_actionbar.setRight(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                request("https://api.example/article-gate/business/message/getServiceInfo", new JSONObject(), new IHandleBase() {
                    @Override
                    public void handleResponse(final ResponseBase base) {
                        final JSONObject json = JSONUtil.getJsonObject(base.getData());
                        // The lookup uses serviceId, while serMemberId, serviceName, srcId and
                        // srcType from the same response are passed on to the chat screen.
                        JMessageClient.getUserInfo(JSONUtil.getString(json, "serviceId"), new GetUserInfoCallback() {
                            @Override
                            public void gotResult(int responseCode, String responseMessage, UserInfo userInfo) {
                                // A response code of 0 means the lookup succeeded; on any other
                                // code no chat opens and only the loading indicator is hidden.
                                if (responseCode == 0) {
                                    gotoChat(mActivity,
                                            JSONUtil.getString(json, "serMemberId"),
                                            JSONUtil.getString(json, "serviceName"),
                                            JSONUtil.getInt(json, "srcId"),
                                            JSONUtil.getInt(json, "srcType"),
                                            userInfo);
                                } else {
                                    ViewUtil.cancelLoading();
                                }
                            }
                        });
                    }
                });
            }
        });
        // The clients must be installed before the first load; otherwise onPageStarted and
        // onPageFinished for the first page never reach this class, and the first-load injection
        // is skipped.
        initVebView();
        loadUrl(getIntent().getStringExtra("url"));
    }

    /*
     * 初始化WebView
     *
     */
    private void initVebView() {

        // This client records the page address, routes each navigation through withUrlData,
        // injects startup data once, and stops on SSL errors.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                // Keeps the address of the page now loading so withUrlData can check which host is
                // sending native commands.
                pageUrl = url;
            }

            // webview对页面的控制
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                KLog.d("页面变化" + url);
                // withUrlData always returns true, so the WebView never loads the URL by itself;
                // ordinary URLs are reloaded explicitly inside withUrlData.
                return withUrlData(view, url);
            }

            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // firstPageLoad limits the injection to the first finished page of this activity;
                // later navigations keep whatever the page already holds.
                if (firstPageLoad) {
                    KLog.d(getIntent().getStringExtra("newsID"));
                    if (!TextUtils.isEmpty(getIntent().getStringExtra("newsID"))) {
                        webViewlocalStorage(getIntent().getStringExtra("newsID"));//资讯ID
                    }
                    // The stored user JSON is extended with the two tab extras from the launching
                    // intent. Example: user data {"name":"a"} with tabIndex "2" becomes
                    // {"name":"a","tabIndex":"2","swithchIndex":...}.
                    JSONObject js = JSONUtil.getJsonObject(PreferenceCenter.getInstance().loadUserData(mContext));
                    JSONUtil.putObject(js, "tabIndex", getIntent().getStringExtra("tabIndex"));
                    // The JSON key is spelled "swithchIndex" while the intent extra is
                    // "switchIndex"; the page reads the key as written here.
                    JSONUtil.putObject(js, "swithchIndex", getIntent().getStringExtra("switchIndex"));
                    // webViewReq only builds the javascript: string; loadUrl runs it, sending type
                    // "addressBook" with message id "0" and the user JSON as a literal object.
                    loadUrl(webViewReq("addressBook", "0", js.toString()));//用户信息
                    // Cleared only after both injections have been queued, so a redirect that
                    // finishes before this point still counts as the first page.
                    firstPageLoad = false;
                }
            }


            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any certificate error cancels the load, so a page with a bad certificate shows
                // nothing instead of loading.
                sslErrorHandler.cancel();
            }

            // For sub-resources whose path ends in /favicon.ico, the bundled empty_favicon.ico
            // asset is served instead of a network request. Main-frame requests are never
            // intercepted here.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // 子资源中的 favicon.ico 用本地空图标代替
                if (!request.isForMainFrame() && request.getUrl().getPath() != null && request.getUrl().getPath().endsWith("/favicon.ico")) {
                    try {
                        KLog.d("empty_favicon 本地");
                        // The encoding is null because the body is binary image data; the WebView
                        // reads the asset stream directly.
                        return new WebResourceResponse("image/png", null, new BufferedInputStream(view.getContext().getAssets().open("empty_favicon.ico")));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Returning null makes the WebView fetch the resource normally, so a
                        // missing asset only costs the favicon request.
                        return null;
                    }
                }

                return null;
            }


            // Older string-based overload: it matches "/favicon.ico" anywhere in the lower-cased
            // URL, main frame included, and serves the same local asset.
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

                if (url.toLowerCase().contains("/favicon.ico")) {

                    try {
                        return new WebResourceResponse("image/png", null, new BufferedInputStream(view.getContext().getAssets().open("empty_favicon.ico")));
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }

                }

                return null;
            }


        });

        // The activity is passed both as the context for the face-verification SDK and as the
        // OpenFileChooserCallBack that receives ordinary file-input requests.
        webView.setWebChromeClient(new H5FaceWebChromeClient(this, this));
        // Lets the face-verification SDK apply its settings to this web view, as it needs them
        // before it can use the page.
        WBH5FaceVerifySDK.getInstance().setWebViewSettings(webView,
                getApplicationContext());


    }


    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so the layout listener is active only while
        // the activity is in the foreground.
        FrameLayout1.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }


    /**
     * On each layout pass while registered, sets the v_bottom spacer height to
     * ViewUtil.getNavigationBarHeightIfRoom.
     */
    @Override
    public void onGlobalLayout() {
        ViewGroup.LayoutParams layoutParams = v_bottom.getLayoutParams();
        // 高度不变时不再设置，否则每次布局都会再触发一次布局
        if (layoutParams.height != ViewUtil.getNavigationBarHeightIfRoom(mContext)) {
            layoutParams.height = ViewUtil.getNavigationBarHeightIfRoom(mContext);
            v_bottom.setLayoutParams(layoutParams);
        }
    }

    /*
     * 控制链接跳转
     */
    private boolean withUrlData(WebView webView, String data) {
        // Decides how each navigation is handled. Custom-scheme commands are consumed and never
        // load as pages.
        if (data.startsWith("yimaotong:")) {
            // 原生指令只听应用自己的页面（*.example 主机）；还没有页面开始加载时，当前是打开时给的页面
            if (pageUrl == null || String.valueOf(Uri.parse(pageUrl).getHost()).endsWith(".example")) {
                // The launching intent's "message" extra travels with every command, so
                // WebViewControl gets the same context for each call from this activity.
                WebViewControl.dispatch(WebViewKit.this, data, getIntent().getStringExtra("message"));
            }

            // Returns true even when the host check fails, so a command from another host is
            // dropped silently rather than loaded.
            return true;
        }
        else if (data.startsWith("tel:")) {
            // tel: links go to the system dialer via ACTION_VIEW; the page stays as it is.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(data)));

            return true;
        }
        else if (data.equals("http://h5.example/H5/#/M020104/90/0")) {
            // Only this exact URL, fragment included, closes the activity with result code 9 for
            // the caller; any variation loads as a normal page.
            setResult(9);
            finish();
            return true;
        }

        KLog.d("url=" + data);
        // Everything else, of any scheme, loads in this same web view, so the user stays inside
        // the activity.
        webView.loadUrl(data);

        return true;
    }


    /*
     * 创建WebView和Activity互调
     */
    public void JSFunWithString(String urlStr) {
        // All native-to-page JavaScript passes through this method as a javascript: URL, so it
        // runs in whatever page is current at that moment.
        KLog.d("webView == " + urlStr);
        webView.loadUrl(urlStr);
    }


    /**
     * Also used internally for the first page, for the injected user data, and for the page opened
     * on result code 90.
     */
    public void loadUrl(String url) {
        KLog.d("loadUrl == " + url);
        webView.loadUrl(url);
    }


    @Override
    protected void onDestroy() {
        // The web view is destroyed before super.onDestroy so its resources are released while the
        // activity is still valid.
        webView.destroy();
        super.onDestroy();
    }


    /**
     * Back-key handling: with the goBack extra the activity closes with result 51. Otherwise it
     * moves through history and consumes the key, or closes when no history is left.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//这里处理返回键(按钮)
            // This branch does not return, so after finish() the key event still falls through to
            // super.onKeyDown.
            if (getIntent().getBooleanExtra("goBack", false)) {
                setResult(51);
                finish();
            } else {
                // With steps at -1 this is one page back; steps is reset to -1 after each move.
                if (webView.canGoBackOrForward(steps)) {
                    KLog.d("canGoBack");
                    webView.goBackOrForward(steps);
                    steps = -1;
                    return true;
                } else {
                    KLog.d("返回");
                    finish();
                    return true;
                }
            }
        }
        // Keys other than back get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Always steps exactly one entry back, whatever steps holds, and closes the activity once
     * history is exhausted.
     */
    public void back() {
        if (webView.canGoBackOrForward(-1)) {
            KLog.d("canGoBack");
            webView.goBackOrForward(-1);
        } else {
            KLog.d("返回");
            finish();
        }
    }


    public void JSFunCallBack(String function, String params) {
        // params is wrapped in single quotes as one string argument. Example: function "setName",
        // params "Li" gives javascript:setName('Li').
        String urlStr = "javascript:" + function + "('" + params + "')";
        JSFunWithString(urlStr);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Transparent so the activity background shows through before the page paints.
        webView.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
        String title = getIntent().getStringExtra("titleName");
        if (title != null) {
            // The titleName extra, when present, is applied on every resume.
            setTitle(title);

        }
        // Registered on every resume and removed on every pause, so the listener is never added
        // twice.
        FrameLayout1.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }


    public void JSFunCallBack(String type, int messageId, String payload) {
        // payload is inserted raw, so it must already be a JavaScript expression such as JSON.
        // Example: type "share", id 7, payload {"a":1} gives javascript:Jockey.trigger("share", 7,
        // {"a":1}).
        String urlStr = String.format("javascript:Jockey.trigger(\"%s\", %d, %s)", type, messageId, payload);
        JSFunWithString(urlStr);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        KLog.d("requestCode == " + requestCode + "resultCode == " + resultCode + " data == " + data);
        // The face-verification SDK gets the first look at every result; when it consumes one,
        // none of the switches below run.
        if (WBH5FaceVerifySDK.getInstance().receiveH5FaceVerifyResult(
                requestCode, resultCode, data)) {
            return;
        }

        // The first switch routes by request code.
        switch (requestCode) {
            // Request 105 returns a picked video; its file path goes to RecordVideoCutActivity,
            // started with request code 10.
            case 105:
                if (resultCode == RESULT_OK) {
                    String path = UriUtils.getPath(mActivity, data.getData());
                    Intent intent = new Intent(mContext, RecordVideoCutActivity.class);
                    intent.putExtra("path", path);
                    startActivityForResult(intent, 10);
                }
                break;
            // Both file-input paths finish here. Each pending callback is answered once and then
            // cleared, so the page's file input is released.
            case REQUEST_CODE_PICK_IMAGE:
            case REQUEST_CODE_TAKE_CAMERA:
                // Nothing is pending, for example after cancelOperation already answered; this
                // return also skips the result-code switches below.
                if (mUploadMessage == null && filePathCallback == null) {
                    return;
                }
                // A cancel answers null, which the page sees as no file chosen.
                if (resultCode == RESULT_CANCELED) {
                    if (mUploadMessage != null) {
                        mUploadMessage.onReceiveValue(null);
                        mUploadMessage = null;
                    }

                    if (filePathCallback != null) {
                        filePathCallback.onReceiveValue(null);
                        filePathCallback = null;
                    }
                } else if (resultCode == RESULT_OK) {

                    // When the camera writes to EXTRA_OUTPUT the result intent can carry no data,
                    // so photoUri set in gotoCamera is used instead.
                    Uri result = (data == null || data.getData() == null) ? null : data.getData();
                    if (null == result) {
                        if (photoUri != null) {
                            result = photoUri;
                        }
                    }
                    // One selection is wrapped for the array-style callback. If both are null, an
                    // array holding one null is delivered.
                    Uri[] results = new Uri[]{result};
                    if (mUploadMessage != null) {
                        mUploadMessage.onReceiveValue(result);
                        mUploadMessage = null;
                    }
                    if (filePathCallback != null) {
                        filePathCallback.onReceiveValue(results);
                        filePathCallback = null;
                    }

                }
                break;

            // Photos taken through RxPhotoTool are read from its static camera URI, converted to a
            // data URL, and returned to the page callback stored in WebViewControl.cameraID.
            case RxPhotoTool.GET_IMAGE_BY_CAMERA:
                if (resultCode == RESULT_OK) {
                    KLog.d(RxPhotoTool.imageUriFromCamera);
                    KLog.d(RxPhotoTool.getImageAbsolutePath(mContext, RxPhotoTool.imageUriFromCamera));
                    KLog.d(file2Base64(RxPhotoTool.getImageAbsolutePath(mContext, RxPhotoTool.imageUriFromCamera)));
                    JSONObject json = new JSONObject();
                    JSONUtil.putObject(json, "encodedImageStr", file2Base64(RxPhotoTool.getImageAbsolutePath(mContext, RxPhotoTool.imageUriFromCamera)));
                    webViewCallback(WebViewControl.cameraID, json.toString());
                }
                break;

            // Same as the camera case, but the image URI comes from the result intent.
            case RxPhotoTool.GET_IMAGE_FROM_PHONE:
                if (resultCode == RESULT_OK) {
                    KLog.d(data.getData());
                    KLog.d(RxPhotoTool.getImageAbsolutePath(mContext, data.getData()));
                    KLog.d(file2Base64(RxPhotoTool.getImageAbsolutePath(mContext, data.getData())));
                    JSONObject json = new JSONObject();
                    JSONUtil.putObject(json, "encodedImageStr", file2Base64(RxPhotoTool.getImageAbsolutePath(mContext, data.getData())));
                    webViewCallback(WebViewControl.cameraID, json.toString());
                }
                break;
        }

        // These switches run after the request-code switch for every result not handled above, and
        // they match on result code alone, whatever request produced it.
        switch (resultCode) {

            case 91://发布成功
                JSONObject json0 = new JSONObject();
                JSONUtil.putObject(json0, "uploadFlag", "1");
                // Result codes 91, 94 and 92 require a result intent; its "id" extra names the
                // page callback, and 0 is used when it is missing.
                webViewCallback(data.getIntExtra("id", 0), json0.toString());
                break;
            case 94://移除成功
                JSONObject json1 = new JSONObject();
                JSONUtil.putObject(json1, "removeVideoIndexList", data.getStringExtra("removeVideoIndexList"));
                webViewCallback(data.getIntExtra("id", 0), json1.toString());
                break;
            case 92://发布成功
                JSONObject json2 = new JSONObject();
                JSONUtil.putObject(json2, "uploadLetterFlag", data.getStringExtra("uploadLetterFlag"));
                webViewCallback(data.getIntExtra("id", 0), json2.toString());
                break;
        }
        // A second pass over the same result code, for results that close the activity, open a
        // page or return a location.
        switch (resultCode) {
            case 51:
                // Passes 51 on to this activity's own caller and closes it.
                setResult(51);
                finish();
                break;
            case 90:
                loadUrl(IntentControl.WEB_URL + "/M020105/04");
                break;
            case 80:
                // The location extra is sent unquoted, so it must already be valid JavaScript such
                // as JSON.
                webViewCallback(data.getIntExtra("id", 0), data.getStringExtra("location"));
                break;
        }


    }


    /**
     * 将文件转换成Base64字符串
     *
     * @param filePath 文件物理路径
     * @return 带 data:image/png;base64, 前缀的字符串；路径为空或文件打不开时为 null
     */
    public static String file2Base64(String filePath) {
        FileInputStream in = null;
        try {
            in = new FileInputStream(filePath);
        } catch (FileNotFoundException | NullPointerException e) {
            e.printStackTrace();
            return null;
        }
        ByteArrayOutputStream outByte = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        // try-with-resources closes the stream whether or not reading fails.
        try (FileInputStream stream = in) {
            for (int cnt; (cnt = stream.read(buffer)) != -1; ) {
                outByte.write(buffer, 0, cnt);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The prefix is always image/png whatever the file holds, and Base64.DEFAULT inserts line
        // breaks into the encoded text.
        return "data:image/png;base64," + Base64.encodeToString(outByte.toByteArray(), Base64.DEFAULT);
    }


    /**
     * Answers a page request by id. Example: id 12 with data {"ok":1} runs
     * javascript:Jockey.triggerCallback( 12, {"ok":1}).
     */
    public void webViewCallback(int callbackId, String data) {
        String urlStr = String.format("javascript:Jockey.triggerCallback( %d, %s)", callbackId, data);
        JSFunWithString(urlStr);
    }


    /**
     * Returns the script instead of running it, so the caller decides when to load it. The type
     * and id are quoted, while the payload is inserted raw as an object.
     */
    public String webViewReq(String type, String messageId, String payload) {
        String urlStr = String.format("javascript:window.Jockey.trigger('%s','%s',%s)", type, messageId, payload);
        KLog.d("Running : " + urlStr);
        return urlStr;
    }


    /**
     * Stores the value under key "id" in the current page's localStorage; a single quote in id
     * would end the string early.
     */
    public void webViewlocalStorage(String id) {
        String urlStr = String.format("javascript:localStorage.setItem('id', '%s')", id);
        KLog.d("Running : " + urlStr);
        JSFunWithString(urlStr);
    }

    /**
     * isBack must be a numeric string; Integer.parseInt throws NumberFormatException for anything
     * else, including a missing key.
     */
    public void setInit(JSONObject json) {
        isBack = Integer.parseInt(JSONUtil.getString(json, "isBack"));
    }

    /**
     * Returns both navigation fields to their starting values.
     */
    public void cancelInit() {
        isBack = 1;
        steps = -1;
    }

    /**
     * Bottom sheet offering gallery, camera or cancel. Gallery and camera results come back
     * through onActivityResult under RxPhotoTool's request codes.
     */
    public void ymt_camera() {
        View contentView = getLayoutInflater().inflate(R.layout.pop_head, null);
        Button btn_select = (Button) contentView.findViewById(R.id.btn_select);
        Button btn_take = (Button) contentView.findViewById(R.id.btn_take);
        Button btn_cancel = (Button) contentView.findViewById(R.id.btn_cancel);

        // Focusable with outside touch enabled, so tapping outside or pressing back dismisses the
        // sheet.
        final PopupWindow window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.update();
        window.showAtLocation(contentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The window is dimmed to 0.8 while the sheet is open; the dismiss listener restores 1.0,
        // and every button dismisses first so the dimming is always undone.
        darkenBackground(mActivity, 0.8f);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackground(mActivity, 1.0f);
            }
        });

        btn_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
                RxPhotoTool.openLocalImage(mActivity);
            }
        });
        btn_take.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
                RxPhotoTool.openCameraImage(mActivity);
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });
        // Hides the soft keyboard so it does not cover the sheet.
        closeInputMethod();
    }


    /**
     * Bottom sheet for a video: shield answers the page callback at once, and complain opens
     * VideoComplainsActivity.
     */
    public void ymt_videoMenu(int id, final String videoId) {
        View contentView = getLayoutInflater().inflate(R.layout.pop_complain, null);
        TextView tv_shield = (TextView) contentView.findViewById(R.id.tv_shield);
        TextView tv_complain = (TextView) contentView.findViewById(R.id.tv_complain);

        final PopupWindow window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.update();
        window.showAtLocation(contentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        darkenBackground(mActivity, 0.8f);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackground(mActivity, 1.0f);
            }
        });

        tv_shield.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
                // An empty string is passed as the data argument of the callback.
                webViewCallback(id, "");
            }
        });
        tv_complain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
                Intent intent = new Intent(mContext, VideoComplainsActivity.class);
                intent.putExtra("videoId", videoId);
                // Request code 10; the result is handled only by the result-code switches in
                // onActivityResult.
                startActivityForResult(intent, 10);
            }
        });
        closeInputMethod();
    }


    /**
     * userInfo must be non-null; its user name and app key identify the chat target.
     */
    public static void gotoChat(Activity activity, String serMemberId, String serviceName, int srcId, int srcType, UserInfo userInfo) {
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra("targetId", userInfo.getUserName());
        intent.putExtra("targetAppKey", userInfo.getAppKey());
        intent.putExtra("conv_title", serviceName);
        intent.putExtra("srcId", srcId);
        intent.putExtra("srcType", srcType);
        intent.putExtra("serMemberId", serMemberId);
        // When no local conversation exists yet, one is created and announced on EventBus so
        // listeners such as the conversation list can add it before the chat opens.
        if (JMessageClient.getSingleConversation(userInfo.getUserName(), userInfo.getAppKey()) == null) {
            Conversation conv = Conversation.createSingleConversation(userInfo.getUserName(), userInfo.getAppKey());
            EventBus.getDefault().post(new Event
                    .Builder()
                    .setType(EventType.createConversation)
                    .setConversation(conv)
                    .build());
        }
        // The loading indicator is hidden before the chat screen starts.
        ViewUtil.cancelLoading();
        activity.startActivity(intent);

    }

    /*
     * 设置lay_actionbar显示
     */
    public void setIsHidden(int hidden) {
        lay_actionbar.setIsHidden(hidden);
    }

    public void setIsHiddenRight(int hidden) {
        lay_actionbar.setIsHiddenRight(hidden);
    }

    /**
     * Example: "webpage" becomes "webpage" followed by the current time in milliseconds; a null
     * type gives just the digits.
     */
    private static String buildTransaction(final String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Share sheet for a web link. The two share buttons build the same message from the page's
     * webpageUrl, title and description and differ only in target scene.
     */
    public void ymt_WXshare(final JSONObject json) {
        View contentView = getLayoutInflater().inflate(R.layout.pop_bottom_share, null);
        Button btn_0 = (Button) contentView.findViewById(R.id.btn_0);
        Button btn_1 = (Button) contentView.findViewById(R.id.btn_1);
        Button btn_cancel = (Button) contentView.findViewById(R.id.btn_cancel);

        final PopupWindow window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.update();
        window.showAtLocation(contentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        darkenBackground(mActivity, 0.8f);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackground(mActivity, 1.0f);
            }
        });

        btn_0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new API instance is created for each click.
                IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");

                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = JSONUtil.getString(json, "webpageUrl");
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = JSONUtil.getString(json, "title");
                msg.description = JSONUtil.getString(json, "description");
                // The thumbnail is always the app launcher icon, whatever page is shared.
                Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                msg.thumbData = Util.bmpToByteArray(thumb, true);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                // WXSceneSession sends the link to a single chat.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                api.sendReq(req);
                window.dismiss();
            }
        });
        btn_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");

                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = JSONUtil.getString(json, "webpageUrl");
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = JSONUtil.getString(json, "title");
                msg.description = JSONUtil.getString(json, "description");
                Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                msg.thumbData = Util.bmpToByteArray(thumb, true);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage"); // transaction字段用于唯一标识一个请求
                req.message = msg;
                // WXSceneTimeline posts the link to the user's moments feed instead of a chat.
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                api.sendReq(req);
                window.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });
    }


    /**
     * Maps screen width in pixels to a zoom percentage. Example: width 600 is over 520 but not
     * over 650, so the scale is 300; 300 or less gives 240.
     */
    private void setWebViewInitialScale() {
        WindowManager wm = (WindowManager) mActivity.getSystemService(WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        if (width > 650) {
            webView.setInitialScale(320);
        } else if (width > 520) {
            webView.setInitialScale(300);
        } else if (width > 450) {
            webView.setInitialScale(280);
        } else if (width > 300) {
            webView.setInitialScale(260);
        } else {
            webView.setInitialScale(240);
        }
    }

    /**
     * Request codes for the file-input paths; onActivityResult handles both in one case.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 0x1111;

    private static final int REQUEST_CODE_TAKE_CAMERA = 0x2222;

    /**
     * Target file for the current camera capture, created anew by each gotoCamera call.
     */
    private File tempFile;

    /**
     * URI of the camera output file, used in onActivityResult when the camera returns no data.
     */
    private Uri photoUri;


    /**
     * Pending single-file callback from the older chooser path; null when nothing is waiting.
     */
    private ValueCallback<Uri> mUploadMessage;

    /**
     * Pending multi-file callback from the newer chooser path; null when nothing is waiting.
     */
    private ValueCallback<Uri[]> filePathCallback;

    /**
     * Stores the callback before showing the options, so each option can later answer it.
     */
    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
        Log.e("hagan", "openFileChooserCallBack");
        mUploadMessage = uploadMsg;
        showOptions();
    }

    @Override
    public void openFileChooser5CallBack(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        Log.e("hagan", "openFileChooser5CallBack");
        filePathCallback = valueCallback;
        showOptions();
    }

    /**
     * Created on first use and reused for every later file input.
     */
    private PromptDialog promptDialog;

    public void showOptions() {
        if (promptDialog == null) {
            promptDialog = new PromptDialog(this);
        }

        PromptButtonListener listener = new PromptButtonListener() {
            @Override
            public void onClick(PromptButton button) {
                switch (button.getId()) {
                    case CAMERA_ID:
                        cameraPermissionCheck();
                        break;

                    case ALBUM_ID:
                        photoPermissionCheck();

                        break;

                    case CANCEL_ID:
                        cancelOperation();
                        break;
                }
            }
        };
        PromptButton operation = new PromptButton(CANCEL_ID, "取消", listener);
        operation.setTextColor(Color.parseColor("#0076ff"));
        // The buttons are listed as cancel, take photo and choose from album; each click is routed
        // by its id.
        promptDialog.showAlertSheet("", true, operation, new PromptButton(CAMERA_ID, "拍照", listener),
                new PromptButton(ALBUM_ID, "从相册选择", listener));
    }

    /**
     * Before KitKat a generic GET_CONTENT picker filtered to images is used; from KitKat on, a
     * pick from the external image store.
     */
    private void gotoPhoto() {
        Intent intent;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(Intent.createChooser(intent, "请选择图片"),
                REQUEST_CODE_PICK_IMAGE);
    }

    /**
     * Creates a fresh output file and asks the camera to write into it; the photo comes back under
     * REQUEST_CODE_TAKE_CAMERA.
     */
    private void gotoCamera() {
        String fileName = CommonUtils.getPhotoFileName() + ".jpg";
        tempFile = FileUtil.createFile(FileUtil.PATH.ETC_PHOTO, fileName);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            // The write grant lets the camera app write into the content URI.
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            photoUri = FileProvider.getUriForFile(mActivity, "com.mirivex.ymt.fileProvider", tempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        } else {
            photoUri = Uri.fromFile(tempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        }
        startActivityForResult(Intent.createChooser(intent, "拍照"), REQUEST_CODE_TAKE_CAMERA);
    }

    /**
     * Answers any pending callback with null and clears it; with nothing pending, it does nothing.
     */
    private void cancelOperation() {

        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }

    }

    /**
     * While the options dialog is open, back cancels the pending file input and closes the dialog.
     * Otherwise the default back handling runs.
     */
    @Override
    public void onBackPressed() {
        if (promptDialog != null && promptDialog.isShowing()) {
            cancelOperation();
            promptDialog.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Plain final ints with constant values, so they can serve as case labels in showOptions.
     */
    private final int CAMERA_ID = 1;
    private final int ALBUM_ID = 2;
    private final int CANCEL_ID = 3;

    /**
     * The camera opens when permission is granted in any of three ways: the final grant, a grant
     * on the last permission, or success in system settings. Closing or failing answers null.
     */
    private void cameraPermissionCheck() {
        PermissionUtil.create(mActivity).checkCameraePermission(new PermissionCallback() {
            @Override
            public void onClose() {
                Log.e("hagan", "onClose onClose");
                cancelOperation();
            }

            @Override
            public void onFinish(boolean granted) {
                Log.e("hagan", "相机权限判断 onFinish onFinish");
                if (granted) {
                    gotoCamera();
                }
            }

            @Override
            public void onDeny(String permission, int position) {
                Log.e("hagan", "相机权限判断 onDeny!!!!!!!!!!!!!!!!!!!!!!");
                // On denial, a dialog guides the user to the system setting for the camera
                // permission, and the outcome is handled there.
                PermissionDialogUtil.create(mActivity).startSystemPermissionSetting(
                        getString(R.string.permission_apply),
                        getString(R.string.open_camera_permission_tip),
                        Manifest.permission.CAMERA,
                        new PermissionSystemSettingCallback() {
                            @Override
                            public void onSuccess() {
                                Log.e("hagan", "相机权限判断 onSuccess onSuccess");
                                gotoCamera();
                            }

                            @Override
                            public void onFail() {
                                Log.e("hagan", "相机权限判断 onFail onFail");
                                cancelOperation();
                                ToastUtil.showShort(getString(R.string.not_get_permission));
                            }
                        });

            }

            // isLastOne marks the last permission in the check; the camera opens only then.
            @Override
            public void onGuarantee(String permission, int position, boolean isLastOne) {
                Log.e("hagan", "onGuarantee onGuarantee lastOne:" + isLastOne);
                if (isLastOne) {
                    gotoCamera();
                }
            }
        });
    }

    /**
     * Same flow as the camera check, but it leads to the gallery. The check uses
     * WRITE_EXTERNAL_STORAGE, while the settings dialog names READ_EXTERNAL_STORAGE.
     */
    private void photoPermissionCheck() {
        PermissionUtil.create(mActivity).checkSinglePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionCallback() {
            @Override
            public void onClose() {
                cancelOperation();
            }

            @Override
            public void onFinish(boolean granted) {
                //用户授权了
                if (granted) {
                    gotoPhoto();
                }
            }

            @Override
            public void onDeny(String permission, int position) {
                PermissionDialogUtil.create(mActivity).startSystemPermissionSetting(
                        getString(R.string.permission_apply),
                        getString(R.string.open_photo_permission_tip),
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        new PermissionSystemSettingCallback() {
                            @Override
                            public void onSuccess() {
                                gotoPhoto();
                            }

                            @Override
                            public void onFail() {
                                cancelOperation();
                                ToastUtil.showShort(getString(R.string.not_get_permission));
                            }
                        });
            }

            @Override
            public void onGuarantee(String permission, int position, boolean isLastOne) {
                if (isLastOne) {
                    gotoPhoto();
                }
            }
        });
    }

    /**
     * Chrome client that routes file inputs first to the face-verification SDK and then to the
     * activity. It also drives the progress bar, logs console output, and copies page titles into
     * the action bar.
     */
    class MyWebChromeClient extends WebChromeClient {
        private OpenFileChooserCallBack mOpenFileChooserCallBack;

        public MyWebChromeClient(OpenFileChooserCallBack openFileChooserCallBack) {
            mOpenFileChooserCallBack = openFileChooserCallBack;
        }

        /**
         * Chooser path for older WebViews; when the SDK takes the request for video recording, the
         * activity is not asked.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            if (WBH5FaceVerifySDK.getInstance().recordVideoForApiBelow21(
                    uploadMsg, acceptType, mActivity)) {
                return;
            }
            mOpenFileChooserCallBack.openFileChooserCallBack(uploadMsg, acceptType);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
                                    String capture) {
            if (WBH5FaceVerifySDK.getInstance().recordVideoForApiBelow21(
                    uploadMsg, acceptType, mActivity)) {
                return;
            }
            // The capture hint is dropped; both older overloads end in the same handler.
            openFileChooser(uploadMsg, acceptType);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback2,
                                         WebChromeClient.FileChooserParams fileChooserParams) {

            KLog.e("onShowFileChooser");
            if (WBH5FaceVerifySDK.getInstance().recordVideoForApi21(
                    webView, filePathCallback, mActivity, fileChooserParams)) {
                return true;
            }
            // Returns true in both branches, telling the WebView that a callback will be answered
            // later.
            mOpenFileChooserCallBack.openFileChooser5CallBack(webView, filePathCallback2, fileChooserParams);
            return true;
        }

        /**
         * Returning false keeps the WebView's default alert dialog; the message is only logged.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            KLog.d("H5的Alert: " + message + result);
            return false;
        }

        @Override
        public void onProgressChanged(WebView webView, int progress) {

            // The bar hides only at exactly 100 and otherwise shows the current value.
            if (progress == 100) {
                pg1.setVisibility(View.GONE);

            } else {
                pg1.setVisibility(View.VISIBLE);
                pg1.setProgress(progress);
            }

        }

        public boolean onConsoleMessage(ConsoleMessage cmsg) // 控制台打印
        {
            KLog.d("WebView.log,msg=" + cmsg.message().toString() + ",line=" + cmsg.lineNumber()
                    + " of " + cmsg.sourceId());
            return super.onConsoleMessage(cmsg);
        }

        /**
         * Each title the page reports replaces the action-bar title, including the placeholder set
         * in onCreate.
         */
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            KLog.d("H5的标题" + title);
            lay_actionbar.setTitle(title);
        }
    }


    /**
     * The chrome client installed by initVebView. It sends file inputs to the face-verification
     * SDK before the activity and stores the activity it is given for those SDK calls.
     */
    class H5FaceWebChromeClient extends WebChromeClient {
        private static final String TAG = "H5FaceWebChromeClient";
        private OpenFileChooserCallBack mOpenFileChooserCallBack;
        private Activity activity;

        public H5FaceWebChromeClient(Activity activity, OpenFileChooserCallBack mOpenFileChooserCallBack) {
            this.activity = activity;
            this.mOpenFileChooserCallBack = mOpenFileChooserCallBack;
        }

        /**
         * The prompt, confirm and console overrides pass straight to the default behaviour.
         */
        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                                  String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message,
                                   JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage cmsg) {
            return super.onConsoleMessage(cmsg);
        }

        /**
         * When the SDK does not claim the request, it goes to openFileChooserCallBack, which shows
         * the camera/album options.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            if (WBH5FaceVerifySDK.getInstance().recordVideoForApiBelow21(
                    uploadMsg, acceptType, activity)) {
                return;
            }
            mOpenFileChooserCallBack.openFileChooserCallBack(uploadMsg, acceptType);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
                                    String capture) {
            if (WBH5FaceVerifySDK.getInstance().recordVideoForApiBelow21(
                    uploadMsg, acceptType, activity)) {
                return;
            }
            openFileChooser(uploadMsg, acceptType);
        }

        /**
         * Newer chooser path: the SDK may claim the request for video recording; otherwise the
         * callback array goes to openFileChooser5CallBack.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            if (WBH5FaceVerifySDK.getInstance().recordVideoForApi21(
                    webView, filePathCallback, activity, fileChooserParams)) {
                return true;
            }
            mOpenFileChooserCallBack.openFileChooser5CallBack(webView, filePathCallback, fileChooserParams);
            return true;
        }

        /**
         * The alert is logged and default alert handling is kept.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            KLog.d("H5的Alert: " + message + result);
            return false;
        }

        @Override
        public void onProgressChanged(WebView webView, int progress) {

            // The same progress-bar rule as MyWebChromeClient: hidden at 100, visible with the
            // value otherwise.
            if (progress == 100) {
                pg1.setVisibility(View.GONE);

            } else {
                pg1.setVisibility(View.VISIBLE);
                pg1.setProgress(progress);
            }

        }

        /**
         * Replaces the action-bar title with each title the page reports.
         */
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            KLog.d("H5的标题" + title);
            lay_actionbar.setTitle(title);
        }


    }

    /**
     * True until the first onPageFinished has injected the startup data.
     */
    private boolean firstPageLoad = true;
    /** 当前页面的地址，页面开始加载时记下 */
    private String pageUrl;
    /**
     * Set from page data by setInit and reset to 1 by cancelInit.
     */
    private int isBack = 1;
    /**
     * History offset for the back key and left button. Every assignment in this class sets it to
     * -1, so each back move is one page.
     */
    private int steps = -1;

    /**
     * View fields used throughout the activity: action bar, root layout for the layout listener,
     * progress bar, web view and bottom spacer.
     */
    TranslucentActionBar lay_actionbar;
    FrameLayout FrameLayout1;

    ProgressBar pg1;
    X5WebView webView;
    View v_bottom;
}
