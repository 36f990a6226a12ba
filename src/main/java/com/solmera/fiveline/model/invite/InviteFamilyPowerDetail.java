/*
 * Carries only a list item type, fixed at construction, for rows in a multi-type list that hold no
 * other data.
 */
package com.solmera.fiveline.model.invite;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class InviteFamilyPowerDetail implements MultiItemEntity {
    private int item_type;

    public InviteFamilyPowerDetail(int item_type) {
        this.item_type = item_type;
    }

    @Override
    public int getItemType() {
        return item_type;
    }
}
