/*
 * Declares no members; it only binds BaseApiResponse to SearchUserList.
 */
package com.solmera.fiveline.model.search;

import com.solmera.fiveline.model.BaseApiResponse;

public class SearchUserResponse extends BaseApiResponse<SearchUserList> {

}
