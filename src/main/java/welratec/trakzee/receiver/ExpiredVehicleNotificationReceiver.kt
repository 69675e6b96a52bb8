package welratec.trakzee.receiver

import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationManagerCompat

/** Handles the call, WhatsApp and email actions of the object-expiry notification. */
class ExpiredVehicleNotificationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        NotificationManagerCompat.from(context).cancel(intent.getIntExtra("objectExpiryLocalNotificationId", 0))
        val phone = intent.getStringExtra("supportCallData").orEmpty()
        val target = when {
            intent.getBooleanExtra("isSupportCall", false) -> Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))
            intent.getBooleanExtra("isWhatsapp", false) ->
                Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=" + phone.filter { it.isDigit() }))
            else -> Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + intent.getStringExtra("supportEmailData").orEmpty()))
        }
        try {
            context.startActivity(target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }
}
