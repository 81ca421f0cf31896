/*
 * Fills each list row from a TodayItem by writing its title, content and bottom text into three
 * TextViews; the constructors only pass the layout and data to BaseQuickAdapter.
 */
package com.mirivex.ymt.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mirivex.ymt.R;
import com.mirivex.ymt.info.TodayItem;

import java.util.List;

public class TodayAdapter extends BaseQuickAdapter<TodayItem, BaseViewHolder> {
    public TodayAdapter(int layoutResId, List<TodayItem> data) {
        super(layoutResId, data);
    }

    public TodayAdapter(List<TodayItem> data) {
        super(data);
    }

    public TodayAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, TodayItem item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_bottom, item.getBottom());
    }
}
