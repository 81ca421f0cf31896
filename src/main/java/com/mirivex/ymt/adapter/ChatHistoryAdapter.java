package com.mirivex.ymt.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mirivex.ymt.R;
import com.mirivex.ymt.info.ChatHistoryItem;

import java.util.List;

/**
 * 留言记录：类型 1 自己的留言，类型 2 客服的回复，各用一个布局
 */
public class ChatHistoryAdapter extends BaseMultiItemQuickAdapter<ChatHistoryItem, BaseViewHolder> {

    public ChatHistoryAdapter(Context context, List<ChatHistoryItem> data) {
        super(data);
        addItemType(1, R.layout.item_chat_history_me);
        addItemType(2, R.layout.item_chat_history_service);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatHistoryItem item) {
        helper.setText(R.id.tv_message, item.getMessage());
        helper.setText(R.id.tv_time, item.getTime());
        if (helper.getItemViewType() == 2) {
            helper.setText(R.id.tv_name, item.getServiceName());
        }
    }
}
