package com.fentarex.library.widgets.canrefresh;

/**
 * Description:
 * 下拉刷新状态接口文件
 */

public interface RefreshIndicator {
    /**
     * 刷新状态复位
     */
    void reset();

    /**
     * @param percent 下拉的百分比
     */
    void setPullProgress(float percent);

    /**
     * 显示提示的文字
     *
     * @param hint 提示的文字 可以为空
     */
    void displayHint(String hint);

    /**
     * 开始下拉刷新
     */
    void startRefresh();

    /**
     * 显示加载的动画
     */
    void playLoadingAnimation();

    /**
     * 获取加载动画播放了多长时间
     */
    long getLoadingTime();

    /**
     * 下拉刷新头尾
     */
    void setIsHeaderOrFooter(boolean isHeaderView);

}
