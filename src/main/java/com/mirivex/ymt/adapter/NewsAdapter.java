package com.mirivex.ymt.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mirivex.ymt.R;
import com.mirivex.ymt.application.GlideApp;
import com.mirivex.ymt.info.NewsItem;

/**
 * 首页资讯列表：标题、摘要和封面图
 */
public class NewsAdapter extends BaseQuickAdapter<NewsItem, BaseViewHolder> {
    public NewsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsItem item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_content, item.getContent());
        GlideApp.with(helper.itemView.getContext()).load(item.getUrl()).into((ImageView) helper.getView(R.id.iv_pic));
    }
}
