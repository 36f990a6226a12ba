/*
 * View callbacks for reporting a finished withdrawal and a successfully posted state.
 */
package com.solmera.fiveline.ui.walletfunction.withdraw.wv

import com.solmera.fiveline.base.mvp.BaseView

interface VerificationStateView : BaseView {

    fun withdrawSuccess()
    fun postStateSuccess()
}
