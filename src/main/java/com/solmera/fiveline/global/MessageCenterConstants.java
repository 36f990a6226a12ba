/*
 * Holds codes for the message center: string message and item type codes, int layout and
 * message-kind codes, and the keys under which unread counts, invitation results and system
 * message details are passed.
 */
package com.solmera.fiveline.global;

public class MessageCenterConstants {
    public static final String MSG_TYPE_COMMENT = "1";//评论
    public static final String MSG_TYPE_THUMB_UP = "2";//赞
    public static final String MSG_TYPE_NOTICE = "3";//系统通知

    public static final String ITEM_TYPE_ARTICLE="1";//文章
    public static final String ITEM_TYPE_VIDEO="2";//视频
    public static final String ITEM_TYPE_NOTICE="3";//公告
    public static final String ITEM_TYPE_COMMENT="4";//评论

    public static final int LAYOUT_ONE = 1;
    public static final int LAYOUT_TWO = 2;
    public static final int LAYOUT_THREE = 3;

    public static final String UNREAD_MESSAGE_OBJECT="unread_message_object";
    /**
     * Int counterparts of the MSG_TYPE strings with the same numbers, so COMMENT 1 pairs with
     * MSG_TYPE_COMMENT "1" and NOTICE 3 with MSG_TYPE_NOTICE "3".
     */
    public static final int COMMENT=1;
    public static final int THUMB_UP=2;
    public static final int NOTICE=3;
    public static final String UNREAD_COMMENT_COUNT="unread_comment_count";
    public static final String UNREAD_THUMB_UP_COUNT="unread_thumb_up_count";
    public static final String UNREAD_NOTICE_COUNT="unread_notice_count";

    public static final String FAMILY_MEMBER_INVITATION_RESULT="family_member_invitation_result";

    public static final String SYSTEM_MESSAGE_DETAIL_TITLE="system_message_detail_title";
    public static final String SYSTEM_MESSAGE_DETAIL_ID="system_message_detail_id";
}
