/*
 * Holds one article or video entry for a multi-type list, with most values kept as raw strings.
 * The string getters return "" for null, and the count getters parse their string into an int,
 * giving 0 when it is null or empty. The like, dislike and comment methods change a counter
 * locally: each reads the parsed value, writes the new value back as a string, then reads it
 * again. getItemType picks a list row type from the superclass value or from item_type, and equals
 * compares item ids.
 */
package com.solmera.fiveline.model.information;

import com.blankj.utilcode.util.ObjectUtils;
import com.solmera.fiveline.model.BaseMultiItemEntity;
import com.solmera.fiveline.model.img.ThumbViewInfo;
import com.solmera.fiveline.model.user.UserInfo;
import com.solmera.fiveline.model.video.VideoDetails;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Each counter field stays a String, so every numeric change goes through the matching getter and
 * String.valueOf and is read back the same way.
 */
public class InformationInfo extends BaseMultiItemEntity implements Serializable {
    /**
     * Set only through setStickInfo and separate from top_flag, which isTopFlag reads instead.
     */
    private boolean isStickInfo;///是否是置顶文章
    private String item_id;
    private String title;//文章标题
    private String summary;//文章简介
    private String item_type;
    private String status;
    private String play_count;
    /**
     * Read through validReadFlag(), which also returns true for a liked item, so a like counts as
     * a valid read even while this stays false.
     */
    private boolean validReadFlag;

    public void setValidReadFlag(boolean validReadFlag) {
        this.validReadFlag = validReadFlag;
    }

    /**
     * True when like is exactly "1" or the flag was set; with like "0" and the flag false, the
     * result is false.
     */
    public boolean validReadFlag(){
        return isLikeOperate() || validReadFlag;
    }

    /**
     * Null or empty gives 0; otherwise the string is parsed, so "120" gives 120.
     */
    public int getPlay_count() {
        return ObjectUtils.isEmpty(play_count) ? 0 : Integer.valueOf(play_count);
    }

    /**
     * 文章正文
     */
    private String content;
    private String tag;
    private String read_need_time;
    /**
     * 是否赞
     */
    private String like;
    /**
     * 点赞数加1
     *
     * @return 加1后的点赞数
     */
    public int addLikeCount(){
        // Starts from the parsed count, so a null or empty like_count becomes "1" after one call.
        // The result is read back from the stored string.
        like_count = String.valueOf(getLike_count() + 1);
        return getLike_count();
    }
    /**
     * Uses the same read, add one, write back and reread steps as addLikeCount, on the dislike
     * counter.
     */
    public int addDisLikeCount(){
        dislike_count = String.valueOf(getDislike_count() + 1);
        return getDislike_count();
    }

    public int addCommentCount(){
        comment_count = String.valueOf(getComment_count() + 1);
        return getComment_count();
    }
    /**
     * Never lowers the count below zero. With "3" the field becomes "2" and 2 is returned. With
     * "0", null or empty the field is left as it was and 0 is returned.
     */
    public int reductionCommentCount(){
        // This local shadows the field, which is why the write-back below names
        // this.comment_count.
        int comment_count = getComment_count();
        if(comment_count > 0){
            comment_count = comment_count - 1;
            this.comment_count = String.valueOf(comment_count);
        }
        return getComment_count();
    }
    /**
     * Only the exact string "1" means liked; null, empty and every other value give false.
     */
    public boolean isLikeOperate(){
        if(ObjectUtils.isNotEmpty(like)){
            return like.equals("1");
        }
        return false;
    }
    /**
     * 最后更新时间
     */
    private String update_time;
    /**
     * 文章配图列表
     */
    private List<ThumbViewInfo> thumbnails;
    private String img_type;
    /**
     * 文章点赞数
     */
    private String like_count;
    /**
     * 文章踩的数目
     */
    private String dislike_count;
    /**
     * 文章评论数
     */
    private String comment_count;

    /**
     * 视频的列表
     */
    private List<VideoDetails> videos;
    private String can_like;
    private String can_comment;
    /**
     * 文章发布时间
     */
    private String create_time;
    /**
     * 分类
     */
    private String category;
    /**
     * 文章发布用户
     */
    private String uid;
    /**
     * 收藏状态
     */
    private String collection;
    /**
     * 置顶文章标识 =1 置顶 其他不置顶
     */
    private int top_flag;

    /**
     * 文章价格
     */
    private String price;
    /**
     * 花费
     */
    private String cost;

