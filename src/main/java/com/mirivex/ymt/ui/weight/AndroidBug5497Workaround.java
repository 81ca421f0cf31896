/*
 * Resizes the Activity's root content view to the area left visible above the soft keyboard.
 * assistActivity attaches a global-layout listener to the first child of android.R.id.content. On
 * each layout pass, the listener compares the bottom of the visible frame with the last value it
 * saw. When that value has changed, it sets the child's height and requests a layout.
 */
package com.mirivex.ymt.ui.weight;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 全屏（透明状态栏）时 adjustResize 不生效：软键盘弹出后按可见区域的高度调整内容的高度
 */
public class AndroidBug5497Workaround {
    private final View mChildOfContent;
    private final FrameLayout.LayoutParams frameLayoutParams;
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom;
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // A gap larger than a quarter of the root height counts as the keyboard. For example,
            // with root 2000 and visible bottom 1200, the gap of 800 is more than 500, so the
            // height becomes 1200.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // 软键盘弹出
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                frameLayoutParams.height = usableHeightSansKeyboard;
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
