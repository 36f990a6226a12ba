/*
 * View callbacks for the main screen: one receives upgrade information, and the other receives new
 * welfare data to show as a dialog.
 */
package com.solmera.fiveline.ui.main.mv;

import com.solmera.fiveline.base.mvp.BaseView;
import com.solmera.fiveline.model.NewWelfare;
import com.solmera.fiveline.model.UpgradeData;

public interface MainView extends BaseView {
    /**
     * 获取到更新信息后的回调
     */
    void getUpgradeDataSuccess(UpgradeData data);

    /**
     * 获取最新福利后显示dialog
     */
    void showNewWelfareDialog(NewWelfare data);

}
