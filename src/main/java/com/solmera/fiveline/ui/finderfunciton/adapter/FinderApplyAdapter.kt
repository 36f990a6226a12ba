/*
 * Feeds a list view with rows built from SingleFinderApplyModel entries, each showing a message
 * and a done or undone state label. A caller swaps in the whole list through setItems; getView
 * inflates or reuses a row, caches its two TextViews in a ViewHolder kept as the row's tag, and
 * bindItem styles both texts from the model's status. setItems does not notify the list, so the
 * caller has to call notifyDataSetChanged for the new rows to appear.
 */
package com.solmera.fiveline.ui.finderfunciton.adapter

import android.content.Context
import android.graphics.Typeface
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.fentarex.library.widgets.span.SpanTextBuilder
import com.solmera.fiveline.R
import com.solmera.fiveline.model.finder.SingleFinderApplyModel

class FinderApplyAdapter(private val context: Context) : BaseAdapter() {
    private var items: List<SingleFinderApplyModel>? = null

    init {
        items = ArrayList()
    }

    fun setItems(items: List<SingleFinderApplyModel>?) {
        this.items = items
    }

    fun getItemAt(position: Int): SingleFinderApplyModel? {
        // Returns null only when the list itself is null; a position outside the list throws
        // instead.
        return items?.get(position)
    }

    private fun bindItem(holder: ViewHolder?, model: SingleFinderApplyModel?) {
        if (model == null || holder == null)
            return

        holder.messageView.text = model.msg

        val textColorId:Int
        // Status "1" gives a grey normal-weight label with a dark message; any other value,
        // including null, gives a bold red label with a grey message.
        if (model.status == "1") {
            SpanTextBuilder().append(context.resources.getString(R.string.finder_done))
                    .setTextColor(ContextCompat.getColor(context, R.color.color_9F9F9F)).setTextStyle(Typeface.NORMAL).build()
                    .into(holder.stateView)
            textColorId = R.color.text_color_2C2C2C
        }else {
            SpanTextBuilder().append(context.resources.getString(R.string.finder_undone))
                    .setTextColor(ContextCompat.getColor(context, R.color.color_FF023B)).setTextStyle(Typeface.BOLD).build()
                    .into(holder.stateView)
            textColorId = R.color.text_color_9F9F9F
        }
        holder.messageView.setTextColor(context.resources.getColor(textColorId))
    }

    override fun getCount(): Int {
        // A null list counts as zero rows.
        return if (items != null) items!!.size else 0
    }

    override fun getItem(position: Int): Any? {
        return getItemAt(position)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var newConvertView = convertView
        val holder: ViewHolder
        if (newConvertView == null) {
            newConvertView = LayoutInflater.from(context).inflate(R.layout.item_single_clause, parent, false)
            holder = ViewHolder(newConvertView)
            newConvertView.tag = holder
        } else {
            // A reused row always carries the ViewHolder attached when it was first inflated.
            holder = convertView!!.tag as ViewHolder
        }

        // With a null list the row is returned without being bound.
        items?.run {
            bindItem(holder, this[position])
        }
        return newConvertView!!
    }

    class ViewHolder(viewItem: View) {
        val messageView: TextView = viewItem.findViewById(R.id.tvFinderName) as TextView
        val stateView: TextView = viewItem.findViewById(R.id.tvState) as TextView
    }

}
