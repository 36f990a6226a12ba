/*
 * Binds each favourites row: it fills the cover, video duration, title colour, source nickname and
 * comment count from the item's detail, falling back to empty beans when detail or user info is
 * missing. Selection state lives in checkedItems, keyed by item id. In edit mode a row click
 * toggles its entry and posts a select-all or not-select-all Intent on EventBus. Outside edit mode
 * the click goes to the fragment. selectAll fills or clears the same map, and getCheckedItems
 * exposes it to callers.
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
import com.solmera.fiveline.model.collect.CollectResponse;
import com.solmera.fiveline.model.img.ThumbViewInfo;
import com.solmera.fiveline.model.video.VideoDetails;
import com.solmera.fiveline.ui.collect.CollectFragment;
import com.solmera.fiveline.ui.main.video.VideoDetailHelper;
import com.solmera.fiveline.util.StringUtils2;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;

/**
 * 描述：列表适配器
 */
public class CollectAdapter extends BaseQuickAdapter {

    /**
     * Read only inside bindItem, so a change reaches a row's check box and click handler only when
     * that row is bound again.
     */
    public boolean editMode = false;

    /**
     * Receives row clicks while editMode is false.
     */
    CollectFragment fragment;

    /**
     * Selected rows keyed by item id; rows sharing an id collapse to one entry, so they count once
     * in the select-all size check.
     */
    private HashMap<String, CollectResponse.ListBean> checkedItems = new HashMap<>();

    public CollectAdapter(int layoutResId, List<CollectResponse.ListBean> data,
                          CollectFragment fragment) {
        super(layoutResId, data);
        this.fragment = fragment;
    }

    /**
     * Returns the map itself, so callers see and can change the adapter's live selection.
     */
    public HashMap<String, CollectResponse.ListBean> getCheckedItems() {
        return checkedItems;
    }

    /**
     * Rows with a null item are left untouched, keeping whatever the reused holder showed before.
     */
    protected void bindItem(final BaseViewHolder holder, final CollectResponse.ListBean item) {
        if (item == null) {
            return;
        }
        //获取到详情，一些基本属性则这么取
        CollectResponse.ListBean.DetailBean details = item.getDetail();
        // Substituting an empty bean lets every getter below run without null checks on detail.
        if (details == null) {
            details = new CollectResponse.ListBean.DetailBean();
        }

        // Runs before either branch, so it applies even to rows that later hide the cover frame.
        ViewUtil.resetView(holder.getView(R.id.iv_cover));

        // TextUtils.equals is null-safe, so a null item type falls through to the image branch.
        if (TextUtils.equals(item.getItem_type(), "video")) {
            String videoDurationText = "";
            String coverUrl = "";
            List<VideoDetails> videoList = details.getVideos();
            // Only the first video counts; a duration of zero or below is formatted as 0, and with
            // no usable video the text stays empty.
            if (videoList != null && !videoList.isEmpty() && videoList.get(0) != null) {
                videoDurationText = videoList.get(0).getDuration() > 0 ?
                        VideoDetailHelper.Companion.formatDuration(videoList.get(0).getDuration()) :
                        VideoDetailHelper.Companion.formatDuration(0);
            }

            //只取第一个图片数据用来填充
            List<ThumbViewInfo> thumbImgs = details.getThumbnails();
            // Only the first thumbnail's 360 URL is used; with none, coverUrl stays the empty
            // string.
            if (thumbImgs != null && !thumbImgs.isEmpty() && thumbImgs.get(0) != null) {
                coverUrl = thumbImgs.get(0).get360Url();
            }

            ImageLoader imageLoader = new ImageLoader(mContext);
            // get360Url may return null, which is replaced by an empty string before loading.
            imageLoader.loadRoundImage(coverUrl != null ? coverUrl : "", (ImageView) holder.getView(R.id.iv_cover),
                    SizeUtils.dp2px(6), R.drawable.shape_grey_solid_f4_layout);

            // Video rows always show the cover frame and duration, even when no thumbnail was
            // found.
            holder.getView(R.id.fl_cover).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_video_duration, videoDurationText);
            holder.getView(R.id.tv_video_duration).setVisibility(View.VISIBLE);
        } else {
            // Non-video rows take their cover from getImgs, not from the thumbnails list used for
            // videos.
            List<ThumbViewInfo> viewLists = details.getImgs();

            if (viewLists != null && !viewLists.isEmpty() && (viewLists.get(0) != null)) {
                ImageLoader imageLoader = new ImageLoader(mContext);
                imageLoader.loadRoundImage(viewLists.get(0).get360Url(), (ImageView) holder.getView(R.id.iv_cover),
                        SizeUtils.dp2px(6), R.drawable.shape_grey_solid_f4_layout);
                holder.getView(R.id.fl_cover).setVisibility(View.VISIBLE);
            } else {
                // With no first image the whole cover frame is hidden instead of showing an empty
                // image.
                holder.getView(R.id.fl_cover).setVisibility(View.GONE);
            }
            // Hidden explicitly because a reused holder may have shown a duration for an earlier
            // video row.
            holder.getView(R.id.tv_video_duration).setVisibility(View.GONE);
        }

