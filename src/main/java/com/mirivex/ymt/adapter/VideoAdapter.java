/*
 * Shows each VideoItem as a grid cell holding its thumbnail image and its like count;
 * BaseQuickAdapter calls convert for each visible row.
 */
package com.mirivex.ymt.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mirivex.ymt.R;
import com.mirivex.ymt.application.GlideApp;
import com.mirivex.ymt.info.VideoItem;

import java.util.List;

public class VideoAdapter extends BaseQuickAdapter<VideoItem, BaseViewHolder> {
    public VideoAdapter(int layoutResId, List<VideoItem> data) {
        super(layoutResId, data);
    }

    public VideoAdapter(List<VideoItem> data) {
        super(data);
    }

    public VideoAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoItem item) {
        GlideApp.with(mContext)
                .load(item.getThumbPic())
                .placeholder(R.color.bg_gary)
                .into((ImageView) helper.getView(R.id.img));

        // Appending "" turns the count into a String, so it is shown as text and not looked up as
        // a string resource id.
        helper.setText(R.id.tv_num,item.getThumbUps()+"");
    }
}
