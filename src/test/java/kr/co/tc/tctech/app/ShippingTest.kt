/*
 * Tests the 출하관리 summary of shipments per item, by month or by date range, and the list it opens,
 * which pages as it is scrolled. It also tests shipping through a bonded Bluetooth scanner and
 * through the camera scanner, and refusals carrying the server's message. The expected counts are
 * computed from the fake server's store with storedSummary rather than hard-coded, so the tests
 * follow the seed data. Both screens are live fragments side by side, which lets the scanner tests
 * switch between them with the same scanner.
 */
package kr.co.tc.tctech.app

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.google.zxing.client.android.Intents
import com.journeyapps.barcodescanner.CaptureActivity
import kr.co.tc.tctech.app.ui.ShippingResultFragment
import kr.co.tc.tctech.app.ui.ShippingResultSummaryFragment
import kr.co.tc.tctech.backend.str
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Job 13 and 14: 출하관리 summary and list, shipping by the Bluetooth scanner or the camera. */
@RunWith(RobolectricTestRunner::class)
class ShippingTest : SubShipTestBase() {

    /**
     * Both fragments exist at once, so this pair gives the summary and the list screen in one
     * call.
     */
    private fun screens() = onlyFragment<ShippingResultSummaryFragment>() to onlyFragment<ShippingResultFragment>()

    /** Per item, the stored shipments whose RESULT_DT passes inPeriod. */
    private fun storedSummary(inPeriod: (String) -> Boolean = { true }): Map<String, String> =
        storedSummary("shipments", "RESULT_DT", "orders", "BARCODE", inPeriod) { 1 }

    /**
     * createdFromResId gives the drawable resource the Bluetooth icon was made from, so the test
     * can compare it with a resource id.
     */
    private fun icon(screen: View) = shadowOf(screen.find<ImageView>(R.id.iconBluetoothStatus).drawable).createdFromResId

    /** The seed's products whose processes are all done and that are not shipped yet. */
    private fun ready() = listOf("PD2503011#13#D400", "PD2503011#14#D400", "PD2503012#12#E500")
        .map { b -> stored("orders").first { it.str("BARCODE") == b } }

    /** Taps 스캔 and delivers what the camera read (null: the scan was cancelled). */
    private fun scan(summary: View, barcode: String?) {
        summary.find<View>(R.id.buttonScan).performClick()
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(CaptureActivity::class.java.name, started.intent.component!!.className)
        // A cancelled scan returns RESULT_CANCELED with an empty intent. A successful one returns
        // RESULT_OK with the barcode under Intents.Scan.RESULT.
        shadowOf(main).receiveResult(started.intent, if (barcode == null) Activity.RESULT_CANCELED else Activity.RESULT_OK,
            Intent().apply { if (barcode != null) putExtra(Intents.Scan.RESULT, barcode) })
    }

    @Test
    fun summaryByMonthAndRangeOpensTheItemsListWhichPagesOnScroll() {
        openFromHome("출하관리")
        val (summaryScreen, listScreen) = screens()
        val (summary, list) = summaryScreen.requireView() to listScreen.requireView()
        // The month is the first seven characters of today's ISO date, its year and month.
        val month = today.toString().take(7)
        val expectMonth = storedSummary { it.startsWith(month) }
        // A non-empty expectation keeps the wait below from passing on an empty screen.
        assertTrue(expectMonth.isNotEmpty())
        waitUntil("month summary") { shownSummary(summary) == expectMonth }

        // 기간, then its start date, picked before the first answer comes: the last query's answer shows.
        whileServerStalled { summaryScreen.tap(R.id.btnModeRange); summaryScreen.tap(R.id.textFromDt); pickDate(today.minusDays(60)) }
        waitUntil("range summary") { shownSummary(summary) == storedSummary() }
        // The last summary row is the total. The range reaches back 60 days and covers every
        // stored shipment.
        val total = rows(summary.find(R.id.recyclerView)).last()
        assertEquals(listOf("합계", stored("shipments").size.toString()), total)

        val summaryList = summary.find<RecyclerView>(R.id.recyclerView)
        // Tapping the D400 summary row opens the list filtered to that item.
        summaryList.children.first { "D400" in visibleTexts(it) }.performClick()
        val listView = list.find<RecyclerView>(R.id.recyclerView)
        // The filtered list's count must match the summary's count for D400.
        waitUntil("filtered list") { list.isShown && listView.adapter!!.itemCount.toString() == storedSummary()["D400"] }
        assertEquals("모델 : TC-MF500    품번 : D400", list.find<TextView>(R.id.textFilterItemCd).text.toString())
        assertTrue(rows(listView).all { "TC-MF500 / D400" in it && "출하" in it })

        // 월, 상세 (no filter), then 기간 again, all before the first answer comes: the last query's answer shows.
        whileServerStalled { listScreen.tap(R.id.btnModeMonth); listScreen.tap(R.id.tabDetail); listScreen.tap(R.id.btnModeRange) }
        // The first page holds 20 rows.
        waitUntil("first page") { listView.adapter!!.itemCount == 20 }
        // Each pass scrolls down, which asks for the next page, until every stored shipment is
        // listed.
        waitUntil("next page") { listView.scrollBy(0, 5000); listView.adapter!!.itemCount == stored("shipments").size }
    }

