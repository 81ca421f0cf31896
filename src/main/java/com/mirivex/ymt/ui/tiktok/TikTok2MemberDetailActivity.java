/*
 * Plays a member's videos full screen in a vertical pager, moving one shared VideoView into
 * whichever page is selected. start passes the member id and a start index. initView builds the
 * pager and player, then addData fetches enough pages to reach that index in one request and calls
 * startPlay. startPlay asks whether the logged-in member likes the video, and only the newest such
 * reply moves the pager and posts begin, which attaches the player to the matching page;
 * onPageSelected repeats this for swipes and loads the next page when the last video is selected.
 * The comment and share sheets open from page buttons that begin binds, and their replies update
 * counts on mVideoList at mCurPos and redraw them through setViewHolder.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.util.L;
import com.mirivex.ymt.R;
import com.mirivex.ymt.adapter.Tiktok2Adapter;
import com.mirivex.ymt.application.GlideApp;
import com.mirivex.ymt.constants.AppConstants;
import com.mirivex.ymt.fake.FakeData;
import com.mirivex.ymt.net.IHandleBase;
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

import org.json.JSONArray;
import org.json.JSONObject;

import butterknife.BindView;

/**
 * 短视频列表页
 */
public class TikTok2MemberDetailActivity extends BaseActivity<VideoView> {

    /**
     * Intent extra key for the start index. start writes it and addData reads it again to pick the
     * pages to load and the first video to play.
     */
    private static final String KEY_INDEX = "position";
    private static final String KEY_ID = "id";
    /**
     * Page size of the member video list requests. addData and the next-page request both size
     * pages by it, so changing it shifts which page numbers are fetched.
     */
    private static final int PAGE_SIZE = 10;
    private VerticalViewPager mViewPager;
    private Tiktok2Adapter mTiktok2Adapter;
    private PreloadManager mPreloadManager;
    /**
     * Controller given to mVideoView; begin adds each page's view to it as a control component.
     */
    private TikTokController mController;
    /**
     * Index of the page treated as current. onPageSelected sets it, and begin sets it once the
     * player is attached. The comment and share replies use it to pick which video's counts to
     * change.
     */
    private int mCurPos;
    /**
     * Position of the latest startPlay. Only its like-state reply moves the pager and plays.
     */
    private int mPlayPos;
    private Animation showAction;
    private SoftKeyBoardListener softKeyBoardListener;
    @BindView(R.id.tv_send)
    TextView tv_send;
    @BindView(R.id.tv_shield)
    TextView tv_shield;
    @BindView(R.id.ll_cancel)
    LinearLayout ll_cancel;
    @BindView(R.id.tv_collection)
    TextView tv_collection;
    @BindView(R.id.tv_complain)
    TextView tv_complain;
    @BindView(R.id.tv_shape)
    TextView tv_shape;
    @BindView(R.id.tv_shape2)
    TextView tv_shape2;
    @BindView(R.id.connect)
    View commit;
    @BindView(R.id.connect1)
    View share;
    @BindView(R.id.tv_shareing)
    TextView tv_shareing;
    @BindView(R.id.tv_shareing1)
    TextView tv_shareing1;
    /**
     * Cleared while the comment or share sheet is open, and set again when either sheet is closed
     * through ll_cancel or the dim overlay tv_shape.
     */
    private boolean isScroll=true;
    @BindView(R.id.rl_bottom)
    RelativeLayout rl_bottom;
    @BindView(R.id.tv_context)
    TextView tv_context;
    @BindView(R.id.et_context)
    EditText et_context;
    @BindView(R.id.recyclerView_commit)
    RecyclerView recyclerViewCommit;
    /**
     * Backing list shared with Tiktok2Adapter. addData and the next-page reply append to it, and
     * the positions from the pager, mCurPos and mPlayPos all index into it.
     */
    private  List<TiktokBean> mVideoList=new ArrayList<>();
    private  CommitAdapter commitAdapter;
    boolean hasMore=true;
    /**
     * Start index from the intent, kept by addData so that its reply can start playback there.
     */
    private int positionClick = 0;
    /**
     * Number of the last page of PAGE_SIZE videos held in mVideoList. addData sets it from the
     * start index, and onPageSelected increments it before each further request.
     */
    private int mNextRequestPage=1;
    @BindView(R.id.sv_commit)
    NestedScrollView sv_commit;
    List<Integer> removeVideoIndexList = new ArrayList<>();




