/*
 * Builds one-time guide bubbles as PopupWindowUtils instances. Each keyed show method reads its
 * own boolean key from GuideSharedPresences, defaulting to true. When the key is true, it inflates
 * the shared guide_new_pop_window layout, sets a bubble drawable, optional padding and a string on
 * mTextView, sizes the popup from fixed dp constants and calls createPopup; when it is false, it
 * returns null. Dismissal and timeout both write the key back to false and then call the caller's
 * timeOut lambda. showConsultFollowGuide skips the key check and builds a popup on every call. No
 * anchor is passed here, so the caller decides where the popup appears.
 */
package com.solmera.fiveline.utils

import android.content.Context
import android.view.LayoutInflater
import android.widget.PopupWindow
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.solmera.fiveline.R
import com.solmera.fiveline.shared.GuideSharedPresences
import com.solmera.fiveline.widgets.popup.PopupWindowUtils

/**
 * A stateless singleton. Nothing is cached between calls, and whether a guide has been seen is
 * stored only in the GuideSharedPresences keys. Two calls made before the first popup closes both
 * read true and both build a popup.
 */
object GuideNewViewUtil {
    /**
     * Bubble background for each guide. Report and Rule share guide_new_right, and Business and
     * Week_Out share guide_new_bottom_center_2, so replacing one of those drawables changes two
     * guides at once.
     */
    private const val Guide_Login_Drawable = R.drawable.guide_new_top_left
    private const val Guide_Consult_Drawable = R.drawable.guide_new_top_center
    private const val Guide_Find_Drawable = R.drawable.guide_new_bottom_center_3
    private const val Guide_Finder_Rule_Drawable = R.drawable.guide_new_right
    private const val Guide_Finder_Report_Drawable = R.drawable.guide_new_right
    private const val Guide_Finder_Business_Drawable = R.drawable.guide_new_bottom_center_2
    private const val Guide_Finder_Apply_Drawable = R.drawable.guide_new_bottom_left
    private const val Guide_Finder_Week_Out_Drawable = R.drawable.guide_new_bottom_center_2
    private const val Guide_Wallet_Drawable = R.drawable.guide_new_top_right
    private const val Guide_Consult_Follow_Drawable = R.drawable.guide_new_top_right_2

    /**
     * Popup sizes in dp, converted to pixels at build time by SizeUtils.dp2px, which scales by
     * screen density and rounds. For example, 250 dp at density 3.0 gives 750 px, and 289 dp at
     * density 2.75 gives 794.75 + 0.5, truncated to 795 px. The size does not depend on the text.
     */
    private const val Guide_Login_Width = 250.0f
    private const val Guide_Login_Height = 90.0f
    private const val Guide_Consult_Width = 289.0f
    private const val Guide_Consult_Height = 90.0f
    private const val Guide_Find_Width = 284.0f
    private const val Guide_Find_Height = 81.0f
    private const val Guide_Finder_Rule_Width = 175.0f
    private const val Guide_Finder_Rule_Height = 80.0f
    private const val Guide_Finder_Report_Width = 175.0f
    private const val Guide_Finder_Report_Height = 80.0f
    private const val Guide_Finder_Business_Width = 290.0f
    private const val Guide_Finder_Business_Height = 95.0f
    private const val Guide_Finder_Apply_Width = 280.0f
    private const val Guide_Finder_Apply_Height = 85.0f
    private const val Guide_Finder_Week_Out_Width = 292.0f
    private const val Guide_Finder_Week_Out_Height = 94.0f
    private const val Guide_Wallet_Width = 248.0f
    private const val Guide_Wallet_Height = 85.0f
    private const val Guide_Consult_Follow_Width = 264.0f
    private const val Guide_Consult_Follow_Height = 94.0f

