/*
 * Draws a square progress dial and animates it. The dial is a white filled disc, a full ring in
 * the circle color, and an arc from twelve o'clock whose sweep is durationsecondscurrent /
 * mDurationSecondsMax of 360 degrees. start runs an ObjectAnimator on the property
 * "durationsecondscurrent", which the animator writes through setDurationsecondscurrent, so each
 * frame stores the value and invalidates, and onDraw recomputes the arc. The same animator passes
 * every value to mOnProgressListener, then the final value once at the end. pause and resume act
 * only on the animator that start created, so start must run before either.
 */
package com.mirivex.ymt.ui.weight;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.mirivex.ymt.R;

public class RecordProgressView extends View {

    /**
     * ARGB colors used when the layout gives no color_circle or color_progress attribute.
     */
    private static final int COLOR_CIRCLE_DEFAULT = 0x0fffffff;
    private static final int COLOR_PROGRESS_DEFAULT = 0xfff44336;
    private int mWidth;
    private int mHeight;
    private Paint mPaint;
    private float mCenterX;
    private float mRadius;
    /**
     * Default of 10 is replaced by the stroke_width attribute when present, and is applied to both
     * ring paints.
     */
    private float mStrokeWidth = 10;
    private int mColorCircle;
    private int mColorProgress;
    /**
     * 当前进度
     */
    private float durationsecondscurrent=7f;
    /**
     * 最大进度
     */
    private float mDurationSecondsMax = 10f;
    private Paint mPaintCircle;
    private Paint mPaintProgress;
    private ObjectAnimator objectAnimator;
    private OnProgressListener mOnProgressListener;
    public float getDurationsecondscurrent() {
        return durationsecondscurrent;
    }

    /**
     * The animator calls this setter on every frame; invalidate schedules onDraw so the arc
     * follows the new value.
     */
    public void setDurationsecondscurrent(float durationsecondscurrent) {
        this.durationsecondscurrent = durationsecondscurrent;
        invalidate();
    }

    /**
     * Last value handed to the update listener.
     */
    private float floatValue = 0;


    public float getDurationSecondsMax() {
        return mDurationSecondsMax;
    }

    public void setDurationSecondsMax(float mDurationSecondsMax) {
        this.mDurationSecondsMax = mDurationSecondsMax;
        invalidate();
    }

    /**
     * Smaller of the two measured sizes, used as both width and height so the view is square.
     */
    private int minWidth;

    private RectF mRectF;

    public RecordProgressView(Context context) {
        super(context);
        init(context, null);
    }

    public RecordProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RecordProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * 初始化操作
     */
    private void init(Context context, AttributeSet attrs) {

        // In the one-argument constructor attrs is null, so each getter below falls back to its
        // default.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleProgress);
        try {
            mColorCircle = typedArray.getColor(R.styleable.CircleProgress_color_circle, COLOR_CIRCLE_DEFAULT);
            mStrokeWidth = typedArray.getFloat(R.styleable.CircleProgress_stroke_width, mStrokeWidth);
            mColorProgress = typedArray.getColor(R.styleable.CircleProgress_color_progress, COLOR_PROGRESS_DEFAULT);
        } catch (Exception e) {
        } finally {
            // A TypedArray must be recycled after use, so this runs in finally whether or not a
            // read failed.
            typedArray.recycle();
        }
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);

        mPaintCircle = new Paint();
        mPaintCircle.setStyle(Paint.Style.STROKE);
        mPaintCircle.setAntiAlias(true);
        mPaintCircle.setStrokeWidth(mStrokeWidth);
        mPaintCircle.setColor(mColorCircle);

        mPaintProgress = new Paint();
        mPaintProgress.setStyle(Paint.Style.STROKE);
        mPaintProgress.setAntiAlias(true);
        mPaintProgress.setStrokeWidth(mStrokeWidth);
        mPaintProgress.setColor(mColorProgress);

