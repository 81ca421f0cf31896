/*
 * Drives the recording screen: flash toggle, camera swap, cancel, and a progress ring that both
 * starts and stops recording. The first tap on the ring starts the camera recording and the ring
 * timer. A later tap stops recording only when at least 3000 ms have passed, and the ring reaching
 * its 30000 ms maximum stops it on its own. Either stop hands the file path to recordPreview,
 * which reads the file and opens RecordPreviewResumeActivity with the path and the recorded
 * length. reset prepares the timer display for another take.
 */
package com.mirivex.ymt.ui.live;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mirivex.ymt.R;
import com.mirivex.ymt.ui.weight.RecordProgressView;
import com.mirivex.ymt.util.ViewUtil;
import com.socks.library.KLog;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;

import me.lake.librestreaming.ws.StreamLiveCameraView;

public class RecordUI implements View.OnClickListener {
    /**
     * The activity is used for view lookups, toasts and starting the preview screen for a result.
     */
    private RecordActivity activity;
    private ImageView imgFlashLight, imgSwapCamera;
    private StreamLiveCameraView liveCameraView;
    private TextView tvCancel;
    private RecordProgressView circle;
    private TextView tv_time;
    private ImageView iv_play;

    public RecordUI(RecordActivity activity, StreamLiveCameraView liveCameraView) {
        this.activity = activity;
        this.liveCameraView = liveCameraView;
        // init looks up views at once, so RecordUI must be created after the activity's layout is
        // set, or the lookups return null.
        init();
    }

    private void init() {
        imgFlashLight = activity.findViewById(R.id.iv_flashLight);
        imgFlashLight.setOnClickListener(this);
        imgSwapCamera = activity.findViewById(R.id.iv_swapCamera);
        imgSwapCamera.setOnClickListener(this);
        tvCancel = activity.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);
        circle = activity.findViewById(R.id.circle);
        // The ring's values are in milliseconds, so recording stops on its own at 30000; the ring
        // takes 30 s to fill.
        circle.setDurationsecondscurrent(0.0f);
        circle.setDurationSecondsMax(30000);
        circle.setTotalSeconds(30);
        tv_time = activity.findViewById(R.id.tv_time);
        // DateFormat turns the float progress into a Date through its long value, so it is read as
        // milliseconds: 5000 shows "05:00".
        final SimpleDateFormat formatter = new SimpleDateFormat("ss:SS");
        iv_play = activity.findViewById(R.id.iv_play);
        circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera view's own recording flag decides whether a tap stops or starts a
                // take.
                if (liveCameraView.isRecord()) {
                    // A take shorter than 3000 ms only shows a toast; recording carries on and the
                    // ring keeps running.
                    if (circle.getDurationsecondscurrent() < 3000) {
                        Toast.makeText(activity, "视频录制不得小于3秒", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String MP4Path = liveCameraView.stopRecord();
                    // The ring is paused before recordPreview reads its current value as the take
                    // length.
                    circle.pause();
                    recordPreview(MP4Path);
                } else {
                    // Recording starts before the ring so the timer never runs ahead of the
                    // recording.
                    liveCameraView.startRecord();
                    iv_play.setImageResource(R.drawable.shape_record_end);
                    circle.start(new RecordProgressView.OnProgressListener() {
                        @Override
                        public void onProgressListener(float progress) {
                            tv_time.setText(formatter.format(progress));
                        }

                        @Override
                        public void onProgressEnd(float time) {
                            String MP4Path = liveCameraView.stopRecord();
                            recordPreview(MP4Path);
                        }
                    });
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_flashLight:
                liveCameraView.toggleFlashLight();
                break;
            case R.id.iv_swapCamera:
                liveCameraView.swapCamera();
                break;
            case R.id.tv_cancel:
                activity.finish();
                break;
            default:
                break;
        }
    }

    private void recordPreview(String path) {
        // Puts the button icon back to its start state whether or not the preview later opens.
        iv_play.setImageResource(R.drawable.shape_record_start);
        KLog.d("视频已成功保存至系统根目录的 Movies/WSLive文件夹中" + path);
        ViewUtil.showLoading(activity);
        try {
            // Only when external storage is mounted is the file read and the preview opened;
            // otherwise nothing is launched.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                FileInputStream fis = new FileInputStream(path);
                int size = 0;
                byte[] buffer = new byte[1024];
                try {
                    // Reads the whole file in 1024-byte chunks without keeping any of it; a
                    // missing file throws FileNotFoundException and the preview is skipped.
                    while ((size = fis.read(buffer)) > 0) {
                        KLog.d("AAAAAAAAAAAAAA");
                    }
                } finally {
                    // The finally block closes the stream even when a read throws.
                    fis.close();
                }
                //打开预览界面
                Intent intent = new Intent(activity, RecordPreviewResumeActivity.class);
                intent.putExtra("path", path);
                // vTime is the ring's elapsed milliseconds as a float, and RecordPreviewActivity
                // forwards it to the next screen.
                intent.putExtra("vTime", circle.getDurationsecondscurrent());
                // Request code 10 sends the preview's result back to the activity.
                activity.startActivityForResult(intent, 10);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Placed after the try and catch, so the loading view is dismissed both after a launch and
        // after a caught IOException.
        ViewUtil.cancelLoading();
    }

    /**
     * Clears the timer text and the ring position only; the play icon was already reset in
     * recordPreview.
     */
    public void reset() {
        tv_time.setText("00:00");
        circle.setDurationsecondscurrent(0);
    }
}
