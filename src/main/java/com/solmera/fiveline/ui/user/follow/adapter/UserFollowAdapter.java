/*
 * Binds each follow-list entry into a row: the avatar is loaded as a circle with a default
 * placeholder, the nickname is set, and the avatar and follow area become child-click targets.
 * convert hands every entry to bindItem, which ends in updateFollowButton. That method turns the
 * entry's concern_status string into the follow icon, label, padding and text colour, and hides
 * the icon on the row whose uid matches the signed-in user.
 */
package com.solmera.fiveline.ui.user.follow.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fentarex.library.util.ImageLoader;
import com.fentarex.library.util.ViewUtil;
import com.solmera.fiveline.R;
import com.solmera.fiveline.util.UserManager;
import com.solmera.fiveline.model.follow.UserFollowResponse;

import java.util.List;

public class UserFollowAdapter extends BaseQuickAdapter<UserFollowResponse.ListBean, BaseViewHolder> {
    public UserFollowAdapter(int layoutResId, List<UserFollowResponse.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserFollowResponse.ListBean item) {
        bindItem(helper, item);
    }

    /**
     * Status "0" gets the not-followed look: the first icon, the follow label, left padding 16 and
     * white text. "1", "2" and any other value share the followed look, where only "2" shows the
     * mutual label. For example, status "5" shows the plain followed label.
     */
    private void updateFollowButton(ImageView ivFollow, TextView tvFollow, String concernStatus, String uid) {
        // the current user cannot follow himself
        if (TextUtils.equals(uid, UserManager.getUid())) {
            ivFollow.setVisibility(View.GONE);
        } else {
            ivFollow.setVisibility(View.VISIBLE);
        }
        switch (concernStatus) {
            case "0":
                ivFollow.setImageResource(R.drawable.ic_concern_anim01);
                tvFollow.setText(R.string.follow);
                ViewUtil.setPadding(tvFollow, 16, 0, 0, 0);
                ViewUtil.setTextColor(mContext, tvFollow, R.color.color_FFFFFF);
                break;
            case "1":
            case "2":
            default:
                ivFollow.setImageResource(R.drawable.ic_concern_anim09);
                if (!"2".equals(concernStatus)) {
                    tvFollow.setText(mContext.getResources().getString(R.string.has_been_follow));
                } else {
                    tvFollow.setText(mContext.getResources().getString(R.string.mutual_follow));
                }
                ViewUtil.setPadding(tvFollow, 0, 0, 0, 0);
                ViewUtil.setTextColor(mContext, tvFollow, R.color.color_2C2C2C);
                break;

        }
    }

    /**
     * A null entry returns before anything is set, so the row keeps whatever it showed before.
     */
    private void bindItem(BaseViewHolder holder, UserFollowResponse.ListBean item) {
        if (item == null) {
            return;
        }
        ImageLoader imageHelper = new ImageLoader(mContext);
        imageHelper.loadCircleImage(item.getAvatar(), (ImageView) holder.getView(R.id.iv_head),
                R.drawable.ic_default_head_circle);
        // Taps on these two views reach the adapter's child-click listener keyed by view id, so
        // the screen can tell an avatar tap from a follow tap.
        holder.setText(R.id.tv_nick_name, item.getNickname())
                .addOnClickListener(R.id.iv_head)
                .addOnClickListener(R.id.fl_follow);
        updateFollowButton((ImageView) holder.getView(R.id.iv_follow), (TextView) holder.getView(R.id.tv_follow),
                item.getConcern_status(),item.getUid());
    }
}
