/*
 * Models the JSON that the detail web page sends when an image is tapped. It carries the tapped
 * image's index, size, offset and URL, plus the frame of every image on the page, so the native
 * side can lay out or animate a viewer from those frames.
 */
package com.solmera.fiveline.model.consult;

import java.util.List;

/**
 * 详情页网页点击图片时传来的数据：点中的图片（序号、位置、大小、地址），data 为页面内所有图片的位置和大小（dp）
 */
public class ConsultJsDataItem {

    /**
     * The tapped image's own geometry is in whole ints, while each entry in data uses floats, so
     * the two are not directly interchangeable.
     */
    private int index;
    private int width;
    private int height;
    private int top;
    private int left;
    private String url;
    private List<DataBean> data;

    public int getIndex() {
        return index;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getTop() {
        return top;
    }

    public int getLeft() {
        return left;
    }

    public String getUrl() {
        return url;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One image frame. The list order presumably follows the page's image order, which is what
     * lets index select an entry.
     */
    public static class DataBean {
        private float width;
        private float height;
        private float top;
        private float left;

        public float getWidth() {
            return width;
        }

        public float getHeight() {
            return height;
        }

        public float getTop() {
            return top;
        }

        public float getLeft() {
            return left;
        }
    }
}
