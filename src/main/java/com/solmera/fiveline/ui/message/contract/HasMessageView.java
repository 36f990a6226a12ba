/*
 * Declares the single callback through which a view receives a HasMessageResponse.
 */
package com.solmera.fiveline.ui.message.contract;

import com.solmera.fiveline.base.mvp.BaseView;
import com.solmera.fiveline.model.message.HasMessageResponse;

public interface HasMessageView extends BaseView {
    void showHasMessage(HasMessageResponse message);
}
