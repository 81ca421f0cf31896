/*
 * Shows server videos one per screen in a vertical pager, plays the video on the visible page and
 * fetches further pages as the user reaches the end. onCreate calls addData, whose response runs
 * setAdapter, so the adapter, pager listener and item click handlers exist only after the first
 * list request answers. The comment sheet and the share sheet slide in over a shade view,
 * tv_shape, and both re-bind the shared cancel and shade listeners each time one of them opens.
 * Videos shielded here are remembered by index and reported to the caller when the page is left
 * through its back button. The lifecycle callbacks pause, resume and release the single active
 * player held in mVideoView.
 */
package com.mirivex.ymt.ui.video;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dueeeke.videoplayer.player.VideoView;
import com.mirivex.ymt.R;
import com.mirivex.ymt.application.GlideApp;
import com.mirivex.ymt.constants.AppConstants;
import com.mirivex.ymt.fake.FakeData;
import com.mirivex.ymt.info.VideoItem;
import com.mirivex.ymt.net.IHandleBase;
import com.mirivex.ymt.net.ResponseBase;
import com.mirivex.ymt.ui.BaseActivity;
import com.mirivex.ymt.ui.video.interfaces.OnViewPagerListener;
import com.mirivex.ymt.ui.video.utils.GetScreenWinth;
import com.mirivex.ymt.ui.video.utils.PagerLayoutManager;
import com.mirivex.ymt.ui.video.utils.SoftKeyBoardListener;
import com.mirivex.ymt.ui.video.utils.SoftKeyHideShow;
import com.mirivex.ymt.ui.video.utils.VideoAdapter;
import com.mirivex.ymt.ui.wx.Util;
import com.mirivex.ymt.util.JSONUtil;
import com.mirivex.ymt.util.PreferenceCenter;
import com.mirivex.ymt.util.StatusBarUtil;
import com.mirivex.ymt.util.ViewUtil;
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

public class MainActivity extends BaseActivity {

    /**
     * Used both to turn the tapped index into a first request size and as the size of each later
     * page, so the two kinds of request line up on the same page boundaries.
     */
    private static final int PAGE_SIZE = 10; // 每次请求视频条数

    private PagerLayoutManager mLayoutManager;
    private Animation showAction;
    RecyclerView recyclerView;
    /**
     * Index into myData of the page on screen; starts from the "position" extra and is overwritten
     * in onPageSelected, and the thumbs, comment count and share count updates all write to this
     * index.
     */
    private int positionClick = 0;
    private int positionClickItem;
    private VideoAdapter adapter;
    VideoView mVideoView;
    View commit, share;
    LinearLayout ll_cancel;
    TextView tv_shape;
    RelativeLayout rl_bottom;
    TextView tv_shape2;
    RecyclerView recyclerViewCommit;
    NestedScrollView sv_commit;
    private boolean isScroll = true;
    EditText et_context;
    TextView tv_context;
    TextView tv_send;

    private CommitAdapter commitAdapter;
    private SoftKeyBoardListener softKeyBoardListener;

    /**
     * Number of the last page loaded; playVideo increments it before requesting the next page.
     */
    private int mNextRequestPage = 1;
    /**
     * Cleared once a page returns fewer than PAGE_SIZE records, which stops further bottom-of-list
     * requests.
     */
    boolean hasMore = true;
    /**
     * Indexes of shielded videos, in the order they were shielded, joined into the result string
     * when leaving through ll_back.
     */
    List<Integer> removeVideoIndexList = new ArrayList<>();
    private List<VideoItem> myData;

