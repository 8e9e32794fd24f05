/*
 * Contract for the app's persisted session and settings values: login token, role, cached
 * employee, company and package data, contact handles, URLs and reminder dates. SharedPrefsStore
 * implements it, and its clearPreferences wipes all of them in one step.
 */
package app.prefs

import app.ui.model.NotificationItem
import co.evnero.bosscompany.data.response.Company
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.LogPurchase
import co.evnero.bosscompany.data.response.MaintenanceModule
import co.evnero.bosscompany.data.response.PackagesData

interface Preferences {
    var token: String?
    var userRole: String?
    var employee: Employee?
    var company: Company?
    var language: String?
    var packagesData: PackagesData?
    var logPurchases: List<LogPurchase>?
    var notifRead: List<NotificationItem>?
    var introCrm: Boolean?
    var maintenanceModules: List<MaintenanceModule>?
    var whatsApp: String?
    var telegram: String?
    var bossPintarBaseUrl: String?
    var bossPintarNewsUrl: String?
    var packageReminderDate: String?
    var announcementDate: String?
    fun clearPreferences()
}
