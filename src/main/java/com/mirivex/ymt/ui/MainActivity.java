/*
 * Home screen that, on creation, checks for an app update, loads a banner carousel, a horizontally
 * scrolling list of orders and a paged news list, and on every resume prompts again if
 * notifications are disabled. News paging is split between refresh(), run at start and by
 * pull-to-refresh, and loadMore(), run when the scroll view hits its bottom. Both hand their items
 * to setData(), which advances mNextRequestPage and sets canLoadMore depending on whether a full
 * page arrived. View fields and the three tile clicks are assigned by MainActivity_ViewBinding.
 * onClick opens web pages, asks for runtime permissions, or launches a WeChat mini program once
 * the user is logged in.
 */
package com.mirivex.ymt.ui;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mirivex.ymt.R;
import com.mirivex.ymt.adapter.NewsAdapter;
import com.mirivex.ymt.adapter.TodayAdapter;
import com.mirivex.ymt.constants.AppConstants;
import com.mirivex.ymt.info.NewsItem;
import com.mirivex.ymt.info.TodayItem;
import com.mirivex.ymt.net.IHandleBase;
import com.mirivex.ymt.net.ResponseBase;
import com.mirivex.ymt.ui.weight.AutoPollRecyclerView;
import com.mirivex.ymt.ui.weight.TranslucentActionBar;
import com.mirivex.ymt.util.GlideImageLoader;
import com.mirivex.ymt.util.JSONUtil;
import com.mirivex.ymt.util.PreferenceCenter;
import com.mirivex.ymt.util.StatusBarUtil;
import com.mirivex.ymt.util.ViewUtil;
import com.socks.library.KLog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vondear.rxtool.RxDeviceTool;
import com.vondear.rxui.view.dialog.RxDialogSure;
import com.vondear.rxui.view.dialog.RxDialogSureCancel;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import model.UpdateConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import update.UpdateAppUtils;

public class MainActivity extends BaseActivity {

    /**
     * Sent as pageSize with every news request; setData treats any reply shorter than this as the
     * last page.
     */
    private static final int PAGE_SIZE = 10;
    Banner banner;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    TranslucentActionBar lay_actionbar;
    NestedScrollView scrollView;
    RxDialogSure rxDialogSure;
    RxDialogSureCancel dialogSureCancel;

    /**
     * 1-based page for the next news request. refresh() resets it to 1 and setData() increments it
     * for each accepted reply, so after the first page arrives it reads 2. loadMore() compares
     * against it to drop stale replies.
     */
    private int mNextRequestPage = 1;
    /**
     * Gate for scroll-to-bottom loading. It starts true, turns false once a short page arrives,
     * and turns true again only after a later full page, such as from a refresh.
     */
    boolean canLoadMore=true;
    /**
     * Created in initNews, which onCreate runs before refresh(), so setData always finds it set.
     */
    NewsAdapter mAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setRootViewFitsSystemWindows(mActivity, false);

        //版本更新检查
        JSONObject param = new JSONObject();
        // Sends the platform and the current version name; only the reply's updateFlag decides
        // whether an update starts.
        JSONUtil.putObject(param, "os", "android");
        JSONUtil.putObject(param, "softVersion", RxDeviceTool.getAppVersionName(mContext));
        request("https://app.example/article-gate/no-auth/system/versionUpdate", param, new IHandleBase() {
            @Override
            public void handleResponse(ResponseBase response) {
                ViewUtil.cancelLoading();
                JSONObject jsonObject = JSONUtil.getJsonObject(response.getData());
                int flag = JSONUtil.getInt(jsonObject, "updateFlag");
                // Only the value 1 starts an update; any other value leaves the screen unchanged.
                if (flag == 1) {
                    // Closes the notification-permission prompt first so it is not left open
                    // alongside the update.
                    if (rxDialogSure != null)
                        rxDialogSure.cancel();

                    UpdateConfig config = new UpdateConfig();
                    config.setNotifyImgRes(R.mipmap.ic_launcher);

                    // The APK address and the text shown to the user both come straight from the
                    // reply fields updateLocation and updateRemark.
                    UpdateAppUtils.getInstance()
                            .apkUrl(JSONUtil.getString(jsonObject, "updateLocation"))
                            .updateTitle("版本更新")
                            .updateContent(JSONUtil.getString(jsonObject, "updateRemark"))
                            .updateConfig(config)
                            .update();
                }
            }
        });

