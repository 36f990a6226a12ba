package com.solmera.fiveline.base.component;

import android.os.Bundle;

import com.fentarex.library.widgets.emptyview.OtherView;

/**
 * initData is left empty. Loading goes in lazyLoad, which runs after super.b on each call to b().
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
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        lazyLoad();
    }
}
