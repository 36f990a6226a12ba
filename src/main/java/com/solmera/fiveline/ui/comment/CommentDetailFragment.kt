/*
 * Shows one comment and its replies, either inside a video page's bottom sheet or as a full-screen
 * page. A header view holds the parent comment card and, optionally, a card for the linked article
 * or video. Three presenters do the work: one loads reply pages, one performs like, dislike, add
 * and delete actions, and one files reports. They call back into the view methods here, which
 * update the header, the adapter and the reply count. EventBus intents keep the screen in sync
 * with actions taken elsewhere, and registration is held only between onStart and onStop. A login
 * redirect with request code 1002 replays the pending comment request when it returns.
 */
package com.solmera.fiveline.ui.comment

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.fentarex.library.util.ClickThrottle
import com.fentarex.library.util.ImageLoader
import com.fentarex.library.util.TimeUtil
import com.fentarex.library.widgets.likebutton.LikeButtonView
import com.solmera.fiveline.R
import com.solmera.fiveline.base.component.BaseLoadFragment
import com.solmera.fiveline.model.comment.CommentArticle
import com.solmera.fiveline.model.comment.CommentListItem
import com.solmera.fiveline.util.loadmore.CommentLoadMoreView
import com.solmera.fiveline.ui.comment.adapter.ConsultCommentDetailAdapter
import com.solmera.fiveline.ui.comment.presenter.CommentActionPresenter
import com.solmera.fiveline.ui.comment.presenter.CommentListPresenter
import com.solmera.fiveline.ui.comment.view.CommentOperateView
import com.solmera.fiveline.ui.comment.view.CommentView
import com.solmera.fiveline.ui.main.consult.ConsultDetailActivity
import com.solmera.fiveline.ui.main.video.VideoDetailHelper
import com.solmera.fiveline.ui.main.video.VideoDetailsActivity
import com.solmera.fiveline.ui.user.homepage.HomePageActivity
import com.solmera.fiveline.ui.user.auth.UserAuthActivity
import com.solmera.fiveline.ui.user.lists.UserPageView
import com.solmera.fiveline.ui.user.presenter.UserReportPresenter
import com.solmera.fiveline.util.UserManager
import com.solmera.fiveline.widgets.dialog.CustomConfirmDialogFragment
import com.solmera.fiveline.widgets.popup.PopupWindowUtils
import com.solmera.fiveline.znet.InterfaceConfig
import com.solmera.fiveline.znet.RequestData
import kotlinx.android.synthetic.main.fragment_comment_detail.*
import kotlin.properties.Delegates
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CommentDetailFragment : BaseLoadFragment(), ConsultCommentDetailAdapter.OnCommentActionListener, CommentView, CommentOperateView, UserPageView {

    private var commentBean: CommentListItem? = null
    private var commentAdapter: ConsultCommentDetailAdapter? = null
    private var isBottomSheet = false
    private var isShowConsultDetail = false


    /**
     * Scrolls to the first reply only when the flag changes from false to true. scrollToFirstReply
     * sets it back to false, so the next true assignment scrolls again.
     */
    private var isScrollCommentTop by Delegates.observable(false) { _, old, new -> if (new && !old) scrollToFirstReply() }

    private var consultId: String = ""
    private var commentId: String = ""
    /**
     * Every assignment runs this, even one with an unchanged value. Zero shows the empty title,
     * the empty hint and the empty tip in the header. Any other count is put into the title
     * format, so 3 is formatted as "3".
     */
    private var commentCount by Delegates.observable(0) { _, _, new ->
        if (new == 0) {
            mTextFragmentTitle.text = getString(R.string.consult_comment_empty)
            mTextCommentAction.text = getString(R.string.comment_empty_hint)
            headerView.findViewById<View?>(R.id.mTextCommentEmptyTips)?.visibility = View.VISIBLE
        } else {
            val format = getString(R.string.consult_comment)
            mTextFragmentTitle.text = String.format(format, new.toString())
            mTextCommentAction.text = getString(R.string.comment_not_empty_hint)
            headerView.findViewById<View?>(R.id.mTextCommentEmptyTips)?.visibility = View.GONE
        }
    }

    override fun getLayoutId(savedInstanceState: Bundle?): Int = R.layout.fragment_comment_detail

    /**
     * Inflated with no parent, because the adapter adds it as a header in setupViews. The header
     * sits ahead of the replies, which is why scrollToFirstReply aims at position 1.
     */
    private val headerView: View by lazy {
        LayoutInflater.from(_mActivity).inflate(R.layout.header_comment_detail_card, null)
    }
    /**
     * Each header lookup below is lazy and nullable: it resolves on first use and stays null if
     * the header layout lacks that id.
     */
    private val mBtnLike: LikeButtonView? by lazy {
        (headerView.findViewById<LikeButtonView?>(R.id.mBtnLike))?.apply {
            setGravity(Gravity.CENTER)
        }
    }
    private val mTextCommentLikeContent: TextView? by lazy { headerView.findViewById<TextView?>(R.id.mTextCommentLikeContent) }

    private val mTextCommentName: TextView? by lazy { headerView.findViewById<TextView?>(R.id.mTextCommentName) }

    private val mTextCommentContent: TextView? by lazy { headerView.findViewById<TextView?>(R.id.mTextCommentContent) }

    private val mTextCommentTime: TextView? by lazy { headerView.findViewById<TextView?>(R.id.mTextCommentTime) }
    private val mTextHeaderComment: TextView? by lazy { headerView.findViewById<TextView?>(R.id.mTextHeaderComment) }

    private val mImageAvatar: ImageView? by lazy { headerView.findViewById<ImageView?>(R.id.mImageAvatar) }

    private val mImageMore: ImageView? by lazy {
        headerView.findViewById<ImageView?>(R.id.mImageMore)

    }
    private val mLayoutConsult: View? by lazy {
        headerView.findViewById<View?>(R.id.mLayoutConsult)
    }
    private val mTextConsultPic: ImageView? by lazy { headerView.findViewById<ImageView?>(R.id.mTextConsultPic) }
    private val flDuration: View? by lazy { headerView.findViewById<View?>(R.id.flDuration) }
    private val tvVideoDuration: TextView? by lazy { headerView.findViewById<TextView?>(R.id.tvVideoDuration) }
    private val mTextConsultSummary: TextView? by lazy { headerView.findViewById<TextView?>(R.id.mTextConsultSummary) }
    private val mLayoutParentPic: View? by lazy { headerView.findViewById<View?>(R.id.mLayoutParentPic) }


    private val commentListPresenter by lazy { CommentListPresenter(this) }
    private val mCommentOperatePresenter by lazy { CommentActionPresenter(this) }
    private val reportPresenter by lazy { UserReportPresenter(this) }

    /**
     * One dialog instance serves both top-level replies and replies to a reply. Callers replace
     * its send and resume listeners before each show.
     */
    private val commentDialog: CommentInputDialog by lazy {
        CommentInputDialog.newInstance(getString(R.string.comment_good_hint))
    }

    /**
     * Only commentId falls back to an empty string; the other arguments keep their field defaults.
     * setupViews must run after this, since isBottomSheet decides which buttons it shows.
     */
    override fun initData() {
        arguments?.let {
            commentId = it.getString("commentId", "")
            consultId = it.getString("consultId", consultId)
            isBottomSheet = it.getBoolean("isBottomSheet", isBottomSheet)
            isShowConsultDetail = it.getBoolean("isShowConsultDetail", isShowConsultDetail)
        }
        setupViews()
    }

    private fun setupViews() {
        //底部半弹窗True 或者全屏模式False
        val btnBackView = mImageHomePageBack
        val btnCloseView = mImageHomePageClose
        // In bottom-sheet mode the close button collapses the sheet. If the host is not
        // VideoDetailsActivity, the safe cast gives null and the click does nothing.
        if (isBottomSheet) {
            btnBackView.visibility = View.GONE
            btnCloseView.visibility = View.VISIBLE
            btnCloseView.setOnClickListener {
                (_mActivity as? VideoDetailsActivity)?.collapseBottomSheet()
            }
        } else {
            btnBackView.visibility = View.VISIBLE
            btnCloseView.visibility = View.GONE
            btnBackView.setOnClickListener { _mActivity.finish() }
        }
        // This generic title holds until the commentCount observer replaces it once the detail
        // arrives.
        mTextFragmentTitle.text = getString(R.string.title_comment_detail)
        mTextCommentAction.setOnClickListener {
            // ClickThrottle drops repeated taps keyed by this view id, so a double tap opens the
            // dialog only once.
            if (ClickThrottle.isRapidTapFor(R.id.mTextCommentAction))
                return@setOnClickListener
            showReplyInput()
        }
        // The fragment passes itself as the adapter's listener for votes, reply taps and long
        // presses on reply rows.
        commentAdapter = ConsultCommentDetailAdapter(this)
        commentAdapter?.addHeaderView(headerView)
        val recycleView = rvSecondComment
        recycleView.layoutManager = LinearLayoutManager(_mActivity)
        recycleView.adapter = commentAdapter
    }


    /**
     * Does nothing until commentBean is set. A like count of "0" shows as empty text. A like value
     * of "1" checks the button, and "-1" disables it, so a disliked comment shows an unchecked
     * button that cannot be clicked.
     */
    private fun bindLikeState() {
        commentBean?.run {
            mTextCommentLikeContent?.text = if (like_count == "0") {
                ""
            } else {
                like_count
            }
            //是否点赞
            mBtnLike?.setChecked(like == "1")
            //是否还可以改变点赞样式
            if (like == "-1") {
                mBtnLike?.setClickAble(false)
            } else {
                mBtnLike?.setClickAble(true)
            }

            mBtnLike?.setOnCheckedClickListener(object : LikeButtonView.LikeCheckedClickListener {
                override fun onCheckedClick() {
                    // The listener reads commentBean when clicked, not when bound, and sends
                    // action 1 for the header comment.
                    mCommentOperatePresenter.operateComment(1, commentBean!!.id, consultId)
                }
            })
        }
    }

    private fun showReplyInput() {
        val comment = commentBean
        // Status "2" or "3" means the comment is deleted, so replying is refused with a toast. The
        // delete event handler below sets status "3" locally.
        if ((comment?.status == "2") || (comment?.status == "3")) {
            showResToast(R.string.comment_delete_tips)
            return
        }
        // Replaces any listener left by onCommentClicked. With no loaded comment, the parent id
        // sent is an empty string.
        commentDialog.setSendListener(object : CommentInputDialog.InputSendListener {
            override fun onSend(textMsg: String) {
                mCommentOperatePresenter.addComment(consultId, textMsg, commentBean?.id ?: "")
            }

            override fun onDismissed() {
            }

        })
        commentDialog.setResumeListener(object : CommentInputDialog.OnResumeListener {
            override fun onDialogResumed() {
                // Resets the hint and clears the reply target, so an earlier "@name" hint does not
                // carry over into a plain reply.
                commentDialog.setHint(getString(R.string.comment_good_hint), "")
            }
        })
        // Showing a fragment that is already added throws, so a second tap while the dialog is
        // open is ignored.
        if (!commentDialog.isAdded)
            commentDialog.show(_mActivity.fragmentManager, "inputComment")
    }


    /**
     * Forwards the adapter's vote with the current consultId; the result arrives through
     * operateCommentFail or the operate event.
     */
    override fun onVoteClicked(actionType: Int, comment_id: String) {
        mCommentOperatePresenter.operateComment(actionType, comment_id, consultId)
    }

    override fun onCommentClicked(comment_id: String, name: String, uid: String) {
        commentBean?.let {
            val hintContent = "@$name"
            commentDialog.setSendListener(object : CommentInputDialog.InputSendListener {
                override fun onSend(textMsg: String) {
                    mCommentOperatePresenter.addComment(consultId, textMsg, commentBean?.id ?: "", comment_id)
                }

                override fun onDismissed() {
                }

            })
            commentDialog.setResumeListener(object : CommentInputDialog.OnResumeListener {
                override fun onDialogResumed() {
                    commentDialog.setHint(hintContent, comment_id)
                }
            })
            if (!commentDialog.isAdded)
                commentDialog.show(_mActivity.fragmentManager, "inputComment")
        }
    }

    //刷新列表到顶部
    private fun scrollToFirstReply() {
        isScrollCommentTop = false
        commentAdapter?.let { adapter ->
            if (adapter.data.size > 0 && rvSecondComment != null)
                rvSecondComment.post {
                    rvSecondComment.scrollToPosition(1)
                    (rvSecondComment.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(1, 0)
                }
        }
    }


    /**
     * Picks the popup layout from the text view's on-screen y position. A row whose top is within
     * 200dp of the screen top gets the up layout with placement 2; any lower row gets the down
     * layout with placement 1.
     */
    override fun onCommentLongPressed(textView: TextView, comment_id: String, name: String, uid: String) {
        val location = IntArray(2)
        textView.getLocationOnScreen(location)
        var layoutId = R.layout.popup_comment_edit_down
        // vertical placement handed to showAtAnchorView
        var gravity = 1
        if (location.size > 1 && location[1] <= SizeUtils.dp2px(200f)) {
            layoutId = R.layout.popup_comment_edit_up
            gravity = 2
        }
        val popupWindow = PopupWindowUtils(_mActivity).setContentView(layoutId).setFocusAndOutsideEnable(true).createPopup()
        val userInfo = UserManager.getUserInfo()
        // The current user sees Delete on their own comments and Report on everyone else's.
        if (userInfo.uid == uid) {
            popupWindow.getView<View>(R.id.mLayoutDelete)?.visibility = View.VISIBLE
            popupWindow.getView<View>(R.id.mTextReport)?.visibility = View.GONE
        } else {
            popupWindow.getView<View>(R.id.mLayoutDelete)?.visibility = View.GONE
            popupWindow.getView<View>(R.id.mTextReport)?.visibility = View.VISIBLE
        }
        //删除
        popupWindow.getView<View>(R.id.mLayoutDelete)!!.setOnClickListener {
            if (ClickThrottle.isRapidTapFor(R.id.mLayoutDelete))
                return@setOnClickListener
            CustomConfirmDialogFragment.Builder()
                .setFragmentManager(_mActivity.fragmentManager)
                .setText(getString(R.string.comment_delete_tip))
                .setButtonText(getString(R.string.delete))
                .setOnClickListener {
                    // Deleting the detail's own comment sends parent "0". Deleting a reply sends
                    // this screen's commentId as its parent.
                    if (comment_id == commentId)
                        mCommentOperatePresenter.deleteComment(consultId, comment_id, "0")
                    else
                        mCommentOperatePresenter.deleteComment(consultId, comment_id, commentId)
                }.create().showDialog()
            // The popup closes right away, and the confirm dialog carries on alone.
            popupWindow.dismiss()
        }
        //举报
        popupWindow.getView<View>(R.id.mTextReport)?.setOnClickListener {
            if (ClickThrottle.isRapidTapFor(R.id.mTextReport))
                return@setOnClickListener
            // Reports by comment id only; the other string arguments are empty.
            reportPresenter.reportAction("", comment_id, "", 3L)
            popupWindow.dismiss()
        }
        //复制
        popupWindow.getView<View>(R.id.mTextCopy)?.setOnClickListener {
            if (ClickThrottle.isRapidTapFor(R.id.mTextCopy))
                return@setOnClickListener
            val content = textView.text.toString()
            copyToClipboard(content)
            popupWindow.dismiss()
        }
        // The highlight set just below stays on only while the popup is visible and is cleared
        // when it is dismissed.
        popupWindow.setOnDismissListener(PopupWindow.OnDismissListener {
            textView.setBackgroundResource(R.color.transparent)
        })
        textView.setBackgroundResource(R.drawable.shape_corner_12_e8e8e8)
        popupWindow.showAtAnchorView(textView, gravity, 0)
    }

    private fun copyToClipboard(content: String) {

        val systemService = _mActivity.getSystemService(Context.CLIPBOARD_SERVICE)
        val cm = systemService as? ClipboardManager
        // Copies the pressed text as plain text under a fixed clip label.
        val mClipData = ClipData.newPlainText("wutiao", content)
        cm?.setPrimaryClip(mClipData)
        showToast2(getString(R.string.copy_success))
    }


    /**
     * Called with the loaded comment and its linked content. Setting commentCount runs its
     * observer, which rewrites the title and the empty state.
     */
    override fun showCommentDetail(comment: CommentListItem?, contentInfo: CommentArticle?) {
        hideEmptyView()
        commentBean = comment
        commentBean?.let {
            commentCount = it.comment_count
            // A deleted comment (status "2" or "3") hides the like controls and shows a grey
            // placeholder. Its long-press and more handlers are not bound here.
            if (it.status == "2" || it.status == "3") {
                mTextCommentLikeContent?.visibility = View.GONE
                mBtnLike?.visibility = View.GONE
                mTextCommentContent?.text = getString(R.string.comment_delete_list)
                mTextCommentContent?.setTextColor(ContextCompat.getColor(_mActivity, R.color.text_color_9F9F9F))
            } else {
                mTextCommentLikeContent?.visibility = View.VISIBLE
                mBtnLike?.visibility = View.VISIBLE
                mTextCommentContent?.setTextColor(ContextCompat.getColor(_mActivity, R.color.text_color_2C2C2C))
                mTextCommentContent?.text = it.content
                // The header passes an empty name because the name goes unused on this path. Both
                // handlers read commentBean at click time.
                mTextCommentContent?.setOnLongClickListener { _ ->
                    onCommentLongPressed(mTextCommentContent!!, commentBean!!.id, "", commentBean!!.uid)
                    true
                }
                mImageMore?.setOnClickListener {
                    onCommentLongPressed(mTextCommentContent!!, commentBean!!.id, "", commentBean!!.uid)
                }
                bindLikeState()
            }

            // Loads the avatar as a circle, with a default head drawable as the placeholder.
            mImageAvatar?.let { imageView ->
                ImageLoader(this).loadCircleImage(it.uinfo.avatar, imageView, R.drawable.ic_default_head_circle)
            }
            mImageAvatar?.setOnClickListener {
                HomePageActivity.start(_mActivity, commentBean!!.uinfo.uid)
            }
            mTextCommentName?.setOnClickListener {
                HomePageActivity.start(_mActivity, commentBean!!.uinfo.uid)
            }
            mTextHeaderComment?.setOnClickListener {
                if (ClickThrottle.isRapidTapFor(R.id.mTextHeaderComment))
                    return@setOnClickListener
                showReplyInput()
            }
            mTextCommentName?.text = it.uinfo.nickname
            mTextCommentTime?.text = TimeUtil.formatTime(it.create_dt)

        }
        // The content card appears only when the arguments asked for it. A null contentInfo leaves
        // the card as the layout defines it.
        contentInfo?.let {
            if (isShowConsultDetail) {
                mLayoutConsult?.visibility = View.VISIBLE
                // Elvis binds tighter than ">", so null thumbnails count as size 0 and hide the
                // picture. Otherwise the first thumbnail's 360 URL is loaded.
                if (mTextConsultPic != null && contentInfo.thumbnails?.size ?: 0 > 0) {
                    mLayoutParentPic?.visibility = View.VISIBLE
                    ImageLoader(this).loadImage(contentInfo.thumbnails!![0].get360Url(), mTextConsultPic!!, R.color.color_F4F4F4)
                    if (contentInfo.item_type == "video") {
                        flDuration?.visibility = View.VISIBLE
                        // The duration is set only when videos is non-empty; otherwise the
                        // previous text remains.
                        if (contentInfo.videos?.size ?: 0 > 0)
                            tvVideoDuration?.text = VideoDetailHelper.formatDuration(contentInfo.videos!![0].getDuration())
                    } else
                        flDuration?.visibility = View.GONE
                } else {
                    mLayoutParentPic?.visibility = View.GONE
                }
                mTextConsultSummary?.text = contentInfo.title
                // Opens the video or article page by item_type; any other type makes the click do
                // nothing.
                mLayoutConsult?.setOnClickListener {
                    if (contentInfo.item_type == "video")
                        VideoDetailsActivity.startVideoDetailById(contentInfo.item_id, "")
                    else if (contentInfo.item_type == "article")
                        ConsultDetailActivity.start(_mActivity, contentInfo.item_id, false, "")
                }
            } else
                mLayoutConsult?.visibility = View.GONE
        }
    }

    /**
     * Hands each page to the base loader, which fills the adapter and uses CommentLoadMoreView as
     * the footer.
     */
    override fun showCommentList(list: MutableList<CommentListItem>) {
        processLoadDataAdapter(list, commentAdapter, false, CommentLoadMoreView())
    }

    override fun operateCommentFail(actionType: Int, position: Int) {
        // Only actions 1 and 2 are handled: the row at that position is redrawn from the adapter's
        // data.
        if (actionType == 1 || actionType == 2) {
            commentAdapter?.notifyItemChanged(position)
        }
    }

    override fun showMessage(message: String?) {
        // Posts a delete intent carrying this screen's commentId. The toast uses the default text
        // when the message is null or empty, and then the host activity finishes.
        val intent = Intent("ACTION_EVENT_BUS_COMMENT_DELETE_ALREADY")
        intent.putExtra("comment_id", commentId)
        if (message.isNullOrEmpty())
            showResToast(R.string.comment_delete_list)
        else
            showToast2(message)
        EventBus.getDefault().post(intent)
        _mActivity?.finish()
    }

    override fun getRecyclerView(): RecyclerView {
        // Sets the end-of-list text each time the base asks for the list.
        setLoadEndText(getString(R.string.load_more_comment_complete))
        return rvSecondComment
    }

    override fun showLoading() {
        showResToast(R.string.more_report_success)
    }

    override fun hideLoading() {
        showResToast(R.string.more_report_failed)
    }

    override fun loadData() {
        // Requests the page held in currentPage for this comment's replies, using list type 2.
        commentListPresenter.loadComments(2, currentPage, consultId, commentId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK)
            return
        // 1002 pairs with showLoginActivity. Only comment like, dislike, add and delete requests
        // are replayed after login; any other tag is ignored.
        if (requestCode == 1002 && data != null) {
            data.getSerializableExtra("operationContent")?.let {
                val requestData = it as? RequestData ?: return@let
                when (requestData.helperTag) {
                    InterfaceConfig.HttpHelperTag.HTTPHelperTag_Comment_Like,
                    InterfaceConfig.HttpHelperTag.HTTPHelperTag_Comment_DisLike,
                    InterfaceConfig.HttpHelperTag.HTTPHelperTag_Comment_Add,
                    InterfaceConfig.HttpHelperTag.HTTPHelperTag_Comment_Del -> mCommentOperatePresenter.request(requestData)
                    else -> {
                    }
                }
            }
        }
    }


    /**
     * Runs on the main thread because the handler touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Intent) {
        val action = event.action
        if (TextUtils.isEmpty(action))
            return
        when (action) {
            "ACTION_EVENT_BUS_SEND_COMMENT" -> {//新的评论
                val newConsultId = event.getStringExtra("consult_id")
                if (newConsultId != null && newConsultId == consultId) {
                    if (commentBean != null) {
                        val comment = event.getSerializableExtra("comment_bean")
                        if (comment != null && comment is CommentListItem) {
                            commentAdapter?.addComment(comment)
                            commentCount += 1
                        } else {
                            //刷新
                            currentPage = 1
                            commentListPresenter.loadComments(2, currentPage, newConsultId, commentBean!!.id)
                        }
                        isScrollCommentTop = true
                    }
                }
                // Runs for every send event, whatever its consult id.
                commentDialog.markClearPending()
            }

            "ACTION_EVENT_BUS_DELETE_COMMENT" -> {
                val deleteConsultId = event.getStringExtra("consult_id")
                if (deleteConsultId != null && deleteConsultId == consultId) {
                    val deleteCommentId = event.getStringExtra("comment_id")
                    val deleteCommentParentId = event.getStringExtra("comment_parent_id")
                    // When the header comment itself is deleted, status "3" is stored so
                    // showReplyInput refuses further replies.
                    if (commentBean != null && deleteCommentId == commentBean?.id) {
                        commentBean!!.status = "3"
                        mTextCommentContent?.text = getString(R.string.comment_delete_list)
                        mTextCommentContent?.setTextColor(ContextCompat.getColor(_mActivity, R.color.text_color_9F9F9F))
                    }

                    // Any parent id other than "0" lowers the count, including a missing extra,
                    // which reads as null. The count never goes below zero.
                    if (deleteCommentParentId != "0") {
                        if (commentCount > 0) {
                            commentCount -= 1
                        }
                    }
                    commentAdapter?.removeComment(deleteCommentId)
                }
            }

            "ACTION_EVENT_BUS_COMMENT_OPERATE" -> {
                // Operate code 1 is a like and 2 a dislike. The matching adapter row is marked
                // either way.
                val newConsultId = event.getStringExtra("consult_id")
                if (newConsultId != null && newConsultId == consultId) {
                    when (event.getIntExtra("comment_operate", 0)) {
                        1 -> {
                            commentAdapter?.markLiked(event.getStringExtra("comment_id"))
                            // Only the header comment updates commentBean and rebinds. For another
                            // comment the handler returns early and skips bindLikeState. For
                            // example, a like count of "4" becomes "5".
                            if (commentBean?.id == event.getStringExtra("comment_id")) {
                                commentBean?.like_count = commentBean?.like_count?.toInt()?.plus(1).toString()
                                commentBean?.like = "1"
                            } else
                                return
                        }
                        2 -> {
                            commentAdapter?.markDisliked(event.getStringExtra("comment_id"))
                            if (commentBean?.id == event.getStringExtra("comment_id")) {
                                commentBean?.dislike_count = commentBean?.dislike_count?.toInt()?.plus(1).toString()
                                // Setting like to "-1" makes bindLikeState disable the like
                                // button.
                                commentBean?.like = "-1"
                            } else
                                return
                        }
                        else -> return
                    }
                    bindLikeState()
                }
            }
            else -> {
            }
        }
    }


    override fun onStart() {
        super.onStart()
        // Events posted while the fragment is stopped are not received, because registration lasts
        // only from onStart to onStop.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun showLoginActivity(data: RequestData) {
        // Opens login with request code 1002, which onActivityResult uses to replay the request.
        UserAuthActivity.startFromFragment(this, data, 1002)
    }

    companion object {
        /**
         * Packs the arguments read back in initData; isShowConsultDetail defaults to false when
         * omitted.
         */
        fun newInstance(
            commentId: String,
            consultId: String,
            isBottomSheet: Boolean,
            isShowConsultDetail: Boolean = false
        ): CommentDetailFragment {
            return CommentDetailFragment().apply {
                val bundle = Bundle()
                bundle.putString("commentId", commentId)
                bundle.putString("consultId", consultId)
                bundle.putBoolean("isBottomSheet", isBottomSheet)
                bundle.putBoolean("isShowConsultDetail", isShowConsultDetail)
                arguments = bundle
            }
        }
    }

}
