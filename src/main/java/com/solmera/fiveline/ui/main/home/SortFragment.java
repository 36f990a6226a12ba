/*
 * A full-screen dialog for managing channels. It shows one 4-column grid: "my channels" (fixed,
 * then user), a full-width title row, then "more channels". It works on its own copies of the
 * three lists taken from Builder.getSortData. Clicks either pick a channel, which closes the
 * dialog, or, in edit mode, move a channel between the user and more lists and rebuild the grid.
 * onDismiss reports whether anything changed, which position in fixed+user should be selected, and
 * the edited SortData.
 */
package com.solmera.fiveline.ui.main.home;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fentarex.library.widgets.dialog.BaseDialogFragment;
import com.solmera.fiveline.model.sort.SortData;
import com.solmera.fiveline.model.sort.SortInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道管理弹窗：点“我的频道”切换到该频道，长按进入编辑（前两个固定频道不能删除），
 * 点“更多频道”添加到我的频道。关闭时把是否改动、当前频道的位置和新的分类回调出去。
 */
@SuppressLint("ValidFragment")
public class SortFragment extends BaseDialogFragment {
    /**
     * Also used as the fragment tag when showDialog adds this dialog.
     */
    final String TAG = "SortFragment";
    private Builder mBuilder;
    /**
     * The flat adapter list, rebuilt from sortData by fillItems after every change.
     */
    private final List<SortInfo> items = new ArrayList<>();
    private SortAdapter adapter;
    private TextView tvEdit;
    /**
     * Set only when a channel actually moves between lists, so picking or toggling edit mode alone
     * leaves it false.
     */
    private boolean changed = false;
    /**
     * The picked index in fixed+user, or -1 when nothing was picked; onDismiss resolves -1 to the
     * current channel.
     */
    private int position = -1;
    /** 弹窗自己的一份分类，关闭时交回（首页用它替换自己的分类） */
    private final SortData sortData = new SortData();

    /**
     * Leaves mBuilder null; showDialog refuses to run without a builder.
     */
    public SortFragment() {
    }

    public SortFragment(Builder builder) {
        this.mBuilder = builder;
    }

    public interface OnSortListener {
        void onSortChanged(boolean isChanged, int position, SortData sortData);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int padding = SizeUtils.dp2px(15);
        root.setPadding(padding, padding, padding, padding);

