/*
 * Shows user search results in two sections: a header row holding a horizontal strip of media
 * users, followed by rows for ordinary user matches. search asks SearchResultPresenter for a page,
 * and showUsers rebuilds the header-plus-content list, swapping between the result adapter on a
 * linear layout and the no-data adapter on a two-column grid. The users field backs the horizontal
 * commonUserAdapter, while the base class's item list backs SearchUserAdapter. Follow buttons go
 * through UserFollowPresenter. Follow state in both lists is updated from EventBus intents in
 * onMessageEvent, received between registration in onCreate and unregistration in onDestroy.
 */
package com.solmera.fiveline.ui.search;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fentarex.library.util.ClickThrottle;
import com.fentarex.library.util.ImageLoader;
import com.fentarex.library.util.LogUtil;
import com.solmera.fiveline.R;
import com.solmera.fiveline.ui.main.view.OperateView;
import com.solmera.fiveline.ui.search.entity.SearchResult;
import com.solmera.fiveline.ui.search.entity.UsersBean;
import com.solmera.fiveline.ui.search.presenter.SearchResultPresenter;
import com.solmera.fiveline.ui.search.view.SearchResultView;
import com.solmera.fiveline.ui.user.presenter.UserFollowPresenter;
import com.solmera.fiveline.ui.user.auth.UserAuthActivity;
import com.solmera.fiveline.ui.user.homepage.HomePageActivity;
import com.solmera.fiveline.util.StringUtils2;
import com.solmera.fiveline.util.UserManager;
import com.solmera.fiveline.znet.RequestData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentSearchUser extends BaseSearchFragment<UsersBean> implements OperateView, SearchResultView {
    /**
     * Media users for the horizontal strip, passed to commonUserAdapter's constructor; showUsers
     * clears and refills this same list in place and then notifies that adapter.
     */
    List<UsersBean> users = new ArrayList<>();
    /**
     * Last keyword searched: requestData repeats it for further pages, bindUser highlights it in
     * nicknames, and the header row passes it on to MediaUserActivity.
     */
    String keyWords = "";
    SearchResultPresenter searchPresenter;
    UserFollowPresenter followPresenter;
    SearchUserAdapter searchUserAdapter;
    GridLayoutManager gridLayoutManager;
    LinearLayoutManager linearLayoutManager;
    /**
     * View types for SearchUserAdapter: showUsers builds the single header row locally with
     * typeHeader and tags each plain user with typeContent.
     */
    final int typeHeader = 0;
    final int typeContent = 1;

    /**
     * A new search resets page to 1, hides the hint view and refreshes the no-data adapter before
     * the request; a call from requestData keeps the current page. keyWords is assigned after the
     * presenter call, so later binds highlight this keyword.
     */
    public void search(String keyWord, boolean isNew) {
        if (isNew) {
            page = 1;
            ovHintView.hide();
            noDataAdapter.notifyDataSetChanged();
        }
        // The presenter is created on the first search and reused afterwards.
        if (searchPresenter == null) {
            searchPresenter = new SearchResultPresenter(this);
        }
        searchPresenter.searchUsers(page, keyWord);
        this.keyWords = keyWord;

    }

    /**
     * Public no-argument constructor, which the Android framework needs to recreate fragments.
     */
    public FragmentSearchUser() {
    }


    @Override
    public void lazyLoad() {
    }

    @Override
    public void showVideos(SearchResult searchResult) {
    }

    @Override
    public void showArticles(SearchResult searchResult) {
    }

    /**
     * Rebuilds the visible list from one page of results. On page 1 the media-user total is stored
     * and the strip list is cleared; media users from every page are appended to it. Example: page
     * 1 with 3 media users and 2 users gives showItems of header plus 2 content rows; page 1 with
     * neither gives an empty list and the empty state.
     */
    @Override
    public void showUsers(SearchResult searchResult) {
        List<UsersBean> showItems = new ArrayList<>();
        if (page == 1) {
            searchUserAdapter.setTotalCount(searchResult.getMedia_users_total());
            users.clear();
        }
        if (searchResult.getMedia_users() != null) {
            users.addAll(searchResult.getMedia_users());
        }
        // The header row exists only on page 1 and only when at least one media user came back, so
        // later pages add content rows only.
        if (page == 1 && !users.isEmpty()) {
            UsersBean userHeader = new UsersBean(typeHeader);
            showItems.add(userHeader);
        }
        if (searchResult.getUsers() != null) {
            for (int i = 0; i < searchResult.getUsers().size(); i++) {
                UsersBean item = searchResult.getUsers().get(i);
                item.setItemType(typeContent);
                showItems.add(item);
            }
        }

        // Empty first page: the two-column grid with the no-data adapter is installed only while
        // the linear manager is active, so repeated empty results do not reinstall it; the empty
        // hint and search history are shown each time.
        if (page == 1 && showItems.size() == 0) {
            setData(null);
            if (canContentView.getLayoutManager() == linearLayoutManager) {
                canContentView.setLayoutManager(gridLayoutManager);
                canContentView.setAdapter(noDataAdapter);
                startLoadMore();
            }
            ovHintView.showEmpty();
            showSearchHistory();

        } else {
            // Results exist, or this is a later page: the linear manager and result adapter are
            // restored if the grid is active, and an empty later page passes null to setData.
            if (canContentView.getLayoutManager() == gridLayoutManager) {
                canContentView.setLayoutManager(linearLayoutManager);
                canContentView.setAdapter(searchUserAdapter);
                stopLoadMore();
            }
            setData(showItems.size() > 0 ? showItems : null);
        }
        // The strip is refreshed on every call because users may have been cleared or extended
        // above.
        commonUserAdapter.notifyDataSetChanged();
    }

    /**
     * Adapter for the horizontal media-user strip that the header row nests inside itself.
     */
    BaseQuickAdapter commonUserAdapter = new BaseQuickAdapter<UsersBean, BaseViewHolder>(R.layout.item_search_result_user_hor, users) {
        protected void bindItem(final BaseViewHolder holder, final UsersBean item) {
            LinearLayout card = holder.getView(R.id.ll_card);
            LinearLayout.LayoutParams cardParams = (LinearLayout.LayoutParams) card.getLayoutParams();
            // The card's original left and right margins are saved in its tag on the first bind
            // and restored on every bind, so a recycled card that was trimmed as first or last
            // gets its margins back.
            if (card.getTag() == null) {
                card.setTag(new int[]{cardParams.leftMargin, cardParams.rightMargin});
            }
            int[] cardMargins = (int[]) card.getTag();
            cardParams.setMargins(cardMargins[0], cardParams.topMargin, cardMargins[1], cardParams.bottomMargin);
            card.setLayoutParams(cardParams);
            // The first card drops its left margin and the last card its right margin; with a
            // single media user both apply to the same card.
            if (holder.getAdapterPosition() == 0) {
                LinearLayout ll_card = holder.getView(R.id.ll_card);
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ll_card.getLayoutParams();
                linearParams.setMargins(0, linearParams.topMargin, linearParams.rightMargin, linearParams.bottomMargin);
                ll_card.setLayoutParams(linearParams);// 使控件的布局参数生效
            }
            if (holder.getAdapterPosition() == users.size() - 1) {
                LinearLayout ll_card = holder.getView(R.id.ll_card);
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ll_card.getLayoutParams();
                linearParams.setMargins(linearParams.leftMargin, linearParams.topMargin, 0, linearParams.bottomMargin);
                ll_card.setLayoutParams(linearParams);// 使控件的布局参数生效
            }
            bindUser(holder, item, true);
        }

        @Override
        protected void convert(BaseViewHolder holder, UsersBean item) {
            bindItem(holder, item);
        }
    };

    /**
     * Called by the base class for the result adapter; it also installs the linear manager and
     * prepares the grid manager and no-data adapter, so both managers exist before showUsers
     * compares against them.
     */
    @Override
    public RecyclerView.Adapter createAdapter(List<UsersBean> items) {
        linearLayoutManager = new LinearLayoutManager(getActivity());
        canContentView.setLayoutManager(linearLayoutManager);
        searchUserAdapter = new SearchUserAdapter(items);
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        initNoDataAdapter();
        return searchUserAdapter;
    }

    @Override
    public void loadDataFail(String msg) {
        showToast2(msg);
    }

    /**
     * Main-list adapter: one typeHeader row holding the strip and a more entry, then typeContent
     * rows for individual users.
     */
    class SearchUserAdapter extends BaseMultiItemQuickAdapter<UsersBean, BaseViewHolder> {
        /**
         * Media-user total as received on page 1; null until showUsers sets it.
         */
        private String totalCount;
        public SearchUserAdapter(List<UsersBean> data) {
            super(data);
            addItemType(typeHeader, R.layout.item_search_result_user);
            addItemType(typeContent, R.layout.item_search_result_user_content);

        }

        public void setTotalCount(String totalCount) {
            this.totalCount = totalCount;
        }

        /**
         * Returns 0 while no total is set; otherwise the string is parsed through
         * StringUtils2.parseIntSafe.
         */
        public int getKeyCount() {
            if (totalCount == null) {
                return 0;
            }
            return StringUtils2.parseIntSafe(totalCount);
        }


        protected void bindItem(BaseViewHolder holder, final UsersBean item) {
            int itemType = holder.getItemViewType();
            switch (itemType) {
                case typeHeader:
                    // The more text and arrow appear only when the total exceeds 10: a total of
                    // "12" shows them, "10" hides them. The click handler captures this same
                    // value, so tapping the row does nothing while they are hidden.
                    final int moreVisibility = getKeyCount() > 10 ? View.VISIBLE : View.GONE;
                    holder.getView(R.id.tv_more).setVisibility(moreVisibility);
                    holder.getView(R.id.iv_right).setVisibility(moreVisibility);
                    holder.getView(R.id.rl_layout).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ClickThrottle.isRapidTap()) {
                                return;
                            }
                            if (moreVisibility == View.VISIBLE) {
                                Bundle bundle = new Bundle();
                                bundle.putString("keyWords", keyWords);
                                navigateWithExtras(MediaUserActivity.class, bundle);
                            }

                        }
                    });

                    // The nested strip gets a fresh horizontal LinearLayoutManager on every header
                    // bind and always shows commonUserAdapter.
                    RecyclerView rvCommonUser = (RecyclerView) holder.getView(R.id.rv_common_user);
                    rvCommonUser.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                    rvCommonUser.setAdapter(commonUserAdapter);
                    break;
                case typeContent:
                    LogUtil.log("item", holder.getAdapterPosition() + "---" + holder.getLayoutPosition());
                    // The section title shows only on the first content row: position 0 when there
                    // is no header, position 1 when the header occupies position 0.
                    if (users.isEmpty()) {
                        holder.getView(R.id.tv_title).setVisibility(holder.getAdapterPosition() == 0 ? View.VISIBLE : View.GONE);

                    } else {
                        holder.getView(R.id.tv_title).setVisibility(holder.getAdapterPosition() == 1 ? View.VISIBLE : View.GONE);

                    }
                    bindUser(holder, item, false);
                    break;
                default:
                    break;

            }


        }

        @Override
        protected void convert(BaseViewHolder holder, UsersBean item) {
            bindItem(holder, item);
        }
    }

    /**
     * Binds a user row for either list: highlighted nickname, signature or a placeholder, avatar,
     * a tap that opens the user's home page, and the follow button. A concern_status of "1" counts
     * as followed; anything else, null included, counts as not followed.
     */
    private void bindUser(BaseViewHolder holder, final UsersBean item, boolean isUserList) {
        // Each occurrence of keyWords in the nickname is wrapped between the two highlight string
        // resources and rendered through Html.fromHtml.
        if (!StringUtils.isEmpty(item.getNickname())) {
            holder.setText(R.id.tv_nick, Html.fromHtml(item.getNickname().replace(
                    keyWords, getString(R.string.label_red_left) + keyWords + getString(R.string.label_font_right))));
        }
        holder.setText(R.id.tv_info, StringUtils.isEmpty(item.getSignature()) ? context.getString(R.string.user_signature_empty) : item.getSignature());
        ImageView iv_user = (ImageView) holder.getView(R.id.iv_user);
        new ImageLoader(getActivity()).loadImage(item.getAvatar(), iv_user, R.drawable.ic_default_head_circle);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickThrottle.isRapidTap()) {
                    return;
                }
                HomePageActivity.Companion.start(getActivity(), item.getUid());
            }
        });
        View llBtnFocus = holder.getView(R.id.ll_btn_focus);
        final TextView tv_focus = (TextView) holder.getView(R.id.tv_focus);
        if (item.getConcern_status() != null && item.getConcern_status().equals("1")) {
            llBtnFocus.setBackgroundResource(R.drawable.shape_grey_solid_f4_button);
            tv_focus.setTextColor(Color.parseColor("#2c2c2c"));
            holder.getView(R.id.iv_icon_add).setVisibility(View.GONE);
            tv_focus.setText("已关注");
            holder.getView(R.id.ll_focus).setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            llBtnFocus.setBackgroundResource(R.drawable.shape_default_gradient_button);
            holder.getView(R.id.iv_icon_add).setVisibility(View.VISIBLE);
            tv_focus.setTextColor(Color.WHITE);
            tv_focus.setText("关注");
            holder.getView(R.id.ll_focus).setBackgroundResource(R.drawable.shadow_button_theme_44);
        }
        // The status is not changed here; onMessageEvent sets it once the request succeeds.
        llBtnFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status at tap time picks the call, unfollow for followed users and follow
                // otherwise, and the holder's current adapter position is passed along.
                if (item.getConcern_status() != null && item.getConcern_status().equals("1")) {
                    getFollowPresenter().unconcernUser(item.getUid(), holder.getAdapterPosition());
                } else {
                    getFollowPresenter().concernUser(item.getUid(), holder.getAdapterPosition());
                }


            }
        });
        // The follow area is hidden on the signed-in user's own row; TextUtils.equals compares the
        // uids, treating two nulls as equal.
        final boolean equal = TextUtils.equals(UserManager.getUid(), item.getUid());
        holder.getView(R.id.ll_focus).setVisibility(equal ? View.GONE : View.VISIBLE);
    }

    /**
     * Base-class paging hook: repeats the last keyword at whatever page the base class has set.
     */
    @Override
    public void requestData() {
        search(keyWords, false);
    }

    /**
     * Only RESULT_OK is handled, whatever the request code; a RequestData stored under
     * operationContent is sent again through the follow presenter, matching the request that
     * showLoginActivity hands to the login screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:
                Serializable operationContent = data.getSerializableExtra("operationContent");
                if (getFollowPresenter() != null && operationContent != null) {
                    getFollowPresenter().request((RequestData) operationContent);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy bounds the window in which
        // onMessageEvent receives follow changes.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Applies a follow change broadcast over EventBus to both lists on the main thread, in posting
     * order. Only the user-operate action with user_operate_is_receive true is handled; in each
     * list the first matching uid gets concern_status from user_operate_follow for case 5 or "0"
     * for case 6, and that list's adapter is refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onMessageEvent(Intent intent) {
        if (TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        switch (intent.getAction()) {
            case "ACTION_EVENT_BUS_USER_OPERATE":
                //用户操作
                if (!intent.getBooleanExtra("user_operate_is_receive", false)) {
                    return;
                }
                // An unrecognised operation code leaves this labelled loop without refreshing the
                // strip, and the main list below is still scanned.
                matchUsers:
                for (UsersBean item : users) {
                    if (TextUtils.equals(item.getUid(), intent.getStringExtra("user_id"))) {
                        int position = users.indexOf(item);
                        if (position < 0 || position >= users.size()) {
                            break;
                        }
                        final UsersBean targetUsersBean = users.get(position);
                        switch (intent.getIntExtra("user_operate", -1)) {
                            case 5: // 关注
                                if (targetUsersBean != null) {
                                    targetUsersBean.setConcern_status(String.valueOf(intent.getIntExtra("user_operate_follow", -1)));
                                }
                                break;
                            case 6: // 取消关注
                                if (targetUsersBean != null) {
                                    targetUsersBean.setConcern_status("0");
                                }
                                break;
                            default:
                                break matchUsers;
                        }
                        commonUserAdapter.notifyDataSetChanged();
                        break;

                    }

                }

                //匹配列表中的用户
                List<UsersBean> items = getItems();
                // Here an unrecognised code returns from the method without refreshing the main
                // list; the loop stops after the first uid match.
                for (UsersBean item : items) {
                    if (TextUtils.equals(item.getUid(), intent.getStringExtra("user_id"))) {
                        int position = items.indexOf(item);
                        if (position < 0 || position >= items.size()) {
                            return;
                        }
                        final UsersBean targetUsersBean = items.get(position);
                        switch (intent.getIntExtra("user_operate", -1)) {
                            case 5: // 关注
                                if (targetUsersBean != null) {
                                    targetUsersBean.setConcern_status(String.valueOf(intent.getIntExtra("user_operate_follow", -1)));
                                }
                                break;
                            case 6: // 取消关注
                                if (targetUsersBean != null) {
                                    targetUsersBean.setConcern_status("0");
                                }
                                break;
                            default:
                                return;
                        }
                        searchUserAdapter.notifyDataSetChanged();
                        break;

                    }

                }

                break;
            default:
                break;

        }
    }

    @Override
    public void operateFail(int type) {
        showResToast(R.string.follow_fail);
    }

    @Override
    public void operateSuccess(final int flag, int type) {
        searchUserAdapter.notifyDataSetChanged();
        commonUserAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoginActivity(RequestData requestData) {
        UserAuthActivity.startFromFragment(this, requestData,
                0);

    }

    /**
     * Creates the follow presenter on the first call and returns the same instance afterwards.
     */
    public UserFollowPresenter getFollowPresenter() {
        if (followPresenter == null) {
            followPresenter = new UserFollowPresenter(this);
        }
        return followPresenter;
    }

}
