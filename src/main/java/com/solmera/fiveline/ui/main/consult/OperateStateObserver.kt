/*
 * Property delegate that switches the activity's bottom operation area on a String state after
 * each assignment. Any non-empty value other than "0" hides the operate buttons and shows the
 * value layout with the like icon, red for "1" and grey otherwise. A value of "0" or an empty
 * string shows the buttons and hooks the praise click to the presenter.
 */
package com.solmera.fiveline.ui.main.consult

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.fentarex.library.util.ClickThrottle
import com.solmera.fiveline.R
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * 操作状态监听器
 */
class OperateStateObserver(initialValue: String, private val activity: ConsultDetailActivity) : ObservableProperty<String>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: String, newValue: String) {
        // Both "0" and the empty string count as no operation yet, so both fall to the else
        // branch.
        if (newValue != "0" && newValue.isNotEmpty()) {
            // 点赞或者踩后的状态
            activity.findViewById<FrameLayout>(R.id.mLayoutConsultOperate).apply {
                // INVISIBLE, unlike GONE, keeps the view's space in the layout while hiding it.
                visibility = View.INVISIBLE
            }
            activity.findViewById<LinearLayout>(R.id.mLayoutConsultValue).apply {
                visibility = View.VISIBLE
            }
            activity.findViewById<ImageView>(R.id.mImageConsultLike).apply {
                visibility = View.VISIBLE
            }
            // Any value other than "1", for example "2", falls into else and gets the grey icon.
            when (newValue) {
                "1" -> {
                    // 点赞啦
                    activity.findViewById<ImageView>(R.id.mImageConsultLike).apply {
                        setImageResource(R.drawable.ic_like_red)
                    }
                }
                else -> activity.findViewById<ImageView>(R.id.mImageConsultLike).apply {
                    setImageResource(R.drawable.ic_like_grey)
                }
            }
        } else {
            activity.findViewById<FrameLayout>(R.id.mLayoutConsultOperate).apply {
                visibility = View.VISIBLE
            }
            activity.findViewById<LinearLayout>(R.id.mLayoutConsultValue).apply {
                visibility = View.INVISIBLE
            }
            activity.findViewById<LinearLayout>(R.id.mLayoutOperatePraise).apply {
                // The listener is set again on every assignment of "0" or an empty string.
                // setOnClickListener replaces the earlier listener, so listeners never stack.
                setOnClickListener {
                    // When ClickThrottle reports a rapid tap within 2000 ms, keyed by the praise
                    // layout's id, the tap is dropped and no request is sent.
                    if (ClickThrottle.isRapidTapWithin(2000L, R.id.mLayoutOperatePraise)) {
                        return@setOnClickListener
                    }
                    // Sends operation code 1 together with the consult id from getConsultId.
                    getOperatePresenter(activity).requestOperate(1, getConsultId(activity))
                }
            }
        }
    }
}
