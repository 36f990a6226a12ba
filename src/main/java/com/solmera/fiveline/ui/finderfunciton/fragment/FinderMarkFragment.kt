/*
 * Shows a paged list of marked finder entries and lets the user select and cancel marks in bulk.
 * Paging goes through requestData, which creates a FinderMarkPresenter on first use and asks it
 * for the current page; each page comes back through showRecords. In edit mode the adapter keeps
 * the checked items, cancelMarks sends their ids to the presenter, and showEmpty then drops those
 * entries from the list, leaves edit mode and may reload. An empty list is reported by posting an
 * Intent on the default EventBus, and single-item removals arrive the same way, so registration
 * runs from onCreate to onDestroy.
 */
package com.solmera.fiveline.ui.finderfunciton.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.SizeUtils
import com.fentarex.library.widgets.ToastUtils2
import com.fentarex.library.widgets.decoration.DividerItemDecoration
import com.solmera.fiveline.R
import com.solmera.fiveline.base.component.BaseRefreshFragment
import com.solmera.fiveline.model.finder.FinderModel
import com.solmera.fiveline.model.finder.FinderRecordResponse
import com.solmera.fiveline.ui.finderfunciton.FinderMarkActivity
import com.solmera.fiveline.ui.finderfunciton.adapter.FinderVoteAdapter
import com.solmera.fiveline.ui.finderfunciton.presenter.FinderMarkPresenter
import com.solmera.fiveline.ui.finderfunciton.view.FinderRecordView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FinderMarkFragment : BaseRefreshFragment<FinderModel>(), FinderRecordView {

    private var markAdapter: FinderVoteAdapter? = null
    private var presenter: FinderMarkPresenter? = null


    /**
     * Only a FinderMarkActivity host is asked to finish after a delay; any other host is left as
     * it is.
     */
    override fun onLoginRequired() {
        val activity = _mActivity
        if (activity is FinderMarkActivity) {
            activity.finishAfterDelay()
        }
    }

    override fun createAdapter(dataList: MutableList<FinderModel>): RecyclerView.Adapter<*> {
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        canContentView.layoutManager = layoutManager
        val itemDecoration = DividerItemDecoration(_mActivity, 2, true, resources.getColor(R.color.color_F4F4F4))
        itemDecoration.setOffsets(SizeUtils.dp2px(18f), SizeUtils.dp2px(18f))
        canContentView.addItemDecoration(itemDecoration)
        val adapter = FinderVoteAdapter(R.layout.item_finder_mark, dataList, FinderVoteAdapter.MODE_SELECT)
        // The reference lets edit-mode, select-all, removal and cancel calls reach the adapter; it
        // stays null until the base class builds the list.
        markAdapter = adapter
        return adapter
    }

    fun setEditMode(editMode: Boolean) {
        markAdapter?.setSelectMode(editMode)
        markAdapter?.notifyDataSetChanged()
        // Pull-to-refresh is off while editing, so a reload cannot replace the list under a
        // selection in progress.
        refresh.setRefreshEnabled(!editMode)
    }

    fun setAllSelected(checkAll: Boolean) {
        markAdapter?.setAllChecked(checkAll)
        markAdapter?.notifyDataSetChanged()
    }

    fun cancelMarks() {
        // The keys of checkedItems are the ids to cancel; with nothing checked the method does
        // nothing.
        val checkedItems = markAdapter?.checkedItems
        if (ObjectUtils.isNotEmpty(checkedItems)) {
            // Checked ids joined with commas, trailing comma dropped below
            val stringBuilder = StringBuilder()
            for (key in checkedItems!!.keys) {
                stringBuilder.append(key)
                stringBuilder.append(",")
            }
            if (presenter == null) presenter = FinderMarkPresenter(this)
            if (presenter != null) {
                // Dropping the last character turns keys a and b, built as "a,b,", into "a,b" for
                // the presenter.
                val markIds = stringBuilder.substring(0, stringBuilder.length - 1)
                presenter!!.deleteMarks(markIds)
            }
        }
    }

    override fun showRecords(info: FinderRecordResponse) {
        setData(info.getList())
        // The empty hint and broadcast appear only when the new page is empty and no earlier
        // entries remain.
        if (ObjectUtils.isEmpty(info.getList()) && ObjectUtils.isEmpty(items)) {
            ovHintView.showEmpty()
            val intent = Intent("ACTION_EVENT_BUS_FINDER_MARK_EMPTY")
            EventBus.getDefault().post(intent)
        }
    }

    override fun requestData() {
        if (presenter == null) presenter = FinderMarkPresenter(this)
        presenter?.loadMarked(page)
    }

    override fun showEmpty() {
        val checkedItems = markAdapter?.checkedItems
        if (ObjectUtils.isNotEmpty(checkedItems)) {
            for (key in checkedItems!!.keys) {
                // Each entry is removed by equality against a FinderModel built from the id alone.
                items.remove(FinderModel(key))
            }
            setEditMode(false)
            val activity = _mActivity
            // The host header is reset once edit mode has been left.
            if (activity is FinderMarkActivity) activity.resetHeader()

            // Reload when too few entries are left after removing the marks
            if (ObjectUtils.isEmpty(items) || items.size < 10) {
                // For example, if 3 entries remain, the count is below 10 and the current page is
                // requested again.
                requestData()
            }
            showResToast(R.string.finder_mark_delete_success)
        }
    }

    override fun showLoadError() {
        // Any load error from the presenter shows a fixed toast about cancelling marks failing.
        ToastUtils2.show("取消标记失败")
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration is needed for onMessageEvent to receive posts and is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching lets the presenter drop its reference to this view.
        if (presenter != null) presenter!!.detach()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Runs on the main thread, removes the entry whose id another screen posted, and reports
     * emptiness when nothing is left.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Intent) {
        if (event.action == null) return
        if (event.action == "action_event_bus_remove_finder_mark") {
            val itemId = event.getStringExtra("item_id")
            if (ObjectUtils.isNotEmpty(itemId) && markAdapter != null) {
                markAdapter?.removeItem(itemId!!)
                if (ObjectUtils.isEmpty(markAdapter?.data)) {
                    ovHintView.showEmpty()
                    EventBus.getDefault().post(Intent("ACTION_EVENT_BUS_FINDER_MARK_EMPTY"))
                }
            }
        }
    }

    companion object {
        /**
         * The arguments Bundle is empty, so the fragment needs no parameters.
         */
        fun newInstance(): FinderMarkFragment {
            val bundle = Bundle()
            val fragment = FinderMarkFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
