/*
 * Holds the single int ret that an operate-style endpoint returns, with the class passing itself
 * as its BaseApiResponse type argument.
 */
package com.solmera.fiveline.model.consult;

import com.solmera.fiveline.model.BaseApiResponse;

/**
 * 操作类接口（关注、点赞、收藏、举报等）的结果，ret 为 1 时成功
 */
public class CompatOperate extends BaseApiResponse<CompatOperate> {

    /**
     * An int, so ret is 0 when the field is absent from the payload, which does not count as
     * success.
     */
    private int ret;

    public int getRet() {
        return ret;
    }
}
