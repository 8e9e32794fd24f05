/*
 * Posts a reminder notification when a stored package is close to expiring. onReceive reads the
 * cached package data from the injected Preferences and walks the five package lists in a fixed
 * order. For each package whose day count falls in 0 to 7, it calls showPackageNotification with
 * that list's type. showPackageNotification posts every reminder under the same id, so later posts
 * replace earlier ones and the last matching type is the one left showing. Any exception stops the
 * scan and is only printed.
 */
package co.evnero.bosscompany.module.packages

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.app.NotificationCompat

import app.core.ui.ExportUtils
import app.prefs.Preferences

import co.evnero.bosscompany.R
import co.evnero.bosscompany.helper.enums.PackageType
import co.evnero.bosscompany.module.base.MainActivity

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PackagesReminderBroadcastReceiver : BroadcastReceiver(), KoinComponent {
    private fun showPackageNotification(context: Context, packageType: PackageType) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Tapping the notification opens MainActivity. Request code 1 with FLAG_UPDATE_CURRENT
        // reuses one PendingIntent across calls rather than making a new one each time.
        val pendingIntent = PendingIntent.getActivity(
            context, 1, Intent(
                context, MainActivity::class.java
            ), PendingIntent.FLAG_UPDATE_CURRENT
        )
        val title = context.getString(R.string.app_full_name)
        // NotificationChannel exists only from API 26. The channel is created on every call, and
        // creating a channel whose id already exists does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "default",
                "Package",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            channel.description = context.getString(R.string.reminder_for_package)
            notificationManager.createNotificationChannel(channel)
        }
        // As an expression, this when must cover every PackageType constant, so adding a new type
        // without a branch here will not compile.
        val text = when (packageType) {
            PackageType.EMPLOYEE -> context.getString(R.string.one_of_your_employee_package_expire_soon)
            PackageType.STORAGE -> context.getString(R.string.one_of_your_storage_package_expire_soon)
            PackageType.CRM -> context.getString(R.string.one_of_your_crm_package_expire_soon)
            PackageType.KPI -> context.getString(R.string.one_of_your_kpi_package_expire_soon)
            PackageType.INVOICE -> context.getString(R.string.one_of_your_invoice_package_expire_soon)
        }
        val builder = NotificationCompat.Builder(context, "default").apply {
            setSmallIcon(R.mipmap.ic_notif)
            setContentTitle(title)
            setContentText(text)
            setAutoCancel(true)
            setContentIntent(pendingIntent)
        }
        // The fixed id 1 means each call replaces the previous notification. Three matching
        // packages therefore leave one notification, showing the text of the last match.
        notificationManager.notify(1, builder.build())
    }


    /**
     * Koin resolves this lazily, on first access inside onReceive.
     */
    private val preferences: Preferences by inject()

    override fun onReceive(context: Context, intent: Intent) {
        try {
            // The property is read twice, once for the null check and once for the non-null
            // assertion.
            if (preferences.packagesData != null) {
                val packageData = preferences.packagesData!!
                if (packageData.employeePackage != null) {
                    val employeePackages = packageData.employeePackage!!
                    for (p in employeePackages) {
                        // A null packageExpiredDate throws here. The outer catch then skips every
                        // remaining package and every later list.
                        val days = ExportUtils.daysFromToday(p.packageExpiredDate!!)
                        // The range is inclusive at both ends: a count of 0 or 7 notifies, while 8
                        // or -1 does not.
                        if (days in 0L..7L) {
                            showPackageNotification(context, PackageType.EMPLOYEE)
                        }
                    }
                }
                // Storage, CRM, KPI and invoice packages repeat the employee check. A match in a
                // later list overwrites the notification from an earlier one.
                if (packageData.storagePackage != null) {
                    val storagePackages = packageData.storagePackage!!
                    for (p in storagePackages) {
                        val days = ExportUtils.daysFromToday(p.packageExpiredDate!!)
                        if (days in 0L..7L) {
                            showPackageNotification(context, PackageType.STORAGE)
                        }
                    }
                }
                if (packageData.crmPackage != null) {
                    val crmPackages = packageData.crmPackage!!
                    for (p in crmPackages) {
                        val days = ExportUtils.daysFromToday(p.packageExpiredDate!!)
                        if (days in 0L..7L) {
                            showPackageNotification(context, PackageType.CRM)
                        }
                    }
                }
                if (packageData.kpiPackage != null) {
                    val kpiPackages = packageData.kpiPackage!!
                    for (p in kpiPackages) {
                        val days = ExportUtils.daysFromToday(p.packageExpiredDate!!)
                        if (days in 0L..7L) {
                            showPackageNotification(context, PackageType.KPI)
                        }
                    }
                }
                if (packageData.invoicePackage != null) {
                    val invoicePackages = packageData.invoicePackage!!
                    for (p in invoicePackages) {
                        val days = ExportUtils.daysFromToday(p.packageExpiredDate!!)
                        if (days in 0L..7L) {
                            showPackageNotification(context, PackageType.INVOICE)
                        }
                    }
                }
            }
        } catch (ex: java.lang.Exception) {
            // Catching here keeps an exception from escaping onReceive. Reminders already posted
            // stay shown.
            ex.printStackTrace()
        }

    }
}
