/*
 * Contract for a screen that shows one video's details and turns a loading indicator on and off.
 */
package com.solmera.fiveline.ui.main.video.view;

import com.solmera.fiveline.base.mvp.BaseView;
import com.solmera.fiveline.model.video.VideoInfo;

public interface VideoView extends BaseView {
    void showVideoDetail(VideoInfo videoInfo);

    void showLoading();

    void hideLoading();
}
