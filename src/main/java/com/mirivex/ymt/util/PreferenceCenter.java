/*
 * Stores single app values in one private SharedPreferences file, reached through a lazily created
 * shared instance. Each value has a save and a load method keyed by one of the string fields, and
 * loads fall back to "", 0 or true when nothing is stored. Writes of the badge count, first-use
 * flag and user data use commit, which writes synchronously. The rest use apply, which updates
 * memory at once and writes to disk in the background.
 */
package com.mirivex.ymt.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceCenter {

    /**
     * Created on the first getInstance call. The instance holds only key names, so every value
     * lives in the preference file, not in this object.
     */
    private static PreferenceCenter instance;
    private PreferenceCenter() {}

    public static PreferenceCenter getInstance() {
        if (instance == null) {
            instance = new PreferenceCenter();
        }
        return instance;
    }

    /**
     * Name of the single file that every method opens; changing it makes all earlier saved values
     * unreachable.
     */
    private String ETERNAL = "ETERNAL";

    /**
     * Each key string is the text written to the file, and some differ from their field names.
     * Changing one leaves values saved under the old text unread.
     */
    private String IS_FIRST = "IS_FIRST";

    private String JPUSH_ID = "JPUSHID";

    private String COOKIE = "COOKIE";

    private String AUTHORIZATION = "AUTHORIZATION";

    private String USER_DATA = "USER_DATA";

    private String MEMBER_ID = "MEMBER_ID";

    private String MOBILE = "MOBILE";

    private String PIC_PATH = "PIC_PATH";

    private String J_USER_ID = "J_USER_ID";

    private String J_PASSWORD = "J_PASSWORD";

    private String BADGE_COUNT = "BADGE_COUNT";

    /**
     * commit blocks until the write finishes, and its success flag is ignored.
     */
    public final void saveBadgeCount(Context context, int value){
        SharedPreferences.Editor editor = context.getSharedPreferences(ETERNAL, Context.MODE_PRIVATE).edit();
        editor.putInt(BADGE_COUNT, value);
        editor.commit();
    }

    /**
     * Returns 0 when no count has been saved.
     */
    public final int loadBadgeCount(Context context) {
        SharedPreferences sp = context.getSharedPreferences(ETERNAL, Context.MODE_PRIVATE);
        return sp.getInt(BADGE_COUNT, 0);
    }

    public final void saveIsFirstUse(Context context, boolean mode) {
        SharedPreferences.Editor editor = context.getSharedPreferences(ETERNAL, Context.MODE_PRIVATE).edit();
        editor.putBoolean(IS_FIRST, mode);
        editor.commit();
    }

    /**
     * Reports true until saveIsFirstUse stores false.
     */
    public final boolean loadIsFirstUse (Context context) {
        SharedPreferences sp = context.getSharedPreferences(ETERNAL, Context.MODE_PRIVATE);
        return sp.getBoolean(IS_FIRST, true);
    }

    public final String loadJPushId (Context context) {
        SharedPreferences sp = context.getSharedPreferences(ETERNAL, Context.MODE_PRIVATE);
        return sp.getString(JPUSH_ID, "");
    }

    public final void saveJPushId (Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(ETERNAL, Context.MODE_PRIVATE).edit();
        editor.putString(JPUSH_ID, value);
        editor.apply();
    }

    public final String loadCookie (Context context) {
        SharedPreferences sp = context.getSharedPreferences(ETERNAL, Context.MODE_PRIVATE);
        return sp.getString(COOKIE, "");
    }

    public final void saveCookie (Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(ETERNAL, Context.MODE_PRIVATE).edit();
        editor.putString(COOKIE, value);
        editor.apply();
    }

    public final String loadAuthorization (Context context) {
        SharedPreferences sp = context.getSharedPreferences(ETERNAL, Context.MODE_PRIVATE);
        return sp.getString(AUTHORIZATION, "");
    }
    public final void saveAuthorization (Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(ETERNAL, Context.MODE_PRIVATE).edit();
        editor.putString(AUTHORIZATION, value);
        editor.apply();
    }

    public final String loadUserData (Context context) {
        SharedPreferences sp = context.getSharedPreferences(ETERNAL, Context.MODE_PRIVATE);
        return sp.getString(USER_DATA, "");
    }

    public final void saveUserData (Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(ETERNAL, Context.MODE_PRIVATE).edit();
        editor.putString(USER_DATA, value);
        editor.commit();
    }

    public final void saveMemberId (Context context, String value){
        SharedPreferences.Editor editor = context.getSharedPreferences(ETERNAL, Context.MODE_PRIVATE).edit();
        editor.putString(MEMBER_ID, value);
        editor.apply();
    }

    public final String loadMemberId (Context context) {
        SharedPreferences sp = context.getSharedPreferences(ETERNAL, Context.MODE_PRIVATE);
        return sp.getString(MEMBER_ID, "");
    }

    public final void saveMobile (Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(ETERNAL, Context.MODE_PRIVATE).edit();
        editor.putString(MOBILE, value);
        editor.apply();
    }

    public final String loadMobile (Context context) {
        SharedPreferences sp = context.getSharedPreferences(ETERNAL, Context.MODE_PRIVATE);
        return sp.getString(MOBILE, "");
    }

    public void savePicPath (Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(ETERNAL, Context.MODE_PRIVATE).edit();
        editor.putString(PIC_PATH, value);
        editor.apply();
    }

    /**
     * A stored value starting with "http", which also covers "https", is returned as is. Anything
     * else gets the fixed host prefixed, so an unset value yields the prefix alone and
     * "/img/a.png" yields the prefix followed by "/img/a.png". StringUtil.getPicPath applies the
     * same rule.
     */
    public final String loadPicPath (Context context) {
        SharedPreferences sp = context.getSharedPreferences(ETERNAL, Context.MODE_PRIVATE);
        String result = "";

        String subPath = sp.getString(PIC_PATH, "");

        // startsWith is case-sensitive, so a value starting with "HTTP" still gets the prefix.
        if (subPath.startsWith("http")) {
            result = sp.getString(PIC_PATH, "");
        } else {
            result = "http://app.example" + sp.getString(PIC_PATH, "");
        }

        return result;
    }

    public void saveJUserId (Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(ETERNAL, Context.MODE_PRIVATE).edit();
        editor.putString(J_USER_ID, value);
        editor.apply();
    }

    public final String loadJUserId (Context context) {
        SharedPreferences sp = context.getSharedPreferences(ETERNAL, Context.MODE_PRIVATE);
        return sp.getString(J_USER_ID, "");
    }

    public void saveJPassword (Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(ETERNAL, Context.MODE_PRIVATE).edit();
        editor.putString(J_PASSWORD, value);
        editor.apply();
    }

    public final String loadJPassword (Context context) {
        SharedPreferences sp = context.getSharedPreferences(ETERNAL, Context.MODE_PRIVATE);
        return sp.getString(J_PASSWORD, "");
    }
}
