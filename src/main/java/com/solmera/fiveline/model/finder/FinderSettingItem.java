/*
 * Models one selectable field for the informant settings list. Its item type is fixed at
 * construction for a multi-type adapter, and only interest can be changed later.
 */
package com.solmera.fiveline.model.finder;

import com.solmera.fiveline.model.BaseMultiItemEntity;

/**
 * 线人可选的领域：field_id、field_name，interest 为 "1" 时已选
 */
public class FinderSettingItem extends BaseMultiItemEntity {

    private String field_id;
    private String field_name;
    private String interest;

    /**
     * The item type is the only value set here; field_id and field_name have no setters, so they
     * come only from deserialization.
     */
    public FinderSettingItem(int itemType) {
        setItemType(itemType);
    }

    public String getField_id() {
        return field_id;
    }

    public String getField_name() {
        return field_name;
    }

    public String getInterest() {
        return interest;
    }

    /**
     * Lets a toggle in the UI flip the selection locally, using "1" for selected as the class
     * comment describes.
     */
    public void setInterest(String interest) {
        this.interest = interest;
    }
}
