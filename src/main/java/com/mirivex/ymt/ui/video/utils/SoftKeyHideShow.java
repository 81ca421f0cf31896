/*
 * Toggles the soft keyboard through InputMethodManager.toggleSoftInput and does nothing when the
 * service is unavailable.
 */
package com.mirivex.ymt.ui.video.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘：显示时隐藏，隐藏时显示
 */
public class SoftKeyHideShow {

    public static void HideShowSoftKey(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
