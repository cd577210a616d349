package kr.co.tc.tctech.app

import android.Manifest
import android.app.DatePickerDialog
import android.bluetooth.BluetoothManager
import android.content.DialogInterface
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import kr.co.tc.tctech.app.util.BluetoothSppScanner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.OutputStream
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

    /**
     * Waits until screen shows what it loaded: its month spinner has had its first layout (which
     * reports a selection and loads) and no load is running. The screens drop a reload asked for
     * while one runs, so a test acts only on a settled screen.
     */
    fun settled(screen: Fragment): View {
        val loading = screen.javaClass.getDeclaredField("isLoading").apply { isAccessible = true }
        waitUntil("${screen.javaClass.simpleName} settled") {
            screen.requireView().find<View>(R.id.spinnerProc).let { it.isLaidOut || !it.isShown } && !loading.getBoolean(screen)
        }
        return screen.requireView()
    }

    /** Switches screen to 기간 and picks from..to in its date pickers, as a user does. */
    fun pickRange(screen: Fragment, from: LocalDate, to: LocalDate) {
        settled(screen).find<View>(R.id.btnModeRange).performClick()
        for ((id, d) in listOf(R.id.textFromDt to from, R.id.textToDt to to)) {
            settled(screen).find<View>(id).performClick()
            val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
            dialog.updateDate(d.year, d.monthValue - 1, d.dayOfMonth)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        settled(screen)
    }

    fun waitForToast(text: String) = waitUntil("toast $text") { ShadowToast.showedToast(text) }

    /** A table of the stand-in's store, read under its lock. */
    fun stored(table: String): List<JsonObject> = synchronized(server.lock) { server.rows(table).map { it.deepCopy() } }

    /**
     * A scanner bonded to the enabled adapter, with BLUETOOTH_CONNECT granted; returns the stream
     * that feeds its RFCOMM socket (what the scanner sends). Closing it drops the connection.
     */
    fun bondedScanner(): OutputStream {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        val adapter = app.getSystemService(BluetoothManager::class.java)!!.adapter
        shadowOf(adapter).setEnabled(true)
        val device = ShadowBluetoothDevice.newInstance("00:11:22:33:AA:BB")
        shadowOf(adapter).setBondedDevices(setOf(device))
        return shadowOf(device.createRfcommSocketToServiceRecord(BluetoothSppScanner.SPP_UUID)).inputStreamFeeder
    }

    fun OutputStream.send(text: String) = write(text.toByteArray()).also { flush() }
}
