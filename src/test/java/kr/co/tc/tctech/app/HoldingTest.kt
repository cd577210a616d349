/*
 * Tests holding a product from the 공정실적 add screen, and the 홀딩실적 list, detail and release, all
 * against the fake server. Each test checks both what the screens show (toasts, rows, visibility)
 * and what the store kept: hold rows, their codes and their photo files. Photos come in through
 * pickFromGallery or takePhoto, each right after the tap that asked for one. The FileProvider
 * cache is cleared before every test so each test resolves its own folders. The held and released
 * products are then checked on the add screen, where a hold blocks a process and a release lets it
 * go on.
 */
package kr.co.tc.tctech.app

import android.Manifest
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import kr.co.tc.tctech.app.ui.FabricationProcessStopFragment
import kr.co.tc.tctech.app.ui.HoldingResultAdapter
import kr.co.tc.tctech.app.ui.HoldingResultDetailFragment
import kr.co.tc.tctech.app.ui.HoldingResultFragment
import kr.co.tc.tctech.backend.str
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Holding a product from its barcode screen, and 홀딩실적: the holds, their detail and release (jobs 9-10). */
@RunWith(RobolectricTestRunner::class)
class HoldingTest : FabricationTestBase() {
    /**
     * The two photos have different contents, so the byte checks can tell the gallery file from
     * the camera file.
     */
    private val picked = "picked photo".toByteArray()
    private val taken = "camera photo".toByteArray()

