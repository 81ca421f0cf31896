/*
 * A video-player control overlay. It inflates a layout with a thumbnail, a play button and a
 * loading spinner, then shows or hides them as the player's play state changes. A tap toggles
 * playback through the ControlWrapper handed in by attach, so attach must be called before the
 * first tap. onTouchEvent treats a down and up within the touch slop as a tap and calls
 * performClick, which runs the click listener set in each constructor.
 */
package com.mirivex.ymt.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.util.L;
import com.mirivex.ymt.R;

public class TikTokView extends FrameLayout implements IControlComponent {

    private ImageView thumb;
    private ImageView mPlayBtn;
    private ProgressBar play_loading;
    private ControlWrapper mControlWrapper;
    /**
     * System touch slop in pixels; movement below it on both axes still counts as a tap.
     */
    private int mScaledTouchSlop;
    private int mStartX;
    private int mStartY;

    public TikTokView(Context context) {
        super(context);
        // The layout is attached to this view, so findViewById below finds its children.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_new_tiktok_controller, this, true);
        thumb = findViewById(R.id.iv_thumb);
        play_loading = findViewById(R.id.play_loading);
        mPlayBtn = findViewById(R.id.play_btn);

        //点击的时候
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mControlWrapper is only set by attach, so this relies on attach having run
                // first.
                mControlWrapper.togglePlay();
            }
        });

        mScaledTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public TikTokView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_new_tiktok_controller, this, true);
        thumb = findViewById(R.id.iv_thumb);
        play_loading = findViewById(R.id.play_loading);
        mPlayBtn = findViewById(R.id.play_btn);

        //点击的时候
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mControlWrapper.togglePlay();
            }
        });

        mScaledTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public TikTokView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_new_tiktok_controller, this, true);
        thumb = findViewById(R.id.iv_thumb);
        play_loading = findViewById(R.id.play_loading);
        mPlayBtn = findViewById(R.id.play_btn);

        //点击的时候
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mControlWrapper.togglePlay();
            }
        });

        mScaledTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // getAction is not masked, so secondary-pointer events carry index bits and match neither
        // case.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = (int) event.getX();
                mStartY = (int) event.getY();
                // Returning true on down is what makes the view receive the rest of the gesture,
                // including the up event.
                return true;
            case MotionEvent.ACTION_UP:
                int endX = (int) event.getX();
                int endY = (int) event.getY();
                // With slop 8, down at (100, 200) and up at (105, 203) move 5 and 3, so it is a
                // tap; moving 8 or more on either axis is not.
                if (Math.abs(endX - mStartX) < mScaledTouchSlop && Math.abs(endY - mStartY) < mScaledTouchSlop) {
                    performClick();
                }
                break;
        }
        // Up and every other action report unhandled.
        return false;
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    /**
     * States not listed are ignored. Idle shows the thumbnail and spinner but leaves the play
     * button as it was; playing hides all three; paused shows only the play button.
     */
    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            case VideoView.STATE_ERROR:
                // hashCode distinguishes which instance logged when several overlays exist.
                L.e("STATE_ERROR " + hashCode());
                Toast.makeText(getContext(), R.string.dkplayer_error_message, Toast.LENGTH_SHORT).show();
                break;
            case VideoView.STATE_IDLE:
                L.e("STATE_IDLE " + hashCode());
                thumb.setVisibility(View.VISIBLE);
                play_loading.setVisibility(VISIBLE);
                break;
            case VideoView.STATE_PLAYING:
                L.e("STATE_PLAYING " + hashCode());
                thumb.setVisibility(View.GONE);
                mPlayBtn.setVisibility(GONE);
                play_loading.setVisibility(GONE);
                break;
            case VideoView.STATE_PAUSED:
                L.e("STATE_PAUSED " + hashCode());
                thumb.setVisibility(View.GONE);
                mPlayBtn.setVisibility(VISIBLE);
                play_loading.setVisibility(GONE);
                break;
            case VideoView.STATE_PREPARED:
                L.e("STATE_PREPARED " + hashCode());
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }
}
