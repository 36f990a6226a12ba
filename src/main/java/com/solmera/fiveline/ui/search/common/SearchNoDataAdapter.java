/*
 * Binds the no-result search list from NoDataEntity rows: type 1 gives the header that names the
 * keyword, and any other type gives a single term row with its marker icon. The keyword lives in
 * the adapter and is read at bind time, so a setKeyword call shows only when the header is bound
 * again.
 */
package com.solmera.fiveline.ui.search.common;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solmera.fiveline.R;
import com.solmera.fiveline.ui.search.entity.NoDataEntity;

import java.util.List;

/**
 * 搜索无结果时的列表：标题（没有找到关键词的结果）和热门搜索词
 */
public class SearchNoDataAdapter extends BaseMultiItemQuickAdapter<NoDataEntity, BaseViewHolder> {

    private String keyword;

    public SearchNoDataAdapter(Context context, String keyword, List<NoDataEntity> data) {
        super(data);
        this.keyword = keyword;
        // Each item type needs its layout registered here, and the numbers must match those that
        // NoDataEntity rows are built with.
        addItemType(1, R.layout.item_search_header);
        addItemType(2, R.layout.item_search);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected void convert(BaseViewHolder helper, NoDataEntity item) {
        if (item.getItemType() == 1) {
            // A null keyword leaves the quotes in the header empty.
            helper.setText(R.id.tv_search_title, "没有找到“" + (keyword == null ? "" : keyword) + "”的相关结果，大家都在搜");
            helper.getView(R.id.iv_icon_first).setVisibility(View.GONE);
            helper.getView(R.id.iv_icon_second).setVisibility(View.GONE);
            ((ImageView) helper.getView(R.id.iv_icon_first2)).setImageResource(R.drawable.icon_hot);
        } else {
            helper.setText(R.id.tv_search_text, item.getS());
            ((ImageView) helper.getView(R.id.iv_search_history)).setImageResource(item.isHot() ? R.drawable.icon_top3 : R.drawable.icon_hot_default);
        }
    }
}
