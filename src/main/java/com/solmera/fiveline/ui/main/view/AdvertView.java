/*
 * View contract for showing an AdvertBean and a StartAdBean, with DEFAULT exposing the single
 * Instance that its private constructor allows.
 */
package com.solmera.fiveline.ui.main.view;

import com.solmera.fiveline.base.mvp.BaseView;
import com.solmera.fiveline.model.advert.AdvertBean;
import com.solmera.fiveline.model.advert.StartAdBean;

public interface AdvertView extends BaseView {
    void showAdvert(AdvertBean bean);

    void showStartAd(StartAdBean startAdBean);

    public static final class Instance {
        static final Instance INSTANCE = new Instance();
        private Instance() {
        }
    }

    public static final Instance DEFAULT = Instance.INSTANCE;
}
