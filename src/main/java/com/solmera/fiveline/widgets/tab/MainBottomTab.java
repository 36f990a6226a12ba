/*
 * Bottom tab view that inflates an icon, a hint image and a label, binds them to fields and fills
 * them from XML attributes. changeState sets and starts an animated icon, while setTabView sets a
 * static icon only when the selected flag changes.
 */
package com.solmera.fiveline.widgets.tab;

import android.content.Context;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solmera.fiveline.R;

public class MainBottomTab extends FrameLayout {

    @BindView(R.id.ivTabIcon)
    ImageView ivTabIcon;
    @BindView(R.id.ivTabHint)
    ImageView ivTabHint;
    @BindView(R.id.tvTabText)
    TextView tvTabText;
    /**
     * Read only by setTabView, to skip updates when the requested state already matches.
     */
    private boolean mSelector;

    public MainBottomTab(Context context) {
        super(context);
        init(context, null);
    }

    public MainBottomTab(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context, attributeSet);
    }

    private void init(Context context, AttributeSet attributeSet) {
        // Binding runs on the detached inflated view before it becomes this frame's child.
        final View view = View.inflate(context, R.layout.view_main_bottom_tab, null);
        ButterKnife.bind(this, view);
        addView(view);

        if (attributeSet != null) {
            final Theme theme = context.getTheme();
            // Indices below are positions in the MainBottomTab styleable array; both boolean flags
            // default to false.
            final TypedArray typedArray = theme.obtainStyledAttributes(attributeSet, R.styleable.MainBottomTab, 0, 0);
            mSelector = typedArray.getBoolean(0, false);
            final Drawable tabIcon = typedArray.getDrawable(2);
            ivTabIcon.setImageDrawable(tabIcon);
            final String tabText = typedArray.getString(3);
            tvTabText.setText(tabText);
            final boolean apply = typedArray.getBoolean(1, false);
            // Hidden with GONE here, whereas setIvTabHint hides with INVISIBLE, which keeps the
            // image's layout space.
            ivTabHint.setVisibility(apply ? View.VISIBLE : View.GONE);
            typedArray.recycle();
        }
    }

    public void animationStop() {
        if (ivTabIcon != null) {
            ivTabIcon.clearAnimation();
        }
    }

    public void changeState(int resId, boolean selector) {
        if (ivTabIcon != null) {
            mSelector = selector;
            animationStop();
            ivTabIcon.setImageResource(resId);
            // resId must name an animation-list drawable, or this cast throws ClassCastException.
            AnimationDrawable drawable = (AnimationDrawable) ivTabIcon.getDrawable();
            drawable.start();
        }
    }

    public void setIvTabHint(boolean visible) {
        if (ivTabHint != null) {
            ivTabHint.setVisibility(visible ? VISIBLE : INVISIBLE);
        }
    }

    public void setTabView(boolean selector, int iconResId) {
        // The icon stays unchanged when the state matches, even if iconResId differs.
        if (this.mSelector == selector) {
            return;
        }
        this.mSelector = selector;
        if (ivTabIcon != null) {
            ivTabIcon.setImageResource(iconResId);
        }
    }
}
