/*
 * Binds each video item of a vertical feed to its row: it sets up a looping player with the
 * TikTok-style controller, fills in counts, author, title and music labels, loads the avatar and
 * heart images through Glide, and registers child clicks for the host to handle. A tap on the
 * heart posts the toggled like state for the current member to the video-thumbs endpoint. Only
 * when the response arrives are the item's flag and count updated and, if the holder still shows
 * that item, redrawn. The music cover is set spinning each time a row is bound.
 */
package com.mirivex.ymt.ui.video.utils;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dueeeke.videoplayer.player.VideoView;
import com.mirivex.ymt.R;
import com.mirivex.ymt.application.GlideApp;
import com.mirivex.ymt.constants.AppConstants;
import com.mirivex.ymt.info.VideoItem;
import com.mirivex.ymt.net.IHandleBase;
import com.mirivex.ymt.net.NetRequestManager;
import com.mirivex.ymt.net.ResponseBase;
import com.mirivex.ymt.ui.tiktok.TikTokController;
import com.mirivex.ymt.util.JSONUtil;
import com.mirivex.ymt.util.PreferenceCenter;
import com.mirivex.ymt.util.StringUtil;
import com.socks.library.KLog;

import java.util.List;

import org.json.JSONObject;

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
    protected void convert(BaseViewHolder holder, VideoItem item) {
        VideoView videoView = holder.getView(R.id.player);
        videoView.setLooping(true);
        videoView.setVideoController(new TikTokController(mContext)); //设置控制器
        // Concatenating with "" keeps the argument non-null; a null URL becomes the text "null".
        videoView.setUrl(item.getUrl()+""); //设置视频地址
        holder.setText(R.id.tv_thumbUps, item.getThumbUps()+"");
        holder.setText(R.id.tv_comments, item.getComments()+"");
        holder.setText(R.id.tv_shareing, item.getShareing()+"");
        // An isThumbs of 0 means not liked and picks the outline heart; any other value shows the
        // filled heart.
        GlideApp.with(mContext).load(item.getIsThumbs() == 0 ? R.drawable.icon_video_heart : R.drawable.icon_video_heart_clicked).into((ImageView) holder.getView(R.id.iv_heart));
        GlideApp.with(mContext).load(StringUtil.getPicPath(item.getPicPath())).apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.drawable.touxiang).error(R.drawable.touxiang).into((ImageView) holder.getView(R.id.iv_icon));
        holder.setText(R.id.tv_uid,"@"+item.getNickname());
        holder.setText(R.id.tv_context,item.getTitle());
        // A null or empty music title falls back to the fixed label for the video's original
        // sound.
        holder.setText(R.id.tv_mp3Title, TextUtils.isEmpty(item.getMp3Title())?"视频原声":item.getMp3Title());
        // These child views only report clicks; the handling is done by whatever
        // OnItemChildClickListener the host sets on the adapter.
        holder.addOnClickListener(R.id.ll_back).addOnClickListener(R.id.iv_icon).addOnClickListener(R.id.iv_commit).addOnClickListener(R.id.iv_share);
        GlideApp.with(mContext).load(item.getMp3ThumbPic()).apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.color.transparent).error(R.color.transparent).into((ImageView) holder.getView(R.id.iv_mp3ThumbPic));
        // The heart gets its own listener rather than a child-click id, so the like request and
        // its redraw stay inside the adapter; each bind replaces the previous listener.
        holder.getView(R.id.iv_heart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject jsonObject = new JSONObject();
                // The requested state is the opposite of the current flag: 0 sends 1 (like), any
                // other value sends 0 (unlike).
                final int isRelative = item.getIsThumbs() == 0 ? 1 : 0;
                JSONUtil.putObject(jsonObject, "isRelative", isRelative);
                JSONUtil.putObject(jsonObject, "memberId", PreferenceCenter.getInstance().loadMemberId(mContext));
                JSONUtil.putObject(jsonObject, "videoId", item.getId());
                NetRequestManager.request(AppConstants.Url_business_video_thumbs, jsonObject, new IHandleBase() {
                    @Override
                    public void handleResponse(ResponseBase response) {
                        KLog.d("进来了 建立了   ");
                        // The flag flips only inside the response callback, so taps made before a
                        // reply all send the same isRelative value; a later reply finds the state
                        // already set and changes nothing.
                        if (item.getIsThumbs() == isRelative) return;
                        // After the check above, the toggled flag always equals isRelative, e.g. 0
                        // becomes 1 when isRelative is 1.
                        item.setIsThumbs(item.getIsThumbs() == 0 ? 1 : 0);
                        // The count follows the new flag: becoming 1 adds one and becoming 0
                        // subtracts one, so 12 likes and a like reply give 13.
                        item.setThumbUps(item.getIsThumbs() == 0 ? item.getThumbUps() -1 : item.getThumbUps() +1);
                        // A holder rebound to another video meanwhile keeps showing that video.
                        if (getItem(holder.getAdapterPosition()) != item) return;
                        // The redraw uses the same icon rule as binding, so a later rebind shows
                        // the same state.
                        GlideApp.with(mContext).load(item.getIsThumbs() == 0 ? R.drawable.icon_video_heart : R.drawable.icon_video_heart_clicked).into((ImageView) holder.getView(R.id.iv_heart));
                        holder.setText(R.id.tv_thumbUps,item.getThumbUps()+"");
                    }
                });
            }
        });
        // A fresh rotation is loaded and started on every bind, replacing any animation already
        // running on the recycled view.
        Animation rotate = AnimationUtils.loadAnimation(mContext, R.anim.img_rotate);
        holder.getView(R.id.iv_mp3ThumbPic).startAnimation(rotate);
    }
}
