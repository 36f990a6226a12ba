/*
 * Typed API reply whose payload is a single StartAdBean.
 */
package com.solmera.fiveline.model.advert;

import com.solmera.fiveline.model.BaseApiResponse;

public class StartAdResponse extends BaseApiResponse<StartAdBean> {
}
