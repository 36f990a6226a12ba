package com.fentarex.library.widgets.dialog;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.fentarex.library.R;

/**
 * Dialog whose content is the view from getView(), placed at the given gravity across the screen
 * width. The view is made in the constructor, so subclasses can look up their views right away.
 */
public abstract class BaseDialog extends AppCompatDialog {

    private final View rootView;

    public BaseDialog(Context context, int gravity) {
        super(context, R.style.TranslucentDialog);
        rootView = getView();
        setContentView(rootView);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(gravity);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public abstract View getView();

    public View getRootView() {
        return rootView;
    }

    /**
     * true shows the dialog and slides the content up from the bottom; false slides it down, then
     * dismisses.
     */
    public void showDialogWithAnim(boolean show) {
        if (show) {
            show();
            rootView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_bottom_in));
            return;
        }
        Animation out = AnimationUtils.loadAnimation(getContext(), R.anim.slide_bottom_out);
        out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        rootView.startAnimation(out);
    }
}
