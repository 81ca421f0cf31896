package com.mirivex.ymt.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mirivex.ymt.R;
import com.mirivex.ymt.info.BgmItem;
import com.mirivex.ymt.net.NetRequestManager;

import java.util.List;

/**
 * 配乐页横排的音乐：封面和名字（原声、更多的封面是本地图）
 */
public class BGMAdapter extends BaseQuickAdapter<BgmItem, BaseViewHolder> {

    public BGMAdapter(int layoutResId, List<BgmItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BgmItem item) {
        helper.setText(R.id.tv_bgm_title, item.getTitle());
        thumb(helper, item);
    }

    static void thumb(BaseViewHolder helper, BgmItem item) {
        ImageView iv = helper.getView(R.id.iv_bgm_thumb);
        if (item.getThumbPic() instanceof Integer) {
            iv.setImageResource((Integer) item.getThumbPic());
        } else {
            Glide.with(iv).load(NetRequestManager.rewrite((String) item.getThumbPic())).into(iv);
        }
    }
}
