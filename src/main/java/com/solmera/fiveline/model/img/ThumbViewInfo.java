/*
 * Plain thumbnail description for IAppThumbViewInfo that holds a url, optional width and height
 * strings and an index, and derives 360 and 720 width addresses by appending a resize query to the
 * url. Java serialization comes from the interface and covers every instance field, including the
 * query suffix.
 */
package com.solmera.fiveline.model.img;

/**
 * 文件说明:缩略图对象
 */
public class ThumbViewInfo implements IAppThumbViewInfo {
    private final String strategy = "?x-oss-process=image/resize,w_";
    private String   url;
    private String   width;
    private String   height;
    private int      index;

    /**
     * Leaves width and height null, so their getters later store and return "0".
     */
    public ThumbViewInfo(String url, int index) {
        this.url = url;
        this.index = index;
    }

    public ThumbViewInfo(String url, String width, String height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    @Override
    public String get360Url() {
        if (url.isEmpty()) {
            return "";
        }
        return url + strategy + "360";
    }

    @Override
    public String get720Url() {
        // Has the same precondition as get360Url, a non-null url, and "a.jpg" gives
        // "a.jpg?x-oss-process=image/resize,w_720".
        if (url.isEmpty()) {
            return "";
        }
        return url + strategy + "720";
    }

    /**
     * Getter
     */
    public String getHeight() {
        // Replaces a null or empty height with "0" in the field itself, so later reads see "0"
        // even without a setter call.
        if (height == null || height.isEmpty()) {
            height = "0";
        }
        return height;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public String getUrl() {
        return url == null ? "" : url;
    }

    public String getWidth() {
        if (width == null || width.isEmpty()) {
            width = "0";
        }
        return width;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(String width) {
        this.width = width;
    }
}
