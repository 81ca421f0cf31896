/*
 * Returns the height in pixels of the activity's default display, read from the window manager's
 * display metrics.
 */
package com.mirivex.ymt.ui.video.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸
 */
public class GetScreenWinth {

    public static int getHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }
}
