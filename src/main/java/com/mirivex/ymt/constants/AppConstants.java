/*
 * Holds the app's fixed configuration as static strings: endpoint addresses for the member,
 * article, business-message and admin services on one host, and local storage paths under the
 * public Movies directory. Only the path fields are computed, once, when the class is initialized.
 * Callers read these fields directly and pass them to their own request or file code, and the
 * class keeps no other state.
 */
package com.mirivex.ymt.constants;

import android.os.Environment;

import java.io.File;

/**
 * Only static fields live here. Fields declared final with a literal value are compile-time
 * constants that Java copies into each caller, so changing one means recompiling its users. The
 * non-final fields are read at run time and any code may reassign them.
 */
public class AppConstants {
    /**
     * Bare host with no path; the endpoint strings below spell the host out in full instead of
     * being built from this field.
     */
    public static final String URL_LOC = "https://api.example" ;

    public static final String URL_IS_REGISTER = "https://api.example/member-gate/no-auth/member/isRegister";

    private static final String URL_MEMBER = "https://api.example/member-gate/no-auth/member";

    private static final String URL_MEMBER_NO_AUTH = "https://api.example/member-gate/no-auth/member";

    public static final String URL_MEMBERAUTH = "https://api.example/member-gate/certificate/memberAuth";

    public static final String URL_ENTAUTH = "https://api.example/member-gate/certificate/entAuth";

    public static final String URL_QUERYENTAUTH = "https://api.example/member-gate/certificate/queryEntAuth";

    public static final String URL_JPUSH_REG = "https://api.example/member-gate/no-auth/member/jPushReg";

    public static final String URL_WEBCAT_LOGIN = "https://api.example/member-gate/no-auth/member/webCatLogin";

    public static final String URL_BATCHUPLOAD = "https://api.example/article-gate/business/file/batchUpload";

    public static final String URL_BANNERS= "https://api.example/article-gate/no-auth/article/banners";

    public static final String URL_NEWS_LIST= "https://api.example/article-gate/no-auth/article/news/list";

    private static final String URL_ARTICLE_NO_AUTH= "https://api.example/article-gate/no-auth/article";

    private static final String URL_ARTICLE= "https://api.example/article-gate/article";

    private static final String URL_BUSINESS_NO_AUTH= "https://api.example/article-gate/no-auth/business";

    private static final String URL_BUSINESS= "https://api.example/article-gate/business";

    public static final String URL_ORDER_NEWSUCCESSORDERS= "https://api.example/article-gate/no-auth/business/order/newSuccessOrders";
    /**
     * Host prefix for images; it is not final, so a caller gets whatever value was last assigned
     * when it reads the field.
     */
    public static String URL_IMG = "https://api.example";

    /**
     * Starts with the platform separator, so it can be appended straight to a parent path without
     * adding one.
     */
    public static String APP_LOCAL_DIR = File.separator + "ymt";
    /**
     * Evaluated once during class initialization: the File for the shared Movies directory becomes
     * its path string through concatenation, and the app folder is appended, giving <movies>/ymt.
     * Reassigning APP_LOCAL_DIR later leaves this value unchanged, and reassigning this field
     * leaves the two paths below unchanged.
     */
    public static String PIC_FILE = Environment.
            getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_MOVIES)+APP_LOCAL_DIR;

    /**
     * Background-music folder, <movies>/ymt/bgm, with no trailing separator, so callers add one
     * before a file name.
     */
    public static final String RECORD_BGM_PATH = PIC_FILE + File.separator + "bgm";

    /**
     * Unlike the bgm path, this ends in a separator, so <movies>/ymt/temp/ plus a file name
     * already forms a full file path.
     */
    public static final String RECORD_TEMP_PATH = PIC_FILE + File.separator + "temp"+File.separator;

    /**
     * 拉取个人作品列表 -- 不做鉴权
     */
    public static final String Url_video_videos = "https://api.example/article-gate/no-auth/article/video/videos";
    public static final String Url_video_comments = "https://api.example/article-gate/article/video/comments";

    public static final String bgm = "https://api.example/article-gate/article/video/mp3List";

    public static String URL_COMMENTTHUMBS = "https://api.example/article-gate/article/video/commentThumbs";

    public static String Url_business_video_addComments = "https://api.example/article-gate/article/video/addComments";
    public static String Url_business_video_isThumbs = "https://api.example/article-gate/article/video/isThumbs";
    public static String Url_business_video_thumbs = "https://api.example/article-gate/article/video/thumbs";
    public static String Url_business_video_collection = "https://api.example/article-gate/article/video/collection";
    public static String Url_business_video_shareing = "https://api.example/article-gate/article/video/shareing";

    /**
     * 上传单个文件
     */
    public static String Url_business_video_uploadVideo = "https://api.example/article-gate/article/video/uploadVideo";

    /**
     * 短视频用户信息
     */
    public static String Url_business_video_memberInfo = "https://api.example/article-gate/article/video/memberInfo";

    public static String Url_business_video_videosByMemberId = "https://api.example/article-gate/article/video/videosByMemberId";

    public static String Url_business_video_videoDetail = "https://api.example/article-gate/article/video/videoDetail";

    /**
     * 留言保存
     */
    public static String Url_business_message_addMessage = "https://api.example/article-gate/business/message/addMessage";


    public static String Url_business_message_myMessage = "https://api.example/article-gate/business/message/myMessage";

    public static String Url_business_message_isService = "https://api.example/article-gate/business/message/isService";

    public static final String Url_register= "https://api.example/member-gate/no-auth/member/register";

    public static final String Url_reset= "https://api.example/member-gate/no-auth/member/reset";

    /**
     * 获取推送消息
     */
    public static String Url_getAppPushList = "https://api.example/admin-gate/JpushMsg/getAppPushList";

    public static String Url_insert = "https://api.example/admin-gate/OrderPound/insert";
    public static final String Url_check= "https://api.example/member-gate/no-auth/member/check";
    /**
     * This entry and the two complaint endpoints below carry an explicit port in the address,
     * while the rest use the scheme's default port.
     */
    public static String Url_silentLogin= "https://api.example:12083/member-gate/no-auth/member/silentLogin";

    public static final String getServiceInfo= "https://api.example/article-gate/business/message/getServiceInfo";

    public static String Url_OrderConfrim= "https://api.example/admin-gate/OrderConfrim/insert";

    /**
     * 获取APPID 和 PREPAY_ID
     */
    public static String Url_getPreWechatParams= "https://api.example/member-gate/ecmh/member/getPreWechatParams";
    public static String Url_shield= "https://api.example:12080/article-gate/article/VideoComplains/shield";
    public static String Url_VideoComplains= "https://api.example:12080/article-gate/article/VideoComplains/complains";
    public static final String Url_sendSMS= "https://api.example/member-gate/no-auth/member/sendSMS";
    public static final String Url_verifySMS= "https://api.example/member-gate/no-auth/member/verifySMS";

    public static final String versionUpdate= "https://api.example/article-gate/no-auth/system/versionUpdate";


}
