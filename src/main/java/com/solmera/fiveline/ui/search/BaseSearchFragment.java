/*
 * Provides the no-result list shared by search fragments, filled from the hot keys and current
 * keyword of the hosting SearchActivity. initNoDataAdapter must run before showSearchHistory,
 * because the latter calls methods on noDataAdapter. Both work on the same noDataEntities list,
 * which is refilled in place so the adapter keeps one list instance. Tapping a keyword writes it
 * back into the activity's search box and asks the activity to switch state.
 */
package com.solmera.fiveline.ui.search;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solmera.fiveline.base.component.BaseRefreshFragment;
import com.solmera.fiveline.ui.search.common.SearchNoDataAdapter;
import com.solmera.fiveline.ui.search.entity.NoDataEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索基础Fragment
 */
public abstract class BaseSearchFragment<T> extends BaseRefreshFragment<T> {

    SearchNoDataAdapter noDataAdapter;

    /**
     * Backs noDataAdapter, so it is cleared and refilled rather than replaced.
     */
    List<NoDataEntity> noDataEntities = new ArrayList<>();


    /**
     * 无结果时填充关键词列表：标题项和关键词项（前三项带标记）
     */
    protected void showSearchHistory() {
        // The cast assumes the host is a SearchActivity, and the method returns early when the
        // fragment is detached.
        final SearchActivity activity = (SearchActivity) getActivity();
        if (activity == null) {
            return;
        }
        List<String> list = activity.getHotKeys();
        noDataEntities.clear();
        // Type 1 is the single title row and type 2 is a keyword row; with hot keys [a, b, c, d],
        // only a, b and c get the true flag.
        noDataEntities.add(new NoDataEntity(1));
        for (int i = 0; i < list.size(); i++) {
            String s = list.get(i);
            noDataEntities.add(new NoDataEntity(2, s, i < 3));
        }
        noDataAdapter.setKeyword(activity.getKeyword());
        noDataAdapter.notifyDataSetChanged();
    }

    protected void initNoDataAdapter() {
        final SearchActivity activity = (SearchActivity) getActivity();
        if (activity == null) {
            return;
        }
        noDataAdapter = new SearchNoDataAdapter(activity, activity.getKeyword(), noDataEntities);
        noDataAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                // The title row at position 0 fills both grid columns, and each keyword takes one
                // column.
                if (i == 0) {
                    return 2;
                }
                return 1;
            }
        });

        noDataAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The title row is not a keyword.
                if (i == 0) {
                    return;
                }
                activity.keyword = ((NoDataEntity) noDataAdapter.getItem(i)).getS();
                activity.etSearch.setText(activity.keyword);
                if (activity.keyword != null) {
                    // Moves the cursor to the end of the inserted keyword.
                    activity.etSearch.setSelection(activity.keyword.length());
                }
                activity.switchState(3);
            }
        });
    }
}
