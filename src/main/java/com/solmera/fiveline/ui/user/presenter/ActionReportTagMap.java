/*
 * Holds a lookup from request tag to a small case number for the action-report reply.
 */
package com.solmera.fiveline.ui.user.presenter;

import com.solmera.fiveline.znet.InterfaceConfig;

// Maps HttpHelperTag ordinals to switch case indices.
public final class ActionReportTagMap {
    /**
     * Sized to the enum's value count, so every ordinal is a valid index; only
     * HTTPHelperTag_User_Action_Report reads 1, every other tag 0.
     */
    public static final int[] TAG_SWITCH_MAP = new int[InterfaceConfig.HttpHelperTag.values().length];

    static {
        TAG_SWITCH_MAP[InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_Action_Report.ordinal()] = 1;
    }
}
