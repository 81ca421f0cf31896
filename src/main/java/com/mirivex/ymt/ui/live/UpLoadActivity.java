/*
 * Uploads one recorded video to the server together with the chosen music id, showing the
 * percentage sent. A button click builds a File from the path extra, shows a loading view, and
 * posts the file through HttpUtil with a progress listener and a response handler. Success closes
 * the loading view and the page with result 103. Failure closes the loading view and restores the
 * label.
 */
package com.mirivex.ymt.ui.live;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mirivex.ymt.R;
import com.mirivex.ymt.constants.AppConstants;
import com.mirivex.ymt.net.HttpUtil;
import com.mirivex.ymt.net.IHandleUploadBase;
import com.mirivex.ymt.net.ProgressListener;
import com.mirivex.ymt.net.ResponseBase;
import com.mirivex.ymt.ui.BaseActivity;
import com.mirivex.ymt.util.ToastUtil;
import com.mirivex.ymt.util.ViewUtil;

import java.io.File;
import java.util.Collections;

/**
 * 上传作品：把视频（extra path，可能是 file:// 地址）连同配乐 id（extra mp3Id，0 为原声）传到
 * uploadVideo。成功后返回 103，录制的各页随之关闭。
 */
public class UpLoadActivity extends BaseActivity {
    private TextView tv_progress;

    @Override
    protected int getLayout() {
        return R.layout.activity_upload;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_progress = findViewById(R.id.tv_upload_progress);
        findViewById(R.id.btn_upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload();
            }
        });
    }

    private void upload() {
        File file = new File(Uri.parse(getIntent().getStringExtra("path")).getPath());
        ViewUtil.showLoading(mContext);
        // mp3Id is sent as a string form field, "0" when the extra is absent.
        HttpUtil.postFileImgs(AppConstants.Url_business_video_uploadVideo,
                Collections.singletonMap("mp3Id", String.valueOf(getIntent().getIntExtra("mp3Id", 0))),
                new ProgressListener() {
                    @Override
                    public void onProgress(final long current, final long total, boolean done) {
                        // The label is set through runOnUiThread so the view is only touched on
                        // the main thread, whatever thread reports the progress.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Multiplying before dividing keeps the long arithmetic from
                                // truncating to 0: 512000 of 2048000 bytes gives 51200000 /
                                // 2048000 = 25%.
                                tv_progress.setText("上传中 " + current * 100 / total + "%");
                            }
                        });
                    }
                }, new IHandleUploadBase() {
                    @Override
                    public void onResponse(ResponseBase response) {
                        ViewUtil.cancelLoading();
                        ToastUtil.show(mContext, "上传成功");
                        // The result is set before finish() so the caller receives 103 rather than
                        // a cancel.
                        setResult(103);
                        finish();
                    }

                    @Override
                    public void onFailure() {
                        ViewUtil.cancelLoading();
                        tv_progress.setText("上传作品");
                    }
                }, Collections.singletonList(file));
    }
}