        LinearLayout header = new LinearLayout(getActivity());
        TextView tvTitle = new TextView(getActivity());
        tvTitle.setText("我的频道");
        tvTitle.setTextColor(Color.parseColor("#2c2c2c"));
        header.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        tvEdit = new TextView(getActivity());
        tvEdit.setText("编辑");
        tvEdit.setTextColor(Color.parseColor("#f54343"));
        tvEdit.setPadding(padding, 0, padding, 0);
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEditMode(!adapter.editMode);
            }
        });
        header.addView(tvEdit);
        TextView tvClose = new TextView(getActivity());
        tvClose.setText("关闭");
        tvClose.setTextColor(Color.parseColor("#2c2c2c"));
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        header.addView(tvClose);
        root.addView(header);

        RecyclerView recyclerView = new RecyclerView(getActivity());
        // Four columns; the span lookup below stretches the title row over all four.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        // The lists are new, but their SortInfo elements are the same objects as the host's, so
        // setItemType and setView_type calls also show on the host's items.
        sortData.setFixed(new ArrayList<>(mBuilder.getSortData().getFixed()));
        sortData.setUser(new ArrayList<>(mBuilder.getSortData().getUser()));
        sortData.setMore(new ArrayList<>(mBuilder.getSortData().getMore()));
        fillItems();
        adapter = new SortAdapter(items);
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                // The MORE_TITLE row returns span 4 and fills a full row, which starts "more
                // channels" on a new line.
                return items.get(i).getItemType() == SortInfo.MORE_TITLE ? 4 : 1;
            }
        });
        adapter.setItemLongClickListener(new SortAdapter.ItemLongClickListener() {
            @Override
            public void onItemLongClick(BaseViewHolder helper, SortInfo item) {
                // A long press only ever turns edit mode on; leaving it goes through the edit/done
                // label.
                setEditMode(true);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                onSortItemClick(i);
            }
        });
        recyclerView.setAdapter(adapter);
        root.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.TOP);
        }
    }

    /**
     * 列表：我的频道（固定+自定义）、更多频道标题、更多频道
     */
    private void fillItems() {
        // The list is rebuilt from scratch each time: every call adds a new title item and
        // reassigns each item's type. For example, 2 fixed, 3 user and 4 more channels give 10
        // rows, with the title at index 5.
        items.clear();
        for (SortInfo info : sortData.getFixed()) {
            info.setItemType(SortInfo.MINE_SORT);
            items.add(info);
        }
        for (SortInfo info : sortData.getUser()) {
            info.setItemType(SortInfo.MINE_SORT);
            items.add(info);
        }
        SortInfo title = new SortInfo();
        title.setItemType(SortInfo.MORE_TITLE);
        items.add(title);
        for (SortInfo info : sortData.getMore()) {
            info.setItemType(SortInfo.MORE_SORT);
            items.add(info);
        }
    }

    /**
     * The label is swapped between edit and done, and the whole grid is rebound so every cell
     * reflects the new editMode.
     */
    private void setEditMode(boolean editMode) {
        adapter.editMode = editMode;
        tvEdit.setText(editMode ? "完成" : "编辑");
        adapter.notifyDataSetChanged();
    }

    /**
     * Fixed and user channels come first in items, so a MINE_SORT index i is also the channel's
     * index in fixed+user, which is the value onDismiss reports.
     */
    private void onSortItemClick(int i) {
        SortInfo item = items.get(i);
        if (item.getItemType() == SortInfo.MINE_SORT) {
            if (!adapter.editMode) {
                // In normal mode, a click picks the channel and closes the dialog; onDismiss then
                // reports this index.
                position = i;
                dismiss();
                return;
            }
            // 固定频道不能删除
            if (i <= 1 || sortData.getFixed().contains(item)) return;
            sortData.getUser().remove(item);
            item.setView_type(SortInfo.TYPE_MORE_CATEGORY);
            // A removed user channel goes to the front of "more". For example, removing user
            // channel C from [A,B | C,D] leaves user [D] and more [C, ...].
            sortData.getMore().add(0, item);
        } else if (item.getItemType() == SortInfo.MORE_SORT) {
            sortData.getMore().remove(item);
            item.setView_type(SortInfo.TYPE_USER_CATEGORY);
            // An added channel goes to the end of the user list, so it appears just before the
            // title row after the rebuild.
            sortData.getUser().add(item);
        } else {
            // A click on the title row changes nothing and does not set changed.
            return;
        }
        changed = true;
        fillItems();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDismiss(android.content.DialogInterface dialog) {
        super.onDismiss(dialog);
        // When no channel was picked, the dialog falls back to the current channel's index in the
        // edited fixed+user. indexOf gives -1 if the channel is null or was removed, and Math.max
        // turns that into 0. For example, if current channel C was moved to "more", position
        // becomes 0.
        if (position < 0) {
            List<SortInfo> mine = new ArrayList<>(sortData.getFixed());
            mine.addAll(sortData.getUser());
            position = Math.max(0, mine.indexOf(mBuilder.getCurrentSort()));
        }
        if (mBuilder.getOnSortListener() != null) {
            // Hands back this dialog's own SortData, which the host uses in place of its own when
            // changed is true.
            mBuilder.getOnSortListener().onSortChanged(changed, position, sortData);
        }
    }

    @Override
    public void showDialog() {
        if (mBuilder == null) {
            throw new NullPointerException("must set builder!");
        }
        if (mBuilder.getFragmentManager() == null) {
            throw new NullPointerException("must set dialog fragmentManager!");
        }
        // commitAllowingStateLoss avoids the exception thrown when committing after the host's
        // state is saved, at the cost of the transaction possibly being lost on restore.
        mBuilder.getFragmentManager().beginTransaction().add(this, TAG).commitAllowingStateLoss();
    }

    public static class Builder {
        private FragmentManager fragmentManager;
        private OnSortListener onSortListener;
        private SortInfo currentSort;
        private SortData sortData;

        public Builder setFragmentManager(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
            return this;
        }

        public FragmentManager getFragmentManager() {
            return fragmentManager;
        }

        /**
         * @param currentSort 当前选中的频道，可为空
         */
        public Builder setSortData(Object host, OnSortListener onSortListener, SortInfo currentSort, SortData sortData) {
            this.onSortListener = onSortListener;
            this.currentSort = currentSort;
            this.sortData = sortData;
            return this;
        }

        public OnSortListener getOnSortListener() {
            return onSortListener;
        }

        public SortInfo getCurrentSort() {
            return currentSort;
        }

        public SortData getSortData() {
            return sortData;
        }

        /**
         * Only builds the fragment; showDialog must still be called to display it.
         */
        public BaseDialogFragment create() {
            return new SortFragment(this);
        }
    }
}
