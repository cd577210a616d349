/*
 * Lets a user sign in with a phone number and a certification number that the server sends to that
 * phone. The request button sends the phone number from a lifecycle coroutine. When that call
 * succeeds, the button is hidden and a two-minute countdown is shown; when the countdown ends, the
 * button comes back. The login button sends both values through a Retrofit callback. On a
 * successful body, the tokens are stored through the same TokenManager that was handed to
 * RetrofitClient, and then MainActivity replaces this screen.
 */
package kr.co.tc.tctech.app.common.ui

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kr.co.tc.tctech.app.MainActivity
import kr.co.tc.tctech.app.api.ApiService
import kr.co.tc.tctech.app.api.RetrofitClient
import kr.co.tc.tctech.app.api.TokenResponse
import kr.co.tc.tctech.app.databinding.ActivityLoginBinding
import kr.co.tc.tctech.app.util.TokenManager
import kr.co.tc.tctech.app.util.Utils
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException

class LoginActivity : AppCompatActivity() {
    private lateinit var binding: ActivityLoginBinding
    private lateinit var apiService: ApiService
    private lateinit var tokenManager: TokenManager
    /**
     * Built only in onCreate and cancelled in onDestroy, so it exists for the whole life of the
     * screen.
     */
    private lateinit var timer: CountDownTimer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Flags 0 ask only for basic package data; if versionName is null, the string template
        // prints "null".
        val packageInfo: PackageInfo = packageManager.getPackageInfo(packageName, 0)
        val versionName: String? = packageInfo.versionName
        binding.textVersion.text = "(version : $versionName)"

        // SharedPreferences 초기화
        val sharedPreferences: SharedPreferences = getSharedPreferences("AppPrefs", Context.MODE_PRIVATE)
        // The same instance is passed to RetrofitClient below and later stores the login tokens.
        tokenManager = TokenManager(sharedPreferences)

        // RetrofitClient를 사용하여 ApiService 초기화
        apiService = RetrofitClient.getClient(this, tokenManager).create(ApiService::class.java)

        // TextView 초기 상태 설정
        binding.timerTextView.visibility = View.GONE

        // 타이머 설정(2분)
        timer = object : CountDownTimer(2 * 60 * 1000, 1000) { // 2분, 1초 간격
            // Uses whole-number Long division, so 95,400 ms left gives 95 s, shown as minutes 1
            // and seconds 35, i.e. "01:35".
            override fun onTick(millisUntilFinished: Long) {
                val minutes = millisUntilFinished / 1000 / 60
                val seconds = (millisUntilFinished / 1000) % 60
                binding.timerTextView.text = String.format("남은시간 : %02d:%02d", minutes, seconds)
            }

            // Shows the request button again so a new number can be asked for; whatever was typed
            // into the certification field is left as is.
            override fun onFinish() {
                binding.timerTextView.text = "남은시간 : 00:00"
                binding.timerTextView.visibility = View.GONE
                binding.buttonRequestCertNo.visibility = View.VISIBLE
            }
        }

        // Unlike login, this sends the phone number without an emptiness check, so a blank field
        // is posted as an empty string.
        binding.buttonRequestCertNo.setOnClickListener {
            val phoneNo: String = binding.editTextPhoneNo.text.toString().trim()

            // 인증번호 요청 API 호출
            requestCertNo(phoneNo)
        }

        binding.buttonLogin.setOnClickListener {
            val phoneNo: String = binding.editTextPhoneNo.text.toString().trim()
            val certNo: String = binding.editTextCertNo.text.toString().trim()

            // Both values are checked after trimming, so whitespace-only input counts as empty.
            if (phoneNo.isNotEmpty() && certNo.isNotEmpty()) {
                loginUser(phoneNo, certNo)
            } else {
                Toast.makeText(this, "전화번호와 인증번호를 넣으시고 다시 로그인해주세요.", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Posts {"phone_no": phoneNo}. The coroutine runs in lifecycleScope, so it is cancelled when
     * this activity is destroyed.
     */
    private fun requestCertNo(phoneNo: String) {
        // HashMap을 사용하여 JSON 구조 맞추기
        val userInfo = HashMap<String, String>().apply {
            put("phone_no", phoneNo)
        }

        // Coroutine로 API 호출
        lifecycleScope.launch {
            try {
                // The focus change, countdown and hidden request button below run only if this
                // call returns without throwing. On an HTTP or network error the button stays visible.
                apiService.certNo(userInfo)
                binding.editTextCertNo.requestFocus()
                binding.timerTextView.visibility = View.VISIBLE
                binding.buttonRequestCertNo.visibility = View.GONE
                timer.start()

            } catch (e: HttpException) {
                // An HTTP error status becomes a long toast with the message taken from the
                // exception.
                val errorMessage = Utils.extractErrorMessage(e)
                Toast.makeText(this@LoginActivity, errorMessage, Toast.LENGTH_LONG).show()
            } catch (e: IOException) {
                // Network-level failures get a fixed message; any other exception type is not
                // caught here.
                Toast.makeText(this@LoginActivity, "서버에 접속을 할수 없습니다.", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Posts {"phone_no", "cert_no"} with enqueue, so the result arrives in the callback below, on
     * the main thread as Retrofit does on Android.
     */
    private fun loginUser(phoneNo: String, certNo: String) {
        // HashMap을 사용하여 JSON 구조 맞추기
        val userInfo = HashMap<String, String>().apply {
            put("phone_no", phoneNo)
            put("cert_no", certNo)
        }

        // API 호출
        val call = apiService.login(userInfo)
        call.enqueue(object : Callback<TokenResponse> {
            override fun onResponse(call: Call<TokenResponse>, response: Response<TokenResponse>) {
                if (response.isSuccessful) {
                    // A successful status with a null body does nothing: there is no toast and no
                    // navigation.
                    response.body()?.let {
                        // Access Token과 Refresh Token 저장
                        tokenManager.saveAccessToken(it.accessToken)
                        tokenManager.saveRefreshToken(it.refreshToken)

                        // MainActivity로 이동
                        navigateToMainActivity()
                    }
                } else {
                    // The server's "message", or the text of a body that is not such JSON.
                    val errorBodyString = response.errorBody()?.string()
                    val message = Utils.extractErrorMessage(errorBodyString)
                    Toast.makeText(this@LoginActivity, message, Toast.LENGTH_SHORT).show()

                }
            }

            // Reached when no HTTP response was obtained, for example a network error. The
            // throwable is only logged and a fixed toast is shown.
            override fun onFailure(call: Call<TokenResponse>, t: Throwable) {
                Log.d("retrofit", "$t")
                Toast.makeText(this@LoginActivity, "서버에 접속을 할수 없습니다.ㅏ", Toast.LENGTH_SHORT).show()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // A countdown still running would go on touching this finished screen.
        timer.cancel()
    }

    /**
     * finish() removes this screen, so going back from MainActivity does not return to login.
     */
    private fun navigateToMainActivity() {
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        finish()
    }
}
