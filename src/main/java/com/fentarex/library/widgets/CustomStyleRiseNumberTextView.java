/*
 * Extends RiseNumberTextView so that each instance, whichever constructor builds it, uses the
 * typeface loaded from the asset fonts/GOTHICB.TTF.
 */
package com.fentarex.library.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

public class CustomStyleRiseNumberTextView extends RiseNumberTextView {
    public CustomStyleRiseNumberTextView(Context context) {
        super(context);
        animateFloat();
    }

    public CustomStyleRiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        animateFloat();
    }

    public CustomStyleRiseNumberTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        animateFloat();
    }

    /**
     * Runs after the superclass constructor, so this font replaces any typeface set through XML
     * attributes.
     */
    private void animateFloat() {
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/GOTHICB.TTF"));
    }
}
