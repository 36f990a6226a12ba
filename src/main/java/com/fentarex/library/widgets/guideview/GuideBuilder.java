package com.fentarex.library.widgets.guideview;

import android.view.View;

/**
 * Sets up a Guide: the target view to light up, the mask around it and the component beside it.
 */
public class GuideBuilder {

    final Guide guide = new Guide();

    public GuideBuilder setTargetView(View targetView) {
        guide.targetView = targetView;
        return this;
    }

    public GuideBuilder setComponent(GuideComponent component) {
        guide.component = component;
        return this;
    }

    /**
     * Mask opacity, 0 to 255.
     */
    public GuideBuilder setAlpha(int alpha) {
        guide.alpha = alpha;
        return this;
    }

    public GuideBuilder setFullingColorId(int fullingColorId) {
        guide.fullingColorId = fullingColorId;
        return this;
    }

    /**
     * true: any touch on the mask closes the guide.
     */
    public GuideBuilder setAutoDismiss(boolean autoDismiss) {
        guide.autoDismiss = autoDismiss;
        return this;
    }

    /**
     * true: the mask covers the target too; false: the target shows through a hole.
     */
    public GuideBuilder setOverlayTarget(boolean overlayTarget) {
        guide.overlayTarget = overlayTarget;
        return this;
    }

    /**
     * The paddings widen (or, negative, narrow) the hole around the target, in pixels.
     */
    public GuideBuilder setHighTargetPaddingTop(int padding) {
        guide.paddingTop = padding;
        return this;
    }

    public GuideBuilder setHighTargetPaddingBottom(int padding) {
        guide.paddingBottom = padding;
        return this;
    }

    public GuideBuilder setHighTargetPaddingLeft(int padding) {
        guide.paddingLeft = padding;
        return this;
    }

    public GuideBuilder setHighTargetPaddingRight(int padding) {
        guide.paddingRight = padding;
        return this;
    }

    public GuideBuilder setHighTargetCorner(int corner) {
        guide.corner = corner;
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        guide.listener = listener;
        return this;
    }

    public Guide createGuide() {
        return guide;
    }

    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }
}
