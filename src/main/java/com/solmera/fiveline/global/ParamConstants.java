/*
 * Collects the key strings used to put and read request parameters and screen extras. They cover
 * paging, the ids of searched, followed, commented and consulted items, operation flags, item type
 * and id, comment data, money, title, source, type and web address.
 */
package com.solmera.fiveline.global;

public class ParamConstants {
    public static final String TOTAL="total";
    public static final String PAGE_SIZE="pageSize";
    public static final String PAGE="page";

    public static final String SEARCH_KEY="search_key";
    public static final String CONCERNED_ID="concerned_id";
    public static final String COMMENT_ID="comment_id";
    public static final String CONSULT_ID="consult_id";
    public static final String USER_ID="user_id";
    public static final String START_AD="startAd";

    public static final String CONTENT_ID="contentId";
    public static final String REQEAT_OPERATION="repeatOperation";
    public static final String OPERATION_CONTENT="operationContent";

    public static final String PAGE_INDEX="page_index";

    public static final String ITEM_TYPE="item_type";
    public static final String ITEM_ID="item_id";

    public static final String IS_FINISH="isFinish";
    public static final String IS_REFRESH_DATA="isRefreshData";
    public static final String COMMENT_OPERATE="comment_operate";
    public static final String CONSULT_OPERATE="consult_operate";
    public static final String USER_OPERATE ="user_operate";
    public static final String USER_OPERATE_FOLLOW ="user_operate_follow";
    public static final String USER_OPERATE_IS_RECEIVE ="user_operate_is_receive";

    public static final String COMMENT_BEAN="comment_bean";
    public static final String OPEN_COMMENT_LAYOUT="open_comment_layout";

    /**
     * The key text is "info_type", not the constant's name, so both sides must go through this
     * constant.
     */
    public static final String INTO_TYPE="info_type";


    public static final String MONEY="money";

    public static final String TITLE="title";


    /**
     * The key text is "form", so reading it under the literal "from" would not match.
     */
    public static final String FROM="form";
    public static final String TYPE="type";

    public static final String WEB_URL="url";

    /**
     * The square brackets belong to the key string itself.
     */
    public static final String IDS="ids[]";
}
