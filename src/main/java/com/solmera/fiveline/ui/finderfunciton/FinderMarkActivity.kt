/*
 * Hosts a FinderMarkFragment and switches it between a normal view and an edit mode from the title
 * bar's right text. The markMode flag records which state the header shows. Each click changes
 * several things together, so they must stay in step: the header text and colour, the bottom bar,
 * the container padding and the fragment's edit mode. The select-all checkbox and the delete row
 * act on whatever FinderMarkFragment findFragment returns, and do nothing if none is loaded. An
 * EventBus Intent with the empty-list action hides the manage button.
 */
package com.solmera.fiveline.ui.finderfunciton

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View
import com.blankj.utilcode.util.SizeUtils
import com.solmera.fiveline.R
import com.solmera.fiveline.base.component.BaseSwipeActivity
import com.solmera.fiveline.ui.finderfunciton.fragment.FinderMarkFragment
import kotlinx.android.synthetic.main.activity_finder_mark.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FinderMarkActivity : BaseSwipeActivity() {

    /**
     * False means the normal view. The first click on the right text enters edit mode and sets
     * this to true.
     */
    private var markMode = false
    /**
     * Gives the header its normal, non-edit look without touching the fragment or markMode.
     * initToolbar calls it once, before any click.
     */
    fun resetHeader() {
        llFinderBottom.visibility = View.GONE
        rightTextView.text = getString(R.string.finder_mark_manager)
        rightTextView.setTextColor(resources.getColor(R.color.text_color_2C2C2C))
        flContainer.setPadding(0, 0, 0, 0)
    }

    override fun getLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.activity_finder_mark
    }

    override fun initToolbar() {
        setBarsVisible(true, false)
        setTitleTextRes(R.string.finder_mark_already)
        setStatusBarColor(ContextCompat.getColor(this, R.color.white))
        resetHeader()
        rightTextView.setOnClickListener {
            val fragment = findFragment(FinderMarkFragment::class.java) ?: return@setOnClickListener
            if (markMode) {
                llFinderBottom.visibility = View.GONE
                rightTextView.text = getString(R.string.finder_mark_manager)
                rightTextView.setTextColor(resources.getColor(R.color.text_color_2C2C2C))
                fragment.setEditMode(false)
                flContainer.setPadding(0, 0, 0, 0)
            } else {
                llFinderBottom.visibility = View.VISIBLE
                rightTextView.text = getString(R.string.finder_mark_cancel)
                rightTextView.setTextColor(resources.getColor(R.color.text_color_C9C9C9))
                // Cleared on entering edit mode, so the checkbox does not carry over an earlier
                // select-all.
                cbSelectAll.isChecked = false
                fragment.setEditMode(true)
                // Adds 50dp of bottom padding while llFinderBottom is visible. The other branch
                // sets the padding back to zero.
                flContainer.setPadding(0, 0, 0, SizeUtils.dp2px(50f))
            }
            markMode = !markMode
        }
        cbSelectAll.setOnClicked { _, checkStatus ->
            val fragment = findFragment(FinderMarkFragment::class.java) ?: return@setOnClicked
            // The checkbox is set from the callback's value and the same value goes to the
            // fragment, so the two agree.
            cbSelectAll.isChecked = checkStatus
            fragment.setAllSelected(checkStatus)
        }
        llFinderDelete.setOnClickListener {
            val fragment = findFragment(FinderMarkFragment::class.java) ?: return@setOnClickListener
            fragment.cancelMarks()
        }
        loadRootFragment(R.id.flContainer, FinderMarkFragment.newInstance())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Intent) {
        // Intents with no action are ignored. Only this exact action string changes the UI, and
        // nothing in this class shows the button again.
        if (event.action == null) {
            return
        }
        if (event.action == "ACTION_EVENT_BUS_FINDER_MARK_EMPTY") {
            rightTextView.visibility = View.GONE
        }
    }

    fun finishAfterDelay() {
        // Waits 2000 ms on flContainer's message queue, then calls finishToMainDefault.
        flContainer.postDelayed({
            finishToMainDefault()
        }, 2000L)
    }
}
