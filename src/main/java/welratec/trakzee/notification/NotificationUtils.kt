/*
 * Picks a loud or silent channel from the sound value and, on Android O and later, creates that
 * channel if it is missing. It then builds a tap intent for the main screen whose extras depend on
 * the alert type. The returned builder is not posted here; the caller must pass it to the
 * notification manager.
 */
package welratec.trakzee.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import welratec.trakzee.R
import welratec.trakzee.extra.SessionHelper
import welratec.trakzee.main.BottomNavigationActivity

/** Builds the push notifications; a tap opens the main screen with the extras of the alert type. */
class NotificationUtils(private val context: Context) {

    val manager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun cancelAllNotification() = manager.cancelAll()

    @Suppress("UNUSED_PARAMETER")
    fun getAndroidChannelNotification(
        helper: SessionHelper, title: String, body: String, sound: String, voiceMsg: String,
        alertType: Int, vehicleId: Int, vehicleNo: String, attachmentUrl: String
    ): NotificationCompat.Builder {
        // A sound value equal to the receiver's default sound constant selects the silent channel.
        val silent = sound == FireBaseMessagingReceiver.DEFAULT_SOUND_VALUE
        val channelId = if (silent) CHANNEL_SILENT else CHANNEL_ALERT
        // Channels exist only from API 26. An existing channel is left as it is, because its sound
        // cannot be changed once it has been created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(channelId) == null) {
            manager.createNotificationChannel(
                NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_HIGH).apply {
                    if (silent) setSound(null, null)
                }
            )
        }
        // CLEAR_TOP finishes any activities above an existing main screen in the task.
        val intent = Intent(context, BottomNavigationActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        when (alertType) {
            FireBaseMessagingReceiver.ALERT_TYPE_ANNOUNCEMENT -> intent.putExtra("isAnnouncementFromNotification", true)
            FireBaseMessagingReceiver.ALERT_TYPE_PARKING ->
                intent.putExtra("isFromViolation", true).putExtra("violationObjectId", intArrayOf(vehicleId))
            FireBaseMessagingReceiver.ALERT_TYPE_OBJECT_EXPIRE -> intent.putExtra("isFromObjectExpiry", true)
            FireBaseMessagingReceiver.ALERT_TYPE_REMINDER -> intent.putExtra("isFromReminderNotification", true)
            else -> intent.putExtra("isFromNotification", true)
        }
        // A request code taken from the current time keeps each notification's PendingIntent
        // separate, so UPDATE_CURRENT does not overwrite the extras of an earlier one.
        val pendingIntent = PendingIntent.getActivity(
            context, System.currentTimeMillis().toInt(), intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        // An empty vehicle number passes null, so no subtext line appears. The high priority
        // applies on devices older than notification channels.
        return NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(title)
            .setContentText(body)
            .setSubText(vehicleNo.ifEmpty { null })
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setAutoCancel(true)
            .setSilent(silent)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pendingIntent)
    }

    companion object {
        private const val CHANNEL_ALERT = "com.tracking.itrack_alert_channel"
        private const val CHANNEL_SILENT = "com.tracking.itrack_silent_channel"
    }
}
