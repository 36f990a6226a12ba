package com.solmera.fiveline.base.mvp;

import com.fentarex.library.widgets.emptyview.EmptyEnum;

/**
 * A view that can additionally switch to an empty-state display chosen from EmptyEnum.
 */
public interface EmptyStateView extends BaseView {
    void showEmpty(EmptyEnum state);
}
