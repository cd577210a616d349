/*
 * Turns a flat list of sub-order process rows into one card per production order number, and lets
 * the user enter a count for each process row. setData groups the rows and takes each card's
 * header from the group's first row. bind builds one editable row per process on each bind, and
 * every edit (typing, minus or plus) goes through applyValue. applyValue clamps the value to
 * 0..limit and writes it straight into that process object's inputCnt. collectAll and totalInput
 * read those same edited objects back, and onInputChanged fires whenever a stored count actually
 * changes.
 */
package kr.co.tc.tctech.app.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import kr.co.tc.tctech.app.api.FabricationSubOrder
import kr.co.tc.tctech.app.databinding.ItemFabricationSubOrderBinding
import kr.co.tc.tctech.app.databinding.ItemFabricationSubOrderProcessBinding

class FabricationSubOrderAdapter(
    private val onInputChanged: () -> Unit = {}
) : RecyclerView.Adapter<FabricationSubOrderAdapter.Holder>() {

    // Cards follow the first appearance of each order number in the input, because groupBy keeps
    // its keys in encounter order.
    private val groups = mutableListOf<Group>()

    fun setData(orders: List<FabricationSubOrder>) {
        groups.clear()
        val grouped = orders.groupBy { it.prodtOrderNo }
        for ((prodtOrderNo, rows) in grouped) {
            // groupBy never yields an empty list, so rows[0] always exists. If order A has rows
            // with qty 10 and 20, the card shows 10, taken from the first row.
            val first = rows[0]
            // toMutableList makes a new list but holds the same FabricationSubOrder objects, so
            // counts entered in the rows end up on the caller's objects too.
            groups.add(
                Group(
                    prodtOrderNo = prodtOrderNo,
                    spec = first.spec,
                    itemCd = first.itemCd,
                    qty = first.qty,
                    finQty = first.finQty,
                    regDt = first.regDt,
                    processes = rows.toMutableList()
                )
            )
        }
        notifyDataSetChanged()
    }

    fun collectAll(): List<FabricationSubOrder> {
        // Returns every process in card order, carrying the inputCnt values the user entered.
        return groups.flatMap { it.processes }
    }

    override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): Holder {
        val binding = ItemFabricationSubOrderBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return Holder(binding)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(groups[position])
    }

    override fun getItemCount(): Int = groups.size

    fun isEmpty(): Boolean = groups.isEmpty()

    fun totalInput(): Int {
        // Two cards with counts 2+3 and 5 give 10.
        return groups.sumOf { g -> g.processes.sumOf { it.inputCnt } }
    }

    data class Group(
        val prodtOrderNo: String,
        val spec: String,
        val itemCd: String,
        val qty: Int,
        val finQty: Int,
        val regDt: String,
        val processes: MutableList<FabricationSubOrder>
    )

    inner class Holder(
        val binding: ItemFabricationSubOrderBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(group: Group) {
            binding.textProdtOrderNo.text = group.prodtOrderNo
            binding.textSpec.text = group.spec
            binding.textItemCD.text = group.itemCd
            binding.textRegDt.text = group.regDt
            binding.textQty.text = group.qty.toString()
            binding.textFinQty.text = group.finQty.toString()

            val container = binding.processContainer
            // Holders are reused, so without clearing, the previous card's process rows would stay
            // above the new ones.
            container.removeAllViews()
            val inflater = LayoutInflater.from(container.context)

            for (process in group.processes) {
                val rowBinding = ItemFabricationSubOrderProcessBinding.inflate(
                    inflater,
                    container,
                    false
                )
                rowBinding.textPrcCd.text = "${process.prcNm} - 실적 : ${process.cnt}EA"
                // The limit label stays hidden, and the limit is only shown in the toast.
                rowBinding.textLimit.visibility = android.view.View.GONE

                // The row shows the count kept on the process, so counts entered earlier survive a
                // rebind after scrolling; setData brings new processes, which start at 0.
                rowBinding.editCnt.setText(process.inputCnt.toString())

                // Created once per row and bind, so the toast appears once while the value stays
                // pinned at the limit. It can show again only after the value drops below the
                // limit.
                var limitToastShown = false

                // With limit 5, typing 8 stores 5 and shows the toast, typing 9 stores 5 with no
                // toast, and pressing minus stores 4 and resets the flag.
                fun applyValue(newValue: Int, fromEdit: Boolean) {
                    var value = newValue
                    if (value < 0) value = 0
                    if (value > process.limit) {
                        value = process.limit
                        if (!limitToastShown) {
                            limitToastShown = true
                            Toast.makeText(
                                container.context,
                                "이번 공정 최대 입력 가능 수량은 ${process.limit} 입니다.",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else if (value < process.limit) {
                        limitToastShown = false
                    }

                    // Re-entering the same count or being clamped to the same limit again does not
                    // notify.
                    val changed = process.inputCnt != value
                    process.inputCnt = value
                    if (changed) {
                        onInputChanged()
                    }

                    val valueText = value.toString()
                    // Text is rewritten only when it differs, so the cursor is not moved on every
                    // keystroke. After a typed correction the cursor goes to the end.
                    if (rowBinding.editCnt.text.toString() != valueText) {
                        rowBinding.editCnt.setText(valueText)
                        if (fromEdit) {
                            rowBinding.editCnt.setSelection(valueText.length)
                        }
                    }
                }

                rowBinding.editCnt.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable?) {
                        // An empty field or text that is not a number counts as 0.
                        val input = s?.toString()?.toIntOrNull() ?: 0
                        // The second check catches text such as "007" or an empty field whose
                        // parsed value already equals inputCnt. Such text is rewritten to "7" or
                        // "0".
                        if (input != process.inputCnt || s?.toString() != input.toString()) {
                            // 값 보정 중 setText로 다시 호출되지 않도록 리스너를 잠시 해제
                            rowBinding.editCnt.removeTextChangedListener(this)
                            applyValue(input, true)
                            rowBinding.editCnt.addTextChangedListener(this)
                        }
                    }
                })

                // Goes through the same clamping, so minus at 0 stays at 0 and plus at the limit
                // stays at the limit.
                rowBinding.buttonMinus.setOnClickListener {
                    applyValue(process.inputCnt - 1, false)
                }

                rowBinding.buttonPlus.setOnClickListener {
                    applyValue(process.inputCnt + 1, false)
                }

                // Each bind inflates new rows, so watchers and click listeners are never stacked
                // on the same view.
                container.addView(rowBinding.root)
            }
        }
    }
}
