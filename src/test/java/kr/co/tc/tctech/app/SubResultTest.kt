package kr.co.tc.tctech.app

import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import kr.co.tc.tctech.app.api.FabricationSubOrder
import kr.co.tc.tctech.app.ui.FabricationSubOrderAdapter
import kr.co.tc.tctech.app.ui.FabricationSubResultAddFragment
import kr.co.tc.tctech.app.ui.FabricationSubResultFragment
import kr.co.tc.tctech.app.ui.FabricationSubResultSummaryFragment
import kr.co.tc.tctech.backend.str
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Jobs 11 and 12: 서브품실적 summary and list, and adding results from the open sub-orders. */
@RunWith(RobolectricTestRunner::class)
class SubResultTest : SubShipTestBase() {

    /**
     * Pairs the summary and list fragments in that order so they can be destructured.
     */
    private fun screens() = onlyFragment<FabricationSubResultSummaryFragment>() to onlyFragment<FabricationSubResultFragment>()

    /** Per item, the recorded counts of the stored results whose REG_DT passes inPeriod. */
    private fun storedSummary(inPeriod: (String) -> Boolean): Map<String, String> =
        storedSummary("subResults", "REG_DT", "subOrders", "PRODT_ORDER_NO", inPeriod) { it.get("FIN_QTY").asInt }

    @Test
    fun summaryByMonthAndRangeOpensTheItemsListWhichPagesOnScroll() {
        openFromHome("서브품실적")
        val (summaryScreen, listScreen) = screens()
        val (summary, list) = summaryScreen.requireView() to listScreen.requireView()
        // Cuts an ISO date to its month, so 2026-02-14 gives 2026-02, which is then matched as a
        // prefix of REG_DT.
        val month = today.toString().take(7)
        val expectMonth = storedSummary { it.startsWith(month) }
        waitUntil("month summary") { shownSummary(summary) == expectMonth }
        assertEquals(expectMonth.values.sumOf { it.toInt() }.toString(), shownTotal(summary))
        // Guards against a seed with no results this month, where both sides would be empty and
        // the wait would pass trivially.
        assertTrue(expectMonth.isNotEmpty())

        // 기간, then its start date, picked before the first answer comes: the last query's answer shows.
        whileServerStalled { summaryScreen.tap(R.id.btnModeRange); summaryScreen.tap(R.id.textFromDt); pickDate(today.minusDays(60)) }
        // Strings in yyyy-MM-dd form compare in date order, so comparing the first 10 characters
        // of REG_DT as strings gives the lower bound of the range.
        val expectRange = storedSummary { it.take(10) >= today.minusDays(60).toString() }
        waitUntil("range summary") { shownSummary(summary) == expectRange }
        assertEquals(expectRange.values.sumOf { it.toInt() }.toString(), shownTotal(summary))

        // A row opens the list filtered to its item, in the same period.
        val summaryList = summary.find<RecyclerView>(R.id.recyclerView)
        summaryList.children.first { "SB-1100" in visibleTexts(it) }.performClick()
        val listView = list.find<RecyclerView>(R.id.recyclerView)
        // The count covers all dates, so every stored result of these two SB-1100 orders is
        // expected to fall inside the 60-day range.
        val itemRows = stored("subResults").count { it.str("PRODT_ORDER_NO") in setOf("SO2601-001", "SO2602-004") }
        waitUntil("filtered list") { list.isShown && listView.adapter!!.itemCount == itemRows }
        assertEquals("모델 : BRK-A    품번 : SB-1100", list.find<TextView>(R.id.textFilterItemCd).text.toString())
        assertTrue(rows(listView).isNotEmpty() && rows(listView).all { "BRK-A / SB-1100" in it })

        // 상세 clears the filter: the first page of 20, then the rest on scrolling down.
        // 월, 상세 (no filter), then 기간 again, all before the first answer comes: the last query's answer shows.
        whileServerStalled { listScreen.tap(R.id.btnModeMonth); listScreen.tap(R.id.tabDetail); listScreen.tap(R.id.btnModeRange) }
        waitUntil("first page") { listView.adapter!!.itemCount == 20 }
        val all = stored("subResults").size
        // Unless there are more results than one page, the scroll check below would prove nothing.
        assertTrue(all > 20)
        // Each poll scrolls again to ask for the next page, until the adapter holds every stored
        // result.
        waitUntil("next page") { listView.scrollBy(0, 5000); listView.adapter!!.itemCount == all }
    }

