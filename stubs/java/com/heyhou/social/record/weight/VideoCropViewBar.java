// Stand-in for the heyhou VideoCropViewBar (com.heyhou.social.record.weight), which no registry
// serves: a bar over the clip's length (setFinalMaxTime, ms) with a selected range, at first the
// whole clip. A touch takes the nearer end of the range and drags it; the listener hears the new
// start (touchChange) and the range as start and length (rangeChange). No frames are drawn, only
// the range. A clip (a path or a file:// address) that is not there is reported through makeDataFail.
package com.heyhou.social.record.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;

public class VideoCropViewBar extends View {
    private VideoCropViewBarListener mListener;
    private String mVideoPath;
    private long mMaxTime;
    private long mStart;
    private long mEnd;
    private boolean mDragStart;
    private final Paint mPaint = new Paint();

    public VideoCropViewBar(Context context) {
        super(context);
    }

    public VideoCropViewBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoCropViewBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVideoCropViewBarListener(VideoCropViewBarListener listener) {
        mListener = listener;
    }

    public void setVideoPath(String videoPath) {
        mVideoPath = videoPath;
        if ((videoPath == null || !new File(videoPath.replaceFirst("^file://", "")).exists()) && mListener != null) {
            mListener.makeDataFail("video not found: " + videoPath);
        }
    }

    public void setFinalMaxTime(int maxTime) {
        mMaxTime = Math.max(maxTime, 0);
        mStart = 0;
        mEnd = mMaxTime;
        invalidate();
        if (mListener != null) {
            mListener.rangeChange(mStart, mEnd - mStart);
        }
    }

    public void releaseData() {
        mVideoPath = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mMaxTime <= 0 || getWidth() <= 0 || mListener == null) {
            return false;
        }
        long time = Math.max(0, Math.min(mMaxTime, (long) (event.getX() * mMaxTime / getWidth())));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDragStart = Math.abs(time - mStart) <= Math.abs(time - mEnd);
                mListener.touchDown();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragStart) {
                    mStart = Math.min(time, mEnd);
                    mListener.touchChange(mStart);
                } else {
                    mEnd = Math.max(time, mStart);
                }
                mListener.rangeChange(mStart, mEnd - mStart);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mListener.touchUp();
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setColor(Color.DKGRAY);
        canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
        if (mMaxTime > 0) {
            mPaint.setColor(Color.YELLOW);
            canvas.drawRect(mStart * getWidth() / (float) mMaxTime, 0, mEnd * getWidth() / (float) mMaxTime, getHeight(), mPaint);
        }
    }

    public interface VideoCropViewBarListener {
        void touchDown();

        void touchUp();

        void touchChange(long currentTime);

        void rangeChange(long startTime, long currentTime);

        void makeDataFail(String desc);
    }
}
