/*
 * Shows the paged comment list for one article or video inside a host detail activity; the id of
 * that item, called the consult id, arrives in the fragment arguments. initData builds the list,
 * operation and report presenters and then calls initView, which sets up the RecyclerView and
 * adapter and requests the first page; the presenters report back through the view methods here.
 * Adapter callbacks open a comment's detail, send likes, or show a popup menu to copy, delete or
 * report a comment. EventBus broadcasts from other screens that carry the same consult id keep the
 * list in step with likes, new comments and deletions. The host activity is told whether any
 * comments came back so it can adjust its own layout.
 */
package com.solmera.fiveline.ui.comment;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.fentarex.library.util.ClickThrottle;
import com.fentarex.library.widgets.emptyview.EmptyEnum;
import com.solmera.fiveline.R;
import com.solmera.fiveline.base.component.BaseLoadFragment;
import com.solmera.fiveline.util.loadmore.CommentLoadMoreView;
import com.solmera.fiveline.model.comment.CommentArticle;
import com.solmera.fiveline.model.comment.CommentListItem;
import com.solmera.fiveline.ui.comment.adapter.ConsultCommentAdapter;
import com.solmera.fiveline.ui.comment.presenter.CommentActionPresenter;
import com.solmera.fiveline.ui.comment.presenter.CommentListPresenter;
import com.solmera.fiveline.ui.comment.view.CommentOperateView;
import com.solmera.fiveline.ui.comment.view.CommentView;
import com.solmera.fiveline.ui.main.consult.ConsultDetailActivity;
import com.solmera.fiveline.ui.main.video.VideoDetailsActivity;
import com.solmera.fiveline.ui.user.lists.UserPageView;
import com.solmera.fiveline.ui.user.presenter.UserReportPresenter;
import com.solmera.fiveline.ui.user.auth.UserAuthActivity;
import com.solmera.fiveline.util.UserManager;
import com.solmera.fiveline.widgets.dialog.CustomConfirmDialogFragment;
import com.solmera.fiveline.widgets.popup.PopupWindowUtils;
import com.solmera.fiveline.znet.RequestData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentFragment extends BaseLoadFragment implements ConsultCommentAdapter.OnCommentActionListener,
        CommentView, CommentOperateView, UserPageView {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mLayoutParent)
    FrameLayout mLayoutParent;
    /**
     * Created in initView with an empty list and this fragment as its action listener; null until
     * initData has run, so the event and result handlers check it before use.
     */
    private ConsultCommentAdapter adapter;
    /**
     * The article or video whose comments are shown, read from the "consult_id" argument; stays
     * empty if there are no arguments, and incoming events are compared against it so that only
     * matching ones change this list.
     */
    private String consultId = "";
    private CommentListPresenter listPresenter = null;
    private CommentActionPresenter operatePresenter = null;
    private UserReportPresenter reportPresenter = null;
    /**
     * Set when the last load ended empty or failed, so the next loadData call retries once; it is
     * cleared before the reload, so a repeated failure sets it again.
     */
    private boolean needsRefresh = false;

    public CommentFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the consult id under the same "consult_id" key that initView reads back, so the id is
     * kept when the fragment is re-created from its arguments.
     */
    public static CommentFragment newInstance(String consultId) {
        CommentFragment fragment = new CommentFragment();
        Bundle args = new Bundle();
        args.putString("consult_id", consultId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Puts the text on the system clipboard as a plain-text clip; the success toast is shown even
     * when the clipboard service is unavailable and nothing was copied.
     */
    private void copyToClipboard(String content) {
        ClipboardManager clipboardManager = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("wutiao", content);
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(clipData);
        }
        showToast2(getString(R.string.copy_success));
    }

    /**
     * Must run after the presenters exist, because the final loadComments call does nothing while
     * listPresenter is null.
     */
    private void initView() {
        setEmptyState(EmptyEnum.CommentEmpty);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setNestedScrollingEnabled(true);
        if (getArguments() != null) {
            consultId = getArguments().getString("consult_id", "");
        }
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        mLayoutParent.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white));
        // Minimum height is the screen height minus 400dp; for example, a 1920px screen at 3x
        // density gives 1920 - 1200 = 720px, so the white container keeps some height even with no
        // rows.
        mLayoutParent.setMinimumHeight(dm.heightPixels - SizeUtils.dp2px(400));

        adapter = new ConsultCommentAdapter(this, new ArrayList<CommentListItem>());
        mRecyclerView.setAdapter(adapter);
        loadComments();
    }

    @Override
    public int getLayoutId(Bundle savedInstance) {
        return R.layout.fragment_comment;
    }

    @Override
    public void initData() {
        // All three presenters are created before initView so that its first loadComments call has
        // a presenter to use.
        listPresenter = new CommentListPresenter(this);
        operatePresenter = new CommentActionPresenter(this);
        reportPresenter = new UserReportPresenter(this);
        initView();
    }

    @Override
    public void loadData() {
        // Reloads only after an empty or failed result; otherwise the visible list is left as it
        // is.
        if (needsRefresh) {
            needsRefresh = false;
            loadComments();
        }
    }

    @Override
    public void onCommentClick(CommentListItem item) {
        // Inside the video screen the detail opens within the host activity; anywhere else a
        // separate detail activity is started for the comment and consult ids, with its last flag
        // set to false.
        if (mActivity instanceof VideoDetailsActivity) {
            ((VideoDetailsActivity) mActivity).showCommentDetail(item.getId(), consultId);
        } else {
            CommentDetailActivity.CommentDetailNavigator.start(mActivity, item.getId(), consultId, false);
        }
    }

    @Override
    public void onLikeAction(int operate, String commentId) {
        // Like or dislike requests for this comment are tied to the current consult id; the call
        // is skipped before initData has created the presenter.
        if (operatePresenter != null) {
            operatePresenter.operateComment(operate,commentId, consultId);
        }
    }

    @Override
    public void onCommentOptions(TextView v, final TextView contentView, final CommentListItem commentListItem) {
        // Default arrow value 1 or 2 passed to showAtAnchorView; it stays 2 only when the up
        // layout is chosen below.
        int arrow = 2;
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        int popupView = R.layout.popup_comment_edit_down;
        // When the anchor's top lies within 200dp of the screen top (for example y = 300px on a 3x
        // screen, where the limit is 600px), the up layout is used and arrow stays 2; otherwise
        // the down layout is kept and arrow becomes 1.
        if (location.length > 1 && location[1] <= SizeUtils.dp2px(200)) {
            popupView = R.layout.popup_comment_edit_up;
        } else {
            arrow = 1;
        }
        final PopupWindowUtils popup = new PopupWindowUtils(mActivity)
                .setContentView(popupView)
                .setFocusAndOutsideEnable(true)
                .createPopup();
        // The signed-in user's uid is compared with the comment author's uid: the author gets
        // Delete and anyone else gets Report, so exactly one of the two rows is visible.
        if (UserManager.getUserInfo().getUid().equals(commentListItem.getUid())) {
            popup.getView(R.id.mLayoutDelete).setVisibility(View.VISIBLE);
            popup.getView(R.id.mLayoutReport).setVisibility(View.GONE);
        } else {
            popup.getView(R.id.mLayoutDelete).setVisibility(View.GONE);
            popup.getView(R.id.mLayoutReport).setVisibility(View.VISIBLE);
        }
        popup.getView(R.id.mLayoutDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion waits for the confirm dialog; the popup closes at once, while the
                // delete request is sent only when the dialog's button is pressed.
                new CustomConfirmDialogFragment.Builder()
                        .setFragmentManager(mActivity.getFragmentManager())
                        .setText(getString(R.string.comment_delete_tip))
                        .setButtonText(getString(R.string.delete))
                        .setOnClickListener(new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                if (operatePresenter != null) {
                                    operatePresenter.deleteComment(consultId, commentListItem.getId(), "0");
                                }
                                return null;
                            }
                        })
                        .create()
                        .showDialog();
                popup.dismiss();
            }
        });
        popup.getView(R.id.mLayoutReport).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated quick taps are throttled under the report text's id, so one burst of
                // taps sends a single report.
                if (ClickThrottle.isRapidTapFor(R.id.mTextReport)) {
                    return;
                }
                // Reports the comment by its id, with the other string arguments passed empty.
                reportPresenter.reportAction("", commentListItem.getId(), "", 3L);
                popup.dismiss();
            }
        });
        popup.getView(R.id.mTextCopy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the text of the anchor view v that the popup was opened from.
                copyToClipboard(v.getText().toString());
                popup.dismiss();
            }
        });
        // Runs however the popup closes, including outside taps, and undoes the highlight and the
        // hidden content set just below.
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                v.setBackgroundResource(R.color.transparent);
                contentView.setAlpha(1);
            }
        });
        // While the popup is open the content text is made invisible and the anchor gets a rounded
        // background; both are reset by the dismiss listener above.
        contentView.setAlpha(0);
        v.setBackgroundResource(R.drawable.shape_corner_12_e8e8e8);
        popup.showAtAnchorView(v, arrow, 0);
    }

    @Override
    public void operateCommentFail(int tag, int operate) {

    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void showCommentDetail(CommentListItem item, CommentArticle articleData) {

    }

    @Override
    public void showCommentList(List<CommentListItem> data) {
        // Hands the page to the base class together with a comment-specific load-more footer view.
        processLoadDataAdapter(data, adapter, true, new CommentLoadMoreView());
        // The host is told whether this page had rows: ConsultDetailActivity through
        // setCommentExpanded and VideoDetailsActivity through setCommentScrolled. A null or empty
        // page, including an empty later page, reports false.
        if (data != null && data.size() > 0) {
            if (mActivity instanceof ConsultDetailActivity) {
                ((ConsultDetailActivity) mActivity).setCommentExpanded(true);
            } else if (mActivity instanceof VideoDetailsActivity) {
                ((VideoDetailsActivity) mActivity).setCommentScrolled(true);
            }
        } else {
            if (mActivity instanceof ConsultDetailActivity) {
                ((ConsultDetailActivity) mActivity).setCommentExpanded(false);
            } else if (mActivity instanceof VideoDetailsActivity) {
                ((VideoDetailsActivity) mActivity).setCommentScrolled(false);
            }
        }
    }

    @Override
    public void onEmptyAction() {
        // The empty-view action is passed to the host: the consult screen shows its own empty
        // state, and the video screen opens its comment input.
        if (mActivity instanceof ConsultDetailActivity) {
            ((ConsultDetailActivity) mActivity).showEmpty();
        } else if (mActivity instanceof VideoDetailsActivity) {
            ((VideoDetailsActivity) mActivity).showCommentInput();
        }
    }

    @Override
    public void showLoading() {
        showResToast(R.string.more_report_success);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public void hideLoading() {
        showResToast(R.string.more_report_failed);
    }

    @Override
    public void showEmpty(EmptyEnum emptyEnum) {
        // Marks the list for one retry on the next loadData call.
        super.showEmpty(emptyEnum);
        needsRefresh = true;
    }

    @Override
    public void showLoadFailed() {
        super.showLoadFailed();
        needsRefresh = true;
    }

    @Override
    public void resetPage() {
        // The base class resets its paging state first, so the reload requests the reset page.
        super.resetPage();
        loadComments();
    }

    /**
     * Replays an action that was stopped by the login screen: showLoginActivity starts the login
     * with request code 1002 and the pending RequestData. On RESULT_OK that data returns under
     * "operationContent" and is sent again if it is a like, dislike or delete.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1002:
                if (data == null)
                    break;
                Serializable o1 = data.getSerializableExtra("operationContent");
                if (o1 != null) {
                    RequestData operationContent = (RequestData) o1;
                    // Requests with any other helper tag are not replayed.
                    switch (operationContent.getHelperTag()) {
                        case HTTPHelperTag_Comment_Like:
                        case HTTPHelperTag_Comment_DisLike:
                        case HTTPHelperTag_Comment_Del:
                            if (operatePresenter != null) {
                                operatePresenter.request(operationContent);
                            }
                            break;
                    }
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered from creation to destruction, so events can arrive before initData has run;
        // the handler checks the adapter and presenter for null for that reason.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it changes the adapter. In every branch, an event whose
     * consult id is missing or different from this fragment's is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Intent intent) {
        if (intent.getAction() == null) {
            return;
        }
        switch (intent.getAction()) {
            case "ACTION_EVENT_BUS_COMMENT_OPERATE": {
                String consultId = intent.getStringExtra("consult_id");
                if (consultId == null || !consultId.equals(this.consultId)) {
                    return;
                }
                // The value 1 marks the comment liked and 2 marks it disliked; any other value,
                // including the default 0, changes nothing.
                int actionType = intent.getIntExtra("comment_operate", 0);
                String commentId = intent.getStringExtra("comment_id");
                if (actionType == 1) {
                    if (adapter != null) {
                        adapter.likeComment(commentId);
                    }
                } else if (actionType == 2) {
                    if (adapter != null) {
                        adapter.dislikeComment(commentId);
                    }
                }
            }
            break;
            case "ACTION_EVENT_BUS_SEND_COMMENT": {
                String consultId = intent.getStringExtra("consult_id");
                if (consultId == null || !consultId.equals(this.consultId)) {
                    return;
                }
                String pid = intent.getStringExtra("comment_id");
                // A parent id of "0" means a top-level comment; any other value is a reply, which
                // only increases the reply count shown on that parent row.
                if (pid.equals("0")) {
                    // When the new comment object is included it is inserted directly and the
                    // footer is set to no more pages; otherwise the list is reloaded from page 1.
                    final CommentListItem commentBean = (CommentListItem) intent.getSerializableExtra("comment_bean");
                    if (commentBean != null) {
                        if (adapter != null) {
                            hideEmptyView();
                            adapter.insertComment(commentBean);
                            adapter.loadMoreEnd();
                        }
                    } else {
                        if (listPresenter != null) {
                            if (mActivity instanceof ConsultDetailActivity) {
                                ((ConsultDetailActivity) mActivity).setCommentExpanded(true);
                            }
                            if (mActivity instanceof VideoDetailsActivity) {
                                ((VideoDetailsActivity) mActivity).setCommentScrolled(true);
                            }
                            // Paging restarts at page 1 so the reload starts with the newest
                            // comments and not the current page.
                            setCurrentPage(1);
                            listPresenter.loadComments(1, getCurrentPage(), consultId, "");
                        }
                    }
                } else {
                    if (adapter != null) {
                        adapter.increaseCommentCount(pid);
                    }
                }
            }
            break;
            case "ACTION_EVENT_BUS_DELETE_COMMENT": {
                String consultId = intent.getStringExtra("consult_id");
                if (consultId == null || !consultId.equals(this.consultId)) {
                    return;
                }
                String commentId = intent.getStringExtra("comment_id");
                String parentId = intent.getStringExtra("comment_parent_id");
                if (adapter != null) {
                    // The same parent rule applies here: a top-level comment row is removed, while
                    // deleting a reply only lowers its parent's reply count.
                    if (parentId.equals("0")) {
                        adapter.removeComment(commentId);
                    } else {
                        adapter.decreaseCommentCount(parentId);
                    }
                }
            }
            break;
        }
    }

    @Override
    public void showLoginActivity(RequestData data) {
        // Request code 1002 links this login to the replay in onActivityResult.
        UserAuthActivity.startFromFragment(this, data, 1002);
    }

    /**
     * Requests the base class's current page; does nothing before initData has created the
     * presenter.
     */
    public void loadComments() {
        if (listPresenter != null) {
            listPresenter.loadComments(1, getCurrentPage(), consultId, "");
        }
    }

    /**
     * Sums the heights of the rows above the first item of type 2, giving its pixel offset from
     * the top of the list. For example, with that item at index 3 and child heights 100, 120 and
     * 80, the result is 300. If there is no such item, headerPos stays 0 and the result is 0.
     * Heights come from the RecyclerView's attached children by index, so rows that are not laid
     * out add 0.
     */
    public int getHeaderOffset() {
        int offset = 0;
        int headerPos = 0;
        List<CommentListItem> tempData = new ArrayList<>();
        tempData.addAll(adapter.getData());
        for (int i = 0; i < tempData.size(); i++) {
            if (tempData.get(i).getItemType() == 2) {
                headerPos = i;
                break;
            }
        }
        for (int i = 0; i < headerPos; i++) {
            if (mRecyclerView.getChildAt(i) != null) {
                offset += mRecyclerView.getChildAt(i).getHeight();
            }
        }
        return offset;
    }
}
