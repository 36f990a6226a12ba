/*
 * Describes one preview image for the imagepreview library's IThumbViewInfo and builds sized
 * thumbnail addresses by appending a resize query to the stored url. Instances pass between
 * Android components as Parcelables: writeToParcel writes url and then mBounds, and CREATOR hands
 * the Parcel to the protected constructor, which reads them back in that same order. width, height
 * and index are not written, so a copy made from a Parcel has them unset and its width and height
 * getters report "0".
 */
package com.solmera.fiveline.model.img;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.fentarex.library.widgets.imagepreview.enitity.IThumbViewInfo;

public class ThumbGPViewInfo implements IThumbViewInfo {
    public static final Parcelable.Creator<ThumbGPViewInfo> CREATOR = new Parcelable.Creator<ThumbGPViewInfo>() {
        @Override
        public ThumbGPViewInfo createFromParcel(Parcel in) {
            return new ThumbGPViewInfo(in);
        }

        @Override
        public ThumbGPViewInfo[] newArray(int size) {
            return new ThumbGPViewInfo[size];
        }
    };
    /**
     * Query suffix shared by both sized getters, with the requested width appended after it.
     */
    private final String strategy = "?x-oss-process=image/resize,w_";
    private String url;
    private String width;
    private String height;
    private int    index;
    private Rect   mBounds; //缩略图的大小

    protected ThumbGPViewInfo(Parcel in) {
        url = in.readString();
        mBounds = in.readParcelable(Rect.class.getClassLoader());
    }

    public ThumbGPViewInfo(String url, int index) {
        this.url = url;
        this.index = index;
    }

    public ThumbGPViewInfo(String url, String width, String height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Calls isEmpty on the field directly, so url must be non-null here. An empty url yields "",
     * and "a.jpg" yields "a.jpg?x-oss-process=image/resize,w_360".
     */
    @Override
    public String get360Url() {
        if (url.isEmpty()) {
            return "";
        }
        return url + strategy + "360";
    }

    @Override
    public String get720Url() {
        if (url.isEmpty()) {
            return "";
        }
        return url + strategy + "720";
    }

    @Override
    public Rect getBounds() {
        return mBounds;
    }

    /**
     * Getter
     */
    public String getHeight() {
        // Writes "0" back into the field when height is null or empty, so this getter changes
        // state as well as reading it.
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

    public void setBounds(Rect bounds) {
        mBounds = bounds;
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

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(url);
        parcel.writeParcelable(mBounds, 0);
    }
}
