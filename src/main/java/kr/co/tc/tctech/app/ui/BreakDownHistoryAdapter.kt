/*
 * Lists equipment history rows in a RecyclerView, each showing type and name, process status, and
 * receipt name with date. Callers replace the whole list with setData, append with addData, or
 * change one entry by index with updateData and removeData. Tapping a row reports its adapter
 * position to selectListener, so the caller maps that position back to an entry in
 * equipmentHistory.
 */
package kr.co.tc.tctech.app.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import kr.co.tc.tctech.app.api.EquipmentHistory
import kr.co.tc.tctech.app.base.SelectListener
import kr.co.tc.tctech.app.databinding.ItemBreakDownHistoryBinding

class BreakDownHistoryAdapter(private val selectListener: SelectListener) :
    RecyclerView.Adapter<BreakDownHistoryAdapter.Holder>() {

    /**
     * If this is set to null, the count is 0 and addData and setData do nothing, while updateData
     * and removeData throw; those two also need an index inside the list.
     */
    var equipmentHistory: MutableList<EquipmentHistory>? = ArrayList()


    override fun getItemCount(): Int = equipmentHistory?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(
            ItemBreakDownHistoryBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )


    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.setItem(equipmentHistory?.get(position))
    }


    fun addData(newItems: List<EquipmentHistory>){
        equipmentHistory?.addAll(newItems)
        notifyDataSetChanged()
    }

    fun setData(newItems: List<EquipmentHistory>){
        // Clears and refills the same list object, so any caller holding a reference to
        // equipmentHistory sees the new contents.
        equipmentHistory?.run{
            clear()
            addAll(newItems)
        }
        notifyDataSetChanged()
    }

    fun updateData(position: Int, newItem: EquipmentHistory){
        equipmentHistory!![position] = newItem
        notifyDataSetChanged()
    }

    fun removeData(position: Int){
        equipmentHistory!!.removeAt(position)
        notifyItemRemoved(position)
    }

    fun getLastItem(): EquipmentHistory? {
        return equipmentHistory?.lastOrNull()
    }


    inner class Holder(val binding: ItemBreakDownHistoryBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.rootLayout.setOnClickListener {
                // adapterPosition is NO_POSITION while the row is being removed or is not yet laid
                // out, so a tap at that moment is dropped.
                adapterPosition.takeIf { it != RecyclerView.NO_POSITION }
                    ?.let {selectListener.onSelectItem(it) }
            }
        }

        fun setItem(equipmentHistory: EquipmentHistory?) {
            equipmentHistory?.run{
                binding.textEquipmentName.text = "$gubn_text / $name"
                binding.textRreceiptStaus.text = procs_text.toString()
                binding.textRreceiptDate.text = "${receipt_name}(${receipt_date_text})"
            }
        }
    }

}
