/*
 * Shows video and article search results in one list. search asks SearchResultPresenter for a page
 * of videos, and showVideos feeds it to the base class through setData, switching to the no-data
 * adapter on a two-column grid when page 1 is empty. createAdapter, called by the base class,
 * builds both layout managers and the row adapter. Its bindings highlight each space-separated
 * keyword in titles and nicknames, pick cover and duration by info_type, and open the article or
 * video detail screen on tap.
 */
package com.solmera.fiveline.ui.search;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fentarex.library.util.ClickThrottle;
import com.fentarex.library.util.ImageLoader;
import com.fentarex.library.util.TextFormatUtils;
import com.fentarex.library.util.ViewUtil;
import com.solmera.fiveline.R;
import com.solmera.fiveline.model.img.ThumbViewInfo;
import com.solmera.fiveline.model.video.VideoDetails;
import com.solmera.fiveline.ui.main.consult.ConsultDetailActivity;
import com.solmera.fiveline.ui.main.video.VideoDetailHelper;
import com.solmera.fiveline.ui.main.video.VideoDetailsActivity;
import com.solmera.fiveline.ui.search.entity.ArticlesBean;
import com.solmera.fiveline.ui.search.entity.SearchResult;
import com.solmera.fiveline.ui.search.presenter.SearchResultPresenter;
import com.solmera.fiveline.ui.search.view.SearchResultView;
import com.solmera.fiveline.utils.ListOnScrollListener;
import com.solmera.fiveline.util.StringUtils2;

import java.util.List;

public class FragmentSearchVideo extends BaseSearchFragment<ArticlesBean> implements SearchResultView {

