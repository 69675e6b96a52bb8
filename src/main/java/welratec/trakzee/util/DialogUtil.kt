/*
 * Both builders skip the title when it is empty, dismiss the dialog before calling the listener,
 * and return the already shown AlertDialog so callers can keep it. With a null listener a button
 * only closes the dialog.
 */
package welratec.trakzee.util

import android.content.Context
import androidx.appcompat.app.AlertDialog

/** Message dialogs with one or two buttons that call back the caller. */
object DialogUtil {

    /** Callback of a one-button dialog; its only button reports negativeButtonPressed. */
    fun interface AlertButtonDialogInterface {
        /**
         * Single abstract method, so callers can pass a lambda.
         */
        fun negativeButtonPressed()
    }

    /** Callback of a two-button dialog; callers override one of the two naming pairs. */
    interface AlertButtonsDialogInterface {
        /**
         * Empty defaults let a listener override only the pair it needs, since both pairs are
         * called on every click.
         */
        fun positiveButtonPressed() {}
        fun negativeButtonPressed() {}
        fun onPositiveButtonClicked() {}
        fun onNegativeButtonClicked() {}
    }

    /**
     * With cancelable false, back presses and outside taps do not close the dialog, so the button
     * is the only way out.
     */
    fun showSingleButtonDialog(
        context: Context,
        title: String,
        message: String,
        buttonText: String,
        cancelable: Boolean,
        listener: AlertButtonDialogInterface?
    ): AlertDialog = AlertDialog.Builder(context)
        .apply { if (title.isNotEmpty()) setTitle(title) }
        .setMessage(message)
        .setCancelable(cancelable)
        .setPositiveButton(buttonText) { dialog, _ ->
            dialog.dismiss()
            listener?.negativeButtonPressed()
        }
        .show()

    /**
     * Always cancelable; forwards to the full form with true.
     */
    fun showMultipleButtonDialog(
        context: Context,
        title: String,
        message: String,
        positiveText: String,
        negativeText: String,
        listener: AlertButtonsDialogInterface?
    ): AlertDialog = showMultipleButtonDialog(context, title, message, positiveText, negativeText, true, listener)

    /**
     * With cancelable false, only the two buttons close the dialog.
     */
    fun showMultipleButtonDialog(
        context: Context,
        title: String,
        message: String,
        positiveText: String,
        negativeText: String,
        cancelable: Boolean,
        listener: AlertButtonsDialogInterface?
    ): AlertDialog = AlertDialog.Builder(context)
        .apply { if (title.isNotEmpty()) setTitle(title) }
        .setMessage(message)
        .setCancelable(cancelable)
        .setPositiveButton(positiveText) { dialog, _ ->
            dialog.dismiss()
            // positiveButtonPressed runs first, then onPositiveButtonClicked, so a listener
            // overriding both gets two calls.
            listener?.positiveButtonPressed()
            listener?.onPositiveButtonClicked()
        }
        .setNegativeButton(negativeText) { dialog, _ ->
            dialog.dismiss()
            // Same order as the positive button: negativeButtonPressed, then
            // onNegativeButtonClicked.
            listener?.negativeButtonPressed()
            listener?.onNegativeButtonClicked()
        }
        .show()
}
