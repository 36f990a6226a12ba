/*
 * Binds a withdrawal account in one of two modes, which onResume picks on each resume. In mode 0,
 * name and ID-card fields lead to presenter.requestFaceToken; the reply arrives through
 * showAuthError, which asks for camera and microphone permission and starts FaceAuth; onPass then
 * stores the entered identity. In mode 1, an Alipay account field leads to requestVerifyCode; a
 * "1" reply opens a code dialog, the entered code is checked, then bindAlipay runs, and
 * showAuthSuccess caches the account and posts an EventBus Intent. verificationCode and
 * verificationDialog carry state across these asynchronous presenter callbacks.
 */
package com.solmera.fiveline.ui.walletfunction.withdraw

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.ObjectUtils
import com.fentarex.library.util.ClickThrottle
import com.fentarex.library.util.PreferencesUtils
import com.fentarex.library.widgets.ToastUtils2
import com.solmera.fiveline.R
import com.solmera.fiveline.analytics.EventReporter
import com.solmera.fiveline.base.component.BaseFragment
import com.solmera.fiveline.global.GlobalConstants
import com.solmera.fiveline.ui.walletfunction.withdraw.presenter.VerifyPresenter
import com.solmera.fiveline.ui.walletfunction.withdraw.view.WithdrawAuthView
import com.solmera.fiveline.util.FaceAuth
import com.solmera.fiveline.util.LoadingDialog
import com.solmera.fiveline.util.UserManager
import com.solmera.fiveline.widgets.dialog.RuntimeRationale
import com.solmera.fiveline.widgets.dialog.VerificationCodeDialog
import com.solmera.fiveline.widgets.dialog.WithdrawBindingSuccessDialog
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.Permission

import org.greenrobot.eventbus.EventBus

/**
 * 绑定提现账号
 */
