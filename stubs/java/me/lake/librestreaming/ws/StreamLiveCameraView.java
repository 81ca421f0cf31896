// Stand-in for librestreaming (me.lake.librestreaming), which no registry serves. The camera is a
// device: this plain view shows no picture. startRecord/stopRecord time the take with SystemClock,
// and stopRecord makes an mp4 clip as long as the take (at least 0.1 s; a test picture with a
// tone) with Debian's ffmpeg in Movies/WSLive and returns its path. Flash and camera side are kept
// as state.
package me.lake.librestreaming.ws;

import android.content.Context;
import android.os.Environment;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import java.io.File;
import java.io.InputStream;
import java.util.Locale;

public class StreamLiveCameraView extends FrameLayout {
    private StreamAVOption mAVOption;
    private boolean mRecording;
    private long mRecordStart;
    private boolean mFlashOn;
    private boolean mFrontCamera;

    public StreamLiveCameraView(Context context) {
        super(context);
    }

    public StreamLiveCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StreamLiveCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init(Context context, StreamAVOption avOption) {
        mAVOption = avOption;
    }

    public boolean isRecord() {
        return mRecording;
    }

    public void startRecord() {
        mRecording = true;
        mRecordStart = SystemClock.elapsedRealtime();
    }

    /** 结束录制，返回视频文件路径；生成失败时为 null */
    public String stopRecord() {
        if (!mRecording) {
            return null;
        }
        mRecording = false;
        double seconds = Math.max(SystemClock.elapsedRealtime() - mRecordStart, 100) / 1000.0;
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "WSLive");
        dir.mkdirs();
        File out = new File(dir, System.currentTimeMillis() + ".mp4");
        String d = String.format(Locale.US, "%.3f", seconds);
        try {
            Process p = new ProcessBuilder("ffmpeg", "-y", "-v", "error",
                    "-f", "lavfi", "-i", "testsrc=size=180x320:rate=15:d=" + d,
                    "-f", "lavfi", "-i", "sine=frequency=440:sample_rate=44100:d=" + d,
                    "-shortest", "-pix_fmt", "yuv420p", out.getPath())
                    .redirectErrorStream(true).start();
            p.getOutputStream().close();
            InputStream in = p.getInputStream();
            while (in.read() != -1) {
                // 只有出错时 ffmpeg 才输出
            }
            if (p.waitFor() != 0 || !out.exists()) {
                return null;
            }
        } catch (Exception e) {
            Log.e("StreamLiveCameraView", "record failed", e);
            return null;
        }
        return out.getPath();
    }

    public void toggleFlashLight() {
        mFlashOn = !mFlashOn;
    }

    public void swapCamera() {
        mFrontCamera = !mFrontCamera;
    }

    public boolean isFlashLightOn() {
        return mFlashOn;
    }

    public boolean isFrontCamera() {
        return mFrontCamera;
    }

    public void destroy() {
        mRecording = false;
    }
}
