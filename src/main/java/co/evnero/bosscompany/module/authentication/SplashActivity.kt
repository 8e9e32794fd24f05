/*
 * Shows the splash images, asks the auth repository for the latest version, and hands that result
 * to LatestVersionObserver. navigateNext sends the user on to MainActivity when the repository
 * reports a login, or to WelcomeActivity otherwise, and then finishes the splash.
 */
package co.evnero.bosscompany.module.authentication

import android.content.Intent
import android.os.Bundle
import app.auth.AuthViewModel
import app.auth.LatestVersionObserver
import app.network.api.getPresenterFromActivity
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.base.MainActivity
import com.akexorcist.localizationactivity.ui.LocalizationActivity
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_splash.*
import org.koin.androidx.viewmodel.ext.android.viewModel

@Suppress("NAME_SHADOWING")
class SplashActivity : LocalizationActivity() {
    val viewModel: AuthViewModel by viewModel()
    val tag: String = "SplashActivity"
    val helper = Gson()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        // Splash screen images
        getPresenterFromActivity(this).load(R.drawable.bg_splashcreen).into(splashBackground)
        getPresenterFromActivity(this).load(R.drawable.ic_bpc).into(splashIv)

        // The observer is registered before the fetch starts, so the version value the repository
        // publishes reaches LatestVersionObserver while this activity is active.
        viewModel.version.observe(this, LatestVersionObserver(this))
        viewModel.authRepository.fetchLatestVersion()
    }

    companion object {
        // Opens the main screen for a logged-in user, otherwise the welcome screen
        @JvmStatic
        fun navigateNext(activity: SplashActivity) {
            val intent: Intent
            if (activity.viewModel.authRepository.isLoggedIn()) {
                intent = Intent(activity, MainActivity::class.java)
                activity.startActivity(intent)
            } else {
                intent = Intent(activity, WelcomeActivity::class.java)
                activity.startActivity(intent)
            }
            // Finishing after startActivity takes the splash off the back stack, so Back from the
            // next screen does not return here.
            activity.finish()
        }
    }
}
