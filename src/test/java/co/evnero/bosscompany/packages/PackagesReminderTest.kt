/*
 * Checks the expiry reminder that PackagesReminderBroadcastReceiver posts from the packages data
 * kept in Preferences. Packages expire in 8 days (employee), 7 days (storage) and yesterday (CRM).
 * Only the storage one yields a notification, so the week's edge is inclusive at 7, while 8 days
 * ahead and already expired are both skipped. The notification opens MainActivity.
 */
package co.evnero.bosscompany.packages

import android.app.NotificationManager
import android.content.Intent
import org.robolectric.RuntimeEnvironment
import app.prefs.Preferences
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.data.response.PackagesData
import co.evnero.bosscompany.module.base.MainActivity
import co.evnero.bosscompany.module.packages.PackagesReminderBroadcastReceiver
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class PackagesReminderTest {
    @get:Rule val standIn = StandInRule()

    /**
     * Formats today shifted by days as yyyy-MM-dd in Locale.US; negative values give past dates,
     * e.g. -1 is yesterday.
     */
    private fun inDays(days: Int) = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        .format(Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, days) }.time)

    @Test
    fun packagesExpiringWithinAWeekAreNotified() {
        val context = RuntimeEnvironment.getApplication()
        // Only the expiry date is set on each package; Gson leaves every other field of
        // PackagesData unset.
        GlobalContext.get().get<Preferences>().packagesData = Gson().fromJson(
            """{"EmployeePackage":[{"PackageExpiredDate":"${inDays(8)}"}],"StoragePackage":[{"PackageExpiredDate":"${inDays(7)}"}],
               "CrmPackage":[{"PackageExpiredDate":"${inDays(-1)}"}]}""", PackagesData::class.java)

        // The receiver is called directly with an empty Intent.
        PackagesReminderBroadcastReceiver().onReceive(context, Intent())

        val shown = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals(1, shown.size)
        assertEquals(context.getString(R.string.one_of_your_storage_package_expire_soon), shadowOf(shown[0]).contentText)
        // savedIntent is the Intent wrapped by the notification's PendingIntent.
        assertEquals(MainActivity::class.java.name, shadowOf(shown[0].contentIntent).savedIntent.component!!.className)
    }
}
