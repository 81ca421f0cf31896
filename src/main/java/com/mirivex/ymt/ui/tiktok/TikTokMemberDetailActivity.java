/*
 * Shows a member's profile header and a three-column grid of that member's videos, loaded one page
 * at a time. onCreate titles the bar from the "nickname" extra, makes scroll-to-bottom call
 * loadMore, fetches the profile, builds the grid, then calls refresh for page 1. refresh and
 * loadMore send current, memberId and pageSize to the same endpoint, turn each record into a
 * VideoItem and pass the list to setData. setData advances mNextRequestPage and sets mEnd, and
 * these two fields decide what the next loadMore asks for or whether it asks at all. Tapping a
 * cell opens TikTok2MemberDetailActivity with the member id and the tapped position.
 */
package com.mirivex.ymt.ui.tiktok;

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

/**
 * Extends the BaseActivity in com.mirivex.ymt.ui, not the one in this package.
 */
public class TikTokMemberDetailActivity extends com.mirivex.ymt.ui.BaseActivity {

    /**
     * Number of videos asked for per page. A reply with fewer items than this is treated as the
     * last page.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * 1-based page to request next. After a successful refresh it holds 2.
     */
    private int mNextRequestPage = 1;
    /** True once a page shorter than PAGE_SIZE has ended the list. */
    private boolean mEnd;

