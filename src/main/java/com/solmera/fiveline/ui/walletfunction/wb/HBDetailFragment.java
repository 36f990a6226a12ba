/*
 * Shows the paged HB detail list under a floating date header. initData builds the views and asks
 * WBDetailPresenter for page 1; onHBDetailLoaded or loadDataFail then ends in updateLoadState,
 * which settles the footer, the empty or error view and the page counter. buildItems turns each
 * loaded batch into rows appended to dataItems: one head row carrying the total, day rows where
 * the date changes, and an item row per entry. The footer's onLoadMore raises page and requests
 * again, while the retry view starts over from page 1.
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
import com.solmera.fiveline.util.LoadStateHelper;
import com.solmera.fiveline.model.BaseMultiItemEntity;
import com.solmera.fiveline.model.wallet.HBDetail;
import com.solmera.fiveline.model.wallet.HBDetailResponse;
import com.solmera.fiveline.model.wallet.WBDetailDay;
import com.solmera.fiveline.model.wallet.WBDetailHead;
import com.solmera.fiveline.model.wallet.WBDetailItem;
import com.solmera.fiveline.model.wallet.WBDetailResponse;
import com.solmera.fiveline.ui.walletfunction.wb.presenter.WBDetailPresenter;
import com.solmera.fiveline.ui.walletfunction.wb.view.WBDetailView;
import com.solmera.fiveline.widgets.textview.CustomStyleTextView;
import com.solmera.videoplayer.R;

import java.util.ArrayList;
import java.util.List;

public class HBDetailFragment extends BaseFragment implements CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnLoadMoreListener, WBDetailView {
    /**
     * Page to request next; starts at 1, is raised by onLoadMore, and is reset or stepped back by
     * updateLoadState after empty or failed results.
     */
    private int page = 1;
    /**
     * Total taken from a page-1 response and shown in the head row that buildItems adds.
     */
    private String total = "0";
    @BindView(R.id.stickyHeadContainer)
    StickyHeadContainer stickyHeadContainer;
    private CustomStyleTextView stickyDateView;
    @BindView(R.id.can_content_view)
    public RecyclerView canContentView;
    @BindView(R.id.refresh)
    public CanRefreshLayout refresh;
    @BindView(R.id.ovHintView)
    public OtherView ovHintView;
    @BindView(R.id.flLoadMoreView)
    View flLoadMoreView;
    @BindView(com.fentarex.library.R.id.load_more_load_end_view)
    View flLoadMoreEndView;
    @BindView(R.id.footer)
    CanRecyclerViewHeaderFooter footer;

    private List<BaseMultiItemEntity> headerItems;
    /**
     * Rows handed to HBDetailAdapter at construction; page 1 clears it and buildItems appends to
     * it across later pages.
     */
    private List<BaseMultiItemEntity> dataItems;
    /**
     * Holds the entries of the most recent non-empty response only, not of all pages; buildItems
     * reads it and updateLoadState uses its size.
     */
    private List<HBDetail> hbDetails;

    private HBDetailAdapter adapter;
    private LoadDataState loadState;
    private WBDetailPresenter presenter;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return com.solmera.fiveline.R.layout.fg_hb_detail;
    }

    @Override
    public void initData() {
        initViews();
        loadData();
    }

    /**
     * Marks LOAD_FAIL and lets updateLoadState settle the views with a batch size of 0; msg is not
     * shown.
     */
    @Override
    public void loadDataFail(String msg) {
        loadState = LoadDataState.LOAD_FAIL;
        updateLoadState(0);
    }

    /**
     * Must run before loadData, because onHBDetailLoaded relies on the lists and the adapter
     * created here.
     */
    private void initViews() {
        headerItems = new ArrayList<>();
        stickyDateView = (CustomStyleTextView) stickyHeadContainer.findViewById(R.id.stickyDateView);
        dataItems = new ArrayList<>();
        hbDetails = new ArrayList<>();
        adapter = new HBDetailAdapter(dataItems);

        // The sticky container reports which adapter position now heads the list, and the floating
        // date is taken from that row.
        stickyHeadContainer.setDataCallback(new StickyHeadContainer.DataCallback() {
            @Override
            public void onDataChange(int pos) {
                updateStickyDate(pos);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        canContentView.setLayoutManager(layoutManager);
        canContentView.addItemDecoration(new StickyItemDecoration(stickyHeadContainer,2));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, 2, true, getResources().getColor(com.solmera.fiveline.R.color.color_F4F4F4));
        // The same 18dp, converted to pixels, is given as both divider offsets.
        int left = SizeUtils.dp2px(18);
        itemDecoration.setOffsets(left,left);
        canContentView.addItemDecoration(itemDecoration);
        canContentView.setAdapter(adapter);
        //配置空页面，点击重试
        DefaultEmptyView defaultEmptyView = new DefaultEmptyView(mContext);
        defaultEmptyView.setRetryListener(new DefaultEmptyView.OnRetryListener() {
            @Override
            public void onRetry() {
                // Retry starts again from page 1, so the next response clears the old rows first.
                page = 1;
                loadData();
            }
        });
        ovHintView.setHolder(defaultEmptyView);

        // Loading stays shown until onHBDetailLoaded calls showContent or updateLoadState shows an
        // empty view.
        ovHintView.showLoading();

        // Pull-to-refresh and the layout's own load-more stay off; paging comes from the footer,
        // which calls onLoadMore on this fragment.
        refresh.setRefreshEnabled(false);
        refresh.setLoadMoreEnabled(false);
        footer.attachTo(canContentView, false);
        footer.setLoadMoreListener(this);
    }

    private void loadData() {
        // The presenter is created on the first request and reused for every later page.
        if (presenter == null) {
            presenter = new WBDetailPresenter(this);
        }
        presenter.loadHbDetail(page);
    }

    @Override
    public void onWBDetailLoaded(WBDetailResponse result) {

    }

    @Override
    public void onHBDetailLoaded(HBDetailResponse result) {
        ovHintView.showContent();
        // A page-1 response replaces the rows and takes the total, while later pages append. A
        // null result keeps the previous total.
        if (page == 1) {
            dataItems.clear();
            adapter.notifyDataSetChanged();
            if (result != null)
                total = result.getTotal();
        }
        int size = 0;
        // A missing or empty list leaves the rows and hbDetails unchanged, and size 0 goes to
        // updateLoadState.
        if (ObjectUtils.isNotEmpty(result) && ObjectUtils.isNotEmpty(result.getList())) {
            hbDetails = result.getList();
            size = hbDetails.size();
            buildItems();
            adapter.notifyDataSetChanged();
        }
        loadState = LoadDataState.SUCCESS;
        updateLoadState(size);
    }

    private void updateStickyDate(int pos) {
        // Only a day row with a non-empty date changes the floating header; any other row leaves
        // its text as it was.
        BaseMultiItemEntity item = (BaseMultiItemEntity) adapter.getData().get(pos);
        if (item != null && item instanceof WBDetailDay) {
            WBDetailDay wbDay = (WBDetailDay) item;
            if (!TextUtils.isEmpty(wbDay.getDate())) {
                stickyDateView.setText(TimeUtil.formatDate(wbDay.getDate()));
            }
        }
    }

    private void updateLoadState(int listSize) {
        // Hidden first so that only the LOAD_MORE branch shows it again.
        flLoadMoreView.setVisibility(View.GONE);
        // LoadStateHelper picks the state from the current state, this batch's size, hbDetails'
        // size, the number 10 and the page; the branches below then adjust the views and the page.
        loadState = LoadStateHelper.getLoadState(loadState, listSize, hbDetails.size(),
                10, page);
        switch (loadState) {
            case LOAD_MORE:
                flLoadMoreView.setVisibility(View.VISIBLE);
                footer.setLoadEnable(true);
                break;
            case LOAD_COMPLETE:
                if (page > 1) {
                    //回退上一页
                    page--;
                }
                footer.setLoadEnable(false);
                flLoadMoreEndView.setVisibility(View.VISIBLE);
                break;
            case EMPTY:
                //显示空布局
                ovHintView.showEmpty();
                // After an empty result, the next request starts from page 1.
                page = 1;
                break;
            // Stepping page back makes the next onLoadMore request the same page again. For
            // example, a failed page 3 sets page to 2, and onLoadMore raises it back to 3.
            case LOAD_MORE_FAIL:
                if (page > 1) {
                    //回退上一页
                    page--;
                }
                break;
            case LOAD_FAIL:
                //显示空布局
                ovHintView.showEmpty(EmptyEnum.NetEmpty);
                if (page > 1) {
                    //回退上一页
                    page--;
                }
                break;
            default:
                break;
        }
        // Whatever the state, the refresh layout and the footer are told the load has finished.
        refresh.setLoadMoreEnabled(false);
        refresh.loadMoreComplete();
        refresh.refreshComplete();
        footer.loadMoreComplete();
    }

    /**
     * Adds the head row only when dataItems is empty, which is once per page-1 load, then appends
     * rows for hbDetails and skips entries that are empty or lack created_at.
     */
    private void buildItems() {
        if (ObjectUtils.isEmpty(dataItems))
            dataItems.add(new WBDetailHead(total));
        String source = "";
        for (HBDetail hb : hbDetails) {
            if (ObjectUtils.isEmpty(hb) || ObjectUtils.isEmpty(hb.getCreated_at()))
                continue;
            String title = "";
            String coinNum = "";
            try {
                // The resource code, parsed as an int, indexes the hb_code string array to get the
                // title. Code "7" gets a grey amount and any other code a red one, both as HTML
                // font markup. A null, non-numeric or out-of-range code throws into the catch
                // before either is set, so title and coinNum stay empty.
                title = getResources().getStringArray(com.solmera.fiveline.R.array.hb_code)[Integer.parseInt(hb.getResource())];
                if (!hb.getResource().equals("7"))
                    coinNum = "<font color=" + "\"#FF023B\"" + ">" + hb.getReward_value() + "</font>";
                else
                    coinNum = "<font color=" + "\"#5E5E5E\"" + ">" + hb.getReward_value() + "</font>";
            } catch (Exception e) {
                e.printStackTrace();
            }
            WBDetailItem wbDetail = new WBDetailItem(hb.getCreated_at(), hb.getId(), source, coinNum, hb.getCreated_at(), null, title);
            // The entry is grouped by the last row: right after the head row a day row is
            // inserted, and after an item row a day row is inserted only when the formatted getDt
            // date differs from the entry's formatted created_at. If the second entry matches the
            // first and the third does not, the rows read head, day, item, item, day, item.
            BaseMultiItemEntity item = dataItems.get(dataItems.size() - 1);
            if (item instanceof WBDetailHead)
                dataItems.add(new WBDetailDay(hb.getCreated_at(), hb.getReward_value(), ""));
            else if (item instanceof WBDetailDay)
                continue;
            else if (!TextUtils.equals(TimeUtil.formatDate(((WBDetailItem) item).getDt()), TimeUtil.formatDate(hb.getCreated_at())))
                dataItems.add(new WBDetailDay(hb.getCreated_at(), hb.getReward_value(), ""));
            dataItems.add(wbDetail);
        }
    }

    @Override
    public void onLoadMore() {
        // Raises page before requesting and shows the load-more view, which updateLoadState hides
        // again once the response arrives.
        page++;
        loadData();
        flLoadMoreView.setVisibility(View.VISIBLE);
    }
}
