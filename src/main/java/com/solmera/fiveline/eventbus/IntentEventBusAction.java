/*
 * Declares the action strings that screens post and match on an event bus to pass state between
 * interfaces: select-all and clear-all styles on the self-selection screen, user data refresh,
 * login and logout, sending, deleting and tagging comments, message presence, phone and password
 * changes, finder marks, and withdrawal success. Interface fields are implicitly public static
 * final, so callers read them without implementing the interface. Most values repeat the constant
 * name in upper case, but a few are lower case. Java string equality is case-sensitive, so compare
 * against the constant itself rather than a retyped name.
 */
package com.solmera.fiveline.eventbus;

/**
 * 使用说明：
 * 跨界面数据通讯，
 */
public interface IntentEventBusAction {

    /*-----------------------自选择界面--------------------------*/
    /**
     * 主界面返回到自选择界面执行所有全选样式
     */
    String ACTION_EVENT_BUS_COLLECT_HISTORY_SELECT_ALL = "ACTION_EVENT_BUS_COLLECT_HISTORY_SELECT_ALL";
    /**
     * 主界面返回到自选择界面执行所有非选样式
     */
    String ACTION_EVENT_BUS_COLLECT_HISTORY_NOT_SELECT_ALL = "ACTION_EVENT_BUS_COLLECT_HISTORY_NOT_SELECT_ALL";
    /**
     * 主界面返回到个人中心刷新用户数据
     */
    String ACTION_EVENT_BUS_USER_CHANGE_DATA = "ACTION_EVENT_BUS_USER_CHANGE_DATA";

    /**
     * 删除评论
     */
    String ACTION_EVENT_BUS_DELETE_COMMENT = "ACTION_EVENT_BUS_DELETE_COMMENT";

    /**
     * 登录成功处理
     */
    String ACTION_EVENT_BUS_USER_LOGIN = "ACTION_EVENT_BUS_USER_LOGIN";

    /**
     * 注销登录成功处理
     */
    String ACTION_EVENT_BUS_USER_LOGOUT = "ACTION_EVENT_BUS_USER_LOGOUT";

    /**
     * 视频合格阅读
     */
    String ACTION_EVENT_BUS_VIDEO_VALID_READ = "action_event_bus_video_valid_read";

    /**
     * 是否有消息
     */
    String ACTION_EVENT_BUS_HAS_MESSAGE = "ACTION_EVENT_BUS_HAS_MESSAGE";

    /**
     * 发评论
     */
    String ACTION_EVENT_BUS_SEND_COMMENT = "ACTION_EVENT_BUS_SEND_COMMENT";

    /**
     * 评论标签
     */
    String ACTION_EVENT_BUS_COMMENT_OPERATE = "ACTION_EVENT_BUS_COMMENT_OPERATE";

    /**
     * 咨询标签
     */
    String ACTION_EVENT_BUS_CONSULT_OPERATE = "ACTION_EVENT_BUS_CONSULT_OPERATE";

    /**
     * 用户标签
     */
    String ACTION_EVENT_BUS_USER_OPERATE = "ACTION_EVENT_BUS_USER_OPERATE";


    /**
     * 用户更换手机
     */
    String ACTION_EVENT_BUS_USER_CHANGE_MOBILE = "ACTION_EVENT_BUS_USER_CHANGE_MOBILE";

    /**
     * 用户更换密码
     */
    String ACTION_EVENT_BUS_USER_CHANGE_PASSWORD = "ACTION_EVENT_BUS_USER_CHANGE_PASSWORD";

    /**
     * 发现 商店操作
     */
    String ACTION_EVENT_BUS_FINDER_MARK_EMPTY = "ACTION_EVENT_BUS_FINDER_MARK_EMPTY";
    /**
     * 发现 删除商品
     */
    String ACTION_EVENT_BUS_REMOVE_FINDER_MARK = "action_event_bus_remove_finder_mark";
    /**
     * 提现成功
     */
    String ACTION_EVENT_WITHDRAW_SUCCESS = "action_event_withdraw_success";

    String USER_WALLET_GET_AMOUNT ="action_event_bus_remove_finder_mark";

}
