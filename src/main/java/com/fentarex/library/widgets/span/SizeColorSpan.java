/*
 * Applies a fixed text size and colour to the text it covers.
 */
package com.fentarex.library.widgets.span;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Text size in pixels and colour in one span.
 */
public class SizeColorSpan extends MetricAffectingSpan {

    private final float size;
    private final int color;

    public SizeColorSpan(float size, int color) {
        this.size = size;
        this.color = color;
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        // Measuring needs only the size, since colour does not change the layout.
        paint.setTextSize(size);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        // Drawing sets both the size and the colour.
        paint.setTextSize(size);
        paint.setColor(color);
    }
}
