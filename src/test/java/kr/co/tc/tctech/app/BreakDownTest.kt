/*
 * Drives the 설비관리 screens through the UI against the test server. It opens the list from its home
 * tile, switches status tabs, loads pages by scrolling, registers a breakdown by QR scan with
 * gallery photos, and moves a record through 접수, 진행 and 완료 and back in the detail dialog.
 * `apiPost` changes data directly on the server with the stored access token, either to add rows
 * or to act as another device. Assertions check both what the views show and what the server
 * stored, through `stored`, `storedBreakdown` and `storedFiles`. Only openBreakDowns sets `list`,
 * so it must run before any helper that reads `listView`.
 */
package kr.co.tc.tctech.app

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.Spinner
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.JsonObject
import com.google.zxing.client.android.Intents
import kr.co.tc.tctech.app.ui.BreakDownHistoryFragment
import kr.co.tc.tctech.backend.str
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** 설비관리 (jobs 15-17): the breakdown list, registering a breakdown, and a breakdown's detail. */
@RunWith(RobolectricTestRunner::class)
class BreakDownTest : AppTestBase() {
    /**
     * Set only by openBreakDowns; reading it earlier throws.
     */
    private lateinit var list: BreakDownHistoryFragment

    /** Taps the home menu's 설비관리 tile and waits for the list's first page. */
    private fun openBreakDowns() {
        openTile("설비관리")
        list = onlyFragment()
        // Waits until rows are present, so every test starts with the first page loaded.
        waitUntil("breakdown list") { rows(listView).isNotEmpty() }
    }

    private val listView get() = list.view<RecyclerView>(R.id.recyclerView)
    /**
     * Counts the adapter's items, including rows not laid out on screen, so it measures how many
     * pages have arrived.
     */
    private fun loaded() = listView.adapter!!.itemCount

    /**
     * Matches a row if any of its texts contains the date. It returns null until that row has
     * loaded, which the waits rely on.
     */
    private fun row(receiptDate: String) = rows(listView).firstOrNull { r -> r.any { receiptDate in it } }

    /** Picks a status tab; the app hears of it once, on layout, as on a device (not also from the shadow). */
    private fun selectTab(label: String) {
        val spinner = list.view<Spinner>(R.id.spinnerProc)
        // The property is set for this one call only. finally clears it even when `first` throws
        // because no item equals the label, so later selections are not affected.
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        try {
            spinner.setSelection((0 until spinner.count).first { spinner.getItemAtPosition(it) == label })
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection")
        }
    }

    /** Opens the detail of the row with that receipt date. */
    private fun openDetail(receiptDate: String): DialogFragment {
        // Searches only the laid-out children, unlike `row`, so the wanted row must be on screen.
        // The click goes to its rootLayout.
        listView.children.first { visibleTexts(it).any { receiptDate in it } }.find<View>(R.id.rootLayout).performClick()
        waitUntil("detail") { dialog("BreakDownHistoryDetailFragment")?.isResumed == true }
        return dialog("BreakDownHistoryDetailFragment")!!
    }

    /**
     * `!!` fails the test when the server holds no file with that index.
     */
    private fun photo(idx: String) = server.file(idx)!!.bytes

    /**
     * Null once the record has been deleted. The cancel test relies on this.
     */
    private fun storedBreakdown(receiptNo: String): JsonObject? = stored("breakdowns").firstOrNull { it.str("receipt_no") == receiptNo }

    /**
     * Keeps the files of one gubn and turns each one's bytes into a List. Lists compare by content
     * in assertEquals, whereas ByteArrays compare by identity.
     */
    private fun storedFiles(row: JsonObject, gubn: String) =
        row.getAsJsonArray("files").map { it.asJsonObject }.filter { it.str("gubn") == gubn }.map { photo(it.str("file_idx")).toList() }

    /** A call of the signed-in user straight to the server, as another device would make it. */
    private fun apiPost(path: String, json: String) {
        // The token comes from prefs. A missing token sends "Bearer " with nothing after it.
        val request = Request.Builder().url(server.baseUrl + path)
            .header("Authorization", "Bearer " + prefs.getString("access_token", ""))
            .post(json.toRequestBody("application/json".toMediaType())).build()
        // The response body is the failure message, and `use` closes the response.
        OkHttpClient().newCall(request).execute().use { assertTrue(it.body!!.string(), it.isSuccessful) }
    }

