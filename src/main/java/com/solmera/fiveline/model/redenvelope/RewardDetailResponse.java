/*
 * Response model holding two values, count and unopened, both as strings, with plain setters and
 * getters that pass null through unchanged.
 */
package com.solmera.fiveline.model.redenvelope;

import com.solmera.fiveline.model.BaseApiResponse;

public class RewardDetailResponse extends BaseApiResponse<RewardDetailResponse> {

    private String count;
    private String unopened;

    public String getCount() {
        return count;
    }

    public String getUnopened() {
        return unopened;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setUnopened(String unopened) {
        this.unopened = unopened;
    }

}
