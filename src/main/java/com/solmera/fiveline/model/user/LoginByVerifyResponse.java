/*
 * Holds the verification-code login result: the session token plus an invitation status and
 * message, all as raw, nullable strings.
 */
package com.solmera.fiveline.model.user;

import com.solmera.fiveline.model.BaseApiResponse;

/**
 * 验证码登录的结果：token；status 为 "1" 时有亲友邀请，message 为邀请的说明
 */
public class LoginByVerifyResponse extends BaseApiResponse<LoginByVerifyResponse> {

    private String token;
    /**
     * Only "1" means an invitation is waiting; message is meant to be shown only in that case.
     */
    private String status;
    private String message;

    public String getToken() {
        return token;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