    @Test
    fun listShowsTheStatusTabAndPagesOnScroll() {
        startMain()
        // Twenty new 접수 rows for EQ-WLD-02 on top of the seed's own 접수 rows.
        repeat(20) { apiPost("equipment/breakdown/EQ-WLD-02", """{"receipt_detail":"누유 $it"}""") }
        openBreakDowns()
        // At least 22 접수 rows exist (these 20 plus seed rows such as 2025-03-03 08:40), yet only
        // 20 load. That is the first page.
        assertEquals(20, loaded())
        assertTrue(rows(listView).all { "접수" in it && "용접기 / CO2 용접기 2호" in it })

        selectTab("진행")
        waitUntil("진행 tab") { loaded() == 2 }
        // Column 1 of each row is its status text.
        assertEquals(listOf("진행", "진행"), rows(listView).map { it[1] })
        selectTab("완료")
        waitUntil("완료 tab") { loaded() == 1 }
        assertEquals(listOf("도장설비 / 분체 도장 부스", "완료", "김현수(2025-03-06 09:15)"), rows(listView).single())

        selectTab("접수")
        // Switching back reloads from the first page, so the count returns to 20.
        waitUntil("접수 tab") { loaded() == 20 }
        // Scrolling far past the end asks for the next page. The second scroll waits on the last
        // seed row itself rather than on a count.
        listView.scrollBy(0, 100_000)
        waitUntil("next page") { loaded() == 22 }
        listView.scrollBy(0, 100_000)
        waitUntil("the last seed row") { row("2025-03-03 08:40") != null }
        assertEquals(listOf("절단기 / 레이저 절단기 1호", "접수", "이민호(2025-03-03 08:40)"), row("2025-03-03 08:40"))
    }

