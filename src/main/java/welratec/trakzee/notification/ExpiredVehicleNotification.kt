/*
 * Posts the local notification for an expired vehicle. Tapping it opens BottomNavigationActivity,
 * and up to three buttons broadcast to ExpiredVehicleNotificationReceiver.
 * showExpiredVehicleNotification makes sure the channel exists on Android O and later, then builds
 * the notification. It reuses one Intent for all the buttons and rewrites its flags before
 * creating each PendingIntent.
 */
package welratec.trakzee.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import welratec.trakzee.R
import welratec.trakzee.main.BottomNavigationActivity
import welratec.trakzee.receiver.ExpiredVehicleNotificationReceiver

class ExpiredVehicleNotification {
    companion object {
        /**
         * Channel id passed to the builder only below Android O, where NotificationCompat ignores
         * channels.
         */
        const val EXPIRED_VEHICLE_NOTIFICATION_CHANNEL = "com.tracking.itrack.expired_vehicle_notification_channel"
        /**
         * A fixed id, so each call replaces the expiry notification already shown instead of
         * adding another; the same id is also put into the button intents.
         */
        const val EXPIRED_VEHICLE_LOCAL_NOTIFICATION_ID = 100
    }

    fun showExpiredVehicleNotification(
        context: Context,
        title: String,
        message: String,
        isCall: Boolean,
        isEmail: Boolean,
        callNumber: String,
        email: String
    ) {
        var builder: NotificationCompat.Builder? = null
        val resultIntent = Intent(context, BottomNavigationActivity::class.java)
        resultIntent.putExtra("isFromObjectExpiryLocalNotification", true)
        // Request code 0 with FLAG_UPDATE_CURRENT means repeated calls reuse one PendingIntent and
        // refresh its extra.
        val resultPendingIntent = PendingIntent.getActivity(
            context,
            0,
            resultIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = "com.tracking.itrackexpired_vehicle_notification_channel_id"
            val channelName = "com.tracking.itrackexpired_vehicle_notification_channel_name"
            val notificationChannel =
                notificationManager.getNotificationChannel(channelId)
            // The channel is created only when missing, so later calls leave its existing
            // settings, importance included, unchanged.
            if (notificationChannel == null) {
                val importance = NotificationManager.IMPORTANCE_HIGH
                val notificationChannel_ =
                    NotificationChannel(channelId, channelName, importance)
                notificationManager.createNotificationChannel(notificationChannel_)
            }

            builder = NotificationCompat.Builder(context, channelId)
        } else {
            builder =
                NotificationCompat.Builder(context, EXPIRED_VEHICLE_NOTIFICATION_CHANNEL)
        }

        builder.setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(title)
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setAutoCancel(true)
            .setDefaults(Notification.DEFAULT_ALL).setContentIntent(resultPendingIntent)
            .setPriority(NotificationCompat.PRIORITY_HIGH)

        // This one Intent carries the support number, email and notification id to every button,
        // so the flags below must be set in this order, each before its PendingIntent is made.
        val actionIntent = Intent(context, ExpiredVehicleNotificationReceiver::class.java)
        actionIntent.putExtra("supportCallData", callNumber)
        actionIntent.putExtra("supportEmailData", email)
        actionIntent.putExtra("objectExpiryLocalNotificationId", EXPIRED_VEHICLE_LOCAL_NOTIFICATION_ID)

        if (isCall) {
            actionIntent.putExtra("isSupportCall", true)
            // Distinct request codes (101 call, 103 WhatsApp, 102 email) keep the PendingIntents
            // apart; sharing one code with FLAG_UPDATE_CURRENT would leave every button with the
            // last flags set.
            val callIntent = PendingIntent.getBroadcast(
                context,
                101,
                actionIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )

            builder.addAction(
                R.drawable.ic_tooltip_call,
                context.getString(R.string.call),
                callIntent
            )
        }

        // Uses the same isCall condition, so the call and WhatsApp buttons appear together or not
        // at all.
        if (isCall) {
            actionIntent.putExtra("isSupportCall", false)
            actionIntent.putExtra("isWhatsapp", true)
            val callIntent = PendingIntent.getBroadcast(
                context,
                103,
                actionIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )

            builder.addAction(
                R.drawable.ic_notification_whatsapp,
                context.getString(R.string.whatsapp),
                callIntent
            )
        }

        // Both flags false mark the email choice; for example, isCall false and isEmail true gives
        // a single button whose intent has isSupportCall false and isWhatsapp false.
        if (isEmail) {
            actionIntent.putExtra("isSupportCall", false)
            actionIntent.putExtra("isWhatsapp", false)
            val emailIntent = PendingIntent.getBroadcast(
                context,
                102,
                actionIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )

            builder.addAction(
                R.drawable.ic_tooltip_message,
                context.getString(R.string.email),
                emailIntent
            )
        }

        notificationManager.notify(
            EXPIRED_VEHICLE_LOCAL_NOTIFICATION_ID,
            builder.build()
        )
    }

}
