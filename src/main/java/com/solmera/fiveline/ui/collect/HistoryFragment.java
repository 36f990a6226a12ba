/*
 * Shows the locally stored browsing history, kept in the database as HistoryBean rows through
 * LitePal. Pages of 10 are read newest first by time. It uses the same edit-mode protocol as
 * CollectFragment: CollectHistoryFragment drives setAllChecked, toggleEditMode and deleteSelected
 * on the adapter's checked map. Deletion happens directly in the local table, and onDeleteDone
 * then leaves edit mode through the host activity and reloads the list.
 */
package com.solmera.fiveline.ui.collect;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solmera.fiveline.R;
import com.solmera.fiveline.base.component.BaseRefreshFragment;
import com.solmera.fiveline.model.collect.HistoryBean;
import com.solmera.fiveline.ui.collect.adapter.HistoryAdapter;
import com.solmera.fiveline.ui.main.consult.ConsultDetailActivity;
import com.solmera.fiveline.ui.main.video.VideoDetailsActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.litepal.crud.DataSupport;
import org.litepal.crud.callback.FindMultiCallback;

public class HistoryFragment extends BaseRefreshFragment<HistoryBean> {

    @Override
    public RecyclerView.Adapter createAdapter(List<HistoryBean> data) {
        canContentView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The adapter is kept in historyAdapter, which the other methods use without a null check
        // except getSelectedCount.
        historyAdapter = new HistoryAdapter(R.layout.item_collect, data, this);
        return historyAdapter;
    }

    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        HistoryBean bean = (HistoryBean) historyAdapter.getItem(position);
        // A row missing its type or its id only shows the deleted-content toast. Unlike the
        // collection list, no status is checked, and a video title comes from the row itself.
        if (bean == null || StringUtils.isEmpty(bean.getItem_type())) {
            showResToast(R.string.content_to_be_deleted);
            return;
        }

        if (StringUtils.isEmpty(bean.getItem_id())) {
            showResToast(R.string.content_to_be_deleted);
            return;
        }

        switch (bean.getItem_type()) {
            case "article":
                ConsultDetailActivity.Companion.start(mActivity, bean.getItem_id(), false, "E");
                break;
            case "video":
                VideoDetailsActivity.Companion.startVideoDetail(bean.getItem_id(),null, bean.getTitle(), false, "");
                break;
            default:
                break;
        }
    }

    public void setAllChecked(boolean isChecked) {
        historyAdapter.selectAll(isChecked);
        historyAdapter.notifyDataSetChanged();
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void requestData() {
        // The async full-table load is used only to report the total row count on page 1. The page
        // itself comes from a second, synchronous query made inside the callback.
        DataSupport.findAllAsync(HistoryBean.class).listen(new FindMultiCallback() {
            @Override
            public <T> void onFinish(List<T> t) {
                try {
                    if (page == 1) {
                        if (t == null)
                            ((CollectHistoryActivity) mActivity).updateCount(0);
                        else
                            ((CollectHistoryActivity) mActivity).updateCount(t.size());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Each page is 10 rows, newest time first, with offset (page - 1) * 10. For
                // example, page 3 skips 20 rows and returns rows 21 to 30.
                setData(DataSupport.order("time DESC").limit(10).offset((page - 1) * 10).find(HistoryBean.class));
            }
        });
    }

    public HistoryAdapter getAdapter() {
        return historyAdapter;
    }

    HistoryAdapter historyAdapter;

    public int getSelectedCount() {
        // Returns 0 until createAdapter has run.
        if (historyAdapter != null)
            return historyAdapter.getCheckedItems().size();
        return 0;
    }

    public void toggleEditMode() {
        // Flipping the flag also clears the checked map, so a new edit session starts with nothing
        // checked.
        historyAdapter.editMode = !historyAdapter.editMode;
        if (historyAdapter.getCheckedItems() != null)
            historyAdapter.getCheckedItems().clear();
        historyAdapter.notifyDataSetChanged();
    }

    public void deleteSelected() {
        HashMap<String, HistoryBean> map = historyAdapter.getCheckedItems();
        // When every row in the table is checked, the whole table is cleared. Otherwise each
        // checked key is deleted by matching item_id.
        if (map.size() == DataSupport.count(HistoryBean.class)) {
            DataSupport.deleteAll(HistoryBean.class);
        } else {
            Iterator<String> iterator = map.keySet().iterator();
            while (iterator.hasNext()) {
                // The keys are item_ids, so every stored row sharing that id is removed.
                DataSupport.deleteAll(HistoryBean.class, "item_id = ?", iterator.next());
            }
        }

        // Runs right after the deletions, which are synchronous, so the refresh sees the updated
        // table.
        onDeleteDone();
    }

    public void onDeleteDone() {
        showResToast(R.string.delete_success);
        if (getActivity() != null)
            ((CollectHistoryActivity) mActivity).toggleEditMode();
        historyAdapter.selectAll(false);
        onRefresh();
    }
}
