/*
 * Builds onboarding guide popups: each method inflates the shared guide_new_pop_window layout,
 * sets a background drawable and text, sizes the window in dp, and returns the PopupWindowUtils
 * produced by createPopup. Eight methods read a GuidePrefs flag whose default is true, so a guide
 * appears until one of its listeners writes false, and after that the method returns null. The
 * mineral, red packet and consult follow popups have no flag and are built on every call. The
 * caller's timeOut lambda goes to both the dismiss and the time-out listener, so it runs on either
 * event, and once for each if both fire. Flagged listeners write false before calling timeOut, so
 * a show call made from inside timeOut already gets null.
 */
package com.solmera.fiveline.util

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.solmera.fiveline.R
import com.solmera.fiveline.config.GuidePrefs
import com.solmera.fiveline.widgets.popup.PopupWindowUtils

/**
 * Builds the guide popups. Guides backed by a preference key are only built while
 * that key is still true; their listeners clear it on dismiss or time-out.
 */
object GuidePopupFactory {

    /**
     * Builds the mineral guide with text supplied by the caller; no preference gates it, so every
     * call returns a new popup and never null.
     */
    fun showMineralPopup(
        mContext: Context,
        content: String,
        timeOut: () -> Unit
    ): PopupWindowUtils {

        // Inflating with a null parent discards the layout root's own layout params, which is why
        // the window width and height are set explicitly further down.
        val contentView = LayoutInflater.from(mContext).inflate(R.layout.guide_new_pop_window, null)
        contentView.setBackgroundResource(R.drawable.guide_new_get_mineral)
        // The !! throws NullPointerException if guide_new_pop_window has no view with id
        // mTextView; every method in this object depends on that id.
        val mTextView = contentView.findViewById<TextView>(R.id.mTextView)!!
        mTextView.text = content

        // dp2px converts dp to pixels for the current screen density. For example, at density 2.0,
        // 244 dp becomes 488 px and 81 dp becomes 162 px. createPopup ends the chain, and its
        // result is what the caller receives.
        return PopupWindowUtils(mContext).setContentView(contentView)
            .setFocusAndOutsideEnable(false)
            .setWidth(SizeUtils.dp2px(244f))
            .setHeight(SizeUtils.dp2px(81f))
            .setOnDismissListener(MineralDismissListener(timeOut))
            .setOnTimeListener(MineralTimeListener(timeOut))
            .createPopup()
    }

    /**
     * Returns null once guide_login is false. Because the default is true, the guide is still
     * built when the key has never been written.
     */
    fun showLoginPopup(mContext: Context, timeOut: () -> Unit): PopupWindowUtils? {

        if (GuidePrefs.getBoolean("guide_login", true)) {
            val contentView = LayoutInflater.from(mContext).inflate(R.layout.guide_new_pop_window, null)
            contentView.setBackgroundResource(R.drawable.guide_new_top_left)
            val mTextView = contentView.findViewById<TextView>(R.id.mTextView)!!
            mTextView.text = mContext.getString(R.string.guide_new_login)

            return PopupWindowUtils(mContext).setContentView(contentView)
                .setFocusAndOutsideEnable(false)
                .setWidth(SizeUtils.dp2px(250f))
                .setHeight(SizeUtils.dp2px(90f))
                .setOnDismissListener(LoginDismissListener(timeOut))
                .setOnTimeListener(LoginTimeListener(timeOut))
                .createPopup()
        }
        // The nullable return type forces callers to handle the case where the login guide was
        // already dismissed or timed out.
        return null
    }

    /**
     * Works like the mineral guide: caller text, no gating flag, and listeners that only forward
     * to timeOut.
     */
    fun showRedPacketPopup(mContext: Context, content: String, timeOut: () -> Unit): PopupWindowUtils {

        val contentView = LayoutInflater.from(mContext).inflate(R.layout.guide_new_pop_window, null)
        contentView.setBackgroundResource(R.drawable.guide_new_get_red_packet)
        val mTextView = contentView.findViewById<TextView>(R.id.mTextView)!!
        mTextView.text = content

        return PopupWindowUtils(mContext).setContentView(contentView)
            .setFocusAndOutsideEnable(false)
            .setWidth(SizeUtils.dp2px(266f))
            .setHeight(SizeUtils.dp2px(81f))
            .setOnDismissListener(RedPacketDismissListener(timeOut))
            .setOnTimeListener(RedPacketTimeListener(timeOut))
            .createPopup()
    }

