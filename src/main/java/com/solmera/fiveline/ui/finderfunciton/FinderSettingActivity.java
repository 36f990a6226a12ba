/*
 * Screen where the user picks interest topics in a four-column grid under a full-width title row.
 * initToolbar wires the buttons, creates the presenter, attaches the adapter over items, and asks
 * the presenter to load. Results come back through showSettingItems, which rebuilds items, or
 * through loadDataFail. Tapping a topic toggles its interest between "1" and "0". The sure button
 * sends the selected field ids to the presenter, and onLabelSaved shows the outcome and closes the
 * screen.
 */
package com.solmera.fiveline.ui.finderfunciton;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solmera.fiveline.R;
import com.solmera.fiveline.base.component.BaseActivity;
import com.solmera.fiveline.model.finder.FinderSettingItem;
import com.solmera.fiveline.ui.finderfunciton.presenter.FinderSettingPresenter;
import com.solmera.fiveline.ui.finderfunciton.view.FinderSettingView;

import java.util.ArrayList;
import java.util.List;

public class FinderSettingActivity extends BaseActivity implements FinderSettingView {
    @BindView(R.id.rv_setting)
    RecyclerView rvSetting;
    /**
     * Created in initToolbar; it is null before then.
     */
    FinderSettingPresenter presenter;

    FinderSettingAdapter adapter;

    /**
     * These values must match the addItemType registrations in the adapter, which maps each one to
     * its layout.
     */
    final int TYPE_TITLE = 1;//标题
    final int TYPE_ITEM = 2;//具体内容
    @BindView(R.id.tv_sure)
    TextView tvSure;

    @Override
    public void showSettingItems(List<? extends FinderSettingItem> interestedEntities) {
        // Rebuilds the list in place, with the title at index 0, matching the span lookup that
        // widens only position 0.
        items.clear();
        items.add(new FinderSettingItem(TYPE_TITLE));
        for (FinderSettingItem item : interestedEntities) {
            // Overwrites each incoming entry's type so the adapter binds it with the topic layout.
            item.setItemType(TYPE_ITEM);
            items.add(item);
        }
        adapter.notifyDataSetChanged();
    }


    //数据源
    List<FinderSettingItem> items = new ArrayList<>();

    @BindView(R.id.iv_back)
    ImageView ivBack;

    private void bindClickListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //提交
                submitInterests();
            }
        });
    }

    /**
     * 选中的主题id
     */
    private void submitInterests() {
        // Builds a comma-separated id list with a trailing comma. For example, selected field ids
        // 3 and 7 give "3,7,", and no selection gives "". Entries whose interest is null are
        // skipped.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            String interest = items.get(i).getInterest();
            if (interest == null) continue;
            if (interest.equals("1")) {
                sb.append(items.get(i).getField_id());
                sb.append(",");
            }
        }
        String ids = sb.toString();
        presenter.logoutAndShowLogin(ids);
    }


    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_finder_setting;
    }


    @Override
    public void initToolbar() {
        bindClickListeners();
        presenter = new FinderSettingPresenter(this);
        // Four cells per row. The span lookup gives position 0, the title, all four cells and
        // every topic one cell.
        rvSetting.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new FinderSettingAdapter(items);
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                if (position == 0) return 4;
                return 1;
            }
        });
        rvSetting.setAdapter(adapter);
        // Starts loading the topics, which arrive through showSettingItems or loadDataFail.
        presenter.logoutAndShowOffline();
    }

    @Override
    public void onLabelSaved(int saveResult) {
        // A result of 1 counts as success and any other value as failure. The screen closes in
        // both cases.
        showResToast(saveResult == 1 ? R.string.oprate_success : R.string.oprate_fail);
        finish();
    }

    @Override
    public void loadDataFail(String s) {
        showToast(s);
    }

    class FinderSettingAdapter extends BaseMultiItemQuickAdapter<FinderSettingItem, BaseViewHolder> {

        public FinderSettingAdapter(List<FinderSettingItem> data) {
            super(data);
            addItemType(TYPE_TITLE, R.layout.item_finder_setting_title);
            addItemType(TYPE_ITEM, R.layout.item_finder_setting);
        }


        @Override
        protected void convert(BaseViewHolder baseViewHolder, FinderSettingItem o) {
            bindItem(baseViewHolder, o);
        }

        protected void bindItem(
                BaseViewHolder holder, FinderSettingItem item) {
            // The title row has nothing to bind; only topic rows get text, colours and a click
            // handler.
            switch (holder.getItemViewType()) {
                case TYPE_TITLE:
                    break;
                case TYPE_ITEM:
                    TextView tvItem = holder.getView(R.id.tv_item);
                    tvItem.setText(item.getField_name());
                    // When interest is null, the item is shown with the unselected look.
                    if (item.getInterest() != null) {
                        // "1" shows the red shape with white text; any other value shows the grey
                        // shape with dark text.
                        int res = item.getInterest().equals("1") ? R.drawable.shape_finder_item_red : R.drawable.shape_finder_item_grey;
                        String color = item.getInterest().equals("1") ? "#ffffff" : "#2c2c2c";
                        tvItem.setBackgroundResource(res);
                        tvItem.setTextColor(Color.parseColor(color));
                    } else {
                        tvItem.setBackgroundResource(R.drawable.shape_finder_item_grey);
                        tvItem.setTextColor(Color.parseColor("#2c2c2c"));
                    }
                    tvItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The position is read at click time from the holder rather than from
                            // the item bound earlier. "1" toggles to "0", and anything else,
                            // including null, becomes "1". A full refresh then rebinds the
                            // colours.
                            String interest = items.get(holder.getAdapterPosition()).getInterest();
                            if (interest != null && interest.equals("1")) {
                                items.get(holder.getAdapterPosition()).setInterest("0");
                            } else {
                                items.get(holder.getAdapterPosition()).setInterest("1");
                            }
                            notifyDataSetChanged();
                        }
                    });
                    break;
            }
        }
    }
}
