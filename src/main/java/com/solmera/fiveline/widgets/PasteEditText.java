/*
 * An edit text that passes copy, paste and cut choices from the text context menu to an optional
 * listener. With a listener set, paste and cut are handed off entirely, while copy still runs its
 * normal handling.
 */
package com.solmera.fiveline.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class PasteEditText extends AppCompatEditText {

    private OnOperationListener mOnOperationListener;

    public PasteEditText(Context context) {
        super(context);
    }

    public PasteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PasteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (null != mOnOperationListener) {
            switch (id) {
                case android.R.id.copy:
                    mOnOperationListener.onCopy();
                    break;

                // Returning true marks the item as handled, so the widget's own paste never runs;
                // cut below works the same way.
                case android.R.id.paste:
                    mOnOperationListener.onPaste();
                    return true;

                case android.R.id.cut:
                    mOnOperationListener.onCut();
                    return true;
                default:
                    break;
            }
        }
        // Reached for copy, for any other id, and for every id when no listener is set.
        return super.onTextContextMenuItem(id);
    }

    public void setOnOperationListener(OnOperationListener onOperationListener) {
        mOnOperationListener = onOperationListener;
    }
}
