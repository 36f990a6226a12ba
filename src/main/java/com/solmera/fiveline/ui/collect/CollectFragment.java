/*
 * Shows the user's server-side collection of videos and articles as a refreshable list with an
 * edit mode for multi-select deletion. When logged in, requestData asks CollectPresenter for pages
 * of 10, and showCollects passes each page to setData. For the first page it also reports the row
 * count to the host CollectHistoryActivity, which shows or hides the manage button. Edit mode and
 * the checked-item map live in CollectAdapter and are driven by CollectHistoryFragment through
 * setAllChecked, toggleEditMode and deleteSelected. A login intent posted on EventBus clears the
 * hint view and reloads the list.
 */
package com.solmera.fiveline.ui.collect;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fentarex.library.widgets.canrefresh.LoadDataState;
import com.fentarex.library.widgets.emptyview.EmptyEnum;
import com.solmera.fiveline.R;
import com.solmera.fiveline.base.component.BaseRefreshFragment;
import com.solmera.fiveline.model.collect.CollectResponse;
import com.solmera.fiveline.ui.collect.adapter.CollectAdapter;
import com.solmera.fiveline.ui.collect.presenter.CollectPresenter;
import com.solmera.fiveline.ui.collect.view.CollectListView;
import com.solmera.fiveline.ui.main.consult.ConsultDetailActivity;
import com.solmera.fiveline.ui.main.video.VideoDetailsActivity;
import com.solmera.fiveline.ui.user.auth.UserAuthActivity;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectFragment extends BaseRefreshFragment<CollectResponse.ListBean> implements CollectListView {

    @Override
    public RecyclerView.Adapter createAdapter(List<CollectResponse.ListBean> data) {
        // Also stores the adapter in collectAdapter, which the click, selection and delete methods
        // dereference without a check. They therefore assume the base class has already called
        // this. Passing this lets the adapter reach back to the fragment.
        canContentView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        collectAdapter = new CollectAdapter(R.layout.item_collect, data, this);
        return collectAdapter;
    }

    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CollectResponse.ListBean bean = (CollectResponse.ListBean) collectAdapter.getItem(position);
        // An item with no type, no id or no detail, or whose detail status is "1", only shows the
        // deleted-content toast. Such rows are never opened.
        if (bean == null || StringUtils.isEmpty(bean.getItem_type())
                || bean.getDetail() == null
                || StringUtils.isEmpty(bean.getItem_id())
                || TextUtils.equals("1",bean.getDetail().getStatus())) {
            showResToast(R.string.content_to_be_deleted);
            return;
        }

        // Only "video" and "article" open a detail screen. Any other type falls to default and the
        // click does nothing.
        switch (bean.getItem_type()) {
            case "video":
                VideoDetailsActivity.Companion.startVideoDetail(bean.getItem_id(),null, bean.getDetail() != null ? bean.getDetail().getTitle() : "", false, "");
                break;
            case "article":
                ConsultDetailActivity.Companion.start(mActivity, bean.getItem_id(), false, "E");
                break;
            default:
                break;
        }
    }

    public void setAllChecked(boolean isChecked) {
        // Selection state is kept in the adapter, so the full redraw that follows is needed for
        // every row's checkbox to show the new state.
        collectAdapter.selectAll(isChecked);
        collectAdapter.notifyDataSetChanged();
    }

    @Override
    public void lazyLoad() {
        // Logged-out users see the CollectionLoginEmpty hint instead of a request. The base lazy
        // load is skipped entirely.
        if (isLoggedIn()) {
            super.lazyLoad();
        } else {
            // 显示登录布局
            ovHintView.showEmpty(EmptyEnum.CollectionLoginEmpty);
        }
    }

    @Override
    public void showCollects(List<CollectResponse.ListBean> collects) {
        try {
            // Only page 1 updates the host's count, so loading later pages never changes the
            // manage button. A null list counts as 0, which hides it. The catch also covers a host
            // that is not a CollectHistoryActivity, so setData below still runs.
            if (page == 1) {
                if (collects == null)
                    ((CollectHistoryActivity) mActivity).updateCount(0);
                else
                    ((CollectHistoryActivity) mActivity).updateCount(collects.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setData(collects);
    }

    @Override
    public void removeCollect(int result) {
        // Handles the deletion result. The host leaves edit mode through CollectHistoryFragment,
        // which also flips this adapter's editMode and clears its checked map. Selection is then
        // reset and the list reloaded through onRefresh.
        showResToast(R.string.delete_success);
        if (getActivity() != null)
            ((CollectHistoryActivity) getActivity()).toggleEditMode();
        collectAdapter.selectAll(false);
        onRefresh();
    }

    /**
     * Created in initData and detached in onDestroyView. requestData and deleteSelected both use
     * it without a null check.
     */
    CollectPresenter presenter;

    @Override
    public void initData() {
        super.initData();
        presenter = new CollectPresenter(this);
    }

    @Override
    public void loadDataFail(String message) {
        super.loadDataFail(message);
    }

    /**
     * 空布局展示
     */
    @Override
    public EmptyEnum getEmptyType() {
        return EmptyEnum.CollectionEmpty;
    }

    /**
     * 加载数据
     */
    @Override
    public void requestData() {
        // Logged-out users are sent to the auth screen instead of loading. The page size is fixed
        // at 10, the same as the history list.
        if (isLoggedIn())
            presenter.loadCollectList(page, 10);
        else
            UserAuthActivity.start(getContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is paired with unregister in onDestroy, so the subscription spans the
        // fragment's whole lifetime and not just its view.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view destroyed before initData assigned the presenter.
        if (presenter != null)
            presenter.detach();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Intent intent) {
        // Intents without an action are ignored.
        if (intent.getAction() == null) {
            return;
        }

        if (TextUtils.equals(intent.getAction(), "ACTION_EVENT_BUS_USER_LOGIN")) {
            // Resetting the hint view removes the login placeholder that lazyLoad showed while
            // logged out, before the list is reloaded.
            ovHintView.reset();
            onRefresh();
        }
    }

    public CollectAdapter getAdapter() {
        return collectAdapter;
    }

    CollectAdapter collectAdapter;

    public int getSelectedCount() {
        // Returns 0 until createAdapter has run, so the delete button then shows the please-check
        // toast.
        if (collectAdapter != null)
            return collectAdapter.getCheckedItems().size();
        return 0;
    }

    public void toggleEditMode() {
        // Flipping the flag also clears the checked map, so no selection carries over from one
        // edit session to the next.
        collectAdapter.editMode = !collectAdapter.editMode;
        if (collectAdapter.getCheckedItems() != null)
            collectAdapter.getCheckedItems().clear();
        collectAdapter.notifyDataSetChanged();
    }

    public void deleteSelected() {
        StringBuilder stringBuilder = new StringBuilder();
        // The checked map is keyed by id, and that key set is what is sent. With an empty map
        // nothing is sent.
        HashMap<String, CollectResponse.ListBean> items = collectAdapter.getCheckedItems();

        // Keys joined with "&ids[]=": keys "a", "b" give "a&ids[]=b&ids[]=", and the trailing
        // separator is trimmed to "a&ids[]=b". HashMap order leaves the id order undefined. The
        // second argument is 1 when every item is loaded and checked.
        if (items.keySet().size() > 0) {
            for (String key : items.keySet()) {
                stringBuilder.append(key).append("&ids[]=");
            }

            presenter.cancelStar(stringBuilder.substring(0, stringBuilder.length() - "&ids[]=".length()), items.size() == collectAdapter.getData().size() && loadState == LoadDataState.LOAD_COMPLETE ? 1 : 0);
        }
    }
}
