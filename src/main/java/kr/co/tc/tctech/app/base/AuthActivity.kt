package kr.co.tc.tctech.app.base

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import kr.co.tc.tctech.app.SplashActivity
import kr.co.tc.tctech.app.util.Utils

/**
 * Base of the screens that need a signed-in user: with no stored access token the user is sent
 * back to SplashActivity, as AuthInterceptor does, and this activity finishes.
 */
open class AuthActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!Utils.isUserLoggedIn(this)) {
            startActivity(Intent(this, SplashActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            })
            finish()
        }
    }
}
