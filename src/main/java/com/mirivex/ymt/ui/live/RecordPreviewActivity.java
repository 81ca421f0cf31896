package com.mirivex.ymt.ui.live;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dueeeke.videoplayer.player.VideoView;
import com.mirivex.ymt.R;
import com.mirivex.ymt.ui.BaseActivity;
import com.mirivex.ymt.ui.tiktok.TikTokController;
import com.mirivex.ymt.util.StatusBarUtil;
import com.socks.library.KLog;

import java.io.File;

public class RecordPreviewActivity extends BaseActivity {

    /**
     * Set by RecordPreviewActivity_ViewBinding; onCreate uses it right after super.onCreate, so
     * the binding must already have run by then.
     */
    VideoView mVideoView;

    private TikTokController mTikTokController;

    /**
     * Holds the rewritten URI once startPlay runs, and next forwards that rewritten value.
     */
    String path;


    @Override
    protected int getLayout() {
        return R.layout.activity_record_preview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        path = getIntent().getStringExtra("path");
        mVideoView.setLooping(true);
        mTikTokController = new TikTokController(this);
        mVideoView.setVideoController(mTikTokController);

        startPlay();
    }

    private void startPlay() {
        File file = new File(path);
        if (file.exists()) {
            path = Uri.parse("file://" + file.getAbsolutePath()).toString();
        }
        // Releases any earlier playback before the new URL is set.
        mVideoView.release();
        mVideoView.setUrl(path);
        KLog.d("path====>" + path);
        mVideoView.start();
    }


    public void restart() {
        // 101 tells the caller that the user chose to record again.
        setResult(101);
        finish();
    }

    public void next() {
        Intent intent = new Intent(mContext, RecordPlayActivity.class);
        intent.putExtra("path", path);
        // The duration passed in by the caller is forwarded; 3000 is used when the extra is
        // absent.
        intent.putExtra("vTime", getIntent().getFloatExtra("vTime", 3000));
        startActivityForResult(intent, 10);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVideoView.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVideoView.release();
    }

    @Override
    public void onBackPressed() {
        // The player handles back first, and the activity's default back runs only when the player
        // did not consume it.
        if (!mVideoView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key always finishes with 101, whatever state the player is in.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(101);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 104 and 103 from RecordPlayActivity are relayed unchanged; any other code leaves
        // this screen open.
        if (resultCode == 104) {
            setResult(104);
            finish();
        } else if (resultCode == 103) {
            setResult(103);
            finish();
        }
    }
}
