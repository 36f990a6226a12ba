/*
 * Response model pairing two SortData groups, system and user categories, each without a setter or
 * a null default.
 */
package com.solmera.fiveline.model.sort;

import com.solmera.fiveline.model.BaseApiResponse;

public class HomeSortResponse extends BaseApiResponse<HomeSortResponse> {

    private SortData sys_category;
    private SortData user_category;

    public SortData getSys_category() {
        return sys_category;
    }

    public SortData getUser_category() {
        return user_category;
    }
}