    @Test
    fun bluetoothScannerShipsOnEitherShippingScreenAndShowsItsStatus() {
        // The scanner is bonded before the screen opens, so the screen connects to it and shows
        // the connected icon.
        val scanner = bondedScanner()
        openFromHome("출하관리")
        val (summaryScreen, listScreen) = screens()
        val (summary, list) = summaryScreen.requireView() to listScreen.requireView()
        waitUntil("connected icon") { icon(summary) == R.drawable.ic_bluetooth_connected }
        val (first, second) = ready()
        val item = first.str("ITEM_CD")
        // Pending loads are settled first, so the count taken before the scan is not overwritten
        // by a late answer. An item missing from the summary counts as 0.
        settled(summaryScreen)
        val before = shownSummary(summary)[item]?.toInt() ?: 0

        // This scan ends in CR LF and the later ones end in LF; both end a barcode.
        scanner.send(first.str("BARCODE") + "\r\n")
        waitForToast("출하처리가 완료되었습니다.")
        waitUntil("summary reloaded") { shownSummary(summary)[item] == "${before + 1}" }
        val shipped = stored("shipments").last()
        // The shipment is stored with process code "SH" and the signed-in user's code.
        assertEquals(listOf(first.str("BARCODE"), "SH", "U001"), listOf("BARCODE", "PRC_CD", "REG_WHO").map { shipped.str(it) })

        summary.find<View>(R.id.tabDetail).performClick()
        waitUntil("list with the connected icon") { list.isShown && icon(list) == R.drawable.ic_bluetooth_connected }
        val listView = list.find<RecyclerView>(R.id.recyclerView)
        settled(listScreen)
        // The newest shipment is listed first.
        assertTrue("타각번호 : ${first.str("STAMP_NUM")}" in rows(listView).first())
        // The toast is cleared so the second shipment's identical toast can be waited for.
        ShadowToast.reset()
        scanner.send(second.str("BARCODE") + "\n")
        waitForToast("출하처리가 완료되었습니다.")
        waitUntil("list reloaded") { rows(listView).firstOrNull()?.contains("타각번호 : ${second.str("STAMP_NUM")}") == true }

        scanner.send("PD9999999#01#D400\n")
        waitForToast("등록되지 않은 바코드입니다. (PD9999999#01#D400)")
        scanner.close()
        // Closing the scanner's connection switches the icon to disabled.
        waitUntil("disabled icon") { icon(list) == R.drawable.ic_bluetooth_disabled }
    }

    @Test
    fun scanButtonShipsWhatTheCameraRead() {
        openFromHome("출하관리")
        val summaryScreen = screens().first
        val summary = summaryScreen.requireView()
        val thisMonth = { d: String -> d.startsWith(today.toString().take(7)) }
        settled(summaryScreen)
        val product = ready().last()
        scan(summary, product.str("BARCODE"))
        waitForToast("출하처리가 완료되었습니다.")
        assertEquals(product.str("BARCODE"), stored("shipments").last().str("BARCODE"))
        // The expected count comes from the store for this month, rather than being added to an
        // earlier count.
        waitUntil("summary reloaded") { shownSummary(summary)[product.str("ITEM_CD")] == storedSummary(thisMonth)[product.str("ITEM_CD")] }
    }

    @Test
    fun productsNotReadyOrShippedAreRefusedWithTheServersMessage() {
        openFromHome("출하관리")
        val summaryScreen = screens().first
        val summary = summaryScreen.requireView()
        val count = stored("shipments").size
        scan(summary, null)
        idle()
        // A cancelled camera scan sends nothing, so no shipment is stored.
        assertEquals(count, stored("shipments").size)

        // This product is still at 용접, so the server refuses it and names the current process.
        scan(summary, "PD2503012#13#E500")
        waitForToast("출하할 수 없는 제품입니다. (현재 공정: 용접)")
        // The first stored shipment's barcode is already shipped, so scanning it again is refused.
        val shipped = stored("shipments").first().str("BARCODE")
        scan(summary, shipped)
        waitForToast("이미 출하된 제품입니다. ($shipped)")
        // Neither refusal added a shipment row.
        assertEquals(count, stored("shipments").size)
    }
}
