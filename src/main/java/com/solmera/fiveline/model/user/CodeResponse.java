/*
 * Response model with a single ret string, returned as stored, null included.
 */
package com.solmera.fiveline.model.user;

import com.solmera.fiveline.model.BaseApiResponse;

public class CodeResponse extends BaseApiResponse<CodeResponse> {

    private String ret;

    public String getRet() {
        return ret;
    }

}