    @Test
    fun countsEnteredOnSubOrdersAreSavedWithinTheirLimits() {
        openFromHome("서브품실적")
        val summaryScreen = screens().first
        val summary = summaryScreen.requireView()
        // This is SB-1100's total for this month before saving, or 0 when the item has none yet.
        val before = storedSummary { it.startsWith(today.toString().take(7)) }["SB-1100"]?.toInt() ?: 0
        summary.find<View>(R.id.buttonAdd).performClick()
        idle()
        val dialog = dialog("FabricationSubResultAddFragment") as FabricationSubResultAddFragment
        val orders = dialog.requireView().find<RecyclerView>(R.id.recyclerView)
        fun order(no: String) = orders.children.first { no in visibleTexts(it) }
        fun process(no: String, name: String): View {
            val box = order(no).find<android.view.ViewGroup>(R.id.processContainer)
            return box.children.first { visibleTexts(it)[0].startsWith("$name - ") }
        }
        waitUntil("open sub-orders") { orders.childCount > 0 }
        // There are three open sub-orders, and the order numbers of the first two rows shown are
        // checked.
        assertEquals(3, orders.adapter!!.itemCount)
        assertEquals(listOf("SO2602-003", "SO2602-004"), (0 until 2).map { visibleTexts(orders.getChildAt(it))[0] })
        // With no count entered there is nothing to save.
        assertFalse(dialog.requireView().find<View>(R.id.buttonSave).isEnabled)

        // 절단 may take 8 more, 가공 4 more (what 절단 recorded beyond it): 9 is clamped to 4.
        process("SO2602-004", "절단").find<TextView>(R.id.editCnt).text = "5"
        process("SO2602-004", "가공").find<TextView>(R.id.editCnt).text = "9"
        assertEquals("이번 공정 최대 입력 가능 수량은 4 입니다.", latestToast())
        assertEquals("4", process("SO2602-004", "가공").find<TextView>(R.id.editCnt).text.toString())
        val save = dialog.requireView().find<View>(R.id.buttonSave)
        assertTrue(save.isEnabled)
        whileServerStalled { save.performClick(); idle(); assertFalse(save.isEnabled) }  // no second post while saving
        waitForToast("저장되었습니다.")
        // After the reload both processes show their recorded totals: 가공 had 8 and gets 12 with
        // the 4 added, and 절단 had 12 and gets 17 with the 5 added, which is why 가공's limit was 12
        // − 8 = 4.
        waitUntil("reloaded counts") { visibleTexts(process("SO2602-004", "가공"))[0] == "가공 - 실적 : 12EA" }
        assertEquals("절단 - 실적 : 17EA", visibleTexts(process("SO2602-004", "절단"))[0])
        val added = stored("subResults").takeLast(2)
        // The two new rows carry each entry's process sequence and count, in container order.
        assertEquals(listOf("10" to "5", "20" to "4"), added.map { it.str("PRC_SEQ") to it.str("FIN_QTY") })
        assertTrue(added.all { it.str("REG_WHO") == "U001" && it.str("REG_DT").startsWith(today.toString()) })

        // Nothing entered after the reload: save is disabled, and a save anyway posts nothing.
        assertFalse(save.isEnabled)
        save.performClick()
        waitForToast("입력된 실적이 없습니다.")
        // The newest stored IDX is unchanged, so the second save posted nothing.
        assertEquals(added.last().str("IDX"), stored("subResults").last().str("IDX"))

        dialog.requireView().find<View>(R.id.buttonClose).performClick()
        settled(summaryScreen).find<View>(R.id.buttonSearch).performClick()
        // Both entries belong to SB-1100, so its month total rises by 5 + 4 = 9.
        waitUntil("summary with the new counts") { shownSummary(summary)["SB-1100"] == "${before + 9}" }
    }

