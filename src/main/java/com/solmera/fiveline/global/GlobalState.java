/*
 * Holds process-wide flags as static fields and passes follow state through to UserAuthConstants,
 * so every caller sees the same values until the process ends.
 */
package com.solmera.fiveline.global;

/**
 * 全局状态：首页和列表的刷新标记、登录标记，以及按 uid 记录的关注状态（保存在 UserAuthConstants）
 */
public class GlobalState {
    /**
     * 首页需要刷新
     */
    public static boolean needRefresh = false;
    /**
     * 推荐列表需要整体刷新
     */
    public static boolean needRefreshList = false;
    /**
     * 本次启动后登录过
     */
    public static boolean userLoggedIn = false;
    /**
     * 首页可见时允许按 needRefresh 重新加载
     */
    public static boolean reloadEnabled = true;

    /**
     * 进入主页时重置刷新标记和关注状态
     */
    public static void init() {
        needRefresh = false;
        needRefreshList = false;
        userLoggedIn = false;
        // reloadEnabled is left as it is; only the three flags and the follow state are reset.
        clear();
    }

    /**
     * 已记录的状态优先，未记录时记下 concernStatus；只有 "1" 为已关注
     */
    public static boolean isConcerned(String uid, String concernStatus) {
        return UserAuthConstants.getConcernUid(uid, concernStatus);
    }

    public static void setConcernStatus(String uid, String concernStatus) {
        UserAuthConstants.setConcernState(uid, concernStatus);
    }

    public static void updateFollowStatus(String uid, String concernStatus) {
        // Another name for setConcernStatus; both store the status through UserAuthConstants.
        setConcernStatus(uid, concernStatus);
    }

    public static void clear() {
        UserAuthConstants.clearConcernUids();
    }
}
