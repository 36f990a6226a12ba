package com.fentarex.library.widgets.dialog;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;

/**
 * DialogFragment whose window has no background of its own, so the layout's shape shows; the
 * window dims what lies behind it by dimAmount and sits at gravity. Subclasses add themselves to
 * their FragmentManager in showDialog().
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Negative keeps the theme's dim.
     */
    private float dimAmount = -1;
    private int gravity = Gravity.CENTER;

    public BaseDialogFragment() {
    }

    public BaseDialogFragment(float dimAmount, int gravity) {
        this.dimAmount = dimAmount;
        this.gravity = gravity;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(gravity);
            if (dimAmount >= 0) {
                window.setDimAmount(dimAmount);
            }
        }
    }

    public abstract void showDialog();
}
