package com.solmera.fiveline.model;

/**
 * 新人福利，只看接口是否返回成功
 */
public class NewWelfare extends BaseApiResponse<NewWelfare> {
}
