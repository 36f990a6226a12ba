/*
 * Shows a paged list of users matching the keyword held by the host MediaUserActivity, with a
 * follow button on each row. The base class calls requestData with its current page;
 * FollowMoreUserPresenter runs the search and returns rows through showUsers into setData. A tap
 * on the button flips the row's concern_status at once, stores that row in concernUser and asks
 * UserFollowPresenter to follow or unfollow. operateSuccess redraws the list and operateFail
 * restores the old status. showLoginActivity hands a pending RequestData to UserAuthActivity, and
 * onActivityResult passes a RequestData from an OK result back to the follow presenter.
 */
package com.solmera.fiveline.ui.search;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fentarex.library.util.ImageLoader;
import com.solmera.fiveline.R;
import com.solmera.fiveline.base.component.BaseRefreshFragment;
import com.solmera.fiveline.ui.main.home.follow.presenter.FollowMoreUserPresenter;
import com.solmera.fiveline.ui.main.home.follow.view.HotUserView;
import com.solmera.fiveline.ui.main.view.OperateView;
import com.solmera.fiveline.ui.search.entity.UsersBean;
import com.solmera.fiveline.ui.user.presenter.UserFollowPresenter;
import com.solmera.fiveline.ui.user.auth.UserAuthActivity;
import com.solmera.fiveline.ui.user.homepage.HomePageActivity;
import com.solmera.fiveline.znet.RequestData;

import java.util.List;

public class MediaUserFragment extends BaseRefreshFragment<UsersBean> implements OperateView, HotUserView {

    /**
     * Created on first use by getFollowPresenter; runs the user search for requestData.
     */
    FollowMoreUserPresenter followPresenter;
    /**
     * Created on first use by getConcernPresenter; sends follow and unfollow requests, and also
     * runs the request handed back in onActivityResult.
     */
    UserFollowPresenter concernPresenter;
    // The row whose status the last tap flipped.
    UsersBean concernUser;

    /**
     * Built in createAdapter and kept so operateSuccess can redraw every row.
     */
    BaseQuickAdapter adapter;

    private void buildAdapter(List<UsersBean> items) {
        adapter = new BaseQuickAdapter<UsersBean, BaseViewHolder>(R.layout.item_fllow_more_user, items) {
            @Override
            protected void convert(BaseViewHolder helper, UsersBean item) {
                UsersBean user = item;
                // Only the row at position 0 shows tv_view, so it appears once, at the top of the
                // list.
                if (helper.getAdapterPosition() == 0) {
                    helper.getView(R.id.tv_view).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.tv_view).setVisibility(View.GONE);
                }
                ImageView ivUser = helper.getView(R.id.iv_user);
                new ImageLoader(mContext).loadImage(
                        user.getAvatar(),
                        ivUser,
                        R.drawable.bg_f4f4f4_default_user);

                // Tapping the avatar opens the home page of this row's uid.
                ivUser.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HomePageActivity.Companion.start(activity, user.getUid());
                    }
                });
                View llBtnFocus = helper.getView(R.id.ll_btn_focus);
                TextView tvFocus = helper.getView(R.id.tv_focus);
                helper.setText(R.id.tv_user, user.getNickname());
                // A null or empty signature shows the placeholder string instead.
                helper.setText(R.id.tv_info, StringUtils.isEmpty(user.getSignature()) ? activity
                        .getString(R.string.user_signature_empty) : user.getSignature());
                // A null status fails this test and is drawn in the followed style, like any value
                // other than "0".
                if (user.getConcern_status() != null && user.getConcern_status().equals("0")) {
                    //非关注状态
                    llBtnFocus.setBackgroundResource(R.drawable.shape_default_gradient_button);
                    tvFocus.setTextColor(Color.WHITE);
                    helper.getView(R.id.iv_icon_add).setVisibility(View.VISIBLE);
                    tvFocus.setText("关注");
                    helper.getView(R.id.ll_focus).setBackgroundResource(R.drawable.shadow_button_theme_44);
                } else {
                    //已关注状态
                    llBtnFocus.setBackgroundResource(R.drawable.shape_grey_solid_f4_button);
                    tvFocus.setTextColor(Color.parseColor("#2c2c2c"));
                    helper.getView(R.id.iv_icon_add).setVisibility(View.GONE);
                    tvFocus.setText("已关注");
                    helper.getView(R.id.ll_focus).setBackgroundColor(Color.parseColor("#ffffff"));
                }
                llBtnFocus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the tap happens, not when the row was bound.
                        // The status changes before any reply arrives, and the row is redrawn only
                        // when operateSuccess notifies the adapter.
                        concernUser = getItems().get(helper.getAdapterPosition());
                        // On click, only "0" counts as not followed; any other value, null included,
                        // sends an unfollow request, matching how the row is drawn.
                        if (user.getConcern_status() == null || !user.getConcern_status().equals("0")) {
                            //已经是关注状态
                            getConcernPresenter().unconcernUser(user.getUid(), helper.getAdapterPosition());
                            getItems().get(helper.getAdapterPosition()).setConcern_status("0");
                        } else {
                            //非关注状态
                            getConcernPresenter().concernUser(user.getUid(), helper.getAdapterPosition());
                            getItems().get(helper.getAdapterPosition()).setConcern_status("1");
                        }
                    }
                });
            }
        };
    }

    public static MediaUserFragment newInstance() {
        return new MediaUserFragment();
    }

    @Override
    public RecyclerView.Adapter createAdapter(List<UsersBean> items) {
        // Installs a vertical list layout, then builds a new adapter over the given items and
        // returns it.
        canContentView.setLayoutManager(new LinearLayoutManager(getActivity()));
        buildAdapter(items);
        return adapter;
    }


    @Override
    public void showUsers(List<UsersBean> userList) {
        setData(userList);
    }

    @Override
    public void requestData() {
        // The host must be a MediaUserActivity, or this cast throws ClassCastException; page comes
        // from the base class.
        String keyword=((MediaUserActivity)activity).getKeyWords();
        getFollowPresenter().searchMediaUsers(keyword, page);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Only RESULT_OK results are used. The request code is not checked, so any OK result that
        // carries a RequestData under operationContent is run again.
        RequestData operationContent = (RequestData) data.getSerializableExtra("operationContent");
        if (getConcernPresenter() != null && operationContent != null) {
            getConcernPresenter().request(operationContent);
        }
    }

    @Override
    public void operateFail(int requestCode) {
        // The tap flipped the row before the request; a failed one puts it back (6 unfollows).
        if (concernUser != null) {
            concernUser.setConcern_status(requestCode == 6 ? "1" : "0");
        }
    }

    @Override
    public void operateSuccess(int requestCode, int action) {
        // Redraws all rows so that a status flipped on tap shows its new button style.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoginActivity(RequestData operationContent) {
        UserAuthActivity.startFromFragment(this,
                operationContent, 0);
    }


    public FollowMoreUserPresenter getFollowPresenter() {
        // The first call creates the presenter with this fragment as its view; later calls return
        // the same instance.
        if (followPresenter == null) {
            followPresenter = new FollowMoreUserPresenter(this);
        }
        return followPresenter;
    }

    public UserFollowPresenter getConcernPresenter() {
        if (concernPresenter == null) {
            concernPresenter = new UserFollowPresenter(this);
        }
        return concernPresenter;
    }


}
