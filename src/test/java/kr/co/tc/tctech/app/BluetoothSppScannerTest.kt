/*
 * Tests BluetoothSppScanner against a bonded device that the test feeds. Each test starts the
 * scanner and waits for the status callback to report true. It then writes bytes through the feed
 * and compares what the barcode and status callbacks collected.
 */
package kr.co.tc.tctech.app

import kr.co.tc.tctech.app.util.BluetoothSppScanner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Bluetooth scanner (job 14): what it reports from a bonded device's RFCOMM socket. */
@RunWith(RobolectricTestRunner::class)
class BluetoothSppScannerTest : SubShipTestBase() {
    private val barcodes = mutableListOf<String>()
    private val status = mutableListOf<Boolean>()
    /**
     * Created lazily, so it only exists once the test body runs, after bondedScanner().
     */
    private val scanner by lazy { BluetoothSppScanner(app, { barcodes += it }, { status += it }) }

    @Test
    fun linesEndAtCrLfOrCrlfAndAreReportedTrimmedWithoutBlankOnes() {
        val feed = bondedScanner()
        scanner.start()
        waitUntil("connected") { status == listOf(true) }
        // CRLF, lone CR and lone LF each end a line. The "\r\n" after C/3 and the "   " line are
        // blank and dropped, and "  D 4 " is trimmed to "D 4".
        feed.send("A-1\r\nB#2\rC/3\n\r\n   \n  D 4 \n")
        feed.send("E-")
        // "E-" and "5" arrive in separate writes yet make one barcode, E-5, so a partial line
        // waits for its terminator.
        feed.send("5\r")
        waitUntil("barcodes") { barcodes.size == 5 }
        assertEquals(listOf("A-1", "B#2", "C/3", "D 4", "E-5"), barcodes)
        feed.close()
    }

    @Test
    fun reportsTheConnectionAndTheScannerDropping() {
        val feed = bondedScanner()
        scanner.start()
        waitUntil("connected") { status == listOf(true) }
        assertTrue(scanner.isConnected())
        feed.send("X-1\n")
        feed.close()
        // Closing the feed must bring a false status and make isConnected() false.
        waitUntil("disconnected") { status == listOf(true, false) }
        assertFalse(scanner.isConnected())
        assertEquals(listOf("X-1"), barcodes)
    }
}
