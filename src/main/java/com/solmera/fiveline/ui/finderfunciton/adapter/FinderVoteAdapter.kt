/*
 * Binds FinderModel rows with title, time, thumbnail and video duration; in MODE_SELECT it also
 * marks expired entries and supports multi-select. The selection lives in checkedItems, keyed by
 * item_id. The checkbox listener, the row click listener, setAllChecked and clearChecked all write
 * it, and bindItem reads it to restore each recycled row. setSelectMode and setAllChecked only
 * change state; rows show the change once they are rebound. removeItem finds the entry by list
 * equality against a FinderModel built from just the id.
 */
package com.solmera.fiveline.ui.finderfunciton.adapter

import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fentarex.library.util.ImageLoader
import com.fentarex.library.util.TimeUtil
import com.fentarex.library.util.ViewUtil
import com.fentarex.library.widgets.CheckBox
import com.fentarex.library.widgets.ToastUtils2
import com.solmera.fiveline.R
import com.solmera.fiveline.model.finder.FinderModel
import com.solmera.fiveline.ui.finderfunciton.FinderBusinessActivity
import com.solmera.fiveline.ui.main.video.VideoDetailHelper

class FinderVoteAdapter(layoutResId: Int, data: MutableList<FinderModel>, private var mode: Int) : BaseQuickAdapter<FinderModel, BaseViewHolder>(layoutResId, data) {

    /**
     * The same list object handed to the base adapter, so removals here change the adapter's data.
     */
    private var items: MutableList<FinderModel>
    /**
     * Holds only true values; unchecking removes the key instead of storing false.
     */
    var checkedItems: MutableMap<String, Boolean> = HashMap()
    private var selectMode = false
    private var allChecked = false

    init {
        items = data
    }

