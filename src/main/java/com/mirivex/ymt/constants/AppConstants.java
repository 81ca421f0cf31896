package com.mirivex.ymt.constants;

import android.os.Environment;

import java.io.File;

public class AppConstants {
    public static final String URL_LOC = "http://api.example" ;

    public static final String URL_IS_REGISTER = "http://api.example/member-gate/no-auth/member/isRegister";

    private static final String URL_MEMBER = "http://api.example/member-gate/no-auth/member";

    private static final String URL_MEMBER_NO_AUTH = "http://api.example/member-gate/no-auth/member";

    public static final String URL_MEMBERAUTH = "http://api.example/member-gate/certificate/memberAuth";

    public static final String URL_ENTAUTH = "http://api.example/member-gate/certificate/entAuth";

    public static final String URL_QUERYENTAUTH = "http://api.example/member-gate/certificate/queryEntAuth";

    public static final String URL_JPUSH_REG = "http://api.example/member-gate/no-auth/member/jPushReg";

    public static final String URL_WEBCAT_LOGIN = "http://api.example/member-gate/no-auth/member/webCatLogin";

    public static final String URL_BATCHUPLOAD = "http://api.example/article-gate/business/file/batchUpload";

    public static final String URL_BANNERS= "http://api.example/article-gate/no-auth/article/banners";

    public static final String URL_NEWS_LIST= "http://api.example/article-gate/no-auth/article/news/list";

    private static final String URL_ARTICLE_NO_AUTH= "http://api.example/article-gate/no-auth/article";

    private static final String URL_ARTICLE= "http://api.example/article-gate/article";

    private static final String URL_BUSINESS_NO_AUTH= "http://api.example/article-gate/no-auth/business";

    private static final String URL_BUSINESS= "http://api.example/article-gate/business";

    public static final String URL_ORDER_NEWSUCCESSORDERS= "http://api.example/article-gate/no-auth/business/order/newSuccessOrders";
    public static String URL_IMG = "http://api.example";

    public static String APP_LOCAL_DIR = File.separator + "ymt";
    public static String PIC_FILE = Environment.
            getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_MOVIES)+APP_LOCAL_DIR;

    public static final String RECORD_BGM_PATH = PIC_FILE + File.separator + "bgm";

    public static final String RECORD_TEMP_PATH = PIC_FILE + File.separator + "temp"+File.separator;

    /**
     * 拉取个人作品列表 -- 不做鉴权
     */
    public static final String Url_video_videos = "http://api.example/article-gate/no-auth/article/video/videos";
    public static final String Url_video_comments = "http://api.example/article-gate/article/video/comments";

    public static final String bgm = "http://api.example/article-gate/article/video/mp3List";

    public static String URL_COMMENTTHUMBS = "http://api.example/article-gate/article/video/commentThumbs";

    public static String Url_business_video_addComments = "http://api.example/article-gate/article/video/addComments";
    public static String Url_business_video_isThumbs = "http://api.example/article-gate/article/video/isThumbs";
    public static String Url_business_video_thumbs = "http://api.example/article-gate/article/video/thumbs";
    public static String Url_business_video_collection = "http://api.example/article-gate/article/video/collection";
    public static String Url_business_video_shareing = "http://api.example/article-gate/article/video/shareing";

    /**
     * 上传单个文件
     */
    public static String Url_business_video_uploadVideo = "http://api.example/article-gate/article/video/uploadVideo";

    /**
     * 短视频用户信息
     */
    public static String Url_business_video_memberInfo = "http://api.example/article-gate/article/video/memberInfo";

    public static String Url_business_video_videosByMemberId = "http://api.example/article-gate/article/video/videosByMemberId";

    public static String Url_business_video_videoDetail = "http://api.example/article-gate/article/video/videoDetail";

    /**
     * 留言保存
     */
    public static String Url_business_message_addMessage = "http://api.example/article-gate/business/message/addMessage";


    public static String Url_business_message_myMessage = "http://api.example/article-gate/business/message/myMessage";

    public static String Url_business_message_isService = "http://api.example/article-gate/business/message/isService";

    public static final String Url_register= "http://api.example/member-gate/no-auth/member/register";

    public static final String Url_reset= "http://api.example/member-gate/no-auth/member/reset";

    /**
     * 获取推送消息
     */
    public static String Url_getAppPushList = "http://api.example/admin-gate/JpushMsg/getAppPushList";

    public static String Url_insert = "http://api.example/admin-gate/OrderPound/insert";
    public static final String Url_check= "http://api.example/member-gate/no-auth/member/check";
    public static String Url_silentLogin= "http://api.example:12083/member-gate/no-auth/member/silentLogin";

    public static final String getServiceInfo= "http://api.example/article-gate/business/message/getServiceInfo";

    public static String Url_OrderConfrim= "http://api.example/admin-gate/OrderConfrim/insert";

    /**
     * 获取APPID 和 PREPAY_ID
     */
    public static String Url_getPreWechatParams= "http://api.example/member-gate/ecmh/member/getPreWechatParams";
    public static String Url_shield= "http://api.example:12080/article-gate/article/VideoComplains/shield";
    public static String Url_VideoComplains= "http://api.example:12080/article-gate/article/VideoComplains/complains";
    public static final String Url_sendSMS= "http://api.example/member-gate/no-auth/member/sendSMS";
    public static final String Url_verifySMS= "http://api.example/member-gate/no-auth/member/verifySMS";

    public static final String versionUpdate= "http://api.example/article-gate/no-auth/system/versionUpdate";


}
