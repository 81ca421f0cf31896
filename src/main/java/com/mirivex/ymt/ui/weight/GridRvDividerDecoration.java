/*
 * Item decoration that leaves a one-dp gap in pixels, at least 1, between grid cells. It uses the
 * span count of a GridLayoutManager, or 1 for any other layout manager.
 */
package com.mirivex.ymt.ui.weight;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格列表的分隔：格子之间留 1dp 的缝
 */
public class GridRvDividerDecoration extends RecyclerView.ItemDecoration {
    private final int mSpace;

    public GridRvDividerDecoration(Context context) {
        mSpace = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = parent.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        int position = parent.getChildAdapterPosition(view);
        // 不是每行最后一个的右边、不是第一行的上边留缝
        outRect.set(0, position >= spanCount ? mSpace : 0, (position + 1) % spanCount == 0 ? 0 : mSpace, 0);
    }
}
