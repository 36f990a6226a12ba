/*
 * Declares view callbacks for three kinds of search results, articles, videos and users, each
 * receiving a SearchResult.
 */
package com.solmera.fiveline.ui.search.view;

import com.solmera.fiveline.base.mvp.BaseView;
import com.solmera.fiveline.ui.search.entity.SearchResult;

public interface SearchResultView extends BaseView {

    void showArticles(SearchResult result);
    void showVideos(SearchResult result);
    void showUsers(SearchResult result);
}
