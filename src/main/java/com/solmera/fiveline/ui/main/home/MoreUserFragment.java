/*
 * Shows a paged, refreshable list of users, with a follow button on each row. requestData asks
 * FollowMoreUserPresenter for the current page, the answer comes back through showUsers into the
 * base list, and createAdapter builds the row adapter. A button tap records the row in concernUser
 * and sends a follow or unfollow through UserFollowPresenter, whose success callback updates that
 * row's status and redraws. If the request needs a login, showLoginActivity opens the auth screen
 * and onActivityResult resends the saved request. Both presenters are created lazily on first use.
 */
package com.solmera.fiveline.ui.main.home;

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
import com.solmera.fiveline.ui.user.auth.UserAuthActivity;
import com.solmera.fiveline.ui.user.homepage.HomePageActivity;
import com.solmera.fiveline.ui.user.presenter.UserFollowPresenter;
import com.solmera.fiveline.znet.RequestData;

import java.util.List;

public class MoreUserFragment extends BaseRefreshFragment<UsersBean> implements OperateView ,HotUserView {

    BaseQuickAdapter userAdapter;
    FollowMoreUserPresenter followPresenter;
    UserFollowPresenter concernPresenter;
    // The row whose follow button was tapped last.
    UsersBean concernUser;

    private void initAdapter(List<UsersBean> items) {
        userAdapter = new BaseQuickAdapter<UsersBean, BaseViewHolder>(R.layout.item_fllow_more_user, items) {
            protected void bindItem(BaseViewHolder holder, UsersBean user) {
                // Only the row at adapter position 0 shows tv_view; every other row hides it,
                // which also resets recycled rows.
                holder.getView(R.id.tv_view).setVisibility(holder.getAdapterPosition()==0?View.VISIBLE:View.GONE);
                ImageView iv=holder.getView(R.id.iv_user);
                //点击头像进入个人主页
                new ImageLoader(mContext).loadImage(user.getAvatar(),iv,R.drawable.bg_f4f4f4_default_user);
                // Tapping the avatar opens that user's home page by uid, using the fragment's
                // context.
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HomePageActivity.Companion.start(context, user.getUid());
                    }
                });
                View llFocus=holder.getView(R.id.ll_btn_focus);
                TextView tvFocus=holder.getView(R.id.tv_focus);
                holder.setText(R.id.tv_user, user.getNickname());
                // An empty or null signature falls back to the string resource
                // user_signature_empty.
                holder.setText(R.id.tv_info,StringUtils.isEmpty(user.getSignature())?context.getString(R.string.user_signature_empty):user.getSignature());
                // Status "0" draws the follow style with the add icon, and null or any other value
                // draws the followed style and hides the icon. Both branches set every property,
                // so a recycled row never keeps the previous user's look.
                if(user.getConcern_status()!=null&&user.getConcern_status().equals("0")){
                    llFocus.setBackgroundResource(R.drawable.shape_default_gradient_button);
                    tvFocus.setTextColor(Color.parseColor("#FFFFFF"));
                    holder.getView(R.id.iv_icon_add).setVisibility(View.VISIBLE);
                    tvFocus.setText("关注");
                    holder.getView(R.id.ll_focus).setBackgroundResource(R.drawable.shadow_button_theme_44);
                }else{
                    llFocus.setBackgroundResource(R.drawable.shape_grey_solid_f4_button);
                    tvFocus.setTextColor(Color.parseColor("#2c2c2c"));
                    holder.getView(R.id.iv_icon_add).setVisibility(View.GONE);
                    tvFocus.setText("已关注");
                    holder.getView(R.id.ll_focus).setBackgroundColor(Color.parseColor("#ffffff"));
                }
                llFocus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    // Only "1" unfollows; null, "0" or anything else sends a follow. The local
                    // status is set on this row in operateSuccess, once the request answers, which
                    // also redraws.
                    concernUser=user;
                    if(user.getConcern_status()!=null&&user.getConcern_status().equals("1")){//已经关注
                        //取消关注
                        getConcernPresenter().unconcernUser(user.getUid(),holder.getAdapterPosition());
                    }else{
                        getConcernPresenter().concernUser(user.getUid(),holder.getAdapterPosition());
                    }
                    }
                });

            }

            @Override
            protected void convert(BaseViewHolder helper, UsersBean item) {
                bindItem(helper, item);
            }
        };
    }

    public static MoreUserFragment newInstance() {
        MoreUserFragment fragment = new MoreUserFragment();
        return fragment;
    }



    @Override
    public RecyclerView.Adapter createAdapter(List<UsersBean> items) {
        // Sets a vertical linear layout manager on the list before handing the base class a new
        // adapter over items.
        canContentView.setLayoutManager(new LinearLayoutManager(getActivity()));
        initAdapter(items);
        return userAdapter;
    }

    @Override
    public void showUsers(List<UsersBean> items) {
        setData(items);
    }

    @Override
    public void operateFail(int operateType) {

    }

    @Override
    public void operateSuccess(int operateType, int operatePosition) {
        // operatePosition carries the server's ret, not a row; 6 is an unfollow.
        if (concernUser != null) {
            concernUser.setConcern_status(operateType == 6 ? "0" : "1");
        }
        // Redraws every row, since only the object in concernUser is known here, not its position.
        userAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoginActivity(RequestData requestData) {
        // Opens the login screen with request code 0 and carries the pending request along, so
        // onActivityResult can resend it.
        UserAuthActivity.startFromFragment(this, requestData, 0);
    }

    @Override
    public void requestData() {
        // Loads the page number kept by the base class; the results arrive in showUsers.
        getFollowPresenter().loadHotUsers(page);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled login returns early, so the pending follow is dropped.
        if (resultCode != Activity.RESULT_OK) return;
        // The request saved before login comes back under the extra operationContent and is resent
        // through the follow presenter.
        RequestData requestData = (RequestData) data.getSerializableExtra("operationContent");
        if (getConcernPresenter() != null && requestData != null)
        getConcernPresenter().request(requestData);
    }


    /**
     * Created on the first call and reused afterwards, so every page request goes through one
     * presenter bound to this fragment as its view.
     */
    public FollowMoreUserPresenter getFollowPresenter() {
        if(followPresenter==null){
            followPresenter=new FollowMoreUserPresenter(this);
        }
        return followPresenter;
    }

    /**
     * Created lazily like the follow presenter, with this fragment as its OperateView.
     */
    public UserFollowPresenter getConcernPresenter() {
        if(concernPresenter==null){
            concernPresenter=new UserFollowPresenter(this);
        }
        return concernPresenter;
    }

}
