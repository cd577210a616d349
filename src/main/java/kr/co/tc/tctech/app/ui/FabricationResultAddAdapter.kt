/*
 * Shows fabrication report form units in a RecyclerView, each row displaying the unit's name,
 * spec, method and detail text, with a switch that writes straight back into that unit's enabled
 * flag. The adapter owns one mutable list. addData, setData, updateData and removeData change that
 * list and notify the view, and isAllEnabled reads the flags the switches have set. updateData,
 * removeData and isAllEnabled dereference the list with !!, so they throw if the public field has
 * been set to null.
 */
package kr.co.tc.tctech.app.ui

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kr.co.tc.tctech.app.api.FabricationReportFormUnit
import kr.co.tc.tctech.app.databinding.ItemFabricationResultFormUnitBinding

class FabricationResultAddAdapter : RecyclerView.Adapter<FabricationResultAddAdapter.Holder>()
{
    var fabricationReportFormUnit: MutableList<FabricationReportFormUnit>? = ArrayList()

    inner class Holder(val binding: ItemFabricationResultFormUnitBinding) : RecyclerView.ViewHolder(binding.root) {
        fun setItem(fabricationReportFormUnit: FabricationReportFormUnit?)
        {
            // A null item leaves the recycled row showing whatever it was last bound to.
            fabricationReportFormUnit?.apply {
                binding.textUnitNm.text = unitNm.toString()
                binding.textUnitSpec.text = unitSpec.toString()
                binding.textUnitMethod.text = unitMethod.toString()
                binding.textDetail.text = detail.toString()

                // Both remark views are reset to GONE first because holders are reused. They show
                // only when the detail has non-blank text, so a detail of "  " keeps them hidden.
                binding.viewBigo1.visibility = View.GONE
                binding.viewBigo2.visibility = View.GONE
                if(TextUtils.getTrimmedLength(binding.textDetail.text) > 0) {
                    binding.viewBigo1.visibility = View.VISIBLE
                    binding.viewBigo2.visibility = View.VISIBLE
                }

                // Clearing the old listener first stops the isChecked change below from writing
                // into the unit this holder was bound to before.
                binding.switchEnable.setOnCheckedChangeListener(null)
                binding.switchEnable.isChecked = enabled
                binding.switchEnable.setOnCheckedChangeListener { _, isChecked ->
                    enabled = isChecked
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val inflater = LayoutInflater.from(parent.context)
        val binding: ItemFabricationResultFormUnitBinding = ItemFabricationResultFormUnitBinding.inflate(
            inflater,
            parent,
            false
        )
        return Holder(binding)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.setItem(fabricationReportFormUnit?.get(position))
    }

    override fun getItemCount(): Int = fabricationReportFormUnit?.size ?: 0

    fun addData(newItems: List<FabricationReportFormUnit>)
    {
        // If the list is null, nothing is added, but the view is still notified.
        fabricationReportFormUnit?.addAll(newItems)

        notifyDataSetChanged()
    }

    fun setData(newItems: List<FabricationReportFormUnit>)
    {
        fabricationReportFormUnit?.clear()
        fabricationReportFormUnit?.addAll(newItems)
        notifyDataSetChanged()
    }

    fun updateData(position: Int, newItem: FabricationReportFormUnit)
    {
        // The position must be in 0 until size, or this throws IndexOutOfBoundsException.
        fabricationReportFormUnit!!.set(position, newItem)
        notifyDataSetChanged()
    }

    fun removeData(position: Int)
    {
        fabricationReportFormUnit!!.removeAt(position)
        notifyItemRemoved(position)
    }

    fun getLastItem(): FabricationReportFormUnit?
    {
        return fabricationReportFormUnit?.lastOrNull()
    }

    fun isAllEnabled(): Boolean
    {
        // An empty list gives true.
        return fabricationReportFormUnit!!.all { it.enabled }
    }
}
