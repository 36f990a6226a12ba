/*
 * Keeps its child a fixed px_720 below the moving top of the header with id vUserInfo, following
 * the header's translation. The child stops at px_140 so it stays pinned once the header has moved
 * far enough. The header is captured in layoutDependsOn and read back in onDependentViewChanged.
 */
package com.solmera.fiveline.widgets.behavior;

import android.content.Context;
import android.content.res.Resources;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

import com.solmera.fiveline.R;

import java.lang.ref.WeakReference;

public class HeaderFloatTabBehavior extends CoordinatorLayout.Behavior<View> {


    private WeakReference<View> dependentView;

    public HeaderFloatTabBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private View getDependentView() {
        return dependentView.get();
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        if (dependency != null && dependency.getId() == R.id.vUserInfo) {
            dependentView = new WeakReference<>(dependency);
            return true;
        }
        return false;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        Resources res = getDependentView().getResources();
        float diff = res.getDimension(R.dimen.px_720);
        // For example, with px_720 at 720 and px_140 at 140, a header translation of -300 puts the
        // child at 420. A translation of -650 would give 70, which is raised to 140.
        float value = dependency.getTranslationY() + diff;
        float overlap = res.getDimension(R.dimen.px_140);
        if (value <= overlap) value = overlap;
        child.setTranslationY(value);
        return true;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        // A child with full height covers the parent, so its position comes only from the
        // translation set above.
        if (((CoordinatorLayout.LayoutParams) child.getLayoutParams()).height == CoordinatorLayout.LayoutParams.MATCH_PARENT) {
            child.layout(0, 0, parent.getWidth(), parent.getHeight());
            return true;
        }
        return super.onLayoutChild(parent, child, layoutDirection);
    }

}
