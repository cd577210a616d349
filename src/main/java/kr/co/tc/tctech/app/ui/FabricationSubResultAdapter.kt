/*
 * Shows a scrollable list of fabrication results and reports taps to a SelectListener by adapter
 * position. The backing list can be replaced (setData), extended (addData), edited or shortened by
 * position, and read for its last entry. All changes except removal redraw the whole list.
 */
package kr.co.tc.tctech.app.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import kr.co.tc.tctech.app.api.FabricationSubResult
import kr.co.tc.tctech.app.base.SelectListener
import kr.co.tc.tctech.app.databinding.ItemFabricationSubResultBinding

class FabricationSubResultAdapter(
    private val selectListener: SelectListener
) :
    RecyclerView.Adapter<FabricationSubResultAdapter.Holder>() {

    //fabricationSubResult 하위항목 가지고 있음
    var fabricationSubResult: MutableList<FabricationSubResult>? = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding =
            ItemFabricationSubResultBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return Holder(binding)
    }

    //보여지는 곳만 생성해서 스크롤하면 holder를 재사용함
    override fun onBindViewHolder(holder: Holder, position: Int) {
        // The list is indexed by the RecyclerView's position, which stays within getItemCount.
        holder.setItem(fabricationSubResult?.get(position))
    }

    override fun getItemCount(): Int = fabricationSubResult?.size ?: 0

    fun addData(newItems: List<FabricationSubResult>) {
        fabricationSubResult?.addAll(newItems)
        // New items go after the existing ones, and old entries stay in place.
        notifyDataSetChanged()
    }

    fun setData(newItems: List<FabricationSubResult>) {
        fabricationSubResult?.clear()  // 기존 데이터 삭제
        fabricationSubResult?.addAll(newItems)  // 새로운 데이터 추가
        notifyDataSetChanged()
    }

    fun updateData(position: Int, newItem: FabricationSubResult) {
        // Replaces the element at that index in place, so the list size does not change.
        fabricationSubResult!![position] = newItem
        notifyDataSetChanged()
    }

    fun removeData(position: Int) {
        fabricationSubResult!!.removeAt(position)
        // Later items shift down by one. Removing index 2 of 5 moves the old index 3 to 2.
        notifyItemRemoved(position)
    }

    fun getLastItem(): FabricationSubResult? {
        // Null when the list is empty or has been set to null.
        return fabricationSubResult?.lastOrNull()
    }

    //볼더를 직접 안받으면서 접근하는 방법은 내부 클래스로 선언함 inner class로
    inner class Holder(val binding: ItemFabricationSubResultBinding) :
        RecyclerView.ViewHolder(binding.root) {


        init { // holder가 생성되면서 class에 대한 리스너 생성
            binding.rootLayout.setOnClickListener {
                // The position is read at tap time, so it reflects removals made since binding.
                // NO_POSITION is skipped because the holder then has no current place in the list.
                val position = adapterPosition

                if (position != RecyclerView.NO_POSITION) {
                    selectListener.onSelectItem(position)
                }
            }
        }

        fun setItem(fabricationSubResult: FabricationSubResult?) {
            fabricationSubResult?.let {
                // For example spec "S1" and itemCd "I2" show as "S1 / I2".
                binding.textModelName.text = "${it.spec} / ${it.itemCd}"
                binding.textProc.text = "${it.prcNm}"
                binding.textRegDate.text = "${it.regWhoName}(${it.custNm}) - ${it.regDt}"
                binding.textFinQty.text = "${it.finQty} EA"
            }
        }


    }

}
