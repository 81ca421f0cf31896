package com.mirivex.ymt.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mirivex.ymt.R;
import com.mirivex.ymt.info.PushItem;

/**
 * 任务提醒列表：标题、内容、时间
 */
public class PushAdapter extends BaseQuickAdapter<PushItem, BaseViewHolder> {
    public PushAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PushItem item) {
        helper.setText(R.id.tv_title, item.getMsgTitle());
        helper.setText(R.id.tv_content, item.getMsgContent());
        helper.setText(R.id.tv_time, item.getTimei());
    }
}
