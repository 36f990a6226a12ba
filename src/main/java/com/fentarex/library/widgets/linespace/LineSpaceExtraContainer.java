package com.fentarex.library.widgets.linespace;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Holds one TextView and takes off the extra line spacing that TextView adds below its last line,
 * so that the text's bottom lines up with the container's.
 */
public class LineSpaceExtraContainer extends FrameLayout {

    public LineSpaceExtraContainer(Context context) {
        super(context);
    }

    public LineSpaceExtraContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        if (child instanceof TextView && ((TextView) child).getLineCount() > 0) {
            int extra = Math.round(((TextView) child).getLineSpacingExtra());
            setMeasuredDimension(getMeasuredWidth(), Math.max(0, getMeasuredHeight() - extra));
        }
    }
}
