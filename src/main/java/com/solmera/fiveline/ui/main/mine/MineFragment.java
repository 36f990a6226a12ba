/*
 * Builds and drives the profile tab: a pull-to-zoom header with the user's avatar, name and follow
 * and fan counts, above a non-scrolling menu list of rows, an optional advert banner and a finder
 * row with a guide popup. showLastLoginPlatform inflates the header, zoom and body views, fills
 * the header for the logged-in or logged-out state, and then calls showBindingSuccessDialog to
 * rebuild the menu adapter. EventBus events, presenter callbacks and visibility changes then
 * refresh parts of that state. Menu ids double as request codes, so after a login screen returns,
 * onActivityResult replays the click that started it.
 */
package com.solmera.fiveline.ui.main.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fentarex.library.util.ClickThrottle;
import com.fentarex.library.util.ImageLoader;
import com.fentarex.library.util.PreferencesUtils;
import com.fentarex.library.util.TextFormatUtils;
import com.fentarex.library.util.TimeUtil;
import com.fentarex.library.util.ViewUtil;
import com.fentarex.library.widgets.cycleview.CrystalCycleView;
import com.fentarex.library.widgets.cycleview.adapter.HolderCreator;
import com.fentarex.library.widgets.cycleview.listener.OnPageClickListener;
import com.fentarex.library.widgets.pullzoom.PullToZoomScrollViewEx;
import com.solmera.fiveline.R;
import com.solmera.fiveline.analytics.EventReporter;
import com.solmera.fiveline.config.H5UrlPrefs;
import com.solmera.fiveline.global.GlobalConstants;
import com.solmera.fiveline.model.advert.AdvertBean;
import com.solmera.fiveline.model.advert.StartAdBean;
import com.solmera.fiveline.model.invite.InviteBannerList;
import com.solmera.fiveline.model.invite.InviteFriendIncome;
import com.solmera.fiveline.model.invite.InviteUser;
import com.solmera.fiveline.model.message.HasMessageResponse;
import com.solmera.fiveline.model.user.UserInfo;
import com.solmera.fiveline.ui.collect.CollectHistoryActivity;
import com.solmera.fiveline.ui.finderfunciton.FinderApplyActivity;
import com.solmera.fiveline.ui.invite.InviteFamilyHomeActivity;
import com.solmera.fiveline.ui.invite.InviteFriendActivity;
import com.solmera.fiveline.ui.invite.contract.FriendIncomeView;
import com.solmera.fiveline.ui.main.MainActivity;
import com.solmera.fiveline.ui.main.consult.ConsultDetailActivity;
import com.solmera.fiveline.ui.main.found.FoundFragment;
import com.solmera.fiveline.ui.main.presenter.StartAdPresenter;
import com.solmera.fiveline.ui.main.video.VideoDetailsActivity;
import com.solmera.fiveline.ui.main.view.AdvertView;
import com.solmera.fiveline.ui.message.MessageCenterActivity;
import com.solmera.fiveline.ui.setting.FeedbackActivity;
import com.solmera.fiveline.ui.setting.SettingActivity;
import com.solmera.fiveline.ui.user.auth.BaseUserAuthFragment;
import com.solmera.fiveline.ui.user.auth.UserAuthActivity;
import com.solmera.fiveline.ui.user.auth.presenter.AuthPresenter;
import com.solmera.fiveline.ui.user.changedata.ChangeDataActivity;
import com.solmera.fiveline.ui.user.fans.UserFansActivity;
import com.solmera.fiveline.ui.user.follow.UserFollowActivity;
import com.solmera.fiveline.ui.user.homepage.HomePageActivity;
import com.solmera.fiveline.ui.web.CommonWebActivity;
import com.solmera.fiveline.util.BannerHolder;
import com.solmera.fiveline.util.GuidePopupFactory;
import com.solmera.fiveline.util.StringUtils2;
import com.solmera.fiveline.util.UserManager;
import com.solmera.fiveline.widgets.popup.PopupWindowUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的
 */
public class MineFragment extends BaseUserAuthFragment implements FriendIncomeView, AdvertView {

    /**
     * Static, so it is shared by every instance; onMessageEvent replaces it with the object
     * carried by the has-message event.
     */
    public static HasMessageResponse unreadMessage = new HasMessageResponse();
    @BindView(R.id.mLayoutToolbar)
    View mLayoutToolbar;
    @BindView(R.id.mTextToolbarName)
    TextView mTextToolbarName;
    @BindView(R.id.mPullToZoomScrollViewEx)
    PullToZoomScrollViewEx mPullToZoomScrollViewEx;
    ImageView headAvatar;
    TextView nicknameText;
    TextView tipsText;
    ImageView zoomBlurImage;
    ImageView zoomImage;
    TextView followNumText;
    TextView fansNumText;
    LinearLayout followLayout;
    LinearLayout fansLayout;
    ImageView identityIconFirst;
    ImageView identityIconSecond;
    View userInfoLayout;
    RecyclerView menuRecyclerView;
    /**
     * This value and blurSampling are passed unchanged to ImageLoader for both the default blur
     * and the avatar blur behind the zoom header.
     */
    private final int blurRadius = 13;
    private final int blurSampling = 9;
    /**
     * Requests adverts with argument 1 in initData and again each time the tab becomes invisible;
     * the answers arrive in showAdvert.
     */
    private StartAdPresenter minePresenter;
    /**
     * Set from UserManager in showInviteFamilyDialog and cleared in goBack; menu building and the
     * finder and share refreshes read it, so each of those must run after it is set.
     */
    UserInfo userInfo = null;
    /**
     * Holds the finder guide popup from showFinderPopup until its close callback runs or the view
     * is destroyed; onSupportVisible shows it again while it is non-null.
     */
    private PopupWindowUtils popupUtils = null;
    /**
     * Created when the fragment is constructed; only the delayed popup runnable from
     * onSupportVisible is posted to it, and every posted callback is cleared when the tab hides or
     * its view is destroyed.
     */
    private Handler handler = new Handler();
    /**
     * Replaced with a new instance each time showBindingSuccessDialog runs; the refresh helpers
     * return early while it is still null.
     */
    private MenuAdapter menuAdapter;

