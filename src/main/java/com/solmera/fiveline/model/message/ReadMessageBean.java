/*
 * A LitePal row that marks one message as read for the user who read it. Pairing mid with uid
 * keeps read marks from one account from applying to another on the same device.
 */
package com.solmera.fiveline.model.message;

import com.solmera.fiveline.util.UserManager;

import org.litepal.crud.DataSupport;

/**
 * 已读的消息，按当前用户记录
 */
public class ReadMessageBean extends DataSupport {

    private String mid;
    private String uid;

    /**
     * The no-argument constructor lets LitePal build instances when it loads rows.
     */
    public ReadMessageBean() {
    }

    public ReadMessageBean(String mid) {
        this.mid = mid;
        // The uid is captured once at construction, so the row belongs to whoever was logged in at
        // that moment.
        this.uid = UserManager.getUid();
    }
}
