package com.fentarex.library.widgets.imagepreview;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.fentarex.library.widgets.imagepreview.enitity.IThumbViewInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the full-screen image preview (GPreviewActivity) on a list of images.
 */
public class GPreviewBuilder {

    public enum IndicatorType {
        Number
    }

    static final String KEY_IMAGES = "imagePaths";
    static final String KEY_POSITION = "position";
    static final String KEY_SINGLE_FLING = "isSingleFling";
    static final String KEY_DRAG = "isDrag";
    static final String KEY_STRATEGY = "strategy";

    private final Activity activity;
    private final Intent intent;

    private GPreviewBuilder(Activity activity) {
        this.activity = activity;
        this.intent = new Intent(activity, GPreviewActivity.class);
    }

    public static GPreviewBuilder from(Activity activity) {
        return new GPreviewBuilder(activity);
    }

    public static GPreviewBuilder from(Fragment fragment) {
        return new GPreviewBuilder(fragment.getActivity());
    }

    public GPreviewBuilder setData(List<? extends IThumbViewInfo> images) {
        intent.putParcelableArrayListExtra(KEY_IMAGES, new ArrayList<>(images));
        return this;
    }

    public GPreviewBuilder setCurrentIndex(int position) {
        intent.putExtra(KEY_POSITION, position);
        return this;
    }

    /**
     * true: a single tap closes the preview.
     */
    public GPreviewBuilder setSingleFling(boolean singleFling) {
        intent.putExtra(KEY_SINGLE_FLING, singleFling);
        return this;
    }

    /**
     * true: dragging an image down closes the preview.
     */
    public GPreviewBuilder setDrag(boolean drag) {
        intent.putExtra(KEY_DRAG, drag);
        return this;
    }

    /**
     * true: the 720-wide copies are shown instead of the originals.
     */
    public GPreviewBuilder setStrategy(boolean strategy) {
        intent.putExtra(KEY_STRATEGY, strategy);
        return this;
    }

    /**
     * The page indicator; "current/total" numbers are the only kind.
     */
    public GPreviewBuilder setType(IndicatorType type) {
        return this;
    }

    public void start() {
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }
}
