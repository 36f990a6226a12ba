/*
 * Response model whose BaseApiResponse parameter is the nested Msg type rather than the outer
 * class.
 */
package com.solmera.fiveline.model.mine;

import com.solmera.fiveline.model.BaseApiResponse;

public class MsgResponse extends BaseApiResponse<MsgResponse.Msg> {

    /**
     * Msg is an inner, non-static class, so creating one needs an enclosing MsgResponse instance.
     */
    public class Msg {

        private String msg;

        public String getMsg() {
            return msg;
        }

    }

}
