/*
 * One row of the no-result search list: the one-argument constructor builds a row with no text,
 * and the three-argument one adds the term and hot flag that SearchNoDataAdapter reads.
 */
package com.solmera.fiveline.ui.search.entity;

import com.solmera.fiveline.model.BaseMultiItemEntity;

/**
 * 无搜索结果时的列表项：类型 1 为标题，类型 2 为热门词（isHot 时带标记）
 */
public class NoDataEntity extends BaseMultiItemEntity {

    private String s;
    private boolean isHot;

    public NoDataEntity(int itemType) {
        setItemType(itemType);
    }

    public NoDataEntity(int itemType, String s, boolean isHot) {
        setItemType(itemType);
        this.s = s;
        this.isHot = isHot;
    }

    public String getS() {
        return s;
    }

    public boolean isHot() {
        return isHot;
    }
}
