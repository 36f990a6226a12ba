/*
 * Binds browsing-history rows from flat HistoryBean items: title, source, comment count, cover
 * image and, for videos, a duration parsed from a string. It keeps the same edit-mode selection
 * model as the favourites adapter: checkedItems keyed by item id, click toggling with select-all
 * or not-select-all EventBus posts, and fragment callbacks outside edit mode.
 */
package com.solmera.fiveline.ui.collect.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fentarex.library.util.ImageLoader;
import com.fentarex.library.util.TextFormatUtils;
import com.fentarex.library.util.ViewUtil;
import com.solmera.fiveline.R;
import com.solmera.fiveline.model.collect.HistoryBean;
import com.solmera.fiveline.ui.collect.HistoryFragment;
import com.solmera.fiveline.ui.main.video.VideoDetailHelper;
import com.solmera.fiveline.util.StringUtils2;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;

/**
 * Raw BaseQuickAdapter, so every data element is cast to HistoryBean during binding.
 */
public class HistoryAdapter extends BaseQuickAdapter {

    /**
     * Read at bind time only; rows pick up a change after they are rebound.
     */
    public boolean editMode = false;

    /**
     * Gets row clicks when editMode is false.
     */
    private HistoryFragment fragment;

    /**
     * Selected history entries by item id; equal ids share one entry.
     */
    private HashMap<String, HistoryBean> checkedItems = new HashMap<>();

    /**
     * The fragment is stored for click callbacks; data goes to the base adapter.
     */
    public HistoryAdapter(int layoutResId, List<HistoryBean> data, HistoryFragment fragment) {
        super(layoutResId, data);
        this.fragment = fragment;
    }

    /**
     * Hands out the live map, not a copy.
     */
    public HashMap<String, HistoryBean> getCheckedItems() {
        return checkedItems;
    }

    /**
     * A null item returns early, leaving the reused holder's previous contents.
     */
    protected void bindItem(final BaseViewHolder holder, final HistoryBean item) {
        if (item == null) {
            return;
        }

        // Runs for every row before the cover is loaded or hidden.
        ViewUtil.resetView(holder.getView(R.id.iv_cover));

        //文章标题
        holder.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_source, item.getNickname())
                .setText(R.id.tv_number_comment, mContext.getString(R.string.number_comment,
                        TextFormatUtils.formatWan(StringUtils2.parseLongSafe(item.getComment_count()))));

        if (TextUtils.equals(item.getItem_type(), "video")) {
            ImageLoader imageLoader = new ImageLoader(mContext);
            // Video rows load the image URL even when it is empty and always show the cover frame.
            imageLoader.loadRoundImage(item.getImageUrl(), (ImageView) holder.getView(R.id.iv_cover),
                    SizeUtils.dp2px(6), R.drawable.shape_grey_solid_f4_layout);

            holder.getView(R.id.fl_cover).setVisibility(View.VISIBLE);
            // The duration comes as a string; parseIntSafe converts it to an int before
            // formatting.
            holder.setText(R.id.tv_video_duration,
                    VideoDetailHelper.Companion.formatDuration(StringUtils2.parseIntSafe(item.getDuration())));
            holder.getView(R.id.tv_video_duration).setVisibility(View.VISIBLE);
        } else {
            // TextUtils.isEmpty treats null and "" alike, so both hide the cover frame.
            if (!TextUtils.isEmpty(item.getImageUrl())) {
                ImageLoader imageLoader = new ImageLoader(mContext);
                imageLoader.loadRoundImage(item.getImageUrl(), (ImageView) holder.getView(R.id.iv_cover),
                        SizeUtils.dp2px(6), R.drawable.shape_grey_solid_f4_layout);
                holder.getView(R.id.fl_cover).setVisibility(View.VISIBLE);
            } else {
                // 没张图片
                holder.getView(R.id.fl_cover).setVisibility(View.GONE);
            }
            // Cleared so a reused holder from a video row does not keep its duration.
            holder.getView(R.id.tv_video_duration).setVisibility(View.GONE);
        }

        //是否勾选处理
        final ImageView checkView = (ImageView) holder.getView(R.id.iv_check);
        ((RelativeLayout) holder.getView(R.id.rl_check)).setVisibility(editMode ?
                View.VISIBLE : View.GONE);
        // Recomputed on each bind so recycled holders show this item's own state.
        checkView.setImageResource(checkedItems.containsKey(item.getItem_id()) ?
                R.drawable.collect_check : R.drawable.collect_uncheck);

        //统一处理
        if (!editMode) {
            // Position is looked up when clicked, not captured at bind time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fragment.onItemClick(HistoryAdapter.this, view,
                            holder.getAdapterPosition());
                }
            });
        } else {
            // In edit mode the click toggles this item rather than opening it.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (checkedItems.containsKey(item.getItem_id())) {
                        checkedItems.remove(item.getItem_id());
                    } else {
                        checkedItems.put(item.getItem_id(), item);
                    }
                    //判断是否全部都选中
                    if (checkedItems.size() == mData.size()) {
                        // Fires when the selection count equals the row count, e.g. 5 of 5; any
                        // other count posts not-select-all.
                        EventBus.getDefault().post(new Intent("ACTION_EVENT_BUS_COLLECT_HISTORY_SELECT_ALL"));
                    } else {
                        EventBus.getDefault().post(new Intent("ACTION_EVENT_BUS_COLLECT_HISTORY_NOT_SELECT_ALL"));
                    }
                    checkView.setImageResource(checkedItems.containsKey(item.getItem_id()) ?
                            R.drawable.collect_check : R.drawable.collect_uncheck);
                }
            });
        }
    }

    /**
     * 选择所有
     */
    public void selectAll(boolean flag) {
        // true adds every row, replacing entries with the same id; false empties the map.
        if (flag) {
            for (int index = 0; index < mData.size(); index++) {
                checkedItems.put(((HistoryBean) mData.get(index)).getItem_id(), (HistoryBean) mData.get(index));
            }
        } else {
            checkedItems.clear();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Fails with ClassCastException if an element is not a HistoryBean.
        bindItem(helper, (HistoryBean) item);
    }
}
