package kr.co.tc.tctech.app

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.google.gson.JsonArray
import kr.co.tc.tctech.app.api.RetrofitClient
import kr.co.tc.tctech.app.common.ui.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Jobs 1 and 2: the version check at start, and signing in with a texted code. */
@RunWith(RobolectricTestRunner::class)
class SignInTest : AppTestBase() {

    @Test
    fun blockedVersionGetsTheUpdateDialogAndAllowedOneWithATokenOpensHome() {
        // Replacing the versions table leaves only 2.0.0 in it, so the 1.0.0 build that StartTest
        // shows is not among the allowed versions.
        store { server.db.add("versions", JsonArray().apply { add("2.0.0") }) }
        val blocked = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitUntil("update dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(visibleTexts(dialog.window!!.decorView).contains("해당 버전은 사용할수 없는 버전입니다. 업데이트 혹은 재설치 바랍니다."))
        confirm()
        waitUntil("splash closes") { blocked.isFinishing }
        // The blocked splash must only finish and must start no other screen.
        assertNull(shadowOf(app).nextStartedActivity)

        // Adding 1.0.0 to the same table allows the build, and after signIn the splash is expected
        // to skip login and open MainActivity.
        store { server.table("versions").add("1.0.0") }
        signIn()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitUntil("version check") { splash.isFinishing }
        assertEquals(MainActivity::class.java, followStartedActivity().get().javaClass)
    }

    @Test
    fun signInWithTheTextedCodeLoadsTheCodeListsAndShowsHome() {
        // The static lists are cleared first, so the assertions below prove that this sign-in
        // filled them and that they were not left over from an earlier test in the same process.
        MainActivity.codeZe03 = emptyList(); MainActivity.codePa04 = emptyList(); MainActivity.codeProcess = emptyList()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.editTextPhoneNo)!!.setText("010-2345-6789")
        login.findViewById<Button>(R.id.buttonRequestCertNo)!!.performClick()
        val timer = login.findViewById<View>(R.id.timerTextView)!!
        waitUntil("countdown") { timer.isShown }
        // While the countdown runs, the request button must be hidden so that a second code cannot
        // be asked for.
        assertFalse(login.findViewById<View>(R.id.buttonRequestCertNo)!!.isShown)

        login.findViewById<EditText>(R.id.editTextCertNo)!!.setText(server.textedCode("01023456789"))
        login.findViewById<Button>(R.id.buttonLogin)!!.performClick()
        waitUntil("login") { login.isFinishing }
        val main = followStartedActivity().get()
        waitForHomeMenu(main)

        assertEquals(listOf("접수", "진행", "완료"), MainActivity.codeZe03.map { it.inte_codn })
        assertEquals(7, MainActivity.codePa04.size)
        assertEquals("P10", MainActivity.codeProcess.first().prcCd)
        assertTrue(visibleTexts(main.window.decorView).containsAll(listOf("설비관리", "서브품실적", "공정실적", "출하관리", "홀딩실적")))
    }

    @Test
    fun emptyFieldsUnknownPhoneAndWrongCodeShowTheirMessagesAndTheCountdownEnds() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val phone = login.findViewById<EditText>(R.id.editTextPhoneNo)!!
        val certNo = login.findViewById<EditText>(R.id.editTextCertNo)!!
        fun tap(id: Int) = login.findViewById<Button>(id)!!.performClick()

        assertEquals("전화번호와 인증번호를 넣으시고 다시 로그인해주세요.", toastAfter { tap(R.id.buttonLogin) })

        phone.setText("01099999999")
        assertEquals("등록되지 않은 전화번호입니다.", toastAfter { tap(R.id.buttonRequestCertNo) })
        assertTrue(login.findViewById<View>(R.id.buttonRequestCertNo)!!.isShown)

        phone.setText("01012345678")
        tap(R.id.buttonRequestCertNo)
        waitUntil("code sent") { login.findViewById<View>(R.id.timerTextView)!!.isShown }
        certNo.setText(if (server.textedCode(phone.text.toString()) == "000000") "111111" else "000000")
        assertEquals("인증번호가 일치하지 않습니다.", toastAfter { tap(R.id.buttonLogin) })
        assertFalse(login.isFinishing)
        // A rejected code must leave no access token saved.
        assertNull(prefs.getString("access_token", null))

        // Advances the main looper's clock by two minutes without real waiting, which is past the
        // end of the countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2))
        assertTrue(login.findViewById<View>(R.id.buttonRequestCertNo)!!.isShown)
        assertFalse(login.findViewById<View>(R.id.timerTextView)!!.isShown)

        // With the server stopped the request cannot connect, and the button must stay usable for
        // a retry.
        server.stop()
        assertEquals("서버에 접속을 할수 없습니다.", toastAfter { tap(R.id.buttonRequestCertNo) })
        assertTrue(login.findViewById<View>(R.id.buttonRequestCertNo)!!.isShown)
    }

    @Test
    fun aGatewaysErrorPageIsShownAsTheLoginMessage() {
        // Points RetrofitClient at badGateway(), whose page text, not a JSON message, is expected
        // as the toast.
        RetrofitClient.baseUrl = badGateway()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.editTextPhoneNo)!!.setText("01012345678")
        login.findViewById<EditText>(R.id.editTextCertNo)!!.setText("123456")
        assertEquals("502 Bad Gateway", toastAfter { login.findViewById<Button>(R.id.buttonLogin)!!.performClick() })
    }
}
