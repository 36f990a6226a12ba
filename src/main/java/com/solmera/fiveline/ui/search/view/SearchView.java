package com.solmera.fiveline.ui.search.view;

import com.solmera.fiveline.base.mvp.BaseView;
import com.solmera.fiveline.ui.search.entity.HotKeyWord;
import com.solmera.fiveline.ui.search.entity.SearchResult;

public interface SearchView extends BaseView {

    void getHotKeys(HotKeyWord hotResponse);

    /**
     * Suggestions arrive as HotKeyWord, the same type used for hot keys.
     */
    void getSuggestKeyword(HotKeyWord response);

    void getResultCommon(SearchResult response);
}
