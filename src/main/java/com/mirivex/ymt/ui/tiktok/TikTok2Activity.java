/*
 * Shows loaded short videos in a vertical pager and plays them with one shared VideoView that is
 * moved into whichever page is playing. addData loads enough records to reach the launch index and
 * then calls startPlay. startPlay fetches the member's like state before it moves the pager and
 * posts begin, which attaches the player and fills that page's counters and click handlers.
 * Swiping reaches startPlay through onPageSelected, and reaching the last page requests the next
 * one; preloading pauses while a scroll is under way. The comment and share panels open in place,
 * and shielding a video records its index in the full list so that leaving the screen can return
 * those indexes as a result.
 */
package com.mirivex.ymt.ui.tiktok;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.util.L;
import com.mirivex.ymt.R;
import com.mirivex.ymt.adapter.Tiktok2Adapter;
import com.mirivex.ymt.application.GlideApp;
import com.mirivex.ymt.constants.AppConstants;
import com.mirivex.ymt.fake.FakeData;
import com.mirivex.ymt.net.IHandleBase;
import com.mirivex.ymt.net.NetRequestManager;
import com.mirivex.ymt.net.ResponseBase;
import com.mirivex.ymt.ui.tiktok.bean.TiktokBean;
import com.mirivex.ymt.ui.tiktok.util.Utils;
import com.mirivex.ymt.ui.tiktok.widget.VerticalViewPager;
import com.mirivex.ymt.ui.video.CommitAdapter;
import com.mirivex.ymt.ui.video.VideoComplainsActivity;
import com.mirivex.ymt.ui.video.utils.GetScreenWinth;
import com.mirivex.ymt.ui.video.utils.SoftKeyBoardListener;
import com.mirivex.ymt.ui.video.utils.SoftKeyHideShow;
import com.mirivex.ymt.ui.wx.Util;
import com.mirivex.ymt.util.JSONUtil;
import com.mirivex.ymt.util.PreferenceCenter;
import com.mirivex.ymt.util.StringUtil;
import com.mirivex.ymt.util.ViewUtil;
import com.mirivex.ymt.util.cache.PreloadManager;
import com.mirivex.ymt.util.cache.ProxyVideoCacheManager;
import com.socks.library.KLog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vondear.rxtool.view.RxToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TikTok2Activity extends BaseActivity<VideoView> {

    /**
     * Used as the page size of the follow-up requests and as the unit when sizing the first
     * request; a reply shorter than this marks the end of the list.
     */
    private static final int PAGE_SIZE = 10;
    private Tiktok2Adapter mTiktok2Adapter;
    private VerticalViewPager mViewPager;
    private TikTokController mController;
    /**
     * Index of the page taken as current. onPageSelected and the end of begin set it, and the
     * comment, share and shield callbacks read it to find the bean to update.
     */
    private int mCurPos;
    /**
     * Position of the latest startPlay. Only its like-state reply moves the pager and plays.
     */
    private int mPlayPos;
    private PreloadManager mPreloadManager;
    /**
     * Set false while the comment or share panel is open, and true again when the cancel row or
     * the shade closes that panel.
     */
    private boolean isScroll=true;
    /**
     * Backs the adapter. Shielding removes items from this list, so its indexes can shift while
     * the screen is open.
     */
    private List<TiktokBean> mVideoList = new ArrayList<>();
    /**
     * Receives every loaded record in load order and is never shrunk, so an index into it stays
     * valid after items are removed from mVideoList.
     */
    private List<TiktokBean> mVideoListAll = new ArrayList<>();
    private static final String KEY_INDEX = "position";
    private static final String KEY_ID = "id";
    /**
     * Launch index read from the KEY_INDEX extra. addData sizes the first request from it and
     * plays it when the reply arrives.
     */
    private int positionClick = 0;
    /**
     * Counts pages of PAGE_SIZE. After addData it holds the number of pages the first request
     * covered, so the next increment asks for the page after them.
     */
    private int mNextRequestPage = 1;
    /**
     * Goes false once a page reply returns fewer than PAGE_SIZE records.
     */
    boolean hasMore = true;
    /**
     * Last position reported by onPageScrolled.
     */
    int posi;
    int selected;
    NestedScrollView sv_commit;

    /**
     * Indexes into mVideoListAll of videos shielded on this screen. The back key and the back row
     * join them with "|" into the result.
     */
    List<Integer> removeVideoIndexList = new ArrayList<>();

    @Override
    protected int getTitleResId() {
        return R.string.app_name;
    }

    /**
     * Passes only the position extra, so a result built later finds no "id" extra and sends the
     * default 0.
     */
    public static void start(Context context, int position) {
        Intent intent = new Intent(context, TikTok2Activity.class);
        intent.putExtra(KEY_INDEX, position);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_tiktok2;
    }

    @Override
    protected void initView() {
        super.initView();
        setStatusBarTransparent();
        initViewPager();
        initVideoView();
        mPreloadManager = PreloadManager.getInstance(TikTok2Activity.this);
        // The View argument is not read; addData takes all its input from the launch intent.
        addData(null);
        getIntent().getIntExtra(KEY_INDEX, 0);
        setSoftKeyBoardListener();
    }


    /**
     * Creates one looping, centre-cropped player for the whole screen. Its controller is attached
     * once here, and begin later adds each page's own view to it as a control component.
     */
    private void initVideoView() {
        mVideoView = new VideoView<>(this);
        mVideoView.setLooping(true);
        mVideoView.setScreenScaleType(VideoView.SCREEN_SCALE_CENTER_CROP);

        mController = new TikTokController(this);
        mVideoView.setVideoController(mController);
    }

    private void initViewPager() {
        mViewPager = (VerticalViewPager) findViewById(R.id.vvp);
        // Keeps up to four pages on each side laid out, so the child scan in begin and
        // setViewHolder can find the holder for the page that was just moved to.
        mViewPager.setOffscreenPageLimit(4);
        mTiktok2Adapter = new Tiktok2Adapter(mVideoList);
        mViewPager.setAdapter(mTiktok2Adapter);
        mViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            // Pager item at the moment a drag starts. onPageScrolled compares against it to tell
            // the scroll direction.
            private int mCurItem;
            private boolean mIsReverseScroll;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                posi=position;
                //位置不变时不处理
                if (position == mCurItem) {
                    return;
                }
                // True when the reported top page is below the page the drag started on. For
                // example, a drag starting at 5 that reports 4 is a reverse scroll. When the
                // reported position equals mCurItem the earlier value is kept.
                mIsReverseScroll = position < mCurItem;
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // mCurPos already equals this position after begin(). The page that startPlay's
                // reply moves the pager to is not asked for again. Both keep the same video from
                // being requested and restarted twice.
                if (position == mCurPos) {
                    return;
                }
                mCurPos = position;
                if (position != mPlayPos) {
                    startPlay(mCurPos);
                }
                // Selecting the last loaded page asks for the next page. For a launch at index 14
                // the first request covered 20 records with mNextRequestPage 2, so reaching index
                // 19 requests page 3 of size 10, which holds records 20 to 29.
                if (position == mVideoList.size() - 1) {
                    mNextRequestPage++;
                    JSONObject object=new JSONObject();
                    JSONUtil.putObject(object,"current",mNextRequestPage);
                    JSONUtil.putObject(object,"memberId", PreferenceCenter.getInstance().loadMemberId(mContext));
                    JSONUtil.putObject(object,"pageSize",PAGE_SIZE);
                    requestSilent("https://api.example/article-gate/no-auth/article/video/videos",object, new IHandleBase() {
                        @Override
                        public void handleResponse(ResponseBase response) {
                            ViewUtil.cancelLoading();
                            KLog.json(response.getJson());
                            JSONArray datas = JSONUtil.getJsonArray(JSONUtil.getJsonObject(response.getData()), "records");
                            // Appends each record to both lists, so the shown list and the full
                            // list grow in the same order.
                            for (int i = 0; i < datas.length(); i++) {
                                JSONObject object = JSONUtil.getJsonObject(datas, i);
                                mVideoList.add(FakeData.getTiktokBean(object));
                                mVideoListAll.add(FakeData.getTiktokBean(object));
                            }
                            // A short page means the server has no further records.
                            if (datas.length() < PAGE_SIZE) {
                                hasMore = false;
                            }
                            // Lets the pager pick up the new count so the added records can be
                            // swiped to.
                            mTiktok2Adapter.notifyDataSetChanged();
                        }
                    });
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    // Saved only when a drag begins, so settle and idle states do not overwrite
                    // the starting page.
                    mCurItem = mViewPager.getCurrentItem();
                }
                //当前为未滚动或者滚动完毕状态，开始预加载
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // Once scrolling stops, preloading resumes around the current page in the
                    // direction of the last scroll.
                    mPreloadManager.resumePreload(mCurPos, mIsReverseScroll);

                } else {//正在滚动的时候，暂停预加载，把更多的资源让给正常播放的视频
                    mPreloadManager.pausePreload(mCurPos, mIsReverseScroll);
                }
            }
        });
    }
    /**
     * Records the requested page in mPlayPos, asks the server whether the member has liked this
     * video, and stores the answer on its bean before playback starts. The heart in begin can
     * therefore show the right state. The reply moves the pager to the page. Because that page
     * equals mPlayPos, onPageSelected does not call startPlay again.
     */
    private void startPlay(final int position) {
        mPlayPos = position;
        JSONObject object=new JSONObject();
        JSONUtil.putObject(object,"memberId",PreferenceCenter.getInstance().loadMemberId(mContext));
        JSONUtil.putObject(object,"videoId",mVideoList.get(position).getId());
        requestSilent(AppConstants.Url_business_video_isThumbs, object, new IHandleBase() {
            @Override
            public void handleResponse(ResponseBase response) {
                // The thumbs field is a flag: 0 means not liked, and any other value makes begin
                // and setViewHolder show the filled heart.
                int thumbs=JSONUtil.getInt(JSONUtil.getJsonObject(response.getData()),"thumbs");
                mVideoList.get(position).setIsThumbs(thumbs);
                // A reply for a page the user has swiped past leaves the pager where the user is.
                if (position != mPlayPos) {
                    return;
                }
                mViewPager.setCurrentItem(position);
                // Posts begin so that it runs after the pager has handled the item change, when
                // the child whose holder position matches is laid out and can be found.
                mViewPager.post(new Runnable() {
                    @Override
                    public void run() {
                        begin(position);
                    }
                });
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sets a result only when at least one video was shielded. For indexes 3 and 7 it sends
        // "3|7" with result code 94 and echoes the launch intent's "id" extra.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (removeVideoIndexList.size() > 0) {
                    String str = "";
                    for (int i = 0; i < removeVideoIndexList.size(); i++) {
                        str += String.valueOf(removeVideoIndexList.get(i));
                        if (i != removeVideoIndexList.size() - 1) {
                            str += "|";
                        }
                    }
                    Intent intent = new Intent();
                    intent.putExtra("id", getIntent().getIntExtra("id", 0));
                    intent.putExtra("removeVideoIndexList", str);
                    setResult(94, intent);
                }

                finish();

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Scans the pager's laid-out children for the holder whose mPosition equals the argument and
     * does nothing if none matches. On a match it releases the player and detaches it from its
     * previous page, then fills the page from its bean, wires the click handlers, attaches the
     * player and starts it.
     */
    private void begin(int mCurPos) {
        int childCount = mViewPager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View itemView = mViewPager.getChildAt(i);
            final Tiktok2Adapter.ViewHolder viewHolder = (Tiktok2Adapter.ViewHolder) itemView.getTag();
            final int position = viewHolder.mPosition;
            if (position != mCurPos) continue;
            mVideoView.release();
            Utils.removeViewFormParent(mVideoView);
            final TiktokBean tiktokBean = mVideoList.get(mCurPos);
            // The preload manager turns the record's address into the address the player should
            // use, which lets preloaded or cached data be reused.
            String playUrl = mPreloadManager.getPlayUrl(tiktokBean.url);
            L.i("startPlay: " + "position: " + mCurPos + "  url: " + playUrl);
            GlideApp.with(mActivity)
                    .load(tiktokBean.thumbPic)
                    .placeholder(android.R.color.white)
                    .into(viewHolder.mThumb);
            // Counters come from the bean. The like flag was refreshed by startPlay just before
            // this ran.
            viewHolder.tv_thumbUps.setText(tiktokBean.getThumbUps()+"");
            viewHolder.tv_comments.setText(tiktokBean.getComments()+"");
            viewHolder.tv_shareing.setText(tiktokBean.getShareing()+"");
            GlideApp.with(mActivity)
                    .load(tiktokBean.getIsThumbs()==0?R.drawable.icon_video_heart:R.drawable.icon_video_heart_clicked)
                    .into(viewHolder.iv_heart);
            GlideApp.with(mActivity)
                    .load(StringUtil.getPicPath(tiktokBean.getPicPath()))
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .placeholder(R.drawable.touxiang)
                    .error(R.drawable.touxiang)
                    .into(viewHolder.iv_icon);
            viewHolder.tv_uid.setText("@"+tiktokBean.getNickname());
            viewHolder.tv_context.setText(tiktokBean.getTitle());
            // An empty music title falls back to a fixed label.
            viewHolder.tv_mp3Title.setText(TextUtils.isEmpty(tiktokBean.getMp3Title())?"视频原声":tiktokBean.getMp3Title());
            GlideApp.with(mActivity)
                    .load(tiktokBean.getMp3ThumbPic())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .placeholder(R.color.transparent)
                    .error(R.color.transparent)
                    .into(viewHolder.iv_mp3ThumbPic);
            // The listener captures this bean and holder, so a tap updates the page that was
            // current when begin wired it.
            viewHolder.iv_heart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JSONObject object=new JSONObject();
                    // isRelative is 1 to like when the flag is 0, and 0 to unlike otherwise.
                    JSONUtil.putObject(object,"isRelative",tiktokBean.getIsThumbs()==0?1:0);
                    JSONUtil.putObject(object,"memberId",PreferenceCenter.getInstance().loadMemberId(mContext));
                    JSONUtil.putObject(object,"videoId",tiktokBean.getId());
                    NetRequestManager.request(AppConstants.Url_business_video_thumbs, object, new IHandleBase() {
                        @Override
                        public void handleResponse(ResponseBase response) {
                            KLog.d("进来了 建立了   ");
                            // Flips the flag only after the server replies, then moves the count
                            // by the new state. For example, 12 likes with the flag at 0 becomes
                            // flag 1 and 13 likes.
                            tiktokBean.setIsThumbs(tiktokBean.getIsThumbs()==0?1:0);
                            GlideApp.with(mActivity)
                                    .load(tiktokBean.getIsThumbs()==0?R.drawable.icon_video_heart:R.drawable.icon_video_heart_clicked)
                                    .into(viewHolder.iv_heart);
                            tiktokBean.setThumbUps(tiktokBean.getIsThumbs()==0?tiktokBean.getThumbUps()-1:tiktokBean.getThumbUps()+1);
                            viewHolder.tv_thumbUps.setText(tiktokBean.getThumbUps()+"");
                        }
                    });
                }
            });
            // Starts the rotating disc animation on the music cover of the playing page.
            Animation circle_anim = AnimationUtils.loadAnimation(mActivity, R.anim.img_rotate);
            viewHolder.iv_mp3ThumbPic.startAnimation(circle_anim);
            // Builds the same "|"-joined result as the back key before it finishes.
            viewHolder.ll_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (removeVideoIndexList.size() > 0) {
                        String str = "";
                        for (int i = 0; i < removeVideoIndexList.size(); i++) {
                            str += String.valueOf(removeVideoIndexList.get(i));
                            if (i != removeVideoIndexList.size() - 1) {
                                str += "|";
                            }
                        }
                        Intent intent = new Intent();
                        intent.putExtra("id", getIntent().getIntExtra("id", 0));
                        intent.putExtra("removeVideoIndexList", str);
                        setResult(94, intent);
                    }

                    finish();
                }
            });
            viewHolder.iv_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(mActivity, TikTokMemberDetailActivity.class);
                    intent.putExtra("memberId",tiktokBean.getMemberId());
                    intent.putExtra("nickname",tiktokBean.getNickname());
                    // Opens the author's page with request code 10, passing the author's member id
                    // and nickname.
                    startActivityForResult(intent,10);
                }
            });
            viewHolder.iv_commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCommitDialog(tiktokBean.getId());
                }
            });
            viewHolder.iv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showShareDialog(tiktokBean);
                }
            });
            // Order matters: the address is set, the page's view joins the controller, and the
            // player is inserted at index 0 so the container's other children draw above it before
            // start is called.
            mVideoView.setUrl(playUrl);
            mController.addControlComponent(viewHolder.mTikTokView, true);
            viewHolder.mPlayerContainer.addView(mVideoView, 0);
            mVideoView.start();
            // Keeps mCurPos in step with the page that is actually playing, which the page
            // listener checks to skip a repeat selection.
            this.mCurPos = mCurPos;
            break;
        }
    }

    /**
     * Repaints the heart, comment count and share count of the laid-out page at the given position
     * from its bean. The like count is left as it is. This runs after comments load and after a
     * share is recorded.
     */
    private void setViewHolder(int mCurPos) {
        int childCount = mViewPager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View itemView = mViewPager.getChildAt(i);
            final Tiktok2Adapter.ViewHolder viewHolder = (Tiktok2Adapter.ViewHolder) itemView.getTag();
            final int position = viewHolder.mPosition;
            if (position != mCurPos) continue;
            final TiktokBean tiktokBean = mVideoList.get(mCurPos);
            GlideApp.with(mActivity)
                    .load(tiktokBean.getIsThumbs()==0?R.drawable.icon_video_heart:R.drawable.icon_video_heart_clicked)
                    .into(viewHolder.iv_heart);
            viewHolder.tv_comments.setText(tiktokBean.getComments()+"");
            viewHolder.tv_shareing.setText(tiktokBean.getShareing()+"");

            break;
        }
    }

    /**
     * Sizes the first request so that it reaches the launch index. For example, index 14 gives
     * positionIndex 15, which is not a multiple of 10, so two pages are needed and the request
     * asks page 1 with size 20. Index 9 gives 10, which is an exact multiple, so one page of size
     * 10 is enough.
     */
    public void addData(View view) {
        positionClick = getIntent().getIntExtra(KEY_INDEX, 0);
        int positionIndex = positionClick + 1;
        if ((positionIndex % PAGE_SIZE) == 0) {
            mNextRequestPage = positionIndex / PAGE_SIZE;
        } else {
            mNextRequestPage = positionIndex / PAGE_SIZE + 1;
        }
        JSONObject object=new JSONObject();
        JSONUtil.putObject(object,"current",1);
        JSONUtil.putObject(object,"memberId",PreferenceCenter.getInstance().loadMemberId(mContext));
        JSONUtil.putObject(object,"pageSize",mNextRequestPage * PAGE_SIZE);
        requestSilent("https://api.example/article-gate/no-auth/article/video/videos",object, new IHandleBase() {
            @Override
            public void handleResponse(ResponseBase response) {
                ViewUtil.cancelLoading();
                KLog.json(response.getJson());
                JSONArray datas = JSONUtil.getJsonArray(JSONUtil.getJsonObject(response.getData()), "records");
                for (int i = 0; i < datas.length(); i++) {
                    JSONObject object = JSONUtil.getJsonObject(datas, i);
                    mVideoList.add(FakeData.getTiktokBean(object));
                    mVideoListAll.add(FakeData.getTiktokBean(object));
                }
                // The adapter learns the new count before startPlay, so the pager can be moved to
                // the launch index once the like state arrives.
                mTiktok2Adapter.notifyDataSetChanged();
                startPlay(positionClick);
            }
        });
    }
    View commit;
    View share;
    private CommitAdapter commitAdapter;
    RecyclerView recyclerViewCommit;
    LinearLayout ll_cancel;
    TextView tv_shape;
    TextView tv_collection;
    TextView tv_complain;
    TextView tv_shield;
    TextView tv_shareing1;
    TextView tv_shareing;
    /**
     * Fetches all comments for the video in one request of up to 10000 records, turns each into a
     * map, and builds a new adapter each time it is called. The panel is animated in at once,
     * before the reply arrives. The cancel, shade, input and send listeners are replaced on every
     * call, so they act on the latest video id.
     */
    public void showCommitDialog(final int id) {
        final List<Map<String, Object>> list = new ArrayList<>();
        JSONObject object=new JSONObject();
        JSONUtil.putObject(object,"memberId",PreferenceCenter.getInstance().loadMemberId(mContext));
        JSONUtil.putObject(object,"current",1);
        JSONUtil.putObject(object,"pageSize",10000);
        JSONUtil.putObject(object,"videoId",id);
        requestSilent("https://api.example/article-gate/article/video/comments", object, new IHandleBase() {
            @Override
            public void handleResponse(ResponseBase response) {
                ViewUtil.cancelLoading();
                JSONObject data=JSONUtil.getJsonObject(response.getData());
                JSONArray jsonArray= JSONUtil.getJsonArray(data,"records");
                for(int i = 0;i < jsonArray.length();i++){
                    JSONObject jsonObject= JSONUtil.getJsonObject(jsonArray,i);
                    Map<String, Object> item = new HashMap<>();
                    // Keys here are the ones the comment adapter and the like handler below read
                    // back.
                    item.put("id", JSONUtil.getInt(jsonObject,"id"));
                    item.put("thumbs", JSONUtil.getInt(jsonObject,"thumbs"));
                    item.put("memberId", JSONUtil.getInt(jsonObject,"memberId"));
                    item.put("picPath", JSONUtil.getString(jsonObject,"picPath"));
                    item.put("comments", JSONUtil.getString(jsonObject,"comments"));
                    item.put("timei", JSONUtil.getString(jsonObject,"timei"));
                    item.put("nickname", JSONUtil.getString(jsonObject,"nickname"));
                    item.put("isThumbs", JSONUtil.getInt(jsonObject,"isThumbs"));
                    item.put("videoId", id);
                    list.add(item);
                }

                commitAdapter=new CommitAdapter(R.layout.item_video_commit,list);
                recyclerViewCommit.setLayoutManager(new LinearLayoutManager(mActivity));
                recyclerViewCommit.setAdapter(commitAdapter);
                commitAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                        final Map<String, Object> map= (Map<String, Object>) adapter.getItem(position);

                        switch (view.getId()) {
                            case R.id.tv_comment_heart:
                                KLog.d("点赞评论");
                                JSONObject object=new JSONObject();
                                JSONUtil.putObject(object,"commentId",map.get("id"));
                                // Sends 1 to like when the comment's flag is 0, and 0 to unlike
                                // otherwise.
                                JSONUtil.putObject(object,"isRelative",(int)map.get("isThumbs")==0?1:0);
                                JSONUtil.putObject(object,"memberId",PreferenceCenter.getInstance().loadMemberId(mContext));
                                JSONUtil.putObject(object,"videoId",id);
                                requestSilent(AppConstants.URL_COMMENTTHUMBS, object, new IHandleBase() {
                                    @Override
                                    public void handleResponse(ResponseBase response) {
                                        // The flag is flipped first and the count step reads it
                                        // again through map. When map is this same entry, the
                                        // count sees the new flag, so a new 0 subtracts one and a
                                        // new 1 adds one.
                                        list.get(position).put("isThumbs", (int)map.get("isThumbs")==0?1:0);
                                        list.get(position).put("thumbs", (int)map.get("isThumbs")==0?(int)map.get("thumbs")-1:(int)map.get("thumbs")+1);

                                        commitAdapter.notifyDataSetChanged();
                                    }
                                });
                                break;
                        }
                    }
                });
                TextView textView = commit.findViewById(R.id.tv_commitsNo);
                // The total comes back as text; it is shown with a fixed suffix and parsed as an
                // int below.
                textView.setText(JSONUtil.getString(data,"total")+"条评论");
                // The total is stored on the bean at mCurPos, the video whose panel is open, and
                // setViewHolder then repaints that page's comment count.
                mVideoList.get(mCurPos).setComments(Integer.parseInt(JSONUtil.getString(data,"total")));
               setViewHolder(mCurPos);
            }
        });
        //加载动画
        showAction = AnimationUtils.loadAnimation(this, R.anim.actionsheet_dialog_in);
        commit.startAnimation(showAction);
        commit.setVisibility(View.VISIBLE);
        tv_shape.setVisibility(View.VISIBLE);
        isScroll=false;
        ll_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit.setVisibility(View.GONE);
                tv_shape.setVisibility(View.GONE);
                isScroll=true;
            }
        });
        tv_shape.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit.setVisibility(View.GONE);
                tv_shape.setVisibility(View.GONE);
                isScroll=true;
            }
        });
        // Tapping the input row or its shade toggles the soft keyboard. The keyboard listener then
        // shows or hides the input bar.
        tv_context.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoftKeyHideShow.HideShowSoftKey(mActivity);
            }
        });
        tv_shape2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoftKeyHideShow.HideShowSoftKey(mActivity);
            }
        });
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty input sends nothing.
                if(TextUtils.isEmpty(et_context.getText())){
                    return;
                }
                final JSONObject obj = new JSONObject();
                JSONUtil.putObject(obj, "memberId", PreferenceCenter.getInstance().loadMemberId(mContext));
                JSONUtil.putObject(obj, "videoId", id);
                JSONUtil.putObject(obj, "content", et_context.getText().toString());
                requestSilent(AppConstants.Url_business_video_addComments, obj, new IHandleBase() {
                    @Override
                    public void handleResponse(ResponseBase response) {
                        SoftKeyHideShow.HideShowSoftKey(mActivity);
                        et_context.setText("");
                        // Hides the keyboard and clears the field, then reloads the whole panel
                        // through showCommitDialog, which fetches the list and count again.
                        showCommitDialog(id);
                    }
                });
            }
        });
    }
    TextView tv_shape2;
    private SoftKeyBoardListener softKeyBoardListener;
    RelativeLayout rl_bottom;
    TextView tv_send;
    TextView tv_context;
    EditText et_context;
    //加载动画
    private Animation showAction;
    /**
     * Slides in the share panel for the given bean and rewires every button to that bean, so the
     * buttons act on the last video passed in.
     */
    public  void showShareDialog(final TiktokBean item){
        KLog.d(item.toString());
        //加载动画
        showAction = AnimationUtils.loadAnimation(this, R.anim.actionsheet_dialog_in);
        share.startAnimation(showAction );
        share.setVisibility(View.VISIBLE);
        tv_shape.setVisibility(View.VISIBLE);
        isScroll=false;
        ll_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share.setVisibility(View.GONE);
                tv_shape.setVisibility(View.GONE);
                isScroll=true;
            }
        });
        tv_shape.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share.setVisibility(View.GONE);
                tv_shape.setVisibility(View.GONE);
                isScroll=true;
            }
        });
        tv_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               JSONObject object=new JSONObject();
               // Always sends isRelative 1, so this button only adds the video to the collection.
               // On reply it shows a toast and closes the panel.
               JSONUtil.putObject(object,"isRelative",1);
               JSONUtil.putObject(object,"memberId",PreferenceCenter.getInstance().loadMemberId(mContext));
               JSONUtil.putObject(object,"videoId",item.getId());
               requestSilent(AppConstants.Url_business_video_collection, object, new IHandleBase() {
                   @Override
                   public void handleResponse(ResponseBase response) {
                       RxToast.normal("收藏成功");
                       share.setVisibility(View.GONE);
                       tv_shape.setVisibility(View.GONE);
                   }
               });
            }
        });
        tv_shareing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the video's address through the WeChat open SDK with the title as both
                // title and description and the launcher icon as thumbnail. This button sends to a
                // chat session, and the second share button sends to the timeline.
                IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");

                WXVideoObject video = new WXVideoObject();
                video.videoUrl = item.getUrl();

                WXMediaMessage msg = new WXMediaMessage(video);
                msg.title = item.getTitle();
                msg.description = item.getTitle();
                Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                msg.thumbData = Util.bmpToByteArray(thumb, true);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // A type prefix plus the current time in milliseconds gives each request its own
                // transaction tag.
                req.transaction = buildTransaction("video");
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;
                api.sendReq(req);
                JSONObject object=new JSONObject();
                JSONUtil.putObject(object,"isRelative",1);
                JSONUtil.putObject(object,"memberId",PreferenceCenter.getInstance().loadMemberId(mContext));
                JSONUtil.putObject(object,"videoId",item.getId());
                requestSilent(AppConstants.Url_business_video_shareing, object, new IHandleBase() {
                    @Override
                    public void handleResponse(ResponseBase response) {
                        // After the share is recorded, the share count of the bean at mCurPos goes
                        // up by one and setViewHolder repaints it.
                        mVideoList.get(mCurPos).setShareing(mVideoList.get(mCurPos).getShareing()+1);
                        setViewHolder(mCurPos);
                        share.setVisibility(View.GONE);
                        tv_shape.setVisibility(View.GONE);
                    }
                });
            }
        });
        tv_shareing1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");

                WXVideoObject video = new WXVideoObject();
                video.videoUrl = item.getUrl();

                WXMediaMessage msg = new WXMediaMessage(video);
                msg.title = item.getTitle();
                msg.description = item.getTitle();
                Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                msg.thumbData = Util.bmpToByteArray(thumb, true);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("video");
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                api.sendReq(req);
                JSONObject object=new JSONObject();
                JSONUtil.putObject(object,"isRelative",1);
                JSONUtil.putObject(object,"memberId",PreferenceCenter.getInstance().loadMemberId(mContext));
                JSONUtil.putObject(object,"videoId",item.getId());
                requestSilent(AppConstants.Url_business_video_shareing, object, new IHandleBase() {
                    @Override
                    public void handleResponse(ResponseBase response) {
                        mVideoList.get(mCurPos).setShareing(mVideoList.get(mCurPos).getShareing()+1);
                        setViewHolder(mCurPos);
                        share.setVisibility(View.GONE);
                        tv_shape.setVisibility(View.GONE);
                    }
                });
            }

        });
        // Closes the panel at once and asks the server to shield the video, using the request
        // overload that takes a trailing true flag.
        tv_shield.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share.setVisibility(View.GONE);
                tv_shape.setVisibility(View.GONE);
                JSONObject object = new JSONObject();
                // The id is sent as text here, while other requests send it as a number.
                JSONUtil.putObject(object, "videoId", item.getId() + "");
                JSONUtil.putObject(object, "memberId", PreferenceCenter.getInstance().loadMemberId(mContext));
                request(AppConstants.Url_shield, object, new IHandleBase() {
                    @Override
                    public void handleResponse(ResponseBase response) {
                        ViewUtil.cancelLoading();
                        // Records the first index in the full list whose id matches. This index,
                        // not the one in mVideoList, is what goes into the result.
                        for (int i = 0; i < mVideoListAll.size(); i++) {
                            if (mVideoListAll.get(i).getId() == item.getId()) {
                                removeVideoIndexList.add(i);
                                break;
                            }
                        }
                        // Removing the current item slides the next video into mCurPos, so
                        // startPlay(mCurPos) plays the following one. Removing the last one plays
                        // the one before it.
                        mVideoList.remove(mCurPos);
                        mTiktok2Adapter.setVideoBeans(mVideoList);
                        if (mCurPos == mVideoList.size()) mCurPos--;
                        // When the last remaining video is removed, mCurPos drops to -1 and
                        // nothing is played.
                        if (mCurPos >= 0) startPlay(mCurPos);
                    }
                },true);
            }
        });
        // Opens the complaint screen for this video with request code 10, passing the id as text.
        tv_complain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share.setVisibility(View.GONE);
                tv_shape.setVisibility(View.GONE);
                Intent intent = new Intent(mContext, VideoComplainsActivity.class);
                intent.putExtra("videoId", item.getId() + "");
                startActivityForResult(intent, 10);
            }
        });
    }
    /**
     * Joins the type with the current millisecond count; a null type gives the count alone.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
    /**
     * Reads the layout positions of the first and last attached rows. A target outside that range
     * uses smoothScrollToPosition. A target inside it scrolls by one screen height less the system
     * status bar height.
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        if (position < firstItem) {
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            mRecyclerView.smoothScrollBy(0,GetScreenWinth.getHeight(mActivity) -  Resources.getSystem().getDimensionPixelSize(Resources.getSystem().getIdentifier("status_bar_height","dimen","android")));
        } else {
            mRecyclerView.smoothScrollToPosition(position);
        }
    }
    /**
     * Shows the input bar and its shade while the keyboard is up, padded at the bottom by the
     * keyboard height so that the bar sits above the keyboard. When the keyboard hides, the bar
     * and shade disappear and the field stops taking focus.
     */
    private void setSoftKeyBoardListener() {
        softKeyBoardListener = new SoftKeyBoardListener(this);
        softKeyBoardListener.setListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                ViewGroup.LayoutParams layoutParams = rl_bottom.getLayoutParams();
                rl_bottom.setPadding(0,0,0,height);
                // Setting the same params again asks for a new layout, so the padding change takes
                // effect.
                rl_bottom.setLayoutParams(layoutParams);

                rl_bottom.setVisibility(View.VISIBLE);
                tv_shape2.setVisibility(View.VISIBLE);
                et_context.setFocusable(true);
                et_context.setFocusableInTouchMode(true);
                et_context.setCursorVisible(true);
                et_context.requestFocus();
            }

            @Override
            public void keyBoardHide(int height) {
                rl_bottom.setVisibility(View.GONE);
                tv_shape2.setVisibility(View.GONE);
                et_context.setFocusable(false);
                et_context.setFocusableInTouchMode(false);
                et_context.setCursorVisible(false);
            }
        });

        et_context.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the field toggles the soft keyboard; the keyboard listener then enables
                // focus.
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });

        // Counts touch events and enables focus and the cursor on every second one, for example
        // after a down and its up. It returns false so the field still handles the touch normally.
        et_context.setOnTouchListener(new View.OnTouchListener() {
            int flag = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                flag++;
                if (flag == 2) {//每两次触摸事件处理一次，之后计数清零
                    flag = 0;
                    et_context.setFocusable(true);
                    et_context.setFocusableInTouchMode(true);
                    et_context.setCursorVisible(true);
                }
                return false;
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        //销毁预加载器
        mPreloadManager.removeAllPreloadTask();
        ProxyVideoCacheManager.clearAllCache(this);
    }
}
