/*
 * States a paged data load can report: empty, a short page, success, all loaded, loading more, and
 * the two failure cases.
 */
package com.fentarex.library.widgets.canrefresh;

public enum LoadDataState {
    /**
     * 数据为空
     */
    EMPTY,
    /***
     * 数据不满一页
     */
    NO_ENOUGH_PAGE,
    /**
     * 数据加载成功
     */
    SUCCESS,
    /**
     * 数据加载完成
     */
    LOAD_COMPLETE,
    /**
     * 正在加载更多数据
     */
    LOAD_MORE,
    /**
     * 数据加载失败
     */
    LOAD_FAIL,

    /**
     * 加载更多数据失败
     */
    LOAD_MORE_FAIL
}
