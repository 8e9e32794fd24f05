/*
 * Mirrors the announcement checkbox into the dialog's showAnnouncement string, "1" when checked
 * and "0" when not.
 */
package app.news.detail

import android.widget.CompoundButton

class ShowAnnouncementListener(
    private val dialog: NewsPublishDialog,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        dialog.showAnnouncement = when {
            isChecked -> "1"
            else -> "0"
        }
    }
}
