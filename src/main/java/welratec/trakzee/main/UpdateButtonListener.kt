/*
 * Sends the user to the app's store listing and closes every activity of the task.
 */
package welratec.trakzee.main

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import welratec.trakzee.util.DialogUtil

/** Force-update answer at login: opens the app's store page and closes the app. */
class UpdateButtonListener(private val activity: LoginActivity) : DialogUtil.AlertButtonDialogInterface {
    override fun negativeButtonPressed() {
        val pkg = activity.packageName
        try {
            // The market: scheme needs a store app. Without one, ActivityNotFoundException leads
            // to the web listing.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$pkg")))
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=$pkg")))
        }
        // finishAffinity closes LoginActivity and the activities below it in this task.
        activity.finishAffinity()
    }
}
