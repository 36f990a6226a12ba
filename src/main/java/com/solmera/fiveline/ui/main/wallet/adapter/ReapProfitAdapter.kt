/*
 * Binds profit entries into item views, picking a background, icon, label and highlight color from
 * each entry's action type. It also plays a collect animation that flies each earning item toward
 * a reap view. Binding records every item frame that shows a nonzero sum in mOriginalViewList.
 * startReapAnim then calls prepare4Animation, which adds a plain FrameLayout copy of each recorded
 * frame to mParentView at the same on-screen spot. Each copy is then translated and shrunk toward
 * the view with id ivReap and removed when its animation ends. clearAnimList empties both lists so
 * a later round starts from freshly bound items.
 */
package com.solmera.fiveline.ui.main.wallet.adapter

import android.content.Context
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ObjectUtils
import com.fentarex.library.util.LogUtil
import com.solmera.fiveline.R
import com.solmera.fiveline.model.wallet.SingleProfitModel
import java.text.NumberFormat
import java.util.Random

/**
 * description: 领取收益页面适配器
 */
class ReapProfitAdapter(context: Context, group: ViewGroup) : BaseAdapter() {

    /**
     * Backing list; when null the adapter reports zero items.
     */
    var data: List<SingleProfitModel>? = null

    var mContext: Context = context

    /**
     * Container that receives the animated copies and must contain the view with id ivReap.
     */
    var mParentView: ViewGroup = group

    var canStartAnim: Boolean = false

    /**
     * Frames of bound items that currently show a nonzero sum; an entry is added once per frame
     * instance, so a recycled frame is not listed twice.
     */
    private var mOriginalViewList = ArrayList<FrameLayout>()

    /**
     * Detached copies built from mOriginalViewList, rebuilt on each prepare4Animation call.
     */
    private val mAnimationViewList = ArrayList<FrameLayout>()

    /**
     * Screen coordinates of the ivReap view, refreshed at the start of each startReapAnim.
     */
    private var mReapViewPosition: IntArray = intArrayOf(0, 0)

    var mNumberFormat: NumberFormat = NumberFormat.getNumberInstance()

