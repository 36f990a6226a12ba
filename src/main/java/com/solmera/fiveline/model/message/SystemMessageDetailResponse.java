/*
 * Wraps the system message detail, whose only field is an HTML content string that can be null.
 */
package com.solmera.fiveline.model.message;

import com.solmera.fiveline.model.BaseApiResponse;

/**
 * 系统消息详情，content 为 html
 */
public class SystemMessageDetailResponse extends BaseApiResponse<SystemMessageDetailResponse> {

    /**
     * Null when the payload has no detail object, so callers must check it before calling
     * getContent.
     */
    private DetailBean detail;

    public DetailBean getDetail() {
        return detail;
    }

    public static class DetailBean {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
