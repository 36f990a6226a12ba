package com.solmera.fiveline.ui.search.presenter;

import android.support.annotation.NonNull;

import com.solmera.fiveline.base.mvp.BasePresenter;
import com.solmera.fiveline.model.BaseApiResponse;
import com.solmera.fiveline.ui.search.entity.SearchResult;
import com.solmera.fiveline.ui.search.view.SearchResultView;
import com.solmera.fiveline.znet.InterfaceConfig;
import com.solmera.fiveline.znet.request.RequestHelper;

import java.util.HashMap;

/**
 * Each request tag maps to one SearchResultView callback, one per result tab.
 */
public class SearchResultPresenter extends BasePresenter<SearchResultView> {


    public SearchResultPresenter(@NonNull SearchResultView mvpView) {
        super(mvpView);
    }

    /**
     * When data is null, failWithMessage("数据异常") is reported instead of the reply being dropped. Tags
     * not listed fall through the switch and are ignored.
     */
    @Override
    public void onDataLoaded(InterfaceConfig.HttpHelperTag tag, BaseApiResponse response) {
        switch (tag) {
            case HTTPHelperTag_Search_ResultCommon:
                SearchResult hotVideo = (SearchResult) response.getData();
                if (hotVideo != null) {
                    getView().showArticles(hotVideo);
                } else {
                    failWithMessage("数据异常");
                }
                break;
            case HTTPHelperTag_Search_ResultCommon_Video:
                SearchResult result= (SearchResult) response.getData();
                if (result != null) {
                    getView().showVideos(result);
                } else {
                    failWithMessage("数据异常");
                }
                break;
            case HTTPHelperTag_Search_ResultCommon_User:
                SearchResult result2= (SearchResult) response.getData();
                if (result2 != null) {
                    getView().showUsers(result2);
                } else {
                    failWithMessage("数据异常");
                }
                break;
        }
    }

    /**
     * page and keyword vary by call. The page size is always 10. The reply goes to
     * showArticles.
     */
    public void searchArticles(int page,String key) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("page",page);
        paramsMap.put("pageSize",10);
        paramsMap.put("keyword",key);
        new RequestHelper().execute(paramsMap, InterfaceConfig.HttpHelperTag.HTTPHelperTag_Search_ResultCommon,
                SearchResult.class, this);
    }

    /**
     * These are the same parameters as searchArticles. Only the tag differs, which routes the
     * reply to showVideos.
     */
    public void searchVideos(int page,String key) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("page",page);
        paramsMap.put("pageSize",10);
        paramsMap.put("keyword",key);
        new RequestHelper().execute(paramsMap, InterfaceConfig.HttpHelperTag.HTTPHelperTag_Search_ResultCommon_Video,
                SearchResult.class, this);
    }
    /**
     * The user-tab tag routes the reply to showUsers.
     */
    public void searchUsers(int page,String key) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("page",page);
        paramsMap.put("pageSize",10);
        paramsMap.put("keyword",key);
        new RequestHelper().execute(paramsMap, InterfaceConfig.HttpHelperTag.HTTPHelperTag_Search_ResultCommon_User,
                SearchResult.class, this);
    }
}
