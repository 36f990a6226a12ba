/*
 * A list item whose view type is a stored int; it is 0 until setItemType is called or a subclass
 * overrides getItemType.
 */
package com.solmera.fiveline.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 多类型列表项的基类：itemType 可由列表设置，子类也可按自身数据给出类型。
 */
public class BaseMultiItemEntity implements MultiItemEntity, Serializable {

    private int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