    SearchResultPresenter searchPresenter;
    GridLayoutManager gridLayoutManager;
    LinearLayoutManager linearLayoutManager;
    /**
     * Held so showVideos can reinstall it after the no-data adapter has been shown.
     */
    BaseQuickAdapter videoAdapter;
    /**
     * Last keyword string searched; binding splits it on spaces so each word is highlighted on its
     * own.
     */
    String keyWords = "";
    /**
     * Builds the row adapter over the base class's item list, attaches the tap handler, and
     * registers a ListOnScrollListener for it on canContentView.
     */
    private BaseQuickAdapter createVideoAdapter(List<ArticlesBean> items) {
        videoAdapter = new BaseQuickAdapter<ArticlesBean, BaseViewHolder>(R.layout.item_search_result_content, items) {
            protected void bindItem(BaseViewHolder holder, final ArticlesBean item) {
                if (item == null) {
                    return;
                }
                // tv_view is hidden on every bound row.
                holder.getView(R.id.tv_view).setVisibility(View.GONE);
                String title = item.getTitle();
                // Each non-blank word is wrapped in the highlight markup in turn: "cat  tv" splits
                // into "cat", "" and "tv", and the empty middle word is skipped. A null title
                // stays null through the loop.
                for (String s : keyWords.split(" ")) {
                    if (s.trim().equals("")) {
                        continue;
                    }
                    if (!StringUtils.isEmpty(item.getTitle())) {
                        title = title.replace(s, getString(R.string.label_red_left) + s + getString(R.string.label_font_right));
                    }
                }
                // A null title is shown as empty text.
                holder.setText(R.id.tv_title, Html.fromHtml(title == null ? "" : title));
                String nickName;
                // Without uinfo, tv_user is cleared on this bind.
                if (item.getUinfo() != null) {
                    nickName = item.getUinfo().getNickname();
                    for (String s : keyWords.split(" ")) {
                        if (s.trim().equals("")) {
                            continue;
                        }
                        if (!StringUtils.isEmpty(nickName)) {
                            nickName = nickName.replace(s, getString(R.string.label_red_left) + s + getString(R.string.label_font_right));
                        }
                    }
                    holder.setText(R.id.tv_user, Html.fromHtml(nickName));

                } else {
                    holder.setText(R.id.tv_user, "");
                }
                // The comment count is parsed through parseLongSafe and shown via formatWan
                // followed by the suffix.
                final long comment_count = StringUtils2.parseLongSafe(item.getComment_count());
                holder.setText(R.id.tv_common, TextFormatUtils.formatWan(comment_count) + "评");
                // Without info_type the row sets only title, user and comment count; the picture
                // area is not configured.
                if (item.getInfo_type() == null) {
                    return;
                }
                RelativeLayout layoutHasPicture = (RelativeLayout) holder.getView(R.id.layout_has_picture);
                // The picture area height is the image height from ViewUtil plus 36dp, written
                // onto the existing params object; nothing changes when the layout has no params.
                int imageHeight = ViewUtil.getImageHeight(null);
                ViewGroup.LayoutParams params = layoutHasPicture.getLayoutParams();
                if (null != params) {
                    params.height = imageHeight + SizeUtils.dp2px(36.0f);
                }
                RelativeLayout rlImageLayout = holder.getView(R.id.rl_image);
                ViewUtil.resetView(rlImageLayout);
                switch (item.getInfo_type()) {
                    case "video":
                        List<VideoDetails> videoDetailsList = item.getVideos();
                        if (videoDetailsList != null && videoDetailsList.size() > 0) {
                            ImageView ivCover = (ImageView) holder.getView(R.id.iv_cover);
                            new ImageLoader(getActivity()).loadRoundImage(videoDetailsList.get(0).getCover(), ivCover, SizeUtils.dp2px(6), R.drawable.bg_f4f4f4_default);
                            // Duration starts at 0, so a value that does not parse is formatted as
                            // 0 instead of failing the bind; it is parsed from its string form.
                            int duration = 0;
                            try {
                                duration = Integer.parseInt(videoDetailsList.get(0).getDuration() + "");
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            holder.setText(R.id.tv_video_long, VideoDetailHelper.Companion.formatDuration(duration));

                        }
                        // The video info strip is made visible for every video row, including one
                        // whose video list was empty.
                        holder.getView(R.id.ll_video_info).setVisibility(View.VISIBLE);
                        break;
                    case "article":
                        List<ThumbViewInfo> thumbViewInfos = item.getThumbnails();
                        if (thumbViewInfos != null && thumbViewInfos.size() > 0) {
                            ImageView ivCover = (ImageView) holder.getView(R.id.iv_cover);
                            new ImageLoader(getActivity()).loadRoundImage(thumbViewInfos.get(0).get360Url(), ivCover, SizeUtils.dp2px(6), R.drawable.bg_f4f4f4_default);
                            // For articles the info strip is hidden only inside the thumbnail
                            // branch.
                            holder.getView(R.id.ll_video_info).setVisibility(View.GONE);
                        }

                        break;

                    default:
                        break;

                }
            }

            @Override
            protected void convert(BaseViewHolder holder, ArticlesBean item) {
                bindItem(holder, item);
            }
        };
        // Articles open the consult detail screen. Videos need a non-empty list and pass its first
        // element.
        videoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickThrottle.isRapidTap()) {
                    return;
                }
                ArticlesBean item = (ArticlesBean) adapter.getItem(position);
                if (item == null || item.getInfo_type() == null) {
                    return;
                }
                if (item.getInfo_type().equals("article")) {
                    ConsultDetailActivity.Companion.start(getActivity(), item.getItem_id(), false, "B");
                } else if (item.getInfo_type().equals("video") && item.getVideos() != null && !item.getVideos().isEmpty()) {
                    VideoDetailsActivity.Companion.startVideoDetail(item.getItem_id(), item.getVideos().get(0), item.getTitle(), false, "");
                }
            }
        });
        canContentView.addOnScrollListener(new ListOnScrollListener(getActivity(), videoAdapter));
        return videoAdapter;
    }

    /**
     * A new search resets page to 1 and hides the hint; a call from requestData keeps the current
     * page. The presenter is created on the first search and reused.
     */
    public void search(String keyWord, boolean isNew) {
        if (isNew) {
            page = 1;
            ovHintView.hide();
        }
        if (searchPresenter == null) {
            searchPresenter = new SearchResultPresenter(this);
        }
        searchPresenter.searchVideos(page, keyWord);
        this.keyWords = keyWord;

    }

    @Override
    public void lazyLoad() {
    }

    @Override
    public void showVideos(SearchResult searchResult) {
        // An empty or null first page still goes to setData, then the grid with the no-data
        // adapter is installed only while the linear manager is active, so repeated empty results
        // do not reinstall it; the empty hint and search history show each time.
        if (page == 1 && (searchResult.getVideos() == null || searchResult.getVideos().isEmpty())) {
            setData(searchResult.getVideos());
            if (canContentView.getLayoutManager() == linearLayoutManager) {
                canContentView.setLayoutManager(gridLayoutManager);
                startLoadMore();
                canContentView.setAdapter(noDataAdapter);
            }
            ovHintView.showEmpty();
            showSearchHistory();
        } else {
            // A non-empty page, or any later page even when empty, restores the linear manager and
            // the result adapter if the grid is active, then hands the list to setData.
            if (canContentView.getLayoutManager() == gridLayoutManager) {
                canContentView.setLayoutManager(linearLayoutManager);
                stopLoadMore();
                canContentView.setAdapter(videoAdapter);
            }
            setData(searchResult.getVideos());
        }
    }

    @Override
    public void showArticles(SearchResult searchResult) {
    }

    @Override
    public void showUsers(SearchResult searchResult) {
    }

    @Override
    public RecyclerView.Adapter createAdapter(List<ArticlesBean> items) {
        linearLayoutManager = new LinearLayoutManager(getActivity());
        canContentView.setLayoutManager(linearLayoutManager);
        videoAdapter = createVideoAdapter(items);
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        initNoDataAdapter();
        return videoAdapter;
    }

    @Override
    public void loadDataFail(String msg) {
        showToast2(msg);
    }

    @Override
    public void requestData() {
        search(keyWords, false);
    }
}
