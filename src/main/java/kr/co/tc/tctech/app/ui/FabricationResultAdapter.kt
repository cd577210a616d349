/*
 * Shows FabricationResult records in a RecyclerView, one row each, and passes the tapped row's
 * adapter position to the SelectListener given at construction. The records live in the
 * fabricationResult list. addData, setData, updateData and removeData change that list and then
 * notify the adapter so rows are redrawn. onBindViewHolder hands one record to Holder.setItem,
 * which writes it into the row's text views.
 */
package kr.co.tc.tctech.app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kr.co.tc.tctech.app.api.FabricationResult
import kr.co.tc.tctech.app.base.SelectListener
import kr.co.tc.tctech.app.databinding.ItemFabricationResultBinding

class FabricationResultAdapter(private val selectListener: SelectListener): RecyclerView.Adapter<FabricationResultAdapter.Holder>() {

    /**
     * If this is set to null, getItemCount returns 0 and addData and setData do nothing, while
     * updateData and removeData throw because of !!.
     */
    var fabricationResult:MutableList<FabricationResult>? = ArrayList()

    inner class Holder(binding: ItemFabricationResultBinding): RecyclerView.ViewHolder(binding.root) {
        private val binding: ItemFabricationResultBinding = binding
        init {
            this.binding.rootLayout.setOnClickListener {
                // The position is read when the row is tapped, not when it is bound, and
                // NO_POSITION is skipped.
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    selectListener.onSelectItem(position)
                }
            }
        }
        fun getBinding():ItemFabricationResultBinding{
            return this.binding
        }

        fun setItem(fabricationResult: FabricationResult?) {

            // When the record is null, the row keeps whatever text it showed before.
            if (fabricationResult != null) {
                // For example, spec "A" and itemCd "B" show as "A / B".
                binding.textModelName.text = "${fabricationResult.spec} / ${fabricationResult.itemCd}"
                binding.textModelItem.text = "타각번호 : ${fabricationResult.stampNum}"
                binding.textRegDate.text = "${fabricationResult.regWho}(${fabricationResult.custNm}) - ${fabricationResult.resultDt}"
                binding.textProc.text = "${fabricationResult.prcNm}"
                binding.textStaus.text = "${fabricationResult.istatus}"
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FabricationResultAdapter.Holder {
        val binding = ItemFabricationResultBinding.inflate(
            LayoutInflater.from(parent.context), parent, false)
        return Holder(binding)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.setItem(fabricationResult?.get(position))
    }

    override fun getItemCount(): Int {
        return fabricationResult?.size ?: 0
    }

    fun addData(newItems: List<FabricationResult>) {
        // With 3 items already held and 2 new ones, getItemCount becomes 5.
        fabricationResult?.addAll(newItems)
        notifyDataSetChanged()
    }

    fun setData(newItems: List<FabricationResult>) {
        // The elements are copied into the existing list, so later changes to newItems do not
        // reach the adapter.
        fabricationResult?.clear()
        fabricationResult?.addAll(newItems)
        notifyDataSetChanged()
    }

    fun updateData(position:Int, newItem: FabricationResult) {
        fabricationResult!![position]=newItem
        notifyDataSetChanged()
    }

    fun removeData(position: Int) {
        // Throws IndexOutOfBoundsException unless position is between 0 and size - 1.
        fabricationResult!!.removeAt(position)
        notifyItemRemoved(position)
    }

    fun getLastItem(): FabricationResult? {
        // Returns null when the list is empty or null.
        return fabricationResult?.lastOrNull()
    }
}