    /**
     * Gated by guide_wallet_review; returns null after either of its listeners has written false
     * to that key.
     */
    fun showWalletReviewPopup(mContext: Context, timeOut: () -> Unit): PopupWindowUtils? {

        if (GuidePrefs.getBoolean("guide_wallet_review", true)) {
            val contentView = LayoutInflater.from(mContext).inflate(R.layout.guide_new_pop_window, null)
            contentView.setBackgroundResource(R.drawable.guide_wallet_review)
            val mTextView = contentView.findViewById<TextView>(R.id.mTextView)!!
            mTextView.text = mContext.getString(R.string.guide_wallet_review)
            // Padding is set after setBackgroundResource because setting a background drawable can
            // replace the view's padding with the drawable's own. Reversing the two could lose
            // these insets of 30, 21, 31 and 27.5 dp.
            contentView.setPadding(SizeUtils.dp2px(30f), SizeUtils.dp2px(21f), SizeUtils.dp2px(31f), SizeUtils.dp2px(27.5f))

            return PopupWindowUtils(mContext).setContentView(contentView)
                .setFocusAndOutsideEnable(false)
                .setWidth(SizeUtils.dp2px(258f))
                .setHeight(SizeUtils.dp2px(105f))
                .setOnDismissListener(WalletReviewDismissListener(timeOut))
                .setOnTimeListener(WalletReviewTimeListener(timeOut))
                .createPopup()
        }

        return null
    }

    /**
     * Gated by guide_finder_rule, which is cleared by both FinderRuleDismissListener and
     * FinderRuleTimeListener.
     */
    fun showFinderRulePopup(mContext: Context, timeOut: () -> Unit): PopupWindowUtils? {

        if (GuidePrefs.getBoolean("guide_finder_rule", true)) {
            val contentView = LayoutInflater.from(mContext).inflate(R.layout.guide_new_pop_window, null)
            contentView.setBackgroundResource(R.drawable.guide_new_right)
            val mTextView = contentView.findViewById<TextView>(R.id.mTextView)!!
            mTextView.text = mContext.getString(R.string.guide_finder_rule)

            // The text view is given the same 175 x 80 dp as the window, so the text area takes
            // the window's size instead of sizing itself to its text.
            mTextView.setWidth(SizeUtils.dp2px(175f))
            mTextView.setHeight(SizeUtils.dp2px(80f))

            return PopupWindowUtils(mContext).setContentView(contentView)
                .setFocusAndOutsideEnable(false)
                .setWidth(SizeUtils.dp2px(175f))
                .setHeight(SizeUtils.dp2px(80f))
                .setOnDismissListener(FinderRuleDismissListener(timeOut))
                .setOnTimeListener(FinderRuleTimeListener(timeOut))
                .createPopup()
        }

        return null
    }

    /**
     * Gated by guide_finder. At density 3.0, its 304 x 81 dp window is 912 x 243 px.
     */
    fun showFinderPopup(mContext: Context, timeOut: () -> Unit): PopupWindowUtils? {

        if (GuidePrefs.getBoolean("guide_finder", true)) {
            val contentView = LayoutInflater.from(mContext).inflate(R.layout.guide_new_pop_window, null)
            contentView.setBackgroundResource(R.drawable.guide_new_bottom_center_3)
            val mTextView = contentView.findViewById<TextView>(R.id.mTextView)!!
            mTextView.text = mContext.getString(R.string.guide_finder)

            return PopupWindowUtils(mContext).setContentView(contentView)
                .setFocusAndOutsideEnable(false)
                .setWidth(SizeUtils.dp2px(304f))
                .setHeight(SizeUtils.dp2px(81f))
                .setOnDismissListener(FinderDismissListener(timeOut))
                .setOnTimeListener(FinderTimeListener(timeOut))
                .createPopup()
        }
        return null
    }

    /**
     * Gated by guide_finder_business; uses the same bottom_center_2 background and padding as the
     * week-out guide.
     */
    fun showFinderBusinessPopup(mContext: Context, timeOut: () -> Unit): PopupWindowUtils? {

        if (GuidePrefs.getBoolean("guide_finder_business", true)) {
            val contentView = LayoutInflater.from(mContext).inflate(R.layout.guide_new_pop_window, null)
            contentView.setBackgroundResource(R.drawable.guide_new_bottom_center_2)
            // Sides are 27 dp, top is 16 dp and bottom is 0. This is applied after the background
            // so the drawable's padding does not replace it.
            contentView.setPadding(SizeUtils.dp2px(27f), SizeUtils.dp2px(16f), SizeUtils.dp2px(27f), 0)
            val mTextView = contentView.findViewById<TextView>(R.id.mTextView)!!
            mTextView.text = mContext.getString(R.string.guide_finder_business)

            return PopupWindowUtils(mContext).setContentView(contentView)
                .setFocusAndOutsideEnable(false)
                .setWidth(SizeUtils.dp2px(290f))
                .setHeight(SizeUtils.dp2px(95f))
                .setOnDismissListener(FinderBusinessDismissListener(timeOut))
                .setOnTimeListener(FinderBusinessTimeListener(timeOut))
                .createPopup()
        }
        return null
    }

