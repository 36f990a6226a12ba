/*
 * Shows the invite screen's advert banners, requested from StartAdPresenter in initData and
 * delivered through the AdvertView callbacks. showAdvert rebuilds the llInviteAction container
 * from the list. The first advert uses its own layout followed by a divider, and each later one
 * overlaps the view above it through a negative top margin. Every banner is sized from the screen
 * width and opens its target through jumpToAdvert, which launches an activity chosen by advert
 * type and then reports the click. Start ads are ignored, and load failures are shown as a toast.
 */
package com.solmera.fiveline.ui.invite.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.fentarex.library.util.ImageLoader
import com.fentarex.library.util.ViewUtil
import com.solmera.fiveline.R
import com.solmera.fiveline.analytics.EventReporter
import com.solmera.fiveline.base.component.BaseFragment
import com.solmera.fiveline.model.advert.AdvertBean
import com.solmera.fiveline.model.advert.StartAdBean
import com.solmera.fiveline.ui.main.consult.ConsultDetailActivity
import com.solmera.fiveline.ui.main.presenter.StartAdPresenter
import com.solmera.fiveline.ui.main.video.VideoDetailsActivity
import com.solmera.fiveline.ui.main.view.AdvertView
import com.solmera.fiveline.ui.web.CommonWebActivity

class InviteFriendFragment : BaseFragment(), AdvertView {
    /**
     * Created on first access, which is the request made in initData.
     */
    private val mAdvertPresenter: StartAdPresenter by lazy {
        StartAdPresenter(this)
    }

    override fun getLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.fragment_invite_friend
    }

    private fun jumpToAdvert(bean: AdvertBean.ListBean, position: Int) {
        // Position is 1-based, so the first two banners get the longer tag. For example, position
        // 2 gives "E#9#2_2" and position 3 gives "##2_3".
        val reportItemTag =
            if (position <= 2) "E#9#2_$position" else "##2_$position"
        var jumpType = ""
        var jumpId = ""
        // Assigned in every handled branch. Unknown types return before reporting, so no click is
        // logged for them.
        val pageClass: Class<*>
        when (bean.type) {
            "2" -> {
                ConsultDetailActivity.start(_mActivity, bean.jumpurl, false, "")
                jumpType = "1"
                jumpId = bean.jumpurl
                pageClass = ConsultDetailActivity::class.java
            }
            "3" -> {
                VideoDetailsActivity.startVideoDetailById(bean.jumpurl, "")
                jumpType = "2"
                jumpId = bean.jumpurl
                pageClass = VideoDetailsActivity::class.java
            }
            "4" -> {
                // Web pages leave jumpType and jumpId empty in the report.
                CommonWebActivity.start(context, bean.jumpurl, "", true)
                pageClass = CommonWebActivity::class.java
            }
            else -> return
        }
        EventReporter.reportClickWithItem(
            _mActivity,
            reportItemTag,
            pageClass,
            jumpId,
            "",
            jumpType
        )
    }

    override fun showStartAd(adBean: StartAdBean) {
    }

    override fun showAdvert(data: AdvertBean) {
        // Nothing is cleared when the list is empty, so banners from an earlier call stay on
        // screen.
        if (ObjectUtils.isEmpty(data) || ObjectUtils.isEmpty(data.list)) {
            return
        }
        // Banner width is the screen width minus 36dp, matching the 18dp left and right margins
        // set below.
        val width: Int = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(36f)
        // Clearing first keeps repeated callbacks from stacking duplicate banners.
        requireView().findViewById<LinearLayout>(R.id.llInviteAction).removeAllViews()
        for ((index, bean) in data.list.withIndex()) {

            if (index == 0) {
                val llInviteAction1: View =
                    LayoutInflater.from(_mActivity).inflate(R.layout.item_invite_action1, null)
                val ivMargin6Img: ImageView =
                    llInviteAction1.findViewById(R.id.ivInviteActionImg)
                // Height follows width by a fixed ratio; a 1000px width gives a 205px height.
                ivMargin6Img.layoutParams =
                    FrameLayout.LayoutParams(
                        width,
                        (width * 0.20524691f).toInt()
                    )
                ViewUtil.setMargins(
                    ivMargin6Img,
                    SizeUtils.dp2px(18f),
                    0,
                    SizeUtils.dp2px(18f),
                    0
                )
                requireView().findViewById<LinearLayout>(R.id.llInviteAction)
                    .addView(llInviteAction1)
                // The image is loaded after the view is added, with 12dp rounding and a grey
                // placeholder shape.
                ImageLoader(this).loadRoundImage(
                    bean.imgsrc,
                    ivMargin6Img,
                    SizeUtils.dp2px(12f),
                    R.drawable.shape_grey_solid_f4_layout
                )
                llInviteAction1.setOnClickListener {
                    // Passes a 1-based position, so the first banner reports as 1.
                    jumpToAdvert(bean, index + 1)
                }

                // A 38dp divider separates the first banner from the ones after it.
                val inflateDiver: View =
                    LayoutInflater.from(_mActivity).inflate(R.layout.item_invite_action_diver, null)
                inflateDiver.layoutParams =
                    FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        SizeUtils.dp2px(38f)
                    )
                requireView().findViewById<LinearLayout>(R.id.llInviteAction)
                    .addView(inflateDiver)

            } else {
                val inflate: View =
                    LayoutInflater.from(_mActivity).inflate(R.layout.item_invite_action, null)
                val ivMargin0Img: ImageView =
                    inflate.findViewById(R.id.ivInviteActionImg)
                // Later banners use a taller ratio; a 1000px width gives 265px, centred in the
                // frame.
                val params = FrameLayout.LayoutParams(width, (width * 0.2654321f).toInt())
                params.gravity = Gravity.CENTER
                ivMargin0Img.layoutParams = params
                ViewUtil.setMargins(
                    ivMargin0Img,
                    SizeUtils.dp2px(18f),
                    -1,
                    SizeUtils.dp2px(18f),
                    -1
                )
                inflate.layoutParams = FrameLayout.LayoutParams(-1, -2)
                // The -15dp top margin pulls each later banner up so it overlaps the view above
                // it.
                ViewUtil.setMargins(inflate, 0, SizeUtils.dp2px(-15f), 0, 0)
                requireView().findViewById<LinearLayout>(R.id.llInviteAction).addView(inflate)
                ImageLoader(this).loadRoundImage(
                    bean.imgsrc,
                    ivMargin0Img,
                    SizeUtils.dp2px(12f),
                    R.drawable.shape_grey_solid_f4_layout
                )
                inflate.setOnClickListener {
                    jumpToAdvert(bean, index + 1)
                }
            }
        }
    }

    override fun initData() {
        mAdvertPresenter.requestAdverts(3)
    }

    override fun loadDataFail(message: String?) {
        showToast2(message)
    }

    companion object {
        /**
         * Returns a fragment with an empty arguments bundle.
         */
        fun newInstance(): InviteFriendFragment {
            val args = Bundle()
            val fragment = InviteFriendFragment()
            fragment.arguments = args
            return fragment
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
