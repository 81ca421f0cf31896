/*
 * Shows one member's profile and a three-column grid of their videos, paged ten at a time.
 * onCreate sets up the action bar and a scroll listener, requests the profile, creates the adapter
 * and loads page one; reaching the bottom of the NestedScrollView then calls loadMore. refresh,
 * loadMore and setData share mNextRequestPage and mEnd. setData advances the page after every
 * accepted reply and sets mEnd when a page comes back short, which stops further loadMore calls.
 * The memberId intent extra is sent with every request and passed on when a video is opened.
 */
package com.mirivex.ymt.ui.video;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mirivex.ymt.R;
import com.mirivex.ymt.adapter.VideoAdapter;
import com.mirivex.ymt.application.GlideApp;
import com.mirivex.ymt.constants.AppConstants;
import com.mirivex.ymt.info.VideoItem;
import com.mirivex.ymt.net.IHandleBase;
import com.mirivex.ymt.net.ResponseBase;
import com.mirivex.ymt.ui.BaseActivity;
import com.mirivex.ymt.ui.weight.GridRvDividerDecoration;
import com.mirivex.ymt.ui.weight.TranslucentActionBar;
import com.mirivex.ymt.util.ConstraintUtil;
import com.mirivex.ymt.util.JSONUtil;
import com.mirivex.ymt.util.StatusBarUtil;
import com.mirivex.ymt.util.StringUtil;
import com.mirivex.ymt.util.ViewUtil;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MemberDetailActivity extends BaseActivity {

    /**
     * Page size sent to the server and the threshold for deciding that the list has ended.
     */
    private static final int PAGE_SIZE = 10;

    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_videoTotals)
    TextView tv_videoTotals;
    @BindView(R.id.tv_thumbs)
    TextView tv_thumbs;
    @BindView(R.id.tv_company)
    TextView tv_company;
    @BindView(R.id.tv_autograph)
    TextView tv_autograph;
    @BindView(R.id.btn_videos)
    TextView btn_videos;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;

    @BindView(R.id.lay_actionbar)
    TranslucentActionBar lay_actionbar;
    @BindView(R.id.tv_supply)
    TextView tv_supply;
    @BindView(R.id.constraint)
    ConstraintLayout constraint;

    VideoAdapter mAdapter;
    /**
     * Page number the next loadMore asks for; it starts at 1, is reset by refresh, and is advanced
     * only in setData.
     */
    private int mNextRequestPage = 1;
    /** True once a page shorter than PAGE_SIZE has ended the list. */
    private boolean mEnd;

    @Override
    protected int getLayout() {
        return R.layout.activity_member_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setRootViewFitsSystemWindows(mActivity,false);

        lay_actionbar.setTitle(getIntent().getStringExtra("nickname"));
        lay_actionbar.setLeft(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //NestedScrollView的offset就是scrollY,getChildAt(0)为NestedScrollview的包裹布局
                //包裹布局高度 - v.getMeasuredHeight()为scrollView滑到底部高度
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    //到达底部
                    //请求下一页
                    Log.e("=====","滑倒底部");
                    // Fires on every scroll event that lands exactly on the bottom, so several
                    // calls can go out for the same page; loadMore's page check keeps only the
                    // first reply. Example: content 2400 px tall in a 1600 px view reaches the
                    // bottom at scrollY 800.
                    loadMore();
                }
            }
        });

        // initNews must run before refresh, because refresh's reply calls setData, which uses the
        // mAdapter created there.
        initMemberInfo();
        initNews();
        initRefreshLayout();
        refresh();
    }

    private void initMemberInfo(){
        JSONObject jsonParam = new JSONObject();
        JSONUtil.putObject(jsonParam,"id",getIntent().getStringExtra("memberId"));
        // The profile request runs independently of the video list; its reply only fills the
        // header views.
        requestSilent(AppConstants.Url_business_video_memberInfo, jsonParam, new IHandleBase() {
            @Override
            public void handleResponse(ResponseBase response) {
                JSONObject jsonObject = JSONUtil.getJsonObject(response.getData());

                GlideApp.with(mActivity)
                        .load(StringUtil.getPicPath(JSONUtil.getString(jsonObject,"picPath")))
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .placeholder(R.drawable.touxiang)
                        .error(R.drawable.touxiang)
                        .into(iv_head);

                tv_videoTotals.setText(JSONUtil.getString(jsonObject,"videoTotals"));
                tv_thumbs.setText(JSONUtil.getString(jsonObject,"thumbs"));
                tv_company.setText("行业：" + JSONUtil.getString(jsonObject,"company"));
                tv_autograph.setText("简介：" + JSONUtil.getString(jsonObject,"autograph"));
                btn_videos.setText(JSONUtil.getString(jsonObject,"videoTotals") + "作品");
            }
        });
    }

    /**
     * Moves the v_line view under targetId with an animated constraint change. All four of its
     * anchors are cleared first so that no earlier anchor keeps pulling it toward a previous
     * target.
     */
    public void setLine(int targetId){
        ConstraintUtil constraintUtil = new ConstraintUtil(constraint);
        ConstraintUtil.ConstraintBegin constraintBegin = constraintUtil.beginWithAnim();
        constraintBegin.clear(R.id.v_line, ConstraintSet.TOP);
        constraintBegin.clear(R.id.v_line, ConstraintSet.START);
        constraintBegin.clear(R.id.v_line, ConstraintSet.END);
        constraintBegin.clear(R.id.v_line, ConstraintSet.BOTTOM);


        constraintBegin.End_toEndOf(R.id.v_line,targetId);
        constraintBegin.Start_toStartOf(R.id.v_line,targetId);

        // Anchoring its top to the target's bottom and its bottom to the target's bottom pins the
        // line at the target's lower edge.
        constraintBegin.Top_toBottomOf(R.id.v_line,targetId);
        constraintBegin.Bottom_toBottomOf(R.id.v_line,targetId);

        // Both side margins are 40 dp, converted to pixels for the screen density.
        constraintBegin.setMarginStart(R.id.v_line, DensityUtil.dp2px(40));
        constraintBegin.setMarginEnd(R.id.v_line, DensityUtil.dp2px(40));

        constraintBegin.commit();
    }



    /**
     * Always asks for page 1 and replaces the adapter's list with the reply; mEnd is not cleared
     * here but is recomputed by setData from that reply.
     */
    private void refresh(){
        mNextRequestPage = 1;
        JSONObject jsonParam = new JSONObject();
        JSONUtil.putObject(jsonParam, "current", mNextRequestPage);
        JSONUtil.putObject(jsonParam, "memberId", getIntent().getStringExtra("memberId"));
        JSONUtil.putObject(jsonParam, "pageSize", PAGE_SIZE);
        requestSilent(AppConstants.Url_business_video_videosByMemberId, jsonParam, new IHandleBase() {

            @Override
            public void handleResponse(ResponseBase response) {
                ViewUtil.cancelLoading();
                KLog.json(response.getJson());
                JSONObject jsonObject = JSONUtil.getJsonObject(response.getData());
                JSONArray jsonArray = JSONUtil.getJsonArray(jsonObject, "records");

                List<VideoItem> data = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject2 = JSONUtil.getJsonObject(jsonArray, i);
                    VideoItem videoItem =new VideoItem();
                    videoItem.setThumbUps(JSONUtil.getInt(jsonObject2,"thumbUps"));
                    // thumbPic is a path relative to URL_IMG; only thumbUps and thumbPic are
                    // copied into each item.
                    videoItem.setThumbPic(AppConstants.URL_IMG + JSONUtil.getString(jsonObject2,"thumbPic"));
                    data.add(videoItem);
                    KLog.d(videoItem.toString());
                }
                setData(true, data);
            }
        });
    }

    private void loadMore() {
        // Once a short page has arrived, no request is sent until a refresh reply with a full page
        // sets mEnd back to false.
        if (mEnd) return;
        // Captured at send time so the reply can be matched against mNextRequestPage when it
        // arrives.
        final int page = mNextRequestPage;
        JSONObject jsonParam = new JSONObject();
        JSONUtil.putObject(jsonParam, "current", page);
        JSONUtil.putObject(jsonParam, "memberId", getIntent().getStringExtra("memberId"));
        JSONUtil.putObject(jsonParam, "pageSize", PAGE_SIZE);
        requestSilent(AppConstants.Url_business_video_videosByMemberId, jsonParam, new IHandleBase() {

            @Override
            public void handleResponse(ResponseBase response) {
                ViewUtil.cancelLoading();
                // A second reply for a page that an earlier reply already added is dropped.
                if (page != mNextRequestPage) return;
                JSONObject jsonObject = JSONUtil.getJsonObject(response.getData());
                JSONArray jsonArray = JSONUtil.getJsonArray(jsonObject, "records");

                List<VideoItem> data = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject2 = JSONUtil.getJsonObject(jsonArray, i);
                    VideoItem videoItem =new VideoItem();
                    videoItem.setThumbUps(JSONUtil.getInt(jsonObject2,"thumbUps"));
                    videoItem.setThumbPic(AppConstants.URL_IMG + JSONUtil.getString(jsonObject2,"thumbPic"));
                    data.add(videoItem);
                    KLog.d(videoItem.toString());
                }
                // Replaces instead of appending only when no reply has been accepted yet, that is,
                // when this is page 1 because refresh's reply is still pending.
                setData(mNextRequestPage == 1, data);
            }
        });
    }

    /**
     * Counts pages and decides where the list ends. Example: a reply with 10 items sets the next
     * page to 2 and keeps loading open; a reply with 7 items sets mEnd and calls loadMoreEnd. A
     * null list counts as 0 items, so it ends the list and, when appending, adds nothing.
     */
    private void setData(boolean isRefresh,List<VideoItem> data){
        // Incremented before any check, so empty and short pages also advance the page number.
        mNextRequestPage++;
        final int size = data == null ? 0 : data.size();
        mEnd = size < PAGE_SIZE;
        if (isRefresh) {
            mAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
        if (size < PAGE_SIZE) {
            //第一页如果不够一页就不显示没有更多数据布局
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }


    private void initRefreshLayout() {

    }

    private void initNews() {
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(mContext,3);
        mRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new VideoAdapter(R.layout.item_video);
        // This listener only logs; further pages are requested by the scroll listener set in
        // onCreate.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                KLog.d("adapter load");
            }
        });
        mAdapter.openLoadAnimation(4);
        mRecyclerView.addItemDecoration(new GridRvDividerDecoration(mContext));
        mRecyclerView.setAdapter(mAdapter);

        // A tap opens MemberDetailVideoActivity with the member id and the tapped position,
        // started for a result with request code 10.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                Intent intent = new Intent(mActivity, MemberDetailVideoActivity.class);
                intent.putExtra("memberId",getIntent().getStringExtra("memberId"));
                intent.putExtra("position",position);
                startActivityForResult(intent,10);
            }
        });

        ViewUtil.recyclerView(mRecyclerView);
    }

}
