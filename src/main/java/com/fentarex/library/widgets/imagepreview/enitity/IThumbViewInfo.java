package com.fentarex.library.widgets.imagepreview.enitity;

import android.graphics.Rect;
import android.os.Parcelable;

/**
 * One image of the preview: its address, its thumbnails and where its thumbnail sits on screen.
 */
public interface IThumbViewInfo extends Parcelable {

    String getUrl();

    String get360Url();

    String get720Url();

    Rect getBounds();
}
