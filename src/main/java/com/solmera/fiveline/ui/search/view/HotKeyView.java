package com.solmera.fiveline.ui.search.view;

import com.solmera.fiveline.base.mvp.BaseView;
import com.solmera.fiveline.ui.search.entity.HotKeyWord;

public interface HotKeyView extends BaseView {

    void showHotKeys(HotKeyWord hotResponse);

    /**
     * Suggestions arrive as HotKeyWord, the same type used for hot keys.
     */
    void showSuggestions(HotKeyWord response);
}
