/*
 * Stores the access and refresh tokens in the given SharedPreferences and can trade the refresh
 * token for a new pair over the network. refreshToken reads the stored refresh token and calls the
 * server synchronously. On success it overwrites both stored tokens, so later getAccessToken calls
 * return the new access token.
 */
package kr.co.tc.tctech.app.util

import android.content.SharedPreferences
import android.util.Log
import androidx.core.content.edit
import kr.co.tc.tctech.app.api.ApiService
import kr.co.tc.tctech.app.api.RefreshTokenRequest
import kr.co.tc.tctech.app.api.RetrofitClient
import kr.co.tc.tctech.app.api.TokenResponse
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException

class TokenManager(private val prefs: SharedPreferences) {
    companion object {
        private const val ACCESS_TOKEN = "access_token"
        private const val REFRESH_TOKEN = "refresh_token"
    }

    fun getAccessToken(): String? {
        return prefs.getString(ACCESS_TOKEN, null)
    }

    fun getRefreshToken(): String? {
        return prefs.getString(REFRESH_TOKEN, null)
    }

    fun saveAccessToken(token: String) {
        // apply() writes to disk in the background, but reads on the same preferences object see
        // the new value at once.
        prefs.edit().putString(ACCESS_TOKEN, token).apply()
    }

    fun saveRefreshToken(token: String) {
        prefs.edit().putString(REFRESH_TOKEN, token).apply()
    }

    fun removeTokens() {
        prefs.edit {
            remove(ACCESS_TOKEN)
            remove(REFRESH_TOKEN)
        }
    }

    fun refreshToken(): String? {

        // Builds its own Retrofit on every call, with only the Gson converter and the base URL
        // from RetrofitClient.
        val retrofit = Retrofit.Builder()
            .baseUrl(RetrofitClient.baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()

        val apiService = retrofit.create(ApiService::class.java)

        // Without a stored refresh token, no request is made and null is returned.
        val refreshToken = getRefreshToken() ?: return null

        // 동기적으로 호출
        val call = apiService.refreshToken(RefreshTokenRequest(refreshToken))
        return try {
            // execute() blocks the calling thread, so this must run off the Android main thread.
            val response = call.execute()
            if (response.isSuccessful && response.body() != null) {
                val newAccessToken = response.body()!!.accessToken
                val newRefreshToken = response.body()!!.refreshToken

                saveAccessToken(newAccessToken)
                saveRefreshToken(newRefreshToken)

                newAccessToken
            } else {
                Log.d("retrofit error", response.isSuccessful.toString())
                Log.d("retrofit error", response.body().toString())
                // A response that is not successful ends the session: both tokens are removed, so
                // Utils.isUserLoggedIn then reports false.
                prefs.edit {
                    remove(ACCESS_TOKEN)
                    remove(REFRESH_TOKEN)
                }
                null
            }
        } catch (e: IOException) {
            // A network failure returns null but keeps the stored tokens. Exceptions other than
            // IOException are not caught here.
            null
        }
    }

}
