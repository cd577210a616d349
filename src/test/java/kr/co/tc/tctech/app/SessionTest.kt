/*
 * Tests sign-out from the home toolbar and the handling of an expired access token, against the
 * fake server. The server's clock is moved forward to expire the tokens, and the stored tokens are
 * read from prefs. refreshStatus posts an old refresh token to check whether the server still
 * accepts it. Started activities are followed or inspected to check that a refused session leads
 * back to the splash screen and on to login.
 */
package kr.co.tc.tctech.app

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.gson.JsonParser
import kr.co.tc.tctech.app.api.RetrofitClient
import kr.co.tc.tctech.app.common.ui.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Clock
import java.time.Duration

/** Jobs 3 and 4: signing out from the home toolbar, and an access token that has expired. */
@RunWith(RobolectricTestRunner::class)
class SessionTest : AppTestBase() {

    /**
     * The refresh token is posted to auth/token. A reply without a "status" field counts as 200,
     * and a refused token shows as 403.
     */
    private fun refreshStatus(refreshToken: String): Int =
        JsonParser.parseString(post("auth/token", """{"refresh_token":"$refreshToken"}""")).asJsonObject
            .get("status")?.asInt ?: 200

    /**
     * This searches depth-first and returns the first TextView whose text equals the given text,
     * or null when no view matches.
     */
    private fun viewWithText(root: View, text: String): View? = when {
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { viewWithText(root.getChildAt(it), text) }
        else -> null
    }

    /**
     * This returns the class name of the next activity the app started, or null when none was
     * started.
     */
    private fun startedActivity(): String? = shadowOf(app).nextStartedActivity?.component?.className

    @Test
    fun logoutFromTheToolbarRevokesTheSessionAndReturnsToLogin() {
        startMain()
        val refreshToken = prefs.getString("refresh_token", null)!!
        // Older started activities are cleared, so followStartedActivity below finds the one that
        // logout starts.
        shadowOf(app).clearNextStartedActivities()

        viewWithText(main.findViewById(R.id.toolbarHome)!!, "로그아웃")!!.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(listOf("로그아웃", "로그아웃 하시겠습니까?", "취소", "확인"), visibleTexts(dialog.window!!.decorView))
        confirm()
        // The removal of the refresh token marks the end of logout.
        waitUntil("logout") { prefs.getString("refresh_token", null) == null }

        assertNull(prefs.getString("access_token", null))
        // Logout starts the splash screen. The splash finishes after its version check and then
        // starts the login screen.
        val splash = followStartedActivity().get()
        assertEquals(SplashActivity::class.java, splash.javaClass)
        waitUntil("version check") { splash.isFinishing }
        assertEquals(LoginActivity::class.java, followStartedActivity().get().javaClass)
        // The old refresh token is now refused, so logout revoked it on the server as well as in
        // prefs.
        assertEquals(403, refreshStatus(refreshToken))
    }

    @Test
    fun logoutAGatewayRefusesShowsItsPageAsTheMessageAndKeepsTheSession() {
        // Requests go to a gateway that answers 502.
        RetrofitClient.baseUrl = badGateway()
        startMain()
        viewWithText(main.findViewById(R.id.toolbarHome)!!, "로그아웃")!!.performClick()

        // The toast shows the gateway's page text.
        assertEquals("502 Bad Gateway", toastAfter { confirm() })
        // The refresh token is kept because the logout did not reach the server.
        assertNotNull(prefs.getString("refresh_token", null))
    }

    @Test
    fun expiredAccessTokenIsRefreshedAndTheCallRetried() {
        // The code list is emptied, so finding three entries afterwards proves the new activity's
        // call succeeded.
        MainActivity.codeZe03 = emptyList()
        signIn()
        val oldAccess = prefs.getString("access_token", null)
        val oldRefresh = prefs.getString("refresh_token", null)!!
        // Moving the server clock 31 minutes ahead expires the access token while the refresh
        // token is still accepted.
        server.clock = Clock.offset(Clock.systemDefaultZone(), Duration.ofMinutes(31))

        waitForHomeMenu(Robolectric.buildActivity(MainActivity::class.java).setup().get())

        assertEquals(3, MainActivity.codeZe03.size)
        assertNotEquals(oldAccess, prefs.getString("access_token", null))
        // The old refresh token is refused after the refresh, so each refresh replaces it.
        assertEquals(403, refreshStatus(oldRefresh))
        // The refresh was handled without sending the user back to the splash screen.
        assertNotEquals(SplashActivity::class.java.name, startedActivity())
    }

    @Test
    fun refusedRefreshClearsTheTokensAndReturnsToSplash() {
        signIn()
        // Moving the clock 15 days ahead expires the refresh token too, so the server refuses the
        // refresh.
        server.clock = Clock.offset(Clock.systemDefaultZone(), Duration.ofDays(15))

        waitForHomeMenu(Robolectric.buildActivity(MainActivity::class.java).setup().get())

        assertNull(prefs.getString("access_token", null))
        assertNull(prefs.getString("refresh_token", null))
        assertEquals(SplashActivity::class.java.name, startedActivity())
    }
}
