/*
 * Implements every OnSlideListener callback as an empty method, so a listener can override only
 * the callbacks it needs.
 */
package com.solmera.fiveline.widgets.swipebacklayout.callbak;

/**
 * OnSlideListener 的空实现，按需覆盖
 */
public class OnSlideListenerAdapter implements OnSlideListener {

    @Override
    public void onSlide(float percent) {
    }

    @Override
    public void onOpen() {
    }

    @Override
    public void onClose(Boolean isSlideToDestroy) {
    }
}
