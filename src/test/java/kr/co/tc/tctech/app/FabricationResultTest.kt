/*
 * Drives 공정실적 through the UI. It covers the summary by month and by date range, the list opened
 * from a summary row and paged by flicking, and the add screen, where a scanned barcode shows its
 * current process and the buttons its state, hold and user permissions allow. Helpers from the
 * base class open screens, pick dates, hold server responses back and read or change the server's
 * rows inside `store`. Each test checks the screen's texts against what the server stored.
 */
package kr.co.tc.tctech.app

import android.view.View
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import kr.co.tc.tctech.app.common.ui.ThumbnailFullScreenFragment
import kr.co.tc.tctech.app.ui.FabricationResultAdapter
import kr.co.tc.tctech.app.ui.FabricationResultFragment
import kr.co.tc.tctech.app.ui.FabricationResultSummaryFragment
import kr.co.tc.tctech.backend.str
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate

/** 공정실적: the summary, the list and a product's processes by barcode (jobs 6-8). */
@RunWith(RobolectricTestRunner::class)
class FabricationResultTest : FabricationTestBase() {

    @Test
    fun summaryByMonthAndByRangeWithItsTotal() {
        openFromHome("공정실적")
        val summary = latestFragment<FabricationResultSummaryFragment>()
        val list = summary.view<RecyclerView>(R.id.recyclerView)
        // Four rows: the three models plus the total.
        waitUntil("the month's summary") { rows(list).size == 4 }
        // 모델, 품번, 홀딩, 수량 of this month's results (all of the seed's today), then the total
        assertEquals(listOf(listOf("TC-BR200", "A100", "2", "24"), listOf("TC-FR300", "B200", "1", "9"),
            listOf("TC-CV100", "C300", "0", "6"), listOf("합계", "39")), rows(list))

        // 기간별 from 45 days ago to today takes in the older order's 10 results and its hold too
        summary.tap(R.id.btnModeRange)
        summary.tap(R.id.textFromDt)
        pickDate(LocalDate.now().minusDays(45))
        // The older order adds 10 results and one hold to A100: 24 + 10 = 34 and 2 + 1 = 3, so the
        // total becomes 39 + 10 = 49.
        summary.searchUntil("the range's summary") { rows(list).firstOrNull() == listOf("TC-BR200", "A100", "3", "34") }
        assertEquals(listOf("합계", "49"), rows(list).last())
    }

    @Test
    fun aSummaryRowOpensItsItemsListInTheSummarysPeriodWhichPagesOnScroll() {
        openFromHome("공정실적")
        val summary = latestFragment<FabricationResultSummaryFragment>()
        val rv = summary.view<RecyclerView>(R.id.recyclerView)
        waitUntil("the summary") { rows(rv).size == 4 }
        // 기간별 from 75 to 60 days ago: D400 has none of its results in the list's month
        summary.tap(R.id.btnModeRange)
        summary.tap(R.id.textFromDt)
        pickDate(LocalDate.now().minusDays(75))
        summary.tap(R.id.textToDt)
        pickDate(LocalDate.now().minusDays(60))
        summary.searchUntil("the range's summary") { rows(rv).any { "D400" in it } }
        rv.children.first { "D400" in visibleTexts(it) }.performClick()

        val list = latestFragment<FabricationResultFragment>()
        val lrv = list.view<RecyclerView>(R.id.recyclerView)
        // The test keeps this list and watches its size grow, so pages are appended to this same
        // list object.
        val shown = (lrv.adapter as FabricationResultAdapter).fabricationResult!!
        waitUntil("the item's first page") { list.isVisible && shown.size == 20 }
        assertEquals("모델 : TC-MF500    품번 : D400", list.text(R.id.textFilterItemCd))
        // Flicks until the second page brings the count to 28. The three flicks after it must add
        // nothing.
        waitUntil("the next page") { flick(lrv); shown.size >= 28 }
        repeat(3) { flick(lrv) }
        // D400's 28 results of the range, each once, in IDX order; the last page was empty
        assertEquals(28, shown.size)
        assertTrue(shown.all { it.itemCd == "D400" })
        // Sorting and removing duplicates changes nothing only if the indexes are already
        // ascending with no repeats.
        assertEquals(shown.map { it.idx.toInt() }.sorted().distinct(), shown.map { it.idx.toInt() })
    }

