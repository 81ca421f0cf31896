package com.mirivex.ymt.net;

import android.content.Context;

import com.mirivex.ymt.constants.AppConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件下载：保存到 AppConstants.PIC_FILE 下的 dir 目录（"bgm/" 即 RECORD_BGM_PATH），在后台线程回调
 */
public class DownloadUtil {
    private static final DownloadUtil INSTANCE = new DownloadUtil();

    public static DownloadUtil get() {
        return INSTANCE;
    }

    public void download(Context context, String url, String dir, final String fileName, final OnDownloadListener listener) {
        final File folder = new File(AppConstants.PIC_FILE, dir);
        Request request = new Request.Builder().url(NetRequestManager.rewrite(url)).build();
        NetRequestManager.CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    listener.onDownloadFailed();
                    return;
                }
                File file = new File(folder, fileName);
                byte[] buf = new byte[8192];
                long total = response.body().contentLength();
                long sum = 0;
                folder.mkdirs();
                try (InputStream is = response.body().byteStream();
                     OutputStream os = new FileOutputStream(file)) {
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        os.write(buf, 0, len);
                        sum += len;
                        listener.onDownloading(total > 0 ? (int) (sum * 100 / total) : 0);
                    }
                } catch (IOException e) {
                    file.delete();
                    listener.onDownloadFailed();
                    return;
                }
                listener.onDownloadSuccess();
            }
        });
    }

    public interface OnDownloadListener {
        void onDownloadSuccess();

        void onDownloading(int progress);

        void onDownloadFailed();
    }
}