        //滚动监听实现透明效果
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Action bar alpha follows the scroll: scrollY divided by the bar height, so 60 px
                // scrolled over a 120 px bar gives 0.5 and one bar height gives 1. At the very top
                // the bar is hidden rather than left at alpha 0.
                if (scrollY > 0) {
                    float p = (float) scrollY / lay_actionbar.getMeasuredHeight();
                    lay_actionbar.setAlpha(p);
                    lay_actionbar.setVisibility(View.VISIBLE);
                } else {
                    lay_actionbar.setVisibility(View.GONE);
                }

                // Bottom means the offset equals the content height minus the viewport height,
                // e.g. 2000 − 800 = 1200. Several events at that offset can each call loadMore;
                // the page check in loadMore discards the extra replies.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    //滑到底部
                    Log.e("=====", "滑倒底部");
                    if(canLoadMore)
                        loadMore();
                }
            }
        });

        // Each init sends its own request and replies may arrive in any order. initNews must come
        // before refresh() because setData uses mAdapter.
        initBanner();
        initToday();
        initNews();
        initRefreshLayout();

        //刷新
        mSwipeRefreshLayout.setRefreshing(true);
        // The spinner set just above is turned off by refresh()'s reply.
        refresh();
    }

    @Override
    protected void onResume() {
        super.onResume();

        //跳转通知设置
        checkNotifySetting();
    }

    /**
     * Prompts only when notifications are off and no earlier prompt is still showing, so repeated
     * resumes do not stack dialogs. The confirm button opens the app's notification settings on
     * Lollipop and later, or the app details page on KitKat; on older versions it only closes the
     * dialog.
     */
    private void checkNotifySetting() {
        boolean isOpened = NotificationManagerCompat.from(this).areNotificationsEnabled();
        if (!isOpened && (rxDialogSure == null || !rxDialogSure.isShowing())) {
            rxDialogSure = new RxDialogSure(mContext);
            rxDialogSure.setTitle("提示");
            rxDialogSure.setContent("请在应用管理中开启“通知”权限！");
            rxDialogSure.getSureView().setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rxDialogSure.cancel();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        //5.0以上SDK
                        Intent intent = new Intent();
                        // These extras identify this app to the notification settings screen by
                        // package name and uid.
                        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                        intent.putExtra("app_package", getPackageName());
                        intent.putExtra("app_uid", getApplicationInfo().uid);
                        startActivity(intent);
                    } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                        //4.4版本SDK
                        Intent intent = new Intent();
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.addCategory("android.intent.category.DEFAULT");
                        // The package: URI selects this app's details page.
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                    }
                }
            });
            rxDialogSure.show();
        } else {
            // This branch runs both when notifications are on and when a prompt is already
            // showing.
            KLog.d("通知权限已经被打开\n手机型号:" + Build.MODEL + "\nSDK版本:" + Build.VERSION.SDK
                    + "\n系统版本:" + Build.VERSION.RELEASE + "\n软件包名:" + getPackageName());
        }
    }

    /**
     * Asks for 3 banner entries of type 0 and starts the carousel only inside the callback, once
     * the image list is filled; banner taps do nothing.
     */
    private void initBanner() {
        //轮播图片
        List<String> pics = new ArrayList<>();
        List<String> tits = new ArrayList<>();
        JSONObject param = new JSONObject();
        JSONUtil.putObject(param, "number", 3);
        JSONUtil.putObject(param, "type", 0);
        requestSilent("https://app.example/article-gate/no-auth/article/banners", param, new IHandleBase() {
            @Override
            public void handleResponse(ResponseBase response) {
                JSONArray array = JSONUtil.getJsonArray(response.getData());
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = JSONUtil.getJsonObject(array, i);
                    pics.add(JSONUtil.getString(jsonObject, "url") + JSONUtil.getString(jsonObject, "picpath"));
                    tits.add(JSONUtil.getString(jsonObject, "title"));
                }

                banner.setImages(pics)
                            .setBannerStyle(1)
                            .setIndicatorGravity(6)
                            .setImageLoader(new GlideImageLoader())
                            .setOnBannerListener(new OnBannerListener() {
                                @Override
                                public void OnBannerClick(int position) {

                                }
                            })
                            .start();

            }
        });
    }

    /**
     * Pull-to-refresh always reloads page 1 through refresh().
     */
    private void initRefreshLayout() {
        //设置刷新进度的颜色
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    /**
     * Fetches page 1 and replaces the whole list, then stops the spinner. A pending loadMore
     * request is not cancelled. Resetting the counter means its reply is kept only if its page
     * still matches the counter when it arrives.
     */
    private void refresh() {
        mNextRequestPage = 1;

        JSONObject param = new JSONObject();
        JSONUtil.putObject(param, "current", mNextRequestPage);
        JSONUtil.putObject(param, "newsType", 3);
        JSONUtil.putObject(param, "pageSize", PAGE_SIZE);
        requestSilent("https://app.example/article-gate/no-auth/article/news/list", param, new IHandleBase() {
            @Override
            public void handleResponse(ResponseBase response) {
                ViewUtil.cancelLoading();
                JSONObject jsonObject=JSONUtil.getJsonObject(response.getData());
                JSONArray array = JSONUtil.getJsonArray(jsonObject,"records");
                List<NewsItem> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject j=JSONUtil.getJsonObject(array,i);
                    NewsItem item = new NewsItem();
                    item.setId(JSONUtil.getString(j, "id"));
                    item.setTitle(JSONUtil.getString(j, "title"));
                    // picUrl may hold several paths separated by ';'; only the first is used,
                    // prefixed with URL_IMG. For example, "a.jpg;b.jpg" becomes URL_IMG + "a.jpg".
                    item.setUrl(AppConstants.URL_IMG+JSONUtil.getString(j, "picUrl").split(";")[0]);
                    item.setContent(JSONUtil.getString(j, "description"));
                    list.add(item);
                    KLog.d(item.toString());
                }

                // true makes setData replace the list instead of appending, and setData also
                // advances the counter to 2.
                setData(true, list);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Fetches the order list with an empty parameter object and builds a horizontal list in the
     * callback. Each card uses supFactory as its title, purNum as its content and supEnt as its
     * bottom line.
     */
    private void initToday() {
        JSONObject param = new JSONObject();
        requestSilent("https://app.example/article-gate/no-auth/business/order/newSuccessOrders", param, new IHandleBase() {
            @Override
            public void handleResponse(ResponseBase response) {
                JSONArray array = JSONUtil.getJsonArray(response.getData());
                List<TodayItem> list=new ArrayList<>();
                for (int i=0;i<array.length();i++){
                    JSONObject jsonObject=JSONUtil.getJsonObject(array,i);
                    TodayItem item=new TodayItem();
                    item.setTitle(JSONUtil.getString(jsonObject,"supFactory"));
                    item.setContent(JSONUtil.getString(jsonObject,"purNum"));
                    item.setBottom(JSONUtil.getString(jsonObject,"supEnt"));
                    list.add(item);
                }

                //今日订单
                AutoPollRecyclerView myRv=findViewById(R.id.rv_today);
                // A new adapter and layout manager are built on every reply, replacing whatever
                // the list showed before.
                TodayAdapter mAdapter=new TodayAdapter(R.layout.item_today,list);
                LinearLayoutManager g=new LinearLayoutManager(MainActivity.this);
                g.setOrientation(LinearLayoutManager.HORIZONTAL);
                myRv.setLayoutManager(g);
                myRv.setAdapter(mAdapter);
                ViewUtil.recyclerView(myRv);
            }
        });
    }

    /**
     * Requests the page held in mNextRequestPage and appends it. The page is captured in a local
     * so the reply can be matched against the counter when it arrives.
     */
    private void loadMore() {
        final int page = mNextRequestPage;
        JSONObject param = new JSONObject();
        JSONUtil.putObject(param, "current", mNextRequestPage);
        JSONUtil.putObject(param, "newsType", 3);
        JSONUtil.putObject(param, "pageSize", PAGE_SIZE);
        requestSilent("https://app.example/article-gate/no-auth/article/news/list", param, new IHandleBase() {
            @Override
            public void handleResponse(ResponseBase response) {
                ViewUtil.cancelLoading();
                //这一页已由先到的加载或刷新取代
                if (page != mNextRequestPage) {
                    return;
                }
                JSONObject jsonObject=JSONUtil.getJsonObject(response.getData());
                JSONArray array = JSONUtil.getJsonArray(jsonObject,"records");
                List<NewsItem> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject j=JSONUtil.getJsonObject(array,i);
                    NewsItem item = new NewsItem();
                    item.setId(JSONUtil.getString(j, "id"));
                    item.setTitle(JSONUtil.getString(j, "title"));
                    item.setUrl(AppConstants.URL_IMG+JSONUtil.getString(j, "picUrl").split(";")[0]);
                    item.setContent(JSONUtil.getString(j, "description"));
                    list.add(item);
                    KLog.d(item.toString());
                }

                // Normally false, because page 1 has already gone through setData. It is true only
                // if the counter is still 1, for example when the bottom is reached before
                // refresh()'s reply, and then this reply replaces the list.
                boolean isRefresh = mNextRequestPage == 1;
                setData(isRefresh, list);
            }
        });
    }

    /**
     * Advances the page counter for every reply it receives, even an empty one, then decides
     * whether loading may continue: with PAGE_SIZE 10, 10 items keeps it open and 7 items ends it.
     * A null list counts as 0 items. On refresh the list is handed to setNewData as is; on
     * load-more, an empty list adds nothing.
     */
    private void setData(boolean isRefresh, List<NewsItem> data) {
        mNextRequestPage++;
        final int size = data == null ? 0 : data.size();
        if (size < PAGE_SIZE) {
            //第一页如果不够一页就不显示没有更多数据布局
            mAdapter.loadMoreEnd(isRefresh);
            canLoadMore=false;
        } else {
            canLoadMore=true;
            mAdapter.loadMoreComplete();
        }

        if (isRefresh) {
            mAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
    }

    /**
     * The adapter's own load-more listener only logs; paging is actually driven by the scroll
     * view's bottom check. Tapping an item opens its web page by id.
     */
    private void initNews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new NewsAdapter(R.layout.item_news);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                KLog.d("adapter load");
            }
        });
        mAdapter.openLoadAnimation(4);
        mRecyclerView.setAdapter(mAdapter);

        //item点击
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter holds only NewsItem objects, which setData supplies, so the cast
                // holds.
                NewsItem item = (NewsItem) adapter.getItem(position);
                KLog.d(item.getId());
                IntentControl.webControl(mActivity, "/M010102/02", item.getId());
            }
        });

        ViewUtil.recyclerView(mRecyclerView);
    }

    /**
     * Handles the three tiles wired by MainActivity_ViewBinding. constrain_0 opens the news list
     * page, constrain_1 opens a page after four runtime permissions, and constrain_2 needs a login
     * before it launches a mini program.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.constrain_0:
                //新闻更多
                IntentControl.webControl(mActivity, "/M010102/01");
                break;

            case R.id.constrain_1:
                // RxPermissions emits one combined result for all four permissions, so a single
                // denial is enough to show the dialog instead of opening the page.
                new RxPermissions(MainActivity.this)
                        .request("android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE")
                        .subscribe(granted -> {
                            if (granted) {
                                // 申请的权限全部允许
                                IntentControl.webControl(mActivity, "/M020101/01");
                            } else {
                                // 只要有一个权限被拒绝，就会执行
                                RxDialogSure rxDialogSure = new RxDialogSure(mContext);
                                rxDialogSure.setTitle("提示");
                                rxDialogSure.setContent("请同意相应应用权限");
                                rxDialogSure.getSureView().setOnClickListener(new android.view.View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        rxDialogSure.cancel();
                                    }
                                });
                                rxDialogSure.show();
                            }
                        });
                break;

            case R.id.constrain_2:
                //登录后打开小程序
                if (TextUtils.isEmpty(PreferenceCenter.getInstance().loadUserData(this))) {
                    Intent intent = new Intent();
                    intent.setClass(this, LoginActivity.class);
                    startActivityForResult(intent, 10);
                } else {
                    JSONObject param = new JSONObject();
                    // Integer.parseInt throws NumberFormatException if the stored member id is
                    // empty or not numeric.
                    JSONUtil.putObject(param, "memberId", Integer.parseInt(PreferenceCenter.getInstance().loadMemberId(mContext)));
                    // The reply supplies sign, type and timestamp. These are appended, together
                    // with the member id, to the mini program path.
                    request(AppConstants.Url_getPreWechatParams, param, new IHandleBase() {
                        @Override
                        public void handleResponse(ResponseBase response) {
                            ViewUtil.cancelLoading();
                            JSONObject jsonObject = JSONUtil.getJsonObject(response.getData());
                            IWXAPI api;
                            api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
                            // Values are appended without URL encoding; memberId 42, sign s, type
                            // 1, timestamp t gives
                            // pages/index/index/index?memberId=42&sign=s&type=1&timestamp=t.
                            req.path = "pages/index/index/index?memberId=" + PreferenceCenter.getInstance().loadMemberId(mContext) + "&sign=" + JSONUtil.getString(jsonObject, "sign") + "&type=" + JSONUtil.getString(jsonObject, "type") + "&timestamp=" + JSONUtil.getString(jsonObject, "timestamp");
                            //可选打开 开发版，体验版和正式版
                            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                            api.sendReq(req);
                        }
                    });
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reopens login when the result code is 62 and no user data is stored yet, so leaving with
        // that code without logging in lands back on the login screen.
        if(resultCode==62&&TextUtils.isEmpty(PreferenceCenter.getInstance().loadUserData(mActivity))){
            Intent intent=new Intent();
            intent.putExtra("jsonControl","");
            intent.setClass(mContext,LoginActivity.class);
            startActivityForResult(intent,10);
        }
    }
}
