/*
 * Starts the splash activity under Robolectric and waits until it is finishing. It then checks
 * that the activity it started is LoginActivity and that this screen shows the version label.
 */
package kr.co.tc.tctech.app

import kr.co.tc.tctech.app.common.ui.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The README's start: the launcher under Robolectric against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class StartTest : AppTestBase() {
    @Test
    fun launcherShowsLoginForANewUser() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        // The started activity is only read once the splash is finishing, so the test does not
        // look for it too early.
        waitUntil("version check") { splash.get().isFinishing }
        val shown = followStartedActivity().get()
        val texts = visibleTexts(shown.window.decorView)
        println("shown: ${shown.javaClass.simpleName}")
        texts.forEach { println("  $it") }
        assertEquals(LoginActivity::class.java, shown.javaClass)
        // The label text must match exactly, so the app's version has to read 1.0.0 here.
        assertTrue(texts.contains("(version : 1.0.0)"))
    }
}
