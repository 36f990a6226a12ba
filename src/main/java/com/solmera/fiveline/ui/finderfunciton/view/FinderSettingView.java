package com.solmera.fiveline.ui.finderfunciton.view;

import com.solmera.fiveline.base.mvp.BaseView;
import com.solmera.fiveline.model.finder.FinderSettingItem;

import java.util.List;

/**
 * 类描述：寻人个性设置
 */

public interface FinderSettingView extends BaseView {

    /**
     * 展示设置选项
     *
     * @param settings 选项列表
     */
    void showSettingItems(List<? extends FinderSettingItem> settings);

    /**
     * 标签设置完毕
     *
     * @param result 结果
     */
    void onLabelSaved(int result);

}