    private fun bindItem(helper: BaseViewHolder, model: FinderModel?) {
        // Rows whose item_id is null or empty are left unbound.
        if (model != null && !ObjectUtils.isEmpty(model.item_id)) {
            val itemId = model.item_id!!
            val tvFinderTitle = helper.getView<TextView>(R.id.tvFinderTitle)
            if (mode == MODE_SELECT) {
                var showExpire = 0
                // A null or non-numeric timeout parses to 0 and counts as not expired; "3" would
                // count as expired.
                model.timeout?.run { showExpire = toIntOrNull() ?: 0 }
                // 如果过期了就显示过期了
                var color:Int
                if (showExpire > 0) {
                    // Expired titles are prefixed with the finder_space string, and the badge is
                    // resized to 35 by 15 dp and shown.
                    tvFinderTitle.text = (mContext.getString(R.string.finder_space) + (model.title ?: ""))
                    val ivExpire = helper.getView<ImageView>(R.id.ivExpire)
                    ViewUtil.setViewSize(ivExpire, SizeUtils.dp2px(35f), SizeUtils.dp2px(15f))
                    helper.setGone(R.id.ivExpire, true)
                    color = R.color.color_D9D9D9
                } else {
                    tvFinderTitle.text = model.title ?: ""
                    helper.setGone(R.id.ivExpire, false)
                    color = R.color.text_color_2C2C2C
                }

                // The colour is set in both branches so a recycled row never keeps the grey of an
                // expired one.
                ViewUtil.setTextColor(mContext, tvFinderTitle, color)
            } else {
                tvFinderTitle.text = model.title ?: ""
            }

            helper.setText(R.id.tvFinderTime, TimeUtil.formatTime(model.event_tm ?: ""))
            val ivFinderImage = helper.getView<ImageView>(R.id.ivFinderImage)
            // Uses the first thumbnail's 360 URL, or null when there are none.
            val imageUrl = model.getThumbnails()?.firstOrNull()?.get360Url()
            // For itemType 11 the duration overlay is shown and the image is always loaded, with
            // an empty URL when none exists; other types hide the image when there is no URL.
            if (model.itemType == 11) {
                helper.setVisible(R.id.flVideoDuration, true)
                helper.setText(R.id.tvVideoDuration, VideoDetailHelper.formatDuration(model.duration))

                ImageLoader(mContext).loadRoundImage(imageUrl
                        ?: "", ivFinderImage, SizeUtils.dp2px(6f), R.drawable.shape_grey_solid_f4_layout)
                ivFinderImage.visibility = View.VISIBLE
                ViewUtil.resetView(ivFinderImage)
            } else {
                helper.setVisible(R.id.flVideoDuration, false)
                if (ObjectUtils.isEmpty(imageUrl))
                    ivFinderImage.visibility = View.GONE
                else {
                    ivFinderImage.visibility = View.VISIBLE
                    ViewUtil.resetView(ivFinderImage)
                    ImageLoader(mContext).loadRoundImage(imageUrl
                            ?: "", ivFinderImage, SizeUtils.dp2px(6f), R.drawable.shape_grey_solid_f4_layout)
                }
            }

            if (mode == FinderVoteAdapter.MODE_SELECT) {
                val checkBox = helper.getView<CheckBox>(R.id.cbFinder)
                if (selectMode) {
                    checkBox.visibility = View.VISIBLE
                    // Check state comes from the map, not the view, because views are recycled
                    // between items.
                    checkBox.setChecked(checkedItems[itemId] ?: false)
                } else
                    checkBox.visibility = View.GONE

                // Listeners are replaced on every bind, so each one captures the current row's
                // itemId and model.
                checkBox.setOnClicked(object : CheckBox.OnCheckedChangeListener {
                    override fun onCheckedChanged(view: View, isChecked: Boolean) {
                        if (isChecked)
                            checkedItems[itemId] = true
                        else
                            checkedItems.remove(itemId)
                    }
                })

                val cflFinder = helper.getView<ConstraintLayout>(R.id.clFinder)
                cflFinder.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        if (selectMode) {
                            // In select mode a row tap toggles the map entry and the checkbox
                            // together.
                            if (checkedItems[itemId] == true) {
                                checkedItems.remove(itemId)
                                checkBox.setChecked(false)
                            } else {
                                checkedItems[itemId] = true
                                checkBox.setChecked(true)
                            }
                        } else {
                            // Outside select mode, an expired entry shows a toast instead of
                            // opening the detail screen.
                            var showExpire = 0
                            model.timeout?.run { showExpire = toIntOrNull() ?: 0 }
                            // 如果过期了就显示过期了
                            if (showExpire > 0)
                                ToastUtils2.show(mContext.getString(R.string.finder_mark_expire_hint))
                            else
                                FinderBusinessActivity.startDetail(itemId, true, model.timestamp ?: "")
                        }
                    }
                })
            }
        }
    }

    /**
     * Either branch leaves an empty map.
     */
    private fun clearChecked() {
        if (ObjectUtils.isNotEmpty(checkedItems))
            checkedItems.clear()
        else
            checkedItems = HashMap()
    }

    /**
     * The public var checkedItems already generates a JVM getter named getCheckedItems, so this
     * function needs another JVM name to avoid a signature clash.
     */
    @JvmName("checkedItemsView")
    fun getCheckedItems(): Map<String, Boolean> {
        return checkedItems
    }

    /**
     * Depends on FinderModel equality matching an instance built from only the id; nothing happens
     * when no entry matches.
     */
    fun removeItem(id: String) {
        val needRemove = FinderModel(id)
        if (ObjectUtils.isNotEmpty(items))
            if (items.contains(needRemove)) {
                items.remove(needRemove)
                notifyDataSetChanged()
            }
    }

    fun setSelectMode(selectMode: Boolean) {
        this.selectMode = selectMode
        // Leaving select mode drops every selection.
        if (!selectMode)
            clearChecked()
    }

    fun setAllChecked(allChecked: Boolean) {
        this.allChecked = allChecked
        // Marks every item that has an id; false clears the whole map.
        if (allChecked) {
            for (model in items) {
                if (ObjectUtils.isNotEmpty(model.item_id))
                    checkedItems[model.item_id!!] = true
            }
        } else
            clearChecked()
    }

    override fun convert(holder: BaseViewHolder, item: FinderModel?) {
        bindItem(holder, item)
    }

    companion object {
        val MODE_NORMAL = 0
        var MODE_SELECT = 1
    }
}
