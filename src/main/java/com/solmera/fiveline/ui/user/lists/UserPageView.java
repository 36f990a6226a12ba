/*
 * Base view with calls to show and hide a loading indicator.
 */
package com.solmera.fiveline.ui.user.lists;

import com.solmera.fiveline.base.mvp.BaseView;

public interface UserPageView extends BaseView {
    void showLoading();

    void hideLoading();
}
