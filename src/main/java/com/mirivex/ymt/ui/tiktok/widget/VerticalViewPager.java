/*
 * ViewPager with vertical paging. The page transformer cancels the built-in horizontal offset and
 * shifts pages by their height instead. Touch events have their axes swapped and scaled to the
 * view's size before ViewPager handles them.
 */
package com.mirivex.ymt.ui.tiktok.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 竖直滑动的 ViewPager：页面按高度上下排列，触摸事件交换 x/y 后交给 ViewPager 处理
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(false, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // 抵消横向的位移，改成纵向
                page.setTranslationX(page.getWidth() * -position);
                // Position -1 puts the page one full height above, 0 in place and 1 one height
                // below.
                page.setTranslationY(page.getHeight() * position);
            }
        });
    }

    /**
     * Scales y into the width range and x into the height range. On a 1080x1920 view, a touch at
     * (100, 1920) becomes (1080, about 177.8). Before the first layout the sizes are 0 and the
     * event is left as is.
     */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        if (width > 0 && height > 0) {
            ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
        }
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // The swap is its own inverse, so a second call restores the original coordinates for the
        // children when the touch is not intercepted.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }
}