        //设置标题颜色
        ViewUtil.setTextColor(mContext, holder.getView(R.id.tv_title),
                TextUtils.equals("1", details.getStatus()) ? R.color.color_C9C9C9 : R.color.color_2C2C2C);

        // Same fallback as detail, so a missing user info yields the empty bean's nickname.
        CollectResponse.ListBean.DetailBean.UinfoBean baseInfo = details.getUinfo();
        if (baseInfo == null) {
            baseInfo = new CollectResponse.ListBean.DetailBean.UinfoBean();
        }

        //基本数据填充
        holder.setText(R.id.tv_title, details.getTitle())
                .setText(R.id.tv_source, baseInfo.getNickname())
                .setText(R.id.tv_number_comment, mContext.getString(R.string.number_comment,
                        TextFormatUtils.formatWan(StringUtils2.parseLongSafe(details.getComment_count()))));

        //是否勾选处理
        final ImageView checkView = (ImageView) holder.getView(R.id.iv_check);
        ((RelativeLayout) holder.getView(R.id.rl_check)).setVisibility(editMode ? View.VISIBLE : View.GONE);
        // Set on every bind from the map, so a reused holder shows this item's own selection.
        checkView.setImageResource(checkedItems.containsKey(item.getItem_id()) ?
                R.drawable.collect_check : R.drawable.collect_uncheck);

        //统一处理
        if (!editMode) {
            // The adapter position is read at click time, so it stays correct if rows shift after
            // binding.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fragment.onItemClick(CollectAdapter.this, view, holder.getAdapterPosition());
                }
            });
        } else {
            // Edit mode replaces the fragment callback with a local toggle of this item's
            // selection.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggle: a selected id is removed, an unselected one added with its item.
                    if (checkedItems.containsKey(item.getItem_id())) {
                        checkedItems.remove(item.getItem_id());
                    } else {
                        checkedItems.put(item.getItem_id(), item);
                    }
                    //判断是否全部都选中
                    if (checkedItems.size() == mData.size()) {
                        // Compares sizes only: with 3 rows, selecting the third gives 3 == 3 and
                        // posts select-all; unticking one gives 2 and posts not-select-all.
                        EventBus.getDefault().post(new Intent("ACTION_EVENT_BUS_COLLECT_HISTORY_SELECT_ALL"));
                    } else {
                        EventBus.getDefault().post(new Intent("ACTION_EVENT_BUS_COLLECT_HISTORY_NOT_SELECT_ALL"));
                    }
                    // Updates only this row's icon directly rather than rebinding the whole list.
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
        // Changes only the map; visible check icons follow once rows are rebound.
        if (flag) {
            for (int index = 0; index < mData.size(); index++) {
                // put replaces existing entries, so calling this twice leaves one entry per id.
                checkedItems.put(((CollectResponse.ListBean) mData.get(index)).getItem_id(),
                        (CollectResponse.ListBean) mData.get(index));
            }
        } else {
            checkedItems.clear();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Each data element must be a ListBean; any other type throws ClassCastException here.
        bindItem(helper, (CollectResponse.ListBean) item);
    }
}
