/*
 * A RecyclerView that scrolls itself by 2px per axis every 16ms while running, and jumps back to
 * position 0 once it can no longer scroll forward. Attaching to a window starts it and detaching
 * stops it. A touch down pauses it until the finger lifts or the gesture is cancelled.
 */
package com.mirivex.ymt.ui.weight;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自动缓慢滚动的列表（今日成交）：显示时开始滚动，手指按住时停下，滚到头后回到开头
 */
public class AutoPollRecyclerView extends RecyclerView {
    private static final long TIME_AUTO_POLL = 16;
    private boolean running;

    private final Runnable autoPollTask = new Runnable() {
        @Override
        public void run() {
            if (running) {
                // The layout manager scrolls only the axis it supports, so scrollBy(2, 2) moves a
                // vertical list 2px down.
                if (canScrollHorizontally(1) || canScrollVertically(1)) {
                    scrollBy(2, 2);
                } else {
                    scrollToPosition(0);
                }
                postDelayed(this, TIME_AUTO_POLL);
            }
        }
    };

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        // stop() first removes any queued task, so repeated start calls do not stack several loops
        // that would speed up the scrolling.
        stop();
        running = true;
        postDelayed(autoPollTask, TIME_AUTO_POLL);
    }

    public void stop() {
        running = false;
        removeCallbacks(autoPollTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stop();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                start();
                break;
        }
        return super.onTouchEvent(e);
    }
}
