/*
 * CoordinatorLayout behavior for a FrameLayout that follows the header with id vUserInfo. As the
 * header moves up, the frame's downward translation shrinks to zero and its margins slide from
 * zero toward a point near the header's horizontal center. At the same time its first child
 * shrinks and its second child hides. layoutDependsOn stores the header in a weak reference that
 * onDependentViewChanged reads back, so the id must have matched before any change callback runs.
 */
package com.solmera.fiveline.widgets.behavior;

import android.content.Context;
import android.content.res.Resources;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.solmera.fiveline.R;

import java.lang.ref.WeakReference;

public class HeaderAvatarBehavior extends CoordinatorLayout.Behavior<FrameLayout> {


    /**
     * Held weakly so this behavior does not keep the header alive; it is set only in
     * layoutDependsOn.
     */
    private WeakReference<View> dependentView;

    public HeaderAvatarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private View getDependentView() {
        return dependentView.get();
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, FrameLayout child, View dependency) {
        if (dependency != null && dependency.getId() == R.id.vUserInfo) {
            dependentView = new WeakReference<>(dependency);
            return true;
        }
        return false;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, FrameLayout child, View dependency) {
        Resources res = getDependentView().getResources();
        // ratio is 1 with the header at rest and falls toward 0 as its upward translation nears
        // the header height minus px_140. For example, a height of 600, px_140 of 140 and a
        // translation of -230 give 1-230/460=0.5.
        float ratio = 1 -
                Math.abs(dependency.getTranslationY() /
                        (dependency.getHeight() - res.getDimension(R.dimen.px_140)));
        child.setTranslationY((ratio) * res.getDimension(R.dimen.px_134));
        float startX = getDependentView().getWidth() / 2.0f - res.getDimension(R.dimen.px_80);
        float startY = -res.getDimension(R.dimen.px_12);
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
        // Margins move linearly with ratio: a ratio of 1 gives zero margins, and a ratio of 0
        // gives startX on the left and px_12 above the top.
        params.setMargins((int) (startX + (0 - startX) * ratio), (int) (startY + (0 - startY) * ratio), 0, 0);
        child.setLayoutParams(params);
        if (child.getChildCount() > 0) {
            // This ratio divides by the full header height, so it falls more slowly than ratio
            // above.
            float diffRatio = 1 - Math.abs(dependency.getTranslationY() / dependency.getHeight());
            View avatar = child.getChildAt(0);
            float alpha;
            // The second child stays fully hidden while diffRatio is 0.6 or less, then appears at
            // over 0.6 opacity, rather than fading in from zero.
            if (diffRatio <= .6f) alpha = 0;  else alpha = diffRatio;
            float scalc = diffRatio;
            // The avatar's scale never drops below 0.42.
            if (scalc <= .42f) scalc = .42f;
            avatar.setScaleX(scalc);
            avatar.setScaleY(scalc);
            child.getChildAt(1).setAlpha(alpha);
        }
        return true;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, FrameLayout child, int layoutDirection) {
        // A child with MATCH_PARENT height covers the whole parent; any other height falls back to
        // the default layout.
        if (((CoordinatorLayout.LayoutParams) child.getLayoutParams()).height == CoordinatorLayout.LayoutParams.MATCH_PARENT) {
            child.layout(0, 0, parent.getWidth(), parent.getHeight());
            return true;
        }
        return super.onLayoutChild(parent, child, layoutDirection);
    }

}
