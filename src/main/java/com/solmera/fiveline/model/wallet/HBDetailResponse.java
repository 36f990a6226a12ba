/*
 * Carries a list of HBDetail entries plus a total kept as text; both getters return the stored
 * fields unchanged, so either may be null.
 */
package com.solmera.fiveline.model.wallet;

import com.solmera.fiveline.model.BaseApiResponse;

import java.util.List;

public class HBDetailResponse extends BaseApiResponse<HBDetailResponse> {

    private List<HBDetail> list;
    private String total;

    public List<HBDetail> getList() {
        return list;
    }

    public String getTotal() {
        return total;
    }

    public void setList(List<HBDetail> list) {
        this.list = list;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
