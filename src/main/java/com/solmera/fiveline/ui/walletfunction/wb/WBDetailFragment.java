/*
 * Shows a paged wallet detail list: a balance header, then entries grouped under date rows, with
 * the current date pinned in a sticky bar while scrolling. initData builds the views and sends the
 * first request. The presenter answers through onWBDetailLoaded or loadDataFail, and both end in
 * handleLoadState. Each response is flattened by buildItems into displayEntities, the same list
 * the adapter was built on, so every change to it is followed by a notify call. pageIndex and
 * startKey are the paging state sent with each request; onLoadMore moves pageIndex forward, and
 * handleLoadState moves it back when a page fails or ends the list.
 */
package com.solmera.fiveline.ui.walletfunction.wb;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.fentarex.library.util.TimeUtil;
import com.fentarex.library.widgets.canrefresh.CanRecyclerViewHeaderFooter;
import com.fentarex.library.widgets.canrefresh.CanRefreshLayout;
import com.fentarex.library.widgets.canrefresh.LoadDataState;
import com.fentarex.library.widgets.decoration.DividerItemDecoration;
import com.fentarex.library.widgets.emptyview.DefaultEmptyView;
import com.fentarex.library.widgets.emptyview.EmptyEnum;
import com.fentarex.library.widgets.emptyview.OtherView;
import com.fentarex.library.widgets.stickyItem.StickyHeadContainer;
import com.fentarex.library.widgets.stickyItem.StickyItemDecoration;
import com.solmera.fiveline.base.component.BaseFragment;
import com.solmera.fiveline.model.BaseMultiItemEntity;
import com.solmera.fiveline.model.wallet.HBDetailResponse;
import com.solmera.fiveline.model.wallet.ItemDetail;
import com.solmera.fiveline.model.wallet.WBDetailDay;
import com.solmera.fiveline.model.wallet.WBDetailHead;
import com.solmera.fiveline.model.wallet.WBDetailItem;
import com.solmera.fiveline.model.wallet.WBDetailResponse;
import com.solmera.fiveline.ui.walletfunction.wb.presenter.WBDetailPresenter;
import com.solmera.fiveline.ui.walletfunction.wb.view.WBDetailView;
import com.solmera.fiveline.util.LoadStateHelper;
import com.solmera.fiveline.widgets.textview.CustomStyleTextView;
import com.solmera.videoplayer.R;

import java.util.ArrayList;
import java.util.List;

public class WBDetailFragment extends BaseFragment implements CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnLoadMoreListener, WBDetailView {

    @BindView(R.id.can_content_view)
    public RecyclerView canContentView;
    @BindView(R.id.sticky_header_container)
    StickyHeadContainer stickyHeadContainer;
    private CustomStyleTextView stickyDateView;
    @BindView(R.id.refresh)
    public CanRefreshLayout refresh;
    @BindView(R.id.ov_hint_view)
    public OtherView ovHintView;
    @BindView(R.id.fl_load_more_view)
    View flLoadMoreView;
    @BindView(R.id.footer)
    CanRecyclerViewHeaderFooter footer;
    @BindView(com.fentarex.library.R.id.load_more_load_end_view)
    View flLoadMoreEndView;
    private LoadDataState loadState;


    private WBDetailAdapter detailAdapter;
    private WBDetailPresenter presenter;
    /**
     * Page number of the latest request. It starts at 1, and page 1 means the response replaces
     * the list rather than adding to it.
     */
    private int pageIndex = 1;
    private List<BaseMultiItemEntity> entityList;
    private List<ItemDetail> detailItems;
    /**
     * Balance shown in the header row. It is taken only from a first-page response, because
     * buildItems adds the header only while the list is empty.
     */
    private String balance = "0";
    private List<BaseMultiItemEntity> displayEntities;
    /**
     * Key taken from each non-empty page and sent back with the next request, alongside pageIndex.
     */
    private String startKey = "";


    private void initViews() {
        entityList = new ArrayList<>();
        stickyDateView = stickyHeadContainer.findViewById(R.id.fr_demo_text_info);
        displayEntities = new ArrayList<>();
        detailItems = new ArrayList<>();
        detailAdapter = new WBDetailAdapter(displayEntities);
        //悬浮栏数据回调
        stickyHeadContainer.setDataCallback(new StickyHeadContainer.DataCallback() {
            @Override
            public void onDataChange(int pos) {
                //设置悬浮栏数据
                updateStickyDate(pos);
            }
        });
        //设置itemdecoration
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        canContentView.setLayoutManager(manager);
        canContentView.addItemDecoration(new StickyItemDecoration(stickyHeadContainer, 2));
        DividerItemDecoration decoration = new DividerItemDecoration(mContext, 2, true, getResources().getColor(com.solmera.fiveline.R.color.color_F4F4F4));
        // An 18dp divider inset on both sides, converted to pixels for the screen's density.
        int pd = SizeUtils.dp2px(18f);
        decoration.setOffsets(pd, pd);
        canContentView.addItemDecoration(decoration);
        canContentView.setAdapter(detailAdapter);

        //设置emptyview
        DefaultEmptyView defaultEmptyView = new DefaultEmptyView(mContext);
        defaultEmptyView.setRetryListener(new DefaultEmptyView.OnRetryListener() {
            @Override
            public void onRetry() {
                // Restarting at page 1 makes the next response clear the list and reload the
                // balance.
                pageIndex = 1;
                requestData();
            }
        });
        ovHintView.setHolder(defaultEmptyView);
        ovHintView.showLoading();
        // Pull-to-refresh and the layout's own load-more stay off. Paging is driven by the footer
        // attached below, which calls onLoadMore.
        refresh.setRefreshEnabled(false);
        refresh.setLoadMoreEnabled(false);
        footer.attachTo(canContentView, false);
        footer.setLoadMoreListener(this);
    }

