/*
 * Lists holding records one per row, showing spec and item code, stamp number, process, a
 * completed or not-completed status in green or red, and who placed the hold and when. Release
 * details appear only for completed records. setData replaces the list and redraws all rows.
 * Tapping a row passes its current position to the SelectListener, and getItem lets a caller look
 * up the record at that position.
 */
package kr.co.tc.tctech.app.ui

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kr.co.tc.tctech.app.api.HoldingResult
import kr.co.tc.tctech.app.base.SelectListener
import kr.co.tc.tctech.app.databinding.ItemHoldingResultBinding

class HoldingResultAdapter(
    private val selectListener: SelectListener
) : RecyclerView.Adapter<HoldingResultAdapter.Holder>() {

    var items: MutableList<HoldingResult> = mutableListOf()

    inner class Holder(val binding: ItemHoldingResultBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.rootLayout.setOnClickListener {
                val pos = adapterPosition
                if (pos != RecyclerView.NO_POSITION) {
                    selectListener.onSelectItem(pos)
                }
            }
        }

        fun bind(item: HoldingResult) {
            binding.textModelName.text = "${item.spec} / ${item.itemCd}"
            binding.textModelItem.text = "타각번호 : ${item.stampNum}"
            binding.textProc.text = item.prcNm

            // Only the exact string "Y" counts as completed. Any other value shows "미완료" in red.
            val isCompleted = item.status == "Y"

            // 완료 여부 텍스트 및 색상 바인딩
            binding.textStatus.text = if (isCompleted) "완료" else "미완료"
            val textColor = if (isCompleted) Color.parseColor("#2E7D32")
            else Color.parseColor("#D32F2F")
            binding.textStatus.setTextColor(textColor)

            // 홀딩 등록 정보 바인딩
            binding.textRegInfo.text = "홀딩 : ${item.stopWhoName} / ${item.stopDtText}"

            val releaseDt = item.releaseDtText
            // The release line is shown only for a completed record with a non-blank release date.
            // The explicit GONE branch matters because a recycled holder may still have the line
            // visible from an earlier row.
            if (isCompleted && !releaseDt.isNullOrBlank()) {
                binding.textHoldInfo.visibility = View.VISIBLE
                // 해제 정보 바인딩
                binding.textHoldInfo.text = "해제 : ${item.releaseWhoName} / ${item.releaseDtText}"
            } else {
                binding.textHoldInfo.visibility = View.GONE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = ItemHoldingResultBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return Holder(binding)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size

    fun setData(newItems: List<HoldingResult>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    /**
     * Returns null instead of throwing when the position is out of range.
     */
    fun getItem(position: Int) = items.getOrNull(position)
}