    /**
     * Opens the member's videos at index. The video list requests read the "memberId" string
     * extra put here.
     */
    public static void start(Context context, int index, String memberId) {
        Intent intent = new Intent(context, TikTok2MemberDetailActivity.class);
        intent.putExtra(KEY_INDEX, index);
        intent.putExtra("memberId", memberId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_tiktok2;
    }

    @Override
    protected int getTitleResId() {
        return R.string.app_name;
    }

    @Override
    protected void initView() {
        super.initView();
        setStatusBarTransparent();
        // The pager and its adapter must exist before addData, because addData's reply calls
        // notifyDataSetChanged and then startPlay.
        initViewPager();
        // mVideoView and mController are created here, before any reply can reach begin.
        initVideoView();
        mPreloadManager = PreloadManager.getInstance(this);
        // Issues the first list request; playback begins from its reply, not from here.
        addData(null);
        getIntent().getIntExtra(KEY_INDEX, 0);
        // The shield entry of the share sheet is hidden on this screen.
        tv_shield.setVisibility(View.GONE);
        setSoftKeyBoardListener();
    }


    private void initVideoView() {
        // A single VideoView serves every page. begin detaches it from the old page and adds it to
        // the new one, so only one video plays at a time.
        mVideoView = new VideoView(this);
        mVideoView.setLooping(true);
        mVideoView.setScreenScaleType(VideoView.SCREEN_SCALE_CENTER_CROP);

        mController = new TikTokController(this);
        mVideoView.setVideoController(mController);
    }


    private void initViewPager() {
        mViewPager = findViewById(R.id.vvp);
        // Keeps four pages on each side of the current one attached, so begin and setViewHolder
        // can usually find their target page among the pager's children.
        mViewPager.setOffscreenPageLimit(4);
        mTiktok2Adapter = new Tiktok2Adapter(mVideoList);
        mViewPager.setAdapter(mTiktok2Adapter);
        mViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);

        //监听垂直ViewPager的滑动
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // Page index captured when a drag starts; onPageScrolled compares against it.
            private int mCurItem;
            /**
             * ViewPager是否反向滑动
             */
            private boolean mIsReverseScroll;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // ViewPager reports the page at the leading edge of the offset, so only a move
                // toward earlier videos makes position drop below mCurItem. While position equals
                // mCurItem, the flag keeps its last value.
                if (position == mCurItem) return;
                mIsReverseScroll = position < mCurItem;
            }

