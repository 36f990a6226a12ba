/*
 * Binds each withdrawal record row in a quick-adapter list. convert casts the item and hands it to
 * bindRecord, which chooses which amount view to show, fills the amount, deduction and time texts,
 * and maps the record's state code to a status string and an error flag. The error flag both shows
 * the error icon and decides whether the state area opens a web page built from the stored
 * walletRule address.
 */
package com.solmera.fiveline.ui.walletfunction.withdraw.adpter

import android.view.View
import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fentarex.library.util.TimeUtil
import com.solmera.fiveline.R
import com.solmera.fiveline.config.H5UrlPrefs
import com.solmera.fiveline.model.wallet.SingleRecord
import com.solmera.fiveline.ui.web.CommonWebActivity
import com.solmera.fiveline.widgets.textview.CustomStyleTextView

/**
 * Items in data must be SingleRecord instances or null, because convert casts every item to
 * SingleRecord? and any other type throws ClassCastException.
 */
class WithdrawRecordAdapter(layoutResId: Int, data: List<Any?>?) :
    BaseQuickAdapter<Any, BaseViewHolder>(layoutResId, data) {

    protected fun bindRecord(helper: BaseViewHolder?, siminf: SingleRecord?) {
        // A missing holder or record leaves the row exactly as it was last bound.
        if (helper == null || siminf == null) {
            return
        }
        // Both views get an explicit visibility in each branch because rows are recycled. Without
        // that, a view hidden for one record would stay hidden for the next.
        if (siminf.withdraw_type == "2") {
            helper.getView<CustomStyleTextView>(R.id.tvWBNum).visibility = View.GONE
            helper.getView<CustomStyleTextView>(R.id.tvHBNum).visibility = View.VISIBLE
        } else {
            helper.getView<CustomStyleTextView>(R.id.tvWBNum).visibility = View.VISIBLE
            helper.getView<CustomStyleTextView>(R.id.tvHBNum).visibility = View.GONE
        }
        helper.setText(
            R.id.tvWithdrawNum, mContext.getString(
                R.string.withdraw_record_num,
                siminf.money ?: ""
            )
        )

        helper.setText(
            R.id.tvWBNum, mContext.getString(
                R.string.withdraw_subtraction_wb,
                siminf.wb ?: ""
            )
        )
        // A null create_dt is passed on as an empty string rather than skipped.
        helper.setText(
            R.id.tv_time, TimeUtil.toDateTimeClock(siminf.create_dt ?: "")
        )
        var stateText = R.string.withdraw_status_review
        // A null state becomes "6", which falls into else. The label then stays
        // withdraw_status_review from its initial value, and showError is false. Each branch sets
        // the label and returns the flag. Codes 11 to 17 return true, and 13 and 14 share the
        // label used by 12.
        var showError = when (siminf.state ?: "6") {
            "0" -> {
                stateText = R.string.withdraw_status_review;false
            }
            "2" -> {
                stateText = R.string.withdraw_status_doing;false
            }
            "3" -> {
                stateText = R.string.withdraw_status_success;false
            }
            "11" -> {
                stateText = R.string.withdraw_status_fail_wb_success;true
            }
            "12" -> {
                stateText = R.string.withdraw_status_fail_wb_doing;true
            }
            "13" -> {
                stateText = R.string.withdraw_status_fail_wb_doing;true
            }
            "14" -> {
                stateText = R.string.withdraw_status_fail_wb_doing;true
            }
            "15" -> {
                stateText = R.string.withdraw_status_fail_wb_success;true
            }
            "16" -> {
                stateText = R.string.withdraw_status_fail_wb_fail;true
            }
            "17" -> {
                stateText = R.string.withdraw_status_fail_hb_fail;true
            }
            else -> {
                false
            }
        }
        helper.setVisible(R.id.ivError, showError)
        // The listener is cleared with null when there is no error. Otherwise a recycled row would
        // keep the click action from an earlier error row.
        helper.getView<LinearLayout>(R.id.llState).setOnClickListener(
            if (showError)
                object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        var walletRule = H5UrlPrefs.getString(
                            "walletRule", ""
                        )
                        // The query separator depends on the stored address. "a/rule?x=1" becomes
                        // "a/rule?x=1&flag=7", and "a/rule" becomes "a/rule?flag=7". A blank value
                        // is passed through unchanged.
                        if (walletRule.isNotBlank() && walletRule.contains("?")) {
                            walletRule = walletRule + "&flag=7"
                        } else if (walletRule.isNotBlank()) {
                            walletRule = walletRule + "?flag=7"
                        }
                        CommonWebActivity.start(
                            mContext, walletRule,
                            mContext.getString(R.string.wallet), true
                        )
                    }

                }
            else null
        )
        // The status text is set last, after the when block has settled stateText.
        helper.setText(R.id.tvWithdrawStatus, mContext.getString(stateText))
    }

    override fun convert(helper: BaseViewHolder?, item: Any?) {
        bindRecord(helper, item as SingleRecord?)
    }
}