    @Test
    fun theListShowsTheLastCriteriaChosenWhileALoadRuns() {
        openFromHome("공정실적")
        val summary = latestFragment<FabricationResultSummaryFragment>()
        val rv = summary.view<RecyclerView>(R.id.recyclerView)
        waitUntil("the summary") { rows(rv).size == 4 }
        val list = latestFragment<FabricationResultFragment>()
        // Captured before B200 is tapped, so it is the same list whichever filter loads last.
        val shown = (list.view<RecyclerView>(R.id.recyclerView).adapter as FabricationResultAdapter).fabricationResult!!
        // B200's list opened, then its filter cleared while B200's page is still on its way
        whileServerStalled {
            rv.children.first { "B200" in visibleTexts(it) }.performClick()
            idle()
            list.tap(R.id.tabDetail)
        }
        // B200 has 9 results this month; every item's first page opens with A100's
        waitUntil("the month's first page of all items") { shown.size == 20 }
        assertEquals("A100", shown[0].itemCd)
    }

    @Test
    fun closingTheAppWhileTheListLoadsShowsNoError() {
        openFromHome("공정실적")
        val summary = latestFragment<FabricationResultSummaryFragment>()
        waitUntil("the summary") { rows(summary.view(R.id.recyclerView)).size == 4 }
        // Clears earlier toasts so that only one raised after the close would count.
        ShadowToast.reset()
        // the app closed while the list's first page is on its way
        whileServerStalled {
            summary.tap(R.id.tabDetail)
            // The activity is destroyed while the list's request is held back.
            mainController.pause().stop().destroy()
            idle()
        }
        // A second idle lets the released response arrive after the destroy.
        idle()
        assertNull(latestToast())
    }

    @Test
    fun aTypedBarcodeIsSavedThenInspected() {
        val add = openAddScreen()
        add.scan("PD2506001#01#A100")
        // The barcode PD2506001#01#A100 is shown as order PD2506001-1.
        assertEquals("PD2506001-1", add.text(R.id.textProdtOderNo))
        // expect takes the process text followed by the buttons that should be shown.
        add.expect("가공-대기", "실적등록", "실적패싱", "홀딩")

        add.tap(R.id.buttonResultSave)
        add.expect("가공-검사대기", "실적취소", "검사완료", "홀딩")
        add.tap(R.id.buttonFormSave)
        // The form cannot be saved until every inspection item is checked.
        assertEquals("모든 검사 항목을 체크해 주세요.", alertMessage())

        // a reference image, full screen
        val images = add.view<RecyclerView>(R.id.recyclerView)
        waitUntil("the reference images") { images.childCount == 2 }
        images.getChildAt(1).find<View>(R.id.imageView).performClick()
        idle()
        val full = dialog("ThumbnailFullScreenFragment") as ThumbnailFullScreenFragment
        val pager = full.view<ViewPager2>(R.id.viewPager)
        // The viewer opens at the tapped image, index 1.
        assertEquals(1, pager.currentItem)
        waitUntil("the full image") { firstImageShown(pager.getChildAt(0) as RecyclerView) }
        full.tap(R.id.imageButton)

        val units = add.view<RecyclerView>(R.id.recyclerFormView)
        assertEquals(3, units.childCount)
        // Checks all three units, which lets the form save pass inspection and move on to 용접.
        units.children.forEach { it.find<View>(R.id.switchEnable).performClick() }
        add.tap(R.id.buttonFormSave)
        add.expect("용접-대기", "실적등록", "실적패싱", "홀딩")
        // The inspection is stored under the signed-in user's id, U001.
        assertEquals("U001", result("PD2506001", "1", "2").str("FORM_WHO"))
    }

