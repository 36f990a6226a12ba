/*
 * Shows a centred dialog where the user picks any number of reasons for not being interested, laid
 * out in a two-column grid, and hands the picked reasons to the noInterest callback. init reads
 * the reasons from the preferences set "reasonLists" when it has any. Otherwise it starts
 * NoInterestPresenter, and getNoInterestListSuccess, the view callback, later fills the list. Both
 * paths end in initView. Selection is kept both in selectMap, keyed by reason text, and in each
 * TextView's tag, and reasonList is rebuilt from selectMap on every toggle.
 */
package com.solmera.fiveline.widgets.dialog

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.text.Html
import android.view.Gravity
import android.view.View
import android.widget.TextView

import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fentarex.library.util.PreferencesUtils
import com.fentarex.library.util.ViewUtil
import com.fentarex.library.widgets.ToastUtils2
import com.fentarex.library.widgets.dialog.BaseDialog
import com.solmera.fiveline.R
import com.solmera.fiveline.ui.main.home.recommend.view.NoInterestView
import com.solmera.fiveline.ui.main.home.recommend.presenter.NoInterestPresenter
import kotlinx.android.synthetic.main.view_no_interest.*

/**
 * @类描述：不感兴趣理由
 */
class NoInterestDialog(context: Context, private val noInterest: (List<String>) -> Unit) :
        BaseDialog(context, Gravity.CENTER),NoInterestView {

    //不感兴趣list
    lateinit var noInterestList: List<String>
    //选择的理由集合
    lateinit var reasonList: MutableList<String>
    //不感兴趣原因选择标签
    lateinit var selectMap: MutableMap<String, Boolean>
    lateinit var interestPresenter: NoInterestPresenter

    lateinit var adapter: BaseQuickAdapter<String, BaseViewHolder>

    override fun getView(): View = View.inflate(context, R.layout.view_no_interest, null)

    // The reasons only appear after this runs, because initView is reached only from here or from
    // the presenter callback. A missing or empty cached set counts as empty, and the list then
    // stays empty until the presenter responds.
    fun init() {
        val set = PreferencesUtils.getStringSet("reasonLists")
        if (ObjectUtils.isEmpty(set)) {
            noInterestList = ArrayList()
            interestPresenter = NoInterestPresenter(this)
            interestPresenter.logoutAndShowOffline()
        } else {
            noInterestList = ArrayList(set)
            initView()
        }
    }

    fun initView() {
        setCancelable(true)
        val llm = GridLayoutManager(context, 2)

        rlInterestReasons.layoutManager = llm
        val size = noInterestList.size
        // selectMap starts empty on each initView, so earlier choices are dropped. reasonList
        // starts empty, and that empty list is what submit sends if no reason was tapped.
        selectMap = HashMap(size)
        reasonList = ArrayList()
        adapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_no_interest, noInterestList) {
            override fun convert(helper: BaseViewHolder, reason: String) {
                val view = helper.getView<TextView>(R.id.tvNoInterestReason)
                // Odd adapter positions form the right column, so position 1 gets an 18dp left
                // margin and position 0 gets none. Every item gets an 18dp top margin.
                val isRightView = helper.adapterPosition % 2 == 1
                ViewUtil.setMargins(view, if (isRightView) SizeUtils.dp2px(18f) else 0, SizeUtils.dp2px(18f), 0, 0)
                helper.setText(R.id.tvNoInterestReason, reason)
                // Each bind restores the tag, color and background from selectMap and records that
                // reason's state in selectMap.
                val selected = selectMap[reason] ?: false
                helper.setTag(R.id.tvNoInterestReason, selected)
                ViewUtil.setTextColor(context, view, if (selected) R.color.color_FF023B else R.color.color_5E5E5E)
                ViewUtil.setBackground(context, view, if (selected) R.drawable.bg_ffe5eb_default else R.drawable.bg_f4f4f4_default)
                helper.addOnClickListener(R.id.tvNoInterestReason)
                selectMap[reason] = view.tag as Boolean
            }

        }
        // Flips the Boolean in the tapped view's tag, repaints the view, stores the new state
        // under its text and refreshes the hint. With two reasons on, the hint is
        // reason_count_hint formatted with 2 and parsed as HTML, and back at zero it returns to
        // no_interest_reason.
        adapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { _, itemView, _ ->
            if (itemView.id === R.id.tvNoInterestReason) {
                val tv = itemView as TextView
                val flag = tv.tag as Boolean
                val select = !flag
                ViewUtil.setTextColor(context, tv, if (select) R.color.color_FF023B else R.color.color_5E5E5E)
                ViewUtil.setBackground(context, itemView, if (select) R.drawable.bg_ffe5eb_default else R.drawable.bg_f4f4f4_default)
                itemView.setTag(select)
                selectMap[tv.text.toString()] = tv.tag as Boolean
                val count = getSelectCount()
                if (count > 0) {
                    val countTips = context.getString(R.string.reason_count_hint, count)
                    tvNoInterestHint.text = Html.fromHtml(countTips)
                } else {
                    tvNoInterestHint.setText(R.string.no_interest_reason)
                }
            }
        }
        tvNoInterest.setOnClickListener {
            noInterest(reasonList)
            ToastUtils2.show(context.getString(R.string.no_interest_success))
            dismiss()
        }
        rlInterestReasons.adapter = adapter
    }

    // Counts the true entries and, as a side effect, rebuilds reasonList from them in HashMap
    // iteration order rather than display order.
    private fun getSelectCount(): Int {
        reasonList = ArrayList()
        var count = 0
        for (key in selectMap.keys) {
            if (selectMap[key]!!) {
                ++count
                reasonList.add(key)
            }
        }
        return count
    }

    override fun getNoInterestListSuccess(reasonList: List<String>) {
        noInterestList = reasonList
        initView()
        // Caches the fetched reasons so the next init reads them from preferences instead of
        // calling the presenter. Turning them into a set drops duplicate reasons.
        PreferencesUtils.putStringSet("reasonLists", reasonList.toSet())
    }

    override fun loadDataFail(msg: String) {
        ToastUtils2.show(msg)
    }


}
