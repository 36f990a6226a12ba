/*
 * Defines the operation codes and the callbacks a comment screen implements: one to start login
 * with a pending request, and one to report a failed operation.
 */
package com.solmera.fiveline.ui.comment.cv

import com.solmera.fiveline.base.mvp.BaseView
import com.solmera.fiveline.znet.RequestData

interface CommentOperateView : BaseView {
    companion object {
        const val OPERATE_LIKE = 1
        const val OPERATE_UNLIKE = 2
        const val OPERATE_START = 3
        const val OPERATE_ADD_COMMENT = 4
        const val OPERATE_DEL_COMMENT = 5
    }

    fun showLoginActivity(data: RequestData)
    fun operateCommentFail(operate: Int, position: Int = -1)
}
