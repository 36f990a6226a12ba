/*
 * Holds two lookups from request tag to case number, covering the concern and unconcern replies.
 */
package com.solmera.fiveline.ui.user.presenter;

import com.solmera.fiveline.znet.InterfaceConfig;

// Maps HttpHelperTag ordinals to switch case indices.
public final class ConcernTagMap {
    /**
     * Both arrays are sized to the enum's value count, so every ordinal indexes them; unset
     * entries read 0.
     */
    public static final int[] TAG_SWITCH_MAP = new int[InterfaceConfig.HttpHelperTag.values().length];
    public static final int[] TAG_SWITCH_MAP_SECONDARY;

    static {
        // For example, HTTPHelperTag_User_UnConcern reads 2 here but 0 in the secondary map, which
        // marks only HTTPHelperTag_User_Concern.
        TAG_SWITCH_MAP[InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_Concern.ordinal()] = 1;
        TAG_SWITCH_MAP[InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_UnConcern.ordinal()] = 2;
        TAG_SWITCH_MAP_SECONDARY = new int[InterfaceConfig.HttpHelperTag.values().length];
        TAG_SWITCH_MAP_SECONDARY[InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_Concern.ordinal()] = 1;
    }
}
