/*
 * Shared base for the comment, like and notice tabs of the message center. initData creates the
 * presenter, opens a cache directory for the current user, and fills the adapter from cached JSON
 * before any network page arrives. Each subclass supplies a cache key, requests its own message
 * type and passes each result to showMessages. That method inserts a first page at the top and
 * appends later pages. A non-empty cache sets page to 1, which decides the branch showMessages
 * takes for the next result. The presenter is detached when the view is destroyed.
 */
package com.solmera.fiveline.ui.message;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.CacheUtils;
import com.fentarex.library.util.FileUtils;
import com.fentarex.library.widgets.canrefresh.LoadDataState;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solmera.fiveline.base.component.BaseRefreshFragment;
import com.solmera.fiveline.model.message.MessageCenterResponse;
import com.solmera.fiveline.ui.message.presenter.MessageCenterPresenter;
import com.solmera.fiveline.ui.message.adapter.MessageCenterAdapter;
import com.solmera.fiveline.ui.message.contract.MessageCenterView;
import com.solmera.fiveline.znet.rx.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心列表基类
 */
public abstract class BaseMessageCenterFragment extends BaseRefreshFragment<MessageCenterResponse.DataBean.ListBean> implements MessageCenterView {

    protected MessageCenterPresenter messagePresenter;
    protected LinearLayoutManager linearLayoutManager;

    protected CacheUtils cacheUtils;
    protected Gson gson;
    protected List<MessageCenterResponse.DataBean.ListBean> messageList;
    MessageCenterAdapter messageAdapter;

    /**
     * Returns the pixel top of the first visible row relative to the RecyclerView, or 0 when that
     * position has no attached view, as in an empty list; a row scrolled 40px above the top gives
     * -40. The cast requires the layout manager to be a LinearLayoutManager.
     */
    public int getFirstItemOffset(RecyclerView recyclerView) {
        int firstPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        View itemView = recyclerView.getLayoutManager().findViewByPosition(firstPosition);
        if (itemView != null) {
            return itemView.getTop();
        }
        return 0;
    }

    @Override
    public RecyclerView.Adapter createAdapter(List<MessageCenterResponse.DataBean.ListBean> data) {
        // messageAdapter and linearLayoutManager are only assigned here, and loadCachedMessages
        // and showMessages both dereference them, so this must run before either.
        canContentView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        linearLayoutManager = (LinearLayoutManager) canContentView.getLayoutManager();
        messageAdapter = new MessageCenterAdapter(data);
        return messageAdapter;
    }

    @Override
    public void showMessageError(String data) {

    }

    @Override
    public void showReadResult(String ret) {
    }

    /**
     * A null or empty result adds nothing and ends loading: EMPTY when the adapter holds no rows
     * at all, LOAD_COMPLETE when earlier rows (cached or loaded) are still shown.
     */
    protected void showMessages(String cacheKey, List<MessageCenterResponse.DataBean.ListBean> listBeans) {
        if (listBeans == null || listBeans.size() <= 0) {
            onLoadState(messageAdapter.getData().size() <= 0 ? LoadDataState.EMPTY : LoadDataState.LOAD_COMPLETE);
        } else {
            // With page 0, new items go in at position 0 and the list is scrolled to the first row
            // at its current offset, so the view does not jump. Any other page appends through
            // setData.
            if (page == 0) {
                //第一页数据插入到列表顶部
                addItems(0, listBeans);
                linearLayoutManager.scrollToPositionWithOffset(0, getFirstItemOffset(canContentView));
            } else {
                setData(listBeans);
            }

            int totalCount = listBeans.size() + messageList.size();
        }
    }

    /**
     * 获取缓存 key
     */
    public abstract String getCacheKey();

    /**
     * Parses the JSON array stored under cacheKey. A null or empty result leaves messageList as a
     * new empty list, so the size() call in showMessages never meets null. A non-empty result is
     * shown at once, and page is set to 1.
     */
    protected void loadCachedMessages(String cacheKey) {
        messageList = gson.fromJson(cacheUtils.getString(cacheKey),
                new TypeToken<List<MessageCenterResponse.DataBean.ListBean>>() {
                }.getType());
        if (messageList != null && messageList.size() > 0) {
            messageAdapter.addData(messageList);
            page = 1;
        } else {
            messageList = new ArrayList<>();
        }
    }

    @Override
    public void initData() {
        super.initData();

        messagePresenter = new MessageCenterPresenter(this);

        // The cache path is the MSG directory with the user's uid appended, so each user's cached
        // lists are kept apart.
        cacheUtils = CacheUtils.getInstance(FileUtils.getInstance().getPath(FileUtils.FilePathType.MSG) + UserSession.getInstance().getUid());
        gson = new Gson();

        //加载缓存
        loadCachedMessages(getCacheKey());
    }

    @Override
    public void loadDataFail(String data) {
        super.loadDataFail(data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The null check covers a view that is destroyed before initData has created the
        // presenter.
        if (messagePresenter != null) {
            messagePresenter.detach();
        }
    }
}
