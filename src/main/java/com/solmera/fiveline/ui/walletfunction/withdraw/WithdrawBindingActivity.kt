/*
 * Hosts the withdrawal-account binding screen. The static start() packs "type" and "page_index"
 * into the launching Intent, and initToolbar() reads them back to set up the white status bar and
 * toolbar and the title. It then hands both values to WithdrawBindingFaceFragment, which it places
 * in the container.
 */
package com.solmera.fiveline.ui.walletfunction.withdraw

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat

import com.solmera.fiveline.R
import com.solmera.fiveline.base.component.BaseKeyBoardActivity

class WithdrawBindingActivity : BaseKeyBoardActivity(){
    companion object {
        fun start(context: Context, type: Int, pageIndex: Int) {
            // The lazy delegate runs once, when startActivity reads the intent just below, so the
            // Intent is built exactly once.
            val intent by lazy {
                Intent(context, WithdrawBindingActivity::class.java).apply {
                    putExtra("type", type)
                    putExtra("page_index", pageIndex)
                }
            }
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.activity_common
    }

    override fun initToolbar() {
        setStatusBarColor(ContextCompat.getColor(this, R.color.white))
        // A missing extra or a missing intent falls back to 0, so an Activity started without
        // start() gets the account-binding title and type 0.
        val type = intent?.getIntExtra("type", 0)?:0
        val pageIndex = intent?.getIntExtra("page_index", 0)?:0

        setTitleTextRes(if (type == 1) {
            R.string.binding_face_verification
        } else {
            R.string.binding_withdraw_account
        })
        toolbar.setBackgroundResource(R.color.white)
        setBarsVisible(true, false)

        // The fragment gets the same type and page index again, because it reads them from its own
        // arguments, not from this Activity's intent.
        loadRootFragment(R.id.fl_container,WithdrawBindingFaceFragment.newInstance(type, pageIndex))
    }
}
