/*
 * Stores the values of Preferences in one private shared-preferences file. Plain strings are
 * written as they are, while objects and lists are turned into JSON by Gson on write and parsed
 * back on each read. Every read goes back to the preferences, so callers get fresh copies and must
 * assign a changed object back to persist it. Writes use apply, which updates the in-memory values
 * at once and saves to disk in the background. introCrm is kept as text, so setting null writes
 * "null", which reads back as false.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import app.ui.model.NotificationItem
import co.evnero.bosscompany.data.response.Company
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.LogPurchase
import co.evnero.bosscompany.data.response.MaintenanceModule
import co.evnero.bosscompany.data.response.PackagesData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class SharedPrefsStore(context: Context) : Preferences {
    companion object {
        /**
         * Name of the single preferences file that holds every key listed below.
         */
        private const val PREFS_KEY = "co.evnero.bosscompany.SharedPref.FiveFour"
        private const val TOKEN_KEY = "token"
        private const val USER_ROLE = "userRole"
        private const val DATA_EMPLOYEE_KEY = "dataEmployee"
        private const val DATA_COMPANY_KEY = "dataCompany"
        private const val LANGUAGE_KEY = "language"
        private const val PACKAGES_KEY = "packagesData"
        private const val PACKAGES_LOG_KEY = "packageLog"
        private const val NOTIF_READ_KEY = "notifRead"
        private const val INTRO_CRM_KEY = "introCrm"
        private const val MAINTENANCE_MODULES_KEY = "MaintenanceModule"
        private const val WHATSAPP_KEY = "WhatsApp"
        private const val TELEGRAM_KEY = "Telegram"
        private const val BOSSPINTAR_BASE_URL_KEY = "bossPintarBaseUrl"
        private const val BOSSPINTAR_NEWS_URL_KEY = "bossPintarNewsUrl"
        private const val PACKAGE_REMINDER_DATE_KEY = "packageReminderDate"
        private const val ANNOUNCEMENT_DATE_KEY = "announcementDate"
    }

    /**
     * Application context, so this store can outlive any activity that created it.
     */
    private val appContext = context.applicationContext
    private val gson = Gson()

    private fun getPrefs(): SharedPreferences {
        return appContext.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE)
    }

    /**
     * Under SharedPreferences.Editor rules, putting a null string removes the key, so later reads
     * return null.
     */
    private fun writePref(key: String, value: String?) {
        getPrefs().edit().putString(key, value).apply()
    }

    override var token: String?
        get() = getPrefs().getString(TOKEN_KEY, null)
        set(value) = writePref(TOKEN_KEY, value)

    override var userRole: String?
        get() = getPrefs().getString(USER_ROLE, null)
        set(value) = writePref(USER_ROLE, value)

    /**
     * Setting null stores the JSON text null, which Gson parses back to null. A missing key hands
     * Gson a null string, which also yields null.
     */
    override var employee: Employee?
        get() = gson.fromJson(
            getPrefs().getString(DATA_EMPLOYEE_KEY, null),
            Employee::class.java
        )
        set(value) = writePref(DATA_EMPLOYEE_KEY, gson.toJson(value))

    override var company: Company?
        get() = gson.fromJson(
            getPrefs().getString(DATA_COMPANY_KEY, null),
            Company::class.java
        )
        set(value) = writePref(DATA_COMPANY_KEY, gson.toJson(value))

    override var language: String?
        get() = getPrefs().getString(LANGUAGE_KEY, null)
        set(value) = writePref(LANGUAGE_KEY, value)

    override var packagesData: PackagesData?
        get() = gson.fromJson(getPrefs().getString(PACKAGES_KEY, null), PackagesData::class.java)
        set(value) = writePref(PACKAGES_KEY, gson.toJson(value))

    /**
     * The TypeToken tells Gson to build LogPurchase elements. With a raw List type, the elements
     * would come back as generic maps.
     */
    override var logPurchases: List<LogPurchase>?
        get() = gson.fromJson(
            getPrefs().getString(PACKAGES_LOG_KEY, null),
            LogPurchaseListType().type
        )
        set(value) = writePref(PACKAGES_LOG_KEY, gson.toJson(value))

    override var notifRead: List<NotificationItem>?
        get() = gson.fromJson(
            getPrefs().getString(NOTIF_READ_KEY, null),
            NotifReadListType().type
        )
        set(value) = writePref(NOTIF_READ_KEY, gson.toJson(value))

    // Stored as a string; a missing entry reads back as null.
    override var introCrm: Boolean?
        get() = getPrefs().getString(INTRO_CRM_KEY, null)?.toBoolean()
        set(value) = writePref(INTRO_CRM_KEY, value.toString())

    override var maintenanceModules: List<MaintenanceModule>?
        get() = gson.fromJson(
            getPrefs().getString(MAINTENANCE_MODULES_KEY, null),
            MaintenanceModuleListType().type
        )
        set(value) = writePref(MAINTENANCE_MODULES_KEY, gson.toJson(value))

    override var whatsApp: String?
        get() = getPrefs().getString(WHATSAPP_KEY, null)
        set(value) = writePref(WHATSAPP_KEY, value)

    override var telegram: String?
        get() = getPrefs().getString(TELEGRAM_KEY, null)
        set(value) = writePref(TELEGRAM_KEY, value)

    override var bossPintarBaseUrl: String?
        get() = getPrefs().getString(BOSSPINTAR_BASE_URL_KEY, null)
        set(value) = writePref(BOSSPINTAR_BASE_URL_KEY, value)

    override var bossPintarNewsUrl: String?
        get() = getPrefs().getString(BOSSPINTAR_NEWS_URL_KEY, null)
        set(value) = writePref(BOSSPINTAR_NEWS_URL_KEY, value)

    /**
     * Clears every key in this file in one edit, including the token and cached objects. Keys in
     * the file FavoritesPrefs uses are not touched.
     */
    override fun clearPreferences() {
        getPrefs().edit().clear().apply()
    }

    /**
     * Writes inline rather than through writePref, with the same effect: a null value removes the
     * key.
     */
    override var packageReminderDate: String?
        get() = getPrefs().getString(PACKAGE_REMINDER_DATE_KEY, null)
        set(value) = getPrefs().edit().putString(PACKAGE_REMINDER_DATE_KEY, value).apply()

    override var announcementDate: String?
        get() = getPrefs().getString(ANNOUNCEMENT_DATE_KEY, null)
        set(value) = getPrefs().edit().putString(ANNOUNCEMENT_DATE_KEY, value).apply()

    /**
     * These TypeToken subclasses capture the full generic type at compile time, so Gson can
     * rebuild typed lists.
     */
    private class LogPurchaseListType : TypeToken<List<LogPurchase>>()
    private class NotifReadListType : TypeToken<List<NotificationItem>>()
    private class MaintenanceModuleListType : TypeToken<List<MaintenanceModule>>()
}
