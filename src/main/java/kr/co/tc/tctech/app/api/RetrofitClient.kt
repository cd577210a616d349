package kr.co.tc.tctech.app.api

import android.content.Context
import android.os.Handler
import android.os.Looper
import kr.co.tc.tctech.app.util.TokenManager
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {
    /** The server every call goes to; a test or the start points it at another server. */
    @Volatile
    var baseUrl: String = NetworkConfig.BASE_URL

    private val mainHandler = Handler(Looper.getMainLooper())

    fun getClient(context: Context, tokenManager: TokenManager): Retrofit {
        val client = OkHttpClient.Builder()
            .addInterceptor(AuthInterceptor(context, tokenManager))
            .addInterceptor(HttpLogInterceptor())
            .build()
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            // Callbacks reach the main thread on every runtime, not only where Retrofit detects Android.
            .callbackExecutor { mainHandler.post(it) }
            .build()
    }

    /**
     * A service for a screen the system recreated without what it was given (it has no sign-in);
     * such a screen closes or shows nothing before it could call it.
     */
    fun serviceForRecreatedScreen(): ApiService = Retrofit.Builder().baseUrl(baseUrl).build().create(ApiService::class.java)
}
