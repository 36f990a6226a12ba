/*
 * Callbacks a refresh header or footer implements to follow a pull: preparation, position as a
 * percentage, release, completion with a message, reset, hiding, and a minimum loading time.
 */
package com.fentarex.library.widgets.canrefresh;

public interface CanRefresh {

    /**
     * 动画准备颜色变化预值
     */
    void onPrepare();

    /**
     * 当刷新完成、重置时,隐藏动画
     */
    void onReset();


    /**
     * 获取最小加载用时,没达到不会隐藏布局
     */
    long getLoadingTime();

    /**
     * 松手后开始刷新
     */
    void onRelease();

    /**
     * Refresh complete回调
     */
    void onComplete(String msg);

    /**
     * 位置变化回调
     */
    void onPositionChange(float currentPercent);

    /**
     * 是否使用了header或者footer
     */
    void setIsHeaderOrFooter(boolean ishead);

    /**
     * 隐藏
     */
    void hideCover();
}
