/*
 * Loads the home category list, merges the user's saved selection with the system list, and passes
 * the result to a HomeSortView. onDataLoaded parses the response on a ThreadPool task and posts
 * each view call to the main looper. The local "sort_mine" cache in AppSettings is shared between
 * onDataLoaded and handleError. On success it stands in for the user list when that is missing; on
 * error it is shown directly. A logged-in user with a cache but no server-side list has the cache
 * uploaded through CategoryUploadPresenter.
 */
package com.solmera.fiveline.ui.main.home.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.fentarex.library.thread.BackgroundTask;
import com.fentarex.library.thread.ThreadPool;
import com.solmera.fiveline.znet.rx.Convert;
import com.solmera.fiveline.base.mvp.BasePresenter;
import com.solmera.fiveline.config.AppSettings;
import com.solmera.fiveline.model.BaseApiResponse;
import com.solmera.fiveline.model.sort.HomeSortResponse;
import com.solmera.fiveline.model.sort.SortData;
import com.solmera.fiveline.model.sort.SortFilter;
import com.solmera.fiveline.model.sort.SortInfo;
import com.solmera.fiveline.ui.main.home.view.HomeSortView;
import com.solmera.fiveline.util.UserManager;
import com.solmera.fiveline.znet.InterfaceConfig;
import com.solmera.fiveline.znet.request.RequestHelper;

import java.util.List;
import java.util.Map;

public class HomeSortPresenter extends BasePresenter<HomeSortView> {

    public HomeSortPresenter(HomeSortView mView) {
        super(mView);
    }

    public void logoutAndShowOffline() {
        // Passes null parameters; the reply comes back to onDataLoaded or handleError under the
        // homepage-categories tag.
        new RequestHelper().execute(null, InterfaceConfig.HttpHelperTag.HTTPHelperTag_homepage_categorys, HomeSortResponse.class, this);
    }

