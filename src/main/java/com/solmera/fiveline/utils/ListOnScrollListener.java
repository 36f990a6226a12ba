/*
 * Reports which list items are on screen each time a RecyclerView stops scrolling. When the state
 * becomes idle, it walks the visible positions given by the LinearLayoutManager. For each adapter
 * item it reads the item_id and item_type fields by reflection and joins them as id@type pairs
 * into one string, which is sent through AppDanaClient.postEventListShow. Null items and items
 * with a null item_id are skipped, and a null item_type becomes an empty type.
 */
package com.solmera.fiveline.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solmera.fiveline.dana.AppDanaClient;

import java.lang.reflect.Field;

//监听列表滚动事件
public class ListOnScrollListener extends RecyclerView.OnScrollListener {

    private Context mContext;
    private BaseQuickAdapter<?,?> adapter;

    public ListOnScrollListener(Context mContext, BaseQuickAdapter<?,?> adapter) {
        this.mContext = mContext;
        this.adapter = adapter;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // A null adapter turns reporting off, but the superclass has already been notified.
        if (adapter==null) return;
        if (newState == RecyclerView.SCROLL_STATE_IDLE){
            // The cast assumes a LinearLayoutManager; any other manager throws ClassCastException,
            // which the last catch absorbs, so nothing is posted for that stop.
            try {
                //当前屏幕看到的子项第一个Item的Position
                int first = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                //当前屏幕看到的子项最后一个Item的Position
                int end = ((LinearLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                StringBuilder ids = new StringBuilder();

                // Both ends are inclusive. When nothing is visible both positions are NO_POSITION
                // (-1), and the body runs once with i = -1.
                for (int i = first; i <= end; i++) {
                    //获取adapter某个position实体
                    Object obj = adapter.getItem(i);
                    if (obj == null)
                        continue;
                    //通过反射获取实体键参数
                    Field filed_id = obj.getClass().getDeclaredField("item_id");
                    // getDeclaredField looks only at the item's own class. A field declared in a
                    // superclass throws NoSuchFieldException, which ends the whole pass instead of
                    // skipping one item.
                    Field filed_type = obj.getClass().getDeclaredField("item_type");
                    filed_id.setAccessible(true);
                    filed_type.setAccessible(true);
                    //只对键是否有效做判断
                    String id = filed_id.get(obj) == null ? null : filed_id.get(obj).toString();
                    // Values come from toString; for example, an Integer id 12 with type "news"
                    // yields "12@news".
                    String type = filed_type.get(obj) == null ? "" : filed_type.get(obj).toString();
                    if (id == null)
                        continue;
                    //如果有效，则拼装字符串：item_id@item_type
                    if (ids.length() > 0)
                        ids.append(",");
                    ids.append(id)
                            .append("@")
                            .append(type);
                    // A comma separates kept items, e.g. positions 3..5
                    // give "a@x,b@y,c@z".
                }
                //上报拼装后的字符串
                if (ids.length() > 0) {
                    // Posted only when at least one visible item was kept.
                    AppDanaClient.postEventListShow(mContext,ids.toString());
                }
            } catch (NoSuchFieldException e) {
                // Every failure only prints the trace, and the report for this stop is dropped.
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
