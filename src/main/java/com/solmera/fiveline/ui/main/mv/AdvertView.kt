/*
 * View contract that receives a loaded AdvertBean through processAdvertsList and exposes
 * TYPE_USER.
 */
package com.solmera.fiveline.ui.main.mv

import com.solmera.fiveline.base.mvp.BaseView
import com.solmera.fiveline.model.advert.AdvertBean

interface AdvertView : BaseView {
    fun processAdvertsList(data: AdvertBean)
    companion object {
        const val TYPE_USER = 1
    }
}
