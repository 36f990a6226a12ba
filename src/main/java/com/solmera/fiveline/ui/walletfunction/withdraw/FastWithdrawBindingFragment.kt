/*
 * Collects a real name, ID card number and Alipay account, checks them, and hands them to
 * AccountBindPresenter.bindAccount. The fragment implements WithdrawSubmitView, whose
 * showSubmitResult and loadDataFail handle success and failure. On success the submitted values
 * are written into the cached user from UserManager. A success dialog then opens, and closing it
 * finishes the host activity. The type, page_index and info_type arguments from newInstance are
 * read in initData, and they decide whether an EventBus refresh is posted and whether
 * WithdrawBindingActivity is opened again.
 */
package com.solmera.fiveline.ui.walletfunction.withdraw

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.blankj.utilcode.util.ObjectUtils
import com.fentarex.library.util.ClickThrottle
import com.fentarex.library.widgets.ToastUtils2
import com.solmera.fiveline.R
import com.solmera.fiveline.analytics.EventReporter
import com.solmera.fiveline.base.component.BaseFragment
import com.solmera.fiveline.ui.walletfunction.withdraw.presenter.AccountBindPresenter
import com.solmera.fiveline.ui.walletfunction.withdraw.view.WithdrawSubmitView
import com.solmera.fiveline.util.UserManager
import com.solmera.fiveline.widgets.dialog.WithdrawBindingSuccessDialog

import kotlinx.android.synthetic.main.fragment_fast_withdraw.*

import org.greenrobot.eventbus.EventBus

class FastWithdrawBindingFragment
    : BaseFragment(), WithdrawSubmitView {
    // Holds the most recently shown success dialog, created fresh on each successful submit.
    private var successDialog: WithdrawBindingSuccessDialog? = null
    private var type = 0
    // Only matters after a successful bind, where 0 posts the mineral refresh action and any other
    // value posts the red packet action.
    private var pageIndex = 0 // 0 挖矿 1 红包
    // A value of 1 reopens WithdrawBindingActivity when the success dialog closes, and only 0 lets
    // showSubmitResult post an EventBus refresh.
    private var infoType = 0
    private var presenter: AccountBindPresenter? = null
    companion object {
        /**
         * The bundle keys written here must match the ones initData reads back.
         */
        fun newInstance(type:Int,pageIndex:Int,infoType:Int): FastWithdrawBindingFragment {
            val fragment = FastWithdrawBindingFragment()
            val bundle = Bundle()
            bundle.let {
                it.putInt("type",type)
                it.putInt("page_index",pageIndex)
                it.putInt("info_type",infoType)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(savedInstanceState: Bundle?): Int = R.layout.fragment_fast_withdraw

    override fun showSubmitResult(nameStr: String?, idCardStr: String?, alipayStr: String?) {
        var user = UserManager.getUserInfo()
        // Both ID setters get the same value, and initUserInfo prefills from getId_card_nums, so a
        // later visit sees the fields locked.
        user.setId_card_nums(idCardStr)
        user.setId_card_num(idCardStr)
        user.setRealname(nameStr)
        user.setAlipay_account(alipayStr)
        UserManager.saveUserInfo(user)
        showSuccessDialog()
        // For example type=1, infoType=0, pageIndex=1 posts action_event_binding_red_packet, while
        // type=0 or infoType=1 posts nothing.
        if(type == 1 && infoType == 0) {
            if(pageIndex == 0){
                EventBus.getDefault().post(Intent("action_event_binding_mineral"))
            }else{
                EventBus.getDefault().post(Intent("action_event_binding_red_packet"))
            }
        }
    }

    override fun initData() {
        presenter = AccountBindPresenter(this)
        // When there are no arguments, each value falls back to 0.
        type = arguments?.getInt("type") ?: 0
        pageIndex = arguments?.getInt("page_index") ?: 0
        infoType = arguments?.getInt("info_type") ?: 0
        initUserInfo()
    }

    override fun loadDataFail(errorMsg: String?) {
        // A null message shows an empty toast, and the failure is still reported with the "1","1"
        // pair.
        ToastUtils2.show(errorMsg ?: "")
        EventReporter.reportReturnStatus(_mActivity, "1", "1")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun initUserInfo() {
        val user = UserManager.getUserInfo()
        // Name and ID are locked only when both are already stored, and if just one is present,
        // neither field is prefilled.
        if (ObjectUtils.isNotEmpty(user.getRealname()) && ObjectUtils.isNotEmpty(user.getId_card_nums())) {
            etName.setText(user.getRealname())
            etName.isEnabled = false
            etIDCard.setText(user.getId_card_nums())
            etIDCard.isEnabled = false
            // Focus and the keyboard go to the first field that still needs input, after a 200 ms
            // delay.
            showSoftInputDelayed(etAlipay, 200)
            tvWarning.text = getString(R.string.binding_warning_account)
        } else {
            showSoftInputDelayed(etName, 200)
            tvWarning.text = getString(R.string.binding_warning_id)
        }

        tvAlipayBinding.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Clicks for which ClickThrottle reports a repeat within 3000 ms on this view id
                // are dropped before any validation.
                if (ClickThrottle.isRapidTapWithin(3000, R.id.tvAlipayBinding)){
                    return
                }
                if (!validateInputs()) {//验证输入
                    return
                }
                submitAlipay()
            }
        })
    }

    /**
     * 提交绑定
     */
    private fun submitAlipay() {
        if (etAlipay.text.isBlank()) {
            ToastUtils2.show(getString(R.string.bind_alipay_input_empty_toast))
            return
        }

        // Only the Alipay account is trimmed, while the name and ID are sent exactly as typed.
        val vAlipayAccount = etAlipay.text.toString().trim()
        if (ObjectUtils.isEmpty(vAlipayAccount)) {
            ToastUtils2.show(getString(R.string.bind_alipay_type_error))
            return
        }
        presenter?.bindAccount(etName.text.toString(),etIDCard.text.toString(),vAlipayAccount)
    }

    /**
     * 显示绑定成功的弹窗
     */
    private fun showSuccessDialog() {
        EventReporter.reportReturnStatus(_mActivity, "1", "0")
        EventReporter.reportReturnStatus(_mActivity, "3", "0")
        // The dialog is shown before the dismiss listener is attached, and the two success events
        // are reported before it appears.
        successDialog = WithdrawBindingSuccessDialog(_mActivity).apply {
            initView()
            show()
            setOnDismissListener(object : DialogInterface.OnDismissListener{
                override fun onDismiss(dialog: DialogInterface?) {
                    if(infoType == 1) {
                        WithdrawBindingActivity.start(_mActivity, 1, pageIndex)
                    }
                    // Every dismissal finishes the activity, whether or not the binding page was
                    // relaunched first.
                    _mActivity.finish()
                }
            })
        }

    }

    /**
     * 验证输入
     */
    private fun validateInputs(): Boolean {
        // The fields are checked in screen order, and only the first blank one gets a toast.
        if (etName.text.isBlank()) {
            ToastUtils2.show(getString(R.string.bind_name_input_empty_toast))
            return false
        }
        if (etIDCard.text.isBlank()) {
            ToastUtils2.show(getString(R.string.bind_IDCard_input_empty_toast))
            return false
        }
        if (etAlipay.text.isBlank()) {
            ToastUtils2.show(getString(R.string.bind_alipay_input_empty_toast))
            return false
        }
        return true
    }
}