    private void requestData() {
        // The presenter is created on the first request and reused for later pages.
        if (presenter == null) presenter = new WBDetailPresenter(this);
        presenter.loadWbDetail(pageIndex, startKey);
    }

    private void updateStickyDate(int pos) {//更新stickyitem内容
        // Only date rows update the sticky bar. A head or entry row at pos, or a date row with a
        // blank date, leaves the previous text in place.
        BaseMultiItemEntity entity = detailAdapter.getData().get(pos);
        if (entity != null && entity instanceof WBDetailDay) {
            WBDetailDay day = (WBDetailDay) entity;
            if (!TextUtils.isEmpty(day.getDate())) {
                stickyDateView.setText(TimeUtil.formatDate(day.getDate()));
            }
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return com.solmera.fiveline.R.layout.fg_wb_detail;
    }

    @Override
    public void initData() {
        initViews();
        requestData();
    }

    @Override
    public void onHBDetailLoaded(HBDetailResponse hbDetailResponse) {

    }

    @Override
    public void onWBDetailLoaded(WBDetailResponse detailResponse) {
        ovHintView.showContent();
        int length = 0;
        // On the first page, old rows are dropped and the new balance is taken before building, so
        // buildItems adds the head again with that balance.
        if (pageIndex == 1) {
            displayEntities.clear();
            detailAdapter.notifyDataSetChanged();
            if (detailResponse != null) {
                balance = detailResponse.getBalance();
            }
        }
        // The paging key and detailItems change only on a non-empty page. A null or empty response
        // keeps the previous detailItems, and length stays 0.
        if (ObjectUtils.isNotEmpty(detailResponse) && (ObjectUtils.isNotEmpty(detailResponse.getDetails()))) {
            startKey = detailResponse.getStartKey();
            detailItems = detailResponse.getDetails();
            length = detailItems.size();
            buildItems();
            detailAdapter.notifyDataSetChanged();
        }
        loadState = LoadDataState.SUCCESS;
        handleLoadState(length);
    }

    private void handleLoadState(int length) {
        flLoadMoreView.setVisibility(View.GONE);
        // LoadStateHelper picks the final state from this page's count, the size of detailItems,
        // the constant 10 and pageIndex.
        loadState = LoadStateHelper.getLoadState(loadState, length, detailItems.size(), 10, pageIndex);
        switch (loadState) {

            case SUCCESS:
                break;
            case EMPTY:
                ovHintView.showEmpty();
                // An empty result puts paging back at the first page.
                pageIndex = 1;
                break;
            case LOAD_COMPLETE:
                // Ending the list steps pageIndex back to the last page that was loaded. The guard
                // keeps it at 1 or more.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                footer.setLoadEnable(false);
                flLoadMoreEndView.setVisibility(View.VISIBLE);
                break;
            case LOAD_MORE:
                flLoadMoreView.setVisibility(View.VISIBLE);
                footer.setLoadEnable(true);
                break;
            case LOAD_MORE_FAIL:
                // A failed page steps pageIndex back, so the next onLoadMore asks for the same
                // page again.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                break;
            case LOAD_FAIL:
                ovHintView.showEmpty(EmptyEnum.NetEmpty);
                if (pageIndex > 1) {
                    pageIndex--;
                }
                break;
        }
        // Whatever the state, the refresh layout's indicators are stopped, its load-more stays
        // off, and the footer is told that loading has finished.
        refresh.setLoadMoreEnabled(false);
        refresh.refreshComplete();
        refresh.loadMoreComplete();
        footer.loadMoreComplete();
    }

    @Override
    public void onLoadMore() {
        // The page number is raised before the request so that the next page is asked for.
        // handleLoadState undoes this on failure or at the end of the list.
        pageIndex++;
        requestData();
        flLoadMoreView.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadDataFail(String msg) {
        loadState = LoadDataState.LOAD_FAIL;
        // Reporting zero items with LOAD_FAIL makes handleLoadState show the network error view
        // and step pageIndex back.
        handleLoadState(0);
    }


    private void buildItems() {
        // The head row with the balance is added only when the list is empty, which is the first
        // page right after the clear.
        if (ObjectUtils.isEmpty(displayEntities)) {
            displayEntities.add(new WBDetailHead(balance));
        }
        for (ItemDetail detail : detailItems) {
            // Entries without a date are skipped, since grouping depends on dt.
            if (ObjectUtils.isEmpty(detail) || ObjectUtils.isEmpty(detail.getDt())) continue;
            WBDetailItem item = new WBDetailItem(detail.getDt(), detail.getItemId(), detail.getItem_type(), detail.getSumValue(), detail.getLastUpdateTime(), detail.getValues(), detail.getTitle());
            // The last row decides the grouping. A date row is added when only the head comes
            // before this entry, or when the entry's dt differs from the previous entry's. For
            // example, dt values A, A, B give Head, Day A, entry, entry, Day B, entry. Each date
            // row takes the sumValue of the first entry of its date.
            BaseMultiItemEntity entity = displayEntities.get(displayEntities.size() - 1);
            if (entity instanceof WBDetailHead) {
                displayEntities.add(new WBDetailDay(detail.getDt(), detail.getSumValue(), ""));
            } else if (entity instanceof WBDetailDay) {
                continue;
            } else {
                WBDetailItem pre = (WBDetailItem) entity;
                if (!TextUtils.equals(pre.getDt(), detail.getDt())) {
                    displayEntities.add(new WBDetailDay(detail.getDt(), detail.getSumValue(), ""));
                }
            }
            displayEntities.add(item);
        }

    }
}
