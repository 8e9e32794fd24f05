/*
 * Shows the about screen with a back arrow in the toolbar.
 */
package co.evnero.bosscompany.module.settings.about

import android.os.Bundle
import android.widget.TextView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.base.BaseActivity

/** About the app: its name and version, opened from the settings tab. */
class AboutActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        setSupportActionBar(findViewById(R.id.toolbarTb))
        supportActionBar?.apply {
            title = getString(R.string.about)
            setDisplayHomeAsUpEnabled(true)
        }
        // The version line is the app_version label followed by a fixed string, not read from the
        // installed package, so it has to be changed by hand.
        findViewById<TextView>(R.id.aboutVersionTv).text = StringBuilder().append(getString(R.string.app_version)).append(" 5.6.10.1").toString()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
