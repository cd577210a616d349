/*
 * Shows fabrication result summary rows in a RecyclerView, followed by one footer row with the
 * summed quantity. setData replaces the list's contents in place and rebinds everything.
 * getItemViewType and getItemCount both use the list size, so every position past the last data
 * row is the footer. Clicks on a row pass its adapter position to the SelectListener. The stop
 * count column is shown or hidden by the constructor flag.
 */
package kr.co.tc.tctech.app.ui

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kr.co.tc.tctech.app.api.FabricationResultSummary
import kr.co.tc.tctech.app.base.SelectListener
import kr.co.tc.tctech.app.databinding.ItemFabricationResultSummaryBinding
import kr.co.tc.tctech.app.databinding.ItemFabricationResultSummaryFooterBinding

class FabricationResultSummaryAdapter (private val selectListener: SelectListener,private val showStopCnt:Boolean=true) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Nullable and public: if it is set to null, setData skips the clear and add steps and
     * getItemCount returns 0. Assigning a new list directly does not notify the adapter.
     */
    var fabricationResultSummary: MutableList<FabricationResultSummary>? = ArrayList()

    companion object {
        private const val TYPE_ITEM = 0
        private const val TYPE_FOOTER = 1
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // With three rows, positions 0 to 2 are items and position 3 is the footer.
            position >= fabricationResultSummary.orEmpty().size -> TYPE_FOOTER
            else -> TYPE_ITEM
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if(viewType == TYPE_FOOTER){
            val binding = ItemFabricationResultSummaryFooterBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return FooterHolder(binding)
        }
        val binding = ItemFabricationResultSummaryBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ItemHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemHolder) {
            // Only item-type positions reach this line, and those are always below the list size,
            // so get stays in range.
            val item = fabricationResultSummary?.get(position)
            holder.setItem(item)
        }else if (holder is FooterHolder){
            val totalQty = getTotalQty()
            holder.setTotal(totalQty)
        }
    }

    // One extra row for the total footer when there is any data
    override fun getItemCount(): Int {
        return when (fabricationResultSummary?.size ?: 0) {
            0 -> 0
            else -> (fabricationResultSummary?.size ?: 0)+1
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(newItems: List<FabricationResultSummary>) {
        fabricationResultSummary?.clear()
        fabricationResultSummary?.addAll(newItems)
        notifyDataSetChanged()
    }
    fun getTotalQty(): Int {
        // Each qty string is parsed to an Int, and blank or non-numeric values count as 0. For
        // example, "5", "x" and "7" give 12.
        return fabricationResultSummary?.sumOf { it.qty.toIntOrNull() ?: 0 } ?: 0
    }
    inner class FooterHolder(val binding: ItemFabricationResultSummaryFooterBinding) : RecyclerView.ViewHolder(binding.root) {
        fun setTotal(totalQty:Int){
            binding.textTotalQty.text = totalQty.toString()
        }
    }

    inner class ItemHolder(val binding: ItemFabricationResultSummaryBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            binding.rootLayout.setOnClickListener {
                // The position can be NO_POSITION while a layout update is pending, so the check
                // keeps -1 from reaching the listener.
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    selectListener.onSelectItem(position)
                }

            }
        }

        fun setItem(item: FabricationResultSummary?) {
            item?.let {
                binding.textSpec.text = it.spec
                binding.textItemCd.text = it.itemCd
                if(showStopCnt) {
                    binding.textStopCnt.visibility = View.VISIBLE
                    // A null stop count is shown as "0".
                    binding.textStopCnt.text = it.stopCnt ?: "0"
                }
                else{
                    binding.textStopCnt.visibility = View.GONE
                }
                binding.textQty.text = it.qty
            }
        }
    }
}
