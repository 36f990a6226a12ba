/*
 * Supplies rows for a ListView of contribution strategy entries, where each row's look is chosen
 * by its position rather than by its data. A caller stores the list with setItems, and getCount
 * and getView read that stored reference each time they run. getView reuses rows through a
 * tag-held ViewHolder, and bindView then decides what each row shows. Positions 0 to 3 become task
 * rows with a colored score and a finish mark, position 4 becomes the invite row, and any later
 * position gets a blank title.
 */
package com.solmera.fiveline.ui.walletfunction.contribution.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.fentarex.library.widgets.span.SpanTextBuilder
import com.solmera.fiveline.R
import com.solmera.fiveline.model.contribution.ContributionStrategyModel

/**
 * 贡献值策略adapter
 */
class ContributionStrategyAdapter(private val context: Context) : BaseAdapter() {

    /**
     * Stays null until setItems is called, and while it is null the list reports zero rows.
     */
    private var items: List<ContributionStrategyModel>? = null

    /**
     * Recycled rows arrive carrying an earlier position's state, so each branch sets the
     * visibility of every optional view it relies on. Nothing is bound when model or holder is
     * null.
     */
    private fun bindView(holder: ViewHolder?, model: ContributionStrategyModel?, position: Int) {
        model?.let {
            holder?.let { h ->
                when (position) {
                    0, 1, 2, 3 -> {
                        // Only the exact string "1" shows the finish mark; null or any other value
                        // hides it.
                        if (it.finish == "1") {
                            h.getFinish().visibility = View.VISIBLE
                        } else {
                            h.getFinish().visibility = View.GONE
                        }
                        h.getFunction().visibility = View.VISIBLE
                        h.getGoInvite().visibility = View.GONE
                        h.getArrow().visibility = View.VISIBLE
                        // This right padding is set only for task rows, and the fallback branch
                        // resets it to 0 so a recycled row does not keep it.
                        h.getFunction().setPadding(0, 0, context.resources.getDimensionPixelSize(R.dimen.px_24), 0)
                        h.getFunction().text = it.function
                        h.getFunction().setTextColor(ContextCompat.getColor(context, R.color.color_5E5E5E))
                        // Appends the score after the name in a second color, formatting getScore
                        // through the add_num_no_blank string resource.
                        SpanTextBuilder()
                                .append(it.name)
                                .setTextColor(ContextCompat.getColor(context, R.color.color_2C2C2C)).build()
                                .append(context.getString(R.string.add_num_no_blank, it.getScore.toString()))
                                .setTextColor(ContextCompat.getColor(context, R.color.color_AD85FF)).build()
                                .into(h.getName())
                        // In a ListView, a focusable child can take clicks away from the row
                        // itself, so the name view is kept non-focusable after receiving spanned
                        // text.
                        h.getName().isFocusable = false
                    }
                    // Invite row: it shows the goInvite label and hides the function text and
                    // arrow. The function text and its red color are still written even though the
                    // view is hidden.
                    4 -> {
                        h.getFunction().visibility = View.GONE
                        h.getGoInvite().visibility = View.VISIBLE
                        h.getArrow().visibility = View.GONE
                        h.getFunction().text = it.function
                        h.getFunction().setTextColor(ContextCompat.getColor(context, R.color.color_FF023B))
                        h.getFinish().visibility = View.GONE
                        h.getName().text = it.name
                    }
                    else -> {
                        h.getFunction().setPadding(0, 0, 0, 0)
                        h.getName().text = ""
                        h.getFunction().visibility = View.GONE
                        h.getFinish().visibility = View.GONE
                        h.getArrow().visibility = View.GONE
                        h.getGoInvite().visibility = View.GONE
                    }
                }

                // Runs for every position. iconRes must name a drawable that exists for the given
                // context.
                h.getIcon().setImageDrawable(ContextCompat.getDrawable(context, it.iconRes))
                h.getDescription().text = it.description
            }
        }
    }

    fun setItems(items: List<ContributionStrategyModel>?) {
        this.items = items
    }

    override fun getCount() = items?.size ?: 0

    /**
     * Returns null while no list is set; with a list, an index outside its range makes List.get
     * throw.
     */
    override fun getItem(position: Int) = items?.get(position)

    override fun getItemId(position: Int) = position.toLong()

    /**
     * Inflates a row only when no recycled view is offered, and keeps its ViewHolder in the view's
     * tag so later binds skip the view lookups.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var holder: ViewHolder?
        var convertView = convertView
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_contribution_strategy, parent, false)
            holder = ViewHolder(convertView)
            convertView?.tag = holder
        } else {
            // The cast relies on every recycled view having come from this method, which always
            // sets a ViewHolder tag.
            holder = convertView.tag as ViewHolder
        }

        bindView(holder, items?.get(position), position)
        // Non-null here, because the view was either handed in or inflated above.
        return convertView!!
    }

    /**
     * Looks up the seven child views once per inflated row; the getters return those cached
     * references.
     */
    class ViewHolder(viewItem: View) {
        private val icon: ImageView = viewItem.findViewById(R.id.ivIcon)
        private val name: TextView = viewItem.findViewById(R.id.tvName)
        private val description: TextView = viewItem.findViewById(R.id.tvDes)
        private val function: TextView = viewItem.findViewById(R.id.tvFunction)
        private val goInvite: TextView = viewItem.findViewById(R.id.tvGoInvite)
        private val finish: ImageView = viewItem.findViewById(R.id.ivFinish)
        private val arrow: ImageView = viewItem.findViewById(R.id.ivArrow)

        fun getIcon(): ImageView {
            return icon
        }

        fun getName(): TextView {
            return name
        }

        fun getDescription(): TextView {
            return description
        }

        fun getFunction(): TextView {
            return function
        }

        fun getGoInvite(): TextView {
            return goInvite
        }

        fun getFinish(): ImageView {
            return finish
        }

        fun getArrow(): ImageView {
            return arrow
        }
    }
}
