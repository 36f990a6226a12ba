/*
 * Callbacks for operations on a finder item, each reported with an action code from the companion
 * constants. It declares finderEliminate itself because it extends BaseLoadView rather than
 * BaseFinderView.
 */
package com.solmera.fiveline.ui.finderfunciton.fv

import com.solmera.fiveline.base.mvp.BaseLoadView
import com.solmera.fiveline.model.finder.FinderBusinessOperate
import com.solmera.fiveline.model.finder.FinderVoteItem

interface FinderBusinessView : BaseLoadView {

    /**
     * ACTION_MARK (3) is the action that FinderMarkPresenter.cancelMark sends and then checks in
     * its reply.
     */
    companion object {
        /**
         * 已阅读
         */
        const val ACTION_READ = 1
        /**
         * 已投票
         */
        const val ACTION_VOTE = 2
        /**
         * 已标记
         */
        const val ACTION_MARK = 3
        /**
         * 已删除标记
         */
        const val ACTION_REMOVE_MARK = 4
    }

    fun showReadToast(data: FinderBusinessOperate.DataBean, action: Int)

    fun processOperateSuccess(action: Int)

    fun processOperateFail(action: Int)

    fun processVoteInfo(data: FinderVoteItem)

    fun finderEliminate()

    fun showContentView()

    fun showLoadingView()
}
