/*
 * Loops a chosen video and passes it to RecordPlayActivity with its length capped at 30000 ms.
 * onCreate reads the "path" extra and starts looped playback with a TikTokController. Cancel
 * finishes without setting a result, while the back key finishes with 101. Result codes 103 and
 * 104 from the next screen are relayed up and close this one. The player follows the activity
 * lifecycle through pause, resume and release.
 */
package com.mirivex.ymt.ui.live;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.player.VideoView;
import com.mirivex.ymt.R;
import com.mirivex.ymt.ui.BaseActivity;
import com.mirivex.ymt.ui.tiktok.TikTokController;
import com.mirivex.ymt.util.StatusBarUtil;

public class RecordVideoCutActivity extends BaseActivity {

    VideoView mVideoView;

    private TikTokController mTikTokController;

    String path;


    @Override
    protected int getLayout() {
        return R.layout.activity_record_cut;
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
        //激活视频播放器。
        ViewParent parent = mVideoView.getParent();
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).removeView(mVideoView);
        }
        mVideoView.setUrl(path);
        mVideoView.start();
    }

    public void restart() {
        // No result is set, so the caller receives RESULT_CANCELED, unlike the back key's 101.
        finish();
    }

    public void next() {
        Intent intent = new Intent(mContext, RecordPlayActivity.class);
        intent.putExtra("path", path);
        // The player's duration is capped at 30000: 45000 is sent as 30000, and 12000 is sent
        // unchanged.
        intent.putExtra("vTime", mVideoView.getDuration() > 30000F ? 30000F : mVideoView.getDuration());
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 101 is returned here, which differs from restart leaving the result at
            // RESULT_CANCELED.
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
        // Codes 104 and 103 are relayed up and close this screen; any other code leaves it open.
        if (resultCode == 104) {
            setResult(104);
            finish();
        } else if (resultCode == 103) {
            setResult(103);
            finish();
        }
    }
}
