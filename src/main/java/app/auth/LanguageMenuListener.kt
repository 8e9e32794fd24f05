/*
 * Handles picks from the language popup menu. For each of the two known items, it updates the
 * languageTv label and then passes lang to both the activity and its view model.
 */
package app.auth

import android.view.MenuItem
import android.widget.PopupMenu
import android.widget.TextView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.authentication.WelcomeActivity

class LanguageMenuListener(
    val activity: WelcomeActivity
) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        var lang = ""
        // An item id that matches neither branch leaves the label and the language untouched.
        when (menuItem.itemId) {
            R.id.language_en -> {
                activity.findViewById<TextView>(R.id.languageTv).text = activity.getString(R.string.en)
                lang = ""
                activity.setLanguage(lang)
                activity.viewModel.setLanguage(lang)
            }
            R.id.language_id -> {
                activity.findViewById<TextView>(R.id.languageTv).text = activity.getString(R.string.id)
                lang = ""
                activity.setLanguage(lang)
                activity.viewModel.setLanguage(lang)
            }
        }
        // Returns true for every item, so PopupMenu treats any click as handled.
        return true
    }
}
