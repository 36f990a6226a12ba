package com.solmera.fiveline.model;

import java.util.List;

/**
 * data 为字符串列表，如不感兴趣的原因
 */
public class StringListResponse extends BaseApiResponse<List<String>> {
}