    @Override
    public void onDataLoaded(final InterfaceConfig.HttpHelperTag tag, final BaseApiResponse response) {
        switch (tag){
            case HTTPHelperTag_homepage_categorys:
                // Bound to the main looper, so the background task can hand its results back to
                // the UI thread.
                final Handler mainHandler = new Handler(Looper.getMainLooper());
                ThreadPool.execute(new BackgroundTask() {
                    @Override
                    public void doInBackground() {
                        // A null payload ends the task silently: no data and no error are shown.
                        HomeSortResponse homeSortResponse = (HomeSortResponse) response.getData();
                        if (homeSortResponse== null) {
                            return;
                        }
                        //用户的数据 可以为null
                        final SortData userCategory = homeSortResponse.getUser_category();
                        //系统的数据
                        final SortData sysCategory = homeSortResponse.getSys_category();
                        //缓存
                        String cacheUserStr = AppSettings.getString("sort_mine", "");
                        // Server data is used when the user is logged in or no cache exists. Only
                        // a logged-out user with a cache falls to the cache-first branch.
                        if (UserManager.isLogin() || TextUtils.isEmpty(cacheUserStr) ){
                            // Logged in, no server-side user list, but a local cache: the server
                            // is given the cached selection and the cache is displayed.
                            if (UserManager.isLogin() && userCategory == null && !TextUtils.isEmpty(cacheUserStr)){
                                new CategoryUploadPresenter(getView()).logoutAndShowLogin(cacheUserStr);
                                // Parsing happens here on the background thread; only the merge
                                // and the view call run on the main thread.
                                final SortData cacheUserData = Convert.fromJson(cacheUserStr, SortData.class);
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        getView().showSortData(mergeSortData(cacheUserData, sysCategory));
                                    }
                                });
                                return;
                            }
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // userCategory may be null here, and mergeSortData then builds
                                    // the result from the system list alone.
                                    getView().showSortData(mergeSortData(userCategory,sysCategory));
                                }
                            });
                        }else {
                            //以缓存数据为主
                            final SortData cacheUserData = Convert.fromJson(cacheUserStr, SortData.class);
                            // The cached selection is merged with the fresh system list, so
                            // updated titles and states still reach a logged-out user.
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    getView().showSortData(mergeSortData(cacheUserData, sysCategory));
                                }
                            });
                        }

                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * sysCategory must be non-null on both paths. The user list keeps its own order, and the
     * result is always filtered to open entries, divided and tagged by markItemTypes.
     */
    private SortData mergeSortData(SortData userCategory, SortData sysCategory) {
        List<SortInfo> allShowLists;
        if (userCategory == null){
            // With no user list, the system list's open entries are divided and tagged, for
            // example entries in the fixed and user groups get type 1.
            allShowLists = SortFilter.INSTANCE.filterOpenList(sysCategory.getAllList());
            return markItemTypes(SortFilter.INSTANCE.divideList(allShowLists));
        }else {
            //取公共的数据
            SortData allSortData = new SortData();

            //先取分离用户数据
            List<SortInfo> userOldLists = userCategory.getAllList();
            List<SortInfo> userNewLists = sysCategory.getAllList();
            // retainAll compares by SortInfo.equals, leaving the system entries that match a user
            // entry, with the system's current names and states.
            userNewLists.retainAll(userOldLists);
            //处理标题名称
            for (int i = 0;i<userNewLists.size();i++){
                if (userNewLists.get(i) == null){
                    continue;
                }
                String newTitle = userNewLists.get(i).getField_name();
                String newState = userNewLists.get(i).getState();
                // indexOf uses the same equals, so the matching user entry is found and its title
                // and state are overwritten in place while its position is kept.
                int oldIndex = userOldLists.indexOf(userNewLists.get(i));
                if (oldIndex >= 0 && oldIndex < userOldLists.size()) {
                    userOldLists.get(oldIndex).setField_name(newTitle);
                    userOldLists.get(oldIndex).setState(newState);
                }
            }
            //分离频道
            SortFilter.INSTANCE.divideList(userOldLists, allSortData);

            //系统数据中的删除
            List<SortInfo> systemOldLists = userCategory.getAllList();
            List<SortInfo> systemNewLists = sysCategory.getAllList();
            // Keeps system entries that have no equal in the user list; these are divided into the
            // same allSortData after the user's entries.
            systemNewLists.removeAll(systemOldLists);
            //添加系统添加的栏目
            SortFilter.INSTANCE.divideList(systemNewLists, allSortData);

            // Filtering comes after merging, so entries the server has closed are dropped even if
            // they sit in the user's saved list.
            allShowLists = SortFilter.INSTANCE.filterOpenList(allSortData.getAllList());
            return markItemTypes(SortFilter.INSTANCE.divideList(allShowLists));
        }
    }

    /**
     * 标注item的类型
     */
    private SortData markItemTypes(SortData sortData) {
        // A null input gives null; otherwise the fixed, user and more lists must all be non-null.
        if (sortData == null){
            return null;
        }
        List<SortInfo> moreSortInfoList = sortData.getMore();
        List<SortInfo> fixedSortInfoList = sortData.getFixed();
        List<SortInfo> userSortInfoList = sortData.getUser();

        for (SortInfo sortInfo : fixedSortInfoList) {
            sortInfo.setItemType(1);
        }
        for (SortInfo sortInfo : userSortInfoList) {
            sortInfo.setItemType(1);
        }
        // Entries in the more group get type 2, which sets them apart from the type 1 entries in
        // the fixed and user groups.
        for (SortInfo sortInfo : moreSortInfoList) {
            sortInfo.setItemType(2);
        }
        return sortData;

    }


    @Override
    public void handleError(InterfaceConfig.HttpHelperTag tag, int statusCode, Map<String, Object> params, String desc) {
        switch (tag){
            case HTTPHelperTag_homepage_categorys:
                // The view may already be gone when the request fails; nothing is shown then.
                if (getView() == null){
                    return;
                }
                String cacheStrings = AppSettings.getString("sort_mine", "");
                // With no cache there is nothing to fall back on, so the server's error
                // description is shown.
                if (TextUtils.isEmpty(cacheStrings)){
                    //显示错误页面
                    getView().showError(desc);
                    return;
                }
                final SortData cacheUserData = Convert.fromJson(cacheStrings, SortData.class);
                if (cacheUserData != null){
                    // On failure the raw cached selection is shown as is, without merging,
                    // filtering or item types.
                    getView().showSortData(cacheUserData);
                    return;
                }
                getView().showError(desc);
                break;
            default:
                // Errors for every other tag go to the base presenter's handling.
                super.handleError(tag, statusCode, params, desc);
                break;
        }
    }
}
