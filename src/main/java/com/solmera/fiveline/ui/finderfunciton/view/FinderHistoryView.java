package com.solmera.fiveline.ui.finderfunciton.view;

import com.solmera.fiveline.model.finder.FinderRecordResponse;

/**
 * 类描述：历史排行
 */

public interface FinderHistoryView extends FinderAuthView {

    /**
     * 展示排行记录
     */
    void showRecords(FinderRecordResponse response);

}
