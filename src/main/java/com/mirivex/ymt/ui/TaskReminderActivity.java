/*
 * Lists the user's push notifications ten at a time and opens the matching screen when one is
 * tapped. onCreate sets up the adapter and pull-to-refresh, shows the spinner, requests page 1 and
 * clears the stored and launcher badge counts. refresh always asks for page 1 and replaces the
 * list. loadMore runs when the scroll view reaches its bottom while canLoadMore is set; it asks
 * for mNextRequestPage and appends the result. Both pass their results to setData, which advances
 * mNextRequestPage and judges from the page size whether more pages can exist.
 */
package com.mirivex.ymt.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mirivex.ymt.R;
import com.mirivex.ymt.adapter.PushAdapter;
import com.mirivex.ymt.constants.AppConstants;
import com.mirivex.ymt.info.PushItem;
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

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>任务提醒
 */
public class TaskReminderActivity extends BaseActivity {

    private static final int PAGE_SIZE = 10;
    @BindView(R.id.rv_news)
    RecyclerView mRecyclerView;
    @BindView(R.id.lay_actionbar)
    TranslucentActionBar lay_actionbar;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    /**
     * This is the page the next loadMore asks for. refresh resets it to 1, and setData adds one
     * after every response it applies, so it is 2 once the first page has been shown.
     */
    private int mNextRequestPage = 1;
    PushAdapter mAdapter;
    /**
     * setData clears this when a page comes back short and sets it again after a full one; the
     * scroll listener checks it before calling loadMore.
     */
    boolean canLoadMore = true;

