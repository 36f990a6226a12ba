// Stand-in for VerticalBannerView's BaseBannerAdapter (com.taobao.library): the items of a vertical banner and their views.
package com.taobao.library;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBannerAdapter<T> {

    private final List<T> mDatas;

    public BaseBannerAdapter(List<T> datas) {
        mDatas = datas == null ? new ArrayList<T>() : datas;
    }

    public int getCount() {
        return mDatas.size();
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    /** A new, empty item view for the banner. */
    public abstract View getView(VerticalBannerView parent);

    /** Shows the item in a view made by getView. */
    public abstract void setItem(View view, T data);
}
