/*
 * Checks that MessagingService, started by Robolectric with a push intent, posts exactly one
 * notification. The notification's text must be the "body" of the "custom_notification" JSON
 * extra, and a tap on it must open MainActivity. The test builds the service, creates it and sends
 * it one start command. It then reads what the shadowed NotificationManager holds and the intent
 * saved in the notification's PendingIntent.
 */
package co.evnero.bosscompany.helper.firebase

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import org.robolectric.RuntimeEnvironment
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.module.base.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MessagingServiceTest {
    @get:Rule val standIn = StandInRule()

    @Test
    fun pushMessagePostsNotificationThatOpensMainScreen() {
        val context = RuntimeEnvironment.getApplication()
        val push = Intent(context, MessagingService::class.java)
            .putExtra("from", "sender")
            .putExtra("custom_notification", """{"body":"New bulletin posted"}""")
        // create() must run before startCommand so that onCreate has run when onStartCommand gets
        // the push; the arguments are flags 0 and start ID 1.
        Robolectric.buildService(MessagingService::class.java, push).create().startCommand(0, 1)

        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val posted = shadowOf(manager).allNotifications
        assertEquals(1, posted.size)
        assertEquals("New bulletin posted", posted[0].extras.getString(Notification.EXTRA_TEXT))
        // savedIntent is the Intent that Robolectric records inside the PendingIntent, so its
        // component names the activity a tap would start.
        val opened = shadowOf(posted[0].contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, opened.component?.className)
    }
}
