/*
 * Lists preset placeholder states, each pairing a drawable with a message string and, for some, a
 * button label and a larger title string. Constants pick one of three constructors by how many
 * resource IDs they pass. Fields that a constructor does not set stay 0. Getters read these IDs,
 * and setters overwrite them in place.
 */
package com.fentarex.library.widgets.emptyview;

import com.fentarex.library.R;

public enum EmptyEnum {
    //无网络
    NetEmpty(R.drawable.other_network_error, R.string.other_network_error, R.string.other_reload),
    //-----关注＋收藏页 未登录显示-----
    FollowLoginEmpty(R.drawable.other_not_login, R.string.other_follow_not_login, R.string.other_login, R.string.other_not_login),
    //-----消息页面-----
    MessageEmpty(R.drawable.other_no_message, R.string.other_no_message),
    //-----内容页面 没有数据-----
    ContentEmpty(R.drawable.other_no_content, R.string.other_no_content),
    //-----关注页面----
    FollowContentEmpty(R.drawable.other_no_content, R.string.other_no_finder_content, R.string.other_follow_content_empty, R.string.other_no_content),
    //-----最新页面-----
    NewestContentEmpty(R.drawable.other_no_content, R.string.other_no_newest, R.string.other_reload),
    //收藏页面没有数据
    CollectionEmpty(R.drawable.other_no_collection, R.string.other_no_collection),
    //收藏页面未登录显示
    CollectionLoginEmpty(R.drawable.other_not_login, R.string.other_collection_hints, R.string.other_login, R.string.other_not_login),
    //我喜欢界面
    NoLikeEmpty(R.drawable.other_no_like, R.string.other_no_like),
    //加载错误
    LoadErrorEmpty(R.drawable.other_load_error, R.string.other_load_error, R.string.other_reload),
    //----暂无评论---
    CommentEmpty(R.drawable.other_no_comment, R.string.other_no_comment),

    //关注发现无数据提示
    FinderContentEmpty(R.drawable.other_no_finder_content, R.string.other_no_finder_content, R.string.other_refresh),

    LoadDeleteEmpty(R.drawable.other_load_error, R.string.other_content_delete_empty);

    /**
     * A value of 0 marks an unset resource. For example, MessageEmpty is built with two IDs, so
     * its btnText and bigText are both 0.
     */
    private int res, text, btnText, bigText;

    EmptyEnum(int res, int text) {
        this.res = res;
        this.text = text;
    }

    EmptyEnum(int res, int text, int btnText) {
        this.res = res;
        this.text = text;
        this.btnText = btnText;
    }

    /**
     * FollowLoginEmpty, FollowContentEmpty and CollectionLoginEmpty use this constructor; they are
     * the only constants that supply bigText.
     */
    EmptyEnum(int res, int text, int btnText, int bigText) {
        this.res = res;
        this.text = text;
        this.btnText = btnText;
        this.bigText = bigText;
    }

    public int getBigText() {
        return bigText;
    }

    public int getBtnText() {
        return btnText;
    }

    public int getRes() {
        return res;
    }

    public int getText() {
        return text;
    }

    /**
     * Each enum constant is one shared instance, so a setter changes the value for every later
     * user of that constant for the rest of the process.
     */
    public void setBigText(int bigText) {
        this.bigText = bigText;
    }

    public void setBtnText(int btnText) {
        this.btnText = btnText;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public void setText(int text) {
        this.text = text;
    }
}
