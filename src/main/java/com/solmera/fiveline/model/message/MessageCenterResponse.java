/*
 * Models the message center list. Unlike the other responses here, it uses the nested DataBean as
 * its BaseApiResponse type argument, and DataBean wraps the message list. Each ListBean is one
 * message with its sender (uinfo) and the content or comment it refers to (source). Meaning is
 * carried by string codes in msg_type, item_type and status, so callers must branch on those codes
 * together.
 */
package com.solmera.fiveline.model.message;

import com.solmera.fiveline.model.BaseApiResponse;
import com.solmera.fiveline.model.img.ThumbViewInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 消息中心列表
 */
public class MessageCenterResponse extends BaseApiResponse<MessageCenterResponse.DataBean> {

    /**
     * The payload wrapper: the only thing it holds is the message list, which can be null.
     */
    public static class DataBean implements Serializable {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * 一条消息：msg_type 1 评论、2 点赞、3 通知；item_type 1 文章、2 视频、其他为评论；source 为所涉及的内容或评论，uinfo 为发出者
         */
        public static class ListBean implements Serializable {
            /**
             * Both mid and msg_id are kept as separate raw strings, and all getters here return
             * null when a field is absent.
             */
            private String mid;
            private String msg_id;
            /**
             * Codes are Strings such as "1", so they must be compared with equals, not ==.
             */
            private String msg_type;
            private String msg;
            private String title;
            private String item_id;
            private String item_type;
            private String from_uid;
            private String create_dt;
            /**
             * Together with item_type, this decides how the row is rendered and whether its target
             * still exists.
             */
            private SourceBean source;
            private UinfoBean uinfo;

            public String getMid() {
                return mid;
            }

            public String getMsg_id() {
                return msg_id;
            }

            public String getMsg_type() {
                return msg_type;
            }

            public String getMsg() {
                return msg;
            }

            public String getTitle() {
                return title;
            }

            public String getItem_id() {
                return item_id;
            }

            public String getItem_type() {
                return item_type;
            }

            public String getFrom_uid() {
                return from_uid;
            }

            public String getCreate_dt() {
                return create_dt;
            }

            public SourceBean getSource() {
                return source;
            }

            /**
             * The only setter on a message, which lets a caller replace the referenced content
             * locally.
             */
            public void setSource(SourceBean source) {
                this.source = source;
            }

            public UinfoBean getUinfo() {
                return uinfo;
            }

            /**
             * status：文章、视频为 0 时未删除，评论为 1 时未删除
             */
            public static class SourceBean implements Serializable {
                /**
                 * id and item_id are both kept, so a comment source can point back to the item it
                 * belongs to.
                 */
                private String id;
                private String item_id;
                private String title;
                private String content;
                /**
                 * The not-deleted value is "0" for articles and videos but "1" for comments, so a
                 * caller must check item_type before reading status.
                 */
                private String status;
                private List<ThumbViewInfo> thumbnails;
                /**
                 * Used for video sources; each entry only exposes its duration, as a raw string.
                 */
                private List<VideosBean> videos;

                public String getId() {
                    return id;
                }

                public String getItem_id() {
                    return item_id;
                }

                public String getTitle() {
                    return title;
                }

                public String getContent() {
                    return content;
                }

                public String getStatus() {
                    return status;
                }

                public List<ThumbViewInfo> getThumbnails() {
                    return thumbnails;
                }

                public List<VideosBean> getVideos() {
                    return videos;
                }

                public static class VideosBean implements Serializable {
                    private String duration;

                    public String getDuration() {
                        return duration;
                    }
                }
            }

            /**
             * The sender's nickname and avatar only; the sender's id is on the message as
             * from_uid.
             */
            public static class UinfoBean implements Serializable {
                private String nickname;
                private String avatar;

                public String getNickname() {
                    return nickname;
                }

                public String getAvatar() {
                    return avatar;
                }
            }
        }
    }
}
