/*
 * Carries three wallet values as strings; getters return each field exactly as stored, with no
 * null default or numeric parsing, so callers handle null and conversion themselves.
 */
package com.solmera.fiveline.model.wallet;

import com.solmera.fiveline.model.BaseApiResponse;

import java.io.Serializable;

public final class WalletAmountData extends BaseApiResponse<WalletAmountData> implements Serializable {
    private String logined_get;
    private String user_history_count;
    private String user_unreceive_count;

    /**
     * This is the only constructor, so every instance starts with all three values supplied,
     * though any may be null; the setters can replace them later.
     */
    public WalletAmountData(String logined_get, String user_history_count, String user_unreceive_count) {

        this.logined_get = logined_get;
        this.user_history_count = user_history_count;
        this.user_unreceive_count = user_unreceive_count;
    }

    public final String getLogined_get() {
        return this.logined_get;
    }

    public final String getUser_history_count() {
        return this.user_history_count;
    }

    public final String getUser_unreceive_count() {
        return this.user_unreceive_count;
    }

    public final void setLogined_get(String logined_get) {
        this.logined_get = logined_get;
    }

    public final void setUser_history_count(String user_history_count) {
        this.user_history_count = user_history_count;
    }

    public final void setUser_unreceive_count(String user_unreceive_count) {
        this.user_unreceive_count = user_unreceive_count;
    }
}
