/*
 * Draws a progress ring with the percentage in its centre. The ring is sized to the smaller of
 * width and height and is redrawn whenever setProgress changes the value.
 */
package com.mirivex.ymt.ui.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 合成、剪裁时的圆形进度（0-100），圈中写百分比
 */
public class CircleProgressView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRectF = new RectF();
    private int mProgress;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStrokeWidth(8);
        mPaint.setTextSize(28);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(int progress) {
        // The value is clamped to 0..100, so 150 becomes 100 and -5 becomes 0.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = Math.min(getWidth(), getHeight());
        // The 8px inset equals the stroke width, which keeps the ring inside the square.
        mRectF.set(8, 8, size - 8, size - 8);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(0x33ffffff);
        canvas.drawArc(mRectF, 0, 360, false, mPaint);
        mPaint.setColor(0xfff44336);
        // The arc starts at 12 o'clock; a progress of 25 gives a 90-degree sweep clockwise.
        canvas.drawArc(mRectF, -90, mProgress * 360 / 100f, false, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);
        // The +10 offset moves the 28px text baseline down so the digits sit near the vertical
        // centre.
        canvas.drawText(mProgress + "%", size / 2f, size / 2f + 10, mPaint);
    }
}
