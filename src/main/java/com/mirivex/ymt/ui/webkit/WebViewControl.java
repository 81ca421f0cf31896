/*
 * Decodes a command string sent by web page script, keeps the JSON object from its first "{"
 * onward, and dispatches on its "type" field to native actions of the hosting WebViewKit activity.
 * Handlers cover permission-gated camera, video, location and map screens, chat, logout and
 * navigation, bundled asset pages, device info and app update. The numeric "id" field ties a
 * command to its reply: handlers that answer pass it back through webKit.webViewCallback, and
 * others put it into intent extras. Many branches start screens with request code 10 or finish
 * webKit with result code 50, 51 or 62.
 */
package com.mirivex.ymt.ui.webkit;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;

import com.amap.api.location.AMapLocation;
import com.mirivex.ymt.R;
import com.mirivex.ymt.info.UserInfo;
import com.mirivex.ymt.net.IHandleBase;
import com.mirivex.ymt.net.NetRequestManager;
import com.mirivex.ymt.net.ResponseBase;
import com.mirivex.ymt.ui.AuthActivity;
import com.mirivex.ymt.ui.AuthMemberActivity;
import com.mirivex.ymt.ui.IntentControl;
import com.mirivex.ymt.ui.LoginActivity;
import com.mirivex.ymt.ui.TaskReminderActivity;
import com.mirivex.ymt.ui.UploadLetterActivity;
import com.mirivex.ymt.ui.UploadPoundListActivity;
import com.mirivex.ymt.ui.live.RecordActivity;
import com.mirivex.ymt.ui.sendloc.ShareLocationActivity;
import com.mirivex.ymt.ui.tiktok.TikTok2Activity;
import com.mirivex.ymt.ui.video.MemberDetailVideoActivity;
import com.mirivex.ymt.util.DonwloadSaveImg;
import com.mirivex.ymt.util.JSONUtil;
import com.mirivex.ymt.util.MapUtils;
import com.mirivex.ymt.util.PreferenceCenter;
import com.mirivex.ymt.util.ViewUtil;
import com.socks.library.KLog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.vondear.rxtool.RxDeviceTool;
import com.vondear.rxtool.view.RxToast;
import com.vondear.rxui.view.dialog.RxDialogSure;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import jiguang.chat.activity.MainActivity;

import model.UpdateConfig;

import org.json.JSONObject;

import update.UpdateAppUtils;

public class WebViewControl{

    /**
     * Static, so it keeps its value after dispatch returns; it is set only in the ymt_camera
     * branch, after permissions are granted and just before webKit.ymt_camera() runs.
     */
    public static int cameraID = 0;

    public static int code;


