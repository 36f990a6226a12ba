/*
 * Drives a collapsing header from a RecyclerView's nested scrolls. A positive dy moves the header
 * with id vUserInfo up before the list uses it, and leftover negative scroll the list can't use
 * pulls the header back down. The list is always kept under the header's bottom edge. When a drag
 * ends or a fling starts, a Scroller stepped by a Runnable posted on a Handler moves the header to
 * either end. isScrolling marks that animation so onStopNestedScroll does not start a second one.
 * The header comes from layoutDependsOn, which must have matched before the other callbacks run.
 */
package com.solmera.fiveline.widgets.behavior;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Scroller;

import com.solmera.fiveline.R;

import java.lang.ref.WeakReference;

public class HeaderScrollingBehavior extends CoordinatorLayout.Behavior<RecyclerView> {

    private WeakReference<View> dependentView;
    private boolean isExpanded = false;

    private Scroller scroller;
    private boolean isScrolling = false;
    private Handler handler;
    /**
     * On each run it copies the scroller's current y into the header and posts itself again until
     * the scroller is done. It then records the final state and clears isScrolling.
     */
    private Runnable flingRunnable = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                getDependentView().setTranslationY(scroller.getCurrY());
                handler.post(this);
            } else {
                isExpanded = getDependentView().getTranslationY() != 0;
                isScrolling = false;
            }
        }
    };

    public HeaderScrollingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        handler = new Handler();
    }

    private View getDependentView() {
        return dependentView.get();
    }

    /**
     * The height the header keeps when collapsed; the header can move up by its height minus this
     * value.
     */
    private float getDependentViewCollapsedHeight() {
        return getDependentView().getResources().getDimension(R.dimen.px_148);
    }

    /**
     * 惯性效果处理，自滑或甩上去之后会出现惯性效果
     * 处理惯性
     *
     * @param velocityY 速度，如果为负代表手往下甩
     */
    private boolean onUserStopDragging(float velocityY) {
        View dependentView = getDependentView();
        final float curTransY = dependentView.getTranslationY();
        float range = (dependentView.getHeight() - getDependentViewCollapsedHeight());
        boolean shouldExpand = false;
        final float translationY;
        // At either end (0 or -range) there is nothing to animate, so false is returned and the
        // fling is left alone.
        if (curTransY == 0 || curTransY == -range) return false;
        // A slow release (speed 800 or less) goes to the nearer end and is timed as if at speed
        // 800. Example: with range 500 and a translation of -300, it is 300 from 0 but 200 from
        // -500, so it goes to -500. A faster release goes by sign, and a positive velocity picks
        // -range.
        if (Math.abs(velocityY) <= 800) {
            shouldExpand = !(Math.abs(curTransY) < Math.abs(curTransY + range));
            velocityY = 800;
        } else
            shouldExpand = (velocityY > 0);
        translationY = (!shouldExpand) ? 0 : (-range);
        // The duration is 1,000,000 divided by the speed, in milliseconds: 800 gives 1250 ms and
        // 2000 gives 500 ms.
        scroller.startScroll(0, (int) curTransY, 0, (int) (translationY - curTransY), (int) (1000 * 1000 / Math.abs(velocityY)));
        handler.post(flingRunnable);
        isScrolling = true;
        return true;
    }

    /**
     * Changes only when a settle animation ends; dragging alone does not update it.
     */
    public boolean isExpanded() {
        return isExpanded;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, RecyclerView child, View dependency) {
        if (dependency != null && dependency.getId() == R.id.vUserInfo) {
            dependentView = new WeakReference<>(dependency);
            return true;
        }
        return false;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, RecyclerView child, View dependency) {
        // 比例 = 1 - |滑动距离| / (dependentViewHeight - resource.getDimension(R.dimen.px_100))
        // 列表跟随头部移动，头部随比例放大并变淡
        Resources resource = getDependentView().getResources();
        // ratio is 1 at rest and falls as the header moves up, measured against the header height
        // minus px_100.
        float ratio = 1 -
                Math.abs(dependency.getTranslationY() /
                        (dependency.getHeight() - resource.getDimension(R.dimen.px_100)));

        // Puts the top of the list at the header's visible bottom edge. For example, a height of
        // 600 and a translation of -200 place the list at 400.
        child.setTranslationY(dependency.getHeight() + dependency.getTranslationY());
        // As ratio falls, the header grows toward 1.4 times its size and fades out.
        dependency.setScaleX(1.0f + 0.4f * (1 - ratio));
        dependency.setScaleY(1.0f + 0.4f * (1 - ratio));
        dependency.setAlpha(ratio);
        return true;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, RecyclerView child, int layoutDirection) {
        if (child.getLayoutParams().height
                == CoordinatorLayout.LayoutParams.MATCH_PARENT) {
            // The list is as tall as the parent minus the collapsed header height, so it fills the
            // space below a collapsed header.
            child.layout(0, 0, parent.getWidth(),
                    (int) (parent.getHeight() - getDependentViewCollapsedHeight()));
            return true;
        }
        return super.onLayoutChild(parent, child, layoutDirection);
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, RecyclerView child,
                                    View target, float velocityX, float velocityY) {
        // The fling is taken only when a settle animation is actually started.
        return onUserStopDragging(velocityY);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, RecyclerView child,
                                  View target, int dx, int dy, int[] consumed) {
        // 上滑
        if (dy < 0) return;
        // The header takes all of dy while the new translation stays above its collapsed limit. A
        // step that would reach or pass the limit is not applied, nothing is consumed, and the
        // list scrolls instead.
        View dependentView = getDependentView();
        float translationY = dependentView.getTranslationY() - dy;
        if (translationY > -(dependentView.getHeight() - getDependentViewCollapsedHeight())) {
            dependentView.setTranslationY(translationY);
            consumed[1] = dy;
        }
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, RecyclerView child, View target,
                               int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // 下滑
        if (dyUnconsumed > 0) return;
        // Only negative scroll the list could not use reaches here. It moves the header down for
        // as long as the result stays below 0.
        View dependentView = getDependentView();
        float translationY = dependentView.getTranslationY() - dyUnconsumed;
        if (translationY < 0) dependentView.setTranslationY(translationY);
    }

    @Override
    public void onNestedScrollAccepted(CoordinatorLayout coordinatorLayout, RecyclerView child, View direBehaviortChild, View target, int nestedScrollAxes) {
        // A new nested scroll stops any running settle animation. The posted runnable then finds
        // the scroller finished and ends on its next run.
        scroller.abortAnimation();
        isScrolling = false;
        super.onNestedScrollAccepted(coordinatorLayout, child, direBehaviortChild, target, nestedScrollAxes);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, RecyclerView child, View directTargetChild, View target, int nestedScrollAxes) {
        // Only vertical nested scrolls are accepted.
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, RecyclerView child, View target) {
        // If a drag ends without a fling animation running, the header settles by the slow-release
        // rule at speed 800.
        if (!isScrolling) onUserStopDragging(800);
    }
}
