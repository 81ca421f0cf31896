/*
 * Video controller that builds a single full-width SeekBar in code and places it along the top
 * edge. Every progress change is forwarded, with its fromUser flag, to an optional
 * OnProgressListener. When no listener is set, changes are dropped.
 */
package com.mirivex.ymt.ui.weight.controller;

import android.content.Context;
import android.view.Gravity;
import android.widget.SeekBar;

import com.dueeeke.videoplayer.controller.BaseVideoController;

/**
 * 带一根进度条的播放控制层：拖动进度条时把位置交给 OnProgressListener
 */
public class SeekBarController extends BaseVideoController {
    private OnProgressListener mOnProgressListener;

    public SeekBarController(Context context) {
        super(context);
        SeekBar seekBar = new SeekBar(context);
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Changes made in code are forwarded too, so use fromUser to tell a drag apart
                // from a setProgress call.
                if (mOnProgressListener != null) {
                    mOnProgressListener.onProgress(seekBar, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    public void setOnProgressListener(OnProgressListener onProgressListener) {
        mOnProgressListener = onProgressListener;
    }

    public interface OnProgressListener {
        void onProgress(SeekBar seekBar, int progress, boolean fromUser);
    }
}