    @Override
    protected int getLayout() {
        return R.layout.activity_task_reminder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setRootViewFitsSystemWindows(mActivity, false);
        lay_actionbar.setTitle("任务提醒");
        lay_actionbar.setLeft(v -> finish());
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The bottom is reached when scrollY equals the content height minus the viewport
                // height. For example, with content 2400 px high and a viewport of 1800 px,
                // loading starts at scrollY 600. An exact match is needed, so a scroll position
                // that jumps past that value does not trigger it.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    Log.e("=====", "任务提醒");
                    if (canLoadMore)
                        loadMore();
                }
            }
        });
        // The adapter must exist before refresh, because the response handler calls setData and
        // mAdapter.
        initNews();
        initRefreshLayout();
        mSwipeRefreshLayout.setRefreshing(true);
        refresh();
        // Opening the list counts as reading it, so the stored badge count goes to 0 and the
        // launcher icon badge is removed as well.
        PreferenceCenter.getInstance().saveBadgeCount(mContext, 0);

        ShortcutBadger.removeCount(mContext);//清除应用icon角标
    }

    @Override
    protected void onResume() {
        super.onResume();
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
        // Resetting before the request means that a loadMore answering later sees a different page
        // number and drops its result.
        mNextRequestPage = 1;
        JSONObject jo = new JSONObject();

        JSONUtil.putObject(jo, "page", mNextRequestPage);
        // The server filters the list by receiver, using the member id stored in preferences.
        JSONUtil.putObject(jo, "receiver", PreferenceCenter.getInstance().loadMemberId(mContext));
        JSONUtil.putObject(jo, "pageSize", PAGE_SIZE);
        requestSilent(AppConstants.Url_getAppPushList, jo, new IHandleBase() {
            @Override
            public void handleResponse(ResponseBase baseBean) {
                ViewUtil.cancelLoading();

                JSONObject data = JSONUtil.getJsonObject(baseBean.getData());

                KLog.json(data.toString());
                // Each record maps msgTitle, msgContent, timei, type and id. loadMore parses the same
                // fields, so both must change together.
                JSONArray jas = JSONUtil.getJsonArray(data, "records");
                // The records become PushItem objects in server order; an empty records array
                // gives an empty list, which setData treats as the last page.
                List<PushItem> cats = new ArrayList<>();
                for (int i = 0; i < jas.length(); i++) {
                    JSONObject jo = JSONUtil.getJsonObject(jas, i);
                    PushItem temp = new PushItem();
                    temp.setMsgTitle(JSONUtil.getString(jo, "msgTitle"));
                    temp.setMsgContent(JSONUtil.getString(jo, "msgContent"));
                    temp.setTimei(JSONUtil.getString(jo, "timei"));
                    temp.setType(JSONUtil.getInt(jo, "type"));
                    temp.setId(JSONUtil.getInt(jo, "id"));

                    cats.add(temp);
                    KLog.d(jo.toString());
                }
                // true makes setData replace the adapter's contents rather than append to them.
                setData(true, cats);
                // Load-more is switched back on, and the spinner stops whether a pull or onCreate
                // started it.
                mAdapter.setEnableLoadMore(true);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

    }

    /**
     * Requests mNextRequestPage and appends the result. The response is dropped if the page has
     * moved on meanwhile (another load of it or a refresh answered first).
     */
    private void loadMore() {
        // The page is captured at request time and compared when the answer arrives.
        final int page = mNextRequestPage;
        JSONObject jo = new JSONObject();
        JSONUtil.putObject(jo, "page", mNextRequestPage);
        JSONUtil.putObject(jo, "receiver", PreferenceCenter.getInstance().loadMemberId(mContext));
        JSONUtil.putObject(jo, "pageSize", PAGE_SIZE);
        requestSilent(AppConstants.Url_getAppPushList, jo, new IHandleBase() {
            @Override
            public void handleResponse(ResponseBase baseBean) {
                ViewUtil.cancelLoading();
                if (page != mNextRequestPage) {
                    return;
                }
                JSONObject data = JSONUtil.getJsonObject(baseBean.getData());
                KLog.json(data.toString());
                JSONArray jas = JSONUtil.getJsonArray(data, "records");
                List<PushItem> cats = new ArrayList<>();
                for (int i = 0; i < jas.length(); i++) {
                    JSONObject jo = JSONUtil.getJsonObject(jas, i);
                    PushItem temp = new PushItem();
                    temp.setMsgTitle(JSONUtil.getString(jo, "msgTitle"));
                    temp.setMsgContent(JSONUtil.getString(jo, "msgContent"));
                    temp.setTimei(JSONUtil.getString(jo, "timei"));
                    temp.setType(JSONUtil.getInt(jo, "type"));
                    temp.setId(JSONUtil.getInt(jo, "id"));

                    cats.add(temp);
                    KLog.d(jo.toString());
                }
                // If this request asked for page 1, the result replaces the list instead of being
                // appended.
                boolean isRefresh = mNextRequestPage == 1;
                setData(isRefresh, cats);
            }
        });
    }

    private void setData(boolean isRefresh, List<PushItem> data) {
        // The counter goes up before the size check, so an empty page still moves it on by one.
        mNextRequestPage++;

        // A null list counts as zero records.
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            mAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }

        // Fewer than PAGE_SIZE records marks the last page: 7 records ends paging and stops
        // scroll-triggered loads, while exactly 10 keeps paging open. With 20 records in all, page
        // 3 is still requested and comes back empty.
        if (size < PAGE_SIZE) {
            mAdapter.loadMoreEnd(isRefresh);
            canLoadMore = false;
        } else {
            canLoadMore = true;
            mAdapter.loadMoreComplete();
        }
    }


    private void initNews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The item layout is passed in; PushAdapter renders each PushItem with it.
        mAdapter = new PushAdapter(R.layout.item_push);

        mAdapter.openLoadAnimation(4);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PushItem item = (PushItem) adapter.getItem(position);
                // The int type becomes text so the switch compares strings: type 31 becomes "31".
                String type = "" + item.getType();
                KLog.d("type === " + type);
                // 按推送类型跳转到对应页面
                switch (type) {
                    case "34":
                        IntentControl.jPushControl(mActivity, "/M020101/01", false);
                        break;
                    // Types 31, 32 and 33 open the same path with the same arguments "3" and "1";
                    // 23 and 24 share "3" and "0", and 21 and 22 share "3" and "2".
                    case "32":
                        IntentControl.jPushControl(mActivity, "/M020101/01", "3", "1");
                        break;
                    case "31":
                        IntentControl.jPushControl(mActivity, "/M020101/01", "3", "1");
                        break;
                    case "33":
                        IntentControl.jPushControl(mActivity, "/M020101/01", "3", "1");
                        break;
                    case "24":
                        IntentControl.jPushControl(mActivity, "/M020101/01", "3", "0");
                        break;
                    case "23":
                        IntentControl.jPushControl(mActivity, "/M020101/01", "3", "0");
                        break;
                    case "22":
                        IntentControl.jPushControl(mActivity, "/M020101/01", "3", "2");
                        break;
                    case "21":
                        IntentControl.jPushControl(mActivity, "/M020101/01", "3", "2");
                        break;
                    case "10":
                        // Type 10 alone uses jAuthControl, with "4", "4" and true.
                        IntentControl.jAuthControl(mActivity, "/M020101/01", "4", "4", true);
                        break;
                    // Types 9, 8 and 0 all lead to the same path with false.
                    case "9":
                    case "8":
                        IntentControl.jPushControl(mActivity, "/M020104/02", false);
                        break;
                    case "7":
                        IntentControl.jPushControl(mActivity, "/M010201/05", false);
                        break;
                    case "6":
                        IntentControl.jPushControl(mActivity, "/M010201/03", false);
                        break;
                    case "5":
                        // Type 5 opens the chat package's MainActivity, not this app's, with
                        // NEW_TASK and CLEAR_TOP.
                        Intent gotoIm = new Intent(mActivity, jiguang.chat.activity.MainActivity.class);
                        gotoIm.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(gotoIm);
                        break;
                    case "1":// 消息ID
                        // Only type 1 passes the item's id, converted to a string, as an argument.
                        IntentControl.jPushControl(mActivity, "/M010102/02", item.getId() + "", false);
                        break;
                    case "0":
                        IntentControl.jPushControl(mActivity, "/M020104/02", false);
                        break;
                    // A tap on type 300 does nothing.
                    case "300":
                        break;
                    default:
                        // Any type not listed above returns to this app's MainActivity with the
                        // same flags as the chat case.
                        Intent gotoMain = new Intent(mActivity, MainActivity.class);
                        gotoMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(gotoMain);
                        break;
                }
            }
        });
        ViewUtil.recyclerView(mRecyclerView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are only logged; this screen takes no action on them.
        KLog.d(requestCode + "返回 " + resultCode);
    }
}
