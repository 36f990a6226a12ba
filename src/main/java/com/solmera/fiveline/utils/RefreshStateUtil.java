/*
 * Maps a page load result to a list state. A failure becomes LOAD_MORE_FAIL or LOAD_FAIL,
 * depending on whether items are already shown; a success becomes EMPTY, LOAD_COMPLETE or
 * LOAD_MORE.
 */
package com.solmera.fiveline.utils;

import com.fentarex.library.widgets.canrefresh.LoadDataState;

/**
 * 列表刷新状态
 */
public class RefreshStateUtil {
    public static LoadDataState getLoadState(LoadDataState state, int code, int dataCount, int currentSize, int currentPage) {
        if (state == LoadDataState.SUCCESS) {
            if (dataCount > 0) {
                boolean result;
                // On page 1, loading is complete when code is below currentSize; for example, code
                // 8 with currentSize 10 gives LOAD_COMPLETE. On later pages it is complete only
                // when code is below 1. A page of 0 or less always gives LOAD_MORE.
                if (currentPage == 1) {
                    result = code < currentSize;
                } else if (currentPage > 1) {
                    result = code < 1;
                } else {
                    result = false;
                }
                if (result) {
                    return LoadDataState.LOAD_COMPLETE;
                } else {
                    return LoadDataState.LOAD_MORE; //显示 上拉加载更多
                }
            } else {
                return LoadDataState.EMPTY;
            }
        } else {
            if (dataCount > 0) {
                return LoadDataState.LOAD_MORE_FAIL;
            } else {
                return LoadDataState.LOAD_FAIL;
            }
        }
    }
}
