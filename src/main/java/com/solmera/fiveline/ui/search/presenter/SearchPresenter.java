package com.solmera.fiveline.ui.search.presenter;

import android.support.annotation.NonNull;

import com.solmera.fiveline.base.mvp.BasePresenter;
import com.solmera.fiveline.model.BaseApiResponse;
import com.solmera.fiveline.ui.search.entity.HotKeyWord;
import com.solmera.fiveline.ui.search.view.SearchView;
import com.solmera.fiveline.znet.InterfaceConfig;
import com.solmera.fiveline.znet.request.RxRequest;

import java.util.HashMap;

/**
 * Loads hot keywords and suggestions, and passes each to the matching SearchView callback.
 */
public class SearchPresenter extends BasePresenter<SearchView> {
    public SearchPresenter(@NonNull SearchView mvpView) {
        super(mvpView);
    }

    /**
     * Replies are dropped silently if the view is detached or the data is null. No failure
     * callback is made.
     */
    @Override
    public void onLoadDataSuccess(InterfaceConfig.HttpHelperTag tag, BaseApiResponse data) {
        switch (tag) {
            case HTTPHelperTag_Search_HotKeys:
                if (isViewAttached(data)) {
                    HotKeyWord response = (HotKeyWord) data.getData();
                    if (response != null) {
                        getMvpView().getHotKeys(response);
                    }
                }
                break;
            case HTTPHelperTag_Search_Suggest:
                if (isViewAttached(data)) {
                    HotKeyWord response = (HotKeyWord) data.getData();
                    if (response != null) {
                        getMvpView().getSuggestKeyword(response);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends no parameters.
     */
    public void getHotKeys() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        RxRequest<HotKeyWord> request = new RxRequest<HotKeyWord>();
        request.doRequestData(paramsMap, InterfaceConfig.HttpHelperTag.HTTPHelperTag_Search_HotKeys,
                HotKeyWord.class, this);
    }


    public void getSuggestKey(String key) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("keyword", key);
        RxRequest<HotKeyWord> request = new RxRequest<HotKeyWord>();
        request.doRequestData(paramsMap, InterfaceConfig.HttpHelperTag.HTTPHelperTag_Search_Suggest,
                HotKeyWord.class, this);
    }


    /**
     * Uses the suggest tag and HotKeyWord, so the reply is delivered through getSuggestKeyword.
     * The page size is fixed at 10.
     */
    public void getSearchResult(int page,String key) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("page",page);
        paramsMap.put("pageSize",10);
        paramsMap.put("keyword",key);
        RxRequest<HotKeyWord> request = new RxRequest<HotKeyWord>();
        request.doRequestData(paramsMap, InterfaceConfig.HttpHelperTag.HTTPHelperTag_Search_Suggest,
                HotKeyWord.class, this);
    }
}
