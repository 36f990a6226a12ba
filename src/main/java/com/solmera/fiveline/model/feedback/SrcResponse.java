/*
 * API reply carrying one src string, returned exactly as received and possibly null.
 */
package com.solmera.fiveline.model.feedback;

import com.solmera.fiveline.model.BaseApiResponse;

public class SrcResponse extends BaseApiResponse<SrcResponse> {

    private String src;

    public String getSrc() {
        return src;
    }
}
