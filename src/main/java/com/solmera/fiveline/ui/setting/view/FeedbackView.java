/*
 * Receives the uploaded image's source and the feedback submission's result.
 */
package com.solmera.fiveline.ui.setting.view;

import com.solmera.fiveline.base.mvp.BaseView;

public interface FeedbackView extends BaseView {

    void onImageUploaded(String url);

    void onFeedbackSubmitted(String toast);
}
