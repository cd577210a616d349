package kr.co.tc.tctech.app

import android.Manifest
import android.bluetooth.BluetoothManager
import android.view.View
import androidx.fragment.app.Fragment
import com.google.gson.JsonObject
import kr.co.tc.tctech.app.util.BluetoothSppScanner
import kr.co.tc.tctech.backend.str
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.shadows.ShadowToast
import java.io.OutputStream
import java.time.LocalDate

/** What the 서브품실적 and 출하관리 tests share: the period pickers, the summaries, toasts and the scanner. */
abstract class SubShipTestBase : AppTestBase() {
    /**
     * Read once per test instance, so a run that crosses midnight uses one date throughout.
     */
    val today: LocalDate = LocalDate.now()

    /**
     * Waits until screen shows what it loaded: its month spinner has had its first layout (which
     * reports a selection and loads) and no load is running, so a test acts on what the screen shows.
     */
    fun settled(screen: Fragment): View {
        // Read by reflection on the fragment's own class, so isLoading must be declared there and
        // not in a superclass, or getDeclaredField throws.
        val loading = screen.javaClass.getDeclaredField("isLoading").apply { isAccessible = true }
        waitUntil("${screen.javaClass.simpleName} settled") {
            // A spinner that is not shown is not waited for.
            screen.requireView().find<View>(R.id.spinnerProc).let { it.isLaidOut || !it.isShown } && !loading.getBoolean(screen)
        }
        return screen.requireView()
    }

    /**
     * Per item code, the quantities summed over the stored rows of table whose dateKey passes
     * inPeriod; each row names its order by orderKey, and the order's row in orderTable its ITEM_CD.
     */
    fun storedSummary(
        table: String, dateKey: String, orderTable: String, orderKey: String,
        inPeriod: (String) -> Boolean, quantity: (JsonObject) -> Int,
    ): Map<String, String> {
        val itemOf = stored(orderTable).associate { it.str(orderKey) to it.str("ITEM_CD") }
        // getValue throws if a row names an order missing from orderTable. For example, two rows
        // of order SO1 with 3 and 4, where SO1 is item X, give X mapped to 7.
        return stored(table).filter { inPeriod(it.str(dateKey)) }.groupBy { itemOf.getValue(it.str(orderKey)) }
            .mapValues { (_, rows) -> rows.sumOf(quantity).toString() }
    }

    /** The summary screen's rows as shown: item code to quantity. */
    fun shownSummary(summary: View): Map<String, String> =
        rows(summary.find(R.id.recyclerView)).filter { it.size == 3 }.associate { it[1] to it[2] }

    /** The total in the summary screen's footer. */
    fun shownTotal(summary: View): String? =
        rows(summary.find(R.id.recyclerView)).lastOrNull { it.firstOrNull() == "합계" }?.get(1)

    fun waitForToast(text: String) = waitUntil("toast $text") { ShadowToast.showedToast(text) }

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
        // The feeder is the socket's input side, so bytes written to it arrive as if the scanner
        // had sent them over the SPP UUID.
        return shadowOf(device.createRfcommSocketToServiceRecord(BluetoothSppScanner.SPP_UUID)).inputStreamFeeder
    }

    /**
     * Writes UTF-8 bytes and flushes at once, so the reading side sees them without waiting.
     */
    fun OutputStream.send(text: String) = write(text.toByteArray()).also { flush() }
}
