/*
 * Attaches the stored access token as a Bearer header to every request and retries once on a 401.
 * The retry uses either a refreshed token or a token that has changed since the request was sent.
 * Refresh is serialized on the interceptor instance. When no token is stored, or refresh returns
 * null, SplashActivity is restarted in a new, cleared task.
 */
package kr.co.tc.tctech.app.api

import android.content.Context
import android.content.Intent
import kr.co.tc.tctech.app.SplashActivity
import kr.co.tc.tctech.app.util.TokenManager
import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor(
    private val context: Context,
    private val tokenManager: TokenManager
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val accessToken = tokenManager.getAccessToken()

        val requestBuilder = originalRequest.newBuilder()
            .header("Authorization", "Bearer $accessToken")

        var response = chain.proceed(requestBuilder.build())

        if (response.code == 401) {
            // With no stored token there is nothing to refresh: the user goes to sign in once.
            if (accessToken == null) {
                navigateToLoginActivity()
                return response
            }

            // Suppose two requests fail with token A and both wait here. The first finds A still
            // stored and refreshes. If that refresh stored a new token, the second sees it differ
            // and simply retries with it.
            synchronized(this) {
                // Another request may already have refreshed the token meanwhile
                val currentAccessToken = tokenManager.getAccessToken()
                if (currentAccessToken == accessToken) {
                    val newToken = tokenManager.refreshToken()
                    if (newToken != null) {
                        // The 401 response is closed before proceeding again so its body and
                        // connection are released.
                        response.close()
                        val newRequest = requestBuilder
                            .header("Authorization", "Bearer $newToken")
                            .build()
                        response = chain.proceed(newRequest)
                    } else {
                        // The 401 response is still returned to the caller after this redirect.
                        navigateToLoginActivity()
                    }
                } else {
                    response.close()
                    val newRequest = requestBuilder
                        .header("Authorization", "Bearer $currentAccessToken")
                        .build()
                    response = chain.proceed(newRequest)
                }
            }
        }
        return response
    }

    /**
     * Despite its name, this starts SplashActivity. NEW_TASK is required because the context may
     * not be an activity.
     */
    private fun navigateToLoginActivity() {
        val intent = Intent(context, SplashActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
