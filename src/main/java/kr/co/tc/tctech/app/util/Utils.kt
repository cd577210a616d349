/*
 * Helpers for session state, logout, image upload, error text and month lists. Login state is only
 * whether an access token is stored under "AppPrefs". logoutUser asks the server to end the
 * session, then clears the tokens and restarts from SplashActivity. uploadImages copies each
 * picked Uri into a cache file through uriToFile, sends all of them as one multipart request and
 * then deletes the copies. extractErrorMessage turns a server error body into short display text.
 */
package kr.co.tc.tctech.app.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.widget.Toast
import com.google.gson.Gson
import kr.co.tc.tctech.app.SplashActivity
import kr.co.tc.tctech.app.api.ApiService
import kr.co.tc.tctech.app.api.ErrorResponse
import kr.co.tc.tctech.app.api.ImageIdx
import kr.co.tc.tctech.app.api.TokenResponse
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object Utils {
    fun isUserLoggedIn(context: Context): Boolean {
        val sharedPreferences = context.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE)
        val tokenManager = TokenManager(sharedPreferences)
        val token = tokenManager.getAccessToken()
        // Presence alone counts, so an expired token still reports the user as logged in.
        return token != null
    }

    fun logoutUser(context: Context, tokenManager: TokenManager, apiService: ApiService) {
        // Throws a NullPointerException when no refresh token is stored.
        val requestToken: String = tokenManager.getRefreshToken()!!
        val call = apiService.logout(requestToken)
        // The request is asynchronous. On Android, Retrofit runs these callbacks on the main
        // thread, which lets them show toasts.
        call.enqueue(object : Callback<TokenResponse> {
            override fun onResponse(call: Call<TokenResponse>, response: Response<TokenResponse>) {
                if (response.isSuccessful) {
                    // Tokens are cleared only after the server confirms. A failed logout leaves
                    // the user logged in.
                    tokenManager.removeTokens()
                    navigateToLogin(context)
                } else {
                    val error = response.errorBody()
                    // The server's "message", or the text of a body that is not such JSON.
                    Toast.makeText(
                        context, extractErrorMessage(error?.string()),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            override fun onFailure(call: Call<TokenResponse>, t: Throwable) {
                Log.d("retrofit", t.toString())
                Toast.makeText(context, "서버에 접속을 할수 없습니다.", Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun navigateToLogin(context: Context) {
        val intent = Intent(context, SplashActivity::class.java)
        // NEW_TASK lets a context that is not an Activity start the screen. CLEAR_TASK drops the
        // existing back stack, so Back cannot return to logged-in screens.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        context.startActivity(intent)
    }

    /**
     * Copies the content to a uniquely named cache file. If the stream cannot be opened, the file
     * stays empty. The file is not deleted here; uploadImages deletes it after the upload.
     */
    private fun uriToFile(context: Context, uri: Uri): File {
        // A name from the clock alone repeats when two images are copied in the same millisecond.
        val tempFile = File.createTempFile("temp_image_", ".jpg", context.cacheDir)

        context.contentResolver.openInputStream(uri).use { input ->
            tempFile.outputStream().use { output ->
                input?.copyTo(output)
            }
        }

        return tempFile
    }

    suspend fun uploadImages(context: Context, apiService: ApiService, uris: List<Uri>): List<ImageIdx> {
        Log.d("retrofit", uris.toString())
        // An empty list returns at once, without a request.
        if (uris.isEmpty()) return emptyList()

        val tempFiles = ArrayList<File>()
        val parts = uris.map { uri ->
            val file = uriToFile(context, uri).also { tempFiles.add(it) }
            // Null when the resolver knows no type for the Uri; the part then carries no content
            // type.
            val mediaType = context.contentResolver.getType(uri)?.toMediaTypeOrNull()
            val requestFile = file.asRequestBody(mediaType)
            // Every part uses the form field "files" and the temp file's name, not the source's
            // own name.
            MultipartBody.Part.createFormData("files", file.name, requestFile)
        }

        // The copies are deleted once the upload ends, whether it succeeded or not.
        try {
            return apiService.uploadImages(parts)
        } finally {
            tempFiles.forEach { it.delete() }
        }
    }

    fun extractErrorMessage(errorBody: String?, fallback: String? = null): String {
        // Tries the Gson "message" field, then a JSON "message" or "error", then the raw text, in
        // that order. For example, "<h1>Bad Gateway</h1>" yields "Bad Gateway". A blank body gives
        // the fallback, or a fixed default when there is none.
        if (errorBody.isNullOrBlank()) return fallback ?: "오류"
        try {
            val errorResponse = Gson().fromJson(errorBody, ErrorResponse::class.java)
            val message = errorResponse?.message
            if (!message.isNullOrBlank()) return message
        } catch (e: Exception) { /* ignore */ }
        try {
            val json = JSONObject(errorBody)
            // Reached when Gson found no usable message. For example, {"error":"expired"} returns
            // "expired".
            if (json.has("message")) return json.getString("message")
            if (json.has("error")) return json.getString("error")
        } catch (e: Exception) { /* ignore */ }

        // fallback: strip HTML tags, truncate to reasonable length
        val plain = errorBody.replace("<[^>]+>".toRegex(), "").trim()
        // Text longer than 200 characters is cut to its first 200 plus "...".
        return if (plain.length > 200) plain.substring(0, 200) + "..." else plain
    }

    fun extractErrorMessage(e: HttpException): String {
        // The error body can be read only once, and reading may throw. In that case raw is null,
        // and the exception's own message becomes the fallback.
        val raw = try { e.response()?.errorBody()?.string() } catch (ex: Exception) { null }
        return extractErrorMessage(raw, e.message)
    }

    fun getMonthsAgo(monthsAgo: Int): List<String> {
        val monthList = ArrayList<String>()
        val dateFormat = SimpleDateFormat("yyyy-MM", Locale.getDefault())
        val calendar = Calendar.getInstance()
        // Yields monthsAgo strings, current month first, each one month earlier than the last;
        // zero or a negative count gives an empty list. Calendar carries the year, so January is
        // followed by December of the year before.
        for (i in 0..<monthsAgo) {
            val dateString = dateFormat.format(calendar.time)
            monthList.add(dateString)
            calendar.add(Calendar.MONTH, -1)
        }
        return monthList
    }
}
