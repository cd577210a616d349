/*
 * Tests the main activity's home menu: each of the five tiles shows only its own screen, Back
 * returns home, and Back on home asks to exit. A second test checks that recreating the activity
 * keeps one fragment per screen and the screen that was shown. A third test checks code-list loads
 * that finish while an activity is in the background or after it is destroyed. The expected state
 * always comes from the fragment manager, through shownFragments or by filtering on isVisible.
 */
package kr.co.tc.tctech.app

import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import kr.co.tc.tctech.app.ui.BreakDownHistoryFragment
import kr.co.tc.tctech.app.ui.FabricationResultSummaryFragment
import kr.co.tc.tctech.app.ui.FabricationSubResultSummaryFragment
import kr.co.tc.tctech.app.ui.HoldingResultFragment
import kr.co.tc.tctech.app.ui.HomeMenuFragment
import kr.co.tc.tctech.app.ui.ShippingResultSummaryFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Job 5: the home menu's five tiles, Back to home, and Back on home asking to exit. */
@RunWith(RobolectricTestRunner::class)
class HomeMenuTest : AppTestBase() {

    @Test
    fun eachTileShowsItsScreenBackReturnsHomeAndBackOnHomeAsksToExit() {
        startMain()
        // This lists the classes of the fragments shown, so each check compares the whole list and
        // proves exactly one screen is visible.
        fun shown() = shownFragments().map { it.javaClass }
        val tiles = main.findViewById<RecyclerView>(R.id.recyclerHomeMenu)!!
        val screens = listOf(
            "설비관리" to BreakDownHistoryFragment::class.java,
            "서브품실적" to FabricationSubResultSummaryFragment::class.java,
            "공정실적" to FabricationResultSummaryFragment::class.java,
            "출하관리" to ShippingResultSummaryFragment::class.java,
            "홀딩실적" to HoldingResultFragment::class.java,
        )
        for ((title, screen) in screens) {
            // A tile is found by its visible texts being exactly its title.
            val tile = tiles.children.first { visibleTexts(it) == listOf(title) }
            tile.performClick()
            // The fragment switch happens asynchronously, so the test waits instead of asserting
            // right after the click.
            waitUntil(title) { shown() == listOf(screen) }
            main.onBackPressed()
            waitUntil("home after $title") { shown() == listOf(HomeMenuFragment::class.java) }
        }

        main.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(listOf("앱 종료", "프로그램을 종료 하시겠습니까?", "취소", "확인"), visibleTexts(dialog.window!!.decorView))
        // Showing the exit dialog does not finish the activity; only the confirmation does.
        assertFalse(main.isFinishing)
        confirm()
        waitUntil("exit") { main.isFinishing }
    }

    @Test
    fun recreatedHomeKeepsEachScreenOnceWithTheOneShown() {
        openFromHome("홀딩실적")
        mainController.recreate()
        main = mainController.get()
        waitForHomeMenu(main)

        // After recreation there are nine fragments. The next line checks they are nine different
        // classes, so none was added twice.
        assertEquals(9, main.supportFragmentManager.fragments.size)
        assertEquals(9, main.supportFragmentManager.fragments.map { it.javaClass }.toSet().size)
        // The 홀딩실적 screen opened before recreation is still the one shown.
        assertEquals(listOf(HoldingResultFragment::class.java), shownFragments().map { it.javaClass })
        main.onBackPressed()
        waitUntil("home") { shownFragments().map { it.javaClass } == listOf(HomeMenuFragment::class.java) }
    }

    @Test
    fun codeListsEndingInTheBackgroundOrAfterHomeClosedAreHandled() {
        signIn()
        // Both activities are only built here. Their setup runs below while the server is stalled,
        // so their code-list loads are still pending.
        val inBackground = Robolectric.buildActivity(MainActivity::class.java)
        val closed = Robolectric.buildActivity(MainActivity::class.java)
        ShadowToast.reset()
        whileServerStalled {
            // One activity is left stopped and the other is destroyed before either load answers.
            inBackground.setup().pause().stop()
            closed.setup().pause().stop().destroy()
        }
        // This waits for the stopped activity's load to complete its home menu while it is still
        // in the background.
        waitForHomeMenu(inBackground.get())
        inBackground.start().resume()
        idle()

        // Once resumed, the activity that was in the background shows only the home menu.
        assertEquals(listOf(HomeMenuFragment::class.java), inBackground.get().supportFragmentManager.fragments.filter { it.isVisible }.map { it.javaClass })
        assertNull(latestToast())
        // The destroyed activity never added any fragment when its load finished late.
        assertEquals(0, closed.get().supportFragmentManager.fragments.size)
    }
}