    @Test
    fun subOrderCountsAreGroupedByOrderAndKeptBetweenZeroAndTheLimit() {
        fun order(no: String, seq: String, limit: Int) = FabricationSubOrder(no, "S-$no", "I-$no", 10, 0, "2026-01-01", seq, "P$seq", "공정$seq", 0, limit)
        var changes = 0
        // The callback counts every change of an entered count.
        val adapter = FabricationSubOrderAdapter { changes++ }
        // There are three processes of two orders, with B's process placed between A's two, to
        // show that grouping does not depend on input order.
        val processes = listOf(order("A", "10", 3), order("B", "10", 5), order("A", "20", 2))
        adapter.setData(processes)
        // There is one adapter item per order number, A and B.
        assertEquals(2, adapter.itemCount)
        val holder = adapter.onCreateViewHolder(FrameLayout(ContextThemeWrapper(app, R.style.Theme_TcTech)), 0)
        adapter.onBindViewHolder(holder, 0)
        val box = holder.binding.processContainer
        // Order A's row lists its two processes, 10 and then 20.
        assertEquals(listOf("공정10 - 실적 : 0EA", "공정20 - 실적 : 0EA"), (0 until box.childCount).map { box.getChildAt(it).find<TextView>(R.id.textPrcCd).text.toString() })
        val edit = box.getChildAt(0).find<TextView>(R.id.editCnt)
        fun tap(id: Int) = box.getChildAt(0).find<View>(id).performClick()

        edit.text = "9"  // over the limit: clamped, told once
        // Both the field and the model are clamped to the limit of 3.
        assertEquals("3" to 3, edit.text.toString() to processes[0].inputCnt)
        assertEquals("이번 공정 최대 입력 가능 수량은 3 입니다.", latestToast())
        // At the limit, plus changes nothing and shows no second toast.
        tap(R.id.buttonPlus)
        assertEquals(1, ShadowToast.shownToastCount())
        tap(R.id.buttonMinus)
        tap(R.id.buttonPlus)
        tap(R.id.buttonPlus)  // over again after dropping below: told again
        assertEquals(2, ShadowToast.shownToastCount())
        assertEquals(3, processes[0].inputCnt)
        assertEquals(3, changes)  // 0->3, 3->2, 2->3

        // Clearing the field reads as 0 and writes 0 back into it.
        edit.text = ""
        assertEquals("0" to 0, edit.text.toString() to processes[0].inputCnt)
        // Minus at 0 stays at 0, so counts never go negative.
        tap(R.id.buttonMinus)
        assertEquals("0", edit.text.toString())
        // A leading zero is dropped, so 02 is shown and stored as 2.
        edit.text = "02"
        assertEquals("2" to 2, edit.text.toString() to processes[0].inputCnt)
        box.getChildAt(1).find<View>(R.id.buttonPlus).performClick()
        // 2 on A10 plus 1 on A20 gives 3.
        assertEquals(3, adapter.totalInput())
        adapter.onBindViewHolder(holder, 0)  // bound again, as after scrolling: the entered counts stay
        assertEquals("2" to 3, box.getChildAt(0).find<TextView>(R.id.editCnt).text.toString() to adapter.totalInput())
        // collectAll lists every process grouped by order, so B10, which was added second, comes
        // last with 0.
        assertEquals(listOf("A10" to 2, "A20" to 1, "B10" to 0), adapter.collectAll().map { it.prodtOrderNo + it.prcSeq to it.inputCnt })
    }
}
