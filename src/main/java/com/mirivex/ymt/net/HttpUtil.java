package com.mirivex.ymt.net;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * 多文件上传（multipart，字段名 files，可另带表单字段），在主线程回调
 */
public class HttpUtil {

    public static void postFileImgs(String url, ProgressListener listener, IHandleUploadBase callback, File... files) {
        postFileImgs(url, listener, callback, Arrays.asList(files));
    }

    public static void postFileImgs(String url, final ProgressListener listener, final IHandleUploadBase callback, List<File> files) {
        postFileImgs(url, Collections.<String, String>emptyMap(), listener, callback, files);
    }

    public static void postFileImgs(String url, Map<String, String> fields, final ProgressListener listener, final IHandleUploadBase callback, List<File> files) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> field : fields.entrySet()) {
            body.addFormDataPart(field.getKey(), field.getValue());
        }
        boolean hasFile = false;
        for (File file : files) {
            if (file == null) {
                continue; // 可选的图片没有选（如认证的两种许可证只需其一）
            }
            body.addFormDataPart("files", file.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file));
            hasFile = true;
        }
        if (!hasFile) {
            // 没有文件时也要发出去：multipart 至少要有一段
            body.addFormDataPart("files", "");
        }
        final RequestBody multipart = body.build();
        RequestBody counted = new RequestBody() {
            @Override
            public MediaType contentType() {
                return multipart.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return multipart.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                final long total = contentLength();
                BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                    long written;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        written += byteCount;
                        listener.onProgress(written, total, written == total);
                    }
                });
                multipart.writeTo(counting);
                counting.flush();
            }
        };
        NetRequestManager.CLIENT.newCall(NetRequestManager.post(url, counted, true)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failure(callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final ResponseBase base = new ResponseBase(response.body().string());
                if (!response.isSuccessful()) {
                    failure(callback);
                    return;
                }
                NetRequestManager.MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(base);
                    }
                });
            }
        });
    }

    private static void failure(final IHandleUploadBase callback) {
        NetRequestManager.fail("上传失败");
        NetRequestManager.MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure();
            }
        });
    }
}
