/*
 * Response model wrapping a list of HotSelect items; getList returns the stored reference, null
 * included.
 */
package com.solmera.fiveline.model.res;

import com.solmera.fiveline.model.BaseApiResponse;

import java.util.List;

public class HotSelectList extends BaseApiResponse<HotSelectList> {

	private List<HotSelect> list;

	public List<HotSelect> getList() {
		return list;
	}

	public void setList(List<HotSelect> list) {
		this.list = list;
	}
}