    /**
     * Guide keyed "guide_finder_apply". The default of true means a key that was never written, as
     * on first run, shows the guide. Once the popup has closed or timed out, the key is false and
     * every later call returns null, so callers must null-check the result.
     */
    fun showFinderApplyGuide(mContext: Context, timeOut: () -> Unit): PopupWindowUtils? {
        if (GuideSharedPresences.getBoolean("guide_finder_apply", true)) {
            // Inflated with a null parent, so the root's layout width and height are not applied.
            // The popup size comes only from setWidth and setHeight below.
            val customerView = LayoutInflater.from(mContext).inflate(R.layout.guide_new_pop_window, null)
            customerView.setBackgroundResource(Guide_Finder_Apply_Drawable)
            // The !! throws if the layout has no view with id mTextView, so every guide here
            // depends on that id staying in guide_new_pop_window.
            val textView = customerView.findViewById<TextView>(R.id.mTextView)!!
            textView.text = mContext.getString(R.string.guide_finder_apply)
            // Passes false to setFocusAndOutsideEnable; among these guides, only
            // showFinderWeekOutGuide passes true. createPopup ends the chain, and its result is
            // what the method returns.
            val popupWindowUtils = PopupWindowUtils(mContext)
                    .setContentView(customerView)
                    .setFocusAndOutsideEnable(false)
                    .setWidth(SizeUtils.dp2px(Guide_Finder_Apply_Width))
                    .setHeight(SizeUtils.dp2px(Guide_Finder_Apply_Height))
                    .setOnDismissListener(object : PopupWindow.OnDismissListener {
                        // The key is saved before timeOut runs. If the callback asks for this
                        // guide again, it already gets null instead of a second popup.
                        override fun onDismiss() {
                            GuideSharedPresences.saveBoolean("guide_finder_apply", false)
                            timeOut.invoke()
                        }
                    })
                    .setOnTimeListener(object : PopupWindowUtils.OnTimeListener {
                        // The timeout path repeats the dismiss path, so a guide counts as seen
                        // whether the user closed it or it timed out. Writing false twice is
                        // harmless, but timeOut has no guard and runs once for each callback
                        // received.
                        override fun onTimeOut() {
                            GuideSharedPresences.saveBoolean("guide_finder_apply", false)
                            timeOut.invoke()
                        }
                    })
                    .createPopup()
            // Returned so the caller can show and later dismiss the popup; this object keeps no
            // reference to it.
            return popupWindowUtils
        } else {
            // Already seen: no view is inflated and timeOut is never called. A caller that chains
            // guides through timeOut must move on by itself when it gets null.
            return null
        }
    }