    /**
     * Created in initNews, which onCreate runs before refresh, so setData always finds it.
     */
    VideoAdapter mAdapter;
    @BindView(R.id.constraint)
    ConstraintLayout constraint;
    @BindView(R.id.lay_actionbar)
    TranslucentActionBar lay_actionbar;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_videoTotals)
    TextView tv_videoTotals;
    @BindView(R.id.tv_thumbs)
    TextView tv_thumbs;
    @BindView(R.id.btn_videos)
    TextView btn_videos;
    @BindView(R.id.tv_company)
    TextView tv_company;
    @BindView(R.id.tv_supply)
    TextView tv_supply;
    @BindView(R.id.tv_autograph)
    TextView tv_autograph;


    @Override
    protected int getLayout() {
        return R.layout.activity_member_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setRootViewFitsSystemWindows(mActivity, false);

        // The title comes from the "nickname" extra and is null if the caller did not put one.
        lay_actionbar.setTitle(getIntent().getStringExtra("nickname"));
        lay_actionbar.setLeft(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TikTokMemberDetailActivity.this.finish();
            }
        });
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // 判断滑动到底部
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    Log.e("=====", "滑倒底部");
                    loadMore();
                }
            }
        });
        // initNews must come before refresh because the reply handler adds items to mAdapter.
        initMemberInfo();
        initNews();
        initRefreshLayout();
        refresh();
    }

    private void initMemberInfo() {
        JSONObject jsonObject = new JSONObject();
        JSONUtil.putObject(jsonObject, "id", getIntent().getStringExtra("memberId"));
        // Sent without a loading indicator. The reply fills the avatar, video and thumb counts,
        // industry and intro in the header.
        requestSilent(AppConstants.Url_business_video_memberInfo, jsonObject, new IHandleBase() {
            @Override
            public void handleResponse(ResponseBase responseBase) {
                JSONObject jo = JSONUtil.getJsonObject(responseBase.getData());
                // Loads the avatar cropped to a circle, showing the default head image while
                // loading and on error.
                GlideApp.with(mActivity)
                        .load(StringUtil.getPicPath(JSONUtil.getString(jo, "picPath")))
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .placeholder(R.drawable.touxiang)
                        .error(R.drawable.touxiang)
                        .into(iv_head);
                tv_videoTotals.setText(JSONUtil.getString(jo, "videoTotals"));
                tv_thumbs.setText(JSONUtil.getString(jo, "thumbs"));
                tv_company.setText("行业：" + JSONUtil.getString(jo, "company"));
                tv_autograph.setText("简介：" + JSONUtil.getString(jo, "autograph"));
                btn_videos.setText(JSONUtil.getString(jo, "videoTotals") + "作品");
            }
        });
    }

    /**
     * Re-anchors v_line under the view with the given id, with animation. All four anchors are
     * cleared first so constraints to the previous view cannot conflict with the new ones. The
     * line keeps 40dp margins on each side.
     */
    public void setLine(int id) {
        ConstraintUtil.ConstraintBegin begin = new ConstraintUtil(constraint).beginWithAnim();
        begin.clear(R.id.v_line, ConstraintSet.START);
        begin.clear(R.id.v_line, ConstraintSet.END);
        begin.clear(R.id.v_line, ConstraintSet.TOP);
        begin.clear(R.id.v_line, ConstraintSet.BOTTOM);
        begin.End_toEndOf(R.id.v_line, id);
        begin.Start_toStartOf(R.id.v_line, id);
        begin.Top_toBottomOf(R.id.v_line, id);
        begin.Bottom_toBottomOf(R.id.v_line, id);
        begin.setMarginStart(R.id.v_line, DensityUtil.dp2px(40));
        begin.setMarginEnd(R.id.v_line, DensityUtil.dp2px(40));
        begin.commit();
    }

    private void refresh() {
        // Resets paging to page 1. mEnd is not reset here, but setData recomputes it from this
        // reply.
        mNextRequestPage = 1;
        JSONObject jsonObject = new JSONObject();
        JSONUtil.putObject(jsonObject, "current", mNextRequestPage);
        JSONUtil.putObject(jsonObject, "memberId", getIntent().getStringExtra("memberId"));
        JSONUtil.putObject(jsonObject, "pageSize", PAGE_SIZE);
        requestSilent(AppConstants.Url_business_video_videosByMemberId, jsonObject, new IHandleBase() {
            @Override
            public void handleResponse(ResponseBase responseBase) {
                ViewUtil.cancelLoading();
                KLog.json(responseBase.getJson());
                JSONObject data = JSONUtil.getJsonObject(responseBase.getData());
                JSONArray jsonArray = JSONUtil.getJsonArray(data, "records");
                List<VideoItem> items = new ArrayList<>();
                // Each record keeps only its thumb-up count and its thumbnail path, prefixed with
                // URL_IMG.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jo = JSONUtil.getJsonObject(jsonArray, i);
                    VideoItem videoItem = new VideoItem();
                    videoItem.setThumbUps(JSONUtil.getInt(jo, "thumbUps"));
                    videoItem.setThumbPic(AppConstants.URL_IMG + JSONUtil.getString(jo, "thumbPic"));
                    items.add(videoItem);
                    KLog.d(videoItem.toString());
                }
                // true makes setData replace the list instead of appending to it.
                setData(true, items);
            }
        });
    }

    private void loadMore() {
        // Once a short page has been seen, loadMore sends nothing more, even though the scroll
        // listener keeps calling it.
        if (mEnd) return;
        // Captures the page number at send time so the reply can be checked against the counter as
        // it stands when the reply arrives.
        final int page = mNextRequestPage;
        JSONObject jsonObject = new JSONObject();
        JSONUtil.putObject(jsonObject, "current", page);
        JSONUtil.putObject(jsonObject, "memberId", getIntent().getStringExtra("memberId"));
        JSONUtil.putObject(jsonObject, "pageSize", PAGE_SIZE);
        requestSilent(AppConstants.Url_business_video_videosByMemberId, jsonObject, new IHandleBase() {
            @Override
            public void handleResponse(ResponseBase responseBase) {
                ViewUtil.cancelLoading();
                // A second reply for a page that an earlier reply already added is dropped.
                if (page != mNextRequestPage) return;
                JSONObject data = JSONUtil.getJsonObject(responseBase.getData());
                JSONArray jsonArray = JSONUtil.getJsonArray(data, "records");
                List<VideoItem> items = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jo = JSONUtil.getJsonObject(jsonArray, i);
                    VideoItem videoItem = new VideoItem();
                    videoItem.setThumbUps(JSONUtil.getInt(jo, "thumbUps"));
                    videoItem.setThumbPic(AppConstants.URL_IMG + JSONUtil.getString(jo, "thumbPic"));
                    items.add(videoItem);
                    KLog.d(videoItem.toString());
                }
                // If this reply is for page 1 (loadMore ran before the first refresh reply
                // arrived), its items replace the list instead of being appended.
                setData(mNextRequestPage == 1, items);
            }
        });
    }

    private void setData(boolean isRefresh, List<VideoItem> items) {
        // Advances the counter on every reply. For example, 10 items on page 1 give next page 2
        // with mEnd false, and 7 items give mEnd true.
        mNextRequestPage++;
        // A null list counts as zero items, which marks the end of the list.
        final int size = items == null ? 0 : items.size();
        mEnd = size < PAGE_SIZE;
        if (isRefresh) {
            // On a refresh the data is replaced even when the list is empty, which clears older
            // items.
            mAdapter.setNewData(items);
        } else {
            // Appending is skipped for an empty page, and the end state is still signalled below.
            if (size > 0) {
                mAdapter.addData(items);
            }
        }
        // A short page tells the adapter that loading has ended, and a full page only completes
        // the current load.
        if (size < PAGE_SIZE) {
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    private void initNews() {
        // Grid of three columns per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mAdapter = new VideoAdapter(R.layout.item_video);
        // The adapter's own load-more callback only logs. Pages are actually requested by the
        // scroll listener set in onCreate.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                KLog.d("adapter load");
            }
        });
        mAdapter.openLoadAnimation(4);
        mRecyclerView.addItemDecoration(new GridRvDividerDecoration(mContext));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the same member id and the tapped cell's position, and starts the
                // activity with request code 10.
                Intent intent = new Intent(mActivity, TikTok2MemberDetailActivity.class);
                intent.putExtra("memberId", getIntent().getStringExtra("memberId"));
                intent.putExtra("position", position);
                startActivityForResult(intent, 10);
            }
        });
        ViewUtil.recyclerView(mRecyclerView);
    }

    private void initRefreshLayout() {

    }

}