    /**
     * Rebuilds the header, zoom and body views from scratch each time it runs, so the logout and
     * change-data events can rely on it to reset the whole screen, menu included.
     */
    private void showLastLoginPlatform() {

        // The toolbar starts fully transparent and fades in through the scroll listener below.
        mLayoutToolbar.setAlpha(0f);

        // The three layouts are inflated with no parent, because PullToZoomScrollViewEx receives
        // them through its setters and places them itself.
        View headView = LayoutInflater.from(mActivity).inflate(R.layout.profile_mine_head_view, null, false);
        View zoomView = LayoutInflater.from(mActivity).inflate(R.layout.list_mine_head_zoom_view, null, false);
        View bodyView = LayoutInflater.from(mActivity).inflate(R.layout.profile_mine_content_view, null, false);
        menuRecyclerView = bodyView.findViewById(R.id.mMineMenuRecyclerView);
        // item 变更动画设置
        ((SimpleItemAnimator) menuRecyclerView.getItemAnimator()).setSupportsChangeAnimations(true);

        headAvatar = headView.findViewById(R.id.civ_mine_avatar);
        userInfoLayout = headView.findViewById(R.id.mLayoutUserInfo);
        nicknameText = headView.findViewById(R.id.mTextNickname);
        tipsText = headView.findViewById(R.id.mTextUserTips);
        followLayout = headView.findViewById(R.id.ll_user_follow);
        fansLayout = headView.findViewById(R.id.ll_user_fans);
        followNumText = headView.findViewById(R.id.mTextUserFollowNum);
        fansNumText = headView.findViewById(R.id.mTextUserFansNum);
        identityIconFirst = headView.findViewById(R.id.iv_user_certification);
        identityIconSecond = headView.findViewById(R.id.tv_user_certification);
        zoomBlurImage = zoomView.findViewById(R.id.mImageBlurBg);
        zoomImage = zoomView.findViewById(R.id.mImageBlur);

        // Tapping the second identity icon brings MainActivity to the front with index 2;
        // FLAG_ACTIVITY_CLEAR_TOP drops any activities stacked above it.
        identityIconSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, MainActivity.class);
                intent.putExtra("index", 2);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ActivityUtils.startActivity(ActivityUtils.getTopActivity(), intent);
            }
        });

        mPullToZoomScrollViewEx.setHeaderView(headView);
        mPullToZoomScrollViewEx.setZoomView(zoomView);
        mPullToZoomScrollViewEx.setScrollContentView(bodyView);
        // Fixes the header at 225 dp; for example, 675 px on a screen with three pixels per dp.
        mPullToZoomScrollViewEx.setHeaderLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(225)));
        ((NestedScrollView) mPullToZoomScrollViewEx.getPullRootView()).setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Alpha rises linearly across the first 100 dp of scroll. With dp2px(100) = 300, a
                // scrollY of 150 gives 0.5, and from 300 on it stays at 1.
                if (scrollY < SizeUtils.dp2px(100)) {
                    mLayoutToolbar.setAlpha((float) scrollY / SizeUtils.dp2px(100));
                } else {
                    mLayoutToolbar.setAlpha(1f);
                }
                // 获取滑动 y 坐标 进行滑动渐变设置
            }
        });

        applyCustomFont(followNumText);
        applyCustomFont(fansNumText);

        // The header must be filled before the menu is built below, because showInviteFamilyDialog
        // sets userInfo, which the menu reads for the finder and share rows.
        if (UserManager.isLogin()) {
            showInviteFamilyDialog();
        } else {
            goBack();
        }
        userInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateRequiringLogin(ChangeDataActivity.class);
            }
        });
        followLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The throttle is keyed by a view id, so taps in quick succession on the follow
                // area are dropped.
                if (ClickThrottle.isRapidTapFor(R.id.tv_user_follow)) {
                    return;
                }
                // 我的关注
                Bundle bundle = new Bundle();
                // With no user info the bundle stays empty and no uid extra is passed;
                // parseIntSafe converts the string uid.
                if (userInfo != null) {
                    bundle.putInt("uid", StringUtils2.parseIntSafe(userInfo.getUid()));
                }
                navigateRequiringLoginWithExtras(UserFollowActivity.class, bundle);
            }
        });
        fansLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickThrottle.isRapidTapFor(R.id.tv_user_fans)) {
                    return;
                }
                // 我的粉丝
                Bundle bundle = new Bundle();
                if (userInfo != null) {
                    bundle.putInt("uid", StringUtils2.parseIntSafe(userInfo.getUid()));
                }
                navigateRequiringLoginWithExtras(UserFansActivity.class, bundle);
            }
        });

        // Runs last in the method, after userInfo is final for this pass.
        showBindingSuccessDialog();
    }

    /**
     * Changes only the row view that is currently bound and leaves item.tip unchanged, so a later
     * rebind of that row shows the stored tip again. getViewByPosition yields null when no view is
     * bound for the position.
     */
    private void setItemSubtitle(int position, String subtitle) {
        View view = menuAdapter.getViewByPosition(position, R.id.tv_mine_menu_tip);
        TextView subtitleView = view == null ? null : (TextView) view;
        if (subtitleView != null) {
            subtitleView.setText(subtitle);
        }
    }

    /**
     * Replaces the invite row with one built from the server banner; the new item leaves
     * hideNewTag false. The subtitle depends on the count: 0 or less uses the banner's tip text, 1
     * uses a fixed one-friend string, and for example 3 formats the more-friends string with 3.
     */
    private void updateInviteBanner(InviteFriendIncome income) {
        InviteBannerList banner = income.getBanner();
        if (menuAdapter == null || banner == null) return;
        // -1 marks the invite row as not found; the loop stops at the first row whose menuId
        // matches.
        int inviteIndex = -1;
        for (int i = 0; i < menuAdapter.getData().size(); i++) {
            if (menuAdapter.getData().get(i).menuId == MINE_ITEM_FRIEND) {
                inviteIndex = i;
                break;
            }
        }

        if (inviteIndex > 0) {
            if (banner.getCount() <= 0) {
                menuAdapter.setData(inviteIndex, new MenuItem(MINE_ITEM_FRIEND, MenuItem.MENU_ITEM_TYPE_FRIENDS, getString(R.string.title_mine_friend), banner.getTip(), 0, banner.getUser()));
            } else if (banner.getCount() == 1) {
                menuAdapter.setData(inviteIndex, new MenuItem(MINE_ITEM_FRIEND, MenuItem.MENU_ITEM_TYPE_FRIENDS, getString(R.string.title_mine_friend), getString(R.string.title_mine_friend_one_tips), banner.getCount(), banner.getUser()));
            } else {
                menuAdapter.setData(inviteIndex, new MenuItem(MINE_ITEM_FRIEND, MenuItem.MENU_ITEM_TYPE_FRIENDS, getString(R.string.title_mine_friend), getString(R.string.title_mine_friend_more_tips, banner.getCount()), banner.getCount(), banner.getUser()));
            }
        }
    }

    /**
     * Puts the header into the logged-out state: placeholder name and tip, default avatar that
     * opens login, default blur, zero counts, both identity icons hidden and no message dot.
     */
    private void goBack() {
        nicknameText.setText(getString(R.string.mine_not_login));
        mTextToolbarName.setText(getString(R.string.mine_not_login));
        tipsText.setText(getString(R.string.mine_login_to_look));
        headAvatar.setImageDrawable(getResources().getDrawable(R.drawable.ic_default_head_circle));

        headAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserAuthActivity.start(MineFragment.this.getContext());
            }
        });

        // Cleared before the menu is built, so showBindingSuccessDialog treats the user as logged
        // out, for example when it picks the share row title.
        userInfo = null;
        new ImageLoader(mActivity).loadBlur(R.drawable.ic_default_head_blur, zoomBlurImage, blurRadius, blurSampling);
        followNumText.setText("0");
        fansNumText.setText("0");
        identityIconFirst.setVisibility(View.GONE);
        identityIconSecond.setVisibility(View.GONE);

        // Returns at once while menuAdapter is null, as it is on the first pass through
        // showLastLoginPlatform.
        updateMessageHint(false);
    }

    /**
     * Like setItemSubtitle, this updates only the bound title view and leaves item.title
     * unchanged.
     */
    private void setItemTitle(int position, String title) {
        View view = menuAdapter.getViewByPosition(position, R.id.tv_mine_menu_title);
        TextView titleView = view == null ? null : (TextView) view;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Switches the messages row between the plain type and the red-dot type; the view type
     * changes, so notifyItemChanged binds the row with the red-dot branch of bindItem.
     */
    private void updateMessageHint(boolean hasHint) {
        if (menuAdapter == null) {
            return;
        }
        for (int i = 0; i < menuAdapter.getData().size(); i++) {
            if (menuAdapter.getData().get(i).menuId == MINE_ITEM_MESSAGES) {
                menuAdapter.getData().get(i).setItemType(hasHint ? MenuItem.MENU_ITEM_TYPE_TIPS_RED_DOT : MenuItem.MENU_ITEM_TYPE_NORMAL);
                menuAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Sets the hint both on MainActivity's profile tab, when that tab view exists, and on the
     * messages row in this list.
     */
    private void setTabHint(boolean hint) {
        if (mActivity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) mActivity;
            if (mainActivity.flMainMine != null) {
                mainActivity.flMainMine.setIvTabHint(hint);
            }
        }
        updateMessageHint(hint);
    }

    /**
     * Menu ids. They are also used as throttle keys and as request codes for the login screen,
     * which is how onActivityResult maps a result back to the row that was tapped.
     */
    private static final int MINE_ITEM_MESSAGES = 161;
    private static final int MINE_ITEM_BROWSING_HISTORY = 162;
    private static final int MINE_ITEM_FINDER = 163;
    private static final int MINE_ITEM_SHARE = 164;
    private static final int MINE_ITEM_HELP = 165;
    private static final int MINE_ITEM_FEEDBACK = 166;
    private static final int MINE_ITEM_SETTING = 167;
    private static final int MINE_ITEM_ABOUT = 168;
    private static final int MINE_ITEM_FRIEND = 169;

    /**
     * Builds the full menu list and a fresh MenuAdapter, then binds it. Order: big space,
     * messages, history, an optional finder row, a line, invite friends, share, a line, then help,
     * feedback and setting.
     */
    private void showBindingSuccessDialog() {
        List<MenuItem> menuItems = new ArrayList<>();
        menuItems.add(new MenuItem(MenuItem.MENU_ITEM_TYPE_BIG_SPACE));
        menuItems.add(new MenuItem(MINE_ITEM_MESSAGES, MenuItem.MENU_ITEM_TYPE_NORMAL, getString(R.string.title_mine_message)));
        menuItems.add(new MenuItem(MINE_ITEM_BROWSING_HISTORY, MenuItem.MENU_ITEM_TYPE_NORMAL, getString(R.string.title_mine_history)));

        // The finder row is considered only when the host is MainActivity and its found tab is
        // hidden.
        if (mActivity instanceof MainActivity) {
            if (!((MainActivity) mActivity).isFoundTabVisible()) {
                if (isLoggedIn()) {
                    // Finder row cases. No discoverer data, or condition "1", or is_discoverer
                    // "0": default tip. is_discoverer "2": time left before reapplying, or the
                    // default tip when formatTimeLeft returns an empty string. Any other
                    // combination adds no finder row.
                    if (userInfo != null && null != userInfo.getDiscoverer()) {
                        if ("1".equals(userInfo.getDiscoverer().getCondition_satisfied())) {
                            menuItems.add(new MenuItem(MINE_ITEM_FINDER, MenuItem.MENU_ITEM_TYPE_TIPS, getString(R.string.title_mine_finder), getString(R.string.title_mine_finder_tips)));
                        } else if (userInfo.getDiscoverer().getIs_discoverer().equals("2")) {
                            //被淘汰
                            String str = TimeUtil.formatTimeLeft(userInfo.getDiscoverer().getNext_apply_date(), userInfo.getSys_Time());
                            if (str.isEmpty()) {
                                menuItems.add(new MenuItem(MINE_ITEM_FINDER, MenuItem.MENU_ITEM_TYPE_TIPS, getString(R.string.title_mine_finder), getString(R.string.title_mine_finder_tips)));
                            } else {
                                menuItems.add(new MenuItem(MINE_ITEM_FINDER, MenuItem.MENU_ITEM_TYPE_TIPS, getString(R.string.title_mine_finder), str + getString(R.string.title_mine_finder_next_time)));
                            }
                        } else if (userInfo.getDiscoverer().getIs_discoverer().equals("0")) {
                            menuItems.add(new MenuItem(MINE_ITEM_FINDER, MenuItem.MENU_ITEM_TYPE_TIPS, getString(R.string.title_mine_finder), getString(R.string.title_mine_finder_tips)));
                        }
                    } else {
                        menuItems.add(new MenuItem(MINE_ITEM_FINDER, MenuItem.MENU_ITEM_TYPE_TIPS, getString(R.string.title_mine_finder), getString(R.string.title_mine_finder_tips)));
                    }
                    // Runs for every logged-in user on this branch; showFinderPopup decides for
                    // itself whether a popup is created.
                    showFinderPopup();
                } else {
                    menuItems.add(new MenuItem(MINE_ITEM_FINDER, MenuItem.MENU_ITEM_TYPE_TIPS, getString(R.string.title_mine_finder), getString(R.string.title_mine_finder_tips)));
                }
            }
        }
        menuItems.add(new MenuItem(MenuItem.MENU_ITEM_TYPE_LINE));
        // The stored flag becomes true after the first tap on the invite row, and the row's new
        // tag is hidden from then on.
        boolean hideNewTag = PreferencesUtils.getBoolean(PreferencesUtils.PreferenceType.USER, GlobalConstants.KEY_INVITE_FRIEND_CLICKED, false);
        menuItems.add(new MenuItem(MINE_ITEM_FRIEND, MenuItem.MENU_ITEM_TYPE_FRIENDS, getString(R.string.title_mine_friend), getString(R.string.title_mine_friend_tips), hideNewTag));
        // A family member whose flag is anything other than "0" gets the family title; a null
        // userInfo gets the default share title.
        if (userInfo == null || userInfo.getIsFamilyMember().equals("0")) {
            menuItems.add(new MenuItem(MINE_ITEM_SHARE, MenuItem.MENU_ITEM_TYPE_SHARE, getString(R.string.title_mine_share), getString(R.string.title_mine_share_tips)));
        } else {
            menuItems.add(new MenuItem(MINE_ITEM_SHARE, MenuItem.MENU_ITEM_TYPE_SHARE, getString(R.string.title_mine_share_mine_family), getString(R.string.title_mine_share_tips)));
        }
        menuItems.add(new MenuItem(MenuItem.MENU_ITEM_TYPE_LINE));
        menuItems.add(new MenuItem(MINE_ITEM_HELP, MenuItem.MENU_ITEM_TYPE_NORMAL, getString(R.string.title_mine_help)));
        menuItems.add(new MenuItem(MINE_ITEM_FEEDBACK, MenuItem.MENU_ITEM_TYPE_NORMAL, getString(R.string.title_mine_feedback)));
        menuItems.add(new MenuItem(MINE_ITEM_SETTING, MenuItem.MENU_ITEM_TYPE_NORMAL, getString(R.string.title_mine_setting)));
        menuAdapter = new MenuAdapter(menuItems, new OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int menuId) {
                // Each case either returns early, which skips the report, or sets eventId and
                // activity and breaks to the single report call at the end.
                FragmentActivity from = MineFragment.this.mActivity;
                String eventId;
                Class activity;
                switch (menuId) {
                    case MINE_ITEM_MESSAGES:
                        if (ClickThrottle.isRapidTapFor(MINE_ITEM_MESSAGES)) {
                            return;
                        }
                        // When logged out, opens login with the row's id as the request code;
                        // onActivityResult later passes that code back to this method to finish
                        // the tap.
                        if (!isLoggedIn()) {
                            UserAuthActivity.startFromFragment(MineFragment.this, null, MINE_ITEM_MESSAGES);
                            return;
                        }
                        // Opening the message center clears the tab hint and the red dot on this
                        // row.
                        setTabHint(false);
                        navigateRequiringLogin(MessageCenterActivity.class);
                        eventId = "E_1";
                        activity = MessageCenterActivity.class;
                        break;
                    case MINE_ITEM_BROWSING_HISTORY:
                        if (ClickThrottle.isRapidTapFor(MINE_ITEM_BROWSING_HISTORY)) {
                            return;
                        }
                        navigateTo(CollectHistoryActivity.class);
                        eventId = "E_2";
                        activity = CollectHistoryActivity.class;
                        break;
                    case MINE_ITEM_FINDER:
                        if (ClickThrottle.isRapidTapFor(MINE_ITEM_FINDER)) {
                            return;
                        }
                        if (!isLoggedIn()) {
                            UserAuthActivity.startFromFragment(MineFragment.this, null, MINE_ITEM_FINDER);
                            return;
                        }
                        // The toast shows only when the condition is "0" and is_discoverer is "2".
                        // Otherwise a logged-in user opens the apply screen and the break leads to
                        // the report, while a user who is not logged in goes to login with request
                        // code 1007.
                        if (UserManager.getUserInfo() != null
                                && null != UserManager.getUserInfo().getDiscoverer()
                                && UserManager.getUserInfo().getDiscoverer().getCondition_satisfied().equals("0")
                                && UserManager.getUserInfo().getDiscoverer().getIs_discoverer().equals("2")) {
                            showToast2(MineFragment.this.mActivity.getString(R.string.finder_eliminated_toast));
                        } else {
                            if (UserManager.isLogin()) {
                                navigateTo(FinderApplyActivity.class);
                                eventId = "E_8";
                                activity = FinderApplyActivity.class;
                                break;
                            }
                            // 1007 matches no menu id, so when onActivityResult replays it here,
                            // the default case returns without action.
                            UserAuthActivity.startForResult(MineFragment.this.mActivity, null, 1007);
                        }
                        // Reached only after the toast or the login start, so neither path sends a
                        // click report.
                        return;
                    case MINE_ITEM_SHARE:
                        if (ClickThrottle.isRapidTapFor(MINE_ITEM_SHARE)) {
                            return;
                        }
                        if (!isLoggedIn()) {
                            UserAuthActivity.startFromFragment(MineFragment.this, null, MINE_ITEM_SHARE);
                            return;
                        }
                        InviteFamilyHomeActivity.Companion.start(MineFragment.this.mActivity, false);
                        eventId = "E_3";
                        activity = InviteFamilyHomeActivity.class;
                        break;
                    case MINE_ITEM_HELP:
                        if (ClickThrottle.isRapidTapFor(MINE_ITEM_HELP)) {
                            return;
                        }
                        // The help page address is read from H5UrlPrefs under "userHelp", with an
                        // empty string as the default.
                        CommonWebActivity.start(MineFragment.this.getContext(), H5UrlPrefs.INSTANCE.getString("userHelp", ""), MineFragment.this.getString(R.string.title_mine_help), true);
                        eventId = "E_4";
                        activity = CommonWebActivity.class;
                        break;
                    case MINE_ITEM_FEEDBACK:
                        if (ClickThrottle.isRapidTapFor(MINE_ITEM_FEEDBACK)) {
                            return;
                        }
                        navigateTo(FeedbackActivity.class);
                        eventId = "E_5";
                        activity = FeedbackActivity.class;
                        break;
                    case MINE_ITEM_SETTING:
                        if (ClickThrottle.isRapidTapFor(MINE_ITEM_SETTING)) {
                            return;
                        }
                        navigateTo(SettingActivity.class);
                        eventId = "E_6";
                        activity = SettingActivity.class;
                        break;
                    // No row is built with this id, so this case is reached only if
                    // onMenuItemClick is called with it directly; it does nothing except apply the
                    // throttle.
                    case MINE_ITEM_ABOUT:
                        if (ClickThrottle.isRapidTapFor(MINE_ITEM_ABOUT)) {
                            return;
                        }
                        return;
                    case MINE_ITEM_FRIEND:
                        if (ClickThrottle.isRapidTapFor(MINE_ITEM_FRIEND)) {
                            return;
                        }
                        // The first tap stores the flag and rebuilds the row with the new tag
                        // hidden; later taps skip both steps.
                        boolean hideNewTag = PreferencesUtils.getBoolean(PreferencesUtils.PreferenceType.USER, GlobalConstants.KEY_INVITE_FRIEND_CLICKED, false);
                        if (!hideNewTag) {
                            PreferencesUtils.putBoolean(PreferencesUtils.PreferenceType.USER, GlobalConstants.KEY_INVITE_FRIEND_CLICKED, true);
                            markInviteItemRead();
                        }

                        ActivityUtils.startActivity(InviteFriendActivity.class);
                        eventId = "E_9";
                        activity = InviteFriendActivity.class;
                        break;
                    default:
                        return;
                }
                EventReporter.reportClickWithItem(from, eventId, activity, "", "", "");
            }
        });
        // bindToRecyclerView gives the adapter its RecyclerView, which getViewByPosition and
        // findFinderItemView need in order to look up row views.
        menuAdapter.bindToRecyclerView(menuRecyclerView);
        // Vertical scrolling is turned off so the list lays out every row and the outer
        // pull-to-zoom scroll view does all the scrolling.
        menuRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        menuRecyclerView.setAdapter(menuAdapter);
    }

    /**
     * Fills the header from UserManager's current user. With no user it changes nothing in the
     * header, but it still refreshes the finder and share rows.
     */
    private void showInviteFamilyDialog() {
        userInfo = UserManager.getUserInfo();
        if (userInfo != null) {
            headAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads userInfo at tap time, so the page opened is for whatever user the
                    // field holds then.
                    HomePageActivity.Companion.start(MineFragment.this.mActivity, userInfo.getUid());
                }
            });
            nicknameText.setText(userInfo.getNickname());
            mTextToolbarName.setText(userInfo.getNickname());
            tipsText.setText(getString(R.string.mine_edit_user_info));

            new ImageLoader(mActivity).loadCircleImage(userInfo.getAvatar(), headAvatar, R.drawable.ic_default_head_circle);
            // Loads a blurred avatar into the zoom background; a GIF is reduced to its first
            // frame, and a failed load falls back to the default blur drawable.
            new ImageLoader(mActivity).loadBlurInto(userInfo.getAvatar(), blurRadius, blurSampling,
                    R.drawable.ic_default_head_blur, new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                            if (resource instanceof com.bumptech.glide.load.resource.gif.GifDrawable) {
                                zoomBlurImage.setImageBitmap(((com.bumptech.glide.load.resource.gif.GifDrawable) resource).getFirstFrame());
                            } else {
                                zoomBlurImage.setImageDrawable(resource);
                            }
                        }

                        @Override
                        public void onLoadFailed(Drawable placeholder) {
                            super.onLoadFailed(placeholder);
                            zoomBlurImage.setImageResource(R.drawable.ic_default_head_blur);
                        }
                    });
            // The counts pass through formatWan before display.
            followNumText.setText(TextFormatUtils.formatWan(userInfo.getConcerned_count()));
            fansNumText.setText(TextFormatUtils.formatWan(userInfo.getFans_count()));
            // Role "1" shows the first icon, "2" the second, "3" both, and "0" hides both. Other
            // values leave both icons as they were.
            if (userInfo.getRole().equals("1") || userInfo.getRole().equals("3")) {
                identityIconFirst.setVisibility(View.VISIBLE);
            }
            if (userInfo.getRole().equals("2") || userInfo.getRole().equals("3")) {
                identityIconSecond.setVisibility(View.VISIBLE);
            }
            if (userInfo.getRole().equals("0")) {
                identityIconFirst.setVisibility(View.GONE);
                identityIconSecond.setVisibility(View.GONE);
            }
            // The host's extra tab is made visible exactly when the second identity icon is
            // visible.
            if (mActivity instanceof MainActivity) {
                ((MainActivity) mActivity).setTabVisible(identityIconSecond.getVisibility() == View.VISIBLE);
            }
        }
        refreshFinderItem();
        refreshShareItem();
    }

    /**
     * Keeps the finder row in step with login and discoverer status. Logged out, the row is
     * inserted or gets its default tip. Logged in but not a discoverer, it is rebuilt with a
     * reapply countdown when one applies. For a discoverer it is removed.
     */
    private void refreshFinderItem() {
        if (menuAdapter == null) {
            return;
        }
        int finderPosition = -1;
        for (int i = 0; i < menuAdapter.getData().size(); i++) {
            if (menuAdapter.getData().get(i).menuId == MINE_ITEM_FINDER) {
                finderPosition = i;
                break;
            }
        }
        if (!isLoggedIn()) {
            if (finderPosition == -1) {
                // Index 2 places the row right after messages in the list as
                // showBindingSuccessDialog builds it (big space, messages, history).
                menuAdapter.addData(2, new MenuItem(MINE_ITEM_FINDER, MenuItem.MENU_ITEM_TYPE_TIPS, getString(R.string.title_mine_finder), getString(R.string.title_mine_finder_tips)));
            } else {
                setItemSubtitle(finderPosition, getString(R.string.title_mine_finder_tips));
            }
        } else {
            if (!UserManager.isDiscoverer()) {
                if (finderPosition != -1) {
                    if (userInfo == null) {
                        return;
                    }
                    // An empty next-apply date means there is no countdown, so the default tip is
                    // used; otherwise formatTimeLeft measures from the server's system time, and
                    // an empty result also falls back to the default tip.
                    if (userInfo.getDiscoverer() != null && TextUtils.isEmpty(userInfo.getDiscoverer().getNext_apply_date())) {
                        menuAdapter.setData(finderPosition, new MenuItem(MINE_ITEM_FINDER, MenuItem.MENU_ITEM_TYPE_TIPS, getString(R.string.title_mine_finder), getString(R.string.title_mine_finder_tips)));
                    } else if (userInfo.getDiscoverer() != null) {
                        String str = TimeUtil.formatTimeLeft(userInfo.getDiscoverer().getNext_apply_date(), userInfo.getSys_Time());
                        if (str.isEmpty()) {
                            menuAdapter.setData(finderPosition, new MenuItem(MINE_ITEM_FINDER, MenuItem.MENU_ITEM_TYPE_TIPS, getString(R.string.title_mine_finder), getString(R.string.title_mine_finder_tips)));
                        } else {
                            menuAdapter.setData(finderPosition, new MenuItem(MINE_ITEM_FINDER, MenuItem.MENU_ITEM_TYPE_TIPS, getString(R.string.title_mine_finder), str + getString(R.string.title_mine_finder_next_time)));
                        }
                    }
                } else {
                    if (userInfo == null) {
                        return;
                    }
                    if (userInfo.getDiscoverer() != null && TextUtils.isEmpty(userInfo.getDiscoverer().getNext_apply_date())) {
                        menuAdapter.addData(2, new MenuItem(MINE_ITEM_FINDER, MenuItem.MENU_ITEM_TYPE_TIPS, getString(R.string.title_mine_finder), getString(R.string.title_mine_finder_tips)));
                    } else if (userInfo.getDiscoverer() != null) {
                        String str = TimeUtil.formatTimeLeft(userInfo.getDiscoverer().getNext_apply_date(), userInfo.getSys_Time());
                        if (str.isEmpty()) {
                            menuAdapter.addData(2, new MenuItem(MINE_ITEM_FINDER, MenuItem.MENU_ITEM_TYPE_TIPS, getString(R.string.title_mine_finder), getString(R.string.title_mine_finder_tips)));
                        } else {
                            menuAdapter.addData(2, new MenuItem(MINE_ITEM_FINDER, MenuItem.MENU_ITEM_TYPE_TIPS, getString(R.string.title_mine_finder), str + getString(R.string.title_mine_finder_next_time)));
                        }
                    }
                }
                showFinderPopup();
            } else {
                if (finderPosition != -1) {
                    // Removes the row from both the data and the list once the user is a
                    // discoverer.
                    menuAdapter.remove(finderPosition);
                }
            }
        }
    }

    /**
     * Resets the share title by login and family status. The logged-out branch acts on any found
     * row, while the logged-in branch acts only when the row's index is above 0.
     */
    private void refreshShareItem() {
        if (menuAdapter == null) {
            return;
        }
        int findPosition = -1;
        for (int i = 0; i < menuAdapter.getData().size(); i++) {
            if (menuAdapter.getData().get(i).menuId == MINE_ITEM_SHARE) {
                findPosition = i;
                break;
            }
        }
        if (!isLoggedIn()) {
            if (findPosition != -1) {
                setItemTitle(findPosition, getString(R.string.title_mine_share));
            }
        } else {
            if (findPosition > 0) {
                setItemTitle(findPosition, (userInfo == null || userInfo.getIsFamilyMember().equals("0")) ? getString(R.string.title_mine_share) : getString(R.string.title_mine_share_mine_family));
            }
        }
    }

    /**
     * Rebuilds the invite row with hideNewTag set to true while keeping its current title and tip,
     * and leaves count and users unset.
     */
    private void markInviteItemRead() {
        if (menuAdapter == null) {
            return;
        }
        int inviteIndex = -1;
        for (int i = 0; i < menuAdapter.getData().size(); i++) {
            if (menuAdapter.getData().get(i).menuId == MINE_ITEM_FRIEND) {
                inviteIndex = i;
                break;
            }
        }
        if (inviteIndex > 0) {
            menuAdapter.setData(inviteIndex, new MenuItem(MINE_ITEM_FRIEND, MenuItem.MENU_ITEM_TYPE_FRIENDS, menuAdapter.getData().get(inviteIndex).title, menuAdapter.getData().get(inviteIndex).tip, true));
        }
    }

    /**
     * Creates at most one popup, and only when discoverer data exists: the apply guide when the
     * condition is "1", or the weeded-out guide when is_discoverer is "2". The close callback
     * dismisses it and clears the field, so it will not be shown again.
     */
    private void showFinderPopup() {
        if (userInfo != null) {
            if (null != userInfo.getDiscoverer()) {
                if (userInfo.getDiscoverer().getCondition_satisfied().equals("1")) {
                    popupUtils = GuidePopupFactory.INSTANCE.showFinderApplyPopup(mActivity, new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            if (popupUtils != null) {
                                popupUtils.dismiss();
                                popupUtils = null;
                            }
                            return null;
                        }
                    });
                } else if (userInfo.getDiscoverer().getIs_discoverer().equals("2")) {
                    popupUtils = GuidePopupFactory.INSTANCE.showFinderWeekOutPopup(mActivity, new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            if (popupUtils != null) {
                                popupUtils.dismiss();
                                popupUtils = null;
                            }
                            return null;
                        }
                    });
                }
            }
        }
    }

    /**
     * Loads the typeface from the app assets again on every call.
     */
    private void applyCustomFont(TextView view) {
        view.setTypeface(Typeface.createFromAsset(mActivity.getAssets(), "fonts/GOTHICB.TTF"));
    }

    public static MineFragment newInstance() {
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_mine_ii;
    }

    /**
     * Both presenters must exist before showLastLoginPlatform runs, because the view code and the
     * lifecycle methods call into them.
     */
    @Override
    public void initData() {
        super.initData();

        minePresenter = new StartAdPresenter(this);
        presenter = new AuthPresenter(this);

        showLastLoginPlatform();
        if (minePresenter != null) {
            minePresenter.requestAdverts(1);
        }
    }

    @Override
    public void showError(int errCode, String errMsg) {
        // Errors from the advert presenter take the same path as failed data loads.
        loadDataFail(errMsg);
    }

    /**
     * Shows the advert list as the first row, replacing an existing banner row or inserting one.
     * After an insert, the scroll to position 0 is posted so it runs once the list has taken the
     * change.
     */
    @Override
    public void showAdvert(AdvertBean data) {
        if (data.getList().size() > 0 && menuAdapter.getData().size() > 0) {
            if (menuAdapter.getData().get(0).itemType == MenuItem.MENU_ITEM_TYPE_BANNER) {
                menuAdapter.setData(0, new MenuItem(MenuItem.MENU_ITEM_TYPE_BANNER, data.getList()));
            } else {
                menuAdapter.addData(0, new MenuItem(MenuItem.MENU_ITEM_TYPE_BANNER, data.getList()));
                menuRecyclerView.post(
                        new Runnable() {
                            @Override
                            public void run() {
                                menuRecyclerView.scrollToPosition(0);
                            }
                        }
                );
            }
        }
    }

    @Override
    @Deprecated
    public void showStartAd(StartAdBean data) {}

    @Override
    public void showIncome(InviteFriendIncome income) {
        updateInviteBanner(income);
    }

    /**
     * Ignores the argument and reloads the header from UserManager.
     */
    @Override
    public void showUserInfo(UserInfo userInfo) {
        showInviteFamilyDialog();
    }

    @Override
    public void showIncomeError(String errMsg) {
        showToast2(errMsg);
    }

    /**
     * Registers in onCreate and unregisters in onDestroy, so events still arrive while the view is
     * destroyed and the fragment is not.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.detach();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the pending popup runnable, so it cannot touch views from the destroyed hierarchy.
        handler.removeCallbacksAndMessages(null);
        if (popupUtils != null) {
            popupUtils.dismiss();
            popupUtils = null;
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        // Posts an intent with index 4 on EventBus under the action "selectHomeTabIndex".
        Intent event = new Intent("selectHomeTabIndex");
        event.putExtra("index", 4);
        EventBus.getDefault().post(event);

        // Only when logged in, online and with a presenter does it call logoutAndShowOffline;
        // otherwise the finder and share rows are refreshed here.
        if (UserManager.isLogin() && NetworkUtils.isConnected() && presenter != null) {
            presenter.logoutAndShowOffline();
        } else {
            refreshFinderItem();
            refreshShareItem();
        }

        // Waits 1000 ms so the finder row can be bound, then anchors the popup to that row with a
        // 20 dp offset; no popup shows if the row has no bound view by then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (popupUtils != null) {
                    View targetView = menuAdapter.findFinderItemView();
                    if (targetView != null && popupUtils != null) {
                        popupUtils.showAtAnchorView(targetView, 1, 1, 0, SizeUtils.dp2px(20));
                    }
                }
            }
        }, 1000);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();

        // The popup is dismissed but popupUtils is kept, so the next onSupportVisible shows it
        // again; adverts are requested again for the next time the tab appears.
        handler.removeCallbacksAndMessages(null);
        if (popupUtils != null) {
            popupUtils.dismiss();
        }
        if (minePresenter != null) {
            minePresenter.requestAdverts(1);
        }
    }

    @Override
    public void loadDataFail(String errMsg) {
        // Rebuilds the header from cached user data, but only when logged in.
        if (isLoggedIn()) {
            showInviteFamilyDialog();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the login screen has to return RESULT_OK for
        // the tap to be replayed.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // After a finder-triggered login that leaves the user a discoverer, the app switches to
        // tab 2 and tells the found fragment it is visible instead of replaying the tap. Any other
        // code is replayed as a menu click: for example 161 reopens the message center flow.
        if (requestCode == MINE_ITEM_FINDER && UserManager.isDiscoverer() && mActivity instanceof MainActivity) {
            ((MainActivity) mActivity).selectTab(2);
            FoundFragment foundFragment = findFragment(FoundFragment.class);
            if (ObjectUtils.isNotEmpty(foundFragment)) {
                foundFragment.onSupportVisible();
            }
        } else if (menuAdapter != null && menuAdapter.listener != null) {
            menuAdapter.listener.onMenuItemClick(requestCode);
        }
    }

    /**
     * Delivered on the main thread, since every branch touches views. The extra under
     * "unread_message_object" replaces the static unreadMessage before the hint is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Intent intent) {
        if (intent.getAction() == null) {
            return;
        }
        switch (intent.getAction()) {
            case "ACTION_EVENT_BUS_USER_LOGOUT":
                // Logout rebuilds the whole screen in the logged-out state and clears the tab
                // hint.
                showLastLoginPlatform();
                setTabHint(false);
                break;
            case "ACTION_EVENT_BUS_USER_LOGIN":
                showInviteFamilyDialog();
                break;
            case "ACTION_EVENT_BUS_USER_CHANGE_DATA":
                showLastLoginPlatform();
                break;
            case "ACTION_EVENT_BUS_HAS_MESSAGE":
                unreadMessage = (HasMessageResponse) intent.getSerializableExtra("unread_message_object");
                if (isLoggedIn()) {
                    setTabHint(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * One row of the menu. itemType selects the layout and bind branch, and menuId selects the
     * click action; spacers, lines and the banner keep menuId 0, so clicks on them fall to the
     * default case.
     */
    private class MenuItem implements MultiItemEntity {
        static final int MENU_ITEM_TYPE_NORMAL = 0;
        static final int MENU_ITEM_TYPE_TIPS = 1;
        static final int MENU_ITEM_TYPE_LINE = 2;
        static final int MENU_ITEM_TYPE_BANNER = 3;
        static final int MENU_ITEM_TYPE_SHARE = 4;
        static final int MENU_ITEM_TYPE_TIPS_RED_DOT = 5;
        static final int MENU_ITEM_TYPE_BIG_SPACE = 6;
        /**
         * Row that shows the new tag unless hideNewTag is set; inviteUsers and count come from the
         * invite banner.
         */
        static final int MENU_ITEM_TYPE_FRIENDS = 7;

        public int itemType;
        public int menuId;
        public String title = "";
        public String tip = "";
        public int count;
        public List<InviteUser> inviteUsers;
        /**
         * Starts as an empty list so rows built without adverts have a non-null list.
         */
        public List<AdvertBean.ListBean> advertList = new ArrayList<>();
        public boolean hideNewTag;

        MenuItem(int itemType) {
            this.itemType = itemType;
        }

        MenuItem(int menuId, int itemType, String title) {
            this.itemType = itemType;
            this.title = title;
            this.menuId = menuId;
        }

        MenuItem(int menuId, int itemType, String title, String tip) {
            this.itemType = itemType;
            this.title = title;
            this.tip = tip;
            this.menuId = menuId;
        }

        MenuItem(int menuId, int itemType, String title, String tip, int count, List<InviteUser> inviteUsers) {
            this.itemType = itemType;
            this.title = title;
            this.tip = tip;
            this.menuId = menuId;
            this.count = count;
            this.inviteUsers = inviteUsers;
        }

        MenuItem(int menuId, int itemType, String title, String tip, boolean hideNewTag) {
            this.itemType = itemType;
            this.title = title;
            this.tip = tip;
            this.menuId = menuId;
            this.hideNewTag = hideNewTag;
        }

        MenuItem(int itemType, List<AdvertBean.ListBean> advertList) {
            this.itemType = itemType;
            this.advertList = advertList;
        }

        /**
         * Lets updateMessageHint switch the messages row between the plain and red-dot types in
         * place.
         */
        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        @Override
        public int getItemType() {
            return itemType;
        }
    }

    /**
     * One entry point for row clicks and for replays from onActivityResult.
     */
    private interface OnMenuItemClickListener {
        void onMenuItemClick(int menuId);
    }

    /**
     * Maps each item type to a layout. The red-dot type reuses the plain row layout and only turns
     * on its red point in bindItem.
     */
    class MenuAdapter extends BaseMultiItemQuickAdapter<MenuItem, BaseViewHolder> {

        public OnMenuItemClickListener listener;

        MenuAdapter(List<MenuItem> data, OnMenuItemClickListener listener) {
            super(data);
            this.listener = listener;
            addItemType(MenuItem.MENU_ITEM_TYPE_NORMAL, R.layout.item_mine_menu);
            addItemType(MenuItem.MENU_ITEM_TYPE_TIPS, R.layout.item_mine_menu_tips);
            addItemType(MenuItem.MENU_ITEM_TYPE_LINE, R.layout.item_mine_menu_line);
            addItemType(MenuItem.MENU_ITEM_TYPE_BANNER, R.layout.item_mine_menu_banner);
            addItemType(MenuItem.MENU_ITEM_TYPE_SHARE, R.layout.item_mine_menu_share);
            addItemType(MenuItem.MENU_ITEM_TYPE_TIPS_RED_DOT, R.layout.item_mine_menu);
            addItemType(MenuItem.MENU_ITEM_TYPE_BIG_SPACE, R.layout.space_px_44);
            addItemType(MenuItem.MENU_ITEM_TYPE_FRIENDS, R.layout.item_mine_menu_friends);
        }

        /**
         * Returns the finder row's parent view when that row is bound, or null when it is missing
         * or not bound.
         */
        public View findFinderItemView() {
            for (int i = 0; i < this.getData().size(); i++) {
                if (this.getData().get(i).menuId == MINE_ITEM_FINDER) {
                    return getViewByPosition(i, R.id.mLayoutParent);
                }
            }
            return null;
        }

        @Override
        protected void convert(BaseViewHolder helper, MenuItem item) {
            bindItem(helper, item);
        }

        /**
         * Handles each type in turn; spacer and line rows fall through every branch and get no
         * binding or click handler.
         */
        protected void bindItem(BaseViewHolder holder, final MenuItem item) {
            if (item.getItemType() == MenuItem.MENU_ITEM_TYPE_NORMAL) {
                holder.setText(R.id.tv_mine_menu_title, item.title);
                holder.getView(R.id.mLayoutParent).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onMenuItemClick(item.menuId);
                        }
                    }
                });
            } else if (item.getItemType() == MenuItem.MENU_ITEM_TYPE_TIPS) {
                holder.setText(R.id.tv_mine_menu_title, item.title).setText(R.id.tv_mine_menu_tip, item.tip);
                holder.getView(R.id.mLayoutParent).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onMenuItemClick(item.menuId);
                        }
                    }
                });
            } else if (item.getItemType() == MenuItem.MENU_ITEM_TYPE_BANNER) {
                LinearLayout mLayoutRect = holder.getView(R.id.mLayoutParent);
                // Height follows the screen width: 1080 px wide gives 1080 / 3.78 = 285.7, which
                // the cast truncates to 285 px.
                int bannerHeight = (int) (ScreenUtils.getScreenWidth() / 3.78f);
                mLayoutRect.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, bannerHeight));
                final CrystalCycleView mCrystalCycleView = holder.getView(R.id.mCrystalCycleView);
                mCrystalCycleView.setIndicator(new int[]{R.drawable.shape_circle_e8, R.drawable.shape_circle_9f})
                        .setTransformer(CrystalCycleView.Transformer.DefaultTransformer);
                mCrystalCycleView.setPages(
                        new HolderCreator() {
                            @Override
                            public Object create() {
                                return new BannerHolder();
                            }
                        },
                        item.advertList
                );
                //设置ViewPager切换监听器
                boolean pageListenerAdded = mCrystalCycleView.getTag(R.id.mCrystalCycleView) != null;
                // The tag always holds the item being bound, so the single page listener reads the
                // latest adverts. Checking the tag before it is set ensures each view gets only
                // one listener even when it is bound again.
                mCrystalCycleView.setTag(R.id.mCrystalCycleView, item);
                if (!pageListenerAdded) {
                mCrystalCycleView.addPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {

                    }

                    @Override
                    public void onPageSelected(int i) {
                        MenuItem current = (MenuItem) mCrystalCycleView.getTag(R.id.mCrystalCycleView);
                        // Reports a display only for a valid index while this fragment is visible
                        // to the user.
                        if (current.advertList.size() > i && MineFragment.this.isSupportVisible()) {
                            AdvertBean.ListBean listBean = current.advertList.get(i);
                            if (null != listBean) {
                                EventReporter.reportDisplayInPage(MineFragment.this.mActivity, listBean.getId(), "E");
                            }
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });
                }
                // Page 0 is reported here because selecting it first does not go through
                // onPageSelected.
                if (item.advertList.size() > 0 && MineFragment.this.isSupportVisible()) {
                    AdvertBean.ListBean listBean = item.advertList.get(0);
                    if (null != listBean) {
                        EventReporter.reportDisplayInPage(MineFragment.this.mActivity, listBean.getId(), "E");
                    }
                }

                // A single advert neither loops nor pages by hand; two or more loop, allow swiping
                // and start turning with 5000 as the interval argument.
                if (item.advertList.size() == 1) {
                    mCrystalCycleView.setManualPageable(false);
                    mCrystalCycleView.setCanLoop(false);
                } else {
                    mCrystalCycleView.setCanLoop(true);
                    mCrystalCycleView.setManualPageable(true);
                    mCrystalCycleView.startTurning(5000);
                }

                //设置点击监听
                mCrystalCycleView.setOnPageClickListener(new OnPageClickListener() {
                    @Override
                    public void onPageClick(int position) {
                        // Routes by advert type: "2" opens an article, "3" a video and "4" a web
                        // page. The event id numbers pages from 1, so position 0 reports "E_7_1".
                        AdvertBean.ListBean listBean = item.advertList.get(position);
                        if (null != listBean) {
                            String type = listBean.getType();
                            switch (type) {
                                case "2":
                                    //资讯
                                    ConsultDetailActivity.Companion.start(MineFragment.this.mActivity, listBean.getJumpurl(), false, "");
                                    EventReporter.reportClickWithItem(MineFragment.this.mActivity, "E_7_" + (position + 1), ConsultDetailActivity.class, listBean.getJumpurl(), "", "");
                                    break;
                                case "3":
                                    //视频
                                    VideoDetailsActivity.Companion.startVideoDetailById(listBean.getJumpurl(), "");
                                    EventReporter.reportClickWithItem(MineFragment.this.mActivity, "E_7_" + (position + 1), VideoDetailsActivity.class, listBean.getJumpurl(), "", "");
                                    break;
                                case "4":
                                    //链接
                                    CommonWebActivity.start(MineFragment.this.getContext(), listBean.getJumpurl(), "", true);
                                    EventReporter.reportClickWithItem(MineFragment.this.mActivity, "E_7_" + (position + 1), CommonWebActivity.class, "", "", "");
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                });
            } else if (item.getItemType() == MenuItem.MENU_ITEM_TYPE_SHARE) {
                holder.setText(R.id.tv_mine_menu_title, item.title).setText(R.id.tv_mine_menu_tip, item.tip);
                View parentView = holder.getView(R.id.mLayoutParent);
                parentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onMenuItemClick(item.menuId);
                        }
                    }
                });
            } else if (item.getItemType() == MenuItem.MENU_ITEM_TYPE_TIPS_RED_DOT) {
                holder.setText(R.id.tv_mine_menu_title, item.title);
                holder.getView(R.id.mLayoutParent).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onMenuItemClick(item.menuId);
                        }
                    }
                });
                // The view is recycled from the plain layout, so the red point is set visible on
                // every bind of this type.
                holder.getView(R.id.iv_red_point).setVisibility(View.VISIBLE);
            } else if (item.getItemType() == MenuItem.MENU_ITEM_TYPE_FRIENDS) {
                TextView tvTitle = holder.getView(R.id.tv_mine_menu_title);
                TextView tvTip = holder.getView(R.id.tv_mine_menu_tip);
                ImageView ivInviteNew = holder.getView(R.id.mIvInviteNew);
                tvTitle.setText(item.title);
                tvTip.setText(item.tip);
                // False shows the new tag: the server-built invite row from updateInviteBanner
                // shows it, and markInviteItemRead hides it.
                ivInviteNew.setVisibility(item.hideNewTag ? View.GONE : View.VISIBLE);
                ViewUtil.setTextColor(mContext, tvTip, R.color.text_color_9F9F9F);

                // The friend head area is always hidden.
                holder.getView(R.id.flMyFriendHead).setVisibility(View.GONE);

                holder.getView(R.id.mLayoutParent).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onMenuItemClick(item.menuId);
                        }
                    }
                });
            }
        }
    }
}
