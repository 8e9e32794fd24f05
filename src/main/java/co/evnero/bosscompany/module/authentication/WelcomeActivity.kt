/*
 * Entry screen for users who are not logged in, offering sign-up, login and a language menu. The
 * maintenance module list is copied from the repository in onCreate. The click listener reads that
 * list and calls checkMaintenance with a fixed code before it opens RegisterPhoneActivity or
 * LoginActivity. The language label is chosen from the language saved in the repository.
 */
package co.evnero.bosscompany.module.authentication

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.PopupMenu
import app.auth.LanguageMenuListener
import app.auth.LanguageViewModel
import app.network.api.checkMaintenance
import app.network.api.getPresenterFromActivity
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.MaintenanceModule
import co.evnero.bosscompany.module.authentication.login.LoginActivity
import co.evnero.bosscompany.module.authentication.register.RegisterPhoneActivity
import co.evnero.bosscompany.module.base.BaseActivity
import kotlinx.android.synthetic.main.activity_welcome.*
import org.koin.androidx.viewmodel.ext.android.viewModel

@Suppress("NAME_SHADOWING", "ResultOfMethodCallIgnored")
class WelcomeActivity : BaseActivity() {
    val viewModel: LanguageViewModel by viewModel()
    /**
     * Refilled in onCreate after the listeners are attached; the click handler reads it whenever a
     * button is tapped.
     */
    private var maintenanceModules = mutableListOf<MaintenanceModule>()

    private val clickListener = object : View.OnClickListener {
        override fun onClick(view: View) {
            when (view.id) {
                R.id.signUpBt -> {
                    // The register screen opens only when checkMaintenance returns false for this
                    // activity, the current module list and the code passed here.
                    if (!checkMaintenance(
                            this@WelcomeActivity,
                            maintenanceModules,
                            "45"
                        )
                    ) startActivity(Intent(this@WelcomeActivity, RegisterPhoneActivity::class.java))
                }
                // A new popup is built on every tap, anchored to the tapped label, and
                // LanguageMenuListener handles the chosen item.
                R.id.languageTv -> PopupMenu(this@WelcomeActivity, view).also {
                    it.inflate(R.menu.menu_language)
                    it.setOnMenuItemClickListener(LanguageMenuListener(this@WelcomeActivity))
                    it.show()
                }
                R.id.loginBt -> {
                    if (!checkMaintenance(
                            this@WelcomeActivity,
                            maintenanceModules,
                            "44"
                        )
                    ) startActivity(Intent(this@WelcomeActivity, LoginActivity::class.java))
                }
            }
        }
    }

    /**
     * moveTaskToBack(true) first sends the whole task to the background, and then super finishes
     * this activity, so Back leaves the app.
     */
    override fun onBackPressed() {
        moveTaskToBack(true)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (currentLocale.toString() == "") viewModel.setLanguage("") else
            viewModel.setLanguage("")
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome)

        getPresenterFromActivity(this).load(R.drawable.img_bpcmainhero).into(welcomeBigImage)
        getPresenterFromActivity(this).load(R.drawable.img_bpc1).into(welcomeBpIv)

        signUpBt.setOnClickListener(clickListener)
        languageTv.setOnClickListener(clickListener)
        loginBt.setOnClickListener(clickListener)

        val language = viewModel.authRepository.getSavedLanguage()
        // When the saved value is non-blank the label shows R.string.id; when it is null, empty or
        // whitespace the label shows R.string.en.
        if (!language.isNullOrBlank() && language != "") languageTv.text =
            getString(R.string.id) else languageTv.text = getString(R.string.en)

        maintenanceModules.clear()
        maintenanceModules.addAll(viewModel.authRepository.getMaintenanceModules())
    }

    companion object {
        const val DEFAULT_ID = 0
    }
}
