/*
 * Shows a list of sub-result summary rows followed by one footer row holding the summed quantity.
 * getItemCount reserves one extra slot past the data, getItemViewType maps that slot to the footer
 * type, and onBindViewHolder fills normal rows from the list and the footer from getTotalQty.
 * setData refills the list in place and redraws everything. Tapping a row reports its adapter
 * position to the SelectListener; the footer has no click handling.
 */
package kr.co.tc.tctech.app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kr.co.tc.tctech.app.api.FabricationSubResultSummary
import kr.co.tc.tctech.app.base.SelectListener
import kr.co.tc.tctech.app.databinding.ItemFabricationSubResultSummaryBinding
import kr.co.tc.tctech.app.databinding.ItemFabricationSubResultSummaryFooterBinding

class FabricationSubResultSummaryAdapter(
    private val selectListener: SelectListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_ITEM = 0
        private const val TYPE_FOOTER = 1
    }

    /**
     * Nullable but starts as an empty list, and setData only clears and refills this same list. If
     * it is ever set to null, setData changes nothing and the adapter shows no rows.
     */
    var fabricationSubResultSummary: MutableList<FabricationSubResultSummary>? = mutableListOf()

    override fun getItemViewType(position: Int): Int {
        val dataCount = fabricationSubResultSummary?.size ?: 0
        // Any position at or past the data size is the footer. With 3 items, positions 0 to 2 are
        // rows and position 3 is the footer.
        return if (position >= dataCount) TYPE_FOOTER else TYPE_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_FOOTER) {
            val binding = ItemFabricationSubResultSummaryFooterBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            FooterHolder(binding)
        } else {
            val binding = ItemFabricationSubResultSummaryBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            ItemHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemHolder) {
            val item = fabricationSubResultSummary?.get(position)
            holder.setItem(item)
        } else if (holder is FooterHolder) {
            holder.setTotal(getTotalQty())
        }
    }

    override fun getItemCount(): Int {
        val dataCount = fabricationSubResultSummary?.size ?: 0
        // An empty list shows nothing at all, not even a footer row. With 3 items the count is 4,
        // counting the footer.
        return if (dataCount > 0) dataCount + 1 else 0
    }

    fun setData(newItems: List<FabricationSubResultSummary>) {
        fabricationSubResultSummary?.clear()
        fabricationSubResultSummary?.addAll(newItems)
        notifyDataSetChanged()
    }

    /**
     * Quantities arrive as text, and any value that does not parse as an Int counts as 0. For
     * example, "5", "abc" and "2" give a total of 7.
     */
    fun getTotalQty(): Int {
        var total = 0
        fabricationSubResultSummary?.forEach { item ->
            total += item.qty.toIntOrNull() ?: 0
        }
        return total
    }

    inner class ItemHolder(val binding: ItemFabricationSubResultSummaryBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.rootLayout.setOnClickListener {
                // The position is read at tap time, so a row reports the slot it holds now.
                // NO_POSITION, such as during a pending layout change, is ignored.
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    selectListener.onSelectItem(position)
                }
            }
        }
        fun setItem(item: FabricationSubResultSummary?) {
            item?.let {
                binding.textSpec.text = it.spec
                binding.textItemCd.text = it.itemCd
                binding.textQty.text = it.qty
            }
        }
    }

    inner class FooterHolder(val binding: ItemFabricationSubResultSummaryFooterBinding) : RecyclerView.ViewHolder(binding.root) {
        fun setTotal(totalQty: Int) {
            binding.textTotalQty.text = totalQty.toString()
        }
    }
}
