/*
 * Checks AuthInterceptor through a real OkHttp stack aimed at the test server. The interceptor
 * under test runs first. A second interceptor records each outgoing Authorization header in `sent`
 * and, on the first 401 it sees, fires `onFirst401` once. One test pushes the server clock past
 * the signed-in token's life and, from that hook, runs a whole second call that refreshes the
 * token. It then checks that the first call reuses that token instead of refreshing again. The
 * other test calls with no stored token and expects the 401 to pass through and a single start of
 * the splash screen.
 */
package kr.co.tc.tctech.app

import kr.co.tc.tctech.app.api.ApiService
import kr.co.tc.tctech.app.api.AuthInterceptor
import kr.co.tc.tctech.app.util.TokenManager
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.time.Clock
import java.time.Duration
import kotlin.concurrent.thread

/** The branches of AuthInterceptor that the screens' tests do not take. */
@RunWith(RobolectricTestRunner::class)
class AuthInterceptorTest : AppTestBase() {
    /**
     * Written under synchronized because the hook's call records from its own thread. The order is
     * the order in which requests reach the recording interceptor.
     */
    private val sent = mutableListOf<String?>()
    /** Runs once, while the first request's 401 is on its way back to the interceptor. */
    private var onFirst401: (() -> Unit)? = null

    /**
     * Built on first use, so the client reads `app`, `prefs` and `server` as they are at that
     * moment.
     */
    private val api: ApiService by lazy {
        val client = OkHttpClient.Builder()
            .addInterceptor(AuthInterceptor(app, TokenManager(prefs)))
            .addInterceptor { chain ->
                synchronized(sent) { sent += chain.request().header("Authorization") }
                // `also` clears the hook before it runs. If the nested call made inside the hook
                // also meets a 401, it therefore cannot fire the hook again.
                chain.proceed(chain.request()).also { r -> if (r.code == 401) onFirst401?.also { onFirst401 = null }?.invoke() }
            }.build()
        Retrofit.Builder().baseUrl(server.baseUrl).client(client)
            .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService::class.java)
    }

    @Test
    fun tokenRefreshedByAnotherCallMeanwhileIsReusedWithoutASecondRefresh() {
        signIn()
        // Thirty-one minutes ahead, so the server answers the token from signIn with 401.
        server.clock = Clock.offset(Clock.systemDefaultZone(), Duration.ofMinutes(31))
        val expired = prefs.getString("access_token", null)
        var otherCode = 0
        var refreshedByOther: String? = null
        // join holds the first call between its 401 and its own retry until the other call has
        // refreshed and finished.
        onFirst401 = {
            thread { otherCode = api.downloadFile("1").execute().code() }.join()
            refreshedByOther = prefs.getString("access_token", null)
        }

        val code = api.downloadFile("1").execute().code()

        assertEquals(200 to 200, code to otherCode)
        assertNotEquals(expired, refreshedByOther)
        assertEquals(refreshedByOther, prefs.getString("access_token", null))
        // The last header recorded is the first call's retry, and it carries the token the other
        // call stored.
        assertEquals("Bearer $refreshedByOther", sent.last())
    }

    @Test
    fun callWithoutATokenIsAnswered401AndSendsTheUserToSplash() {
        val response = api.downloadFile("1").execute()

        assertEquals(401, response.code())
        // With no token the header reads literally "Bearer null". The single entry shows the 401
        // was not retried.
        assertEquals(listOf("Bearer null"), sent)
        assertEquals(SplashActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
