/*
 * Response model with a single ret string, typed on BaseApiResponse with itself as the parameter.
 */
package com.solmera.fiveline.model.message;

import com.solmera.fiveline.model.BaseApiResponse;

public class ReadResponse extends BaseApiResponse<ReadResponse> {
    private String ret;

    public String getRet() {
        return ret;
    }
}
