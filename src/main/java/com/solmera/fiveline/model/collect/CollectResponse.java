/*
 * Parsed page of favourites. Each entry names the item by id and type and nests its detail, a
 * nickname and media lists, reusing VideoDetails and ThumbViewInfo from other models.
 */
package com.solmera.fiveline.model.collect;

import com.solmera.fiveline.model.BaseApiResponse;
import com.solmera.fiveline.model.img.ThumbViewInfo;
import com.solmera.fiveline.model.video.VideoDetails;

import java.io.Serializable;
import java.util.List;

/**
 * 收藏列表
 */
public class CollectResponse extends BaseApiResponse<CollectResponse> {

    private List<ListBean> list;

    public List<ListBean> getList() {
        // Unlike AdvertBean, this returns null when the reply has no list, so callers must check
        // for it.
        return list;
    }

    /**
     * item_type 为 video 或 article，detail 为被收藏的内容
     */
    public static class ListBean implements Serializable {
        private String item_id;
        private String item_type;
        private DetailBean detail;

        public String getItem_id() {
            return item_id;
        }

        public String getItem_type() {
            return item_type;
        }

        public DetailBean getDetail() {
            return detail;
        }

        /**
         * status 为 1 时内容已删除
         */
        public static class DetailBean implements Serializable {
            private String title;
            /**
             * Kept as a String, so status and comment_count are compared as text, for example "1"
             * rather than 1.
             */
            private String status;
            private String comment_count;
            /**
             * Each media list may be null when the reply leaves it out.
             */
            private List<VideoDetails> videos;
            private List<ThumbViewInfo> thumbnails;
            private List<ThumbViewInfo> imgs;
            private UinfoBean uinfo;

            public String getTitle() {
                return title;
            }

            public String getStatus() {
                return status;
            }

            public String getComment_count() {
                return comment_count;
            }

            public List<VideoDetails> getVideos() {
                return videos;
            }

            public List<ThumbViewInfo> getThumbnails() {
                return thumbnails;
            }

            public List<ThumbViewInfo> getImgs() {
                return imgs;
            }

            public UinfoBean getUinfo() {
                return uinfo;
            }

            public static class UinfoBean implements Serializable {
                private String nickname;

                public String getNickname() {
                    return nickname;
                }
            }
        }
    }
}
