/*
 * Sends JPush tag operations through TagAliasOperatorHelper, either setting a one-element tag set
 * or clearing all tags. Each call takes a new sequence number from a shared static counter before
 * handing its TagAliasBean to the helper.
 */
package com.solmera.fiveline.servers.jpush;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.fentarex.library.util.LogUtil;

import java.util.LinkedHashSet;
import java.util.Set;

public class JPushTagUtil {

    /**
     * Incremented before every operation so each request carries its own sequence number.
     */
    private static int tagSequence;

    /**
     * 设置标签
     *
     * @param context
     */
    public static void setTags(Context context) {
        String provinceId = "";
        // An empty province id clears all tags rather than sending an empty set.
        if (TextUtils.isEmpty(provinceId)) {
            clearTags(context);
            return;
        }

        // Capacity 1 matches the single tag this set holds.
        Set<String> tags = new LinkedHashSet<>(1);
        tags.add(provinceId);
        applyTags(context, tags);
    }

    private static void applyTags(Context context, Set<String> tags) {
        tagSequence++;
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = 2;
        tagAliasBean.isAliasAction = false;
        tagAliasBean.tags = tags;
        // The same sequence value taken at the top of this method goes with the bean.
        TagAliasOperatorHelper.getInstance().handleAction(context, tagSequence, tagAliasBean);
        LogUtil.info("JPushTagUtil", "setTag = " + tags.toString());
        // Logs the set both as passed in and as returned by JPushInterface.getStringTags.
        LogUtil.info("JPushTagUtil", "JGTags = " + JPushInterface.getStringTags(tags));
    }

    /**
     * 清除所有标签
     */
    public static void clearTags(Context context) {
        tagSequence++;
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        // A clear request carries no tags, only the action and sequence number.
        tagAliasBean.action = 4;
        tagAliasBean.isAliasAction = false;
        TagAliasOperatorHelper.getInstance().handleAction(context, tagSequence, tagAliasBean);
    }
}
