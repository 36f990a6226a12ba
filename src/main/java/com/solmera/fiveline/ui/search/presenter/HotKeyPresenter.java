/*
 * Each request method builds a parameter map and passes it to a new RequestHelper, together with a
 * tag and this presenter as the callback. onDataLoaded then switches on that tag. A reply is cast
 * to HotKeyWord and reaches the view only when isSuccess holds and the data is non-null, so a
 * failed or empty reply produces no view call.
 */
package com.solmera.fiveline.ui.search.presenter;

import android.support.annotation.NonNull;

import com.solmera.fiveline.base.mvp.BasePresenter;
import com.solmera.fiveline.model.BaseApiResponse;
import com.solmera.fiveline.ui.search.entity.HotKeyWord;
import com.solmera.fiveline.ui.search.view.HotKeyView;
import com.solmera.fiveline.znet.InterfaceConfig;
import com.solmera.fiveline.znet.request.RequestHelper;

import java.util.HashMap;

/**
 * Loads hot keywords and suggestions, and passes each to the matching HotKeyView callback.
 */
public class HotKeyPresenter extends BasePresenter<HotKeyView> {
    public HotKeyPresenter(@NonNull HotKeyView mvpView) {
        super(mvpView);
    }

    @Override
    public void onDataLoaded(InterfaceConfig.HttpHelperTag tag, BaseApiResponse data) {
        // Tags other than the hot-key and suggest tags are ignored.
        switch (tag) {
            case HTTPHelperTag_Search_HotKeys:
                if (isSuccess(data)) {
                    // The cast matches the HotKeyWord class that getHotKeys passes to execute.
                    HotKeyWord response = (HotKeyWord) data.getData();
                    if (response != null) {
                        getView().showHotKeys(response);
                    }
                }
                break;
            case HTTPHelperTag_Search_Suggest:
                if (isSuccess(data)) {
                    HotKeyWord response = (HotKeyWord) data.getData();
                    if (response != null) {
                        getView().showSuggestions(response);
                    }
                }
                break;
            default:
                break;
        }
    }

    public void getHotKeys() {
        // It sends an empty parameter map, so the tag alone selects the request.
        HashMap<String, Object> paramsMap = new HashMap<>();
        new RequestHelper().execute(paramsMap, InterfaceConfig.HttpHelperTag.HTTPHelperTag_Search_HotKeys,
                HotKeyWord.class, this);
    }


    public void getSuggestKey(String key) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        // The keyword is sent under "keyword". The reply returns under the suggest tag and goes to
        // showSuggestions.
        paramsMap.put("keyword", key);
        new RequestHelper().execute(paramsMap, InterfaceConfig.HttpHelperTag.HTTPHelperTag_Search_Suggest,
                HotKeyWord.class, this);
    }


    /**
     * Uses the suggest tag and HotKeyWord, so the reply is delivered through showSuggestions.
     * The page size is fixed at 10.
     */
    public void getSearchResult(int page,String key) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("page",page);
        paramsMap.put("pageSize",10);
        paramsMap.put("keyword",key);
        new RequestHelper().execute(paramsMap, InterfaceConfig.HttpHelperTag.HTTPHelperTag_Search_Suggest,
                HotKeyWord.class, this);
    }
}
