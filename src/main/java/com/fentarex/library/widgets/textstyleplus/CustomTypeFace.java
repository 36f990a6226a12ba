/*
 * A text span that switches the paint to one typeface.
 */
package com.fentarex.library.widgets.textstyleplus;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Span that draws its text in the given typeface.
 */
public class CustomTypeFace extends MetricAffectingSpan {

    private final Typeface typeface;

    public CustomTypeFace(Typeface typeface) {
        this.typeface = typeface;
    }

    /**
     * Setting the typeface in both the measure pass and the draw pass keeps the measured width
     * equal to the drawn text.
     */
    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setTypeface(typeface);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setTypeface(typeface);
    }
}
