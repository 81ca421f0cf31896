/*
 * Linear layout manager that pages through a RecyclerView one full page at a time with a
 * PagerSnapHelper. Page events go to an OnViewPagerListener. The first completed layout reports
 * the initial page once. Each settle on a new page reports a selection. Each child leaving the
 * window reports a release with the last scroll direction. mSelectedPosition is shared by the init
 * and settle steps so a page is not reported twice, and resetInitialPage clears both flags to
 * start over.
 */
package com.mirivex.ymt.ui.video.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mirivex.ymt.ui.video.interfaces.OnViewPagerListener;

/**
 * 整页滑动的 LayoutManager：每次停在一整页上，并把页面的初始化、选中、释放告诉监听者
 */
public class PagerLayoutManager extends LinearLayoutManager implements RecyclerView.OnChildAttachStateChangeListener {

    private final PagerSnapHelper mPagerSnapHelper = new PagerSnapHelper();
    private OnViewPagerListener mOnViewPagerListener;
    /** 最近一次滑动的距离，正数表示往下一页 */
    private int mDrift;
    /** 已报告过 onInitComplete */
    private boolean mInitReported;
    /** 最近报告选中的位置 */
    private int mSelectedPosition = RecyclerView.NO_POSITION;

    public PagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        mOnViewPagerListener = listener;
    }

    /**
     * 重新开始：下一次布局完成时显示的页面作为初始页报告 onInitComplete
     */
    public void resetInitialPage() {
        mInitReported = false;
        mSelectedPosition = RecyclerView.NO_POSITION;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // The snap helper makes flings and drags settle on a whole page and also finds the page on
        // screen for the reports below.
        mPagerSnapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(this);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // Reports only once per reset, and only when a listener exists and at least one child has
        // been laid out.
        if (mInitReported || mOnViewPagerListener == null || getChildCount() == 0) return;
        View view = mPagerSnapHelper.findSnapView(this);
        if (view == null) return;
        mInitReported = true;
        // Recording the initial position makes the first idle state on that same page skip
        // onPageSelected.
        mSelectedPosition = getPosition(view);
        mOnViewPagerListener.onInitComplete(view);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != RecyclerView.SCROLL_STATE_IDLE || mOnViewPagerListener == null) return;
        View view = mPagerSnapHelper.findSnapView(this);
        if (view == null) return;
        int position = getPosition(view);
        // A drag that snaps back to the same page ends here without a new selection.
        if (position == mSelectedPosition) return;
        mSelectedPosition = position;
        // The flag marks the last item: with 10 items, position 9 gives true.
        mOnViewPagerListener.onPageSelected(position, position == getItemCount() - 1, view);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mDrift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mDrift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        if (mOnViewPagerListener != null) {
            // mDrift >= 0 means the latest step moved toward later items, for example dy = 30
            // gives true and dy = -30 false.
            mOnViewPagerListener.onPageRelease(mDrift >= 0, getPosition(view), view);
        }
    }
}
