/*
 * Supplies the pages of a video feed to a ViewPager, one page per TiktokBean in the held list.
 * instantiateItem takes a pooled view or inflates a new one. It binds the counts, avatar, caption,
 * music info and like button of the bean at that position, and registers the video url with
 * PreloadManager. destroyItem detaches the page, removes its preload task using the url kept in
 * its ViewHolder, and puts the view back in the pool for a later instantiateItem.
 */
package com.mirivex.ymt.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.mirivex.ymt.R;
import com.mirivex.ymt.application.GlideApp;
import com.mirivex.ymt.constants.AppConstants;
import com.mirivex.ymt.net.IHandleBase;
import com.mirivex.ymt.net.NetRequestManager;
import com.mirivex.ymt.net.ResponseBase;
import com.mirivex.ymt.ui.tiktok.bean.TiktokBean;
import com.mirivex.ymt.ui.weight.TikTokView;
import com.mirivex.ymt.util.JSONUtil;
import com.mirivex.ymt.util.PreferenceCenter;
import com.mirivex.ymt.util.StringUtil;
import com.mirivex.ymt.util.cache.PreloadManager;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Tiktok2Adapter extends PagerAdapter {

    /**
     * Held by reference rather than copied, so getCount and instantiateItem read whatever the
     * caller's list holds at that moment.
     */
    private List<TiktokBean> mVideoBeans;

    /**
     * Detached page views kept for reuse: destroyItem adds to it and instantiateItem takes from
     * the front, and each view still carries its ViewHolder as its tag.
     */
    private List<View> mViewPool = new ArrayList<>();

    public Tiktok2Adapter(List<TiktokBean> mVideoBeans) {
        this.mVideoBeans = mVideoBeans;
    }

    /**
     * Swaps in the new list and asks the pager to refresh, so getCount reports the new size.
     */
    public void setVideoBeans(List<TiktokBean> mVideoBeans) {
        this.mVideoBeans = mVideoBeans;

        this.notifyDataSetChanged();
    }

    public List<TiktokBean> getVideoBeans() {
        return mVideoBeans;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages instead of a NullPointerException.
        return mVideoBeans == null ? 0 : mVideoBeans.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Context context = container.getContext();
        View itemView = null;
        ViewHolder mViewHolder;
        //复用已回收的视图
        if (mViewPool.size() > 0) {
            // Removing the taken view from the pool keeps one view from being handed to two pages.
            itemView = mViewPool.get(0);
            mViewPool.remove(0);
        }
        if (itemView == null) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_new_tik_tok, container, false);
            mViewHolder = new ViewHolder(itemView);
        } else {
            // The constructor has already stored the holder as this view's tag, so the
            // findViewById lookups are not repeated.
            mViewHolder = (ViewHolder) itemView.getTag();
        }
        // The position must be below getCount(). The bean is captured by the click listener below,
        // so that listener acts on the item bound here.
        TiktokBean item = mVideoBeans.get(position);
        //读取预加载
        PreloadManager.getInstance(context).addPreloadTask(item.url, position);
        // Concatenating with "" makes setText receive a String rather than an int that would be
        // read as a resource id.
        mViewHolder.tv_thumbUps.setText(item.thumbUps+"");
        mViewHolder.tv_comments.setText(item.comments+"");
        mViewHolder.tv_shareing.setText(item.shareing+"");

        // isThumbs 0 shows the plain heart; any other value shows the clicked heart.
        GlideApp.with(context)
                .load(item.getIsThumbs() == 0 ? R.drawable.icon_video_heart : R.drawable.icon_video_heart_clicked)
                .into(mViewHolder.iv_heart);

        GlideApp.with(context)
                .load(StringUtil.getPicPath(item.picPath))
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.drawable.touxiang)
                .error(R.drawable.touxiang)
                .into(mViewHolder.iv_icon);
        mViewHolder.tv_uid.setText("@"+item.nickname);
        mViewHolder.tv_context.setText(item.title);

        // A null or empty music title falls back to a fixed label.
        mViewHolder.tv_mp3Title.setText(TextUtils.isEmpty(item.mp3Title) ? "视频原声" : item.mp3Title);
        GlideApp.with(context).load(item.mp3ThumbPic)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.color.transparent)
                .error(R.color.transparent)
                .into(mViewHolder.iv_mp3ThumbPic);


        // mViewHolder is assigned in two branches, so it is not effectively final; this copy lets
        // the anonymous classes capture it.
        ViewHolder finalMViewHolder = mViewHolder;
        // A new listener is set on every bind and replaces the one from the view's previous page,
        // so a reused button acts on the current item.
        mViewHolder.iv_heart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject jsonObject = new JSONObject();
                // Requests the opposite of the current state: 1 when isThumbs is 0, otherwise 0.
                JSONUtil.putObject(jsonObject, "isRelative", item.isThumbs == 0 ? 1 : 0);
                JSONUtil.putObject(jsonObject, "memberId", PreferenceCenter.getInstance().loadMemberId(context));
                JSONUtil.putObject(jsonObject, "videoId", item.id);
                NetRequestManager.request(AppConstants.Url_business_video_thumbs, jsonObject, new IHandleBase() {
                    @Override
                    public void handleResponse(ResponseBase result) {
                        KLog.d("进来了 建立了   " );
                        // The flip happens inside handleResponse without reading result. For
                        // example, isThumbs 0 with thumbUps 10 becomes isThumbs 1 with thumbUps 11
                        // and the clicked heart.
                        item.isThumbs = item.isThumbs == 0 ? 1 : 0;
                        GlideApp.with(context)
                                .load(item.isThumbs == 0 ? R.drawable.icon_video_heart : R.drawable.icon_video_heart_clicked)
                                .into(finalMViewHolder.iv_heart);

                        item.thumbUps = item.isThumbs == 0 ? item.thumbUps-1 : item.thumbUps+1;
                        finalMViewHolder.tv_thumbUps.setText(item.thumbUps+"");
                    }
                });
            }
        });

        // The rotation is loaded again and restarted on the music thumbnail on every bind,
        // including for reused views.
        Animation mAnimation = AnimationUtils.loadAnimation(context, R.anim.img_rotate);
        mViewHolder.iv_mp3ThumbPic.startAnimation(mAnimation);
        // Records what this view now shows; destroyItem reads mUrl from here to remove the
        // matching preload task.
        mViewHolder.mPosition = position;
        mViewHolder.mUrl = item.url;
        container.addView(itemView);
        return itemView;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view that instantiateItem returned for this page.
        View itemView = (View) object;
        container.removeView(itemView);
        // Stops preloading for the leaving page's own video before its view is pooled for reuse.
        // The list may have changed since the page was made, so position no longer names it.
        PreloadManager.getInstance(container.getContext()).removePreloadTask(((ViewHolder) itemView.getTag()).mUrl);
        // Pooled only after removal from the container, so instantiateItem can attach it again for
        // another position.
        mViewPool.add(itemView);
    }

    /**
     * Caches the child views of one page and travels with the view as its tag through the pool.
     */
    public static class ViewHolder {
        //用来播放视频的容器
        public FrameLayout mPlayerContainer;
        //封面图
        public ImageView mThumb;
        //自定义的播放控制器
        public TikTokView mTikTokView;
        //当前页面的位置
        public int mPosition;
        //当前页面的视频地址
        public String mUrl;


        public LinearLayout ll_back;

        public ImageView iv_icon;//用户头像
        public ImageView iv_heart;

        public TextView tv_thumbUps;//点赞数量
        public TextView tv_comments;//评论数量
        public TextView tv_shareing;//分享数量

        public TextView tv_uid;//发布者昵称
        public TextView tv_context;//内容

        public TextView tv_mp3Title;//背景音乐
        public ImageView iv_mp3ThumbPic;//背景音乐图片

        public ImageView iv_commit;//评论
        public ImageView iv_share;//分享


        ViewHolder(View itemView) {
            // Most widgets are looked up inside the TikTokView, so their ids must be in its
            // layout; the player container is found on the whole item view.
            mTikTokView = itemView.findViewById(R.id.tiktok_View);

            ll_back = mTikTokView.findViewById(R.id.ll_back);

            iv_icon = mTikTokView.findViewById(R.id.iv_icon);

            iv_heart = mTikTokView.findViewById(R.id.iv_heart);

            tv_thumbUps = mTikTokView.findViewById(R.id.tv_thumbUps);
            tv_comments = mTikTokView.findViewById(R.id.tv_comments);
            tv_shareing = mTikTokView.findViewById(R.id.tv_shareing);

            tv_uid = mTikTokView.findViewById(R.id.tv_uid);
            tv_context = mTikTokView.findViewById(R.id.tv_context);

            tv_mp3Title = mTikTokView.findViewById(R.id.tv_mp3Title);
            iv_mp3ThumbPic = mTikTokView.findViewById(R.id.iv_mp3ThumbPic);

            iv_commit = mTikTokView.findViewById(R.id.iv_commit);
            iv_share = mTikTokView.findViewById(R.id.iv_share);

            mThumb = mTikTokView.findViewById(R.id.iv_thumb);

            mPlayerContainer = itemView.findViewById(R.id.container);

            // This tag is what instantiateItem and destroyItem cast back to ViewHolder.
            itemView.setTag(this);
        }
    }
}
