/*
 * Response model holding a list of ListBean records. Each record carries ids, text, timestamps and
 * counters as strings, plus a nested Uinfo with nickname and avatar and a nested ParentBean
 * describing a related item with its thumbnails and videos. Reads tolerate null: String getters go
 * through StringDefaults.orEmpty, and the list and object getters hand back fresh empty instances
 * instead of null. ParentBean.getVideos is the one non-String getter that returns its field raw.
 */
package com.solmera.fiveline.model.user;

import com.solmera.fiveline.model.BaseApiResponse;
import com.solmera.fiveline.model.img.ThumbViewInfo;
import com.solmera.fiveline.model.video.VideoDetails;
import com.solmera.fiveline.util.StringDefaults;

import java.util.ArrayList;
import java.util.List;

public class UserDynamic extends BaseApiResponse<UserDynamic> {


    private List<ListBean> list;

    /**
     * A null list yields a new empty ArrayList that is not stored, so adding to it leaves the
     * model unchanged; call setList to attach a list.
     */
    public List<ListBean> getList() {
        return list==null?new ArrayList<>():list;
    }

    /**
     * Stores the reference as given; passing null brings back the empty fallback in getList.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One record; counters such as like_count and comment_count are kept as strings, so numeric
     * use needs parsing by the caller.
     */
    public static class ListBean {

        private String id;
        private String uid;
        private String item_id;
        private String item_type;
        private String content;
        private String create_dt;
        private String update_dt;
        private String comment_id;
        private String status;
        private String like_count;
        private String dislike_count;
        private String comment_count;
        private String quote_id;
        /**
         * uinfo and parent are nested objects whose getters below never return null.
         */
        private Uinfo uinfo;
        private ParentBean parent;

        /**
         * Each String getter of ListBean passes its field through StringDefaults.orEmpty instead
         * of returning it raw.
         */
        public String getComment_count() {
            return StringDefaults.orEmpty(comment_count);
        }

        public String getComment_id() {
            return StringDefaults.orEmpty(comment_id);
        }

        public String getContent() {
            return StringDefaults.orEmpty(content);
        }

        public String getCreate_dt() {
            return StringDefaults.orEmpty(create_dt);
        }

        public String getDislike_count() {
            return StringDefaults.orEmpty(dislike_count);
        }

        public String getId() {
            return StringDefaults.orEmpty(id);
        }

        public String getItem_id() {
            return StringDefaults.orEmpty(item_id);
        }

        public String getItem_type() {
            return StringDefaults.orEmpty(item_type);
        }

        public String getLike_count() {
            return StringDefaults.orEmpty(like_count);
        }

        /**
         * When parent is null, a new ParentBean is built on every call and never stored. Two calls
         * therefore give different objects, and setters called on the result are lost; use
         * setParent to keep changes.
         */
        public ParentBean getParent() {
            return parent==null?new ParentBean():parent;
        }

        public String getQuote_id() {
            return StringDefaults.orEmpty(quote_id);
        }

        public String getStatus() {
            return StringDefaults.orEmpty(status);
        }

        public String getUid() {
            return StringDefaults.orEmpty(uid);
        }

        /**
         * Same fallback as getParent: a fresh, unstored Uinfo is returned when the field is null.
         */
        public Uinfo getUinfo() {
            return uinfo==null?new Uinfo():uinfo;
        }

        public String getUpdate_dt() {
            return StringDefaults.orEmpty(update_dt);
        }

        public void setComment_count(String comment_count) {
            this.comment_count = comment_count;
        }

        public void setComment_id(String comment_id) {
            this.comment_id = comment_id;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreate_dt(String create_dt) {
            this.create_dt = create_dt;
        }

        public void setDislike_count(String dislike_count) {
            this.dislike_count = dislike_count;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setItem_id(String item_id) {
            this.item_id = item_id;
        }

        public void setItem_type(String item_type) {
            this.item_type = item_type;
        }

        public void setLike_count(String like_count) {
            this.like_count = like_count;
        }

        public void setParent(ParentBean parent) {
            this.parent = parent;
        }

        public void setQuote_id(String quote_id) {
            this.quote_id = quote_id;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUinfo(Uinfo uinfo) {
            this.uinfo = uinfo;
        }

        public void setUpdate_dt(String update_dt) {
            this.update_dt = update_dt;
        }

        /**
         * Nickname and avatar strings attached to a record, both read through
         * StringDefaults.orEmpty.
         */
        public static class Uinfo {

            private String nickname;
            private String avatar;

            public String getAvatar() {
                return StringDefaults.orEmpty(avatar);
            }

            public String getNickname() {
                return StringDefaults.orEmpty(nickname);
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

        }

        /**
         * Item linked to a record through its parent field; title serves as both title and
         * content.
         */
        public static class ParentBean {

            private String id;
            private String item_type;
            private String title;
            private String type;
            private String status;
            private List<ThumbViewInfo> thumbnails;
            private List<VideoDetails> videos;

            /**
             * Reads title, not a separate field, so getContent and getTitle return the same thing,
             * and setContent overwrites title.
             */
            public String getContent() {
                return StringDefaults.orEmpty(title);
            }

            public String getId() {
                return StringDefaults.orEmpty(id);
            }

            public String getItem_type() {
                return StringDefaults.orEmpty(item_type);
            }

            public String getStatus() {
                return StringDefaults.orEmpty(status);
            }

            /**
             * A null thumbnails field gives a fresh empty list that is not stored, so anything
             * added to it is lost.
             */
            public List<ThumbViewInfo> getThumbnails() {
                return thumbnails==null?new ArrayList<>():thumbnails;
            }

            public String getTitle() {
                return StringDefaults.orEmpty(title);
            }

            public String getType() {
                return StringDefaults.orEmpty(type);
            }

            /**
             * Returns the field raw, so callers may receive null here, unlike getThumbnails.
             */
            public List<VideoDetails> getVideos() {
                return videos;
            }

            /**
             * Writes title; calling setContent and then setTitle keeps only the second value.
             */
            public void setContent(String title) {
                this.title = title;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setItem_type(String item_type) {
                this.item_type = item_type;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setThumbnails(List<ThumbViewInfo> thumbnails) {
                this.thumbnails = thumbnails;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setVideos(List<VideoDetails> videos) {
                this.videos = videos;
            }
        }


    }
}
