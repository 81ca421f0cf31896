// Stand-in for the heyhou TidalPatAdjustSeekBar (com.heyhou.social.record.weight), which no
// registry serves: a volume seek bar (a SeekBar) that reports touch down, progress and touch up.
package com.heyhou.social.record.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class TidalPatAdjustSeekBar extends SeekBar {

    public TidalPatAdjustSeekBar(Context context) {
        super(context);
    }

    public TidalPatAdjustSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TidalPatAdjustSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnAdjustSeekBarScrollListener(final OnAdjustSeekBarScrollListener listener) {
        setOnSeekBarChangeListener(listener == null ? null : new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onProgress(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onEventDown();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onEventUp(seekBar.getProgress());
            }
        });
    }

    public interface OnAdjustSeekBarScrollListener {
        void onEventDown();

        void onEventUp(int progress);

        void onProgress(int progress);
    }
}
