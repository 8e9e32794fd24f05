// Stand-in for akexorcist LocalizationActivity (not served here): an AppCompatActivity that keeps the
// chosen language and applies it to its resources; only the members the app calls.
package com.akexorcist.localizationactivity.ui

import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatActivity
import java.util.Locale

open class LocalizationActivity : AppCompatActivity() {

    /** The language in use: the one chosen last, else the device's. */
    val currentLocale: Locale
        get() = savedLanguage(this)?.let { Locale(it) } ?: Locale.getDefault()

    override fun attachBaseContext(newBase: Context) {
        val language = savedLanguage(newBase)
        if (language.isNullOrEmpty()) {
            super.attachBaseContext(newBase)
        } else {
            val config = Configuration(newBase.resources.configuration)
            config.setLocale(Locale(language))
            super.attachBaseContext(newBase.createConfigurationContext(config))
        }
    }

    /** Keeps the language and shows the screen again in it when it changed. */
    fun setLanguage(language: String) {
        if (language == savedLanguage(this)) return
        getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, language).apply()
        recreate()
    }

    private companion object {
        const val PREFS = "localization_activity"
        const val KEY = "language"
        fun savedLanguage(context: Context): String? =
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null)
    }
}
