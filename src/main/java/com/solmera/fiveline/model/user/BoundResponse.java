/*
 * Response model with a single bound string, returned as stored, null included.
 */
package com.solmera.fiveline.model.user;

import com.solmera.fiveline.model.BaseApiResponse;

public class BoundResponse extends BaseApiResponse<BoundResponse> {

    private String bound;

    public String getBound() {
        return bound;
    }

}
