package com.mirivex.ymt.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mirivex.ymt.R;
import com.mirivex.ymt.info.BgmItem;

/**
 * 在线音乐列表：封面、名字、歌手，正在播放的那首标出来
 */
public class BGMMoreAdapter extends BaseQuickAdapter<BgmItem, BaseViewHolder> {
    private int playingId = -1;

    public BGMMoreAdapter(int layoutResId) {
        super(layoutResId);
    }

    /** 标出正在播放的音乐（id） */
    public void setPlayingId(int id) {
        playingId = id;
        notifyDataSetChanged();
    }

    /** 清空列表（下拉刷新时） */
    public void clearList() {
        getData().clear();
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, BgmItem item) {
        helper.setText(R.id.tv_bgm_title, item.getTitle()).setText(R.id.tv_bgm_singer, item.getSinger());
        helper.getView(R.id.tv_bgm_playing).setVisibility(item.getId() == playingId ? View.VISIBLE : View.INVISIBLE);
        BGMAdapter.thumb(helper, item);
    }
}
