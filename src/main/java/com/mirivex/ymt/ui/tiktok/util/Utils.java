/*
 * Static helper that detaches a view from its parent ViewGroup. It does nothing for null or a
 * non-ViewGroup parent.
 */
package com.mirivex.ymt.ui.tiktok.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class Utils {

    /**
     * 把 View 从它的父布局中移除
     */
    public static void removeViewFormParent(View v) {
        if (v == null) return;
        ViewParent parent = v.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(v);
        }
    }
}
