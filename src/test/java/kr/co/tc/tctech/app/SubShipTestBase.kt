package kr.co.tc.tctech.app

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate

/** What the 서브품실적 and 출하관리 tests share: the home tiles, the period pickers, rows and toasts. */
abstract class SubShipTestBase : AppTestBase() {
    val today: LocalDate = LocalDate.now()

    /** Taps the home menu tile titled title. */
    fun openTile(main: MainActivity, title: String) {
        val menu = main.findViewById<RecyclerView>(R.id.recyclerHomeMenu)!!
        waitUntil("tile $title") { (0 until menu.childCount).any { title in visibleTexts(menu.getChildAt(it)) } }
        (0 until menu.childCount).map { menu.getChildAt(it) }.first { title in visibleTexts(it) }.performClick()
        shadowIdle()
    }

    /** The view with id below this one (the binding classes' ids are always there). */
    fun <T : View> View.find(id: Int): T = findViewById<T>(id)!!

    fun shadowIdle() = waitUntil("idle") { true }

    /** The visible texts of each row a RecyclerView shows. */
    fun rows(list: RecyclerView): List<List<String>> = (0 until list.childCount).map { visibleTexts(list.getChildAt(it)) }

    /** Switches screen to 기간 and picks from..to in its date pickers, as a user does. */
    fun pickRange(screen: View, from: LocalDate, to: LocalDate) {
        screen.find<View>(R.id.btnModeRange).performClick()
        for ((id, d) in listOf(R.id.textFromDt to from, R.id.textToDt to to)) {
            screen.find<View>(id).performClick()
            val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
            dialog.updateDate(d.year, d.monthValue - 1, d.dayOfMonth)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowIdle()
        }
    }

    fun waitForToast(text: String) = waitUntil("toast $text") { ShadowToast.showedToast(text) }

    /** A table of the stand-in's store, read under its lock. */
    fun stored(table: String): List<JsonObject> = synchronized(server.lock) { server.rows(table).map { it.deepCopy() } }
}
