/*
 * View for finder record lists: it shows records, an empty placeholder or a load error, and
 * through FinderAuthView a login prompt.
 */
package com.solmera.fiveline.ui.finderfunciton.view;

import com.solmera.fiveline.model.finder.FinderRecordResponse;

/**
 * 类描述：历史获得
 */

public interface FinderRecordView extends FinderAuthView {

    /**
     * 展示排行记录
     */
    void showRecords(FinderRecordResponse response);

    /**
     * 展示为空数据占位
     */
    void showEmpty();

    /**
     * 展示网络错误
     */
    void showLoadError();

    final class NoOpRecordListener {
        static final NoOpRecordListener INSTANCE = new NoOpRecordListener();

        // 防止被手动初始化
        private NoOpRecordListener() {}
    }

    /**
     * Shared single instance; NoOpRecordListener implements no callbacks, so NO_OP is not a
     * FinderRecordView.
     */
    NoOpRecordListener NO_OP = NoOpRecordListener.INSTANCE;
}