    init {
        // Without grouping separators 12345 formats as "12345" rather than "12,345".
        mNumberFormat.isGroupingUsed = false
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        val view: View
        val holder: ViewHolder
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_single_profit_layout, parent, false)
            holder = ViewHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as ViewHolder
        }
        // Binding happens only when position equals the parent's current child count. A call for a
        // position whose child is already attached returns the view without rebinding it. This
        // call throws if parent is null.
        if (parent!!.childCount == position) {
            bindView(holder, data?.get(position))
        }

        return view
    }

    override fun getItem(position: Int): Any? {
        return data?.get(position)
    }

    override fun getCount(): Int {
        return if (data == null) {
            0
        } else {
            // Items are found by index, so positions map directly onto data.
            data!!.size
        }
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * These defaults stay in place for any action type not matched below.
     */
    private fun bindView(holder: ViewHolder?, singleProfitModel: SingleProfitModel?) {
        if (singleProfitModel != null && holder != null) {
            val sumValue: Float? = singleProfitModel.sumValue?.toFloatOrNull()
            var bgRes = R.drawable.wallet_comment_selector
            var imgRes = R.drawable.wallet_comment_profit
            var nameRes = R.string.invite
            var reapBg = R.drawable.reap_blue_bg
            when (singleProfitModel.actionType) {
                "1" -> {
                    bgRes = R.drawable.wallet_regist_selector
                    imgRes = R.drawable.wallet_regist_profit
                    nameRes = R.string.register
                    reapBg = R.drawable.reap_red_bg
                }
                "2" -> {
                    bgRes = R.drawable.wallet_invite_selector
                    imgRes = R.drawable.wallet_invite_profit
                    nameRes = R.string.invite
                    reapBg = R.drawable.reap_blue_bg
                }
                "3" -> {
                    bgRes = R.drawable.wallet_invite_selector
                    imgRes = R.drawable.wallet_invite_profit
                    nameRes = R.string.be_invited
                    reapBg = R.drawable.reap_blue_bg
                }
                "5" -> {
                    bgRes = R.drawable.wallet_report_selector
                    imgRes = R.drawable.wallet_report_profit
                    nameRes = R.string.report
                    reapBg = R.drawable.reap_yellow_bg
                }
                "9" -> {
                    bgRes = R.drawable.wallet_other_selector
                    imgRes = R.drawable.wallet_other_profit
                    nameRes = R.string.other
                    reapBg = R.drawable.reap_yellow_bg
                }
                "10" -> {
                    bgRes = R.drawable.wallet_release_selector
                    imgRes = R.drawable.wallet_release_profit
                    nameRes = R.string.release
                    reapBg = R.drawable.reap_red_bg
                }
                "11" -> {
                    bgRes = R.drawable.wallet_reading_selector
                    imgRes = R.drawable.wallet_reading_profit
                    nameRes = R.string.reading
                    reapBg = R.drawable.reap_red_bg
                }
                "12" -> {
                    bgRes = R.drawable.wallet_praise_selector
                    imgRes = R.drawable.wallet_praise_profit
                    nameRes = R.string.vote
                    reapBg = R.drawable.reap_yellow_bg
                }
                "13" -> {
                    bgRes = R.drawable.wallet_share_selector
                    imgRes = R.drawable.wallet_share_profit
                    nameRes = R.string.share
                    reapBg = R.drawable.reap_yellow_bg
                }
                "14" -> {
                    bgRes = R.drawable.wallet_comment_selector
                    imgRes = R.drawable.wallet_comment_profit
                    nameRes = R.string.comment
                    reapBg = R.drawable.reap_orange_bg
                }
                "15" -> {
                    bgRes = R.drawable.wallet_finder_selector
                    imgRes = R.drawable.wallet_finder_profit
                    nameRes = R.string.find
                    reapBg = R.drawable.reap_blue_bg
                }
                "16" -> {
                    bgRes = R.drawable.wallet_invite_selector
                    imgRes = R.drawable.wallet_invite_profit
                    nameRes = R.string.invite
                    reapBg = R.drawable.reap_blue_bg
                }

            }

            holder.tvName.text = mContext.getText(nameRes)

            // The background is reset first. In the earning branch it is replaced again by imgRes,
            // so bgRes only remains for entries with no sum.
            holder.flProfit.setBackgroundResource(0)
            holder.flProfit.setBackgroundResource(bgRes)
            // A sumValue that is missing, unparsable or exactly 0 counts as no profit. The shade
            // is cleared, the Lottie view is hidden and stopped, and the frame is not recorded for
            // the collect animation.
            if (sumValue == null || sumValue == 0f) {
                holder.tvNum.text = mContext.getString(R.string.no_profit)
                holder.tvNum.setTextColor(ContextCompat.getColor(mContext, R.color.color_C9C9C9))
                holder.flProfit.isSelected = false
                holder.flShade.setBackgroundResource(0)
                holder.ivAnim.visibility = View.GONE
                holder.ivAnim.cancelAnimation()
            } else {
                holder.flProfit.setBackgroundResource(imgRes)
                // The displayed text comes from sumValue_show, not from the parsed float.
                holder.tvNum.text = singleProfitModel.sumValue_show ?: ""
                holder.tvNum.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                holder.flShade.setBackgroundResource(reapBg)
                holder.ivAnim.visibility = View.VISIBLE
                // A random delay of 0 to 1399 ms staggers the Lottie start so visible items do not
                // pulse in sync.
                holder.ivAnim.postDelayed({ holder.ivAnim.playAnimation() }, Random().nextInt(1400).toLong())
                if (!mOriginalViewList.contains(holder.flProfit)) {
                    mOriginalViewList.add(holder.flProfit)
                }
            }
        }
    }

    /**
     * Each copy shares the original's background drawable and is a px_128 square. It holds one
     * TextView copied from the original's first child, which must be a TextView with FrameLayout
     * params. Every copy is left GONE until startReapAnim shows it.
     */
    fun prepare4Animation() {
        if (ObjectUtils.isEmpty(mOriginalViewList)) {
            return
        }
        // Only the list is cleared here; copies added by an earlier call remain children of
        // mParentView until their animation ends.
        mAnimationViewList.clear()
        for (i in 0..(mOriginalViewList.size - 1)) {
            val layout = mOriginalViewList[i]
            val layoutCopy = FrameLayout(mContext)
            layoutCopy.background = layout.background
            val s = mContext.resources.getDimensionPixelSize(R.dimen.px_128)
            val params = FrameLayout.LayoutParams(s, s)
            mParentView.addView(layoutCopy, params)

            val layoutLocation = intArrayOf(0, 0)
            val mParentViewLocation = intArrayOf(0, 0)
            mParentView.getLocationOnScreen(mParentViewLocation)
            layout.getLocationOnScreen(layoutLocation)

            (layoutCopy.layoutParams as FrameLayout.LayoutParams).leftMargin = layoutLocation[0] - mParentViewLocation[0]
            (layoutCopy.layoutParams as FrameLayout.LayoutParams).topMargin = layoutLocation[1] - mParentViewLocation[1]
            // The margins were changed in place, so the params are set again to have the layout
            // pick up the new values.
            layoutCopy.layoutParams = layoutCopy.layoutParams

            val childAt = layout.getChildAt(0) as TextView
            val tvParams = childAt.layoutParams as FrameLayout.LayoutParams
            val tvCopy = TextView(mContext)
            tvCopy.text = childAt.text
            tvCopy.setTextSize(TypedValue.COMPLEX_UNIT_PX, childAt.textSize)
            tvCopy.setTextColor(childAt.currentTextColor)
            layoutCopy.addView(tvCopy, tvParams)
            layoutCopy.visibility = View.GONE

            mAnimationViewList.add(layoutCopy)
        }
    }

    /**
     * Both parts run 800 ms under one shared interpolator. The translate uses absolute pixel
     * offsets from the copy's start, and the scale shrinks to 10% about the view's center.
     */
    private fun getAnimation(toX: Float, toY: Float): AnimationSet {
        LogUtil.i("Position:    toX=$toX     toY=$toY")
        val animationSet = AnimationSet(true)
        val translateAnimation = TranslateAnimation(
                TranslateAnimation.ABSOLUTE, 0f, TranslateAnimation.ABSOLUTE, toX, TranslateAnimation.ABSOLUTE, 0f, TranslateAnimation.ABSOLUTE, toY)
        translateAnimation.duration = 800
        val scaleAnimation = ScaleAnimation(1f, 0.1f, 1f, 0.1f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f)
        scaleAnimation.duration = 800
        animationSet.addAnimation(scaleAnimation)
        animationSet.addAnimation(translateAnimation)
        return animationSet
    }

    /**
     * Does nothing when no bound item has a nonzero sum, because prepare4Animation then builds no
     * copies.
     */
    fun startReapAnim() {
        prepare4Animation()
        if (ObjectUtils.isEmpty(mAnimationViewList)) {
            return
        }
        mParentView.findViewById<View>(R.id.ivReap).getLocationOnScreen(mReapViewPosition)
        for (layout in mAnimationViewList) {
            val parentLocation = intArrayOf(0, 0)
            mParentView.getLocationOnScreen(parentLocation)
            val params = layout.layoutParams as FrameLayout.LayoutParams
            // The offset is the reap view's screen position minus the copy's screen position,
            // adjusted by fixed 40 and 130 pixel offsets. With reap at (500, 1600), parent at (0,
            // 200) and margins (300, 700), toX = 500 - 300 - 40 = 160 and toY = 1600 - 900 - 130 =
            // 570.
            val toX: Float = (mReapViewPosition[0] - (params.leftMargin + parentLocation[0]) - 40).toFloat()
            val toY: Float = (mReapViewPosition[1] - (params.topMargin + parentLocation[1]) - 130).toFloat()
            val animation = getAnimation(toX, toY)
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {

                }

                override fun onAnimationEnd(animation: Animation?) {
                    layout.visibility = View.GONE
                    layout.clearAnimation()
                    // Removal is posted as a later message instead of happening inside the
                    // animation callback, so the parent's child list is not changed while it is
                    // dispatching this view's animation.
                    Handler().post {
                        mParentView.removeView(layout)
                    }
                }

                override fun onAnimationStart(animation: Animation?) {

                }
            })
            // The copy is marked selected and made visible just before animating, so the flight is
            // the first time the copy appears.
            layout.isSelected = true
            layout.visibility = View.VISIBLE
            layout.startAnimation(animation)
        }
    }

    /**
     * Only the lists are emptied. Copies already added to mParentView are not removed here.
     */
    fun clearAnimList() {
        if (!ObjectUtils.isEmpty(mOriginalViewList)) {
            mOriginalViewList.clear()
        }
        if (!ObjectUtils.isEmpty(mAnimationViewList)) {
            mAnimationViewList.clear()
        }
    }

    /**
     * Looks up the item's child views once per inflated view; getView stores the holder in the
     * view's tag for reuse.
     */
    class ViewHolder(viewItem: View) {

        var tvName: TextView = viewItem.findViewById(R.id.tvName)

        var flProfit: FrameLayout = viewItem.findViewById(R.id.flItemBg)

        var flShade: FrameLayout = viewItem.findViewById(R.id.flShadeBg)

        var ivAnim: LottieAnimationView = viewItem.findViewById(R.id.ivAnim)

        var tvNum: TextView = viewItem.findViewById(R.id.tvNum)

    }
}
