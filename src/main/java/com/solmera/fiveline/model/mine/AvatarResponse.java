/*
 * Response model whose only field, avatar, has no setter and no null default.
 */
package com.solmera.fiveline.model.mine;

import com.solmera.fiveline.model.BaseApiResponse;

public class AvatarResponse extends BaseApiResponse<AvatarResponse> {
	private String avatar;

	public String getAvatar() {
		return avatar;
	}
}
