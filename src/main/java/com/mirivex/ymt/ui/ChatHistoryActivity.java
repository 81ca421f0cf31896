/*
 * Shows a member's chat history as a list filled page by page from the server, filtered by the
 * serviceID intent extra. onCreate wires the action bar and a scroll listener, builds the adapter
 * and swipe-to-refresh, then starts a refresh. refresh and loadMore both post the page number,
 * member id, serviceID and PAGE_SIZE to the same endpoint and hand the parsed records to setData.
 * setData owns the paging state: it advances mNextRequestPage, replaces or appends the adapter
 * data, and sets canLoadMore, which the scroll listener reads before asking for another page.
 */
package com.mirivex.ymt.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mirivex.ymt.R;
import com.mirivex.ymt.adapter.ChatHistoryAdapter;
import com.mirivex.ymt.constants.AppConstants;
import com.mirivex.ymt.fake.FakeData;
import com.mirivex.ymt.info.ChatHistoryItem;
import com.mirivex.ymt.net.IHandleBase;
import com.mirivex.ymt.net.ResponseBase;
import com.mirivex.ymt.ui.weight.TranslucentActionBar;
import com.mirivex.ymt.util.JSONUtil;
import com.mirivex.ymt.util.PreferenceCenter;
import com.mirivex.ymt.util.StatusBarUtil;
import com.mirivex.ymt.util.ViewUtil;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatHistoryActivity extends BaseActivity {
    /**
     * Sent as pageSize and also used by setData: a page with fewer records than this is treated as
     * the last one.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * These four views are assigned by ChatHistoryActivity_ViewBinding, and onCreate dereferences
     * them right after super.onCreate, so the binding must have run by then.
     */
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    TranslucentActionBar lay_actionbar;
    NestedScrollView scrollView;


    ChatHistoryAdapter mAdapter;
    /**
     * One-based number of the page the next request asks for; refresh resets it to 1 and setData
     * adds one for every page it applies.
     */
    private int mNextRequestPage = 1;
    /**
     * Gates scroll-triggered loads; setData clears it when a short page arrives and sets it again
     * after a full one.
     */
    boolean canLoadMore=true;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setRootViewFitsSystemWindows(mActivity, false);
        lay_actionbar.setLeft(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        lay_actionbar.setTitle("历史记录");

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // scrollY指当前滚动到的Y值
                if (scrollY == (v.getChildAt(0).getMeasuredHeight()-v.getMeasuredHeight()))
                {
                    Log.e("=====","滑倒底部");
                    if(canLoadMore){
                        loadMore();
                    }

                    // 滚动到了底部
                }
            }
        });
        initNews();
        initRefreshLayout();
        // refresh is called directly here rather than through a swipe, so the spinner is turned on
        // by hand; the refresh callback turns it off.
        mSwipeRefreshLayout.setRefreshing(true);
        refresh();

    }

    private void initRefreshLayout() {
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    private void refresh() {
        mNextRequestPage = 1;


        JSONObject object = new JSONObject();
        JSONUtil.putObject(object, "current", mNextRequestPage);
        JSONUtil.putObject(object, "memberId", PreferenceCenter.getInstance().loadMemberId(mContext));
        JSONUtil.putObject(object, "serviceID", getIntent().getStringExtra("serviceID"));
        JSONUtil.putObject(object, "pageSize", PAGE_SIZE);

        requestSilent(AppConstants.Url_business_message_myMessage, object, new IHandleBase() {
            @Override
            public void handleResponse(ResponseBase resultObj) {
                ViewUtil.cancelLoading();
                // The records array sits under the response data object; each entry becomes one
                // ChatHistoryItem through FakeData.getChatItem.
                JSONObject jsonObject = JSONUtil.getJsonObject(resultObj.getData());
                JSONArray array = JSONUtil.getJsonArray(jsonObject, "records");
                List<ChatHistoryItem>list=new ArrayList<>();


                for(int i=0;i<array.length();i++){
                    ChatHistoryItem item = FakeData.getChatItem(JSONUtil.getJsonObject(array, i));
                    list.add(item);
                }

                // A refresh always replaces the adapter contents rather than appending.
                setData(true, list);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

    }

    private void loadMore() {
        // Remembers which page this request asked for, so the response can be matched against
        // mNextRequestPage when it arrives.
        final int page = mNextRequestPage;

        JSONObject object = new JSONObject();
        JSONUtil.putObject(object, "current", mNextRequestPage);
        JSONUtil.putObject(object, "memberId", PreferenceCenter.getInstance().loadMemberId(mContext));
        JSONUtil.putObject(object, "serviceID", getIntent().getStringExtra("serviceID"));
        JSONUtil.putObject(object, "pageSize", PAGE_SIZE);

        requestSilent(AppConstants.Url_business_message_myMessage, object, new IHandleBase() {
            @Override
            public void handleResponse(ResponseBase resultObj) {
                ViewUtil.cancelLoading();
                // A load of the same page or a refresh answered first: this page is out of date.
                if (page != mNextRequestPage) {
                    return;
                }
                JSONObject jsonObject = JSONUtil.getJsonObject(resultObj.getData());
                JSONArray array = JSONUtil.getJsonArray(jsonObject, "records");
                List<ChatHistoryItem>list=new ArrayList<>();


                for(int i=0;i<array.length();i++){
                    ChatHistoryItem item = FakeData.getChatItem(JSONUtil.getJsonObject(array, i));
                    list.add(item);
                }


                // This is true only if this request asked for page 1, before the first page had
                // arrived. In that case the page replaces the list instead of being appended.
                boolean isRefresh = mNextRequestPage == 1;
                setData(isRefresh, list);
            }
        });

    }

    private void setData(boolean isRefresh, List<ChatHistoryItem> data) {
        // The counter moves on for every applied page, even an empty one, so a later loadMore asks
        // for the following page.
        mNextRequestPage++;

        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            mAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
        // For example, a first page of 10 records leaves canLoadMore true and the next page at 2;
        // if page 2 then brings 4 records, they are appended, the counter becomes 3 and
        // canLoadMore turns false, so reaching the bottom no longer loads.
        if (size < PAGE_SIZE) {
            mAdapter.loadMoreEnd();
            canLoadMore = false;
        } else {
            canLoadMore = true;
            mAdapter.loadMoreComplete();
        }
    }


    private void initNews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ChatHistoryAdapter(this, new ArrayList<ChatHistoryItem>());
        // This listener only logs; further pages are requested by the NestedScrollView listener in
        // onCreate.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                KLog.d("adapter load");

            }
        });
        mAdapter.openLoadAnimation(4);

        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {


            }

        });
        ViewUtil.recyclerView(mRecyclerView);
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_chat_history;
    }

}
