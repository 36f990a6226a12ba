/*
 * Shows the outcome of a face verification passed in through the total, form and page_index
 * extras, where total 1 means success. On success it shows a loading state and calls
 * FaceSuccessPresenter with the stored user id. The WithdrawListView callbacks then settle the
 * screen: showEmpty keeps the success result and posts an EventBus refresh, while showListError
 * and loadDataFail force total to 0 and show the failure layout. Any other total shows the failure
 * layout straight away. The Next button reads total only after a 500 ms delay, so a request that
 * fails first still sends the user back to WithdrawBindingActivity.
 */
package com.solmera.fiveline.ui.walletfunction.withdraw

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.fentarex.library.util.PreferencesUtils
import com.fentarex.library.widgets.emptyview.DefaultEmptyView
import com.solmera.fiveline.R
import com.solmera.fiveline.analytics.EventReporter
import com.solmera.fiveline.base.component.BaseActivity
import com.solmera.fiveline.config.H5UrlPrefs
import com.solmera.fiveline.global.GlobalConstants
import com.solmera.fiveline.ui.walletfunction.withdraw.presenter.FaceSuccessPresenter
import com.solmera.fiveline.ui.walletfunction.withdraw.view.WithdrawListView
import com.solmera.fiveline.ui.web.CommonWebActivity
import com.solmera.fiveline.util.UserManager

import kotlinx.android.synthetic.main.activity_verification_result.*

import org.greenrobot.eventbus.EventBus

class VerificationResultActivity : BaseActivity(), WithdrawListView {
    override fun hideLoading() {
        // This only records that the request finished, and the loading view is cleared by
        // showEmpty or loadDataFail.
        dataLoaded = true
    }

    override fun onBackPressedSupport() {
        super.onBackPressedSupport()
        finish()
    }

    override fun showListError(errMsg: String?) {
        // With form 0 and no Alipay account stored, the saved ID numbers and real name are
        // emptied. As a result, FastWithdrawBindingFragment will no longer prefill or lock them.
        if (form == 0) {
            val user = UserManager.getUserInfo()
            if (TextUtils.isEmpty(user.getAlipay_account())) {
                //没有绑定支付宝,所有字段置空
                val clearedUser = UserManager.getUserInfo()
                clearedUser?.setId_card_num("")
                clearedUser?.setId_card_nums("")
                clearedUser?.setRealname("")
                UserManager.saveUserInfo(clearedUser)
            }
        }
        // Delegating here turns a list error into the failure layout, because loadDataFail resets
        // total.
        loadDataFail(errMsg)
    }


    override fun getLayoutId(savedInstanceState: Bundle?): Int = R.layout.activity_verification_result

    private var presenter: FaceSuccessPresenter? = null
    private var total: Int = 0//人脸识别的结果
    private var form: Int = 0
    private var dataLoaded = false//是否请求完毕
    private var pageIndex = 0//挖矿 or 红包
    companion object Launcher {
        /**
         * The extra keys must match those read in initToolbar, and total 1 is the only value that
         * triggers the presenter request.
         */
        fun start(context: Context, total: Int, form: Int,pageIndex: Int) {
            val intent = Intent(context, VerificationResultActivity::class.java)
            intent.putExtras(Bundle().apply {
                putInt("total", total)
                putInt("form", form)
                putInt("page_index",pageIndex)
            })
            context.startActivity(intent)
        }
    }

    override fun initToolbar() {
        // If the extras are missing, total stays 0 and the failure layout is shown.
        if (intent != null && intent.extras != null){
            total = intent.extras.getInt("total", 0)
            form = intent.extras.getInt("form", 0)
            pageIndex = intent.extras.getInt("page_index", 0)
        }
        ivClose.setOnClickListener {
            // The close button finishes the activity after 500 ms without starting anything.
            ivClose.postDelayed({ finish() }, 500)
        }
        tvNext.setOnClickListener {
            ivClose.postDelayed({
                // Any total other than 1 reopens binding with type 1 and the same pageIndex,
                // including a success that loadDataFail later reset to 0.
                if (total != 1) {
                    //去绑定页面
                    WithdrawBindingActivity.start(this@VerificationResultActivity, 1,pageIndex)
                }
                finish()
            }, 500)
        }
        //成功才去请求下列接口
        if (total == 1) {
            ovEmptyHint.setHolder(DefaultEmptyView(this))
            presenter = FaceSuccessPresenter(this)
            // The user id comes from preferences, defaults to 0 when absent, and is passed on as a
            // string.
            val uid = PreferencesUtils.getInt(GlobalConstants.KEY_USER_ID, 0).toString()
            presenter?.logoutAndShowLogin(uid)
            ovEmptyHint.showLoading()
        } else {
            //失败页面设置
            showResult()
        }
        //没有认证跳转帮助中心
        tvErrorReason.setOnClickListener {
            // The query flag=8 is appended to the walletRule URL from H5UrlPrefs, so with no
            // stored URL only the query is passed.
            CommonWebActivity.start(this, H5UrlPrefs.getString("walletRule", "") + "?flag=8", getString(R.string.title_mine_help), true)
        }
    }

    override fun showEmpty() {
        ovEmptyHint.showContent()
        //成功的情况下去更新挖矿和红包列表页面
        if (pageIndex == 0) {
            EventBus.getDefault().post(Intent("action_event_binding_mineral"))
        }else{
            EventBus.getDefault().post(Intent("action_event_binding_red_packet"))
        }
        showResult()
    }

    override fun loadDataFail(errMsg: String?) {
        // Zeroing total makes both showResult and the Next button handle this as a failed
        // verification.
        total = 0
        ovEmptyHint.showContent()
        showResult()
    }

    private fun showResult() {
        // Success reports the "2","0" pair and hides the help link, while failure reports "2","1"
        // and shows the link that opens the help page.
        if (total == 1) {
            ivResult.setImageResource(R.drawable.verification_success)
            tvResult.text = getString(R.string.binding_verification_success)
            tvResultTips.text = getString(R.string.binding_verification_success_tips)
            tvNext.text = getString(R.string.next_step)
            tvErrorReason.visibility = View.GONE
            EventReporter.reportReturnStatus(this, "2", "0")
        } else {
            ivResult.setImageResource(R.drawable.verification_fail)
            tvResult.text = getString(R.string.binding_verification_fail)
            tvResultTips.text = getString(R.string.binding_verification_fail_tips)
            tvNext.text = getString(R.string.binding_verification_again)
            tvErrorReason.visibility = View.VISIBLE
            EventReporter.reportReturnStatus(this, "2", "1")
        }
    }
}
