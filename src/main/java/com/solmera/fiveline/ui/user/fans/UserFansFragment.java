/*
 * Shows a paged list of a user's fans and lets the viewer follow or unfollow each one in place.
 * One presenter loads pages into the refresh list through showFansList. A second one, also named
 * UserFollowPresenter, sends follow requests and reports back through followActionListener. A
 * follow tap saves the row position and its icon and text views in fields, which the listener
 * later uses to animate and update that row. EventBus broadcasts from other screens keep each
 * row's follow status in step.
 */
package com.solmera.fiveline.ui.user.fans;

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
import com.solmera.fiveline.ui.user.follow.presenter.UserFollowPresenter;
import com.solmera.fiveline.ui.user.follow.view.UserFollowCallback;
import com.solmera.fiveline.ui.user.follow.view.UserFollowView;
import com.solmera.fiveline.ui.user.homepage.HomePageActivity;
import com.solmera.fiveline.util.UserManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserFansFragment extends BaseRefreshFragment<UserFollowResponse.ListBean> implements UserFollowView {

    UserFollowPresenter followPresenter;
    UserFollowAdapter followAdapter;
    private int uid;

    //  关注/取消关注工具类
    com.solmera.fiveline.ui.user.presenter.UserFollowPresenter concernHelper;

    /**
     * Callbacks from concernHelper. Both write the new status into the item at clickedPosition, so
     * the next tap on that row picks the opposite action.
     */
    private UserFollowCallback followActionListener = new UserFollowCallback() {
        @Override
        public void followUser(int relation) {
            showResToast(R.string.follow_success);
            // relation is the status the server reports; for example, 2 gives the mutual-follow
            // look once the text animation reaches its midpoint.
            playConcernAnimation(relation);
            //  同步数据
            UserFollowResponse.ListBean listBean = followAdapter.getItem(clickedPosition);
            if (listBean != null)
                listBean.setConcern_status(String.valueOf(relation));

        }

        @Override
        public void unfollowUser(int relation) {
            showResToast(R.string.cancel_follow);
            // Unfollowing skips the animation and shows the not-followed look at once.
            updateConcernState(0);
            //  同步数据
            UserFollowResponse.ListBean listBean = followAdapter.getItem(clickedPosition);
            if (listBean != null)
                listBean.setConcern_status("0");

        }

    };

    /**
     * The uid travels in the arguments bundle so that initData can read it back, including after
     * the fragment is recreated.
     */
    public static UserFansFragment newInstance(int uid) {
        Bundle args = new Bundle();
        args.putInt("uid", uid);
        UserFansFragment fragment = new UserFansFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Left empty because this screen only calls requestFanList.
     */
    @Override
    public void showFollowList(List<UserFollowResponse.ListBean> beanList) {

    }

    @Override
    public void showFansList(List<UserFollowResponse.ListBean> beanList) {
        setData(beanList);
    }

    @Override
    public void initData() {
        super.initData();
        // uid stays 0 when no arguments were supplied.
        if (getArguments() != null) {
            uid = getArguments().getInt("uid");
        }
        // The comparison is done as text, with String.valueOf(uid) matched against
        // UserManager.getUid(); a mismatch switches the host title to his_fans.
        if (!String.valueOf(uid).equals(UserManager.getUid()))
            ((BaseActivity) hostActivity).setTitleTextRes(R.string.his_fans);
        followPresenter = new UserFollowPresenter(this);
        // concernHelper reports to followActionListener rather than to this fragment.
        concernHelper = new com.solmera.fiveline.ui.user.presenter.UserFollowPresenter(followActionListener);
    }

    @Override
    public void requestData() {
        // Requests pages of 10 items for the page number kept by the base class; followPresenter
        // must already exist from initData.
        followPresenter.requestFanList(uid, page, 10);
    }

    @Override
    public RecyclerView.Adapter createAdapter(List<UserFollowResponse.ListBean> listBeen) {
        ViewUtil.setBackgroundColor(getContext(), canContentView, R.color.color_FFFFFF);
        canContentView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        followAdapter = new UserFollowAdapter(R.layout.item_user_follow, listBeen);
        followAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                UserFollowResponse.ListBean listBean = followAdapter.getItem(position);
                // A missing row, or one without a uid, can be neither opened nor followed, so the
                // tap ends with a failure toast.
                if (listBean == null || StringUtils.isEmpty(listBean.getUid())) {
                    showResToast(R.string.oprate_fail);
                    return;
                }
                switch (view.getId()) {
                    case R.id.iv_head:
                        // Rapid repeated taps on the same view id are dropped.
                        if (ClickThrottle.isRapidTapFor(R.id.iv_head)) return;
                        HomePageActivity.Companion.start(UserFansFragment.this.hostActivity, listBean.getUid());
                        break;

                    case R.id.fl_follow:
                        if (ClickThrottle.isRapidTapFor(R.id.fl_follow)) return;
                        if (!isLoggedIn()) UserAuthActivity.start(hostActivity);
                        // These three fields must be set before the request, because
                        // followActionListener and the animation read them when the response
                        // arrives. A later tap on another row replaces them.
                        clickedPosition = position;
                        concernIcon = (ImageView) view.findViewById(R.id.iv_follow);
                        concernText = (TextView) view.findViewById(R.id.tv_follow);

                        // Status "0" means not followed and triggers a follow, while "1" and "2"
                        // both count as followed and trigger an unfollow. Any other value sends
                        // nothing.
                        switch (listBean.getConcern_status()) {
                            case "0":
                                concernHelper.concernUser(listBean.getUid(), -1);
                                break;
                            case "1":
                            case "2":
                                concernHelper.unconcernUser(listBean.getUid(), -1);
                                break;
                        }

                        break;
                }
            }
        });

        return followAdapter;
    }

    private ImageView concernIcon;
    private TextView concernText;
    boolean concernAnimating = false;
    private int clickedPosition;

    /**
     * 关注成功的处理
     * 播放关注动画
     */
    private void playConcernAnimation(final int state) {
        // Reset so that the midpoint swap below can fire once for this run.
        concernAnimating = false;
        //切换到取消关注anim
        concernIcon.setImageResource(R.drawable.anim_concern_unconcern);
        AnimationDrawable anim = (AnimationDrawable) concernIcon.getDrawable();
        anim.start();
        // The text animation waits for the sum of the first six frame durations; for example, six
        // frames of 50 ms give a 300 ms delay.
        long delay = 0;
        for (int i = 0; i < 6; i++) {
            delay += anim.getDuration(i);
        }

        //延后加载文字,并展示文字动画
        concernText.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The field is checked again because the delayed task runs later.
                if (concernText == null)
                    return;

                //显示文本动画
                ObjectAnimator textAlpha = ObjectAnimator.ofFloat(concernText, "alpha", 1.0f, 0.0f, 1.0f);
                ObjectAnimator textScaleX = ObjectAnimator.ofFloat(concernText, "scaleX", 1.0f, 0.5f, 1.0f);
                ObjectAnimator textScaleY = ObjectAnimator.ofFloat(concernText, "scaleY", 1.0f, 0.5f, 1.0f);
                AnimatorSet set = new AnimatorSet();
                // Alpha and scale run together over 300 ms. The text dips to invisible and half
                // size at the middle, then returns.
                set.play(textAlpha).with(textScaleX).with(textScaleY);
                set.setDuration(300);
                set.start();

                textAlpha.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // Past 150 ms, the middle of the 300 ms run when the text is faintest and
                        // smallest, the label and icon switch to the new state. The flag limits
                        // the switch to a single call.
                        if (concernAnimating || animation.getCurrentPlayTime() <= 150)
                            return;

                        if (concernText == null)
                            return;

                        concernAnimating = true;
                        updateConcernState(state);
                    }
                });
            }
        }, delay);
    }

    /**
     * 更新界面上关注按钮的状态
     */
    private void updateConcernState(int state) {
        // 0 gives the not-followed look with a 16 left margin and white text, and 2 gives the
        // mutual-follow look. Every other value, such as 1, gives the plain followed look.
        switch (state) {
            case 0:
                concernIcon.setImageResource(R.drawable.ic_concern_anim01);
                concernText.setText(R.string.follow);
                ViewUtil.setMargins(concernText, 16, 0, 0, 0);
                ViewUtil.setTextColor(hostActivity, concernText, R.color.color_FFFFFF);
                break;
            case 2:
                concernIcon.setImageResource(R.drawable.ic_concern_anim09);
                concernText.setText(getResources().getString(R.string.mutual_follow));
                ViewUtil.setMargins(concernText, 0, 0, 0, 0);
                ViewUtil.setTextColor(hostActivity, concernText, R.color.color_2C2C2C);
                break;
            default:
                concernIcon.setImageResource(R.drawable.ic_concern_anim09);
                concernText.setText(getResources().getString(R.string.has_been_follow));
                ViewUtil.setMargins(concernText, 0, 0, 0, 0);
                ViewUtil.setTextColor(hostActivity, concernText, R.color.color_2C2C2C);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so events still arrive after only the view is
        // destroyed; onMessageEvent returns early when followAdapter is null.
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
        // Both presenters are detached along with the view, while the fragment's EventBus
        // registration lasts until onDestroy.
        if (followPresenter != null)
            followPresenter.detach();
        if (concernHelper != null) {
            concernHelper.detach();
        }
    }

    /**
     * MAIN_ORDERED delivers on the main thread in posting order, so the adapter changes below
     * happen on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onMessageEvent(Intent intent) {

        if (TextUtils.isEmpty(intent.getAction())) return;

        switch (intent.getAction()) {

            case "ACTION_EVENT_BUS_USER_OPERATE":
                if (followAdapter == null)
                    return;

                // Only broadcasts with user_operate_is_receive set to true are applied.
                if (!intent.getBooleanExtra("user_operate_is_receive", false))
                    return;

                List<UserFollowResponse.ListBean> data = followAdapter.getData();
                for (UserFollowResponse.ListBean datum : data) {
                    // Matches the first row whose uid equals the user_id extra, then stops
                    // looking.
                    if (TextUtils.equals(datum.getUid(), intent.getStringExtra("user_id"))) {
                        int index = data.indexOf(datum);
                        if (index >= 0 && index < data.size()) {
                            // 5：关注，6：取消关注
                            switch (intent.getIntExtra("user_operate", -1)) {
                                case 5:
                                    // The new status comes from user_operate_follow; for example,
                                    // a value of 2 stores "2", and a missing extra stores "-1".
                                    UserFollowResponse.ListBean listBean1 = followAdapter.getItem(index);
                                    if (listBean1 != null)
                                        listBean1.setConcern_status(String.valueOf(intent.getIntExtra("user_operate_follow", -1)));
                                    break;
                                case 6:
                                    UserFollowResponse.ListBean listBean2 = followAdapter.getItem(index);
                                    if (listBean2 != null)
                                        listBean2.setConcern_status("0");
                                    break;
                                default:
                                    // Unknown operation codes return without refreshing the row.
                                    return;
                            }
                            // Rebinds only the changed row.
                            followAdapter.notifyItemChanged(index);
                        }
                        break;
                    }

                }
                break;
            default:
                break;
        }
    }

}
