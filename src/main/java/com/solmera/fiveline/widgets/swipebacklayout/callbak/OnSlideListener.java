package com.solmera.fiveline.widgets.swipebacklayout.callbak;

/**
 * 滑动返回的回调：onSlide 为滑出的比例（0 到 1），onOpen 为页面回到原位，onClose 为页面滑出（为 true 时页面关闭）
 */
public interface OnSlideListener {

    void onSlide(float percent);

    void onOpen();

    void onClose(Boolean isSlideToDestroy);
}
