/*
 * Response model with a single token string, returned as stored, null included.
 */
package com.solmera.fiveline.model.user;

import com.solmera.fiveline.model.BaseApiResponse;

public class TokenResponse extends BaseApiResponse<TokenResponse> {

    private String token;

    public String getToken() {
        return token;
    }

}
