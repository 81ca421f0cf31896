package com.mirivex.ymt.net;

/**
 * 上传进度
 */
public interface ProgressListener {
    void onProgress(long current, long total, boolean done);
}
