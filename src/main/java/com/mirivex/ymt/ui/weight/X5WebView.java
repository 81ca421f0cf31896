/*
 * Subclass of the Tencent X5 WebView that exposes the constructor used from code and the one used
 * by layout inflation.
 */
package com.mirivex.ymt.ui.weight;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * 布局里用的 X5 WebView
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
