/*
 * Pager adapter that shows list items in a banner, optionally looping by reporting
 * Integer.MAX_VALUE pages and mapping each pager position back onto the list. Each instantiated
 * page gets a new item factory from the HolderCreator, which creates the view and binds the item
 * at the real position; the view itself is the page key, and viewCache tracks live pages by pager
 * position.
 */
package com.fentarex.library.widgets.cycleview.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.fentarex.library.R;

import java.util.List;

public class BannerPagerAdapter<T> extends PagerAdapter {

    protected List<T> items;
    protected HolderCreator holderCreator;
    private View.OnClickListener itemClickListener;
    private SparseArray<View> viewCache = new SparseArray<>();
    private boolean loopEnabled = true;

    public BannerPagerAdapter(HolderCreator holderCreator, List<T> items) {
        this.holderCreator = holderCreator;
        this.items = items;
    }

    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * 获取真实的位置
     */
    public int getRealPosition(int position) {
        // Example: with 4 items, pager position 10 maps to 2; an empty list maps every position to
        // 0.
        int itemCount = getItemCount();
        if (itemCount == 0) {
            return 0;
        }
        return position % itemCount;
    }

    public View bindItemView(int position, View convertView, ViewGroup container) {
        BannerItemFactory itemFactory;
        if (convertView == null) {
            // The creator's result is cast to BannerItemFactory and kept in the view tag, so a
            // passed-in view is rebound with the same factory.
            itemFactory = (BannerItemFactory) holderCreator.create();
            convertView = itemFactory.createView(container.getContext());
            convertView.setTag(R.id.cb_item_tag, itemFactory);
        } else {
            itemFactory = (BannerItemFactory) convertView.getTag(R.id.cb_item_tag);
        }
        // With no items the view is returned unbound; otherwise position must be a valid list
        // index.
        if (items != null && !items.isEmpty()) {
            itemFactory.bindData(container.getContext(), position, items.get(position));
        }
        return convertView;
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setLoopEnabled(boolean loopEnabled) {
        this.loopEnabled = loopEnabled;
    }

    @Override
    public int getCount() {
        // With looping on, the pager sees Integer.MAX_VALUE pages and getRealPosition wraps them
        // onto the list.
        return loopEnabled ? Integer.MAX_VALUE : getItemCount();
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A null convert view means each instantiated page builds a new view through a new
        // factory.
        View view = bindItemView(getRealPosition(position), null, container);
        if (itemClickListener != null) {
            view.setOnClickListener(itemClickListener);
        }
        container.addView(view);
        viewCache.put(position, view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Each destroyed page is detached and dropped from the cache.
        container.removeView((View) object);
        viewCache.remove(position);
    }

    public interface BannerItemFactory<T> {
        /**
         * 创建每一页显示的view
         */
        View createView(Context context);

        /**
         * 给view塞入内容
         *
         * @param data 数据源
         */
        void bindData(Context context, int position, T data);
    }
}
