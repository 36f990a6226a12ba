/*
 * A screen where the user enters an invitation code to join a family. The screen is built in code:
 * createContentView lays out an input field and a confirm button, and the button hands the trimmed
 * code to InviteJoinPresenter. The presenter answers through the InviteWebView callbacks, where
 * success closes the screen with RESULT_OK and failures are shown as toasts.
 */
package com.solmera.fiveline.ui.invite

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.blankj.utilcode.util.SizeUtils
import com.solmera.fiveline.R
import com.solmera.fiveline.base.component.BaseActivity
import com.solmera.fiveline.ui.invite.contract.InviteWebView
import com.solmera.fiveline.ui.invite.presenter.InviteJoinPresenter

/**
 * 输入邀请码关联家族，成功后以 RESULT_OK 返回，调用方刷新页面
 */
class InviteFamilyInputActivity : BaseActivity(), InviteWebView {

    /**
     * Created lazily on first use, which happens in initToolbar through attachPresenter.
     */
    private val presenter by lazy { InviteJoinPresenter(this) }
    private lateinit var etCode: EditText

    /**
     * Returns 0 because the layout comes from createContentView rather than a layout resource.
     */
    override fun getLayoutId(savedInstanceState: Bundle?): Int = 0

    override fun createContentView(savedInstanceState: Bundle?): View {
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        // The 15dp padding is converted to pixels, so the spacing looks the same at any screen
        // density.
        val padding = SizeUtils.dp2px(15f)
        root.setPadding(padding, padding, padding, padding)
        etCode = EditText(this)
        etCode.hint = "请输入邀请码"
        etCode.setSingleLine()
        root.addView(etCode)
        val btnSubmit = Button(this)
        btnSubmit.text = getString(R.string.determine)
        // The code is trimmed but not checked for emptiness here, so an empty code still reaches
        // the presenter.
        btnSubmit.setOnClickListener { presenter.logoutAndShowLogin(etCode.text.toString().trim()) }
        root.addView(btnSubmit)
        return root
    }

    override fun initToolbar() {
        setBarsVisible(true, false)
        setTitleTextRes(R.string.invite_relevance_family)
        // The presenter is attached here, so the button's presenter call works once the toolbar
        // has been set up.
        attachPresenter(presenter)
    }

    /**
     * This is the success callback: setting RESULT_OK before finish lets the caller refresh its
     * page.
     */
    override fun showRankPage() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun showMessage(errMsg: String?) {
        showToast(errMsg)
    }

    override fun loadDataFail(msg: String?) {
        showToast(msg)
    }
}
