/*
 * Shows a QR code image whose address is passed in the "qrCode" extra by startWithQrCode.
 * initToolbar reads that extra and loads it into ivQrCode.
 */
package com.solmera.fiveline.ui.invite

import android.os.Bundle
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ObjectUtils
import com.fentarex.library.util.ImageLoader
import com.solmera.fiveline.R
import com.solmera.fiveline.base.component.BaseSwipeActivity
import kotlinx.android.synthetic.main.activity_invite_qrcode.*

class InviteQrCodeActivity : BaseSwipeActivity(){
    companion object {
        /**
         * Starts the activity through ActivityUtils without a caller context. The bundle key must
         * match the one read in initToolbar.
         */
        fun startWithQrCode(qrCode: String) {
            val bundle = Bundle()
            bundle.putString("qrCode", qrCode)
            ActivityUtils.startActivity(bundle, InviteQrCodeActivity::class.java)
        }
    }


    override fun getLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.activity_invite_qrcode
    }

    override fun initToolbar() {
        setBarsVisible(true, false)
        setTitleText(getString(R.string.invite_qr_code_title))
        val qrCode = intent.getStringExtra("qrCode")
        // A missing or empty extra skips loading, so the image view stays blank.
        if (ObjectUtils.isNotEmpty(qrCode)){
            ImageLoader(this@InviteQrCodeActivity).loadImage(qrCode!!, ivQrCode, 0)
        }
    }

}
