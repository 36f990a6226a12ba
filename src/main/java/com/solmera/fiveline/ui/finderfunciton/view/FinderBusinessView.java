/*
 * Callback contract for a finder list screen. It extends EmptyStateView with hooks for marking,
 * voting, deleting and operating on items, plus load-finished and refresh notices.
 */
package com.solmera.fiveline.ui.finderfunciton.view;

import com.solmera.fiveline.base.mvp.EmptyStateView;
import com.solmera.fiveline.model.finder.FinderBusinessOperate;
import com.solmera.fiveline.model.finder.FinderVoteItem;

/**
 * 类描述：段子视图
 */
public interface FinderBusinessView extends EmptyStateView {

    // 点赞
    void onMarked(int position);

    // 投票
    void onVoted(FinderVoteItem finderVoteItem);

    // 删除
    void onDelete(int position);

    // 认证
    void onOperate(FinderBusinessOperate.DataBean operate, int status);

    /**
     * 加载完毕
     */
    void onLoadFinished();

    /**
     * 下拉刷新
     */
    void onRefresh();

    final class NoOpBusinessListener {
        static final NoOpBusinessListener INSTANCE = new NoOpBusinessListener();

        private NoOpBusinessListener() {}
    }

    /**
     * Points at the one instance that the private constructor allows; that class implements none
     * of these callbacks.
     */
    NoOpBusinessListener NO_OP = NoOpBusinessListener.INSTANCE;

}
