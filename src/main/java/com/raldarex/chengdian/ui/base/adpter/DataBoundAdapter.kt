/*
 * A RecyclerView adapter over a mutable list whose rows are data-binding layouts, with an optional
 * header and footer view at the first and last adapter positions. A data row's view type is the
 * layout id returned by getItemLayoutId, while the header and footer use the constants 1 and 2.
 * When a header exists, adapter positions run one ahead of data indexes, and getRealPosition and
 * the holder's realPosition undo that shift. Subclasses fill rows in convert, which is called from
 * the payload overload of onBindViewHolder. The mutators change the list and then send notify
 * calls offset for the header.
 */
package com.raldarex.chengdian.ui.base.adpter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

abstract class DataBoundAdapter<T, M : ViewDataBinding>(
    val data: MutableList<T> = ArrayList(),
    var onItemClicked: ((ViewGroup, View, Int) -> Unit)? = null,
    var onItemLongClicked: ((ViewGroup, View, Int) -> Unit)? = null
) : RecyclerView.Adapter<DataBoundViewHolder<*>>() {

    var itemBackgroundEnable = false
    var itemClickable = true

    private var realPosition = 0

    private var headerView: View? = null
    private var footerView: View? = null

    val dataCount: Int
        get() = data.size

    fun hasHeader(): Boolean = headerView != null

    fun hasFooter(): Boolean = footerView != null

    /**
     * With a header, adapter position 3 maps to data index 2; without one, positions and indexes
     * are equal.
     */
    fun getRealPosition(position: Int) = if (headerView != null) position - 1 else position

    fun getDataByPosition(position: Int): T = data[position]

    protected var recyclerView: RecyclerView? = null

    /**
     * The header and footer views already exist, so they are bound rather than inflated. Any other
     * view type is treated as a layout resource and inflated against the parent without being
     * attached.
     */
    private fun getBindingByType(
        parent: ViewGroup,
        @LayoutRes viewType: Int
    ): ViewDataBinding? =
        if (viewType == TYPE_HEADER && headerView != null)
            DataBindingUtil.bind<ViewDataBinding>(headerView!!)
        else if (viewType == TYPE_FOOTER && footerView != null)
            DataBindingUtil.bind<ViewDataBinding>(footerView!!)
        else DataBindingUtil.inflate(LayoutInflater.from(parent.context), viewType, parent, false)


    abstract fun getItemLayoutId(position: Int): Int
    abstract fun convert(binding: M, item: T)


    /**
     * The holder records whether a header and footer exist at creation time. Click callbacks and
     * the optional selectable background are applied only to data rows, and only while
     * itemClickable is true.
     */
    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataBoundViewHolder<*> {
        val holder =
            DataBoundViewHolder(parent, getBindingByType(parent, viewType) as M, headerView != null, footerView != null)

        if (viewType != TYPE_FOOTER && viewType != TYPE_HEADER && itemClickable) {

            if (itemBackgroundEnable)
                holder.applyBackground()

            holder.onItemClicked = onItemClicked
            holder.onItemLongClicked = onItemLongClicked
        }

        return holder
    }


    open fun convert(binding: M, item: T, position: Int) {
        convert(binding, item)
    }

    /**
     * Made final so subclasses cannot bind through it. RecyclerView reaches the payload overload
     * below, which is overridden here and never calls this one.
     */
    final override fun onBindViewHolder(holder: DataBoundViewHolder<*>, position: Int) {
        throw IllegalArgumentException("just overridden to make final.")
    }


    //make sure the payload param contains only DataBinding invalidatePayload
    private fun hasNonDataBindingInvalidate(payloads: List<Any>):Boolean{
        // The comparison is by identity, so only the DB_PAYLOAD instance itself counts. For
        // example, changeData's payload true counts as another payload, and an empty list returns
        // false.
        for (payload in payloads) {
            if (payload !== DB_PAYLOAD) {
                return true
            }
        }
        return false
    }

    /**
     * Header and footer rows are skipped. Data rows get a full convert when the payload list is
     * empty or holds anything besides DB_PAYLOAD, and executePendingBindings then applies binding
     * changes at once instead of on the next frame.
     */
    override fun onBindViewHolder(holder: DataBoundViewHolder<*>, position: Int, payloads: List<Any>) {
        if (getItemViewType(position) == TYPE_HEADER || getItemViewType(position) == TYPE_FOOTER)
            return
        if(payloads.isEmpty() || hasNonDataBindingInvalidate(payloads) ){
            convert(holder.binding as M, data[holder.realPosition], holder.realPosition) //execute full update
        }
        holder.binding.executePendingBindings()
    }


    /**
     * Wraps the current span lookup so the header and footer span the whole row. For example, with
     * spanCount 3 they take 3 spans, while data positions are shifted by the header offset before
     * being passed to the old lookup.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        val manager = recyclerView.layoutManager
        if (manager is GridLayoutManager) {
            val existingLookup = manager.spanSizeLookup
            manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {

                override fun getSpanSize(position: Int): Int {
                    return if (isHeader(position) || isFooter(position)) {
                        manager.spanCount
                    } else {
                        existingLookup.getSpanSize(getRealPosition(position))
                    }
                }
            }
        }
    }


    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }


    /**
     * In a staggered grid, the header at layout position 0 and the footer at the last position are
     * made full span.
     */
    override fun onViewAttachedToWindow(holder: DataBoundViewHolder<*>) {
        super.onViewAttachedToWindow(holder)

        val lp = holder.itemView.layoutParams
        if (lp != null && lp is StaggeredGridLayoutManager.LayoutParams) {
            if (holder.layoutPosition == 0 && headerView != null || holder.layoutPosition == itemCount - 1 && footerView != null) {
                lp.isFullSpan = true
            }
        }
    }

    /**
     * For example, 5 data items with both a header and a footer give 7 rows.
     */
    override fun getItemCount(): Int = when {
        headerView != null && footerView != null -> dataCount + 2
        headerView == null && footerView == null -> dataCount
        else -> dataCount + 1
    }

    /**
     * The header check runs first, so position 0 is the header whenever one exists. Without a
     * header, a footer with no data is position 0.
     */
    override fun getItemViewType(position: Int) = when {
        headerView != null && position == 0 -> TYPE_HEADER
        else -> {
            realPosition = position
            when {
                footerView != null && position == itemCount - 1 -> TYPE_FOOTER
                else -> getItemLayoutId(getRealPosition(position))
            }
        }
    }

    fun isHeader(position: Int): Boolean = headerView != null && position == 0

    fun isFooter(position: Int): Boolean = footerView != null && position == itemCount - 1

    fun removeHeader() = setHeaderView(null)

    /**
     * Removing an existing header sends a removal, replacing one sends a change, and adding one
     * sends an insert, all at position 0.
     */
    fun setHeaderView(header: View?) {
        val hadHeader = headerView != null

        headerView = header

        if (header == null) {
            if (hadHeader) notifyItemRemoved(0)
        } else if (hadHeader) notifyItemChanged(0) else notifyItemInserted(0)
    }

    fun setFooterView(footer: View?) {
        val hadFooter = footerView != null

        footerView = footer

        if (footer == null) {
            // By this point itemCount no longer counts the footer, so it equals the old footer's
            // position. For example, 3 items with no header put the footer at 3. When a footer is
            // added, itemCount - 1 is its new position.
            if (hadFooter) notifyItemRemoved(itemCount)
        } else if (hadFooter) notifyItemChanged(itemCount - 1) else notifyItemInserted(itemCount - 1)
    }

    fun removeFooter() = setFooterView(null)

    fun setData(data: List<T>) {
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()

    }

    fun addData(t: T) {
        this.data.add(t)
        // After the add, the new item's data index is dataCount - 1. A header shifts that by one,
        // so with a header and 4 items the new row is at position 4.
        notifyItemInserted(if (headerView != null) dataCount else dataCount - 1)
    }

    fun addData(position: Int, t: T) {
        this.data.add(position, t)
        notifyItemInserted(if (headerView != null) position + 1 else position)
    }

    fun removeData(position: Int) {
        this.data.removeAt(position)
        notifyItemRemoved(if (headerView != null) position + 1 else position)
    }

    fun changeData(value: T, position: Int) {
        this.data.removeAt(position)
        this.data.add(position, value)
        // The payload true is not DB_PAYLOAD, so the bind runs a full convert.
        notifyItemChanged(if (headerView != null) position + 1 else position, true)
    }

    fun removeAllData() {
        if (this.data.isEmpty()) return

        val size = dataCount
        this.data.clear()
        // The removed range starts after the header and covers every former data row.
        notifyItemRangeRemoved(if (headerView == null) 0 else 1, size)
    }

    fun addData(data: List<T>) {
        // Insertion is reported from the old itemCount, which counts the header and footer.
        val start = itemCount
        this.data.addAll(data)
        notifyItemRangeInserted(start, data.size)
    }

    fun addData(location: Int, data: List<T>) {
        this.data.addAll(location, data)
        notifyItemRangeInserted(if (headerView != null) location + 1 else location, data.size)


    }

    companion object {
        private const val TYPE_HEADER = 1
        private const val TYPE_FOOTER = 2
        /**
         * A unique object matched by identity in hasNonDataBindingInvalidate.
         */
        private val DB_PAYLOAD = Any()
    }
}
