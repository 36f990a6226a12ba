/*
 * Behaves as a plain AppCompatTextView, because each override only forwards to the superclass.
 */
package com.fentarex.library.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class PercentTextView extends AppCompatTextView {

    public PercentTextView(Context context) {
        super(context);
    }

    public PercentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PercentTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        // Nothing is added after inflation.
        super.onFinishInflate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measured size is exactly what AppCompatTextView computes, with no adjustment.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
