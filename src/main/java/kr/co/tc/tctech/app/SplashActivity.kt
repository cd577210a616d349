/*
 * Gates app start on a server version check. It builds a TokenManager from the private "AppPrefs"
 * preferences and an ApiService from RetrofitClient, then sends the installed versionName to
 * getVersion inside lifecycleScope. Depending on the answer it forwards to MainActivity or
 * LoginActivity, or it shows a dialog that closes this screen. If the call fails, only a toast is
 * shown and the splash stays on screen.
 */
package kr.co.tc.tctech.app

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import kr.co.tc.tctech.app.api.ApiService
import kr.co.tc.tctech.app.api.RetrofitClient
import kr.co.tc.tctech.app.common.ui.LoginActivity
import kr.co.tc.tctech.app.databinding.ActivitySplashBinding
import kr.co.tc.tctech.app.util.TokenManager
import kr.co.tc.tctech.app.util.Utils
import retrofit2.HttpException

class SplashActivity : AppCompatActivity() {
    private lateinit var binding: ActivitySplashBinding
    private lateinit var apiService: ApiService
    private lateinit var tokenManager: TokenManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val sharedPreferences = getSharedPreferences("AppPrefs", MODE_PRIVATE)
        tokenManager = TokenManager(sharedPreferences)
        apiService = RetrofitClient.getClient(this, tokenManager).create(ApiService::class.java)


        val version = packageManager.getPackageInfo(packageName, 0).versionName.toString()

        // lifecycleScope cancels the check if the activity is destroyed first, so no navigation or
        // dialog follows a closed screen.
        lifecycleScope.launch {
            try {
                // An empty answer means this app version may no longer be used
                val updates = apiService.getVersion(version)
                if (!updates.isNullOrEmpty()) {
                    // Login state is checked only when the answer is non-empty. For example, ["x"]
                    // reaches this branch, while [] or null goes to the dialog below.
                    if (Utils.isUserLoggedIn(this@SplashActivity)) {
                        navigateToMainActivity()
                    } else {
                        navigateToLoginActivity()
                    }
                } else {
                    val builder = AlertDialog.Builder(this@SplashActivity)
                    builder.setTitle("앱 업데이트")
                    builder.setMessage("해당 버전은 사용할수 없는 버전입니다. 업데이트 혹은 재설치 바랍니다.")
                    // Pressing OK finishes this activity, so an unusable version does not get past
                    // the splash screen.
                    builder.setPositiveButton("확인") { _, _ ->
                        finish()
                    }
                    builder.show()
                }
            } catch (e: HttpException) {
                // The suspend call reports a server error reply as an HttpException, and Utils
                // turns it into the text shown.
                val errorMessage = Utils.extractErrorMessage(e)
                Toast.makeText(this@SplashActivity, errorMessage, Toast.LENGTH_LONG).show()
            } catch (e: Exception) {
                // Any other failure, such as no network, shows its raw message in a short toast.
                Toast.makeText(
                    this@SplashActivity,
                    "서버 접속에 실패하였습니다: ${e.message}", Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Calling finish() after startActivity removes the splash from the back stack, so Back from
     * the next screen does not return here.
     */
    private fun navigateToMainActivity() {
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * Like navigateToMainActivity, this finishes the splash so it cannot be reached again with
     * Back.
     */
    private fun navigateToLoginActivity() {
        val intent = Intent(this, LoginActivity::class.java)
        startActivity(intent)
        finish()
    }
}
