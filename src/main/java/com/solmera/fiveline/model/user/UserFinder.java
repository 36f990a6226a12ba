/*
 * Response model holding a list of ListBean records. Each record has ids, title, summary, source,
 * creation time and an info type as strings, plus three media lists of ImgsBean, ThumbViewInfo and
 * VideoDetails. String getters route through StringDefaults.orEmpty and the outer list getter
 * falls back to a fresh empty list, but the three media getters return their fields raw.
 */
package com.solmera.fiveline.model.user;

import com.solmera.fiveline.model.BaseApiResponse;
import com.solmera.fiveline.model.img.ThumbViewInfo;
import com.solmera.fiveline.model.video.VideoDetails;
import com.solmera.fiveline.util.StringDefaults;

import java.util.ArrayList;
import java.util.List;

public class UserFinder extends BaseApiResponse<UserFinder> {


    private List<ListBean> list;

    /**
     * A null list gives a new empty ArrayList on each call that is not stored, so changes made to
     * it are lost.
     */
    public List<ListBean> getList() {
        return list==null?new ArrayList<>():list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One record; its three media lists may each be null independently, so check every one before
     * iterating.
     */
    public static class ListBean {

        private String id;
        private String item_type;
        private String item_id;
        private String uid;
        private String title;
        private String summary;
        private String source;
        private String create_time;
        private List<ImgsBean> imgs;
        private List<ThumbViewInfo> thumbnails;
        private List<VideoDetails> videos;
        private String info_type;

        /**
         * String getters in this class route each field through StringDefaults.orEmpty rather than
         * returning it directly.
         */
        public String getCreate_time() {
            return StringDefaults.orEmpty(create_time);
        }

        public String getId() {
            return StringDefaults.orEmpty(id);
        }

        /**
         * Returns imgs raw, null included, unlike the String getters around it.
         */
        public List<ImgsBean> getImgs() {
            return imgs;
        }

        public String getInfo_type() {
            return StringDefaults.orEmpty(info_type);
        }

        public String getItem_id() {
            return StringDefaults.orEmpty(item_id);
        }

        public String getItem_type() {
            return StringDefaults.orEmpty(item_type);
        }

        public String getSource() {
            return StringDefaults.orEmpty(source);
        }

        public String getSummary() {
            return StringDefaults.orEmpty(summary);
        }

        /**
         * Also a raw field: a record with no thumbnails set yields null, not an empty list.
         */
        public List<ThumbViewInfo> getThumbnails() {
            return thumbnails;
        }

        public String getTitle() {
            return StringDefaults.orEmpty(title);
        }

        public String getUid() {
            return StringDefaults.orEmpty(uid);
        }

        /**
         * Raw field; it is null when no videos were set.
         */
        public List<VideoDetails> getVideos() {
            return videos;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Setters store references as given, so later edits to the passed list show through the
         * getter.
         */
        public void setImgs(List<ImgsBean> imgs) {
            this.imgs = imgs;
        }

        public void setInfo_type(String info_type) {
            this.info_type = info_type;
        }

        public void setItem_id(String item_id) {
            this.item_id = item_id;
        }

        public void setItem_type(String item_type) {
            this.item_type = item_type;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setThumbnails(List<ThumbViewInfo> thumbnails) {
            this.thumbnails = thumbnails;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setVideos(List<VideoDetails> videos) {
            this.videos = videos;
        }

        /**
         * Wraps a single url string; getUrl passes it through StringDefaults.orEmpty.
         */
        public static class ImgsBean {

            private String url;

            public String getUrl() {
                return StringDefaults.orEmpty(url);
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