class WithdrawBindingFaceFragment : BaseFragment(), WithdrawAuthView,
        VerificationCodeDialog.VerificationListener, FaceAuth.FaceAuthListener {

    companion object {
        fun newInstance(type: Int, pageIndex: Int): WithdrawBindingFaceFragment {
            return WithdrawBindingFaceFragment().apply {
                arguments = Bundle().apply {
                    putInt("type", type)
                    putInt("page_index", pageIndex)
                }
            }
        }
    }

    /**
     * Guard each ViewStub, which can be inflated only once, because it leaves the layout after
     * inflating and a second lookup would not find it.
     */
    private var faceInflated = false
    private var alipayInflated = false
    /**
     * Created in initData; submitWithdraw recreates it if it is still null, but the other
     * presenter calls just skip when it is null.
     */
    private var presenter: VerifyPresenter? = null

    //当前模式 0 => 第一种        1 => 第二种
    private var bindingMode = 0
    // 0 => 矿机    1 => 红包
    private var pageIndex = 0
    //绑定模式 0 => 绑定提现账号      1 => 人脸验证
    private var type = 0

    override fun getLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.fragment_withdraw_binding_face
    }

    override fun initData() {
        presenter = VerifyPresenter(this)

        type = arguments?.getInt("type") ?: 0
        pageIndex = arguments?.getInt("page_index")?:0
        // view!! requires initData to run after the layout is created; type 1 hides the subtitle
        // row.
        view!!.findViewById<LinearLayout>(R.id.llSubtitle).visibility = if (type == 1) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    /**
     * Kept as fields so that later callbacks can mark a wrong code on the open dialog or dismiss
     * it after binding.
     */
    private var verificationDialog: VerificationCodeDialog? = null
    private var successDialog: WithdrawBindingSuccessDialog? = null

    /**
     * Any earlier dialog is dismissed first, so repeated code requests leave only one dialog on
     * screen.
     */
    private fun showVerificationDialog() {
        verificationDialog?.dismiss()
        verificationDialog = VerificationCodeDialog(_mActivity, this)
        verificationDialog?.initView()
        verificationDialog?.show()
    }

    private fun showSuccessDialog() {
        successDialog = WithdrawBindingSuccessDialog(_mActivity)
        successDialog?.initView()
        successDialog?.show()
        // Closing the success dialog ends the whole hosting Activity, not just this fragment.
        successDialog?.setOnDismissListener {
            _mActivity.finish()
        }
    }

    override fun onResume() {
        super.onResume()
        val userName = UserManager.getUserInfo()?.realname
        val userCard = UserManager.getUserInfo()?.id_card_nums
        // Example: realname "A", id_card_nums "B" and type 0 give mode 1; a blank value in either
        // field, or type 1, gives mode 0.
        bindingMode = if (userName.isNullOrBlank() || userCard.isNullOrBlank() || type == 1) {
            0
        } else {
            1
        }
        switchBindingMode(bindingMode)
    }

    private fun switchBindingMode(mode: Int) {
        if (mode == 0) {
            // 第一种模式
            inflateFaceView()
            view?.findViewById<LinearLayout>(R.id.llAlipay)?.visibility = View.GONE
            // Exactly one of the two indicator images is selected, together with the red text
            // colour on the matching label below.
            view!!.findViewById<ImageView>(R.id.ivBindingFirst).isSelected = true
            view!!.findViewById<ImageView>(R.id.ivBindingSecond).isSelected = false
            if (type == 1) {
                // The !! means type 1 expects cached user info; the stored name and ID are shown
                // read-only, so onPass does not overwrite them.
                val info = UserManager.getUserInfo()!!
                view!!.findViewById<EditText>(R.id.etName).setText(info.realname)
                view!!.findViewById<EditText>(R.id.etName).isEnabled = false
                view!!.findViewById<EditText>(R.id.etIDCard).setText(info.id_card_nums)
                view!!.findViewById<EditText>(R.id.etIDCard).isEnabled = false
            } else {
                showSoftInputDelayed(view!!.findViewById<EditText>(R.id.etName), 200)
            }
            view!!.findViewById<TextView>(R.id.tvBindingFirst).setTextColor(ContextCompat.getColor(_mActivity, R.color.color_FF023B))
            view!!.findViewById<TextView>(R.id.tvBindingSecond).setTextColor(ContextCompat.getColor(_mActivity, R.color.color_9F9F9F))
            // The listener is set again on each resume; setOnClickListener replaces the previous
            // one, so taps never trigger duplicate handlers.
            view!!.findViewById<TextView>(R.id.tvNameBinding)
                    .setOnClickListener {
                        // A tap that ClickThrottle reports as repeated within 3000 ms for this
                        // view id is dropped, which keeps double taps from sending duplicate
                        // requests.
                        if (ClickThrottle.isRapidTapWithin(3000L, R.id.tvNameBinding)) {
                            return@setOnClickListener
                        }
                        submitWithdraw()
                    }
        } else {
            // 第二种模式
            inflateAlipayView()
            view?.findViewById<LinearLayout>(R.id.llFace)?.visibility = View.GONE
            view!!.findViewById<ImageView>(R.id.ivBindingFirst).isSelected = false
            view!!.findViewById<ImageView>(R.id.ivBindingSecond).isSelected = true

            showSoftInputDelayed(view!!.findViewById<EditText>(R.id.etAlipay), 200)
            view!!.findViewById<TextView>(R.id.tvBindingSecond).setTextColor(ContextCompat.getColor(_mActivity, R.color.color_FF023B))
            view!!.findViewById<TextView>(R.id.tvBindingFirst).setTextColor(ContextCompat.getColor(_mActivity, R.color.color_9F9F9F))
            view!!.findViewById<TextView>(R.id.tvAlipayBinding)
                    .setOnClickListener {
                        if (ClickThrottle.isRapidTapWithin(3000L, R.id.tvAlipayBinding)) {
                            return@setOnClickListener
                        }
                        submitAlipay()
                    }
        }
    }

    private fun inflateFaceView() {
        // An inflate failure is swallowed and the flag is still set, so the inflate is tried once
        // per fragment instance.
        if (!faceInflated) {
            try {
                view!!.findViewById<ViewStub>(R.id.vsFace).inflate()
                view!!.findViewById<LinearLayout>(R.id.llFace).visibility = View.VISIBLE
            } catch (e: Exception) {
            }
            faceInflated = true
        }
    }

    private fun inflateAlipayView() {
        if (!alipayInflated) {
            try {
                view!!.findViewById<ViewStub>(R.id.vsAlipay).inflate()
                view!!.findViewById<LinearLayout>(R.id.llAlipay).visibility = View.VISIBLE
            } catch (e: Exception) {
            }
            alipayInflated = true
        }
    }

    /**
     * The loading dialog opened here is closed in showAuthError or loadDataFail. The user id comes
     * from preferences and defaults to 0, which is sent as "0".
     */
    private fun submitWithdraw() {
        if (presenter == null) {
            presenter = VerifyPresenter(this)
        }
        if (isVaild()) {
            LoadingDialog.show(_mActivity, R.string.withdraw_loading)
            val userId = PreferencesUtils.getInt(GlobalConstants.KEY_USER_ID, 0).toString()
            val userName = view!!.findViewById<EditText>(R.id.etName).editableText.toString()
            val userIDCard = view!!.findViewById<EditText>(R.id.etIDCard).editableText.toString()

            presenter?.requestFaceToken(userName, userIDCard, userId)
        }
    }

    /**
     * Only the phone number is sent here; the account text is read again when the code check
     * succeeds.
     */
    private fun submitAlipay() {
        view!!.findViewById<EditText>(R.id.etAlipay).run {
            // A blank field stops here with a toast; the trimmed check below repeats it with a
            // different message.
            if (text.isNullOrBlank()) {
                ToastUtils2.show(getString(R.string.bind_alipay_input_empty_toast))
                return
            }
            val alipayText = this.text.toString().trim()
            if (!ObjectUtils.isNotEmpty(alipayText)) {
                ToastUtils2.show(getString(R.string.bind_alipay_type_error))
                return
            }
            // A missing phone number is sent as an empty string.
            presenter?.requestVerifyCode(UserManager.getUserInfo()?.phone ?: "", "bindAlipay")
        }
    }

    /**
     * The name is checked before the ID card, so at most one toast appears; both fields are only
     * tested for blankness.
     */
    private fun isVaild(): Boolean {
        view!!.findViewById<EditText>(R.id.etName).run {
            if (text.isNullOrBlank()) {
                ToastUtils2.show(getString(R.string.bind_name_input_empty_toast))
                return false
            }
        }
        view!!.findViewById<EditText>(R.id.etIDCard).run {
            if (text.isNullOrBlank()) {
                ToastUtils2.show(getString(R.string.bind_IDCard_input_empty_toast))
                return false
            }
        }
        return true
    }

    /**
     * Called from the dialog to send the code again, to the same phone and with the same
     * "bindAlipay" tag as the first request.
     */
    override fun getVerificationAgain() {
        val phoneNumber = UserManager.getUserInfo()?.phone ?: ""
        presenter?.requestVerifyCode(phoneNumber, "bindAlipay")
    }

    private var verificationCode = ""
    /**
     * The code is stored because bindAlipay needs it later, when the asynchronous check returns.
     */
    override fun onGetVerificationCode(code: String) {
        verificationCode = code
        presenter?.checkVerifyCode(UserManager.getUserInfo()?.phone ?: "", code)
    }

    override fun onGenVerifyCodeSuccess(ret: String) {
        // Only the exact reply "1" opens the dialog; any other reply only shows a toast.
        if (TextUtils.equals("1", ret)) {
            showVerificationDialog()
        } else {
            ToastUtils2.show("code invalid")
        }
    }

    /**
     * Null, blank or any value other than "1" marks the code as wrong in the open dialog and sends
     * no binding request.
     */
    override fun onCheckVerifyCodeSuccess(ret: String) {
        if (!ret.isNullOrBlank()) {
            if (ret == "1") {
                presenter?.bindAlipay(verificationCode, view!!.findViewById<EditText>(R.id.etAlipay).text.toString())
            } else {
                verificationDialog?.validationCodeError()
            }
        } else {
            verificationDialog?.validationCodeError()
        }
    }

    override fun showAuthSuccess(alipay: String?) {
        // The report sends "3" for the account path and "0" for success; loadDataFail sends "1" as
        // its second argument.
        EventReporter.reportReturnStatus(_mActivity, "3", "0")
        verificationDialog?.dismiss()
        val info = UserManager.getUserInfo()
        // The cached user info is updated locally with the returned account, so later reads see it
        // without reloading.
        info?.alipay_account = alipay
        UserManager.saveUserInfo(info)
        showSuccessDialog()
        // Page index 0 selects the first action name; any other index selects the second.
        EventBus.getDefault().post(Intent(if(pageIndex == 0) "action_event_binding_mineral" else "action_event_binding_red_packet"))
    }

    override fun showAuthError(uid: String?) {
        // A non-blank value is used as the id passed to FaceAuth.start; a blank one only shows the
        // token-failure toast.
        if (!uid.isNullOrBlank()) {
            EventReporter.reportReturnStatus(_mActivity, "1", "0")
            AndPermission.with(this).runtime().permission(Permission.Group.MICROPHONE, Permission.Group.CAMERA)
                    .onGranted {
                        // For type 1 the Activity is finished right after FaceAuth starts, so this
                        // screen does not reappear afterwards.
                        FaceAuth.start(_mActivity, uid!!, 0, pageIndex, this)
                        if(type == 1) {
                            _mActivity.finish()
                        }
                    }.onDenied {
                        // When permission is denied, startFaceVerify checks the permissions again
                        // and falls back to a toast if they are still missing.
                        startFaceVerify(uid)
                    }.rationale(RuntimeRationale()).start()
        } else {
            ToastUtils2.show(_mActivity.getString(R.string.face_token_fail_toast))
        }
        // Runs on both branches, so the loading dialog from submitWithdraw is always closed here.
        LoadingDialog.dismiss()
    }

    private fun startFaceVerify(uid: String?) {
        if (AndPermission.hasPermissions(this, Permission.Group.MICROPHONE, Permission.Group.CAMERA)) {
            FaceAuth.start(_mActivity, uid?:"", 0, pageIndex, this)
            if (type == 1) {
                _mActivity.finish()
            }
        } else {
            showResToast(R.string.permission_capture_failed)
        }
    }

    override fun loadDataFail(msg: String?) {
        LoadingDialog.dismiss()
        ToastUtils2.show(msg ?: "")
        // The report code follows the mode: "1" for mode 0, "3" for mode 1.
        EventReporter.reportReturnStatus(_mActivity, if (bindingMode == 0) "1" else "3", "1")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * This FaceAuth success callback copies the ID field into both id_card_num and id_card_nums,
     * and the name into realname. The next onResume can then find both values filled and choose
     * mode 1.
     */
    override fun onPass() {
        if (type != 1) {
            UserManager.getUserInfo().let {
                it.id_card_num = view?.findViewById<EditText>(R.id.etIDCard)?.text?.toString()
                it.id_card_nums = view?.findViewById<EditText>(R.id.etIDCard)?.text?.toString()
                it.realname = view?.findViewById<EditText>(R.id.etName)?.text?.toString()
                UserManager.saveUserInfo(it)
            }
        }
    }

    /**
     * A failed face check changes nothing here; the form stays as it was.
     */
    override fun onFail() {
    }
}
