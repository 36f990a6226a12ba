package com.solmera.fiveline.ui.finderfunciton.view;

import com.solmera.fiveline.model.finder.FinderRankResponse;

/**
 * 类描述：票数排行，钱包排行视图
 */
public interface FinderRankView extends FinderAuthView {

    /**
     * 展示排行
     *
     * @param rank 排行数据
     */
    void showRank(FinderRankResponse rank);

}