            @Override
            public void onPageSelected(final int position) {
                super.onPageSelected(position);
                // begin also sets mCurPos, so selecting the page that is already playing does not
                // restart it. The page that startPlay's reply moves the pager to is not asked for
                // again either.
                if (position == mCurPos) return;
                mCurPos = position;
                // A swipe starts a like-state request for the new page, and that request's reply
                // then plays it.
                if (position != mPlayPos) startPlay(position);
                // Selecting the last loaded video requests the next page. Example: with 20 videos
                // loaded and mNextRequestPage at 2, selecting index 19 asks for page 3 of size 10,
                // which holds indices 20 to 29.
                if (position == mVideoList.size() - 1) {
                    mNextRequestPage++;
                    JSONObject jsonParameter= new JSONObject();
                    JSONUtil.putObject(jsonParameter, "current", mNextRequestPage);
                    // Reads the same memberId extra that start put, so the pages belong to the
                    // member being viewed.
                    JSONUtil.putObject(jsonParameter,"memberId",getIntent().getStringExtra("memberId"));
                    JSONUtil.putObject(jsonParameter,"pageSize",PAGE_SIZE);
                    requestSilent(AppConstants.Url_business_video_videosByMemberId, jsonParameter, new IHandleBase() {
                        @Override
                        public void handleResponse(ResponseBase result) {
                            ViewUtil.cancelLoading();
                            KLog.json(result.getJson());
                            JSONObject jsonData=JSONUtil.getJsonObject(result.getData());
                            JSONArray jsonArrayRecords=JSONUtil.getJsonArray(jsonData,"records");
                            for (int i = 0; i < jsonArrayRecords.length(); i++) {
                                JSONObject jsonObject=JSONUtil.getJsonObject(jsonArrayRecords,i);
                                mVideoList.add(FakeData.getTiktokBean(jsonObject));
                            }
                            // A page shorter than PAGE_SIZE (10) clears hasMore.
                            if(jsonArrayRecords.length()<PAGE_SIZE){
                                hasMore  = false;
                            }
                            // The new videos become swipeable only after the adapter is notified.
                            mTiktok2Adapter.notifyDataSetChanged();
                        }
                    });
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    //记录当前正在播放的位置
                    mCurItem = mViewPager.getCurrentItem();

                }

                //在滑动状态为非静止状态时，我们就暂停预加载，以节省资源
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // Preloading resumes around mCurPos only once the pager settles, and it pauses
                    // during drags and flings. The scroll direction is passed along in both cases.
                    mPreloadManager.resumePreload(mCurPos, mIsReverseScroll);
                } else {
                    mPreloadManager.pausePreload(mCurPos, mIsReverseScroll);
                }
            }
        });
    }

    /**
     * Records position as the latest play request and asks the server whether the logged-in member
     * likes that video. The reply stores the flag on the bean before the staleness check, so a
     * late reply still updates its own bean. Only the reply for the latest request moves the pager
     * and posts begin.
     */
    private void startPlay(int position) {
        mPlayPos = position;
        JSONObject jsonParameter= new JSONObject();
        // This memberId is the logged-in member from PreferenceCenter, not the memberId extra
        // whose videos are listed.
        JSONUtil.putObject(jsonParameter,"memberId",PreferenceCenter.getInstance().loadMemberId(mContext));
        JSONUtil.putObject(jsonParameter,"videoId",mVideoList.get(position).getId());
        requestSilent(AppConstants.Url_business_video_isThumbs, jsonParameter, new IHandleBase() {
            @Override
            public void handleResponse(ResponseBase result) {
                JSONObject jsonData= JSONUtil.getJsonObject(result.getData());
                int thumbs=JSONUtil.getInt(jsonData,"thumbs");
                mVideoList.get(position).setIsThumbs(thumbs);
                // A reply for a page the user has swiped past leaves the pager where the user is.
                if (position != mPlayPos) return;
                // For the first video this moves the pager from page 0 to the start index. After a
                // swipe the pager is already on position.
                mViewPager.setCurrentItem(position);
                // begin is posted rather than called, so it runs after the current main-thread
                // work, once setCurrentItem has taken effect.
                mViewPager.post(new Runnable() {
                    @Override
                    public void run() {
                        begin(position);
                    }
                });
            }
        });
    }

    /**
     * Scans the attached pages for the one whose holder's mPosition equals position, because the
     * pager's children are not kept in index order. If no attached page matches, nothing is played
     * and mCurPos stays as it was.
     */
    private void begin(int position) {
        int count = mViewPager.getChildCount();
        for (int i = 0; i < count; i++) {
            View itemView = mViewPager.getChildAt(i);
            // Each page view carries its Tiktok2Adapter.ViewHolder as its tag.
            Tiktok2Adapter.ViewHolder viewHolder = (Tiktok2Adapter.ViewHolder) itemView.getTag();
            if (viewHolder.mPosition != position) continue;
            //释放之前的资源
            mVideoView.release();
            // The single VideoView must leave its previous page's container before the addView
            // below, since a view can have only one parent.
            Utils.removeViewFormParent(mVideoView);
            final TiktokBean videoBean = mVideoList.get(position);
            // Plays the URL that PreloadManager returns for videoBean.url rather than the raw url.
            String playUrl = mPreloadManager.getPlayUrl(videoBean.url);
            L.i("startPlay: " + "position: " + position + "  url: " + playUrl);
            // The heart reflects the isThumbs value that startPlay's reply stored just before; 0
            // means not liked.
            GlideApp.with(mActivity).load(videoBean.getIsThumbs() == 0 ? R.drawable.icon_video_heart : R.drawable.icon_video_heart_clicked).into(viewHolder.iv_heart);
            // The listeners are rebound on every begin, so the back, comment and share buttons act
            // on this page's video.
            viewHolder.ll_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TikTok2MemberDetailActivity.this.finish();
                }
            });
            viewHolder.iv_commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCommitDialog(videoBean.getId());
                }
            });
            viewHolder.iv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showShareDialog(videoBean);
                }
            });
            mVideoView.setUrl(playUrl);
            // This page's view becomes a control component of the shared controller.
            mController.addControlComponent(viewHolder.mTikTokView, true);
            // Index 0 places the player beneath the page's other children.
            viewHolder.mPlayerContainer.addView(mVideoView, 0);
            mVideoView.start();
            mCurPos = position;
            break;
        }
    }

    /**
     * Redraws the heart, comment count and share count of the attached page at position from its
     * bean, using the same child scan as begin. If that page is not attached, nothing is redrawn.
     */
    private void setViewHolder(int position) {
        int count = mViewPager.getChildCount();
        for (int i = 0; i < count; i++) {
            View itemView = mViewPager.getChildAt(i);
            Tiktok2Adapter.ViewHolder viewHolder = (Tiktok2Adapter.ViewHolder) itemView.getTag();
            if (viewHolder.mPosition != position) continue;
            final TiktokBean videoBean = mVideoList.get(position);
            GlideApp.with(mActivity).load(videoBean.getIsThumbs() == 0 ? R.drawable.icon_video_heart : R.drawable.icon_video_heart_clicked).into(viewHolder.iv_heart);
            // Appending "" turns the int into text; a bare int would be taken by setText as a
            // string resource id.
            viewHolder.tv_comments.setText(videoBean.getComments()+"");
            viewHolder.tv_shareing.setText(videoBean.getShareing()+"");
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending preload tasks and empties the proxy video cache when the screen is
        // destroyed.
        mPreloadManager.removeAllPreloadTask();
        ProxyVideoCacheManager.clearAllCache(this);
    }

    /**
     * Loads, in a single request from page 1, every video up to and including the start index,
     * rounded up to whole pages, then starts playback at that index.
     */
    public void addData(View view) {
        positionClick=getIntent().getIntExtra(KEY_INDEX, 0);
        // Page count is the ceiling of (positionClick + 1) / PAGE_SIZE. Example: index 9 gives 10
        // % 10 == 0, so 1 page; index 10 gives 11 / 10 + 1 = 2 pages.
        if((positionClick+1)%PAGE_SIZE==0){
            mNextRequestPage=(positionClick+1)/PAGE_SIZE;
        }else {
            mNextRequestPage=(positionClick+1)/PAGE_SIZE + 1;
        }
        JSONObject jsonParameter= new JSONObject();
        // Page 1 with a size of mNextRequestPage whole pages. Example: 2 pages ask for 20 records,
        // the same as pages 1 and 2 of size 10, so the later request for page 3 continues right
        // after them.
        JSONUtil.putObject(jsonParameter, "current", 1);
        JSONUtil.putObject(jsonParameter,"memberId",getIntent().getStringExtra("memberId"));
        JSONUtil.putObject(jsonParameter,"pageSize",mNextRequestPage*PAGE_SIZE);
        requestSilent(AppConstants.Url_business_video_videosByMemberId, jsonParameter, new IHandleBase() {
            @Override
            public void handleResponse(ResponseBase result) {
                ViewUtil.cancelLoading();
                KLog.json(result.getJson());
                JSONObject jsonData=JSONUtil.getJsonObject(result.getData());
                JSONArray jsonArrayRecords=JSONUtil.getJsonArray(jsonData,"records");
                for (int i = 0; i < jsonArrayRecords.length(); i++) {
                    JSONObject jsonObject=JSONUtil.getJsonObject(jsonArrayRecords,i);
                    mVideoList.add(FakeData.getTiktokBean(jsonObject));
                }
                mTiktok2Adapter.notifyDataSetChanged();
                // Playback starts only after the list is filled. positionClick must be below the
                // number of records returned, or mVideoList.get fails.
                startPlay(positionClick);
            }
        });
    }

    /**
     * Opens the comment sheet for video id and loads all its comments in one request (page 1, size
     * 10000). Each reply builds a new list and CommitAdapter, so calling it again, as tv_send does
     * after posting, reloads the sheet.
     */
    public void showCommitDialog(final int id) {
        final List<HashMap<String, Object>> list = new ArrayList<>();
        JSONObject jsonParameter= new JSONObject();
        JSONUtil.putObject(jsonParameter,"memberId",PreferenceCenter.getInstance().loadMemberId(mContext));
        JSONUtil.putObject(jsonParameter,"current",1);
        JSONUtil.putObject(jsonParameter,"pageSize",10000);
        JSONUtil.putObject(jsonParameter,"videoId",id);
        requestSilent("https://app.example/article-gate/article/video/comments", jsonParameter, new IHandleBase() {
            @Override
            public void handleResponse(ResponseBase result) {
                ViewUtil.cancelLoading();
                JSONObject jsonData=JSONUtil.getJsonObject(result.getData());
                JSONArray jsonArrayRecords=JSONUtil.getJsonArray(jsonData,"records");
                for (int i = 0; i < jsonArrayRecords.length(); i++) {
                    JSONObject jsonObject=JSONUtil.getJsonObject(jsonArrayRecords,i);
                    // Each comment becomes a map whose keys CommitAdapter reads; videoId is always
                    // the id passed in.
                    HashMap<String,Object> hashMap=new HashMap<>();
                    hashMap.put("id",JSONUtil.getInt(jsonObject,"id"));
                    hashMap.put("thumbs",JSONUtil.getInt(jsonObject,"thumbs"));
                    hashMap.put("memberId",JSONUtil.getInt(jsonObject,"memberId"));
                    hashMap.put("picPath",JSONUtil.getString(jsonObject,"picPath"));
                    hashMap.put("comments",JSONUtil.getString(jsonObject,"comments"));
                    hashMap.put("timei",JSONUtil.getString(jsonObject,"timei"));
                    hashMap.put("nickname",JSONUtil.getString(jsonObject,"nickname"));
                    hashMap.put("isThumbs",JSONUtil.getInt(jsonObject,"isThumbs"));
                    hashMap.put("videoId",id);
                    list.add(hashMap);
                }
                commitAdapter=new CommitAdapter(R.layout.item_video_commit, list);
                recyclerViewCommit.setLayoutManager(new LinearLayoutManager(mActivity));
                recyclerViewCommit.setAdapter(commitAdapter);
                commitAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                        final HashMap<String, Object> map = (HashMap<String, Object>) adapter.getItem(position);
                        switch (view.getId()){
                            case R.id.tv_comment_heart:
                                KLog.d("点赞评论");
                                JSONObject jsonParameter= new JSONObject();
                                JSONUtil.putObject(jsonParameter,"commentId",map.get("id"));
                                // isRelative 1 asks to like and 0 to unlike, the opposite of the
                                // comment's current isThumbs.
                                JSONUtil.putObject(jsonParameter,"isRelative",((Integer) map.get("isThumbs")) == 0 ? 1 : 0);
                                JSONUtil.putObject(jsonParameter,"memberId",PreferenceCenter.getInstance().loadMemberId(mContext));
                                JSONUtil.putObject(jsonParameter,"videoId",id);
                                requestSilent(AppConstants.URL_COMMENTTHUMBS, jsonParameter, new IHandleBase() {
                                    @Override
                                    public void handleResponse(ResponseBase result) {
                                        // isThumbs is written first, and the count line reads
                                        // map's isThumbs. So when map is the same object as
                                        // list.get(position), isThumbs 0 with thumbs 5 becomes
                                        // isThumbs 1 with thumbs 6.
                                        list.get(position).put("isThumbs", ((Integer) map.get("isThumbs")) == 0 ? 1 : 0);
                                        list.get(position).put("thumbs", ((Integer) map.get("isThumbs")) == 0 ? ((Integer) map.get("thumbs")) - 1 : ((Integer) map.get("thumbs"))+1);
                                        commitAdapter.notifyDataSetChanged();

                                    }
                                });
                                break;
                        }
                    }
                });
                ((TextView)commit.findViewById(R.id.tv_commitsNo)).setText(JSONUtil.getString(jsonData,"total")+"条评论");
                // The total is stored on the video at mCurPos, taken to be the one whose comments
                // are open. A total that is not a decimal integer makes Integer.parseInt throw
                // NumberFormatException.
                mVideoList.get(mCurPos).setComments(Integer.parseInt(JSONUtil.getString(jsonData,"total")));
                setViewHolder(mCurPos);

            }
        });
        // The sheet slides in with the action-sheet animation, and tv_shape is the dim overlay
        // behind it.
        showAction = AnimationUtils.loadAnimation(this, R.anim.actionsheet_dialog_in);
        commit.startAnimation(showAction);
        commit.setVisibility(View.VISIBLE);
        tv_shape.setVisibility(View.VISIBLE);
        isScroll=false;

        // ll_cancel and tv_shape are shared with the share sheet. Each open replaces their
        // listeners, so they close whichever sheet was opened last.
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
        // tv_context and tv_shape2 toggle the keyboard; the keyboard listener from
        // setSoftKeyBoardListener then shows or hides the input bar.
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
                // Empty input sends nothing.
                if(TextUtils.isEmpty(et_context.getText())){
                    return;
                }
                JSONObject jsonParameter= new JSONObject();
                JSONUtil.putObject(jsonParameter,"memberId",PreferenceCenter.getInstance().loadMemberId(mContext));
                JSONUtil.putObject(jsonParameter,"videoId",id);
                JSONUtil.putObject(jsonParameter,"content",et_context.getText().toString());
                requestSilent(AppConstants.Url_business_video_addComments, jsonParameter, new IHandleBase() {
                    @Override
                    public void handleResponse(ResponseBase result) {
                        // After the server accepts the comment, the keyboard is toggled away, the
                        // input is cleared, and the sheet reloads with the new comment and total.
                        SoftKeyHideShow.HideShowSoftKey(mActivity);
                        et_context.setText("");
                        showCommitDialog(id);
                    }
                });
            }
        });
    }

    /**
     * Opens the share sheet for item. Collection, both WeChat shares, shield and complaint all use
     * item's id, while the share-count replies add to the video at mCurPos.
     */
    public void showShareDialog(final TiktokBean item) {
        KLog.d(item.toString());
        showAction = AnimationUtils.loadAnimation(this, R.anim.actionsheet_dialog_in);
        share.startAnimation(showAction);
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
                JSONObject jsonParameter= new JSONObject();
                // isRelative is always 1 here, so this entry only adds to the collection.
                JSONUtil.putObject(jsonParameter,"isRelative",1);
                JSONUtil.putObject(jsonParameter,"memberId",PreferenceCenter.getInstance().loadMemberId(mContext));
                JSONUtil.putObject(jsonParameter,"videoId",item.getId());
                requestSilent(AppConstants.Url_business_video_collection, jsonParameter, new IHandleBase() {
                    @Override
                    public void handleResponse(ResponseBase result) {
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
                // The share is built as a WeChat video message: item's url, its title as both
                // title and description, and the launcher icon as thumbnail.
                final IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
                WXVideoObject video = new WXVideoObject();
                video.videoUrl = item.getUrl();
                WXMediaMessage msg = new WXMediaMessage(video);
                msg.title = item.getTitle();
                msg.description = item.getTitle(); // 内容
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                msg.thumbData = Util.bmpToByteArray(bmp, true);  //设置缩略图

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The transaction tag is "video" followed by the current millisecond count from
                // buildTransaction.
                req.transaction = buildTransaction("video");  //唯一标识
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession; //分享微信好友
                api.sendReq(req); //发送请求

                JSONObject jsonParameter=new JSONObject();
                JSONUtil.putObject(jsonParameter,"isRelative",1);
                JSONUtil.putObject(jsonParameter,"memberId",PreferenceCenter.getInstance().loadMemberId(mContext));
                JSONUtil.putObject(jsonParameter,"videoId",item.getId());
                // The share count rises only after the server accepts this request; the WeChat
                // request was already sent whatever the server replies.
                requestSilent(AppConstants.Url_business_video_shareing, jsonParameter, new IHandleBase() {
                    @Override
                    public void handleResponse(ResponseBase result) {
                        // Example: a shareing of 3 becomes 4, and setViewHolder redraws it on the
                        // attached page.
                        mVideoList.get(mCurPos).setShareing(mVideoList.get(mCurPos).getShareing() + 1);
                        setViewHolder(mCurPos);
                        share.setVisibility(View.GONE);
                        tv_shape.setVisibility(View.GONE);
                    }
                });
            }
        });
        // Runs the same steps as tv_shareing, except that the scene targets the WeChat timeline
        // instead of a chat session.
        tv_shareing1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
                WXVideoObject video = new WXVideoObject();
                video.videoUrl = item.getUrl();
                WXMediaMessage msg = new WXMediaMessage(video);
                msg.title = item.getTitle();
                msg.description = item.getTitle(); // 内容
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                msg.thumbData = Util.bmpToByteArray(bmp, true);  //设置缩略图

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("video");  //唯一标识
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneTimeline; //分享微信朋友圈
                api.sendReq(req); //发送请求

                JSONObject jsonParameter=new JSONObject();
                JSONUtil.putObject(jsonParameter,"isRelative",1);
                JSONUtil.putObject(jsonParameter,"memberId",PreferenceCenter.getInstance().loadMemberId(mContext));
                JSONUtil.putObject(jsonParameter,"videoId",item.getId());
                requestSilent(AppConstants.Url_business_video_shareing, jsonParameter, new IHandleBase() {
                    @Override
                    public void handleResponse(ResponseBase result) {
                        mVideoList.get(mCurPos).setShareing(mVideoList.get(mCurPos).getShareing() + 1);
                        setViewHolder(mCurPos);
                        share.setVisibility(View.GONE);
                        tv_shape.setVisibility(View.GONE);
                    }
                });
            }
        });
        tv_shield.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share.setVisibility(View.GONE);
                tv_shape.setVisibility(View.GONE);
                JSONObject jsonParameter=new JSONObject();
                // videoId is sent as a string here, while the other requests send it as a number.
                JSONUtil.putObject(jsonParameter,"videoId",""+item.getId());
                JSONUtil.putObject(jsonParameter,"memberId",PreferenceCenter.getInstance().loadMemberId(mContext));
                request(AppConstants.Url_shield, jsonParameter, new IHandleBase() {
                    @Override
                    public void handleResponse(ResponseBase result) {
                        ViewUtil.cancelLoading();
                    }
                }, true);
            }
        });
        tv_complain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share.setVisibility(View.GONE);
                tv_shape.setVisibility(View.GONE);
                Intent intent = new Intent(mContext, VideoComplainsActivity.class);
                intent.putExtra("videoId",""+item.getId());
                // The complaint screen gets the video id as a string extra and is started with
                // request code 10.
                startActivityForResult(intent, 10);
            }
        });
    }
    /**
     * Scrolls a RecyclerView toward position by comparing it with the layout positions of the
     * first and last attached children.
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, int position) {
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一个可见位置之后
            mRecyclerView.smoothScrollBy(0, GetScreenWinth.getHeight(mActivity)- Resources.getSystem().getDimensionPixelSize(Resources.getSystem().getIdentifier("status_bar_height","dimen","android")));
        } else {
            // 第三种可能:跳转位置在最后可见项之后
            mRecyclerView.smoothScrollToPosition(position);

        }
    }
    private String buildTransaction(final String type) {
        // Example: "video" gives "video" followed by the current millisecond count; a null type
        // gives the digits alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
    /**
     * Moves the comment input bar with the keyboard, and keeps et_context focusable only while the
     * keyboard is up.
     */
    private void setSoftKeyBoardListener() {
        softKeyBoardListener=new SoftKeyBoardListener(this);
        softKeyBoardListener.setListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                ViewGroup.LayoutParams layoutParams = rl_bottom.getLayoutParams();
                // Bottom padding equal to the keyboard height lifts the bar's contents above the
                // keyboard. Setting the params again makes the new padding take effect in layout.
                rl_bottom.setPadding(0, 0, 0, height);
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
                // Once the keyboard hides, et_context stops being focusable, so it no longer holds
                // focus or shows a cursor.
                et_context.setFocusable(false);
                et_context.setFocusableInTouchMode(false);
                et_context.setCursorVisible(false);
            }
        });
        et_context.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm= (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput shows the keyboard when it is hidden and hides it when it is
                // shown.
                imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        et_context.setOnTouchListener(new View.OnTouchListener() {
            // Counts touch events on et_context across taps.
            int flag=0;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                flag++;
                // A plain tap delivers ACTION_DOWN and ACTION_UP, so focusability returns on the
                // second event of a tap. Move events also count toward the two.
                if(flag==2){
                    flag=0;
                    et_context.setFocusable(true);
                    et_context.setFocusableInTouchMode(true);
                    et_context.setCursorVisible(true);
                }
                // Returning false lets the EditText handle the event itself and fire its click
                // listener.
                return false;
            }
        });
    }
}
