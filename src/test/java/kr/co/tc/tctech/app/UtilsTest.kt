/*
 * Calls Utils and TimeInputMask directly, with no server involved. It checks how an error body or
 * an HttpException becomes one message, how typed digits become an hh:mm:ss time, and the list of
 * recent months.
 */
package kr.co.tc.tctech.app

import android.widget.EditText
import kr.co.tc.tctech.app.util.TimeInputMask
import kr.co.tc.tctech.app.util.Utils
import okhttp3.MediaType
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.IOException
import okio.buffer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException
import retrofit2.Response
import java.time.YearMonth

/** The rules under the sign-in screens: error messages, the time mask and the month list. */
@RunWith(RobolectricTestRunner::class)
class UtilsTest {

    @Test
    fun errorMessageFallsBackFromMessageToErrorToPlainTextToTheGivenFallback() {
        assertEquals("인증번호가 일치하지 않습니다.", Utils.extractErrorMessage("""{"status":400,"message":"인증번호가 일치하지 않습니다."}"""))
        assertEquals("Unauthorized", Utils.extractErrorMessage("""{"error":"Unauthorized"}"""))
        assertEquals("Bad Gateway", Utils.extractErrorMessage("<html><body><h1>Bad Gateway</h1></body></html>"))
        // Plain text longer than 200 characters is cut to its first 200 with ... added, so 250 x's
        // give 200 x's followed by ....
        assertEquals("x".repeat(200) + "...", Utils.extractErrorMessage("x".repeat(250)))
        assertEquals("fallback", Utils.extractErrorMessage("  ", "fallback"))
        // Blank input yields the given fallback, and null with no fallback yields 오류.
        assertEquals("오류", Utils.extractErrorMessage(null))

        fun httpError(body: ResponseBody) = HttpException(Response.error<Any>(502, body))
        assertEquals("Bad Gateway", Utils.extractErrorMessage(httpError("<h1>Bad Gateway</h1>".toResponseBody())))
        // This body claims 10 bytes but fails on the first read.
        val unreadable = object : ResponseBody() {
            override fun contentType(): MediaType? = null
            override fun contentLength() = 10L
            override fun source(): BufferedSource = object : ForwardingSource(Buffer()) {
                override fun read(sink: Buffer, byteCount: Long): Long = throw IOException("reset")
            }.buffer()
        }
        // When the body cannot be read, the message falls back to the exception's own text, HTTP
        // 502 followed by Response.error().
        assertEquals("HTTP 502 Response.error()", Utils.extractErrorMessage(httpError(unreadable)))
    }

    @Test
    fun timeMaskPadsShortInputAndClampsHoursMinutesAndSeconds() {
        val input = EditText(RuntimeEnvironment.getApplication())
        TimeInputMask(input)
        fun typed(digits: String) = input.run { setText(digits); text.toString() }

        // Places not yet typed keep their letters, M for minutes and S for seconds.
        assertEquals("12:3M:SS", typed("123"))
        assertEquals("09:30:45", typed("0930451"))
        // Minutes of 61 and seconds of 99 are out of range and become 00, not 59.
        assertEquals("12:00:00", typed("126199"))
        // Hours over 24 give 24:00:00, and so do 24 hours with any minutes or seconds.
        assertEquals("24:00:00", typed("253000"))
        assertEquals("24:00:00", typed("245030"))
    }

    @Test
    fun monthsAgoListsThisMonthFirstAndCrossesTheYear() {
        val now = YearMonth.now()
        // Asking for 13 months gives this month first and then the 12 before it, so the list
        // always reaches into the previous year.
        assertEquals((0L until 13L).map { now.minusMonths(it).toString() }, Utils.getMonthsAgo(13))
        assertEquals(emptyList<String>(), Utils.getMonthsAgo(0))
    }
}
