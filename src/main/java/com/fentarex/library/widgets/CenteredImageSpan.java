/*
 * Draws the span's drawable so its vertical middle lines up with the middle of the text's
 * ascent-to-descent band instead of sitting on the baseline, by moving the canvas to a computed
 * offset before drawing.
 */
package com.fentarex.library.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ImageSpan;

/**
 * 图片的高低位置调整{@code Drawable.getBounds()}
 */

public class CenteredImageSpan extends ImageSpan {
    public CenteredImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt metricsInt = paint.getFontMetricsInt();

        // y is the baseline and ascent is negative, so y=100, ascent=-30, descent=8 gives middle
        // (200+8-30)/2=89, and a drawable whose bounds bottom is 40 is drawn from 69.
        int middle = (y + y + metricsInt.descent + metricsInt.ascent) / 2;
        int transY = middle - (drawable.getBounds().bottom / 2);

        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
