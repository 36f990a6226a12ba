/*
 * Carries one banner entry from a list reply: ids and type, counters, text fields, thumbnails and
 * the author's UserInfo. It is Serializable so it can travel inside the Serializable
 * BannerListInfo. Every string getter turns null into "", and getThumbnails turns null into a
 * fresh empty list, so views can bind fields without null checks. uinfo is the one object getter
 * that can still return null.
 */
package com.solmera.fiveline.model.banner;

import com.solmera.fiveline.model.img.ThumbViewInfo;
import com.solmera.fiveline.model.user.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BannerData implements Serializable {

    /**
     * The class has no setters or constructor, so these fields are filled only by reflection-based
     * deserialization or Java deserialization; int counters read 0 when absent.
     */
    private String collection;
    private int comment_count;
    private String create_time;
    private int dislike_count;
    private String id;
    private String img;
    private String item_id;
    private String item_type;
    /**
     * like, price and read_need_time are kept as text rather than numbers; callers parse them if
     * needed.
     */
    private String like;
    private int like_count;
    private String object;
    private String price;
    private String read_need_time;
    private String regional;
    private String source;
    private String summary;
    private String tag;
    private String terminal;
    private List<ThumbViewInfo> thumbnails;
    private String title;
    private int type;
    private String uid;

    private UserInfo uinfo;

    public String getCollection() {
        return collection == null ? "" : collection;
    }

    public int getComment_count() {
        return comment_count;
    }

    public String getCreate_time() {
        return create_time == null ? "" : create_time;
    }

    public int getDislike_count() {
        return dislike_count;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public String getImg() {
        return img == null ? "" : img;
    }

    public String getItem_id() {
        return item_id == null ? "" : item_id;
    }

    public String getItem_type() {
        return item_type == null ? "" : item_type;
    }

    public String getLike() {
        return like == null ? "" : like;
    }

    public int getLike_count() {
        return like_count;
    }

    public String getObject() {
        return object == null ? "" : object;
    }

    public String getPrice() {
        return price == null ? "" : price;
    }

    public String getRead_need_time() {
        return read_need_time == null ? "" : read_need_time;
    }

    public String getRegional() {
        return regional == null ? "" : regional;
    }

    public String getSource() {
        return source == null ? "" : source;
    }

    public String getSummary() {
        return summary == null ? "" : summary;
    }

    public String getTag() {
        return tag == null ? "" : tag;
    }

    public String getTerminal() {
        return terminal == null ? "" : terminal;
    }

    /**
     * The empty list returned for a null field is not stored, so additions to it do not reach the
     * bean.
     */
    public List<ThumbViewInfo> getThumbnails() {
        if (thumbnails == null) {
            return new ArrayList<>();
        }
        return thumbnails;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public int getType() {
        return type;
    }

    public String getUid() {
        return uid == null ? "" : uid;
    }

    /**
     * Returned as-is and can be null when the reply carried no author.
     */
    public UserInfo getUinfo() {
        return uinfo;
    }
}
