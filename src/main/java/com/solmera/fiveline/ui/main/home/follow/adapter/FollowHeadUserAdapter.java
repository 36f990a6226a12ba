/*
 * Renders a horizontal row of user cards, each with avatar, nickname, field text and a follow
 * button whose text, icon and backgrounds switch on the user's concern state. Negative side
 * margins make neighbouring cards overlap. The owning fragment is handed to ImageLoader for avatar
 * loading. After the list is shown, updateConcernState edits the bound UserInfo in place by uid
 * and redraws only the matching rows. Taps on the follow frame are reported through the adapter's
 * child-click listener.
 */
package com.solmera.fiveline.ui.main.home.follow.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fentarex.library.util.ImageLoader;
import com.fentarex.library.util.ViewUtil;
import com.solmera.fiveline.R;
import com.solmera.fiveline.base.component.BaseFragment;
import com.solmera.fiveline.model.user.UserInfo;

import java.util.List;

public class FollowHeadUserAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {

    private BaseFragment orgFragment;
    /**
     * Negative spacing in pixels: -12dp converted at the device density, about -36 px at density
     * 3. It is used as side margins so that cards overlap.
     */
    private final int itemSpacing;

    public FollowHeadUserAdapter(int layoutResId, List<UserInfo> data, BaseFragment orgFragment) {
        super(layoutResId, data);
        this.orgFragment = orgFragment;
        itemSpacing = SizeUtils.dp2px(-12);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfo item) {
        TextView tvFollowState = helper.getView(R.id.tvFollowState);
        if (item.isConcernState()) {
            tvFollowState.setText(R.string.already_follow);
            ViewUtil.setDrawable(mContext, tvFollowState, 0, ViewUtil.DrawablePosition.LEFT);
            helper.setBackgroundRes(R.id.llFollowState, R.drawable.shape_user_follow);
            helper.setBackgroundRes(R.id.flFollowAuthor, 0);
        } else {
            helper.setText(R.id.tvFollowState, R.string.follow);
            ViewUtil.setDrawable(mContext, tvFollowState, R.drawable.ic_attendance_add, ViewUtil.DrawablePosition.LEFT);
            helper.setBackgroundRes(R.id.llFollowState, R.drawable.shape_default_gradient_button);
            helper.setBackgroundRes(R.id.flFollowAuthor, R.drawable.shadow_button_theme_44);
        }
        ImageView ivHead = helper.getView(R.id.ivAuthorHead);
        new ImageLoader(orgFragment).loadCircleImage(item.getAvatar(), ivHead, R.drawable.ic_default_head_circle);
        helper.setText(R.id.tvAuthorNike, item.getNickname())
                .setText(R.id.tvAuthorDes, item.getField());


        View listItemView = helper.getView(R.id.llItemFollowHead);
        // The first item gets only a right overlap and the last only a left one, so the row's
        // outer edges keep no negative margin. A single-item list takes the first branch.
        if (helper.getAdapterPosition() == 0){
            ViewUtil.setMargins(listItemView,0,0,itemSpacing,0);
        }else if (helper.getAdapterPosition() == getItemCount()-1){
            ViewUtil.setMargins(listItemView,itemSpacing,0,0,0);
        } else {
            ViewUtil.setMargins(listItemView,itemSpacing,0,itemSpacing,0);
        }

        helper.addOnClickListener(R.id.flFollowAuthor);
    }


    /**
     * concernType 5 sets concern_status to "1" and 6 sets it to "0". Any other value except -1
     * leaves the status alone but still redraws the row. Every row with a matching uid is updated,
     * each shifted by the header count to get its adapter position.
     */
    public void updateConcernState(String userId, int concernType) {
        List<UserInfo> mLiveList = this.getData();
        if (ObjectUtils.isEmpty(mLiveList)) return;
        int count = getItemCount();
        if (TextUtils.isEmpty(userId) || concernType == -1) return;
        for (int i = 0; i < count; i++) {
            if (mLiveList.size() > i) {
                UserInfo userInfo = (UserInfo) mLiveList.get(i);
                if (userInfo != null && userId.equals(userInfo.getUid())) {
                    //刷新单条数据
                    int itemPosition = getHeaderLayoutCount() + i;
                    if (concernType == 5) {
                        userInfo.setConcern_status("1");
                    } else if (concernType == 6) {
                        userInfo.setConcern_status("0");
                    }
                    notifyItemChanged(itemPosition);
                }
            }
        }
    }
}
