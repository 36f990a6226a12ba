/*
 * API reply for one item that is also its own payload type, carrying the article, operation data
 * and a timestamp string. OpdataBean keeps day_vote, flag, read and vote as strings. ArticleBean
 * keeps the article text, ids, media lists and author UserInfo, and is Serializable so it can be
 * passed on alone. Most string getters go through StringDefaults.orDefault, while collection,
 * summary and the outer timestamp fall back to "" directly. The list getters replace null with an
 * empty list; getVideos stores that new list, but the image getters do not.
 */
package com.solmera.fiveline.model.finder;

import com.blankj.utilcode.util.ObjectUtils;
import com.solmera.fiveline.model.BaseApiResponse;
import com.solmera.fiveline.model.img.ThumbViewInfo;
import com.solmera.fiveline.model.user.UserInfo;
import com.solmera.fiveline.model.video.VideoDetails;
import com.solmera.fiveline.util.StringDefaults;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FinderVoteItem extends BaseApiResponse<FinderVoteItem> {

    /**
     * article and opdata have no defaults; their getters return null when the reply lacks them.
     */
    private ArticleBean article;
    private OpdataBean opdata;
    private String timestamp;

    public ArticleBean getArticle() {
        return article;
    }

    public OpdataBean getOpdata() {
        return opdata;
    }

    public String getTimestamp() {
        return timestamp == null ? "" : timestamp;
    }

    public void setArticle(ArticleBean article) {
        this.article = article;
    }

    public void setOpdata(OpdataBean opdata) {
        this.opdata = opdata;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * All four values are text; each getter passes its field through StringDefaults.orDefault.
     */
    public static class OpdataBean {

        private String day_vote;
        private String flag;
        private String read;
        private String vote;

        public String getDay_vote() {
            return StringDefaults.orDefault(day_vote);
        }

        public String getFlag() {
            return StringDefaults.orDefault(flag);
        }

        public String getRead() {
            return StringDefaults.orDefault(read);
        }

        public String getVote() {
            return StringDefaults.orDefault(vote);
        }

        public void setDay_vote(String day_vote) {
            this.day_vote = day_vote;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public void setRead(String read) {
            this.read = read;
        }

        public void setVote(String vote) {
            this.vote = vote;
        }
    }

    /**
     * Serializable, so writing one with Java serialization also writes its lists and uinfo, whose
     * element types must then be Serializable for the write to succeed.
     */
    public static class ArticleBean implements Serializable {

        private String category;
        private String collection;
        private String content;
        private String id;
        private String play_count;
        private String read_need_time;
        private String status;
        private String summary;
        private String tag;
        private String title;
        private String uid;
        private String img_type;
        private String create_time;
        private String source;
        /**
         * imgs and thumbnails are two separate image lists, each with its own getter and setter.
         */
        private List<ThumbViewInfo> imgs;
        private List<ThumbViewInfo> thumbnails;

        private List<VideoDetails> videos;

        private String info_type;
        private String item_id;
        private String item_type;

        private UserInfo uinfo;

        public String getCategory() {
            return StringDefaults.orDefault(category);
        }

        /**
         * Unlike most getters here, returns "" directly for null instead of going through
         * StringDefaults.orDefault.
         */
        public String getCollection() {
            return collection == null ? "" : collection;
        }

        public String getContent() {
            return StringDefaults.orDefault(content);

        }

        public String getId() {
            return StringDefaults.orDefault(id);
        }


        public String getPlay_count() {
            return StringDefaults.orDefault(play_count);
        }

        /**
         * Parses the text as a double and truncates it, so "3.7" gives 3; null or "" gives 0
         * through ObjectUtils.isEmpty.
         */
        public int getReadNeedTime() {
            return ObjectUtils.isEmpty(read_need_time) ? 0 : Double.valueOf(read_need_time).intValue();
        }

        /**
         * The first call on a null field writes "0" into it, so later reads, including
         * getReadNeedTime, see "0" and yield 0.
         */
        public String getRead_need_time() {
            if (read_need_time == null) read_need_time = "0";
            return read_need_time;
        }

        public String getStatus() {
            return StringDefaults.orDefault(status);
        }

        public String getSummary() {
            return summary == null ? "" : summary;
        }

        public String getTag() {
            return StringDefaults.orDefault(tag);
        }


        public String getTitle() {
            return StringDefaults.orDefault(title);
        }

        public String getUid() {
            return StringDefaults.orDefault(uid);
        }


        public void setCategory(String category) {
            this.category = category;
        }

        public void setCollection(String collection) {
            this.collection = collection;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setId(String id) {
            this.id = id;
        }


        public void setPlay_count(String play_count) {
            this.play_count = play_count;
        }

        public void setRead_need_time(String read_need_time) {
            this.read_need_time = read_need_time;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }


        public void setTitle(String title) {
            this.title = title;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }


        public String getCreate_time() {
            return StringDefaults.orDefault(create_time);
        }

        public String getImg_type() {
            return StringDefaults.orDefault(img_type);
        }

        public String getInfo_type() {
            return StringDefaults.orDefault(info_type);
        }


        public String getSource() {
            return StringDefaults.orDefault(source);
        }

        /**
         * A null field yields a new empty list each call, and that list is not stored.
         */
        public List<ThumbViewInfo> getImgs() {
            return imgs == null ? new ArrayList<>() : imgs;
        }

        public List<ThumbViewInfo> getThumbnails() {
            if (thumbnails == null) {
                return new ArrayList<>();
            }
            return thumbnails;
        }

        /**
         * Stores the list it creates, so later calls return the same list and items added to it
         * stay on the bean.
         */
        public List<VideoDetails> getVideos() {
            if (videos == null) {
                videos = new ArrayList<>();
            }
            return videos;
        }


        /**
         * Returned as-is and can be null.
         */
        public UserInfo getUinfo() {
            return uinfo;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setImg_type(String img_type) {
            this.img_type = img_type;
        }

        public void setInfo_type(String info_type) {
            this.info_type = info_type;
        }

        public void setImgs(List<ThumbViewInfo> imgs) {
            this.imgs = imgs;
        }


        public void setSource(String source) {
            this.source = source;
        }

        public void setThumbnails(List<ThumbViewInfo> thumbnails) {
            this.thumbnails = thumbnails;
        }

        /**
         * Passing null makes the next getVideos call create and keep a fresh empty list.
         */
        public void setVideos(List<VideoDetails> videos) {
            this.videos = videos;
        }

        public void setUinfo(UserInfo uinfo) {
            this.uinfo = uinfo;
        }

        public String getItem_id() {
            return StringDefaults.orDefault(item_id);
        }

        public void setItem_id(String item_id) {
            this.item_id = item_id;
        }

        public String getItem_type() {
            return StringDefaults.orDefault(item_type);
        }

        public void setItem_type(String item_type) {
            this.item_type = item_type;
        }
    }
}
