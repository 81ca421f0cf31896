/*
 * Shows a paged list of background-music tracks from the server, plays a tapped track (downloading
 * it to a local folder first if it isn't there yet) and hands the last played track back to the
 * caller. refresh asks for page 1 and replaces the list; reaching the bottom of the outer
 * NestedScrollView calls loadMore for the next page. Both paths end in setData, which advances
 * mNextRequestPage and sets canLoadMore. One MediaPlayer is created lazily by play, follows
 * onPause and onResume, and is released in onDestroy. bgm and mBGMPath hold the selection that
 * "选择" returns with result code 106.
 */
package com.mirivex.ymt.ui.live;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mirivex.ymt.R;
import com.mirivex.ymt.adapter.BGMMoreAdapter;
import com.mirivex.ymt.constants.AppConstants;
import com.mirivex.ymt.fake.FakeData;
import com.mirivex.ymt.info.BgmItem;
import com.mirivex.ymt.net.DownloadUtil;
import com.mirivex.ymt.net.IHandleBase;
import com.mirivex.ymt.net.ResponseBase;
import com.mirivex.ymt.ui.BaseActivity;
import com.mirivex.ymt.ui.weight.TranslucentActionBar;
import com.mirivex.ymt.util.JSONUtil;
import com.mirivex.ymt.util.StatusBarUtil;
import com.mirivex.ymt.util.ViewUtil;
import com.socks.library.KLog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BGMListActivity extends BaseActivity {

    /**
     * The view fields below are assigned by BGMListActivity_ViewBinding, and onCreate uses them
     * right after super.onCreate, so they must already be bound by then.
     */
    BGMMoreAdapter mAdapter;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    NestedScrollView scrollView;
    TranslucentActionBar lay_actionbar;
    /**
     * Sent as "current" in the next request. refresh resets it to 1 and setData adds one per
     * accepted response, so after the first page it is 2.
     */
    private int mNextRequestPage = 1;
    private final static int PAGE_SIZE = 10;
    MediaPlayer mediaPlayer;
    private int positionID;
    /**
     * Starts as an empty item so the "选择" handler can call getId and getTitle without a null
     * check; it is replaced only after play succeeds.
     */
    private BgmItem bgm=new BgmItem();
    /**
     * Stays null until a track has played; the refresh listener uses that to decide whether "选择"
     * is clickable.
     */
    private String mBGMPath;
    /**
     * Gates the scroll-to-bottom trigger. It is cleared when a page returns fewer than PAGE_SIZE
     * items and set again by a full page.
     */
    boolean canLoadMore=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setRootViewFitsSystemWindows(mActivity, false);
        lay_actionbar.setLeft(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });
        lay_actionbar.setTitle("在线音乐");
        lay_actionbar.setRight("选择", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.putExtra("mBGMPath",mBGMPath);
                intent.putExtra("mp3Id",bgm.getId());
                intent.putExtra("title",bgm.getTitle());
                // The caller gets result code 106 with the file path, the track id and the title
                // of the last successfully played track.
                setResult(106,intent);
                finish();
            }

        });
        // "选择" stays disabled until a track plays.
        lay_actionbar.setRightClickable(false);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // 判断是否处于底部，因为是相对外面容器，因此不能用RecyclerView的方式
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    Log.e("=====", "滑倒底部");
                    if(canLoadMore){loadMore();}
                }
            }
        });
        // initNews must run first because it creates mAdapter, which the refresh listener and
        // setData both use. The spinner shown next is turned off in refresh's response handler.
        initNews();
        initRefreshLayout();
        mSwipeRefreshLayout.setRefreshing(true);
        refresh();
    }

    private void initRefreshLayout() {
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is cleared, but bgm and mBGMPath keep the previous selection, which
                // "选择" can still return once a track has played.
                lay_actionbar.setRightClickable(mBGMPath != null);
                mAdapter.clearList();
                refresh();
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_bgm;
    }

    /**
     * Plays a local file from the start. reset() lets the one player be reused for every tap. On
     * IOException the trace is printed, "选择" keeps its state and false is returned, so the
     * caller keeps the previous selection.
     */
    private boolean play(String path) {

        try {
            if(mediaPlayer == null){
                initMediaPlayer();
            }
            // setDataSource is only accepted in the idle state, so reset returns a player that has
            // already played to that state. prepare is synchronous and blocks until the file is
            // ready.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.start();
            lay_actionbar.setRightClickable(true);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private void initMediaPlayer(){
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        // Both channels play at half volume, and each track plays once.
        mediaPlayer.setVolume(0.5f, 0.5f);
        mediaPlayer.setLooping(false);
    }

    private void refresh() {
        mNextRequestPage = 1;

        final JSONObject param = new JSONObject();
        JSONUtil.putObject(param, "current", mNextRequestPage);
        JSONUtil.putObject(param, "pageSize", PAGE_SIZE);
        requestSilent("https://api.example/article-gate/article/video/mp3List", param, new IHandleBase() {
            @Override
            public void handleResponse(ResponseBase response) {
                ViewUtil.cancelLoading();
                // The response data holds a "records" array. Each entry becomes a BgmItem, and
                // setData(true, ...) replaces the whole list with the resulting items.
                final JSONObject json = JSONUtil.getJsonObject(response.getData());
                JSONArray data = JSONUtil.getJsonArray(json, "records");
                List<BgmItem> items = new ArrayList<>();
                for (int i = 0; i < data.length(); i++) {
                    BgmItem bgmItem = FakeData.getBgmItem(JSONUtil.getJsonObject(data, i));
                    items.add(bgmItem);
                }
                setData(true, items);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Asks for mNextRequestPage. If that is still 1, the response replaces the list instead of
     * appending to it. A response whose page is no longer the next one (the same page asked
     * twice while the first request was pending) is dropped.
     */
    private void loadMore() {

        // The page is captured now so that the response can be matched against mNextRequestPage
        // when it arrives.
        final int page = mNextRequestPage;
        final JSONObject param = new JSONObject();
        JSONUtil.putObject(param, "current", mNextRequestPage);
        JSONUtil.putObject(param, "pageSize", PAGE_SIZE);
        requestSilent("https://api.example/article-gate/article/video/mp3List", param, new IHandleBase() {
            @Override
            public void handleResponse(ResponseBase response) {
                ViewUtil.cancelLoading();
                // Drops duplicates. For example, two bottom hits both ask for page 2; the first
                // response raises mNextRequestPage to 3, so the second sees 2 != 3 and returns.
                if (page != mNextRequestPage) {
                    return;
                }
                final JSONObject json = JSONUtil.getJsonObject(response.getData());
                JSONArray data = JSONUtil.getJsonArray(json, "records");
                List<BgmItem> items = new ArrayList<>();
                for (int i = 0; i < data.length(); i++) {
                    BgmItem bgmItem = FakeData.getBgmItem(JSONUtil.getJsonObject(data, i));
                    items.add(bgmItem);
                }
                boolean isRefresh = false;
                // Past the guard, this holds only when the request was for page 1 itself, so those
                // items replace the list instead of being appended.
                if (mNextRequestPage == 1) {
                    isRefresh = true;
                }
                setData(isRefresh, items);
            }
        });
    }

    private void setData(boolean isRefresh, List<BgmItem> data) {
        // The page advances even when the response is empty or null.
        mNextRequestPage++;
        final int size = data == null ? 0 : data.size();
        // A short page ends paging. With 7 items, canLoadMore becomes false; with 10, more is
        // expected. When the last page holds exactly 10 items, one more request returns 0 items
        // and ends it. Null data counts as 0.
        if (size < PAGE_SIZE) {
            mAdapter.loadMoreEnd(isRefresh);
            canLoadMore=false;
        } else {
            canLoadMore=true;
            mAdapter.loadMoreComplete();
        }

        if (isRefresh) {
            mAdapter.setNewData(data);
        } else {
            // An empty page leaves the list untouched when appending.
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
    }


    private void initNews() {

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BGMMoreAdapter(R.layout.item_bgm_more);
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
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // A tap plays the file named after the track title if it is already in
                // RECORD_BGM_PATH. Otherwise it downloads the file with a progress dialog and
                // plays it on success.
                final BgmItem item = (BgmItem) adapter.getItem(position);
                positionID=position;
                KLog.d(item.toString());
                final String fileSaveDir = AppConstants.RECORD_BGM_PATH;
                // The file name comes only from the title, so two tracks with the same title share
                // one file.
                final String fileName = item.getTitle()+".mp3";
                final File file = new File(fileSaveDir);
                if (!file.exists()) {
                    file.mkdirs();
                }

                File bgmFile = new File(fileSaveDir + File.separator +fileName);
                // Rejects titles whose path, once resolved, falls outside the folder, such as one
                // containing "../". The tap then shows the failure toast.
                if (!isInsideDir(file, bgmFile)) {
                    Toast.makeText(mContext,  "下载失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (bgmFile.exists()){
                    {
                        KLog.d(item.toString());
                        // The adapter is marked as playing before play runs, so the mark stays
                        // even if play fails. bgm and mBGMPath change only on success.
                        mAdapter.setPlayingId(item.getId());
                        if (!play(fileSaveDir + File.separator +fileName)) {
                            return;
                        }
                        bgm=item;
                        mBGMPath=fileSaveDir + File.separator +fileName;
                    }
                }else {

                    final ProgressDialog dialog = new ProgressDialog(mContext);
                    dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    dialog.setCanceledOnTouchOutside(false);
                    // The back key can dismiss the dialog, but a touch outside it cannot.
                    dialog.setCancelable(true);
                    dialog.setTitle("正在下载中");
                    dialog.setMessage("请稍后...");
                    dialog.setProgress(0);
                    dialog.setMax(100);
                    dialog.show();

                    DownloadUtil.get().download(mContext,item.getUrl(), "bgm/",fileName, new DownloadUtil.OnDownloadListener() {
                        @Override
                        public void onDownloadSuccess() {
                            // Playback and dialog work are posted to the UI thread. Success plays
                            // from the same fileSaveDir path that was checked above, unless the
                            // screen has been destroyed meanwhile.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (isDestroyed()) {
                                        return;
                                    }
                                    dialog.dismiss();
                                    KLog.d(item.toString());
                                    mAdapter.setPlayingId(item.getId());
                                    if (!play(fileSaveDir + File.separator +fileName)) {
                                        return;
                                    }
                                    bgm=item;
                                    mBGMPath=fileSaveDir + File.separator +fileName;
                                    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                        return;
                                    }

                                    KLog.w("路径2：" + new File(Environment.getExternalStorageDirectory().getPath() + "/download/" + fileName));

                                    try {
                                        KLog.w("打开");
                                    } catch (Exception e) {
                                        KLog.w("无打开方式");
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onDownloading(final int progress) {
                            // Progress fills a bar whose maximum was set to 100 above.
                            dialog.setProgress(progress);
                        }

                        @Override
                        public void onDownloadFailed() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (isDestroyed()) {
                                        return;
                                    }
                                    Toast.makeText(mContext,  "下载失败", Toast.LENGTH_SHORT).show();
                                    dialog.dismiss();
                                }
                            });
                        }
                    });
                }
            }
        });

        ViewUtil.recyclerView(mRecyclerView);
    }

    /**
     * Compares canonical paths, which resolve ".." and links. The trailing separator stops a
     * sibling folder from passing: "/x/bgm2/a.mp3" does not start with "/x/bgm/". Any IOException
     * counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Pausing here and starting in onResume ties playback to the screen being visible. The
        // player is null until the first tap, so nothing plays on the first resume.
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }
    @Override
    protected void onDestroy() {
        // The player is stopped, released and dropped, so a later onResume or play cannot use it.
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
