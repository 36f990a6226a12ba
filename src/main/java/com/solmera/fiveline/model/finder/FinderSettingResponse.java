package com.solmera.fiveline.model.finder;

import com.solmera.fiveline.model.BaseApiResponse;

import java.util.List;

/**
 * The payload is a list of FinderSettingItem, not a single object.
 */
public class FinderSettingResponse extends BaseApiResponse<List<FinderSettingItem>> {

}
