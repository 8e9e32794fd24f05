package app.home

import app.prefs.Preferences
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * What the home tab keeps between openings: the date it was last opened (announcements show once a
 * date), whether an announcement was shown in this run of the app, and the package-reminder date.
 */
class HomePreferences(private val preferences: Preferences) {

    fun getAnnouncementDate(): String? = preferences.announcementDate

    fun isAnnouncementShown(): Boolean = announcementShown

    fun setAnnouncementShown(shown: Boolean) {
        announcementShown = shown
    }

    fun getPackageDate(): String? = preferences.packageReminderDate

    fun saveLastOpenDate() {
        preferences.announcementDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
    }

    private companion object {
        var announcementShown = false
    }
}
