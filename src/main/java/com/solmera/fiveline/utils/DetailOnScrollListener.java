/*
 * Reports which items of a detail page are on screen when scrolling stops. When the scroll state
 * reaches 0, each child of linearParent that checkIsVisible accepts has its tag's "id" and
 * "info_type" fields read by reflection. The pairs are posted as one comma-separated
 * "id@info_type" list through AppDanaClient.postEventListShow. Position changes go to the optional
 * nested OnScrollListener.
 */
package com.solmera.fiveline.utils;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.widget.NestedScrollView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import com.solmera.fiveline.dana.AppDanaClient;

import java.lang.reflect.Field;

/**
 * 针对视频详情、资讯详情页面的曝光上报
 */
public class DetailOnScrollListener implements com.solmera.fiveline.widgets.scrollview.OnScrollListener {

    /**
     * Without the listener argument, scroll positions are not forwarded anywhere.
     */
    public DetailOnScrollListener(Context context, LinearLayout linearParent) {
        this.mContext = context;
        this.linearParent = linearParent;
    }

    public DetailOnScrollListener(Context context, LinearLayout linearParent, OnScrollListener listener) {
        this.mContext = context;
        this.linearParent = linearParent;
        this.listener = listener;
    }


    /**
     * Used both for the display metrics in checkIsVisible and as the context of the report.
     */
    Context mContext;

    LinearLayout linearParent;

    OnScrollListener listener;


    @Override
    public void onScrollStateChanged(NestedScrollView v, int scrollState) {
        if (linearParent == null) {
            //linearParent 为 null，不处理
            return;
        }

        // Only state 0 is handled, and any other state does nothing.
        switch (scrollState) {
            // 停止滚动
            case 0:
                try {
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < linearParent.getChildCount(); i++) {
                        View child = linearParent.getChildAt(i);
                        if (checkIsVisible(child)) {
                            Object object = child.getTag();
                            if (object != null) {
                                // getDeclaredField looks only at the tag's own class, not its
                                // superclasses. A visible child whose tag lacks either field
                                // throws NoSuchFieldException, which ends the whole loop. Nothing
                                // is then posted for that scroll stop, even for items already
                                // collected.
                                Field fieldId = object.getClass().getDeclaredField("id");
                                Field fieldInfoType = object.getClass().getDeclaredField("info_type");
                                fieldId.setAccessible(true);
                                fieldInfoType.setAccessible(true);
                                // A null id skips the item, while a null info_type becomes "",
                                // giving an entry such as "5@".
                                String id = null;
                                if (fieldId.get(object) != null) {
                                    id = fieldId.get(object).toString();
                                }
                                String info_type = "";
                                if (fieldInfoType.get(object) != null) {
                                    info_type = fieldInfoType.get(object).toString();
                                }
                                if (id != null) {
                                    // Items are separated by commas, with none at the end.
                                    if (builder.length() > 0) {
                                        builder.append(",");
                                    }
                                    builder.append(id);
                                    builder.append("@");
                                    builder.append(info_type);
                                }
                            }
                        }
                    }
                    // Any collected item is reported, like "5@1" or "5@1,6@2".
                    if (builder.length() > 0) {
                        //列表曝光数据上报
                        AppDanaClient.postEventListShow(mContext, builder.toString());
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }


        }
    }

    /**
     * Called on every position change, and passes the values on unchanged when a listener was
     * given.
     */
    @Override
    public void onScroll(NestedScrollView v, boolean toTop, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (listener != null) {
            listener.onScroll(v, toTop, scrollX, scrollY, oldScrollX, oldScrollY);
        }
    }

    public interface OnScrollListener {
        void onScroll(NestedScrollView v, boolean toTop, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    /**
     * The result depends only on getLocalVisibleRect. It overwrites rect with the part of the view
     * that is visible, in the view's own coordinates, and returns true when any part shows, so a
     * partly visible child counts as visible.
     */
    private boolean checkIsVisible(View view) throws Exception {
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();

        // rect 获取了屏幕的 rect
        Rect rect = new Rect(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);

        int[] location2 = new int[2];
        view.getLocationInWindow(location2);

        if (view.getLocalVisibleRect(rect)) {
            //view 在屏幕可见范围
            return true;
        }
        return false;
    }
}
