/*
 * Downloads one image URL on a new background thread into a timestamped .jpg under the public
 * Pictures/ymt folder, then asks the media scanner to index it. A success or failure toast is then
 * posted to the main thread. Any exception, including a response other than 200, deletes the
 * partial file and shows the failure message.
 */
package com.mirivex.ymt.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.mirivex.ymt.net.NetRequestManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网页里的图片下载到相册目录（Pictures/ymt），保存后提示用户
 */
public class DonwloadSaveImg {
    public static void donwloadImg(final Context context, final String url) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ymt");
                // The file always ends in .jpg whatever the server sends. The millisecond
                // timestamp keeps the names apart unless two downloads start in the same
                // millisecond.
                File file = new File(dir, "ymt_" + System.currentTimeMillis() + ".jpg");
                String msg;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(NetRequestManager.rewrite(url)).openConnection();
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new java.io.IOException("HTTP " + conn.getResponseCode());
                    }
                    // The folder is created only after a 200 response.
                    dir.mkdirs();
                    try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                        }
                    }
                    // 通知相册有新图片
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                    msg = "图片已保存到 " + file.getParent();
                } catch (Exception e) {
                    file.delete();
                    msg = "图片保存失败";
                }
                final String text = msg;
                // The toast must be shown on the main thread, so the message is posted through the
                // main-looper Handler.
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(context, text);
                    }
                });
            }
        }).start();
    }
}
