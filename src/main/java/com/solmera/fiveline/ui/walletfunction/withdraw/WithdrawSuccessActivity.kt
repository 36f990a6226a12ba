/*
 * Full-screen page shown after a red-packet withdraw, which hosts WithdrawSuccessFragment with the
 * amount passed to start(). It slides in from the bottom, slides back out on finish and locks to
 * portrait only below Android O.
 */
package com.solmera.fiveline.ui.walletfunction.withdraw

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import com.solmera.fiveline.R
import com.solmera.fiveline.base.component.BaseActivity

   /**
    * 提现成功页面页面
    *
    */
   class WithdrawSuccessActivity : BaseActivity() {

      override fun getLayoutId(savedInstanceState: Bundle?): Int {
         return R.layout.activity_common
      }

      override fun initToolbar() {
         setTitleTextRes(R.string.binding_title)
         setBarsVisible(false, false)
         // A missing extra gives the fragment an empty string.
         val money = intent?.extras?.getString("money", "") ?: ""
         loadRootFragment(R.id.fl_container, WithdrawSuccessFragment.newInstance(money))
      }

      override fun finish() {
         super.finish()
         overridePendingTransition(0, R.anim.slide_bottom_out)
      }

      override fun onCreate(savedInstanceState: Bundle?) {
         // The orientation is set before super.onCreate, and only on devices below O.
         if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
         }
         super.onCreate(savedInstanceState)
         // Matches the slide_bottom_out exit that finish() applies.
         overridePendingTransition(R.anim.slide_bottom_in, 0)
      }

      companion object {

         /**
          * The money is the entered text as it was typed, put into the "money" extra.
          */
         fun start(context: Context, money: String) {
            val intent = Intent(context, WithdrawSuccessActivity::class.java)
            val bundle = Bundle()
            bundle.putString("money", money)
            intent.putExtras(bundle)
            context.startActivity(intent)
         }
      }
   }
