/*
 * Lets the user pick one report reason from a two-column grid and add an optional description,
 * then submits both through UserReportPresenter. The target id and type arrive as intent extras
 * written by Launcher.start, and the type decides which reasons are offered. The text watcher and
 * the paste and cut handlers together keep the description under its length limit and keep the
 * remaining-words counter current. The presenter's view callbacks show a result toast and close
 * the screen on success.
 */
package com.solmera.fiveline.ui.main.home

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fentarex.library.util.ClipboardUtils
import com.fentarex.library.util.ViewUtil
import com.fentarex.library.widgets.RoundRectDrawable
import com.solmera.fiveline.R
import com.solmera.fiveline.base.component.BaseActivity
import com.solmera.fiveline.global.ReportEnum
import com.solmera.fiveline.ui.user.lists.UserPageView
import com.solmera.fiveline.ui.user.presenter.UserReportPresenter
import com.solmera.fiveline.util.StringUtils2
import com.solmera.fiveline.widgets.OnOperationListener
import kotlinx.android.synthetic.main.activity_report.*

/**
 * 举报页面
 */
class ReportActivity : BaseActivity(), UserPageView, TextWatcher {

    /**
     * 被举报类型实例
     */
    private var reportEnums: List<ReportEnum>? = null

    /**
     * 选中的举报理由
     */
    private var selectedPosition = -1
    /**
     * 举报的ID
     */
    private var reportId: String = ""
    /**
     * 举报的类型
     */
    private var reportType: Long = 1L
    /**
     * 举报的presenter
     */
    private var reportPresenter: UserReportPresenter? = null

    override fun afterTextChanged(s: Editable) {
        if(etReportContent.text==null){
            return
        }

        val content=etReportContent.text.toString()

        // The limit is 400 display units but the counter and message show 200, so the value is
        // halved for display. Going over trims the last character, and because setText fires this
        // watcher again, trimming repeats one character at a time until the text is at most 400
        // units.
        if (StringUtils2.getDisplayLength(s.toString()) > 400) {
            showToast(getString(R.string.report_max_len, 200))
            etReportContent.setText(content.substring(0, content.length - 1))
            // Moves the cursor to the end, since setText places it back at the start.
            etReportContent.setSelection(etReportContent.length())

        }

        tvRemainingWords.text = getString(R.string.report_len, StringUtils2.getDisplayLength(etReportContent.text.toString()) / 2,200)

    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun getLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.activity_report
    }

    override fun initToolbar() {
        setBarsVisible(true, false)
        setTitleTextRes(R.string.more_report_content)

        reportId = intent.getStringExtra("id")
        // A missing type reads as 0 and falls to the full list of eight reasons.
        reportType = intent.getLongExtra("type", 0L)

        // selectedPosition indexes into this list, so the list must stay unchanged once the
        // adapter is built.
        reportEnums = when (reportType) {
            3L -> listOf(ReportEnum.REPORT3, ReportEnum.REPORT4, ReportEnum.REPORT6, ReportEnum.REPORT8)
            4L -> listOf(ReportEnum.REPORT1, ReportEnum.REPORT6, ReportEnum.REPORT9, ReportEnum.REPORT7)
            else -> listOf(
                            ReportEnum.REPORT1, ReportEnum.REPORT2,
                            ReportEnum.REPORT3, ReportEnum.REPORT4,
                            ReportEnum.REPORT5, ReportEnum.REPORT6,
                            ReportEnum.REPORT7, ReportEnum.REPORT8)
        }

        val drawable = RoundRectDrawable.Builder(this)
            .setFillColor(R.color.color_F4F4F4)
            .setCornerRadii(12,12,12,12)
            .build()
        etReportContent.background = drawable

        setupReportList()
        mLayoutReport.setOnClickListener { submitReport() }

        tvRemainingWords.text = getString(R.string.report_len, StringUtils2.getDisplayLength(etReportContent.text.toString())/2,200)

        etReportContent.setOnOperationListener(object: OnOperationListener {
            override fun onCopy() {
            }
            override fun onPaste() {
                // The watcher is detached so appendWithLimit can edit the text and counter itself,
                // without afterTextChanged trimming or toasting in between; it is reattached
                // afterwards.
                etReportContent.removeTextChangedListener(this@ReportActivity)

                StringUtils2.appendWithLimit(ClipboardUtils.getText().toString(), etReportContent, tvRemainingWords,400,200,getString(R.string.report_max_len, 200))

                etReportContent.addTextChangedListener(this@ReportActivity)
            }
            override fun onCut() {
                etReportContent.removeTextChangedListener(this@ReportActivity)

                // Cut takes the whole text, not a selection, and clears the field; the counter is
                // reset by hand because the watcher is detached.
                ClipboardUtils.copyText(etReportContent.text.toString())
                etReportContent.setText("")
                tvRemainingWords.text = getString(R.string.report_len, StringUtils2.getDisplayLength(etReportContent.text.toString())/2,200)

                etReportContent.addTextChangedListener(this@ReportActivity)

            }

        })
        // Attached last, after the initial counter text is already set.
        etReportContent.addTextChangedListener(this)
    }

    // Used as the success signal: shows the success toast and leaves for the main screen.
    override fun showLoading() {
        showResToast(R.string.more_report_success)
        finishToMainDefault()
    }

    // Used as the failure signal; the screen stays open so the user can submit again.
    override fun hideLoading() {
        showResToast(R.string.more_report_failed)
    }


    override fun loadDataFail(desc: String?) {
        showToast(desc)
    }

    private fun setupReportList() {
        rcReport.layoutManager = GridLayoutManager(this, 2)

        rcReport.adapter = object : BaseQuickAdapter<ReportEnum, BaseViewHolder>(R.layout.item_report,reportEnums){
            override fun convert(helper: BaseViewHolder, item: ReportEnum) {
                helper.apply {
                    setText(R.id.tvReport, item.reportName)
                    // The left icon marks the selected row, found by comparing adapterPosition
                    // with selectedPosition.
                    ViewUtil.setDrawable(this@ReportActivity, (getView(R.id.tvReport) as TextView), if (adapterPosition == selectedPosition) R.drawable.icon_more_select else R.drawable.icon_more_unselect, ViewUtil.DrawablePosition.LEFT)
                }
            }
        }.apply {
            // Tapping the selected row again does nothing, so a reason cannot be cleared once
            // picked; the whole list is redrawn to move the icon.
            setOnItemClickListener { _, _, position ->
                if (selectedPosition != position) {
                    selectedPosition = position
                    notifyDataSetChanged()
                }
            }
        }
    }

    private fun submitReport() {
        // The presenter is created on the first submit and reused afterwards.
        if (reportPresenter == null) {
            reportPresenter = UserReportPresenter(this)
        }

        if (selectedPosition < 0) {
            showResToast(R.string.more_report_reason)
        } else {
            // Sends the chosen reason's reportType, the target id, the free text and this screen's
            // report type.
            reportPresenter?.reportAction(reportEnums?.get(selectedPosition)?.reportType, reportId, etReportContent.text.toString(), reportType)
        }
    }

    companion object Launcher{

        /**
         * The extras written here are read back in initToolbar under the same keys.
         */
        fun start(id: String, type: Long){
            ActivityUtils.startActivity( Bundle().apply {
                putString("id", id)
                putLong("type", type)
            }, ReportActivity::class.java)
        }
    }
}
