/*
 * Sizes an image view from a designed width and height read from XML. readAttributes stores the
 * design sizes and mode and precomputes rate. onMeasure then either fixes the width and derives
 * the height (mode 0), fixes the height and derives the width (mode 1), or scales the design size
 * to the screen width (mode 2). Built without attributes, it keeps mode 0 with rate 1 and measures
 * square.
 */
package com.fentarex.library.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.blankj.utilcode.util.ScreenUtils;
import com.fentarex.library.R;

import java.math.BigDecimal;

/**
 * 注 ：<等比例ImageView>
 */
public class RateImageView extends AppCompatImageView {

    private final int defaultMode = 0;

    private final int alternateMode = 1;
    int uiHeight;
    int uiWidth;
    int resize;
    int uiScreenWidth;
    double rate = 1d;

    public RateImageView(Context context) {
        super(context);
    }

    /**
     * @see View#View(Context, AttributeSet)
     */
    public RateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context.obtainStyledAttributes(attrs, R.styleable.RateImageView));
    }

    /**
     * @see View#View(Context, AttributeSet, int)
     */
    public RateImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context.obtainStyledAttributes(attrs, R.styleable.RateImageView));
    }

    /**
     * Converting through Double.toString keeps the short decimal form, so 0.1 times 3 gives 0.3
     * without a binary rounding artefact.
     */
    public static double multiply(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }

    public static double divideScaled(double v1, double v2, int scale) {
        // Rounds half-up to scale places; a zero divisor makes BigDecimal throw
        // ArithmeticException.
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * @param a attribute list
     */
    private void readAttributes(TypedArray a) {
        uiHeight = a.getInteger(R.styleable.RateImageView_uiHeight, 1);
        uiWidth = a.getInteger(R.styleable.RateImageView_uiWidth, 1);
        resize = a.getInt(R.styleable.RateImageView_resize, defaultMode);
        uiScreenWidth = a.getInt(R.styleable.RateImageView_uiScreenWidth, 1000);
        // The array is recycled here, so callers must not use it afterwards.
        a.recycle();
        switch (resize) {
            case defaultMode:
                // Mode 0 stores height over width, so a 400-wide, 300-high design gives 0.75, and
                // mode 1 stores the inverse. Mode 2 and any other value fall to rate 1, since mode
                // 2 does not use rate.
                rate = divideScaled(uiHeight, uiWidth, 50);
                break;
            case alternateMode:
                rate = divideScaled(uiWidth, uiHeight, 50);
                break;
            default:
                rate = 1;
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the spec sizes are read and the spec modes are ignored, so with wrap_content the
        // full available size is used.
        int specWidth = MeasureSpec.getSize(widthMeasureSpec);
        int specHeight = MeasureSpec.getSize(heightMeasureSpec);
        int fHeight = 0;
        int fWidth = 0;
        switch (resize) {
            case defaultMode:
                // With rate 0.75 and a 1080 px width, the height becomes 810.
                fHeight = (int) (specWidth * rate);
                fWidth = specWidth;
                break;
            case alternateMode:
                fHeight = specHeight;
                // With rate 1.5 and a 600 px height, the width becomes 900.
                fWidth = (int) (specHeight * rate);
                break;
            case 2:
                // Ignores the specs: the width is uiWidth scaled by screen width over
                // uiScreenWidth, and the height keeps the design ratio. With uiWidth 300, uiHeight
                // 200 and the default 1000 on a 1080 px screen, this gives 324×216.
                specWidth = (int) divideScaled(multiply(uiWidth, ScreenUtils.getScreenWidth()), uiScreenWidth, 1);
                specHeight = (int) divideScaled(multiply(specWidth, uiHeight), uiWidth, 1);
                fWidth = specWidth;
                fHeight = specHeight;
                break;
            default:
                // Any other mode collapses the view to 0×0.
                fWidth = 0;
                fHeight = 0;
                break;
        }
        setMeasuredDimension(fWidth, fHeight);
    }
}
