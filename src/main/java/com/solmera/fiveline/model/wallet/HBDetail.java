/*
 * Models one red-packet record. The amount and timestamp are raw strings, and resource is a
 * numeric code kept as a string.
 */
package com.solmera.fiveline.model.wallet;

import java.io.Serializable;

/**
 * 一条红包明细：resource 为来源（hb_code 数组的下标，7 为支出），reward_value 为金额，created_at 为时间
 */
public class HBDetail implements Serializable {

    private String id;
    /**
     * Must be parsed to an int before it can be used as an index into hb_code; the value 7 marks
     * spending rather than income.
     */
    private String resource;
    private String reward_value;
    private String created_at;

    public String getId() {
        return id;
    }

    public String getResource() {
        return resource;
    }

    public String getReward_value() {
        return reward_value;
    }

    public String getCreated_at() {
        return created_at;
    }
}
