/*
 * Helpers for Robolectric tests of the 공정실적 and 홀딩실적 screens, built on AppTestBase's waitUntil,
 * tap, text and view and on its fake server store. A test usually opens the add screen with
 * openAddScreen, then calls scan, and then checks the process and action buttons with expect. The
 * store readers look up the rows a save wrote, so a test can check the stored values. takePhoto
 * must come right after a tap that started the camera for result on main, because it answers that
 * pending intent.
 */
package kr.co.tc.tctech.app

import android.app.Activity
import android.app.AlertDialog
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import kr.co.tc.tctech.app.ui.FabricationResultAddFragment
import kr.co.tc.tctech.backend.str
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Steps a user takes on the 공정실적 and 홀딩실적 screens. */
abstract class FabricationTestBase : AppTestBase() {
    /** Waits until cond holds, tapping 조회 again whenever a load still running dropped the last tap. */
    fun Fragment.searchUntil(what: String, cond: () -> Boolean) =
        waitUntil(what) { cond() || run { view<View>(R.id.buttonSearch).performClick(); false } }

    /** Flicks rv down to its end. */
    fun flick(rv: RecyclerView) { rv.scrollBy(0, -10); rv.scrollBy(0, 100_000); idle() }

    /** Whether the first row of list shows its image (R.id.imageView) loaded. */
    fun firstImageShown(list: RecyclerView) = list.childCount > 0 && list.getChildAt(0).find<ImageView>(R.id.imageView).drawable != null

    /** The message of the alert last shown, whichever AlertDialog class it is. */
    fun alertMessage(): String = when (val d = ShadowDialog.getLatestDialog()) {
        is AlertDialog -> shadowOf(d).message.toString()
        else -> d.findViewById<TextView>(android.R.id.message)!!.text.toString()
    }

    // ── 공정실적 등록 (FabricationResultAddFragment) ──

    /** Opens 공정실적 from home (signing in as phone first, unless phone is null) and its add button. */
    fun openAddScreen(phone: String? = "01012345678"): FabricationResultAddFragment {
        // With a null phone the session is assumed already signed in, so only the tile is opened.
        if (phone != null) openFromHome("공정실적", phone) else openTile("공정실적")
        // The first fragment shown is the 공정실적 list. Tapping its add button brings up the add
        // fragment that latestFragment returns.
        shownFragments().first().tap(R.id.buttonAdd)
        return latestFragment()
    }

    /** Types barcode, taps 조회 and waits for the product or the message. */
    fun FabricationResultAddFragment.scan(barcode: String) {
        view<TextView>(R.id.textBarcode).text = barcode
        tap(R.id.buttonSearch)
        // The wait also ends on a message, so an unknown or refused barcode does not wait for a
        // product that never comes.
        waitUntil("the scan of $barcode") { text(R.id.textProdtOderNo).isNotEmpty() || text(R.id.textMessage).isNotEmpty() }
    }

    /** Waits until the screen shows process (공정) with exactly the action buttons given. */
    fun FabricationResultAddFragment.expect(process: String, vararg buttons: String) {
        // runCatching keeps a timed-out wait from throwing. The assertEquals below then reports
        // what the screen shows against what was expected, for example the pair ("용접-대기", [실적등록,
        // 실적패싱, 홀딩]).
        runCatching { waitUntil("process $process") { text(R.id.textProcNm) == process && buttons() == buttons.toList() } }
        assertEquals(process to buttons.toList(), text(R.id.textProcNm) to buttons())
    }

    /** The texts of the action buttons shown. */
    fun FabricationResultAddFragment.buttons(): List<String> =
        listOf(R.id.buttonResultSave, R.id.buttonResultPassSave, R.id.buttonResultCancel, R.id.buttonFormSave, R.id.buttonFormHold, R.id.buttonFormRelease)
            .map { view<Button>(it) }.filter { it.visibility == View.VISIBLE }.map { it.text.toString() }

    // ── the store ──

    fun result(orderNo: String, seq: String, prcSeq: String): JsonObject = store {
        // A result row is keyed by order number, sequence and process sequence, all compared as
        // strings. first throws if no row matches, which fails the test.
        server.rows("results").first { it.str("PRODT_ORDER_NO") == orderNo && it.str("SEQ") == seq && it.str("PRC_SEQ") == prcSeq }
    }

    /**
     * Holds are keyed by IDX alone, again compared as a string.
     */
    fun hold(idx: String): JsonObject = store { server.rows("holds").first { it.str("IDX") == idx } }

    /** Answers the camera that main opened: bytes written into the file the app named. */
    fun takePhoto(bytes: ByteArray) {
        // This takes the next activity the app started for result. The assertion then checks that
        // it was the image capture intent.
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.action)
        @Suppress("DEPRECATION")
        val out = started.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // the FileProvider's paths: "pictures" the app's external Pictures folder, "cache" its cache
        val dir = if (out.pathSegments[0] == "pictures") app.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!! else app.cacheDir
        // The file is named by the Uri's last segment, inside the folder picked from its first
        // segment.
        val file = File(dir, out.lastPathSegment!!)
        file.writeBytes(bytes)
        // Robolectric can't close the provider's file descriptors on this JVM: the resolver reads the file
        shadowOf(app.contentResolver).registerInputStreamSupplier(out) { file.inputStream() }
        // The result carries no data, so the app can only find the photo through the Uri it gave
        // in EXTRA_OUTPUT.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, null)
        // idle runs the main looper so the app handles the result before the test goes on.
        idle()
    }
}
