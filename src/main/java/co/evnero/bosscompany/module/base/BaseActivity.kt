/*
 * Common base for the app's screens. After the localization parent's onCreate, it makes the window
 * draw its own status bar background. On API 23 and up, where the light-status-bar flag exists,
 * the bar is white with dark icons; on older versions it is gray.
 */
package co.evnero.bosscompany.module.base

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import co.evnero.bosscompany.R

open class BaseActivity : com.akexorcist.localizationactivity.ui.LocalizationActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.statusBarColor = ContextCompat.getColor(this, R.color.colorWhite)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            window.statusBarColor = ContextCompat.getColor(this, R.color.colorGray)
        }
    }
}
