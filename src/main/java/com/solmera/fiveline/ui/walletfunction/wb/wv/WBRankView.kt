package com.solmera.fiveline.ui.walletfunction.wb.wv

import com.solmera.fiveline.base.mvp.BaseView
import com.solmera.fiveline.model.wallet.WBRankResponse

/**
 * Describe: 金币排行榜
 */
interface WBRankView : BaseView {

    /**
     * 排行榜数据加载成功
     */
    fun getWBRankInfo(info : WBRankResponse?)

}
