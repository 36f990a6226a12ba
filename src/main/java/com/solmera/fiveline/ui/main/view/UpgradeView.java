/*
 * View contract that receives UpgradeData to show and is told when to dismiss its loading state.
 */
package com.solmera.fiveline.ui.main.view;

import com.solmera.fiveline.base.mvp.BaseView;
import com.solmera.fiveline.model.UpgradeData;

public interface UpgradeView extends BaseView{
        void showUpgrade(UpgradeData upgradeData);
        void dismissLoading();
}
