/*
 * Shows the combined search result for a keyword: one header row holding a horizontal list of
 * matching users, followed by article and video rows in which the keyword's words are highlighted.
 * search passes the page and keyword to SearchResultPresenter, which answers through showArticles
 * or loadDataFail. A page 1 answer resets the users list, and when it brings nothing the list
 * switches to a two-column grid showing the inherited no-data adapter. The users list is shared by
 * the header's userAdapter, by the article rows that place the tv_view label, and by
 * onMessageEvent, which updates follow status from bus events. Follow and unfollow go through
 * UserFollowPresenter, and a pending request returned under "operationContent" is replayed in
 * onActivityResult.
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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fentarex.library.util.ClickThrottle;
import com.fentarex.library.util.ImageLoader;
import com.fentarex.library.util.LogUtil;
import com.fentarex.library.util.TextFormatUtils;
import com.fentarex.library.util.ViewUtil;
import com.solmera.fiveline.R;
import com.solmera.fiveline.model.img.ThumbViewInfo;
import com.solmera.fiveline.model.video.VideoDetails;
import com.solmera.fiveline.ui.main.consult.ConsultDetailActivity;
import com.solmera.fiveline.ui.main.video.VideoDetailHelper;
import com.solmera.fiveline.ui.main.video.VideoDetailsActivity;
import com.solmera.fiveline.ui.main.view.OperateView;
import com.solmera.fiveline.ui.search.entity.ArticlesBean;
import com.solmera.fiveline.ui.search.entity.SearchResult;
import com.solmera.fiveline.ui.search.entity.UsersBean;
import com.solmera.fiveline.ui.search.common.Util;
import com.solmera.fiveline.ui.search.presenter.SearchResultPresenter;
import com.solmera.fiveline.ui.search.view.SearchResultView;
import com.solmera.fiveline.ui.user.presenter.UserFollowPresenter;
import com.solmera.fiveline.ui.user.auth.UserAuthActivity;
import com.solmera.fiveline.ui.user.homepage.HomePageActivity;
import com.solmera.fiveline.utils.ListOnScrollListener;
import com.solmera.fiveline.util.StringUtils2;
import com.solmera.fiveline.znet.RequestData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentCommon extends BaseSearchFragment<ArticlesBean> implements OperateView, SearchResultView {

    /**
     * These two values are the item view types for ResultAdapter and also the switch labels in its
     * click and bind code.
     */
    final int typeUser = 0;
    final int typeArticle = 1;
    /**
     * Holds the last keyword passed to search, and is read when rows are bound and when
     * requestData asks for more.
     */
    String keyword = "";

    /**
     * Backs userAdapter and grows across pages; only page 1 clears it.
     */
    List<UsersBean> users = new ArrayList<>();


    /**
     * The list manager shows results, and the grid manager shows the no-data view; showArticles
     * tells which view is active by comparing against these instances.
     */
    LinearLayoutManager linearLayoutManager;
    GridLayoutManager gridLayoutManager;

    SearchResultPresenter searchPresenter;
    UserFollowPresenter focusPresenter;

    ResultAdapter articleAdapter;

    //******************************user adapter*************************************//
    BaseQuickAdapter userAdapter = new BaseQuickAdapter<UsersBean, BaseViewHolder>(R.layout.item_search_result_user_hor, users) {
        @Override
        protected void convert(BaseViewHolder baseViewHolder, UsersBean usersBean) {
            LinearLayout llCard = baseViewHolder.getView(R.id.ll_card);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llCard.getLayoutParams();
            // Recycled views already have their margins changed, so the first-seen left and right
            // margins are cached in the view's tag. For example, with 3 users, position 0 loses
            // its left margin, position 2 loses its right margin, and position 1 keeps both cached
            // values.
            int[] originalMargins = (int[]) llCard.getTag(R.id.ll_card);
            if (originalMargins == null) {
                originalMargins = new int[]{params.leftMargin, params.rightMargin};
                llCard.setTag(R.id.ll_card, originalMargins);
            }
            int position = baseViewHolder.getAdapterPosition();
            params.setMargins(position == 0 ? 0 : originalMargins[0], params.topMargin,
                    position == users.size() - 1 ? 0 : originalMargins[1], params.bottomMargin);
            llCard.setLayoutParams(params);
            convertUser(baseViewHolder, usersBean);
        }
    };

    //******************************end*************************************/

    /**
     * 转换用户数据
     */
    private void convertUser(final BaseViewHolder baseViewHolder, final UsersBean usersBean) {
        // Wraps each occurrence of keyword in the label_red_left and label_font_right strings,
        // then renders the result with Html.fromHtml.
        if (!com.blankj.utilcode.util.StringUtils.isEmpty(usersBean.getNickname())) {
            String red = getString(R.string.label_red_left);
            String font = getString(R.string.label_font_right);
            baseViewHolder.setText(R.id.tv_nick, Html.fromHtml(usersBean.getNickname().replace(keyword, red + keyword + font)));
        }
        // Falls back to the user_signature_empty string when the signature is null or empty.
        baseViewHolder.setText(R.id.tv_info, com.blankj.utilcode.util.StringUtils.isEmpty(usersBean.getSignature()) ? context.getString(R.string.user_signature_empty) : usersBean.getSignature());
        final ImageView iv = baseViewHolder.getView(R.id.iv_user);
        new ImageLoader(getActivity()).loadCircleImage(usersBean.getAvatar(), iv, R.drawable.ic_default_head_circle);
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isRapidTap()) {
                    return;
                }
                HomePageActivity.Companion.start(context, usersBean.getUid());
            }
        });
        final View btn = baseViewHolder.getView(R.id.ll_btn_focus);
        final TextView tvFollow = baseViewHolder.getView(R.id.tv_focus);
        // A concern_status of "1" draws the followed style; any other value, including null, draws
        // the follow button with its add icon.
        if (usersBean.getConcern_status() != null && usersBean.getConcern_status().equals("1")) {
            btn.setBackgroundResource(R.drawable.shape_grey_solid_f4_button);
            tvFollow.setTextColor(Color.parseColor("#2c2c2c"));
            baseViewHolder.getView(R.id.iv_icon_add).setVisibility(View.GONE);
            tvFollow.setText("已关注");
            baseViewHolder.getView(R.id.ll_focus).setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            btn.setBackgroundResource(R.drawable.shape_default_gradient_button);
            tvFollow.setTextColor(Color.WHITE);
            baseViewHolder.getView(R.id.iv_icon_add).setVisibility(View.VISIBLE);
            tvFollow.setText("关注");
            baseViewHolder.getView(R.id.ll_focus).setBackgroundResource(R.drawable.shadow_button_theme_44);
        }
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status is not changed here; onMessageEvent sets it once the request
                // succeeds, and operateSuccess only redraws.
                if (usersBean.getConcern_status() != null && usersBean.getConcern_status().equals("1")) {
                    // The adapter position is passed so the presenter's success or failure
                    // callback can name the row.
                    getFocusPresenter().unconcernUser(usersBean.getUid(), baseViewHolder.getAdapterPosition());
                } else {
                    getFocusPresenter().concernUser(usersBean.getUid(), baseViewHolder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Sets the linear manager at once and keeps the 2-span grid for the no-data case, which
     * matches the span lookup built by initNoDataAdapter.
     */
    @Override
    public RecyclerView.Adapter createAdapter(List<ArticlesBean> mList) {
        linearLayoutManager = new LinearLayoutManager(getActivity());
        canContentView.setLayoutManager(linearLayoutManager);
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        initNoDataAdapter();
        articleAdapter = new ResultAdapter(mList);
        // Only article-type rows open a page; the user header row does nothing when tapped.
        articleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                if (ClickThrottle.isRapidTap()) {
                    return;
                }
                final ArticlesBean item = (ArticlesBean) baseQuickAdapter.getItem(i);
                if (item != null) {
                    switch (item.getItemType()) {
                        case typeArticle://资讯
                            if (item != null && item.getInfo_type() != null) {
                                if (item.getInfo_type().equals("article")) {
                                    // A null item_id is passed on as an empty string.
                                    String id = item.getItem_id() == null ? "" : item.getItem_id();
                                    ConsultDetailActivity.Companion.start(getActivity(), id, false, "B");
                                } else if (item.getInfo_type().equals("video")) {
                                    // A video row with no video entries does nothing when tapped.
                                    if (item.getVideos() != null && !item.getVideos().isEmpty()) {
                                        VideoDetailsActivity.Companion.startVideoDetail(item.getItem_id(), item.getVideos().get(0), item.getTitle(), false, "");
                                    }
                                }
                            }
                            break;
                    }
                }
            }
        });
        // Attached once per createAdapter call with the article adapter.
        canContentView.addOnScrollListener(new ListOnScrollListener(getActivity(), articleAdapter));
        return articleAdapter;
    }

    /**
     * Merges one page of users and articles into the row list. For example, a page 1 answer with 2
     * users and 3 articles gives 4 rows: the user header and then 3 article rows. A page 2 answer
     * only appends articles, while its users go into the existing header.
     */
    @Override
    public void showArticles(SearchResult t) {
        List<ArticlesBean> listAll = new ArrayList<>();
        // The user total is taken only from the first page; it decides whether the header shows
        // "more".
        if (page == 1) {
            articleAdapter.setUserTotal(t.getUser_total());
            users.clear();
        }
        if (t.getUsers() != null) {
            users.addAll(t.getUsers());
        }

        if (page == 1) {
            if (!users.isEmpty()) {
                listAll.add(new ArticlesBean(typeUser));
            }
        }
        if (t.getArticles() != null) {
            for (int i = 0; i < t.getArticles().size(); i++) {
                ArticlesBean item = t.getArticles().get(i);
                item.setItemType(typeArticle);
                listAll.add(item);
            }
        }
        // An empty first page shows the search history grid. The layout manager check means the
        // adapter is swapped only once, even when empty results repeat.
        if (page == 1 && listAll.size() == 0) {//没有数据
            setData(null);
            if (canContentView.getLayoutManager() == linearLayoutManager) {
                canContentView.setLayoutManager(gridLayoutManager);
                startLoadMore();
                canContentView.setAdapter(noDataAdapter);
            }
            ovHintView.hide();
            showSearchHistory();
        } else {//有数据
            // Any data arriving while the grid is active restores the article list and its
            // adapter.
            if (canContentView.getLayoutManager() == gridLayoutManager) {
                canContentView.setLayoutManager(linearLayoutManager);
                stopLoadMore();
                canContentView.setAdapter(articleAdapter);
            }
            // An empty later page passes null instead of an empty list.
            setData(listAll.size() <= 0 ? null : listAll);
        }
        if (page == 1) {
            canContentView.scrollToPosition(0);
        }
        // The header row holds userAdapter, so newly appended users need their own redraw.
        userAdapter.notifyDataSetChanged();
    }

    /**
     * An empty or null keyword is ignored. complete marks a new search, which resets page to 1 and
     * shows the loading hint; otherwise the current page is requested.
     */
    public void search(String keyword, boolean complete) {
        if (com.blankj.utilcode.util.StringUtils.isEmpty(keyword)) {
            return;
        }
        if (complete) {
            page = 1;
            ovHintView.showLoading();
        }
        // The presenter is created lazily on the first search.
        if (searchPresenter == null) {
            searchPresenter = new SearchResultPresenter(this);
        }
        Util.saveSearchKeyWords(keyword);
        searchPresenter.searchArticles(page, keyword);
        // Stored after the request is sent, and later read by requestData and by row binding for
        // highlighting.
        this.keyword = keyword;
    }

    @Override
    public void showVideos(SearchResult t) {

    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void showUsers(SearchResult list) {

    }

    @Override
    public void loadDataFail(String msg) {
        showToast2(msg);
    }

    /**
     * Requests the current page again with the last keyword, without resetting page.
     */
    @Override
    public void requestData() {
        search(keyword, false);
    }

    /**
     * Multi-type adapter for the result rows, where typeUser is the header holding the horizontal
     * users list and typeArticle is one article or video.
     */
    class ResultAdapter extends BaseMultiItemQuickAdapter<ArticlesBean, BaseViewHolder> {

        /**
         * Kept as the raw string from the first page of the search result.
         */
        private String userTotal;

        public ResultAdapter(List<ArticlesBean> data) {
            super(data);
            addItemType(typeUser, R.layout.item_search_result_user);
            addItemType(typeArticle, R.layout.item_search_result_content);
        }

        /**
         * Returns 0 when no total was set, and otherwise the value from StringUtils2.parseIntSafe;
         * for example, "25" gives 25.
         */
        public int getUserTotal() {
            if (userTotal == null) {
                return 0;
            }
            return StringUtils2.parseIntSafe(userTotal);
        }

        /**
         * 转换文章数据
         */
        protected void convertArticle(BaseViewHolder baseViewHolder, ArticlesBean articlesBean) {
            switch (baseViewHolder.getItemViewType()) {
                case typeUser:
                    // "more" and its arrow appear only when the total is above 10, and the header
                    // click opens MediaUserActivity only in that case, passing keyword under
                    // "keyWords".
                    final int moreVisibility = getUserTotal() > 10 ? View.VISIBLE : View.GONE;
                    baseViewHolder.getView(R.id.tv_more).setVisibility(moreVisibility);
                    baseViewHolder.getView(R.id.iv_right).setVisibility(moreVisibility);
                    baseViewHolder.getView(R.id.rl_layout).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (moreVisibility == View.VISIBLE) {
                                SearchActivity activity = (SearchActivity) getActivity();
                                Bundle bundle = new Bundle();
                                bundle.putString("keyWords", keyword);
                                navigateWithExtras(MediaUserActivity.class, bundle);
                            }
                        }
                    });
                    // Each bind gives the nested list a fresh horizontal manager but reuses the
                    // fragment-wide userAdapter.
                    RecyclerView rvUser = baseViewHolder.getView(R.id.rv_common_user);
                    rvUser.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                    rvUser.setAdapter(userAdapter);
                    break;
                case typeArticle:
                    LogUtil.log("item", baseViewHolder.getAdapterPosition() + "---" + baseViewHolder.getLayoutPosition() + articlesBean.getTitle());
                    baseViewHolder.getView(R.id.layout_has_picture).setVisibility(View.VISIBLE);
                    baseViewHolder.getView(R.id.layout_no_picture).setVisibility(View.GONE);
                    // tv_view appears on the first article row: position 0 when there is no user
                    // header, and position 1 when there is one, since the header exists exactly
                    // when users is non-empty.
                    if (users.isEmpty()) {
                        baseViewHolder.getView(R.id.tv_view).setVisibility(baseViewHolder.getAdapterPosition() == 0 ? View.VISIBLE : View.GONE);
                    } else {
                        baseViewHolder.getView(R.id.tv_view).setVisibility(baseViewHolder.getAdapterPosition() == 1 ? View.VISIBLE : View.GONE);
                    }
                    String title = articlesBean.getTitle() == null ? "" : articlesBean.getTitle();
                    // Each space-separated word of keyword is highlighted separately. With keyword
                    // "a b", every "a" and then every "b" in the title is wrapped in the label
                    // strings, and blank words are skipped.
                    for (String s : keyword.split(" ")) {
                        if (!s.trim().equals("") && !com.blankj.utilcode.util.StringUtils.isEmpty(articlesBean.getTitle())) {
                            String red = getString(R.string.label_red_left);
                            String font = getString(R.string.label_font_right);
                            title = title.replace(s, red + s + font);
                        }
                    }
                    baseViewHolder.setText(R.id.tv_title, Html.fromHtml(title));
                    baseViewHolder.setText(R.id.tv_title2, Html.fromHtml(title));
                    if (articlesBean.getUinfo() != null) {
                        String nick = articlesBean.getUinfo().getNickname();
                        for (String s : keyword.split(" ")) {
                            if (!s.trim().equals("") && !com.blankj.utilcode.util.StringUtils.isEmpty(nick)) {
                                String red = getString(R.string.label_red_left);
                                String font = getString(R.string.label_font_right);
                                nick = nick.replace(s, red + s + font);
                            }
                        }
                        baseViewHolder.setText(R.id.tv_user, Html.fromHtml(nick));
                        baseViewHolder.setText(R.id.tv_user2, Html.fromHtml(nick));
                    } else {
                        baseViewHolder.setText(R.id.tv_user, "");
                        baseViewHolder.setText(R.id.tv_user2, "");
                    }
                    // The comment count string goes through parseLongSafe and formatWan, and "评"
                    // is appended.
                    StringBuilder sb = new StringBuilder();
                    sb.append(TextFormatUtils.formatWan(StringUtils2.parseLongSafe(articlesBean.getComment_count())));
                    sb.append("评");
                    baseViewHolder.setText(R.id.tv_common, sb.toString());
                    baseViewHolder.setText(R.id.tv_common2, sb.toString());
                    // Rows with no info_type keep the picture layout and skip sizing and images.
                    if (articlesBean.getInfo_type() == null) {
                        return;
                    }
                    final RelativeLayout layoutPic = baseViewHolder.getView(R.id.layout_has_picture);
                    int padding = ViewUtil.getImageHeight(null);
                    ViewGroup.LayoutParams lp = layoutPic.getLayoutParams();
                    if (lp != null) {
                        // The picture layout height is 36dp plus the value from
                        // ViewUtil.getImageHeight.
                        lp.height = SizeUtils.dp2px(36) + padding;
                    }
                    ViewUtil.resetView(baseViewHolder.getView(R.id.rl_image));
                    // An article row with thumbnails shows the first one's 360 URL and hides the
                    // video info. Without thumbnails it switches to the no-picture layout. A video
                    // row always shows the video info.
                    switch (articlesBean.getInfo_type()) {
                        case "article":
                            List<ThumbViewInfo> thumbViewInfos = articlesBean.getThumbnails();
                            if (thumbViewInfos != null && thumbViewInfos.size() > 0) {
                                baseViewHolder.getView(R.id.layout_has_picture).setVisibility(View.VISIBLE);
                                baseViewHolder.getView(R.id.layout_no_picture).setVisibility(View.GONE);
                                ImageView iv = baseViewHolder.getView(R.id.iv_cover);
                                new com.fentarex.library.util.ImageLoader(getActivity())
                                        .loadRoundImage(thumbViewInfos.get(0).get360Url(), iv, SizeUtils.dp2px(6), R.drawable.bg_f4f4f4_default);
                                baseViewHolder.getView(R.id.ll_video_info).setVisibility(View.GONE);
                            } else {
                                baseViewHolder.getView(R.id.layout_has_picture).setVisibility(View.GONE);
                                baseViewHolder.getView(R.id.layout_no_picture).setVisibility(View.VISIBLE);
                            }
                            break;
                        case "video":
                            List<VideoDetails> details = articlesBean.getVideos();
                            if (details != null && details.size() > 0) {
                                ImageView iv = baseViewHolder.getView(R.id.iv_cover);
                                new com.fentarex.library.util.ImageLoader(getActivity()).loadRoundImage(details.get(0).getCover(), iv, SizeUtils.dp2px(6), R.drawable.bg_f4f4f4_default);
                                int duration = 0;
                                try {
                                    // getDuration is turned into a string and parsed, so a value
                                    // that does not parse leaves the duration at 0.
                                    duration = Integer.parseInt(details.get(0).getDuration() + "");
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                baseViewHolder.setText(R.id.tv_video_long, VideoDetailHelper.Companion.formatDuration(duration));
                            }
                            baseViewHolder.getView(R.id.ll_video_info).setVisibility(View.VISIBLE);
                            break;
                    }
                    break;
            }
        }

        public void setUserTotal(String userTotal) {
            this.userTotal = userTotal;
        }


        @Override
        protected void convert(BaseViewHolder helper, ArticlesBean item) {
            convertArticle(helper, item);
        }
    }

    /**
     * Runs only on RESULT_OK, and replays the follow request that arrives under "operationContent"
     * through the follow presenter.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        RequestData requestData = (RequestData) data.getSerializableExtra("operationContent");
        if (getFocusPresenter() != null && requestData != null) {
            getFocusPresenter().request(requestData);
        }
    }

    /**
     * Registration here must be paired with the unregister in onDestroy so that onMessageEvent
     * stops receiving once the fragment is destroyed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Reacts only to "ACTION_EVENT_BUS_USER_OPERATE" intents whose "user_operate_is_receive" flag
     * is true, and updates the user whose uid equals "user_id".
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onMessageEvent(Intent event) {
        if (TextUtils.isEmpty(event.getAction())) {
            return;
        }
        switch (event.getAction()) {
            case "ACTION_EVENT_BUS_USER_OPERATE":
                if (!event.getBooleanExtra("user_operate_is_receive", false)) {
                    return;
                }
                UsersBean user = null;
                for (UsersBean userMsg : users) {
                    if (TextUtils.equals(userMsg.getUid(), event.getStringExtra("user_id"))) {
                        user = userMsg;
                        break;
                    }
                }
                // indexOf(null) gives -1 when no uid matched, so nothing is changed or redrawn.
                int index = users.indexOf(user);
                if (index >= 0 && index < users.size()) {
                    user = users.get(index);
                    // Operation 5 stores the "user_operate_follow" int as the status, so a missing
                    // extra becomes "-1". Operation 6 stores "0". Any other operation returns
                    // without a redraw.
                    switch (event.getIntExtra("user_operate", -1)) {
                        case 5://关注
                            if (user != null) {
                                user.setConcern_status(String.valueOf(event.getIntExtra("user_operate_follow", -1)));
                            }
                            break;
                        case 6://取消关注
                            if (user != null) {
                                user.setConcern_status("0");
                            }
                            break;
                        default:
                            return;
                    }
                    userAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void operateFail(int position) {
    }

    @Override
    public void operateSuccess(int content, int position) {
        // The status is set by onMessageEvent from the follow event, so this only redraws.
        userAdapter.notifyDataSetChanged();
    }

    /**
     * Starts login with request code 0 and the pending request, and the result comes back to
     * onActivityResult.
     */
    @Override
    public void showLoginActivity(RequestData data) {
        UserAuthActivity.startFromFragment(this, data, 0);
    }

    /**
     * Creates the presenter on first use, so callers should use this getter instead of the field.
     */
    public UserFollowPresenter getFocusPresenter() {
        if (focusPresenter == null) {
            focusPresenter = new UserFollowPresenter(this);
        }
        return focusPresenter;
    }
}