    @Test
    fun registerByQrScanWithGalleryPhotos() {
        startMain()
        openBreakDowns()
        list.tap(R.id.buttonAdd)
        waitUntil("register dialog") { dialog("BreakDownFragment")?.isResumed == true }
        val reg = dialog("BreakDownFragment")!!

        // The checks run in this order: detail text first, then equipment, then whether the code
        // is known.
        assertEquals("고장접수 내용을 입력하세요.", toastAfter("no detail") { reg.tap(R.id.buttonSave) })
        reg.type(R.id.editDetail, "유압 호스 파손, 작동유 누유")
        assertEquals("장비정보에 부착된 QR-CODE를 먼저 스캔해주세요.", toastAfter("no equipment") { reg.tap(R.id.buttonSave) })
        reg.type(R.id.editQRCode, "EQ-NONE")
        assertEquals("등록되지 않은 설비입니다. (EQ-NONE)", toastAfter("unknown code") { reg.tap(R.id.searchButton) })

        // With the camera already granted, the scan button starts the scanner instead of asking
        // for the permission.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        reg.tap(R.id.scanButton)
        val scan = shadowOf(main).nextStartedActivityForResult
        // Answers the scanner activity with the RESULT extra, as the scanner returns it; idle()
        // then delivers the result.
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, "EQ-CUT-01"))
        idle()
        assertEquals("EQ-CUT-01", reg.text(R.id.editQRCode))
        reg.tap(R.id.searchButton)
        waitUntil("equipment") { reg.text(R.id.textName) == "절단기 / 레이저 절단기 1호" }
        assertEquals("김현수 / 2021-05-10", reg.text(R.id.textAssetDate))

        reg.tap(R.id.pickImage)
        pickFromGallery(photo("1701"), photo("1702"))
        assertEquals(2, reg.view<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)

        assertEquals("정비이력 정보가 저장되었습니다.", toastAfter("saved") { reg.tap(R.id.buttonSave) })
        // Three rows: the two 접수 seed rows of the default tab plus the new one, which comes first.
        waitUntil("dialog closed and the list reloaded") { dialog("BreakDownFragment") == null && loaded() == 3 }
        val first = rows(listView).first()
        assertEquals(listOf("절단기 / 레이저 절단기 1호", "접수"), first.take(2))
        // Only the user's name is fixed. The time in the brackets is when the save happened.
        assertTrue(first[2], first[2].startsWith("김현수("))
        val record = stored("breakdowns").last()
        assertEquals("유압 호스 파손, 작동유 누유", record.str("receipt_detail"))
        // gubn "1" holds the receipt photos, in the order they were picked.
        assertEquals(listOf(photo("1701").toList(), photo("1702").toList()), storedFiles(record, "1"))
    }

    @Test
    fun detailAcceptsCompletesAndCancelsEachStepBack() {
        startMain()
        openBreakDowns()
        var detail = openDetail("2025-03-03 08:40")
        val strip = detail.view<RecyclerView>(R.id.recyclerView)
        // Thumbnails load asynchronously, so the wait covers both drawables, not just the two
        // children.
        waitUntil("receipt photos") { strip.childCount == 2 && (0..1).all { strip.getChildAt(it).find<ImageView>(R.id.imageView).drawable != null } }
        strip.getChildAt(1).find<View>(R.id.imageView).performClick()
        waitUntil("full screen") { dialog("ThumbnailFullScreenFragment")?.isResumed == true }
        val pager = dialog("ThumbnailFullScreenFragment")!!.view<ViewPager2>(R.id.viewPager)
        assertEquals(2, pager.adapter!!.itemCount)
        // The viewer opens at the tapped thumbnail's index, 1.
        assertEquals(1, pager.currentItem)
        dialog("ThumbnailFullScreenFragment")!!.tap(R.id.imageButton)
        waitUntil("full screen closed") { dialog("ThumbnailFullScreenFragment") == null }

        // 접수처리 (R -> P)
        assertEquals("접수내용을 입력하세요.", toastAfter("no confirm detail") { detail.tap(R.id.buttonSave) })
        detail.type(R.id.editConfirmDetail, "레이저 헤드 점검")
        assertEquals("저장되었습니다.", toastAfter("accepted") { detail.tap(R.id.buttonSave) })
        waitUntil("row 진행") { row("2025-03-03 08:40")?.get(1) == "진행" }
        // The status goes from R to P. confirm_who stores the user id U001, while the detail shows
        // the user's name (see the check on textConfirmWhoName).
        assertEquals(listOf("P", "레이저 헤드 점검", "U001"), storedBreakdown("20250303001")!!.let { r -> listOf("procs", "confirm_detail", "confirm_who").map(r::str) })

        // 완료처리 (P -> C)
        detail = openDetail("2025-03-03 08:40")
        // The detail shows the name followed by the first 16 characters of the stored confirm_date
        // in brackets.
        assertEquals("김현수 (" + storedBreakdown("20250303001")!!.str("confirm_date").take(16) + ")", detail.text(R.id.textConfirmWhoName))
        // Position 1 is stored as complete_type "02" and shown as 외주수리.
        detail.view<Spinner>(R.id.editCompleteType).setSelection(1)
        // Once a type is picked, cause and then cost are required before saving.
        assertEquals("원인을 입력하세요.", toastAfter("no cause") { detail.tap(R.id.buttonSave) })
        detail.type(R.id.editCompleteCause, "렌즈 오염")
        assertEquals("비용을 입력하세요.", toastAfter("no cost") { detail.tap(R.id.buttonSave) })
        detail.type(R.id.editReceiptPrice, "350000")
        detail.type(R.id.editCompleteDetail, "렌즈 세척 및 교정")
        detail.tap(R.id.pickImage)
        pickFromGallery(photo("1702"), asClipData = true)
        assertEquals("저장되었습니다.", toastAfter("completed") { detail.tap(R.id.buttonSave) })
        waitUntil("row 완료") { row("2025-03-03 08:40")?.get(1) == "완료" }
        val done = storedBreakdown("20250303001")!!
        assertEquals(listOf("C", "02", "렌즈 오염", "350000", "렌즈 세척 및 교정"),
            listOf("procs", "complete_type", "complete_cause", "receipt_price", "complete_detail").map(done::str))
        // gubn "3" holds the completion photo, kept apart from the receipt photos.
        assertEquals(listOf(photo("1702").toList()), storedFiles(done, "3"))

        // 완료처리취소 (C -> P), 접수처리취소 (P -> R), 접수삭제 (R: gone)
        detail = openDetail("2025-03-03 08:40")
        // The stored 350000 is shown with a thousands separator, as 350,000.
        assertEquals(listOf("외주수리", "렌즈 오염", "350,000", "렌즈 세척 및 교정"),
            listOf(R.id.textCompleteTypeText, R.id.textCompleteCause, R.id.textReceiptPrice, R.id.textCompleteDetail).map { detail.text(it) })
        // Each button steps the record back once. `after` is the row's status afterwards, and null
        // means the row is gone. The first pass uses the detail already open; each save closes it,
        // so later passes reopen it.
        for ((button, after) in listOf(R.id.buttonCancelComplete to "진행", R.id.buttonCancelConfirm to "접수", R.id.buttonCancelReceipt to null)) {
            if (button != R.id.buttonCancelComplete) detail = openDetail("2025-03-03 08:40")
            detail.tap(button)
            assertEquals("저장되었습니다.", toastAfter("cancelled") {
                confirm()
            })
            // getOrNull turns a missing row into null, which is what the deletion expects.
            waitUntil("row after cancel") { dialog("BreakDownHistoryDetailFragment") == null && row("2025-03-03 08:40")?.getOrNull(1) == after }
        }
        assertEquals(null, storedBreakdown("20250303001"))
        // Of the two 접수 seed rows, only 2025-03-10 14:05 is left.
        assertEquals(1, loaded())
    }

    /** Which sections and buttons the detail shows for 접수(R), 진행(P) and 완료(C). */
    @Test
    fun detailShowsTheSectionsAndButtonsOfEachStatus() {
        startMain()
        openBreakDowns()
        val sections = listOf(R.id.layout0201, R.id.layout02, R.id.layout0301, R.id.layout03)
        val buttons = listOf(R.id.buttonCancelReceipt, R.id.buttonCancelConfirm, R.id.buttonCancelComplete, R.id.buttonSave)
        // Each entry holds the row's receipt date, the sections shown, the buttons shown and the
        // save button's label. Entries are read by index with casts.
        val expected = mapOf(
            "접수" to listOf("2025-03-03 08:40", listOf(R.id.layout0201), listOf(R.id.buttonCancelReceipt, R.id.buttonSave), "접수처리"),
            "진행" to listOf("2025-03-05 10:02", listOf(R.id.layout02, R.id.layout0301), listOf(R.id.buttonCancelConfirm, R.id.buttonSave), "완료처리"),
            "완료" to listOf("2025-03-06 09:15", listOf(R.id.layout02, R.id.layout03), listOf(R.id.buttonCancelComplete), null),
        )
        for ((tab, want) in expected) {
            selectTab(tab)
            waitUntil("$tab tab") { row(want[0] as String) != null }
            val detail = openDetail(want[0] as String)
            // The tab name is the assertion message, so a failure names the status that broke.
            assertEquals(tab, want[1], sections.filter { detail.shown(it) })
            assertEquals(tab, want[2], buttons.filter { detail.shown(it) })
            // 완료 has no save button, so there is no label to check.
            if (want[3] != null) assertEquals(want[3], detail.text(R.id.buttonSave))
            // 완료 shows its receipt photo and its completion photo, each in its own strip.
            if (tab == "완료") assertEquals(listOf(1, 1), listOf(R.id.recyclerView, R.id.recyclerView2).map { detail.view<RecyclerView>(it).adapter!!.itemCount })
            assertTrue(detail.shown(R.id.layout01))
            detail.tap(R.id.buttonClose)
            waitUntil("closed") { dialog("BreakDownHistoryDetailFragment") == null }
        }
    }

    /** A record another device changed meanwhile: the server's refusal shows and the detail stays open. */
    @Test
    fun detailShowsTheServersRefusalAndStaysOpen() {
        startMain()
        openBreakDowns()
        val detail = openDetail("2025-03-10 14:05")
        // Another device accepts the record, so the server has P while the open detail still
        // offers 접수처리.
        apiPost("equipment/breakdown/patch/EQ-WLD-02/20250310001", """{"procs":"P","confirm_detail":"다른 기기에서 접수"}""")
        detail.type(R.id.editConfirmDetail, "토치 교체")
        assertEquals("접수 상태의 고장만 접수처리할 수 있습니다.", toastAfter("accept refused") { detail.tap(R.id.buttonSave) })
        assertTrue(detail.isResumed)

        // Two cancels take the record from 진행 back to 접수 and then remove it, so the delete the
        // detail sends finds nothing.
        repeat(2) { apiPost("equipment/breakdown/cancel/EQ-WLD-02/20250310001", "{}") }
        detail.tap(R.id.buttonCancelReceipt)
        assertEquals("고장접수 내역을 찾을 수 없습니다.", toastAfter("delete refused") {
            confirm()
        })
        assertTrue(detail.isResumed)
    }

    /** A tab picked while the previous tab's page is still loading: the list shows the tab picked last. */
    @Test
    fun theTabPickedLastWinsOverALoadInFlight() {
        startMain()
        openBreakDowns()
        // Both tab loads are sent while responses are held back. The 진행 page must not overwrite
        // the 완료 tab picked after it.
        whileServerStalled {
            selectTab("진행"); idle()
            selectTab("완료"); idle()
        }
        waitUntil("완료 rows") { rows(listView).map { it[1] } == listOf("완료") }
    }

    /** The server cannot be reached: registering, accepting and deleting show the connection error and the dialog stays open. */
    @Test
    fun savesAndCancelsShowTheConnectionErrorWhenTheServerIsDown() {
        startMain()
        openBreakDowns()
        list.tap(R.id.buttonAdd)
        waitUntil("register dialog") { dialog("BreakDownFragment")?.isResumed == true }
        val reg = dialog("BreakDownFragment")!!
        reg.type(R.id.editDetail, "유압 호스 파손")
        reg.type(R.id.editQRCode, "EQ-CUT-01")
        reg.tap(R.id.searchButton)
        waitUntil("equipment") { reg.text(R.id.textName) == "절단기 / 레이저 절단기 1호" }
        reg.tap(R.id.pickImage)
        pickFromGallery(photo("1701"))
        // The server stops only after the equipment lookup and the photo pick succeed, so only the
        // saves meet the connection error.
        server.stop()
        assertEquals("서버에 접속을 할수 없습니다.", toastAfter("register failed") { reg.tap(R.id.buttonSave) })
        assertTrue(reg.isResumed)
        // Closes the register dialog so the list's rows can be tapped.
        reg.tap(R.id.buttonClose)

        val detail = openDetail("2025-03-03 08:40")
        detail.type(R.id.editConfirmDetail, "레이저 헤드 점검")
        assertEquals("서버에 접속을 할수 없습니다.", toastAfter("accept failed") { detail.tap(R.id.buttonSave) })
        detail.tap(R.id.buttonCancelReceipt)
        assertEquals("서버에 접속을 할수 없습니다.", toastAfter("delete failed") { confirm() })
        assertTrue(detail.isResumed)
    }

    /** The detail and its full-screen viewer open when the system recreates the activity: both close, over the list. */
    @Test
    fun detailAndViewerOpenAtRecreationCloseOverTheList() {
        startMain()
        openBreakDowns()
        val strip = openDetail("2025-03-03 08:40").view<RecyclerView>(R.id.recyclerView)
        waitUntil("receipt photos") { strip.childCount == 2 }
        strip.getChildAt(1).find<View>(R.id.imageView).performClick()
        waitUntil("full screen") { dialog("ThumbnailFullScreenFragment")?.isResumed == true }

        mainController.recreate()
        // recreate builds a new activity instance, and later lookups must go through it.
        main = mainController.get()
        waitForHomeMenu(main)
        waitUntil("dialogs closed") { dialog("ThumbnailFullScreenFragment") == null && dialog("BreakDownHistoryDetailFragment") == null }
        // Only the list fragment remains on screen.
        assertEquals(listOf(BreakDownHistoryFragment::class.java), shownFragments().map { it.javaClass })
    }
}
