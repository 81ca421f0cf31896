/*
 * Opens pages of the embedded H5 site in WebViewKit by joining a caller's path onto WEB_URL, but
 * first checks that a user session string is stored. If no session is stored, LoginActivity is
 * started instead and receives the unprefixed path under "jsonControl", and the page is not
 * opened. The Activity variants launch with startActivityForResult and request code 10. The
 * jPush/jAuth variants take any Context, call startActivity, and run the session check through
 * JApplication.currentActivity. Every web intent carries the same receiveFun, data and receiveCode
 * extras; some variants add newsID, tabIndex, switchIndex or goBack.
 */
package com.mirivex.ymt.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mirivex.ymt.application.JApplication;
import com.mirivex.ymt.ui.webkit.WebViewKit;
import com.mirivex.ymt.util.PreferenceCenter;
import com.socks.library.KLog;

public class IntentControl {

    /**
     * Prefix for every page URL, and no separator is inserted: a path of "news/list" becomes the
     * base followed directly by "news/list". The field is not final, so assigning it changes every
     * URL built after that point.
     */
    public static String WEB_URL = "http://app.example/H5/#";

    /**
     * Login-guarded page open; request code 10 routes the WebViewKit result back to this
     * activity's onActivityResult.
     */
    public static void webControl(Activity activity, String url) {
        // A false result means checkLogin has already launched LoginActivity, so this method only
        // needs to stop.
        if (!checkLogin(activity, url)) {
            return;
        }
        Intent intent = new Intent(activity, WebViewKit.class);
        // The prefix is added only after the check, so LoginActivity gets the bare path while
        // WebViewKit gets the full URL.
        url = WEB_URL + url;
        intent.putExtra("url", url);
        intent.putExtra("receiveFun", "addressBook");
        intent.putExtra("data", "");
        intent.putExtra("receiveCode", 0);
        activity.startActivityForResult(intent, 10);
    }

    /**
     * Same intent and request code as webControl, but it skips checkLogin, so the page opens even
     * when no session is stored.
     */
    public static void webControlNotLogin(Activity activity, String url) {
        Intent intent = new Intent(activity, WebViewKit.class);
        url = WEB_URL + url;
        intent.putExtra("url", url);
        intent.putExtra("receiveFun", "addressBook");
        intent.putExtra("data", "");
        intent.putExtra("receiveCode", 0);
        activity.startActivityForResult(intent, 10);
    }

    public static void webControl(Activity activity, String url, String newsID) {

        if (!checkLogin(activity, url)) return;
        Intent intent = new Intent(activity, WebViewKit.class);
        url = WEB_URL + url;
        intent.putExtra("url", url);
        intent.putExtra("newsID", newsID);
        intent.putExtra("receiveFun", "addressBook");
        intent.putExtra("data", "");
        intent.putExtra("receiveCode", 0);
        activity.startActivityForResult(intent, 10);
    }

    /**
     * Treats a null or empty stored user string as logged out. In that case it starts
     * LoginActivity for result (code 10), passes the raw path under "jsonControl", and returns
     * false so the caller abandons its own launch.
     */
    public static boolean checkLogin(Activity activity, String url) {
        String userInfo = PreferenceCenter.getInstance().loadUserData(activity);
        if (TextUtils.isEmpty(userInfo)) {
            Intent intent = new Intent();
            intent.putExtra("jsonControl", url);
            intent.setClass(activity, LoginActivity.class);
            activity.startActivityForResult(intent, 10);
            return false;
        }
        return true;
    }

    /**
     * Delegates with flag true, so the page is started with NEW_TASK|CLEAR_TOP.
     */
    public static void jPushControl(Context context, String url) {
        jPushControl(context, url, true);
    }

    public static void jPushControl(Context context, String url, String tabIndex, String switchIndex) {
        jPushControl(context, url, tabIndex, switchIndex, true);
    }

    public static void jPushControl(Context context, String url, boolean flag) {
        // The check goes through JApplication.currentActivity because checkLogin needs an Activity
        // for startActivityForResult, whereas the page itself is started from the given context.
        if (!checkLogin(JApplication.currentActivity, url)) return;
        Intent intent = new Intent(context, WebViewKit.class);
        url = WEB_URL + url;
        intent.putExtra("url", url);
        intent.putExtra("receiveFun", "addressBook");
        intent.putExtra("data", "");
        intent.putExtra("receiveCode", 0);
        // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a non-Activity
        // context. CLEAR_TOP closes any activities stacked above an existing WebViewKit in that
        // task. With flag false, the caller must pass an Activity.
        if (flag)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        KLog.d("跳转   ");
        context.startActivity(intent);
    }

    public static void jPushControl(Context context, String url, String newsID, boolean flag) {
        if (!checkLogin(JApplication.currentActivity, url)) return;

        Intent intent = new Intent(context, WebViewKit.class);
        url = WEB_URL + url;
        intent.putExtra("url", url);
        intent.putExtra("receiveFun", "addressBook");
        intent.putExtra("data", "");
        intent.putExtra("receiveCode", 0);
        intent.putExtra("newsID", newsID);
        if (flag)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        KLog.d("跳转   ");
        context.startActivity(intent);
    }

    /**
     * Also forwards tabIndex and switchIndex as string extras for the page to read.
     */
    public static void jPushControl(Context context, String url, String tabIndex, String switchIndex, boolean flag) {
        if (!checkLogin(JApplication.currentActivity, url)) return;
        Intent intent = new Intent(context, WebViewKit.class);
        url = WEB_URL + url;
        intent.putExtra("url", url);
        intent.putExtra("receiveFun", "addressBook");
        intent.putExtra("data", "");
        intent.putExtra("receiveCode", 0);
        intent.putExtra("tabIndex", tabIndex);
        intent.putExtra("switchIndex", switchIndex);
        if (flag)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Identical to the five-argument jPushControl except that it adds goBack=true to the intent.
     */
    public static void jAuthControl(Context context, String url, String tabIndex, String switchIndex, boolean flag) {
        if (!checkLogin(JApplication.currentActivity, url)) return;
        Intent intent = new Intent(context, WebViewKit.class);
        url = WEB_URL + url;
        intent.putExtra("url", url);
        intent.putExtra("receiveFun", "addressBook");
        intent.putExtra("data", "");
        intent.putExtra("receiveCode", 0);
        intent.putExtra("tabIndex", tabIndex);
        intent.putExtra("switchIndex", switchIndex);
        intent.putExtra("goBack", true);
        if (flag) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }

    /**
     * Context-based counterpart of checkLogin: it uses plain startActivity, so no result code
     * returns to the caller, and it does not consult JApplication.currentActivity.
     */
    public static boolean jPushCheckLogin(Context context, String url) {
        String userInfo = PreferenceCenter.getInstance().loadUserData(context);
        if (TextUtils.isEmpty(userInfo)) {
            Intent intent = new Intent();
            intent.putExtra("jsonControl", url);
            intent.setClass(context, LoginActivity.class);
            context.startActivity(intent);
            return false;
        }
        return true;
    }

}
