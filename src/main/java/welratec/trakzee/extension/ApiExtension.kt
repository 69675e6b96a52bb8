/*
 * Turns the exception inside a failed server call's error into feedback on the hosting
 * BaseActivity. Connection errors open the settings dialog when NetworkHelper reports no network,
 * and otherwise show the generic server toast. An IllegalStateException shows its error's own
 * message unless that message is blank. Every other exception shows the generic toast.
 * Result.Error and PaymentResult.Error branch the same way. A date helper formats epoch
 * milliseconds for API requests.
 */
package welratec.trakzee.extension

import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonParseException
import java.net.ConnectException
import java.net.UnknownHostException
import java.text.SimpleDateFormat
import java.util.Locale
import welratec.trakzee.R
import welratec.trakzee.base.PaymentResult
import welratec.trakzee.base.Result
import welratec.trakzee.extra.NetworkHelper
import welratec.trakzee.widget.BaseActivity

fun Result.Error.makeToastForServerException(fragmentActivity: FragmentActivity) {
    // The caller must pass a BaseActivity; any other FragmentActivity makes this cast throw
    // ClassCastException before any feedback is shown.
    val baseActivity = fragmentActivity as BaseActivity<*>
    when (exception) {
        is ConnectException, is UnknownHostException -> {
            // Both exception types can mean the device is offline or the server is unreachable, so
            // the network check decides between the settings dialog and a toast.
            when (NetworkHelper.isNetworkAvailable(fragmentActivity)) {
                false -> {
                    baseActivity.openSettingDialog()
                }
                else -> {
                    baseActivity.makeToast(baseActivity.getString(R.string.oops_something_wrong_server))
                }
            }
        }
        is JsonParseException -> {
            baseActivity.makeToast(baseActivity.getString(R.string.oops_something_wrong_server))
        }
        is IllegalStateException -> {
            // A blank message, such as "" or "  ", falls back to the generic string, while
            // "Invalid token" would be shown as it is.
            if (message.isBlank()) {
                baseActivity.makeToast(baseActivity.getString(R.string.oops_something_wrong_server))
            } else {
                baseActivity.makeToast(message)
            }
        }
        else -> {
            baseActivity.makeToast(baseActivity.getString(R.string.oops_something_wrong_server))
        }
    }
}


/**
 * The extension above compiles to a static method with the same JVM signature, so this wrapper
 * needs its own JVM name to avoid a clash.
 */
@JvmName("makeToastForServerExceptionOf")
fun makeToastForServerException(error: Result.Error, fragmentActivity: FragmentActivity) =
    error.makeToastForServerException(fragmentActivity)

/**
 * Same branching as the Result.Error version, so a change to one usually belongs in both.
 */
fun PaymentResult.Error.makeToastForServerException(fragmentActivity: FragmentActivity) {
    val baseActivity = fragmentActivity as BaseActivity<*>
    when (exception) {
        is ConnectException, is UnknownHostException -> {
            when (NetworkHelper.isNetworkAvailable(fragmentActivity)) {
                false -> {
                    baseActivity.openSettingDialog()
                }
                else -> {
                    baseActivity.makeToast(baseActivity.getString(R.string.oops_something_wrong_server))
                }
            }
        }
        is JsonParseException -> {
            baseActivity.makeToast(baseActivity.getString(R.string.oops_something_wrong_server))
        }
        is IllegalStateException -> {
            if (message.isBlank()) {
                baseActivity.makeToast(baseActivity.getString(R.string.oops_something_wrong_server))
            } else {
                baseActivity.makeToast(message)
            }
        }
        else -> {
            baseActivity.makeToast(baseActivity.getString(R.string.oops_something_wrong_server))
        }
    }
}

/**
 * Uses the default locale and time zone, so epoch 0 gives "1970-01-01 00:00:00" only on a UTC
 * device.
 */
fun Long.getDateTimeForAPI() : String{
    val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
        Locale.getDefault())
    return format.format(this)
}