    /** FileProvider keeps, in a static cache, the folders of the first test that took a photo; each test has its own. */
    @Before
    fun forgetFileProviderFolders() = (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()

    /**
     * The scan has to show the hold button before the tap. latestFragment then returns the hold
     * dialog the tap opened.
     */
    private fun openHoldDialog(barcode: String): FabricationProcessStopFragment {
        val add = openAddScreen()
        add.scan(barcode)
        add.tap(R.id.buttonFormHold)
        return latestFragment()
    }

    /** The toggle button labelled label in container (rows of buttons). */
    private fun FabricationProcessStopFragment.choose(container: Int, label: String) =
        view<LinearLayout>(container).touchables.first { (it as? android.widget.Button)?.text == label }.performClick()

    @Test
    fun aProductIsHeldWithAPickedAndATakenPhoto() {
        // The camera permission is granted up front, so tapping the camera button starts the
        // capture intent that takePhoto asserts on.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val stop = openHoldDialog("PD2506002#01#B200")
        // The dialog fills the stamp number from the scanned product before the user enters
        // anything.
        assertEquals("B25-0001", stop.text(R.id.textStampNo))
        // Saving with nothing filled in is refused. The first check the dialog reports is the
        // missing 생산담당.
        stop.tap(R.id.buttonSave)
        assertEquals("생산담당을 입력하세요.", latestToast())

        // Color, grade and type are chosen, and then the responsible person and the detail are
        // typed in.
        stop.tap(R.id.buttonColorRed)
        stop.choose(R.id.gradeContainer, "중결함")
        stop.choose(R.id.gubnContainer, "외관불량")
        stop.type(R.id.editResultWho, "이민호")
        stop.type(R.id.editDetail, "절단면 버 과다")
        stop.tap(R.id.buttonPickImage)
        pickFromGallery(picked)
        stop.tap(R.id.buttonTakePhoto)
        takePhoto(taken)
        // Two images are listed, one from the gallery and one from the camera, in the order they
        // were added.
        assertEquals(2, stop.view<RecyclerView>(R.id.recyclerImages).adapter!!.itemCount)
        stop.tap(R.id.buttonSave)
        // The save goes through the server, so the test waits for the success toast rather than
        // asserting at once.
        waitUntil("the hold") { latestToast() == "홀딩 정보가 등록되었습니다." }

        // the scan shows the hold, and 절단 (the limit chosen first: this process) is blocked
        latestFragment<kr.co.tc.tctech.app.ui.FabricationResultAddFragment>().expect("절단(중지)\n절단-대기")
        // The last stored hold is the one just saved. Its choices are stored as codes, with STATUS
        // "N" while it is unreleased.
        val hold = stored("holds").last()
        assertEquals(listOf("PD2506002", "1", "1", "R", "2", "1", "02", "P10", "이민호", "N"),
            listOf("PRODT_ORDER_NO", "SEQ", "PRC_SEQ", "COLOR", "GRADE", "CAT", "GUBN", "LIMIT_PRC_CD", "RESULT_WHO", "STATUS").map(hold::str))
        val files = hold.getAsJsonArray("files").map { it.asJsonObject }
        // Both photos are tagged "H" as hold photos. The files keep the order the images were
        // added: picked first, then taken.
        assertEquals(listOf("H", "H"), files.map { it.str("IMG_GUBN") })
        assertArrayEquals(picked, server.file(files[0].str("F_IDX"))!!.bytes)
        assertArrayEquals(taken, server.file(files[1].str("F_IDX"))!!.bytes)
    }

    @Test
    fun holdingChecksEachChoiceWhoseListIsEmpty() {
        // a code list the server sends empty leaves its choice unmade; the save names it
        for ((key, message) in listOf("PA03" to "등급을 선택하세요.", "PA04" to "유형을 선택하세요.", "processes" to "공정제한을 선택하세요.")) {
            // The process list sits at the top level of the fake db, while the code lists sit
            // under "codes".
            val table = store { if (key == "processes") server.db else server.db.getAsJsonObject("codes") }
            // The real list is kept and replaced with an empty array, so that choice can never be
            // made. It is put back after each round.
            val kept = store { table.remove(key).also { table.add(key, JsonArray()) } }
            // The dialog is reopened on each round, so it loads the list that was just emptied.
            val stop = openHoldDialog("PD2506002#01#B200")
            stop.type(R.id.editResultWho, "이민호")
            // Only the responsible person is filled in, so the save stops at the choice whose list
            // came empty and names it in the toast.
            stop.tap(R.id.buttonSave)
            assertEquals(message, latestToast())
            store { table.add(key, kept) }
        }
        // The store still holds four holds, so none of the three refused saves added a row.
        assertEquals(4, stored("holds").size)
    }

    @Test
    fun holdsAreListedByStatusAndOneIsReleased() {
        openFromHome("홀딩실적")
        val holding = latestFragment<HoldingResultFragment>()
        val rv = holding.view<RecyclerView>(R.id.recyclerView)
        val shown = (rv.adapter as HoldingResultAdapter).items
        // With no tab chosen, the list shows this month's three holds.
        waitUntil("this month's holds") { shown.size == 3 }
        holding.tap(R.id.tabDone)
        // searchUntil taps 조회 again until the 완료 tab shows its single released hold, even if the
        // first tap was dropped by a load.
        holding.searchUntil("the released holds") { shown.size == 1 }
        idle()
        // The released row shows the model and item, the 완료 status and the releaser's name,
        // followed by a part that varies.
        assertTrue(rows(rv)[0].containsAll(listOf("TC-FR300 / B200", "완료")) && rows(rv)[0].any { it.startsWith("해제 : 박지은 / ") })

        // a released hold's detail: its hold and release photos, read only
        rv.getChildAt(0).find<View>(R.id.rootLayout).performClick()
        idle()
        var detail = latestFragment<HoldingResultDetailFragment>()
        // The detail loads asynchronously, so the test waits for the status before reading the
        // other fields.
        waitUntil("the released hold's detail") { detail.text(R.id.textStatus) == "완료" }
        assertEquals("연마 후 재검사 합격", detail.text(R.id.textReleaseDetail))
        waitUntil("its photos") { firstImageShown(detail.view(R.id.recyclerHoldImages)) && firstImageShown(detail.view(R.id.recyclerReleaseImages)) }
        // A released hold is read only, so its footer with the release controls is hidden.
        assertEquals(View.GONE, detail.view<View>(R.id.appFooterLayout).visibility)
        detail.tap(R.id.buttonClose)

        holding.tap(R.id.tabOpen)
        // The open tab has two holds and every one of them is unreleased (status "N").
        holding.searchUntil("the open holds") { shown.size == 2 && shown.all { it.status == "N" } }
        // The row is scrolled into view first. findViewHolderForAdapterPosition returns null for a
        // position that has no bound view.
        rv.scrollToPosition(1)
        idle()
        rv.findViewHolderForAdapterPosition(1)!!.itemView.find<View>(R.id.rootLayout).performClick()
        idle()
        detail = latestFragment()
        waitUntil("the open hold's detail with its photo") { detail.text(R.id.textStatus) == "미완료" && firstImageShown(detail.view(R.id.recyclerHoldImages)) }
        assertEquals("A25-0004", detail.text(R.id.textStampNo))
        detail.tap(R.id.buttonRelease)
        // Releasing without a 조치결과 is refused with a toast before any confirmation is asked.
        assertEquals("조치결과를 입력하세요.", latestToast())
        detail.type(R.id.editReleaseDetail, "재용접 후 합격")
        detail.tap(R.id.buttonPickImage)
        pickFromGallery(picked)
        detail.tap(R.id.buttonRelease)
        // The release asks for confirmation; confirm accepts it and the release goes to the
        // server.
        confirm()
        waitUntil("the release") { latestToast() == "홀딩이 해제되었습니다." }

        // Releasing one of the two open holds leaves one in the open tab.
        holding.searchUntil("the one open hold left") { shown.size == 1 }
        // 완료 tapped while 전체's holds are still on their way: 완료's are listed
        whileServerStalled { holding.tap(R.id.tabAll); holding.tap(R.id.tabDone) }
        // The released tab now lists both released holds, the seeded one and the one just
        // released.
        waitUntil("both released holds") { shown.size == 2 && shown.all { it.status == "Y" } }
        rv.scrollToPosition(1)
        idle()
        assertTrue(rows(rv).flatten().any { it.startsWith("해제 : 김현수 / ") })
        // Hold "1" is the one released here. U001 is the signed-in user's code, the same code the
        // shipping tests see stored as REG_WHO.
        val released = hold("1")
        assertEquals(listOf("Y", "재용접 후 합격", "U001"), listOf("STATUS", "RELEASE_DETAIL", "RELEASE_WHO").map(released::str))
        // The release photo is appended as "R" after the existing hold photo "H".
        assertEquals(listOf("H", "R"), released.getAsJsonArray("files").map { it.asJsonObject.str("IMG_GUBN") })

        // its product, blocked at 용접 while held, goes on
        main.onBackPressed()
        // The session from openFromHome is still signed in, so no phone is passed.
        val add = openAddScreen(phone = null)
        add.scan("PD2506001#04#A100")
        // After the release the process is no longer marked (중지), and all of the add screen's
        // actions are offered again.
        add.expect("용접-대기", "실적등록", "실적패싱", "홀딩")
    }

    /** Opens 홀딩실적 from home and waits until this month's holds are listed. */
    private fun openHoldings() {
        openFromHome("홀딩실적")
        val rv = latestFragment<HoldingResultFragment>().view<RecyclerView>(R.id.recyclerView)
        // The wait ends only when the adapter's list reaches this month's three holds.
        waitUntil("this month's holds") { (rv.adapter as HoldingResultAdapter).items.size == 3 }
    }

    @Test
    fun closingTheAppWhileTheHoldsLoadShowsNoError() {
        openHoldings()
        val holding = latestFragment<HoldingResultFragment>()
        // 완료's holds listed: no load is left running
        holding.tap(R.id.tabDone)
        holding.searchUntil("the released holds") { holding.view<RecyclerView>(R.id.recyclerView).adapter!!.itemCount == 1 }
        // Toasts from the earlier loads are cleared, so the assertion below only sees toasts
        // raised after the activity is destroyed.
        ShadowToast.reset()
        // the app closed while 진행중's holds are on their way
        whileServerStalled {
            holding.tap(R.id.tabOpen)
            // The activity is paused, stopped and destroyed while the 진행중 request is still held by
            // the stalled server.
            mainController.pause().stop().destroy()
            idle()
        }
        // Once the stall ends the late response arrives. This idle lets it be handled against the
        // destroyed screen.
        idle()
        // No toast means the late answer was dropped without reporting an error.
        assertNull(latestToast())
    }

    @Test
    fun aPhotoTakenWhileTheDetailIsRecreatedIsKept() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        openHoldings()
        val rv = latestFragment<HoldingResultFragment>().view<RecyclerView>(R.id.recyclerView)
        rv.scrollToPosition(1)   // an open hold
        idle()
        rv.findViewHolderForAdapterPosition(1)!!.itemView.find<View>(R.id.rootLayout).performClick()
        idle()
        // The camera is started from the detail of the open hold scrolled to above.
        latestFragment<HoldingResultDetailFragment>().tap(R.id.buttonTakePhoto)
        // the activity, and the detail with it, is recreated while the camera app is open
        main = mainController.recreate().get()
        takePhoto(taken)
        val detail = latestFragment<HoldingResultDetailFragment>()
        // The recreated detail shows the photo as its one release image.
        assertEquals(1, detail.view<RecyclerView>(R.id.recyclerReleaseImages).adapter!!.itemCount)
    }
}
