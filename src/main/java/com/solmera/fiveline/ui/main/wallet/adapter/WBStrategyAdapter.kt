/*
 * Adapts a list of WalletStrategyModel entries into rows of the item_wallet_strategy layout for an
 * AdapterView. getView either inflates a new row or reuses a recycled one, then hands its
 * ViewHolder and the model at that position to bindView. bindView fills in the name, icon and
 * description, and styles the function label by row position. The public data list is the only
 * state the adapter reads. A null list shows as an empty list.
 */
package com.solmera.fiveline.ui.main.wallet.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.solmera.fiveline.R
import com.solmera.fiveline.model.wallet.WalletStrategyModel

class WBStrategyAdapter(context: Context) : BaseAdapter() {

    var mContext: Context = context
    /**
     * While this is null, getCount returns 0 and getItem returns null, so the view asks for no
     * rows.
     */
    var data: MutableList<WalletStrategyModel>? = null

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val item: View
        var viewHolder: ViewHolder

        // With no recycled row, a new one is inflated and its ViewHolder is kept in the tag. A
        // recycled row reads that holder back, so findViewById runs only once per inflated row.
        if (convertView == null) {
            item = LayoutInflater.from(mContext).inflate(R.layout.item_wallet_strategy, parent, false)
            viewHolder = ViewHolder(item)
            item.tag = viewHolder
        } else {
            item = convertView
            viewHolder = item.tag as ViewHolder
        }

        bindView(viewHolder, data?.get(position), position)

        return item
    }

    override fun getItem(position: Int): Any? {
        return data?.get(position)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        if (data == null) {
            return 0
        }
        return data?.size ?: 0
    }


    private fun bindView(holder: ViewHolder?, stratetyModel: WalletStrategyModel?, position: Int) {
        if ((stratetyModel == null) || (holder == null)) {
            return
        }

        // Styling depends only on position. Rows 0 and 1 get color_FF023B and rows 2 to 5 get
        // color_5E5E5E, both with the arrow shown. Position 6 falls to else, which hides the
        // function text.
        when (position) {
            0, 1 -> {
                holder.tvFunction.visibility = View.VISIBLE
                holder.tvFunction.text = stratetyModel.function
                holder.tvFunction.setTextColor(ContextCompat.getColor(mContext, R.color.color_FF023B))
                holder.ivArrow.visibility = View.VISIBLE
                holder.tvFunction.setPadding(0, 0, mContext.resources.getDimensionPixelSize(R.dimen.px_24), 0)
            }
            2, 3, 4, 5 -> {
                holder.ivArrow.visibility = View.VISIBLE
                holder.tvFunction.visibility = View.VISIBLE
                holder.tvFunction.setPadding(0, 0, mContext.resources.getDimensionPixelSize(R.dimen.px_24), 0)
                holder.tvFunction.text = stratetyModel.function
                holder.tvFunction.setTextColor(ContextCompat.getColor(mContext, R.color.color_5E5E5E))
            }
            else -> {
                holder.tvFunction.setPadding(0, 0, mContext.resources.getDimensionPixelSize(R.dimen.px_24), 0)
                holder.tvFunction.visibility = View.GONE
            }
        }
        // These are set on every row whatever its position. iconRes must name an existing
        // drawable, or ContextCompat.getDrawable throws.
        holder.tvName.text = stratetyModel.name
        holder.ivIcon.setImageDrawable(ContextCompat.getDrawable(mContext, stratetyModel.iconRes))
        holder.tvDes.text = stratetyModel.description
    }

    /**
     * Caches the row's child views. The inflated layout must contain each of these ids.
     */
    class ViewHolder(viewItem: View) {
        var ivIcon: ImageView = viewItem.findViewById(R.id.ivIcon)
        var tvName: TextView = viewItem.findViewById(R.id.tvName)
        var tvDes: TextView = viewItem.findViewById(R.id.tvDes)
        var tvFunction: TextView = viewItem.findViewById(R.id.tvFunction)
        var ivArrow = viewItem.findViewById<ImageView>(R.id.ivArrow)
    }
}
