/*
 * Holds two identical lookups from request tag to case number for the user-info reply.
 */
package com.solmera.fiveline.ui.user.presenter;

import com.solmera.fiveline.znet.InterfaceConfig;

// Maps HttpHelperTag ordinals to switch case indices.
public final class UserInfoTagMap {
    /**
     * Length equals the enum's value count, so every ordinal is a valid index;
     * HTTPHelperTag_User_Info reads 1 in both arrays, every other tag 0.
     */
    public static final int[] TAG_SWITCH_MAP = new int[InterfaceConfig.HttpHelperTag.values().length];
    public static final int[] TAG_SWITCH_MAP_SECONDARY;

    static {
        TAG_SWITCH_MAP[InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_Info.ordinal()] = 1;
        TAG_SWITCH_MAP_SECONDARY = new int[InterfaceConfig.HttpHelperTag.values().length];
        TAG_SWITCH_MAP_SECONDARY[InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_Info.ordinal()] = 1;
    }
}
