/*
 * Binds a grid of sort labels of three item types: type 1 uses item_sort_mine, 3 uses
 * item_sort_title and 2 uses item_sort_more. bindItem branches on the holder's view type and sizes
 * the text by label length. Type 1 rows also show a close icon in edit mode and report long
 * presses to an optional listener. editMode and the listener are plain fields, so a change shows
 * only on rows bound afterwards.
 */
package com.solmera.fiveline.ui.main.home;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solmera.fiveline.R;
import com.solmera.fiveline.model.sort.SortInfo;

import java.util.List;

public class SortAdapter extends BaseMultiItemQuickAdapter {


    interface ItemLongClickListener {
        void onItemLongClick(BaseViewHolder helper, SortInfo item);
    }

    boolean editMode = false;
    ItemLongClickListener longClickListener;

    public SortAdapter(List data) {
        super(data);
        addItemType(1, R.layout.item_sort_mine);
        addItemType(3, R.layout.item_sort_title);
        addItemType(2, R.layout.item_sort_more);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (SortInfo)item);
    }

    protected void bindItem(final BaseViewHolder holder, final SortInfo item) {
        switch (holder.getItemViewType()) {
            case 1: {
                TextView tvLabel = holder.getView(R.id.tv_label);
                final String str = item.getField_name();
                final TextView textView = tvLabel;
                textView.setText(str);
                // A view_type of "1" picks the first text color; any other value picks the second.
                textView.setTextColor(Color.parseColor(item.getView_type().equals("1") ? "#9c9c9c" : "#2c2c2c"));
                int textSize = 15;

                // The text size depends on name length: up to 3 characters gives 15sp, exactly 4
                // gives 14sp, and 5 or more gives 12sp, so a 6-character name gets 12sp.
                if (str.length() <= 3) textSize = 15;
                else if (str.length() == 4) textSize = 14;
                else if (str.length() < 5) textSize = 15;
                else if (str.length() >= 5) textSize = 12;
                textView.setTextSize(textSize);

                //根据是否编辑态显示频道关闭按钮
                View ivClose = holder.getView(R.id.iv_close);
                // The close icon shows only in edit mode and only from adapter position 2 on, so
                // the first two positions never show it.
                ivClose.setVisibility(editMode && holder.getAdapterPosition() > 1 ? View.VISIBLE : View.GONE);

                // Without a listener the method returns before attaching a long-press handler,
                // which ends the case just as the break would.
                if(longClickListener == null) return;
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        longClickListener.onItemLongClick(holder , item);
                        return true;
                    }
                });
                break;
            }
            case 2: {
                final TextView tvLabel = holder.getView(R.id.tv_label);
                ImageView iv =  holder.getView(R.id.iv_label_add);
                holder.setText(R.id.tv_label, item.getField_name());

                int textSize = 15;
                final ImageView imageView = iv;
                int imgSrc = R.drawable.label_add_big;

                int marsin  = 6;

                // Length sets three things together: 3 or fewer characters gives 15sp, the big add
                // icon and a 6dp left margin; exactly 4 gives 12sp, the small icon and 3dp; 5 or
                // more gives 11sp, the small icon and 3dp.
                if (item.getField_name().length() <= 3) {
                    textSize = 15;
                    imgSrc = R.drawable.label_add_big;
                    marsin  =6;
                } else if (item.getField_name().length() == 4) {
                    textSize = 12;
                    imgSrc = R.drawable.label_add_small;
                    marsin  =3;
                } else if (item.getField_name().length() < 5) {
                    textSize = 15;
                    imgSrc = R.drawable.label_add_big;
                    marsin  =6;
                } else if (item.getField_name().length() >= 5) {
                    textSize = 11;
                    imgSrc = R.drawable.label_add_small;
                    marsin  =3;
                }
                tvLabel.setTextSize(textSize);
                imageView.setImageResource(imgSrc);
                ((LinearLayout.LayoutParams) tvLabel.getLayoutParams()).leftMargin = SizeUtils.dp2px(marsin);
                break;
            }
            // Title rows of type 3 and any other type get no binding here.
            default:
                break;

        }
    }

    public void setItemLongClickListener(ItemLongClickListener listener) {
        longClickListener = listener;
    }

}
