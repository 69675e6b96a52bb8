/*
 * Dialog listener for a blocked login: the negative button finishes the login activity and every
 * activity below it in the task.
 */
package welratec.trakzee.main

import welratec.trakzee.util.DialogUtil

/** Block answer at login: the user may not go on, so the app closes. */
class BlockButtonListener(private val activity: LoginActivity) : DialogUtil.AlertButtonDialogInterface {
    override fun negativeButtonPressed() {
        activity.finishAffinity()
    }
}
