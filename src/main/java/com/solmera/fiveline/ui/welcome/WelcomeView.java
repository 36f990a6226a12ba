/*
 * Callback from the welcome presenter: showAd receives the advert to display, or null when there
 * is none.
 */
package com.solmera.fiveline.ui.welcome;

import com.solmera.fiveline.base.mvp.BaseView;
import com.solmera.fiveline.model.advert.StartAdBean;

public interface WelcomeView extends BaseView {

    void showAd(StartAdBean data);

}
