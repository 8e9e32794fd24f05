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

    fun isAnnouncementShown(): Boolean = shownWith === preferences

    fun setAnnouncementShown(shown: Boolean) {
        shownWith = preferences.takeIf { shown }
    }

    fun getPackageDate(): String? = preferences.packageReminderDate

    fun saveLastOpenDate() {
        preferences.announcementDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
    }

    /** The run of the app is known by its one Preferences (made once a start). */
    private companion object {
        var shownWith: Preferences? = null
    }
}
