/*
 * Carries the payload of the news detail endpoint: the article itself, a list of related items and
 * a popup flag. The class passes itself as its BaseApiResponse type argument. Its text getters on
 * all three levels turn a missing value into an empty string, so callers can compare or display
 * them without null checks. List and nested-object getters return the field as is, so they can be
 * null.
 */
package com.solmera.fiveline.model.consult;

import com.solmera.fiveline.model.BaseApiResponse;
import com.solmera.fiveline.model.img.ThumbViewInfo;
import com.solmera.fiveline.model.user.UserInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 资讯详情接口数据：detail 为资讯，recommend 为相关推荐，popup_flag 为弹窗标记。
 * 由 formatConsultData 转为详情页展示的 ConsultDetail。
 */
public class ConsulDetailHttp extends BaseApiResponse<ConsulDetailHttp> {

    private DetailBean detail;
    private List<RecommendBean> recommend;
    /**
     * The flag is kept as a raw string; the code here does not interpret its value.
     */
    private String popup_flag;

    public DetailBean getDetail() {
        return detail;
    }

    public List<RecommendBean> getRecommend() {
        return recommend;
    }

    public String getPopup_flag() {
        // Never returns null, so a caller can call equals on the result directly.
        return popup_flag == null ? "" : popup_flag;
    }

    /**
     * 文本字段为 null 时返回 ""；content 中的 ${{i}}$ 为第 i 张图片的位置
     */
    public static class DetailBean implements Serializable {
        /**
         * Every text field is a String, counts included (like_count, comment_count and so on), so
         * a caller has to parse them before doing arithmetic.
         */
        private String item_id;
        private String uid;
        private String title;
        private String info_type;
        private String create_time;
        /**
         * The placeholders in content are matched by index against imgs, so the order of that list
         * matters.
         */
        private String content;
        private String summary;
        private String source;
        private String collection;
        private String like;
        private String like_count;
        private String dislike_count;
        private String comment_count;
        private String read_need_time;
        private String tag;
        private String can_like;
        private String can_comment;
        private String cost;
        private List<ThumbViewInfo> imgs;
        private List<ThumbViewInfo> thumbnails;
        private UserInfo uinfo;

        public String getItem_id() {
            return item_id == null ? "" : item_id;
        }

        public String getUid() {
            return uid == null ? "" : uid;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public String getInfo_type() {
            return info_type == null ? "" : info_type;
        }

        public String getCreate_time() {
            return create_time == null ? "" : create_time;
        }

        public String getContent() {
            return content == null ? "" : content;
        }

        public String getSummary() {
            return summary == null ? "" : summary;
        }

        public String getSource() {
            return source == null ? "" : source;
        }

        public String getCollection() {
            return collection == null ? "" : collection;
        }

        public String getLike() {
            return like == null ? "" : like;
        }

        public String getLike_count() {
            return like_count == null ? "" : like_count;
        }

        public String getDislike_count() {
            return dislike_count == null ? "" : dislike_count;
        }

        public String getComment_count() {
            return comment_count == null ? "" : comment_count;
        }

        public String getRead_need_time() {
            return read_need_time == null ? "" : read_need_time;
        }

        public String getTag() {
            return tag == null ? "" : tag;
        }

        public String getCan_like() {
            return can_like == null ? "" : can_like;
        }

        public String getCan_comment() {
            return can_comment == null ? "" : can_comment;
        }

        public String getCost() {
            return cost == null ? "" : cost;
        }

        /**
         * Unlike the text getters, imgs, thumbnails and uinfo can be null when the payload leaves
         * them out.
         */
        public List<ThumbViewInfo> getImgs() {
            return imgs;
        }

        public List<ThumbViewInfo> getThumbnails() {
            return thumbnails;
        }

        public UserInfo getUinfo() {
            return uinfo;
        }
    }

    /**
     * A reduced item for the recommendation list, with the same null-to-empty rule for text and
     * raw nullable thumbnails and uinfo.
     */
    public static class RecommendBean implements Serializable {
        private String item_id;
        private String title;
        private String info_type;
        private String comment_count;
        private List<ThumbViewInfo> thumbnails;
        private UserInfo uinfo;

        public String getItem_id() {
            return item_id == null ? "" : item_id;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public String getInfo_type() {
            return info_type == null ? "" : info_type;
        }

        public String getComment_count() {
            return comment_count == null ? "" : comment_count;
        }

        public List<ThumbViewInfo> getThumbnails() {
            return thumbnails;
        }

        public UserInfo getUinfo() {
            return uinfo;
        }
    }
}