        mRectF = new RectF();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getSize ignores the spec mode: with a 300 by 500 spec the view measures 300 by 300.
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);

        minWidth = Math.min(mWidth, mHeight);
        setMeasuredDimension(minWidth, minWidth);
        mCenterX = minWidth / 2;

        // Insets the arc bounds by 20 pixels on each side, so a 300 px view gets bounds from 20 to
        // 280.
        mRectF.set(20, 20,
                minWidth - 20, minWidth - 20);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Radius width/2 - 20 matches the arc bounds' inset: at 300 px both have center 150 and
        // radius 130, so the disc edge lies on the ring's centerline.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2 - 20,
                mPaint);
        // Full 360-degree ring drawn first as the track beneath the progress arc.
        canvas.drawArc(mRectF, 0, 360, false, mPaintCircle);
        float pastProgress = calculatePastProgress();
        // Canvas angle -90 is twelve o'clock, and a positive sweep runs clockwise from there.
        canvas.drawArc(mRectF, -90, pastProgress, false, mPaintProgress);

    }

    /**
     * 圆形进度比例
     */
    private float calculatePastProgress() {

        // Converts progress to degrees: current 7 of max 10 gives 7 * 360 / 10 = 252.
        return durationsecondscurrent * 360 / mDurationSecondsMax;
    }

    /**
     * 开始动画
     */
    public void start() {
        // An animation still running is stopped without its callbacks, so it neither moves the
        // progress nor ends the new one.
        if (objectAnimator != null) {
            objectAnimator.removeAllListeners();
            objectAnimator.cancel();
        }
        // Starts from the stored current value, so a second start continues from where progress
        // stands rather than from zero.
        objectAnimator = ObjectAnimator.ofFloat(this,
                "durationsecondscurrent", durationsecondscurrent, mDurationSecondsMax);

        objectAnimator.setInterpolator(new LinearInterpolator());

		// With no total set, the remaining seconds set the length: max 10 and current 7.5 give
		// 2500 ms. Otherwise totalSeconds does; setDuration takes milliseconds.
		if (totalSeconds == 0){
			objectAnimator.setDuration((long)((mDurationSecondsMax - durationsecondscurrent) * 1000));

		}else{
			objectAnimator.setDuration(totalSeconds * 1000);
		}

        // Attaches the callbacks and starts the animator built above.
        registerListener();
    }

    public long getTotalSeconds() {
        return totalSeconds;
    }

    public void setTotalSeconds(long totalSeconds) {
        this.totalSeconds = totalSeconds;
    }

    /**
     * Zero by default; once nonzero it sets the whole run length in seconds, whatever range
     * remains.
     */
    private long totalSeconds;
    /**
     * Keeps any listener already set, and only stores this one when none is set; otherwise it
     * behaves like start().
     */
    public void start(OnProgressListener onProgressListener) {
        if (mOnProgressListener == null)
            mOnProgressListener = onProgressListener;

        if (objectAnimator != null) {
            objectAnimator.removeAllListeners();
            objectAnimator.cancel();
        }
        objectAnimator = ObjectAnimator.ofFloat(this,
                "durationsecondscurrent", durationsecondscurrent, mDurationSecondsMax);

        objectAnimator.setInterpolator(new LinearInterpolator());

        if (totalSeconds == 0){
            objectAnimator.setDuration((long)((mDurationSecondsMax - durationsecondscurrent) * 1000));

        }else{
            objectAnimator.setDuration(totalSeconds * 1000);
        }

        registerListener();
    }

    /**
     * Adds an update listener and an end listener to the current objectAnimator, then starts it.
     */
    private void registerListener() {
        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // An ofFloat animator yields a boxed Float, unboxed by this cast.
                floatValue = (float) animation.getAnimatedValue();
                if (mOnProgressListener != null)
                    mOnProgressListener.onProgressListener(floatValue);
            }
        });
        objectAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationResume(Animator animation) {
                super.onAnimationResume(animation);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationPause(Animator animation) {
                super.onAnimationPause(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // After a normal finish the animator has written its end value, so this reports
                // the max captured when start ran.
                if (mOnProgressListener != null)
                    mOnProgressListener.onProgressEnd(durationsecondscurrent);
                // Detaches both listeners once the animator has finished.
                objectAnimator.removeAllListeners();
                objectAnimator.removeAllUpdateListeners();
            }

        });
        objectAnimator.start();
    }

    public void setOnProgressListener(OnProgressListener onProgressListener) {
        mOnProgressListener = onProgressListener;
    }

    /**
     * onProgressListener receives each animated value; onProgressEnd receives the value when the
     * animation finishes.
     */
    public interface OnProgressListener {

        void onProgressListener(float floatValue);

        void onProgressEnd(float floatValue);

    }

    /**
     * Empty bodies let a caller override just the callback it needs.
     */
    public static class OnProgressListenerAdapter implements OnProgressListener {

        @Override
        public void onProgressListener(float floatValue) {

        }

        @Override
        public void onProgressEnd(float floatValue) {

        }
    }

    /**
     * 暂停
     */
    public void pause() {
        // Precondition: start must have run, since objectAnimator is only assigned there; a paused
        // or stopped animator is left as is.
        if (!objectAnimator.isPaused() && objectAnimator.isRunning()) {
            objectAnimator.pause();
        }
    }

    /**
     * 继续
     */
    public void resume() {
        // Resumes only an animator that was started and is currently paused.
        if (objectAnimator.isStarted() && objectAnimator.isPaused()) {
            objectAnimator.resume();
        }
    }

    /**
     * 判断进度是否已到最大值
     */
    public boolean isEnd(){
        // Exact float equality holds after a completed run, because the animator's last write is
        // exactly the max.
        return (getDurationsecondscurrent()==getDurationSecondsMax());
    }
}
