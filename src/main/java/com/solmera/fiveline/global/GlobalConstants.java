/*
 * Names of stored preference keys.
 */
package com.solmera.fiveline.global;

/**
 * 偏好设置中的键
 */
public class GlobalConstants {
    /**
     * 已点过"邀请好友"，不再显示 new 标记
     */
    public static final String KEY_INVITE_FRIEND_CLICKED = "invite_friend_clicked";
    /**
     * 需人脸认证的原因：1 金额超限，2 累计超限，3 认证过期
     */
    public static final String FACE_AUTH_STATE_KEY = "face_auth_state";
    /**
     * The same string as FACE_AUTH_STATE_KEY, so both names read and write one entry.
     */
    public static final String faceAuthStatusKey = FACE_AUTH_STATE_KEY;
    public static final String KEY_USER_ID = "user_id";
}
