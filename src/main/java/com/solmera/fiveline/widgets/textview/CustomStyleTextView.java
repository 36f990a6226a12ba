/*
 * TextView that, in each of its three constructors, sets its typeface to a font file loaded from
 * the app's assets.
 */
package com.solmera.fiveline.widgets.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 用数字字体（assets 中的 fonts/GOTHICB.TTF）显示的 TextView
 */
public class CustomStyleTextView extends AppCompatTextView {

    public CustomStyleTextView(Context context) {
        super(context);
        applyNumberTypeface();
    }

    public CustomStyleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyNumberTypeface();
    }

    public CustomStyleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyNumberTypeface();
    }

    private void applyNumberTypeface() {
        // Loads the font from assets again for every view instance, so each constructor path ends
        // with the same typeface.
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/GOTHICB.TTF"));
    }
}
