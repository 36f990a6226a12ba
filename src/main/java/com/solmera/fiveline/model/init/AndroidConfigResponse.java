/*
 * Binds BaseApiResponse to AndroidConfigData so the response payload is typed as that
 * configuration.
 */
package com.solmera.fiveline.model.init;

import com.solmera.fiveline.model.BaseApiResponse;

public class AndroidConfigResponse extends BaseApiResponse<AndroidConfigData> {
}
