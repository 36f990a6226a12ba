package com.solmera.fiveline.base.component;

import android.os.Bundle;

import com.fentarex.library.widgets.emptyview.OtherView;

/**
 * initData is left empty. Loading goes in lazyLoad, which runs after super.onLazyInitView on each call to onLazyInitView().
 */
public abstract class BaseLazyFragment extends BaseFragment {

    @Override
    public void initData() {
    }

    public abstract void lazyLoad();

    public void resetEmptyView(OtherView otherView) {
        if (otherView != null) {
            otherView.reset();
        }
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        lazyLoad();
    }
}