    @Test
    fun aResultIsCancelledAndAProcessPassed() {
        val add = openAddScreen()
        add.scan("PD2506001#02#A100")
        add.expect("가공-검사대기", "실적취소", "검사완료", "홀딩")
        add.tap(R.id.buttonResultCancel)
        assertEquals("공정실적을 취소하시겠습니까?", alertMessage())
        confirm()
        add.expect("가공-대기", "실적등록", "실적패싱", "홀딩")
        // Cancelling clears RESULT_DT to an empty string.
        assertEquals("", result("PD2506001", "2", "2").str("RESULT_DT"))

        add.tap(R.id.buttonResultPassSave)
        assertEquals("해당공정의 실적을 패싱하시겠습니까?", alertMessage())
        confirm()
        add.expect("용접-대기", "실적등록", "실적패싱", "홀딩")
        // Passing marks the process with IS_SKIP "Y".
        assertEquals("Y", result("PD2506001", "2", "2").str("IS_SKIP"))
    }

    @Test
    fun theStampNumberIsEdited() {
        val add = openAddScreen()
        add.scan("PD2506001#01#A100")
        assertEquals("A25-0001", add.text(R.id.textStamp))
        add.tap(R.id.iconStampEdit)
        assertTrue(add.shown(R.id.layoutStamp))
        add.type(R.id.editStampNum, "A25-0101")
        add.tap(R.id.btnSaveStamp)
        waitUntil("the new stamp number") { add.text(R.id.textStamp) == "A25-0101" }
        assertFalse(add.shown(R.id.layoutStamp))
        // Read from the server's orders rows, not the screen, so the edit really reached the
        // server.
        assertEquals("A25-0101", store { server.rows("orders").first { it.str("BARCODE") == "PD2506001#01#A100" }.str("STAMP_NUM") })
    }

    @Test
    fun theButtonsFollowTheProcessAndItsHold() {
        val add = openAddScreen()
        add.scan("PD2506001#03#A100")
        // Fully finished, so no buttons are shown.
        add.expect("최종검사-완료")
        // held, limited to its current process (용접): nothing to do
        add.scan("PD2506001#04#A100")
        add.expect("용접(중지)\n용접-대기")
        // held at 가공 but limited to 도장: 가공 goes on, no second hold
        add.scan("PD2506001#05#A100")
        // A hold aimed at a later process leaves the current one workable and offers no second
        // hold.
        add.expect("가공(중지)\n가공-대기", "실적등록", "실적패싱")
        add.scan("PD9999999#01#A100")
        assertEquals("관리 품목이 아닙니다.", add.text(R.id.textMessage))
        // An unknown order clears the process text.
        assertEquals("", add.text(R.id.textProcNm))
    }

    @Test
    fun theButtonsFollowTheUsersPermissions() {
        // 이민호: 실적처리 only (no pass, hold or cancel)
        var add = openAddScreen("01023456789")
        add.scan("PD2506001#01#A100")
        add.expect("가공-대기", "실적등록")
        add.scan("PD2506001#02#A100")
        add.expect("가공-검사대기", "검사완료")
        // 박지은: 홀딩/통과 only, which also saves
        add = openAddScreen("01034567890")
        add.scan("PD2506001#01#A100")
        add.expect("가공-대기", "실적등록", "실적패싱", "홀딩")
        // 정수아: none
        add = openAddScreen("01056789012")
        add.scan("PD2506001#01#A100")
        add.expect("가공-대기")
        // With no permission, only the process text remains and the message explains why.
        assertEquals("해당실적을 처리할 권한이 없습니다.", add.text(R.id.textMessage))
    }

    @Test
    fun aSaveTheServerRefusesShowsItsMessage() {
        val add = openAddScreen()
        add.scan("PD2506001#01#A100")
        add.expect("가공-대기", "실적등록", "실적패싱", "홀딩")
        // saved meanwhile on another device
        store { result("PD2506001", "1", "2").addProperty("RESULT_DT", "2026-01-01 09:00:00") }
        add.tap(R.id.buttonResultSave)
        waitUntil("the server's message") { latestToast() == "이미 등록된 실적입니다." }
    }
}
