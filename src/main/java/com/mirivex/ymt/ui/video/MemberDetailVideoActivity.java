/*
 * Plays one member's videos as a vertical full-screen pager, opening at the position passed in the
 * intent, with comment and share sheets laid over it. addData fetches every page up to the one
 * holding that position, then setAdapter builds the adapter and pager listener. Each page change
 * fetches live like state and hands the page's view to playVideo, which starts that page's player
 * and, at the bottom, appends the next page to myData. myData, positionClick, adapter and
 * mVideoView are shared by these network callbacks and the lifecycle methods. The comment and
 * share sheets share the tv_shape mask and ll_cancel, and each opening re-registers their click
 * listeners.
 */
package com.mirivex.ymt.ui.video;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
import com.mirivex.ymt.R;
import com.mirivex.ymt.constants.AppConstants;
import com.mirivex.ymt.fake.FakeData;
import com.mirivex.ymt.info.VideoItem;
import com.mirivex.ymt.net.IHandleBase;
import com.mirivex.ymt.net.ResponseBase;
import com.mirivex.ymt.ui.BaseActivity;
import com.mirivex.ymt.ui.video.interfaces.OnViewPagerListener;
import com.mirivex.ymt.ui.video.utils.PagerLayoutManager;
import com.mirivex.ymt.ui.video.utils.SoftKeyBoardListener;
import com.mirivex.ymt.ui.video.utils.SoftKeyHideShow;
import com.mirivex.ymt.ui.video.utils.VideoAdapter;
import com.mirivex.ymt.util.JSONUtil;
import com.mirivex.ymt.util.PreferenceCenter;
import com.mirivex.ymt.util.StatusBarUtil;
import com.mirivex.ymt.util.ViewUtil;
import com.socks.library.KLog;
import com.vondear.rxtool.view.RxToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MemberDetailVideoActivity extends BaseActivity {

    /**
     * Used both to work out which page holds the opening position and as the size of each later
     * page request.
     */
    private static final int PAGE_SIZE = 10;

    RecyclerView recyclerView;

    View commit, share;
    EditText et_context;
    LinearLayout ll_cancel;
    TextView tv_complain, tv_context, tv_send, tv_shape, tv_shape2, iv_collection, iv_shareing;
    NestedScrollView sv_commit;
    RelativeLayout rl_bottom;
    RecyclerView recyclerViewCommit;
    VideoView mVideoView;

    private VideoAdapter adapter;
    private CommitAdapter commitAdapter;
    private PagerLayoutManager mLayoutManager;

    /**
     * Starts as the intent's position and then follows the selected page, so it indexes the video
     * now on screen.
     */
    private int positionClick = 0;
    private List<VideoItem> myData;

    private Animation showAction;

    private SoftKeyBoardListener softKeyBoardListener;

    /**
     * False while a comment or share sheet is open, true again once it is closed by ll_cancel or
     * the mask.
     */
    private boolean isScroll = true;
    /**
     * Count of PAGE_SIZE pages loaded so far; the next bottom load asks for the page after it.
     */
    private int mNextRequestPage = 1;

    @Override
    protected int getLayout() {
        return R.layout.activity_douyin_member;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setRootViewFitsSystemWindows(mActivity, false);
        myData = new ArrayList<>();
        addData();
        setSoftKeyBoardListener();
    }

    private void addData() {

        positionClick = getIntent().getIntExtra("position", 0);
        // Rounds the 1-based position up to whole pages: position 9 gives i = 10 and page 1,
        // position 10 gives i = 11 and page 2, position 23 gives page 3.
        int i = positionClick + 1;
        if (i % PAGE_SIZE == 0) {
            mNextRequestPage = i / PAGE_SIZE;
        } else {
            mNextRequestPage = (i / PAGE_SIZE) + 1;
        }

        JSONObject params = new JSONObject();
        JSONUtil.putObject(params, "current", 1);
        JSONUtil.putObject(params, "memberId", getIntent().getStringExtra("memberId"));
        // One request with current 1 and a pageSize of pages * 10 brings every item up to the end
        // of the opening page; position 23 loads items 0 to 29, so later pages of size 10 continue
        // at item 30.
        JSONUtil.putObject(params, "pageSize", mNextRequestPage * PAGE_SIZE);

        requestSilent(AppConstants.Url_business_video_videosByMemberId,
                params,
                new IHandleBase() {
                    @Override
                    public void handleResponse(final ResponseBase r) {
                        ViewUtil.cancelLoading();
                        KLog.json(r.getJson());
                        JSONObject retCmd = JSONUtil.getJsonObject(r.getData());
                        JSONArray array = JSONUtil.getJsonArray(retCmd, "records");

                        // Records are appended in server order, so an item's index in myData
                        // matches its position in the member's list.
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject item = JSONUtil.getJsonObject(array, i);
                            myData.add(FakeData.getVideoItem(item));
                        }
                        // Runs only after the first records arrive, because setAdapter indexes
                        // myData with the intent position.
                        setAdapter();
                    }
                });

    }

    private void setAdapter() {

        //获取实时点赞数据
        JSONObject params = new JSONObject();
        JSONUtil.putObject(params, "memberId", PreferenceCenter.getInstance().loadMemberId(mContext));
        // The intent position is used directly as an index into myData, so the first response must
        // hold at least position + 1 records.
        JSONUtil.putObject(params, "videoId", myData.get(getIntent().getIntExtra("position", 0)).getId());
        requestSilent(AppConstants.Url_business_video_isThumbs,
                params,
                new IHandleBase() {
                    @Override
                    public void handleResponse(ResponseBase r) {
                        JSONObject object = JSONUtil.getJsonObject(r.getData());
                        int isThumbs = JSONUtil.getInt(object, "thumbs");
                        myData.get(getIntent().getIntExtra("position", 0)).setIsThumbs(isThumbs);
                        // Notifies the adapter that is created further down in this method.
                        adapter.notifyDataSetChanged();
                    }
                });

        adapter = new VideoAdapter(R.layout.adapter_play_video, myData);
        recyclerView.setAdapter(adapter);
        // Pages the RecyclerView one item at a time vertically; its listener below drives
        // playback.
        mLayoutManager = new PagerLayoutManager(this, OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete(View view) {
                // The first laid-out page starts playing without a bottom check, so no next page
                // is requested here.
                playVideo(view, false);
            }

            @Override
            public void onPageRelease(boolean isNext, int position, View view) {
            }

            @Override
            public void onPageSelected(int position, boolean isBottom, View view) {
                // Kept so the comment dialog knows which item is showing.
                positionClick = position;

                //获取实时点赞数据
                JSONObject params = new JSONObject();
                JSONUtil.putObject(params, "memberId", PreferenceCenter.getInstance().loadMemberId(mContext));
                // Asks whether the current member has liked the newly selected video.
                JSONUtil.putObject(params, "videoId", myData.get(positionClick).getId());
                requestSilent(AppConstants.Url_business_video_isThumbs,
                        params,
                        new IHandleBase() {
                            @Override
                            public void handleResponse(ResponseBase r) {
                                JSONObject object = JSONUtil.getJsonObject(r.getData());
                                int isThumbs = JSONUtil.getInt(object, "thumbs");
                                // Writes to the captured position rather than positionClick, so a
                                // reply arriving after another swipe still updates the video it
                                // was asked for.
                                myData.get(position).setIsThumbs(isThumbs);
                                adapter.notifyDataSetChanged();
                            }
                        });

                // isBottom comes from the layout manager and lets playVideo decide whether to
                // fetch more.
                playVideo(view, isBottom);
            }
        });

        // Jumps straight to the video that was tapped; the pager's init callback then plays it.
        recyclerView.scrollToPosition(getIntent().getIntExtra("position", 0));
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                VideoItem item = (VideoItem) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.ll_back:
                        finish();
                        break;
                    //评论
                    case R.id.iv_commit:
                        // The comment sheet always starts again from the first page of comments.
                        current = 1;
                        showCommitDialog(item.getId());
                        break;
                    //分享
                    case R.id.iv_share:
                        showShareDialog(item.getId());
                        break;
                }
            }
        });
    }

    /**
     * 开始播放视频
     */
    private void playVideo(View view, boolean isBottom) {
        // A null page view leaves the current player untouched.
        if (view == null) return;
        // The previous page's player is released before mVideoView moves on. mVideoView keeps the
        // most recently started player so onPause, onResume and onDestroy act on it.
        if (mVideoView != null)
            mVideoView.release();
        mVideoView = (VideoView) view.findViewById(R.id.player);
        mVideoView.start();

        //到底部了，加载更多新数据
        if (isBottom && hasMore) {
            // With pages 1 to 3 already loaded, this asks for page 4 with size 10, i.e. items 30
            // to 39.
            mNextRequestPage += 1;
            JSONObject params = new JSONObject();
            JSONUtil.putObject(params, "current", mNextRequestPage);
            JSONUtil.putObject(params, "memberId", getIntent().getStringExtra("memberId"));
            JSONUtil.putObject(params, "pageSize", PAGE_SIZE);

            requestSilent(AppConstants.Url_business_video_videosByMemberId,
                    params,
                    new IHandleBase() {
                        @Override
                        public void handleResponse(final ResponseBase r) {
                            ViewUtil.cancelLoading();
                            KLog.json(r.getJson());
                            JSONObject retCmd = JSONUtil.getJsonObject(r.getData());
                            JSONArray array = JSONUtil.getJsonArray(retCmd, "records");

                            for (int i = 0; i < array.length(); i++) {
                                JSONObject item = JSONUtil.getJsonObject(array, i);
                                myData.add(FakeData.getVideoItem(item));
                            }
                            // A page with fewer than PAGE_SIZE records is taken as the last one; 7
                            // records, for example, stop later loads.
                            if (array.length() < PAGE_SIZE) {
                                hasMore = false;
                            }
                            // New items are appended after the current page, so the visible video
                            // keeps its index.
                            adapter.notifyDataSetChanged();
                        }
                    });
        }
    }

    /**
     * Becomes false after the first short page; nothing shown here sets it back to true.
     */
    boolean hasMore = true;
    public int current = 1;
    public int pageSize = 10;

    public void showCommitDialog(final int id) {
        // Captured by the like handler below, which edits entries in place by position.
        final List<Map<String, Object>> list = new ArrayList<>();
        JSONObject params = new JSONObject();
        JSONUtil.putObject(params, "memberId", PreferenceCenter.getInstance().loadMemberId(mContext));
        JSONUtil.putObject(params, "current", 1);
        // Loads all comments of the video in a single request instead of paging them.
        JSONUtil.putObject(params, "pageSize", 10000);
        JSONUtil.putObject(params, "videoId", id);
        requestSilent("https://app.example/article-gate/article/video/comments",
                params,
                new IHandleBase() {
                    @Override
                    public void handleResponse(ResponseBase r) {
                        ViewUtil.cancelLoading();
                        KLog.json(r.getJson());
                        JSONObject retCmd = JSONUtil.getJsonObject(r.getData());
                        JSONArray RecordsList = JSONUtil.getJsonArray(retCmd, "records");
                        for (int i = 0; i < RecordsList.length(); i++) {
                            JSONObject item = JSONUtil.getJsonObject(RecordsList, i);
                            Map<String, Object> map = new HashMap<>();
                            map.put("id", JSONUtil.getInt(item, "id"));
                            map.put("thumbs", JSONUtil.getInt(item, "thumbs"));
                            map.put("memberId", JSONUtil.getInt(item, "memberId"));
                            // Avatar path is turned into a full image URL by prefixing URL_IMG.
                            map.put("picPath", AppConstants.URL_IMG + JSONUtil.getString(item, "picPath"));
                            map.put("comments", JSONUtil.getString(item, "comments"));
                            map.put("timei", JSONUtil.getString(item, "timei"));
                            map.put("nickname", JSONUtil.getString(item, "nickname"));
                            map.put("isThumbs", JSONUtil.getInt(item, "isThumbs"));
                            map.put("videoId", id);
                            list.add(map);
                        }
                        // A new adapter is built on every call, replacing the list shown by any
                        // earlier call.
                        commitAdapter = new CommitAdapter(R.layout.item_video_commit, list);
                        recyclerViewCommit.setLayoutManager(new LinearLayoutManager(mActivity));
                        recyclerViewCommit.setAdapter(commitAdapter);
                        commitAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                            @Override
                            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                                final Map<String, Object> map = (Map<String, Object>) adapter.getItem(position);
                                switch (view.getId()) {
                                    case R.id.tv_comment_heart://点赞评论
                                        KLog.d("点赞评论");
                                        JSONObject params = new JSONObject();
                                        JSONUtil.putObject(params, "commentId", map.get("id"));//评论ID
                                        // Sends the opposite of the current state: 1 to like when
                                        // isThumbs is 0, 0 to unlike when it is 1.
                                        JSONUtil.putObject(params, "isRelative", (int) map.get("isThumbs") == 0 ? 1 : 0);//状态 0=取消、1=点赞
                                        JSONUtil.putObject(params, "memberId", PreferenceCenter.getInstance().loadMemberId(mContext));
                                        JSONUtil.putObject(params, "videoId", id);
                                        requestSilent(AppConstants.URL_COMMENTTHUMBS,
                                                params,
                                                new IHandleBase() {
                                                    @Override
                                                    public void handleResponse(ResponseBase r) {
                                                        // The count on the next line reads isThumbs from map
                                                        // after this put; when map is this list entry, a
                                                        // like turns isThumbs 0 into 1 and then thumbs 5
                                                        // into 6, an unlike turns 1 into 0 and 6 into 5, so
                                                        // these two lines must keep their order.
                                                        list.get(position).put("isThumbs", (int) map.get("isThumbs") == 0 ? 1 : 0);
                                                        list.get(position).put("thumbs", (int) map.get("isThumbs") == 0 ? (int) map.get("thumbs") - 1 : (int) map.get("thumbs") + 1);
                                                        commitAdapter.notifyDataSetChanged();
                                                    }
                                                });
                                        break;
                                }
                            }
                        });
                        // The comment count label lives in the commit sheet, not in the list rows.
                        TextView tv_commitsNo = (TextView) commit.findViewById(R.id.tv_commitsNo);
                        //设置评论条数
                        tv_commitsNo.setText(JSONUtil.getString(retCmd, "total") + "条评论");
                        //把最新的评论条数放在播放界面上显示
                        myData.get(positionClick).setComments(Integer.parseInt(JSONUtil.getString(retCmd, "total")));
                        adapter.notifyDataSetChanged();
                    }
                }
        );

        //展示评论列表
        showAction = AnimationUtils.loadAnimation(this, R.anim.actionsheet_dialog_in);
        // The sheet slides in and the tv_shape mask appears behind it.
        commit.startAnimation(showAction);
        commit.setVisibility(View.VISIBLE);
        tv_shape.setVisibility(View.VISIBLE);
        // Both close listeners set below replace those of the last opened sheet, so ll_cancel and
        // the mask always close the sheet opened most recently.
        isScroll = false;

        /**
         * 取消评论
         */
        ll_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commit.setVisibility(View.GONE);
                tv_shape.setVisibility(View.GONE);
                isScroll = true;
            }
        });
        /**
         * 评论背面遮罩退出
         */
        tv_shape.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit.setVisibility(View.GONE);
                tv_shape.setVisibility(View.GONE);
                isScroll = true;
            }
        });
        // Tapping the placeholder text toggles the soft keyboard; the keyboard listener then shows
        // the real input row.
        tv_context.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoftKeyHideShow.HideShowSoftKey(MemberDetailVideoActivity.this);
            }
        });
        // Tapping the mask behind the input row toggles the keyboard again, which hides it.
        tv_shape2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoftKeyHideShow.HideShowSoftKey(MemberDetailVideoActivity.this);
            }
        });
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input sends nothing.
                if (TextUtils.isEmpty(et_context.getText())) {
                    return;
                }
                JSONObject params = new JSONObject();
                JSONUtil.putObject(params, "memberId", PreferenceCenter.getInstance().loadMemberId(mContext));
                JSONUtil.putObject(params, "videoId", id);
                JSONUtil.putObject(params, "content", et_context.getText().toString());
                requestSilent(AppConstants.Url_business_video_addComments,
                        params,
                        new IHandleBase() {
                            @Override
                            public void handleResponse(ResponseBase r) {
                                // On success the keyboard is toggled away and the box cleared,
                                // then the whole comment sheet is rebuilt, which reloads the list
                                // and the count.
                                SoftKeyHideShow.HideShowSoftKey(MemberDetailVideoActivity.this);
                                et_context.setText("");
                                current = 1;
                                showCommitDialog(id);
                            }
                        }
                );

            }
        });
    }

    public void showShareDialog(final int id) {
        // Opens the share sheet the same way as the comment sheet, sharing its mask and cancel
        // button.
        showAction = AnimationUtils.loadAnimation(this, R.anim.actionsheet_dialog_in);
        share.startAnimation(showAction);
        share.setVisibility(View.VISIBLE);
        tv_shape.setVisibility(View.VISIBLE);
        // From here ll_cancel and the mask close the share sheet instead of the comment sheet.
        isScroll = false;
        /**
         * 取消分享
         */
        ll_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share.setVisibility(View.GONE);
                tv_shape.setVisibility(View.GONE);
                isScroll = true;
            }
        });
        /**
         * 分享背面遮罩退出
         */
        tv_shape.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share.setVisibility(View.GONE);
                tv_shape.setVisibility(View.GONE);
                isScroll = true;
            }
        });
        // Always sends isRelative 1, so each tap asks to collect the video, never to undo it.
        iv_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //收藏
                JSONObject params = new JSONObject();
                JSONUtil.putObject(params, "isRelative", 1);
                JSONUtil.putObject(params, "memberId", PreferenceCenter.getInstance().loadMemberId(mContext));
                JSONUtil.putObject(params, "videoId", id);
                requestSilent(AppConstants.Url_business_video_collection,
                        params,
                        new IHandleBase() {
                            @Override
                            public void handleResponse(ResponseBase r) {
                                RxToast.normal("收藏成功");
                            }
                        }
                );
            }
        });
        // Also sends isRelative 1 on every tap and only shows a toast on reply.
        iv_shareing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享
                JSONObject params = new JSONObject();
                JSONUtil.putObject(params, "isRelative", 1);
                JSONUtil.putObject(params, "memberId", PreferenceCenter.getInstance().loadMemberId(mContext));
                JSONUtil.putObject(params, "videoId", id);
                requestSilent(AppConstants.Url_business_video_shareing,
                        params,
                        new IHandleBase() {
                            @Override
                            public void handleResponse(ResponseBase r) {
                                RxToast.normal("分享成功");
                            }
                        }
                );
            }
        });

        tv_complain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the sheet before opening the complaint screen.
                share.setVisibility(View.GONE);
                tv_shape.setVisibility(View.GONE);
                Intent intent = new Intent(mContext, VideoComplainsActivity.class);
                intent.putExtra("videoId", id + "");
                // Passes the video id as a string and waits for a result under request code 10.
                startActivityForResult(intent, 10);
            }
        });
    }

    private void setSoftKeyBoardListener() {
        //软件盘弹起后所占高度回调
        softKeyBoardListener = new SoftKeyBoardListener(this);
        softKeyBoardListener.setListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                ViewGroup.LayoutParams params = rl_bottom.getLayoutParams();
                // Bottom padding equal to the keyboard height lifts the input row's content just
                // above the keyboard.
                rl_bottom.setPadding(0, 0, 0, height);
                rl_bottom.setLayoutParams(params);
                rl_bottom.setVisibility(View.VISIBLE);
                tv_shape2.setVisibility(View.VISIBLE);
                // The box is made focusable only while the keyboard is up, then takes focus so
                // typing goes into it.
                et_context.setFocusable(true);
                et_context.setFocusableInTouchMode(true);
                et_context.setCursorVisible(true);
                et_context.requestFocus();
            }

            @Override
            public void keyBoardHide(int height) {
                rl_bottom.setVisibility(View.GONE);
                tv_shape2.setVisibility(View.GONE);
                // Turning focus off while hidden keeps the box from pulling up the keyboard on its
                // own.
                et_context.setFocusable(false);
                et_context.setFocusableInTouchMode(false);
                et_context.setCursorVisible(false);
            }
        });

        et_context.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // A tap on the box toggles the keyboard, showing it when hidden.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });

        et_context.setOnTouchListener(new View.OnTouchListener() {
            // Counts touch events on the box; every second one (a tap's down and up when there is
            // no move) turns focus and cursor back on.
            int flag = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                flag++;
                if (flag == 2) {
                    flag = 0;
                    et_context.setFocusable(true);
                    et_context.setFocusableInTouchMode(true);
                    et_context.setCursorVisible(true);
                }
                // Returning false lets the click listener above still receive the tap.
                return false;
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Acts only on the player started most recently; a null check covers pausing before any
        // page has played.
        if (mVideoView != null)
            mVideoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes that same player when the activity returns.
        if (mVideoView != null)
            mVideoView.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the last player; earlier ones were released as each new page started.
        if (mVideoView != null)
            mVideoView.release();
    }
}