    /**
     * Gated by guide_finder_apply; unlike the business and week-out guides, it sets no padding of
     * its own.
     */
    fun showFinderApplyPopup(mContext: Context, timeOut: () -> Unit): PopupWindowUtils? {

        if (GuidePrefs.getBoolean("guide_finder_apply", true)) {
            val contentView = LayoutInflater.from(mContext).inflate(R.layout.guide_new_pop_window, null)
            contentView.setBackgroundResource(R.drawable.guide_new_bottom_left)
            val mTextView = contentView.findViewById<TextView>(R.id.mTextView)!!
            mTextView.text = mContext.getString(R.string.guide_finder_apply)

            return PopupWindowUtils(mContext).setContentView(contentView)
                .setFocusAndOutsideEnable(false)
                .setWidth(SizeUtils.dp2px(280f))
                .setHeight(SizeUtils.dp2px(85f))
                .setOnDismissListener(FinderApplyDismissListener(timeOut))
                .setOnTimeListener(FinderApplyTimeListener(timeOut))
                .createPopup()
        }
        return null
    }

    /**
     * Gated by guide_finder_week_out. It is the only method here that passes true to
     * setFocusAndOutsideEnable; every other method passes false.
     */
    fun showFinderWeekOutPopup(mContext: Context, timeOut: () -> Unit): PopupWindowUtils? {

        if (GuidePrefs.getBoolean("guide_finder_week_out", true)) {
            val contentView = LayoutInflater.from(mContext).inflate(R.layout.guide_new_pop_window, null)
            contentView.setBackgroundResource(R.drawable.guide_new_bottom_center_2)
            contentView.setPadding(SizeUtils.dp2px(27f), SizeUtils.dp2px(16f), SizeUtils.dp2px(27f), 0)
            val mTextView = contentView.findViewById<TextView>(R.id.mTextView)!!
            mTextView.text = mContext.getString(R.string.guide_finder_weed_out)

            return PopupWindowUtils(mContext).setContentView(contentView)
                .setFocusAndOutsideEnable(true)
                .setWidth(SizeUtils.dp2px(292f))
                .setHeight(SizeUtils.dp2px(94f))
                .setOnDismissListener(FinderWeekOutDismissListener(timeOut))
                .setOnTimeListener(FinderWeekOutTimeListener(timeOut))
                .createPopup()
        }
        return null
    }

    /**
     * Gated by guide_wallet_apply. Padding of 27.5, 26, 27.5 and 0 dp is applied after the
     * top_right background, for the same reason as the other padded guides.
     */
    fun showWalletApplyPopup(mContext: Context, timeOut: () -> Unit): PopupWindowUtils? {

        if (GuidePrefs.getBoolean("guide_wallet_apply", true)) {
            val contentView = LayoutInflater.from(mContext).inflate(R.layout.guide_new_pop_window, null)
            contentView.setBackgroundResource(R.drawable.guide_new_top_right)
            contentView.setPadding(SizeUtils.dp2px(27.5f), SizeUtils.dp2px(26f), SizeUtils.dp2px(27.5f), 0)
            val mTextView = contentView.findViewById<TextView>(R.id.mTextView)!!
            mTextView.text = mContext.getString(R.string.guide_wallet)

            return PopupWindowUtils(mContext).setContentView(contentView)
                .setFocusAndOutsideEnable(false)
                .setWidth(SizeUtils.dp2px(248f))
                .setHeight(SizeUtils.dp2px(85f))
                .setOnDismissListener(WalletApplyDismissListener(timeOut))
                .setOnTimeListener(WalletApplyTimeListener(timeOut))
                .createPopup()
        }
        return null
    }

    /**
     * Built on every call from a fixed string resource. Its listeners only forward to timeOut and
     * store nothing, so nothing here stops this guide from being built again each time it is
     * requested.
     */
    fun showConsultFollowPopup(mContext: Context, timeOut: () -> Unit): PopupWindowUtils {

        val contentView = LayoutInflater.from(mContext).inflate(R.layout.guide_new_pop_window, null)
        contentView.setBackgroundResource(R.drawable.guide_new_top_right_2)
        val mTextView = contentView.findViewById<TextView>(R.id.mTextView)!!
        mTextView.text = mContext.getString(R.string.guide_consult_follow)

        return PopupWindowUtils(mContext).setContentView(contentView)
            .setFocusAndOutsideEnable(false)
            .setWidth(SizeUtils.dp2px(264f))
            .setHeight(SizeUtils.dp2px(94f))
            .setOnDismissListener(ConsultFollowDismissListener(timeOut))
            .setOnTimeListener(ConsultFollowTimeListener(timeOut))
            .createPopup()
    }
}
