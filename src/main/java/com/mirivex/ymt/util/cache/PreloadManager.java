/*
 * Downloads the start of each listed video on one background thread and keeps a file only when the
 * whole video fits within the limit. The single instance per application context keeps a map from
 * URL to task. Add, remove, pause and resume edit that map under the instance lock, and a task's
 * cancel flag stops its download loop between reads. Scroll code calls pausePreload while moving
 * and resumePreload once stopped. getPlayUrl cancels the URL's task and returns the cached file
 * when one exists.
 */
package com.mirivex.ymt.util.cache;

import android.content.Context;

import com.mirivex.ymt.net.NetRequestManager;
import com.socks.library.KLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 视频预加载：列表里的每个视频先下载开头 PRELOAD_LENGTH 字节到缓存目录。
 * 视频在这个长度内结束的，就整个存成缓存文件，播放时 getPlayUrl 直接给出这个文件；
 * 否则丢掉已下的部分，播放时仍用网络地址。
 */
public class PreloadManager {

    /** 每个视频预加载的字节数 */
    public static final int PRELOAD_LENGTH = 512 * 1024;

    private static PreloadManager sPreloadManager;

    private final Context mContext;
    /**
     * A single thread means downloads run one after another in submit order.
     */
    private final ExecutorService mExecutorService = Executors.newSingleThreadExecutor();
    /** 地址 -> 预加载任务 */
    private final LinkedHashMap<String, PreloadTask> mPreloadTasks = new LinkedHashMap<>();
    /** 滑动时暂停，新加的任务先不开始 */
    private boolean mIsStartPreload = true;

    private PreloadManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized PreloadManager getInstance(Context context) {
        if (sPreloadManager == null || sPreloadManager.mContext != context.getApplicationContext()) {
            sPreloadManager = new PreloadManager(context);
        }
        return sPreloadManager;
    }

    /**
     * 加入一个预加载任务；不在滑动时立即开始
     *
     * @param position 在列表中的位置
     */
    public synchronized void addPreloadTask(String url, int position) {
        // Skipped when a complete cache file already exists for this URL.
        if (url == null || isPreloaded(url)) return;
        PreloadTask task = new PreloadTask(url, position);
        // Adding the same URL again replaces its task and cancels the old one, whose queued or
        // running work then stops.
        PreloadTask old = mPreloadTasks.put(url, task);
        if (old != null) old.cancel();
        // During a scroll, the task stays in the map unstarted until resumePreload reaches it.
        if (mIsStartPreload) task.start();
    }

    public synchronized void removePreloadTask(String url) {
        PreloadTask task = mPreloadTasks.remove(url);
        if (task != null) task.cancel();
    }

    public synchronized void removeAllPreloadTask() {
        for (PreloadTask task : mPreloadTasks.values()) {
            task.cancel();
        }
        mPreloadTasks.clear();
    }

    /**
     * 滑动中：暂停滑动方向上（含当前）的任务，把网络让给正在播放的视频
     */
    public synchronized void pausePreload(int position, boolean isReverseScroll) {
        mIsStartPreload = false;
        for (PreloadTask task : mPreloadTasks.values()) {
            // A forward scroll cancels tasks at or before position, and a reverse scroll cancels
            // tasks at or after it. For example, a forward scroll at position 5 cancels tasks 0 to
            // 5 and leaves 6 onward running.
            if (isReverseScroll ? task.mPosition >= position : task.mPosition <= position) {
                task.cancel();
            }
        }
    }

    /**
     * 停下后：继续滑动方向上当前之后的任务
     */
    public synchronized void resumePreload(int position, boolean isReverseScroll) {
        mIsStartPreload = true;
        // Only tasks on the far side of position restart. A forward scroll at 5 starts 6 and
        // later, while 0 to 5 stay cancelled.
        for (PreloadTask task : new ArrayList<>(mPreloadTasks.values())) {
            if (isReverseScroll ? task.mPosition < position : task.mPosition > position) {
                if (!isPreloaded(task.mUrl)) task.start();
            }
        }
    }

    /**
     * 播放地址：已完整缓存的给出缓存文件，否则原地址。这个地址的预加载随之停止。
     */
    public synchronized String getPlayUrl(String url) {
        PreloadTask task = mPreloadTasks.get(url);
        // Cancelling stops a download that would compete with playback. The task stays in the map,
        // so a later resumePreload can start it again.
        if (task != null) task.cancel();
        File file = ProxyVideoCacheManager.getCacheFile(mContext, url);
        // A partial download never counts, because only a complete file is ever renamed to this
        // path.
        return file.exists() ? file.getAbsolutePath() : url;
    }

    private boolean isPreloaded(String url) {
        return ProxyVideoCacheManager.getCacheFile(mContext, url).exists();
    }

    private class PreloadTask implements Runnable {
        final String mUrl;
        final int mPosition;
        private Future<?> mFuture;
        private volatile boolean mCanceled;

        PreloadTask(String url, int position) {
            mUrl = url;
            mPosition = position;
        }

        void start() {
            // 已取消但还在收尾的任务不算在跑：重新排一次
            if (!mCanceled && mFuture != null && !mFuture.isDone()) return;
            mCanceled = false;
            mFuture = mExecutorService.submit(this);
        }

        void cancel() {
            mCanceled = true;
        }

        @Override
        public void run() {
            // Checked first because cancel can arrive while the task waits behind others on the
            // single thread.
            if (mCanceled || isPreloaded(mUrl)) return;
            File file = ProxyVideoCacheManager.getCacheFile(mContext, mUrl);
            // Bytes go to a side file so that the cache path only ever holds a complete video.
            File part = new File(file.getPath() + ".download");
            // Creates the cache folder if needed before the side file is opened.
            file.getParentFile().mkdirs();
            HttpURLConnection conn = null;
            boolean whole = false;
            try {
                conn = (HttpURLConnection) new URL(NetRequestManager.rewrite(mUrl)).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buf = new byte[8192];
                    int total = 0;
                    int n = 0;
                    // The check total <= PRELOAD_LENGTH allows one more read at the limit. A video
                    // of exactly 524288 bytes reaches -1 and is kept, while one that passes the
                    // limit stops with bytes unread. Cancellation is noticed between reads.
                    while (!mCanceled && total <= PRELOAD_LENGTH && (n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        total += n;
                    }
                    // n starts at 0 and is -1 only when the stream ended. Stopping at the limit,
                    // or cancelling before or during the reads, leaves whole false.
                    whole = n == -1;
                }
                // If the rename fails, nothing is cached and the part file is removed in finally.
                if (whole && part.renameTo(file)) {
                    KLog.d("preloaded " + mPosition + " " + mUrl);
                }
            } catch (Exception e) {
                KLog.d("preload failed " + mUrl + " " + e);
            } finally {
                if (conn != null) conn.disconnect();
                // After a successful rename the .download path no longer exists; in every other
                // case this discards the partial bytes.
                part.delete();
            }
        }
    }
}
