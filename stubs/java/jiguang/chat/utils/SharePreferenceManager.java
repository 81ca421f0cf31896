// Stand-in for the JChat module's SharePreferenceManager (jiguang.chat.utils), which no registry
// serves: the chat's own SharedPreferences of the application.
package jiguang.chat.utils;

import android.app.ActivityThread;
import android.content.SharedPreferences;

public class SharePreferenceManager {
    /**
     * Fetched from the current application on each call, so unlike JChat's class no init(context,
     * name) call must come first.
     */
    private static SharedPreferences prefs() {
        return ActivityThread.currentApplication().getSharedPreferences("JChat", 0);
    }

    public static void setRegisterName(String name) {
        prefs().edit().putString("register_name", name).apply();
    }

    public static String getRegistrName() {
        return prefs().getString("register_name", null);
    }

    public static void setRegistePass(String pass) {
        prefs().edit().putString("register_pass", pass).apply();
    }

    public static String getRegistrPass() {
        return prefs().getString("register_pass", null);
    }

    public static void setRegisterUsername(String username) {
        prefs().edit().putString("register_username", username).apply();
    }

    public static void setCachedFixProfileFlag(boolean value) {
        prefs().edit().putBoolean("fix_profile", value).apply();
    }

    public static void setCachedAvatarPath(String path) {
        prefs().edit().putString("avatar_path", path).apply();
    }
}
