package com.mirivex.ymt.ui.video.interfaces;

import android.view.View;

/**
 * 滑动的监听接口
 */
public interface OnViewPagerListener {

    /**
     * Unlike the other callbacks, this one passes only the view, with no position.
     */
    void onInitComplete(View view);

    /**
     * 释放的时候调用此函数，可用于销毁资源等
     *
     * @param isNext   是否是滑到下一页释放
     * @param position 位置从0开始
     */
    void onPageRelease(boolean isNext, int position, View view);


    /**
     * 选中的时候调用此函数
     *
     * @param position 选中的位置从0开始
     * @param isBottom 是否滑动到底部，用于上拉加载更多
     */
    void onPageSelected(int position, boolean isBottom, View view);
}