    TextView tv_collection, tv_shareing, tv_shareing1, tv_shield, tv_complain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The data request and the keyboard listener both run after super.onCreate, so the views
        // they use must already be available by then.
        super.onCreate(savedInstanceState);
        StatusBarUtil.setRootViewFitsSystemWindows(mActivity, false);
        myData = new ArrayList<>();
        addData();
        setSoftKeyBoardListener();
    }

    /**
     * Requests page 1 with a page size large enough to include the tapped index, so that index
     * exists in myData before the pager scrolls to it.
     */
    private void addData() {
        positionClick = getIntent().getIntExtra("position", 0);
        // Rounds the 1-based count up to whole pages: position 0 gives 1 and page 1; position 9
        // gives 10 and page 1; position 10 gives 11 and page 2.
        int perPageNext = positionClick + 1;
        if (perPageNext % PAGE_SIZE == 0)
            mNextRequestPage = perPageNext / PAGE_SIZE;
        else mNextRequestPage = perPageNext / PAGE_SIZE + 1;
        JSONObject jsonObject = new JSONObject();
        JSONUtil.putObject(jsonObject, "current", 1);
        JSONUtil.putObject(jsonObject, "memberId", PreferenceCenter.getInstance().loadMemberId(mContext));
        // For position 10 this asks for 20 items from page 1, so a later request for page 3 with
        // size 10 continues at item 20.
        JSONUtil.putObject(jsonObject, "pageSize", mNextRequestPage * PAGE_SIZE);
        requestSilent("https://ymt.example/article-gate/no-auth/article/video/videos", jsonObject, new IHandleBase() {
            @Override
            public void handleResponse(ResponseBase response) {
                ViewUtil.cancelLoading();
                KLog.json(response.getJson());
                JSONObject data = JSONUtil.getJsonObject(response.getData());
                JSONArray records = JSONUtil.getJsonArray(data, "records");
                // Each record becomes a VideoItem appended to myData; setAdapter runs only after
                // the whole first batch is in, because it reads myData at positionClick.
                for (int i = 0; i < records.length(); i++) {
                    JSONObject videoObject = JSONUtil.getJsonObject(records, i);
                    myData.add(FakeData.getVideoItem(videoObject));
                }
                setAdapter();
            }
        });
    }

    /**
     * Fetches the like state of the starting video, then builds the adapter and the
     * one-page-per-screen layout manager and wires the page and click listeners.
     */
    private void setAdapter() {
        JSONObject jsonObject = new JSONObject();
        JSONUtil.putObject(jsonObject, "memberId", PreferenceCenter.getInstance().loadMemberId(mContext));
        // Assumes the first response held at least positionClick + 1 records; otherwise get throws
        // IndexOutOfBoundsException.
        JSONUtil.putObject(jsonObject, "videoId", myData.get(positionClick).getId());
        requestSilent(AppConstants.Url_business_video_isThumbs, jsonObject, new IHandleBase() {
            @Override
            public void handleResponse(ResponseBase response) {
                JSONObject result = JSONUtil.getJsonObject(response.getData());
                int status = JSONUtil.getInt(result, "thumbs");
                myData.get(positionClick).setIsThumbs(status);
                adapter.notifyDataSetChanged();
            }
        });

        // The adapter is built on myData itself, so the items playVideo appends show up after
        // notifyDataSetChanged without a new adapter.
        adapter = new VideoAdapter(R.layout.adapter_play_video, myData);
        recyclerView.setAdapter(adapter);
        mLayoutManager = new PagerLayoutManager(this, OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {

            @Override
            public void onInitComplete(View itemView) {
                // 播放第一个视频
                playVideo(itemView, false);
            }

            @Override
            public void onPageRelease(boolean isNext, int position, View view) {
            }

            // Runs whenever a new page settles: it records the index, refreshes the like state for
            // that video and hands the page view to playVideo, passing on whether it is the last
            // page.
            @Override
            public void onPageSelected(int position, boolean bottom, View view) {
                positionClick = position;
                KLog.d("position ====== " + position);
                JSONObject jsonObject = new JSONObject();
                JSONUtil.putObject(jsonObject, "memberId", PreferenceCenter.getInstance().loadMemberId(mContext));
                JSONUtil.putObject(jsonObject, "videoId", myData.get(positionClick).getId());
                requestSilent(AppConstants.Url_business_video_isThumbs, jsonObject, new IHandleBase() {
                    @Override
                    public void handleResponse(ResponseBase response) {
                        JSONObject result = JSONUtil.getJsonObject(response.getData());
                        int status = JSONUtil.getInt(result, "thumbs");
                        // Uses the captured position rather than positionClick, so the reply
                        // updates the video it was asked about even if the user has swiped again,
                        // and it sets the heart icon on that page view directly instead of
                        // rebinding the whole list.
                        myData.get(position).setIsThumbs(status);
                        GlideApp.with(mContext).load(status == 0 ? R.drawable.icon_video_heart : R.drawable.icon_video_heart_clicked).into((ImageView) view.findViewById(R.id.iv_heart));
                    }
                });
                playVideo(view, bottom);
            }
        });
        // The pager is reset first and then jumped to the tapped index, so the first page it
        // settles on is the video the user chose.
        mLayoutManager.resetInitialPage();
        recyclerView.scrollToPosition(getIntent().getIntExtra("position", 0));
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                VideoItem item = (VideoItem) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.iv_icon:
                        Intent intent = new Intent(mActivity, MemberDetailActivity.class);
                        intent.putExtra("memberId", item.getMemberId());
                        intent.putExtra("nickname", item.getNickname());
                        startActivityForResult(intent, 10);
                        break;
                    case R.id.iv_commit:
                        showCommitDialog(item.getId());
                        break;
                    case R.id.iv_share:
                        showShareDialog(item);
                        break;
                    // Leaving by the back control reports shielded videos only when there are any:
                    // for indexes 3 and 7 the caller receives result code 94 with "3|7" plus the
                    // "id" extra it sent in.
                    case R.id.ll_back:
                        if (removeVideoIndexList.size() > 0) {
                            String delVideoList = "";
                            for (int i = 0; i < removeVideoIndexList.size(); i++) {
                                delVideoList += String.valueOf(removeVideoIndexList.get(i));
                                if (i != removeVideoIndexList.size() - 1)
                                    delVideoList += "|";
                            }
                            Intent intent1 = new Intent();
                            intent1.putExtra("id", getIntent().getIntExtra("id", 0));
                            intent1.putExtra("removeVideoIndexList", delVideoList);
                            setResult(94, intent1);
                        }
                        finish();
                        break;
                }
            }
        });

    }

    /**
     * 播放视频
     *
     * @param itemView
     */
    private void playVideo(View itemView, boolean isBottom) {
        // Only one player plays at a time: the previous page's player is released before the new
        // page's player is taken and started, so audio from two pages never overlaps.
        if (itemView != null) {
            // 先释放上一页的播放器，再换成这一页的
            if (mVideoView != null) {
                mVideoView.release();
            }
            mVideoView = itemView.findViewById(R.id.player);
            mVideoView.start();
            // 滑到底部时加载下一页数据
            if (isBottom && hasMore) {
                // The page counter advances before the request, so after an initial load of page 2
                // (size 20) this asks for page 3 with size 10, i.e. items 20 to 29.
                mNextRequestPage++;
                JSONObject jsonObject = new JSONObject();
                JSONUtil.putObject(jsonObject, "current", mNextRequestPage);
                JSONUtil.putObject(jsonObject, "memberId", PreferenceCenter.getInstance().loadMemberId(mContext));
                JSONUtil.putObject(jsonObject, "pageSize", PAGE_SIZE);
                requestSilent("https://ymt.example/article-gate/no-auth/article/video/videos", jsonObject, new IHandleBase() {
                    @Override
                    public void handleResponse(ResponseBase response) {
                        ViewUtil.cancelLoading();
                        KLog.json(response.getJson());
                        JSONObject data = JSONUtil.getJsonObject(response.getData());
                        JSONArray records = JSONUtil.getJsonArray(data, "records");
                        for (int i = 0; i < records.length(); i++) {
                            JSONObject videoObject = JSONUtil.getJsonObject(records, i);
                            myData.add(FakeData.getVideoItem(videoObject));
                        }
                        // A short page, including an empty one, marks the end of the list; a full
                        // page of exactly 10 leaves hasMore true and one more request will be
                        // made.
                        if (records.length() < PAGE_SIZE) {
                            hasMore = false;
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }
    }

    /**
     * Loads every comment for the video, fills the comment list and the count header, then shows
     * the comment sheet and binds its close, keyboard and send handlers.
     */
    public void showCommitDialog(int videoId) {
        List<HashMap> list = new ArrayList<>();
        JSONObject jsonObject = new JSONObject();
        JSONUtil.putObject(jsonObject, "memberId", PreferenceCenter.getInstance().loadMemberId(mContext));
        JSONUtil.putObject(jsonObject, "current", 1);
        // A page size of 10000 pulls the comments in one request, so this sheet has no paging of
        // its own.
        JSONUtil.putObject(jsonObject, "pageSize", 10000);
        JSONUtil.putObject(jsonObject, "videoId", videoId);
        requestSilent("https://ymt.example/article-gate/article/video/comments", jsonObject, new IHandleBase() {
            @Override
            public void handleResponse(ResponseBase response) {
                ViewUtil.cancelLoading();
                JSONObject videoObject = JSONUtil.getJsonObject(response.getData());
                JSONArray records = JSONUtil.getJsonArray(videoObject, "records");
                // Each record becomes a raw HashMap keyed by the server field names, with videoId
                // added so the like handler can send it back.
                for (int i = 0; i < records.length(); i++) {
                    JSONObject commitObject = JSONUtil.getJsonObject(records, i);
                    HashMap map = new HashMap<>();
                    map.put("id", JSONUtil.getInt(commitObject, "id"));
                    map.put("thumbs", JSONUtil.getInt(commitObject, "thumbs"));
                    map.put("memberId", JSONUtil.getInt(commitObject, "memberId"));
                    map.put("picPath", JSONUtil.getString(commitObject, "picPath"));
                    map.put("comments", JSONUtil.getString(commitObject, "comments"));
                    map.put("timei", JSONUtil.getString(commitObject, "timei"));
                    map.put("nickname", JSONUtil.getString(commitObject, "nickname"));
                    map.put("isThumbs", JSONUtil.getInt(commitObject, "isThumbs"));
                    map.put("videoId", videoId);
                    list.add(map);
                }
                // A new adapter is built on every open, so reopening after sending a comment shows
                // a freshly fetched list.
                commitAdapter = new CommitAdapter(R.layout.item_video_commit, list);
                recyclerViewCommit.setLayoutManager(new LinearLayoutManager(mActivity));
                recyclerViewCommit.setAdapter(commitAdapter);
                commitAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        HashMap item = (HashMap) adapter.getItem(position);
                        switch (view.getId()) {
                            case R.id.tv_comment_heart:
                                KLog.d("点赞评论");
                                JSONObject jsonObject = new JSONObject();
                                // The request flips the current state: a comment with isThumbs 0
                                // is sent isRelative 1 (like), and one with isThumbs 1 is sent 0
                                // (unlike).
                                JSONUtil.putObject(jsonObject, "commentId", item.get("id"));
                                // 1点赞，0，取消点赞
                                JSONUtil.putObject(jsonObject, "isRelative", (Integer) item.get("isThumbs") == 0 ? 1 : 0);
                                JSONUtil.putObject(jsonObject, "memberId", PreferenceCenter.getInstance().loadMemberId(mContext));
                                JSONUtil.putObject(jsonObject, "videoId", videoId);
                                requestSilent(AppConstants.URL_COMMENTTHUMBS, jsonObject, new IHandleBase() {
                                    @Override
                                    public void handleResponse(ResponseBase response) {
                                        // The count check that follows reads isThumbs after this
                                        // put, so when item is this same map the new state
                                        // decides: newly liked (1) adds one to thumbs, newly
                                        // unliked (0) takes one away.
                                        list.get(position).put("isThumbs", (Integer) item.get("isThumbs") == 0 ? 1 : 0);
                                        list.get(position).put("thumbs", (Integer) item.get("isThumbs") == 0
                                                ? (Integer) item.get("thumbs") - 1 : (Integer) item.get("thumbs") + 1);
                                        commitAdapter.notifyDataSetChanged();
                                    }
                                });
                                break;
                        }
                    }
                });
                ((TextView) commit.findViewById(R.id.tv_commitsNo)).setText(JSONUtil.getString(videoObject, "total") + "条评论");
                // The total arrives as text and is parsed for the current video's comment counter;
                // non-numeric text makes parseInt throw NumberFormatException.
                myData.get(positionClick).setComments(Integer.parseInt(JSONUtil.getString(videoObject, "total")));
                adapter.notifyDataSetChanged();
            }
        });
        // The sheet is shown right away while the comment request is still running; the list fills
        // in when its response arrives.
        showAction = AnimationUtils.loadAnimation(this, R.anim.actionsheet_dialog_in);
        commit.startAnimation(showAction);
        commit.setVisibility(View.VISIBLE);
        tv_shape.setVisibility(View.VISIBLE);
        isScroll = false;
        // ll_cancel and tv_shape are shared with the share sheet, so these listeners replace
        // whatever the last opened sheet installed, and they hide only the comment sheet.
        ll_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit.setVisibility(View.GONE);
                tv_shape.setVisibility(View.GONE);
                isScroll = true;
            }
        });
        tv_shape.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit.setVisibility(View.GONE);
                tv_shape.setVisibility(View.GONE);
                isScroll = true;
            }
        });
        tv_context.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoftKeyHideShow.HideShowSoftKey(MainActivity.this);
            }
        });
        tv_shape2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoftKeyHideShow.HideShowSoftKey(MainActivity.this);
            }
        });
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input sends nothing.
                if (TextUtils.isEmpty(et_context.getText())) {
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                JSONUtil.putObject(jsonObject, "memberId", PreferenceCenter.getInstance().loadMemberId(mContext));
                JSONUtil.putObject(jsonObject, "videoId", videoId);
                JSONUtil.putObject(jsonObject, "content", et_context.getText().toString());
                requestSilent(AppConstants.Url_business_video_addComments, jsonObject, new IHandleBase() {
                    @Override
                    public void handleResponse(ResponseBase response) {
                        // After a successful post the keyboard is toggled off, the field cleared,
                        // and the whole sheet reloaded so the new comment and total appear.
                        SoftKeyHideShow.HideShowSoftKey(MainActivity.this);
                        et_context.setText("");
                        showCommitDialog(videoId);
                    }
                });
            }
        });
    }

    /**
     * Shows the share sheet for the tapped video and binds its collect, share, shield and complain
     * actions, each closure holding that item.
     */
    public void showShareDialog(final VideoItem item) {
        KLog.d(item.toString());
        showAction = AnimationUtils.loadAnimation(this, R.anim.actionsheet_dialog_in);
        share.startAnimation(showAction);
        share.setVisibility(View.VISIBLE);
        tv_shape.setVisibility(View.VISIBLE);
        isScroll = false;
        // Re-binding here makes cancel and the shade close the share sheet instead of the comment
        // sheet.
        ll_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share.setVisibility(View.GONE);
                tv_shape.setVisibility(View.GONE);
                isScroll = true;
            }
        });
        tv_shape.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share.setVisibility(View.GONE);
                tv_shape.setVisibility(View.GONE);
                isScroll = true;
            }
        });
        tv_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject jsonObject = new JSONObject();
                // Always sent as 1, so this action only adds a collection; the sheet closes after
                // the server answers.
                JSONUtil.putObject(jsonObject, "isRelative", 1);
                JSONUtil.putObject(jsonObject, "memberId", PreferenceCenter.getInstance().loadMemberId(mContext));
                JSONUtil.putObject(jsonObject, "videoId", item.getId());
                requestSilent(AppConstants.Url_business_video_collection, jsonObject, new IHandleBase() {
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
                // Builds a video share message for a chat session: the video URL is the payload,
                // the title fills both title and description, and the launcher icon is the
                // thumbnail.
                final IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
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
                req.scene = SendMessageToWX.Req.WXSceneSession;
                api.sendReq(req);

                // After the share request is handed off, the share is also reported to the server,
                // and on reply the share counter of the video at positionClick is raised by one
                // locally.
                JSONObject jsonObject = new JSONObject();
                JSONUtil.putObject(jsonObject, "isRelative", 1);
                JSONUtil.putObject(jsonObject, "memberId", PreferenceCenter.getInstance().loadMemberId(mContext));
                JSONUtil.putObject(jsonObject, "videoId", item.getId());
                requestSilent(AppConstants.Url_business_video_shareing, jsonObject, new IHandleBase() {
                    @Override
                    public void handleResponse(ResponseBase response) {
                        myData.get(positionClick).setShareing(myData.get(positionClick).getShareing() + 1);
                        adapter.notifyDataSetChanged();
                        share.setVisibility(View.GONE);
                        tv_shape.setVisibility(View.GONE);
                    }
                });
            }
        });
        tv_shareing1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the session share above except for the scene, which here posts to the
                // timeline.
                final IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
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

                JSONObject jsonObject = new JSONObject();
                JSONUtil.putObject(jsonObject, "isRelative", 1);
                JSONUtil.putObject(jsonObject, "memberId", PreferenceCenter.getInstance().loadMemberId(mContext));
                JSONUtil.putObject(jsonObject, "videoId", item.getId());
                requestSilent(AppConstants.Url_business_video_shareing, jsonObject, new IHandleBase() {
                    @Override
                    public void handleResponse(ResponseBase response) {
                        myData.get(positionClick).setShareing(myData.get(positionClick).getShareing() + 1);
                        adapter.notifyDataSetChanged();
                        share.setVisibility(View.GONE);
                        tv_shape.setVisibility(View.GONE);
                    }
                });
            }
        });
        // The sheet closes before the shield request is sent; this request goes through request
        // with a true flag rather than requestSilent.
        tv_shield.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share.setVisibility(View.GONE);
                tv_shape.setVisibility(View.GONE);
                JSONObject jsonObject = new JSONObject();
                JSONUtil.putObject(jsonObject, "videoId", item.getId() + "");
                JSONUtil.putObject(jsonObject, "memberId", PreferenceCenter.getInstance().loadMemberId(mContext));
                request(AppConstants.Url_shield, jsonObject, new IHandleBase() {
                    @Override
                    public void handleResponse(ResponseBase response) {
                        ViewUtil.cancelLoading();
                        // The shielded index is recorded for the result, then smoothMoveToPosition
                        // receives the current index and positionClick advances by one.
                        removeVideoIndexList.add(positionClick);
                        smoothMoveToPosition(recyclerView, positionClick++);
                    }
                }, true);
            }
        });
        // The complaint page receives the video id as a string and is started for result with
        // request code 10, the same code used for the member page.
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
     * Chooses how to scroll according to where the target lies relative to the first and last
     * attached children.
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一个可见位置之后

            // 计算需要滑动的距离
            int movePosition = GetScreenWinth.getHeight(mActivity) - Resources.getSystem().getDimensionPixelSize(
                    Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android"));
            // 滑动到指定位置
            mRecyclerView.smoothScrollBy(0, movePosition);
        } else {
            // 第三种可能:跳转位置在最后可见项之后
            mRecyclerView.smoothScrollToPosition(position);
        }
    }

    //生成带时间戳的请求标识
    private String buildTransaction(final String type) {
        // Gives each share request a distinct transaction tag: the type followed by the current
        // time in milliseconds, or the time alone when type is null.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 输入键盘监听
     */
    private void setSoftKeyBoardListener() {
        // Keeps the comment input bar above the keyboard while it is open and hides the bar when
        // the keyboard closes.
        softKeyBoardListener = new SoftKeyBoardListener(this);
        softKeyBoardListener.setListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                ViewGroup.LayoutParams params = rl_bottom.getLayoutParams();
                // Bottom padding equal to the reported keyboard height lifts the bar's content
                // just above the keyboard.
                rl_bottom.setPadding(0, 0, 0, height);
                rl_bottom.setLayoutParams(params);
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
                // Focus is removed when the keyboard hides, so the field cannot keep the cursor
                // while the bar is gone.
                et_context.setFocusable(false);
                et_context.setFocusableInTouchMode(false);
                et_context.setCursorVisible(false);
            }
        });
        et_context.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click on the field toggles the soft keyboard through InputMethodManager
                // instead of relying on focus alone.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        et_context.setOnTouchListener(new View.OnTouchListener() {
            // Counts touch events on the field and restores focusability every second event, which
            // a single tap's down and up events usually reach.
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

                // Returning false leaves the event unconsumed, so the field still handles the
                // touch and its click listener still fires.
                return false;
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the active player is paused; the player views of other pages are not touched here.
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mVideoView != null) {
            mVideoView.resume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing the active player when the activity is destroyed keeps playback from
        // continuing in the background.
        if (mVideoView != null) {
            mVideoView.release();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_douyin;
    }

}
