/*
 * Maps each video address to a file in the app cache's video-cache folder, named by the MD5 of the
 * address's UTF-8 bytes, and empties that folder on request.
 */
package com.mirivex.ymt.util.cache;

import android.content.Context;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * 视频缓存目录：每个地址一个文件，文件名是地址的 MD5。
 * 下载中的内容先写到 .download 文件，读完整个视频后才改成正式文件名。
 */
public class ProxyVideoCacheManager {

    public static File getCacheDir(Context context) {
        return new File(context.getCacheDir(), "video-cache");
    }

    /** 地址对应的缓存文件（存在即是完整的视频） */
    public static File getCacheFile(Context context, String url) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            // The sign argument 1 keeps the digest positive and %032x pads with leading zeros, so
            // every name is exactly 32 hex digits.
            return new File(getCacheDir(context), String.format("%032x", new BigInteger(1, md5)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 删除所有缓存文件
     */
    public static boolean clearAllCache(Context context) {
        boolean ok = true;
        File[] files = getCacheDir(context).listFiles();
        if (files != null) {
            for (File f : files) {
                // Once one delete fails, ok stays false; a missing folder makes listFiles return
                // null and the result true.
                ok &= f.delete();
            }
        }
        return ok;
    }
}
