/*
 * Shows a splash image and then opens MainActivity and finishes, after a countdown of one-second
 * ticks driven by a Handler on the main thread. onCreate loads the image with Glide and posts the
 * first tick. onPause and onResume stop and restart the ticking while time keeps its value, and
 * onDestroy empties the queue. A result for request code 10 skips the rest of the countdown.
 */
package com.mirivex.ymt.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import butterknife.BindView;

import com.mirivex.ymt.R;
import com.mirivex.ymt.application.GlideApp;
import com.mirivex.ymt.util.StatusBarUtil;

public class StartLoadingActivity extends BaseActivity {

    @BindView(R.id.iv_welcome)
    ImageView mImgLogo;
    /**
     * This is the number of ticks left before goHome. Each handled message subtracts one, so 3
     * gives roughly three seconds (3, 2, 1, 0).
     */
    private int time = 3;

    /**
     * The no-argument Handler uses the looper of the thread that builds the activity, which is the
     * main thread, so goHome runs there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            time--;
            if (time == 0) {
                goHome();
                handler.removeMessages(0);
            }
            handler.sendEmptyMessageDelayed(0, 1000);
        }
    };

    @Override
    protected int getLayout() {
        return R.layout.aty_start_loading;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        GlideApp.with(mContext).load(R.drawable.index).into(mImgLogo);
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    protected void onPause() {
        // Drops the pending tick. time is not reset, so onResume resumes the count: paused at 2,
        // two more ticks are needed.
        handler.removeMessages(0);
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The first resume follows onCreate's tick, which is still pending.
        if (!handler.hasMessages(0)) {
            handler.sendEmptyMessageDelayed(0, 1000);
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Clears every pending tick so that none fires after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * finish takes the splash off the back stack, so Back from MainActivity does not come back to
     * it.
     */
    public void goHome() {
        startActivity(new Intent(StartLoadingActivity.this, MainActivity.class));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10) {
            goHome();
        }
    }
}
