/*
 * View contract adding one reload callback to the base view methods.
 */
package com.solmera.fiveline.ui.main.view;

import com.solmera.fiveline.base.mvp.BaseView;

public interface RetryView extends BaseView {
    void reload();
}