    /**
     * 文章来源
     */
    private String source;
    /**
     * 文章来源连接
     */
    private String source_link;

    /**
     * 文章发布者 详情信息
     */
    private UserInfo uinfo;

    /**
     * Never returns null. A missing list yields a new empty ArrayList that is not stored, so
     * adding to it leaves this object unchanged.
     */
    public List<VideoDetails> getVideos() {
        if(videos == null)
            return new ArrayList<>();
        else
            return videos;
    }

    @Override
    public boolean equals(Object o) {
        // Items are equal when their ids match, with a null id read as "", so two items that both
        // lack an id compare equal. Any other type falls back to the superclass equals.
        if (o instanceof InformationInfo) {
            return getItem_id().equals(((InformationInfo) o).getItem_id());
        }
        return super.equals(o);
    }

    public String getSource() {
        return source == null ? "" : source;
    }

    public String getSource_link() {
        return source_link == null ? "" : source_link;
    }

    public boolean isStickInfo() {
        return isStickInfo;
    }

    public void setStickInfo(boolean stickInfo) {
        isStickInfo = stickInfo;
    }

    public int getComment_count() {
        return ObjectUtils.isEmpty(comment_count) ? 0 : Integer.valueOf(comment_count);
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getCan_comment() {
        return can_comment == null ? "" : can_comment;
    }

    public void setCan_comment(String can_comment) {
        this.can_comment = can_comment;
    }

    public String getCost() {
        return cost == null ? "" : cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getPrice() {
        return price == null ? "" : price;
    }


    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getSummary() {
        return summary == null ? "" : summary;
    }

    public String getCreate_time() {
        return create_time == null ? "" : create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getItem_id() {
        return item_id == null ? "" : item_id;
    }

    public String getItem_type() {
        return item_type == null ? "" : item_type;
    }

    /**
     * A positive type from the superclass wins. Otherwise item_type "video" maps to 11, and
     * anything else, including "", maps to 10.
     */
    @Override
    public int getItemType() {
        if(super.getItemType() > 0) return super.getItemType();
        if ("video".equals(getItem_type())) return 11;
        return 10;
    }

    public String getStatus() {
        return status == null ? "" : status;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    /**
     * The value may have a fraction, so it is parsed as a double and truncated: "2.7" gives 2.
     * Null or empty gives 0.
     */
    public int getRead_need_time() {
        return ObjectUtils.isEmpty(read_need_time) ? 0 : (int) Double.parseDouble(read_need_time);
    }

    public String getLike() {
        return like == null ? "" : like;
    }

    public void setLike(String like) {
        this.like = like;
    }

    public String getUpdate_time() {
        return update_time == null ? "" : update_time;
    }

    /**
     * Same rule as getVideos: a missing list yields a new empty list that is not stored.
     */
    public List<ThumbViewInfo> getThumbnails() {
        if (thumbnails == null)
            return new ArrayList<>();
        else
            return thumbnails;
    }

    public String getImg_type() {
        return img_type == null ? "" : img_type;
    }

    public int getLike_count() {
        return ObjectUtils.isEmpty(like_count) ? 0 : Integer.valueOf(like_count);
    }

    public void setLike_count(String like_count) {
        this.like_count = like_count;
    }

    public String getCan_like() {
        return can_like == null ? "" : can_like;
    }

    public void setCan_like(String can_like) {
        this.can_like = can_like;
    }

    public String getCategory() {
        return category == null ? "" : category;
    }

    public String getUid() {
        return uid == null ? "" : uid;
    }

    public String getCollection() {
        return collection == null ? "" : collection;
    }

    public void setCollection(String collection) {
        this.collection = collection;
    }

    /**
     * Only 1 means top; the int default 0 and any other value do not.
     */
    public boolean isTopFlag(){
        return  top_flag == 1;
    }

    public String getTag() {
        return  tag == null ? "" : tag;
    }

    /**
     * Unlike the string getters, this can return null.
     */
    public UserInfo getUinfo() {
        return  uinfo;
    }

    public int getDislike_count() {
        return  ObjectUtils.isEmpty(dislike_count) ? 0 : Integer.valueOf(dislike_count);
    }

    public void setDislike_count(String dislike_count) {
        this.dislike_count = dislike_count;
    }

    /**
     * The first call stores the title as given. Each later call puts the new text in front of the
     * old one with " :  " between them, so setting "A" and then "B" gives "B :  A".
     */
    public void setTitle(String title) {
        this.title = this.title == null ? title : title + " :  " + this.title;
    }

}
