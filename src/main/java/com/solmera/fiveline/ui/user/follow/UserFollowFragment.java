/*
 * Shows a paged list of the users that a given uid follows, and lets the viewer follow or unfollow
 * each entry from its row. The uid arrives through the arguments that newInstance sets. initData
 * reads it, retitles the host when the uid is not the logged-in user, and builds two presenters.
 * One presenter fetches pages through requestData and feeds showFollowList; the other sends follow
 * and unfollow calls that report back through followListener. A row tap stores the row's position
 * and its icon and text views in fields, which the callback later animates and uses to update that
 * item's status. An EventBus subscription, registered from onCreate to onDestroy, keeps rows in
 * step with follow changes made elsewhere.
 */
package com.solmera.fiveline.ui.user.follow;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fentarex.library.util.ClickThrottle;
import com.fentarex.library.util.ViewUtil;
import com.solmera.fiveline.R;
import com.solmera.fiveline.base.component.BaseActivity;
import com.solmera.fiveline.base.component.BaseRefreshFragment;
import com.solmera.fiveline.model.follow.UserFollowResponse;
import com.solmera.fiveline.ui.user.auth.UserAuthActivity;
import com.solmera.fiveline.ui.user.follow.adapter.UserFollowAdapter;
import com.solmera.fiveline.ui.user.follow.view.UserFollowCallback;
import com.solmera.fiveline.ui.user.follow.view.UserFollowView;
import com.solmera.fiveline.ui.user.follow.presenter.UserFollowPresenter;
import com.solmera.fiveline.ui.user.homepage.HomePageActivity;
import com.solmera.fiveline.util.UserManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserFollowFragment extends BaseRefreshFragment<UserFollowResponse.ListBean> implements UserFollowView {

    /**
     * Owner of the list being shown; it stays 0 until initData reads the argument.
     */
    private int uid;
    /**
     * Row index of the last follow-button tap; followListener reads it to update that item once
     * the request returns.
     */
    private int position;

    UserFollowAdapter adapter;
    UserFollowPresenter presenter;
    /**
     * A second presenter with the same simple name as the list presenter; it sends follow and
     * unfollow requests and answers through followListener.
     */
    com.solmera.fiveline.ui.user.presenter.UserFollowPresenter followController;

    /**
     * Makes sure updateFollowButton runs only once per follow animation; startFollowAnimation
     * resets it to false at its start.
     */
    boolean followAnimating = false;

    /**
     * Puts uid in the arguments Bundle so it survives fragment re-creation; initData reads it
     * back.
     */
    public static UserFollowFragment newInstance(int uid) {
        Bundle bundle = new Bundle();
        bundle.putInt("uid", uid);
        UserFollowFragment fragment = new UserFollowFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public RecyclerView.Adapter createAdapter( List<UserFollowResponse.ListBean> list) {
        // Besides building the adapter, this styles the content RecyclerView as a white vertical
        // list.
        ViewUtil.setBackgroundColor(getContext(), canContentView, R.color.color_FFFFFF);
        canContentView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new UserFollowAdapter(R.layout.item_user_follow, list);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick( BaseQuickAdapter adapter,  View view, int position) {
                UserFollowResponse.ListBean bean = (UserFollowResponse.ListBean) UserFollowFragment.this.adapter.getItem(position);
                // A row with no uid can be neither followed nor opened, so the tap ends with a
                // failure toast.
                if (bean == null || StringUtils.isEmpty(bean.getUid())) {
                    showResToast(R.string.oprate_fail);
                    return;
                }
                int id = view.getId();
                if (id == R.id.fl_follow) {
                    // Rapid repeat taps on follow buttons are ignored.
                    if (ClickThrottle.isRapidTapFor(R.id.fl_follow)) return;
                    if (!isLoggedIn()) {
                        UserAuthActivity.start(activity);
                    }
                    // Stores this row's position and views so followListener and the animation can
                    // act on the row when the response arrives.
                    UserFollowFragment.this.position = position;
                    followIcon = view.findViewById(R.id.iv_follow);
                    followText = view.findViewById(R.id.tv_follow);
                    // Status "0" (not followed) sends a follow; "1" and "2" both send an unfollow;
                    // any other value does nothing.
                    switch (bean.getConcern_status()) {
                        case "0":
                            followController.concernUser(bean.getUid(), -1);
                            break;
                        case "1":
                        case "2":
                            followController.unconcernUser(bean.getUid(), -1);
                            break;
                    }
                } else if (id == R.id.iv_head) {
                    if (ClickThrottle.isRapidTapFor(R.id.iv_head)) return;
                    // An avatar tap opens that user's home page.
                    HomePageActivity.Companion.start(UserFollowFragment.this.activity, bean.getUid());
                }
            }
        });
        return adapter;
    }

    @Override
    public void showFollowList( List<UserFollowResponse.ListBean> list) {
        // The presenter calls this only after a successful response with non-null data.
        setData(list);
    }

    @Override
    public void showFansList( List<UserFollowResponse.ListBean> list) {

    }

    @Override
    public void initData() {
        super.initData();
        if (getArguments() != null) {
            uid = getArguments().getInt("uid");
        }
        // Compares the uid as a string with the logged-in user's id; for someone else's list the
        // title switches to the "his follow" string.
        if (!String.valueOf(uid).equals(UserManager.getUid())) {
            ((BaseActivity) activity).setTitleTextRes(R.string.his_follow);
        }
        // Both presenters are created here, so requestData and row taps depend on initData having
        // run first.
        presenter = new UserFollowPresenter(this);
        followController = new com.solmera.fiveline.ui.user.presenter.UserFollowPresenter(followListener);
    }

    @Override
    public void requestData() {
        // Requests the current page with a fixed size of 10; page is held by the base refresh
        // fragment.
        presenter.requestFollowList(uid, page, 10);
    }

    /**
     * Views of the last tapped row; the delayed animation checks followText for null before
     * touching it.
     */
    ImageView followIcon;
    TextView followText;

    /**
     * Two-stage animation for a successful follow: the icon frame animation plays first, then a
     * 300 ms fade-and-shrink of the text follows, and the button switches to its new state midway.
     */
    private void startFollowAnimation( final int status) {
        followAnimating = false;
        followIcon.setImageResource(R.drawable.anim_concern_unconcern);
        AnimationDrawable animationDrawable = (AnimationDrawable) followIcon.getDrawable();
        animationDrawable.start();
        long animationDuration = 0;
        // Sums the durations of frames 0 to 5, so the text animation starts only after those six
        // icon frames have played.
        for (int i = 0; i < 6; i++)
            animationDuration += animationDrawable.getDuration(i);
        // 动画结束时再显示text
        followText.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (followText == null) return;
                // 三个伴随的动画：透明度变化、横向拉伸、纵向拉伸（主要为了达到暂时隐去Text的效果）
                ObjectAnimator alpha = ObjectAnimator.ofFloat(followText, "alpha", 1f, 0f, 1f);
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(followText, "scaleX", 1f, 0.5f, 1f);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(followText, "scaleY", 1f, 0.5f, 1f);
                AnimatorSet set = new AnimatorSet();
                set.play(alpha).with(scaleX).with(scaleY);
                // With 300 ms in total, the 1 → 0 → 1 keyframes reach their low point at about 150
                // ms.
                set.setDuration(300);
                set.start();
                // switch the button state once, halfway through the animation
                alpha.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // The first update past 150 ms, when the text is nearly invisible, swaps
                        // the icon and label; the flag stops later updates from repeating it.
                        if (!followAnimating && animation.getCurrentPlayTime() > 150) {
                            if (followText == null) return;
                            followAnimating = true;
                            updateFollowButton(status);
                        }
                    }
                });
            }
        }, animationDuration);
    }

    /**
     * Status 0 shows the unfollowed look with white text and a 16 left margin, then returns early.
     * Status 2 shows mutual follow, and any other value shows followed; both of these get dark
     * text and zero margin after the switch.
     */
    private void updateFollowButton(int status) {
        int resTextColor = R.color.color_2C2C2C;
        switch (status) {
            // Although it comes first, default still matches only values other than 0 and 2.
            default:
                followIcon.setImageResource(R.drawable.ic_concern_anim09);
                followText.setText(getResources().getString(R.string.has_been_follow));
                break;
            case 0:
                followIcon.setImageResource(R.drawable.ic_concern_anim01);
                followText.setText(R.string.follow);
                ViewUtil.setMargins( followText, 16, 0, 0, 0);
                ViewUtil.setTextColor(activity, followText, R.color.color_FFFFFF);
                return;
            case 2:
                followIcon.setImageResource(R.drawable.ic_concern_anim09);
                followText.setText(getResources().getString(R.string.mutual_follow));
                break;
        }
        ViewUtil.setMargins( followText, 0, 0, 0, 0);
        ViewUtil.setTextColor(activity, followText, resTextColor);
    }

    private UserFollowCallback followListener = new UserFollowCallback() {
        @Override
        public void followUser(int followStatus) {
            showResToast(R.string.follow_success);
            startFollowAnimation(followStatus);
            UserFollowResponse.ListBean item = adapter.getItem(position);
            if (item != null) item.setConcern_status(String.valueOf(followStatus));
        }

        @Override
        public void unfollowUser(int followStatus) {
            showResToast(R.string.cancel_follow);
            updateFollowButton(0);
            UserFollowResponse.ListBean item = adapter.getItem(position);
            if (item != null) item.setConcern_status("0");
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscription lasts for the fragment's whole life, not just its view, which is why
        // onMessageEvent checks adapter for null.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the presenters are detached with the view; the EventBus registration stays until
        // onDestroy.
        if (presenter != null) presenter.detach();
        if (followController != null) followController.detach();
    }

    /**
     * 个人主页关注列表事件监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onMessageEvent( Intent event) {
        // Only "ACTION_EVENT_BUS_USER_OPERATE" events with user_operate_is_receive set to true are
        // handled; each carries a user_id and an operation code.
        if (TextUtils.isEmpty(event.getAction())) return;
        switch (event.getAction()) {
            case "ACTION_EVENT_BUS_USER_OPERATE":
                if (adapter == null) return;
                if (!event.getBooleanExtra("user_operate_is_receive", false)) return;
                List<UserFollowResponse.ListBean> data = adapter.getData();
                // Handles only the first row whose uid matches user_id; the break after it leaves
                // any later duplicates unchanged.
                for (UserFollowResponse.ListBean item : data) {
                    if (TextUtils.equals(item.getUid(), event.getStringExtra("user_id"))) {
                        int index = data.indexOf(item);
                        if (index < 0 || index >= data.size()) break;
                        // Code 5 copies user_operate_follow into the row's status, using -1 if the
                        // extra is absent; code 6 resets the status to "0"; other codes change
                        // nothing. Each change redraws only that row.
                        switch (event.getIntExtra("user_operate", -1)) {
                            case 5:
                                UserFollowResponse.ListBean bean = adapter.getItem(index);
                                if (bean != null) {
                                    bean.setConcern_status(String.valueOf(event.getIntExtra("user_operate_follow", -1)));
                                }
                                adapter.notifyItemChanged(index);
                                break;
                            case 6:
                                UserFollowResponse.ListBean bean2 = adapter.getItem(index);
                                if (bean2 != null) {
                                    bean2.setConcern_status("0");
                                }
                                adapter.notifyItemChanged(index);
                                break;
                        }
                        break;
                    }
                }
            default:
                break;
        }
    }

}
