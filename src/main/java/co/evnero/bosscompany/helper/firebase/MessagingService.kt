/*
 * Turns each incoming Firebase Cloud Messaging data message into a system notification that opens
 * MainActivity. onMessageReceived passes the "custom_notification" data value to sendNotification.
 * sendNotification parses that value with Gson into FirebaseJson and builds the notification from
 * its body text. It then creates the channel on Android O and later and posts the notification.
 * New registration tokens are only logged.
 */
package co.evnero.bosscompany.helper.firebase

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat

import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.base.MainActivity

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import app.core.common.data.model.FirebaseJson

import com.google.gson.Gson

import java.util.Random

class MessagingService : FirebaseMessagingService() {
  /**
   * Holds the most recently parsed payload and is overwritten by every message.
   */
  private var firebaseJson: FirebaseJson? = null

  private fun sendNotification(message: String?) {
    val intent = Intent(this, MainActivity::class.java)
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
    // One random value serves as both the PendingIntent request code and the notification ID, so
    // successive notifications usually get distinct IDs and do not replace each other.
    val requestCode = Random().nextInt() /* Request code */

    val pendingIntent =
      PendingIntent.getActivity(this, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    // A null payload makes Gson return null, so the content text below is null; malformed JSON
    // throws, and then no notification is posted.
    firebaseJson = Gson().fromJson(message, FirebaseJson::class.java)

    // The sender ID string doubles as the channel ID, so the builder and the channel created below
    // share the same value.
    val channelId = getString(R.string.gcm_defaultSenderId)
    val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
    val notificationBuilder =
      NotificationCompat.Builder(this, channelId)
        .apply {
          setSmallIcon(R.mipmap.ic_notif)
          setContentTitle(getString(R.string.app_full_name))
          setContentText(firebaseJson?.body)
          setAutoCancel(true)
          setSound(defaultSoundUri)
          setContentIntent(pendingIntent)
        }

    val notificationManager =
      getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    // Android O
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
      // Channels exist only from API 26; there, a notification posted to a channel that was never
      // created is not shown.
      val channel =
        NotificationChannel(
          channelId,
          "Bulletin",
          NotificationManager.IMPORTANCE_DEFAULT
        )
      notificationManager.createNotificationChannel(channel)
    }

    notificationManager.notify(requestCode /* ID of notification */, notificationBuilder.build())
  }

  override fun onMessageReceived(remoteMessage: RemoteMessage) {
    sendNotification(remoteMessage.data["custom_notification"])
  }

  override fun onNewToken(s: String) {
    super.onNewToken(s)
    // The token is only written to the log here and is not stored or sent.
    Log.d("FCM_TOKEN", s)
  }
}
