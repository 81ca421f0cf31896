/*
 * Grid layout manager that reports it cannot scroll vertically, so vertical scrolling is left to
 * the enclosing scroll view.
 */
package com.mirivex.ymt.ui.pictureselector;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 图片网格：放在滚动页面里时按全部行的高度测量（wrap_content），不单独滚动
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
