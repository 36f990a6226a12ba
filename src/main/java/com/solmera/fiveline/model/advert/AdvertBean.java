/*
 * Parsed list of ad slots; the class is its own data type.
 */
package com.solmera.fiveline.model.advert;

import com.solmera.fiveline.model.BaseApiResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 广告位列表
 */
public class AdvertBean extends BaseApiResponse<AdvertBean> {

    private List<ListBean> list;

    public List<ListBean> getList() {
        // Returns a new empty list when the reply had none, so callers can loop without a null
        // check; adding to that list changes nothing stored here.
        return list == null ? new ArrayList<ListBean>() : list;
    }

    /**
     * type：2 资讯，3 视频，4 网页；jumpurl 为资讯、视频的 id 或网页地址，imgsrc 为图片
     */
    public static class ListBean implements Serializable {
        private String id;
        private String type;
        private String jumpurl;
        private String imgsrc;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getJumpurl() {
            return jumpurl;
        }

        public String getImgsrc() {
            return imgsrc;
        }
    }
}
