/*
 * Draws its text inside a filled circle with an outline and a progress arc, and can step the
 * progress once per hundredth of timeMillis. onMeasure squares the view, and onDraw paints the
 * fill, outline, centred text and arc from the progress field. tickRunnable moves progress
 * according to progressType and reschedules itself until the value leaves 0–100. Setters store a
 * value and invalidate; setProgressType also resets progress to that type's start.
 */
package com.fentarex.library.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.fentarex.library.R;

public class CircleTextProgressbar extends AppCompatTextView {

    private OnCountdownProgressListener countdownListener;
    private int outLineColor = Color.BLACK;
    private int outLineWidth = 4;
    private ColorStateList inCircleColor = ColorStateList.valueOf(Color.TRANSPARENT);
    private int progressColor = Color.BLUE;
    private int progressLineWidth = 4;
    private int currentInCircleColor;
    private Paint circlePaint = new Paint();
    private RectF progressRect = new RectF();
    private int progress = 100;
    private ProgressType progressType = ProgressType.COUNT_BACK;
    private long timeMillis = 3000;
    /**
     * Reused by every onDraw so no Rect is allocated per frame.
     */
    final Rect drawingRect = new Rect();

    public CircleTextProgressbar(Context context) {
        this(context, null);
    }

    public CircleTextProgressbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleTextProgressbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the larger measured side plus four times the combined stroke widths; with the
        // default 4 and 4, text measured at 100×40 gives 132×132.
        int padding = (outLineWidth + progressLineWidth) * 4;
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        int r = w > h ? w : h;
        setMeasuredDimension(r + padding, r + padding);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int defaultR;
        getDrawingRect(drawingRect);
        int h = (int) drawingRect.height();
        int w = (int) drawingRect.width();
        // The radius is half the shorter side of the drawing rect.
        defaultR = h > w ? w / 2 : h / 2;
        int inCircleColor = this.inCircleColor.getColorForState(getDrawableState(), 0);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(inCircleColor);
        // The fill radius is one outline width smaller, so the fill stays inside the outline
        // stroke.
        canvas.drawCircle(drawingRect.centerX(), drawingRect.centerY(), defaultR - outLineWidth, circlePaint);

        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(outLineWidth);
        circlePaint.setColor(outLineColor);
        // A stroke is centred on its path, so drawing at the radius minus half the width keeps the
        // outline inside the bounds.
        canvas.drawCircle(drawingRect.centerX(), drawingRect.centerY(), defaultR - (outLineWidth / 2), circlePaint);

        //画文字
        Paint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        // Shifting by the mean of ascent and descent centres the glyphs vertically on the circle's
        // centre.
        float y = drawingRect.centerY() - ((paint.descent() + paint.ascent()) / 2);
        canvas.drawText(getText().toString(), drawingRect.centerX(), y, paint);

        //绘制变化的圆弧形状
        circlePaint.setColor(progressColor);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(progressLineWidth);
        circlePaint.setStrokeCap(Paint.Cap.ROUND);
        // The arc rect is inset by both stroke widths so the arc lies inside the outline.
        int margin = progressLineWidth + outLineWidth;
        progressRect.set(drawingRect.left + margin, drawingRect.top + margin,
                drawingRect.right - margin, drawingRect.bottom - margin);
        // Starts at 0°, the three o'clock position, and sweeps clockwise. Integer math gives 118°
        // for progress 33 and 360° for 100.
        canvas.drawArc(progressRect, 0, (360 * progress) / 100, false, circlePaint);
    }

    /**
     * Keeps values within 0..100, so 120 becomes 100 and -5 becomes 0.
     */
    private int clampProgress(int progress) {
        if (progress > 100) {
            progress = 100;
        } else if (progress < 0) {
            progress = 0;
        }
        return progress;
    }

    /**
     * Invalidates only when the state-dependent fill colour actually changes, such as on press.
     */
    private void refreshInCircleColor() {
        int color = inCircleColor.getColorForState(getDrawableState(), 0);
        if (currentInCircleColor != color) {
            currentInCircleColor = color;
            invalidate();
        }
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        circlePaint.setAntiAlias(true);
        TypedArray ta;
        ta = context.obtainStyledAttributes(attrs, R.styleable.CircleTextProgressbar);
        // Without the attribute the fill is transparent.
        inCircleColor = ta.hasValue(R.styleable.CircleTextProgressbar_in_circle_color)
                ? ta.getColorStateList(R.styleable.CircleTextProgressbar_in_circle_color)
                : ColorStateList.valueOf(Color.TRANSPARENT);
        currentInCircleColor = inCircleColor.getColorForState(getDrawableState(), Color.TRANSPARENT);
        ta.recycle();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false means the view consumes no touch events, leaving them to its parent.
        return false;
    }

    private int countdownTag = 0;

    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // Drops any pending copy of itself first, so only one tick stays queued.
            removeCallbacks(this);
            switch (progressType) {
                case COUNT:
                    progress++;
                    break;
                case COUNT_BACK:
                    progress--;
                    break;
                default:
                    break;
            }
            // Stepping past either end clamps the value and stops without notifying or
            // rescheduling, so the last reported value is 0 or 100.
            if (progress < 0 || progress > 100) {
                progress = clampProgress(progress);
                return;
            }
            if (countdownListener != null) {
                countdownListener.onCountdownTick(countdownTag, progress);
            }
            invalidate();
            // The delay is timeMillis/100, so 100 steps span timeMillis; the default 3000 gives 30
            // ms per step.
            postDelayed(tickRunnable, timeMillis / 100);
        }
    };

    /**
     * The tag is passed back with each tick, so one listener can tell several bars apart.
     */
    public void setCountdownProgressListener(int tag, OnCountdownProgressListener listener) {
        this.countdownTag = tag;
        this.countdownListener = listener;
    }

    /**
     * COUNT starts from 0 and COUNT_BACK from 100.
     */
    private void resetProgressForType() {
        switch (progressType) {
            case COUNT:
                progress = 0;
                break;
            case COUNT_BACK:
                progress = 100;
                break;
            default:
                break;
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        refreshInCircleColor();
    }

    public interface OnCountdownProgressListener {
        void onCountdownTick(int tag, int progress);
    }

    public enum ProgressType {
        COUNT,
        COUNT_BACK,
    }

    public int getProgress() {
        return progress;
    }

    public ProgressType getProgressType() {
        return progressType;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public void setInCircleColor(int color) {
        inCircleColor = ColorStateList.valueOf(color);
        invalidate();
    }

    public void setOutLineColor(int outLineColor) {
        this.outLineColor = outLineColor;
        invalidate();
    }

    public void setOutLineWidth(int outLineWidth) {
        this.outLineWidth = outLineWidth;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = clampProgress(progress);
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }

    public void setProgressLineWidth(int progressLineWidth) {
        this.progressLineWidth = progressLineWidth;
        invalidate();
    }

    public void setProgressType(ProgressType progressType) {
        this.progressType = progressType;
        resetProgressForType();
        invalidate();
    }

    /**
     * Drawing does not use this value; a running countdown picks it up when it next reschedules.
     */
    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
        invalidate();
    }

}
