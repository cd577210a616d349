/*
 * Lists Equipment rows in a RecyclerView. setData replaces the list in place and addData appends
 * to it, and both redraw every row. Tapping a row sends its adapter position to selectListener.
 */
package kr.co.tc.tctech.app.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import kr.co.tc.tctech.app.api.Equipment
import kr.co.tc.tctech.app.base.SelectListener
import kr.co.tc.tctech.app.databinding.ItemEquipmentManagerListBinding

class EquipmentManagerAdapter(private val selectListener: SelectListener) :
    RecyclerView.Adapter<EquipmentManagerAdapter.Holder>() {

    /**
     * A null list gives a count of 0, and addData and setData then change nothing.
     */
    var equipmentManagers: MutableList<Equipment>? = ArrayList()

    override fun getItemCount(): Int = equipmentManagers?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(
            ItemEquipmentManagerListBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )


    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.setItem(equipmentManagers?.get(position))
    }


    fun addData(newItems: List<Equipment>){
        equipmentManagers?.addAll(newItems)
        notifyDataSetChanged()
    }

    fun setData(newItems: List<Equipment>){
        // Clears and refills the same list object, so any caller holding a reference to
        // equipmentManagers sees the new contents.
        equipmentManagers?.run{
            clear()
            addAll(newItems)
        }
        notifyDataSetChanged()
    }


    inner class Holder(val binding: ItemEquipmentManagerListBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.rootLayout.setOnClickListener {
                // Taps are ignored while the row has no adapter position, such as during its
                // removal.
                adapterPosition.takeIf { it != RecyclerView.NO_POSITION }
                    ?.let {selectListener.onSelectItem(it) }
            }
        }

        fun setItem(equipmentManager: Equipment?) {
        }

    }

}
