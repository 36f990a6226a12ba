/*
 * Forwards push-tag operations to JPushInterface through one shared helper. A caller fills a
 * TagAliasBean with an action and, for a set, the tags, then passes it in with a sequence number;
 * JPush reports the result later under that same sequence.
 */
package com.solmera.fiveline.servers.jpush;

import android.content.Context;

import java.util.Set;

import cn.jpush.android.api.JPushInterface;

/**
 * 推送标签的设置与清除
 */
public class TagAliasOperatorHelper {

    /**
     * 设置标签（覆盖原有标签）
     */
    public static final int ACTION_SET = 2;
    /**
     * 清除所有标签
     */
    public static final int ACTION_CLEAN = 4;

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final TagAliasOperatorHelper instance = new TagAliasOperatorHelper();

    public static TagAliasOperatorHelper getInstance() {
        return instance;
    }

    /**
     * sequence 用于区分每次请求
     */
    public void handleAction(Context context, int sequence, TagAliasBean tagAliasBean) {
        // Alias requests and null beans are dropped silently, so this helper never performs alias
        // operations.
        if (tagAliasBean == null || tagAliasBean.isAliasAction) {
            return;
        }
        switch (tagAliasBean.action) {
            case ACTION_SET:
                // This replaces the whole tag set, not adds to it; a null or empty tags value is
                // passed to JPush unchanged.
                JPushInterface.setTags(context, sequence, tagAliasBean.tags);
                break;
            case ACTION_CLEAN:
                JPushInterface.cleanTags(context, sequence);
                break;
            // Any action code other than ACTION_SET or ACTION_CLEAN does nothing.
            default:
                break;
        }
    }

    /**
     * A mutable holder with public fields; action should be one of the ACTION_ constants above.
     */
    public static class TagAliasBean {
        public int action;
        public boolean isAliasAction;
        public Set<String> tags;
    }
}