    /**
     * 解析与调度
     *
     * @param command URL 编码的指令字符串，内含 JSON
     */
    public static void dispatch(final WebViewKit webKit, String command, String message) {

         // Decoding must come before the substring, because an encoded brace (%7B) would not be
         // found by indexOf. The decoded text must contain "{", since indexOf then returns -1 and
         // substring throws StringIndexOutOfBoundsException; for example "prefix:{...}" is cut to
         // "{...}".
         command = urlDecode(command,"utf-8");
         command = command.substring(command.indexOf("{"),command.length());
         KLog.json(command);
        JSONObject json = JSONUtil.getJsonObject(command);
        // The int is turned into a String here, and later branches turn it back with
        // Integer.parseInt, so the value always parses.
        String id = JSONUtil.getInt(json,"id")+"";
        KLog.d("id == "+id);
        String type = JSONUtil.getString(json, "type");
        // Trimming lets a type with stray spaces still match. The String switch compares with
        // equals, so case matters, and an unmatched type falls through with no action.
        type = type.trim();
        KLog.d("type == "+type);
        String host = JSONUtil.getString(json,"host");
        String hash = JSONUtil.getString(json,"hash");
        JSONObject payload = JSONUtil.getJsonObject(json, "payload");
        // RxPermissions is built on webKit itself, so webKit must be an activity; it is created on
        // every call even when the branch never requests a permission.
        RxPermissions rxPermissions = new RxPermissions(webKit);

        switch (type) {

            case "ymt_camera": //拍照/选择图片
                KLog.d("拍照/选择相册");
               // RxPermissions emits a single true only when all three permissions are granted, so
               // one denial leads to the else branch.
               rxPermissions.request(Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(aBoolean -> {
                    if (aBoolean) {
                        cameraID = Integer.parseInt(id);
                        webKit.ymt_camera();
                    } else {
                        // On denial the dialog's confirm button only dismisses it; the command is
                        // not retried.
                        RxDialogSure rxDialogSure = new RxDialogSure(webKit);
                        rxDialogSure.setTitle("提示");
                        rxDialogSure.setContent("请在应用管理中开启“相机”、“录音”、“存储”权限！");
                        rxDialogSure.getSureView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                rxDialogSure.cancel();
                            }
                        });
                        rxDialogSure.show();
                    }
                });
                break;
            case "ymt_shootVideo": //拍视频
                KLog.d("拍视频");
                rxPermissions.request(Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                ).subscribe(aBoolean -> {
                    if (aBoolean) {
                        Intent intent = new Intent(webKit,RecordActivity.class);
                        webKit.startActivity(intent);
                    } else {
                        RxDialogSure rxDialogSure = new RxDialogSure(webKit);
                        rxDialogSure.setTitle("提示");
                        rxDialogSure.setContent("请在应用管理中开启“相机”、“录音”、“存储”权限！");
                        rxDialogSure.getSureView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                rxDialogSure.cancel();
                            }
                        });
                        rxDialogSure.show();
                    }
                });
                break;
            case "ymt_selectVideo"://选视频
                KLog.d("选视频");
                Intent selectVideoIntent = new Intent();
                selectVideoIntent.setType("video/*");
                selectVideoIntent.setAction(Intent.ACTION_GET_CONTENT);
                selectVideoIntent.addCategory(Intent.CATEGORY_OPENABLE);
                // The chosen video comes back to webKit's onActivityResult under request code 105,
                // separate from the code 10 used by the other screens.
                webKit.startActivityForResult(selectVideoIntent, 105);
                break;
            case "ymt_lookVideo"://看视频
                KLog.d("看视频");
                Intent intent = new Intent();
                // videoFlag "me" opens the member's own videos using the stored member id;
                // "collect" leaves the switch without starting anything; any other value opens
                // TikTok2Activity with the command id.
                if(JSONUtil.getString(payload,"videoFlag").equals("me")){ //播放我的视频
                    intent.setClass(webKit, MemberDetailVideoActivity.class);
                    intent.putExtra("memberId",PreferenceCenter.getInstance().loadMemberId(webKit));
                }else if(JSONUtil.getString(payload,"videoFlag").equals("collect")){ //播放我收藏的视频
                    break; //没有播放收藏视频的页面，不打开
                }else {
                    intent.setClass(webKit, TikTok2Activity.class);//播放所有视频
                    intent.putExtra("id", Integer.parseInt(id));
                }
                // videoIndex must be a numeric string, because it is parsed with Integer.parseInt;
                // this extra is added for both branches that reach this line.
                intent.putExtra("position",Integer.parseInt(JSONUtil.getString(payload,"videoIndex")));
                webKit.startActivityForResult(intent,10);
                break;
            case "ymt_im"://聊天
                KLog.d("聊天");
                // The loading indicator is shown before the network call, and this handler cancels
                // it only when the chat lookup returns a nonzero responseCode.
                ViewUtil.showLoading(webKit);
                NetRequestManager.request("https://api.example/article-gate/business/message/getServiceInfo",new JSONObject(), new IHandleBase() {
                    @Override
                    public void handleResponse(ResponseBase responseData) {
                        JSONObject jsonObject = JSONUtil.getJsonObject(responseData.getData());
                        // The serviceId from the response is looked up in the JMessage IM service;
                        // responseCode 0 means success and opens the chat with the service fields
                        // from the same response.
                        JMessageClient.getUserInfo(JSONUtil.getString(jsonObject, "serviceId"), new GetUserInfoCallback() {
                            @Override
                            public void gotResult(int responseCode, String responseMessage, cn.jpush.im.android.api.model.UserInfo userInfo) {
                                if (responseCode == 0) {
                                    webKit.gotoChat(webKit, JSONUtil.getString(jsonObject, "serMemberId"), JSONUtil.getString(jsonObject, "serviceName"),
                                            JSONUtil.getInt(jsonObject, "srcId"), JSONUtil.getInt(jsonObject, "srcType"), userInfo);
                                } else {
                                    ViewUtil.cancelLoading();
                                }
                            }
                        });
                    }
                });
                break;
            case "ymt_imList": //聊天列表
                KLog.d("聊天列表");
                Intent imListIntent = new Intent(webKit, MainActivity.class);
                webKit.startActivityForResult(imListIntent,10);
                break;
            case "videoMenu":

                KLog.d("弹窗");
                webKit.ymt_videoMenu(Integer.parseInt(id),JSONUtil.getString(payload,"videoId"));
                break;
            case "ymt_logout": //登出
                KLog.d("登出");
                // "1".equals(...) also handles a null flag. With flag "1" a non-cancelable dialog
                // shows the server message, and only its confirm button clears the user, sets
                // result 62 and finishes. Any other flag clears and finishes at once, with no
                // result set.
                if("1".equals(JSONUtil.getString(payload,"logoutFlag"))){
                    RxDialogSure rxDialogSure = new RxDialogSure(webKit);
                    rxDialogSure.setTitle("提示");
                    rxDialogSure.setContent(JSONUtil.getString(payload,"message"));
                    rxDialogSure.setCancelable(false);
                    rxDialogSure.getSureView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            rxDialogSure.cancel();
                            UserInfo.clearUserInfo(webKit);
                            webKit.setResult(62);
                            webKit.finish();
                        }
                    });
                    rxDialogSure.show();
                }else {
                    UserInfo.clearUserInfo(webKit);
                    webKit.finish();
                }
                break;
            case "ymt_timeout": //超时
                KLog.d("超时");
                // Uses the same result code 50 as goBack and ymt_goNative, but also clears the
                // stored user info first.
                UserInfo.clearUserInfo(webKit);
                webKit.setResult(50);
                webKit.finish();
                break;
            case "ymt_goLogin": //跳转登录
                KLog.d("跳转登录");
                Intent loginIntent = new Intent();
                loginIntent.setClass(webKit, LoginActivity.class);
                webKit.startActivityForResult(loginIntent,10);
                // webKit finishes right after launching login, so the web page does not remain
                // behind the login screen.
                webKit.finish();
                break;
            case "ymt_hiddenLeftBtn": //隐藏
                KLog.d("隐藏");
                // GONE removes the left button from layout rather than only hiding it;
                // ymt_showLeftBtn restores it with VISIBLE.
                webKit.setIsHidden(View.GONE);
                break;
            case "ymt_showLeftBtn": //显示
                KLog.d("显示");
                webKit.setIsHidden(View.VISIBLE);
                break;
            case "ymt_showRightBtn"://显示
                KLog.d("显示");
                webKit.setIsHiddenRight(View.VISIBLE);
                break;
            case "ymt_hiddenRightBtn"://隐藏
                KLog.d("隐藏");
                webKit.setIsHiddenRight(View.GONE);
                break;
            case "ymt_WXshare"://微信分享
                webKit.ymt_WXshare(payload);
                break;
            // goBack and ymt_goNative behave the same: both return result 50 and close the page
            // without clearing user data.
            case "goBack":
                webKit.setResult(50);
                webKit.finish();
                break;
            case "ymt_goNative": //返回上一页
                webKit.setResult(50);
                webKit.finish();
                break;
            case "ymt_goMainNative": //返回首页
                // Result 51 is kept separate from 50 so that the starting screen can tell a
                // request for the home page from a plain back.
                webKit.setResult(51);
                webKit.finish();
                break;
            case "ymt_goNewsContent": //资讯
                IntentControl.webControl(webKit, JSONUtil.getString(payload,"router"),JSONUtil.getString(payload,"newsID"));
                break;
            case "ymt_goTaskReminder": //任务提醒
                KLog.d("任务提醒");
                Intent taskReminderIntent = new Intent(webKit, TaskReminderActivity.class);
                taskReminderIntent.putExtra("id",Integer.parseInt(id));
                webKit.startActivityForResult(taskReminderIntent,10);
                break;
            case "ymt_downloadImage": //下载图片
                KLog.d("下载图片");
                DonwloadSaveImg.donwloadImg(webKit,JSONUtil.getString(payload,"url"));
                break;
            case "ymt_autoLocation": //自动定位
                // Only coarse location is requested. After a fix with error code 0, the page
                // receives {"address","longitude","latitude"} under the command id. A nonzero
                // error code logs and shows a toast, and a null location does nothing.
                rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(aBoolean -> {
                    if (aBoolean) {
                        //获取位置信息
                        new MapUtils().getLonLat(webKit, new MapUtils.LonLatListener() {
                            @Override
                            public void getLonLat(AMapLocation amapLocation) {
                                if (amapLocation != null) {
                                    if (amapLocation.getErrorCode() == 0) {
                                        //定位成功回调信息，设置相关消息
                                        amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                                        JSONObject jsonObject = new JSONObject();
                                        JSONUtil.putObject(jsonObject,"address",amapLocation.getAddress());
                                        JSONUtil.putObject(jsonObject,"longitude",amapLocation.getLongitude());
                                        JSONUtil.putObject(jsonObject,"latitude",amapLocation.getLatitude());
                                        webKit.webViewCallback(Integer.parseInt(id),jsonObject.toString());
                                        amapLocation.getAccuracy();//获取精度信息
                                    } else {
                                        //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                                        Log.e("AmapError", "location Error, ErrCode:"
                                                + amapLocation.getErrorCode() + ", errInfo:"
                                                + amapLocation.getErrorInfo());
                                        Toast.makeText(webKit,"定位失败",Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        });
                    } else {
                        // With permission refused, the page gets no reply for this id; only a
                        // toast is shown.
                        RxToast.normal("您拒绝了定位权限，无法自动定位");
                    }
                });
                break;
            case "ymt_map": //地图
                KLog.d("地图");
                rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(aBoolean -> {
                    if (aBoolean) {
                        Intent mapIntent = new Intent(webKit, ShareLocationActivity.class);
                        // The command id goes to ShareLocationActivity so that its later result
                        // can be matched to the request.
                        mapIntent.putExtra("id",Integer.parseInt(id));
                        webKit.startActivityForResult(mapIntent,10);
                    } else {
                        RxToast.normal("您拒绝了定位权限，请允许获取定位权限");
                    }
                });

                break;
            case "ymt_userAuth": //认证
                KLog.d("认证");
                Intent userAuthIntent = new Intent(webKit, AuthMemberActivity.class);
                // entId is read as an int from the payload and passed on unchanged.
                userAuthIntent.putExtra("entId",JSONUtil.getInt(payload,"entId"));
                webKit.startActivityForResult(userAuthIntent,10);
                break;
            case "ymt_entAuth": //认证
                KLog.d("认证");
                webKit.startActivityForResult(new Intent(webKit, AuthActivity.class),10);
                break;
            case "uploadLetter": //上传确认函
                KLog.d("上传确认函");

                Intent intentUploadLetter = new Intent(webKit, UploadLetterActivity.class);
                intentUploadLetter.putExtra("id",Integer.parseInt(id));
                // The nested JSON is passed as a string because JSONObject cannot be placed in an
                // Intent directly.
                intentUploadLetter.putExtra("uploadData",JSONUtil.getJsonObject(payload,"uploadData").toString());
                webKit.startActivityForResult(intentUploadLetter,10);
                break;
            case "ymt_entAuthBack": //认证返回
                KLog.d("认证返回");
                // Fixed arguments are passed with no payload data, so every ymt_entAuthBack
                // command leads to the same call.
                IntentControl.jAuthControl(webKit,"/M020101/01","4",
                "4",true);
                break;
            case "ymt_refreshUserInfo": //刷新用户数据
                KLog.d("刷新用户数据");
                UserInfo.refreshUserInfo(webKit,JSONUtil.getJsonObject(payload,"msg"));
                break;
            case "ymt_nativeHtml": //客户端html
                KLog.d("客户端Html");
                Intent intentHtml = new Intent(webKit, WebKitCommon.class);
                String url = JSONUtil.getString(payload,"url");
                // Only "agreement" and "privacyPolicy" map to bundled asset pages; any other value
                // starts WebKitCommon with no "url" extra.
                if ("agreement".equals(url)){
                    intentHtml.putExtra("url", "file:///android_asset/ymt_agreement.html");
                }else if ("privacyPolicy".equals(url)){
                    intentHtml.putExtra("url", "file:///android_asset/ymt_privacy_policy.html");
                }
                webKit.startActivity(intentHtml);
                break;
            case "ymt_nativeInfo": //客户端信息
                KLog.d("客户端信息");

                JSONObject nativeInfoObj = new JSONObject();
                JSONUtil.putObject(nativeInfoObj, "deviceType", "Android");
                JSONUtil.putObject(nativeInfoObj, "softVersion", RxDeviceTool.getAppVersionName(webKit)); //App version
                // The reply is a JSON string with deviceType fixed to "Android" and softVersion
                // set to the installed app's version name, sent back under the command id.
                webKit.webViewCallback(Integer.parseInt(id), nativeInfoObj.toString());
                break;
            case "ymt_goUploadPoundList": //上传磅单
                KLog.d("上传磅单");
                Intent intentPound = new Intent(webKit, UploadPoundListActivity.class);
                // Serialized to a string for the intent, the same way as uploadData above.
                intentPound.putExtra("data", JSONUtil.getJsonObject(payload,"data").toString());
                intentPound.putExtra("id", Integer.parseInt(id));
                webKit.startActivityForResult(intentPound, 10);
                break;
            case "ym_update": //版本更新
                KLog.d("版本更新");

                // TextUtils.isEmpty is true for both null and "", so the update starts only when
                // the payload carries a real URL. The title, content and notification icon are
                // fixed and come from nothing in the payload.
                if(!TextUtils.isEmpty(JSONUtil.getString(payload,"updateUrl"))){
                    UpdateConfig updateConfig = new UpdateConfig();
                    updateConfig.setNotifyImgRes(R.mipmap.ic_launcher);
                    UpdateAppUtils.getInstance()
                            .apkUrl(JSONUtil.getString(payload,"updateUrl"))
                            .updateTitle("版本更新")
                            .updateContent("版本更新内容")
                            .updateConfig(updateConfig)
                            .update();
                }else {
                    RxToast.normal("无网址信息");
                }
                break;
        }
    }

    /**
     * Returns "" only if the charset is unsupported. URLDecoder also turns "+" into a space, so
     * "a+b%2B" becomes "a b+". A malformed % sequence throws IllegalArgumentException, which this
     * method does not catch.
     */
    public static String urlDecode(String url, String charset) {
        String result = "";
        try {
            result = URLDecoder.decode(url, charset);
        } catch (UnsupportedEncodingException e) {
        }
        return result;
    }
}