    /**
     * Guide keyed "guide_wallet_apply", drawn with the top-right bubble in a 248 by 85 dp popup.
     */
    fun showWalletPopGuide(mContext: Context, timeOut: () -> Unit): PopupWindowUtils? {
        if (GuideSharedPresences.getBoolean("guide_wallet_apply", true)) {
            val customerView = LayoutInflater.from(mContext).inflate(R.layout.guide_new_pop_window, null)
            customerView.setBackgroundResource(Guide_Wallet_Drawable)
            // setPadding replaces all four paddings of the root, including any set in the layout:
            // 27.5 dp on each side, 26 dp on top and 0 at the bottom, which moves the text down
            // inside the bubble. At density 2.0, that is 55, 52, 55 and 0 px.
            customerView.setPadding(SizeUtils.dp2px(27.5f),SizeUtils.dp2px(26f),SizeUtils.dp2px(27.5f),0)
            val textView = customerView.findViewById<TextView>(R.id.mTextView)!!
            textView.text = mContext.getString(R.string.guide_wallet)
            val popupWindowUtils = PopupWindowUtils(mContext)
                    .setContentView(customerView)
                    .setFocusAndOutsideEnable(false)
                    .setWidth(SizeUtils.dp2px(Guide_Wallet_Width))
                    .setHeight(SizeUtils.dp2px(Guide_Wallet_Height))
                    .setOnDismissListener(object : PopupWindow.OnDismissListener {
                        override fun onDismiss() {
                            GuideSharedPresences.saveBoolean("guide_wallet_apply", false)
                            timeOut.invoke()
                        }
                    })
                    .setOnTimeListener(object : PopupWindowUtils.OnTimeListener {
                        override fun onTimeOut() {
                            GuideSharedPresences.saveBoolean("guide_wallet_apply", false)
                            timeOut.invoke()
                        }
                    })
                    .createPopup()
            return popupWindowUtils
        } else {
            return null
        }
    }
    /**
     * Guide keyed "guide_finder_business". It uses the same drawable and the same 27, 16, 27, 0 dp
     * padding as showFinderWeekOutGuide, in a 290 by 95 dp popup.
     */
    fun showFinderBusinessGuide(mContext: Context, timeOut: () -> Unit): PopupWindowUtils? {
        if (GuideSharedPresences.getBoolean("guide_finder_business", true)) {
            val customerView = LayoutInflater.from(mContext).inflate(R.layout.guide_new_pop_window, null)
            customerView.setBackgroundResource(Guide_Finder_Business_Drawable)
            customerView.setPadding(SizeUtils.dp2px(27f),SizeUtils.dp2px(16f),SizeUtils.dp2px(27f),0)
            val textView = customerView.findViewById<TextView>(R.id.mTextView)!!
            textView.text = mContext.getString(R.string.guide_finder_business)
            val popupWindowUtils = PopupWindowUtils(mContext)
                    .setContentView(customerView)
                    .setFocusAndOutsideEnable(false)
                    .setWidth(SizeUtils.dp2px(Guide_Finder_Business_Width))
                    .setHeight(SizeUtils.dp2px(Guide_Finder_Business_Height))
                    .setOnDismissListener(object : PopupWindow.OnDismissListener {
                        override fun onDismiss() {
                            GuideSharedPresences.saveBoolean("guide_finder_business", false)
                            timeOut.invoke()
                        }
                    })
                    .setOnTimeListener(object : PopupWindowUtils.OnTimeListener {
                        override fun onTimeOut() {
                            GuideSharedPresences.saveBoolean("guide_finder_business", false)
                            timeOut.invoke()
                        }
                    })
                    .createPopup()
            return popupWindowUtils
        } else {
            return null
        }
    }
    //体检报告气泡提示语
    fun showFinderReportGuide(mContext: Context, timeOut: () -> Unit): PopupWindowUtils? {
        // Keyed "guide_finder_report". No padding is set here, so the text sits wherever the
        // layout's own padding places it on the right-pointing bubble.
        if (GuideSharedPresences.getBoolean("guide_finder_report", true)) {
            val customerView = LayoutInflater.from(mContext).inflate(R.layout.guide_new_pop_window, null)
            customerView.setBackgroundResource(Guide_Finder_Report_Drawable)
            val textView = customerView.findViewById<TextView>(R.id.mTextView)!!
            textView.text = mContext.getString(R.string.guide_finder_report)
            val popupWindowUtils = PopupWindowUtils(mContext)
                    .setContentView(customerView)
                    .setFocusAndOutsideEnable(false)
                    .setWidth(SizeUtils.dp2px(Guide_Finder_Report_Width))
                    .setHeight(SizeUtils.dp2px(Guide_Finder_Report_Height))
                    .setOnDismissListener(object : PopupWindow.OnDismissListener {
                        override fun onDismiss() {
                            GuideSharedPresences.saveBoolean("guide_finder_report", false)
                            timeOut.invoke()
                        }
                    })
                    .setOnTimeListener(object : PopupWindowUtils.OnTimeListener {
                        override fun onTimeOut() {
                            GuideSharedPresences.saveBoolean("guide_finder_report", false)
                            timeOut.invoke()
                        }
                    })
                    .createPopup()
            return popupWindowUtils
        } else {
            return null
        }
    }
    /**
     * Keyed "guide_finder_week_out", while its text comes from the guide_finder_weed_out string.
     * The key and the resource name are separate, so renaming one does not affect the other.
     */
    fun showFinderWeekOutGuide(mContext: Context, timeOut: () -> Unit): PopupWindowUtils? {
        if (GuideSharedPresences.getBoolean("guide_finder_week_out", true)) {
            val customerView = LayoutInflater.from(mContext).inflate(R.layout.guide_new_pop_window, null)
            customerView.setBackgroundResource(Guide_Finder_Week_Out_Drawable)
            customerView.setPadding(SizeUtils.dp2px(27f),SizeUtils.dp2px(16f),SizeUtils.dp2px(27f),0)
            val textView = customerView.findViewById<TextView>(R.id.mTextView)!!
            textView.text = mContext.getString(R.string.guide_finder_weed_out)
            // Unlike the other builders here, this one passes true to setFocusAndOutsideEnable.
            // Any dismissal that setting allows still goes through the same onDismiss below, so it
            // also marks the guide as seen.
            val popupWindowUtils = PopupWindowUtils(mContext)
                    .setContentView(customerView)
                    .setFocusAndOutsideEnable(true)
                    .setWidth(SizeUtils.dp2px(Guide_Finder_Week_Out_Width))
                    .setHeight(SizeUtils.dp2px(Guide_Finder_Week_Out_Height))
                    .setOnDismissListener(object : PopupWindow.OnDismissListener {
                        override fun onDismiss() {
                            GuideSharedPresences.saveBoolean("guide_finder_week_out", false)
                            timeOut.invoke()
                        }
                    })
                    .setOnTimeListener(object : PopupWindowUtils.OnTimeListener {
                        override fun onTimeOut() {
                            GuideSharedPresences.saveBoolean("guide_finder_week_out", false)
                            timeOut.invoke()
                        }
                    })
                    .createPopup()
            return popupWindowUtils
        } else {
            return null
        }
    }
    // 登陆气泡提示语
    fun showLoginPopGuide(mContext: Context, timeOut: () -> Unit): PopupWindowUtils? {
        // Keyed "guide_login", shown with the top-left bubble at 250 by 90 dp.
        if (GuideSharedPresences.getBoolean("guide_login", true)) {
            val customerView = LayoutInflater.from(mContext).inflate(R.layout.guide_new_pop_window, null)
            customerView.setBackgroundResource(Guide_Login_Drawable)
            val textView = customerView.findViewById<TextView>(R.id.mTextView)!!
            textView.text = mContext.getString(R.string.guide_new_login)
            val popupWindowUtils = PopupWindowUtils(mContext)
                    .setContentView(customerView)
                    .setFocusAndOutsideEnable(false)
                    .setWidth(SizeUtils.dp2px(Guide_Login_Width))
                    .setHeight(SizeUtils.dp2px(Guide_Login_Height))
                    .setOnDismissListener(object : PopupWindow.OnDismissListener {
                        override fun onDismiss() {
                            GuideSharedPresences.saveBoolean("guide_login", false)
                            timeOut.invoke()
                        }
                    })
                    .setOnTimeListener(object : PopupWindowUtils.OnTimeListener {
                        override fun onTimeOut() {
                            GuideSharedPresences.saveBoolean("guide_login", false)
                            timeOut.invoke()
                        }
                    })
                    .createPopup()
            return popupWindowUtils
        } else {
            return null
        }
    }
    // 会话跟进气泡提示语
    fun showConsultFollowGuide(mContext: Context, timeOut: () -> Unit): PopupWindowUtils? {
        //显示会话气泡提示
        val customerView = LayoutInflater.from(mContext).inflate(R.layout.guide_new_pop_window, null)
        // There is no GuideSharedPresences check here, so a popup is built on every call. The
        // nullable return type never yields null from this method, and callers that want the guide
        // shown only once must track that themselves.
        customerView.setBackgroundResource(Guide_Consult_Follow_Drawable)
        val textView = customerView.findViewById<TextView>(R.id.mTextView)!!
        textView.text = mContext.getString(R.string.guide_consult_follow)
        val popupWindowUtils = PopupWindowUtils(mContext)
                .setContentView(customerView)
                .setFocusAndOutsideEnable(false)
                .setWidth(SizeUtils.dp2px(Guide_Consult_Follow_Width))
                .setHeight(SizeUtils.dp2px(Guide_Consult_Follow_Height))
                .setOnDismissListener(object : PopupWindow.OnDismissListener {
                    // Neither callback writes any key. Dismissing or timing out only notifies the
                    // caller, and the next call builds the guide again.
                    override fun onDismiss() {
                        timeOut.invoke()
                    }
                })
                .setOnTimeListener(object : PopupWindowUtils.OnTimeListener {
                    override fun onTimeOut() {
                        timeOut.invoke()
                    }
                })
                .createPopup()
        return popupWindowUtils
    }
    //会话气泡提示语
    fun showConsultPopGuide(mContext: Context, timeOut: () -> Unit): PopupWindowUtils? {
        // Keyed "guide_consult". The follow-up guide above has no key, so seeing this guide does
        // not stop that one from appearing.
        if (GuideSharedPresences.getBoolean("guide_consult", true)) {
            //显示会话气泡提示
            val customerView = LayoutInflater.from(mContext).inflate(R.layout.guide_new_pop_window, null)
            customerView.setBackgroundResource(Guide_Consult_Drawable)
            val textView = customerView.findViewById<TextView>(R.id.mTextView)!!
            textView.text = mContext.getString(R.string.guide_new_consult)
            val popupWindowUtils = PopupWindowUtils(mContext)
                    .setContentView(customerView)
                    .setFocusAndOutsideEnable(false)
                    .setWidth(SizeUtils.dp2px(Guide_Consult_Width))
                    .setHeight(SizeUtils.dp2px(Guide_Consult_Height))
                    .setOnDismissListener(object : PopupWindow.OnDismissListener {
                        override fun onDismiss() {
                            GuideSharedPresences.saveBoolean("guide_consult", false)
                            timeOut.invoke()
                        }
                    })
                    .setOnTimeListener(object : PopupWindowUtils.OnTimeListener {
                        override fun onTimeOut() {
                            GuideSharedPresences.saveBoolean("guide_consult", false)
                            timeOut.invoke()
                        }
                    })
                    .createPopup()
            return popupWindowUtils
        } else {
            return null
        }
    }
    fun showFinderRuleGuide(mContext: Context, timeOut: () -> Unit): PopupWindowUtils? {
        // Keyed "guide_finder_rule". It shares its drawable and its 175 by 80 dp size with the
        // report guide.
        if (GuideSharedPresences.getBoolean("guide_finder_rule", true)) {
            val customerView = LayoutInflater.from(mContext).inflate(R.layout.guide_new_pop_window, null)
            customerView.setBackgroundResource(Guide_Finder_Rule_Drawable)
            val textView = customerView.findViewById<TextView>(R.id.mTextView)!!
            textView.text = mContext.getString(R.string.guide_finder_rule)
            // Only this guide also sizes the TextView itself, using the same pixel values as the
            // popup: 175 by 80 dp, or 350 by 160 px at density 2.0. The text area is therefore as
            // large as the whole popup.
            textView.width = SizeUtils.dp2px(Guide_Finder_Rule_Width)
            textView.height = SizeUtils.dp2px(Guide_Finder_Rule_Height)
            val popupWindowUtils = PopupWindowUtils(mContext)
                    .setContentView(customerView)
                    .setFocusAndOutsideEnable(false)
                    .setWidth(SizeUtils.dp2px(Guide_Finder_Rule_Width))
                    .setHeight(SizeUtils.dp2px(Guide_Finder_Rule_Height))
                    .setOnDismissListener(object : PopupWindow.OnDismissListener {
                        override fun onDismiss() {
                            GuideSharedPresences.saveBoolean("guide_finder_rule", false)
                            timeOut.invoke()
                        }
                    })
                    .setOnTimeListener(object : PopupWindowUtils.OnTimeListener {
                        override fun onTimeOut() {
                            GuideSharedPresences.saveBoolean("guide_finder_rule", false)
                            timeOut.invoke()
                        }
                    })
                    .createPopup()
            return popupWindowUtils
        } else {
            return null
        }
    }
    /**
     * Keyed "guide_finder", which is separate from the other guide_finder_ keys because keys match
     * only exactly. Seeing the apply, rule or report guide does not hide this one.
     */
    fun showFinderGuide(mContext: Context, timeOut: () -> Unit): PopupWindowUtils? {
        if (GuideSharedPresences.getBoolean("guide_finder", true)) {
            val customerView = LayoutInflater.from(mContext).inflate(R.layout.guide_new_pop_window, null)
            customerView.setBackgroundResource(Guide_Find_Drawable)
            val textView = customerView.findViewById<TextView>(R.id.mTextView)!!
            textView.text = mContext.getString(R.string.guide_finder)
            val popupWindowUtils = PopupWindowUtils(mContext)
                    .setContentView(customerView)
                    .setFocusAndOutsideEnable(false)
                    .setWidth(SizeUtils.dp2px(Guide_Find_Width))
                    .setHeight(SizeUtils.dp2px(Guide_Find_Height))
                    .setOnDismissListener(object : PopupWindow.OnDismissListener {
                        override fun onDismiss() {
                            GuideSharedPresences.saveBoolean("guide_finder", false)
                            timeOut.invoke()
                        }
                    })
                    .setOnTimeListener(object : PopupWindowUtils.OnTimeListener {
                        override fun onTimeOut() {
                            GuideSharedPresences.saveBoolean("guide_finder", false)
                            timeOut.invoke()
                        }
                    })
                    .createPopup()
            return popupWindowUtils
        } else {
            return null
        }
    }

}
