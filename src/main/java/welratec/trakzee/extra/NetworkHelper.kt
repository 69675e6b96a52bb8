/*
 * Checks whether an internet connection is available and shows a dialog that can send the user to
 * the system network settings.
 */
package welratec.trakzee.extra

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.provider.Settings
import welratec.trakzee.R
import welratec.trakzee.util.DialogUtil

object NetworkHelper {

    /**
     * On API 23 and above, this returns true only when the active network reports both the
     * internet and validated capabilities. Below that, it returns true for an active Wi-Fi or
     * mobile network without checking that it actually connects. A null connectivity service gives
     * false.
     */
    fun isNetworkAvailable(context: Context): Boolean {
        val cm =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // network is available for use
            return cm?.let {
                val capabilities = cm.getNetworkCapabilities(it.activeNetwork)

               @Suppress("DEPRECATION")
                capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true && capabilities.hasCapability(
                    NetworkCapabilities.NET_CAPABILITY_VALIDATED
                )

            } ?: false
        } else {

           @Suppress("DEPRECATION")
            return cm?.let {
                // activeNetworkInfo is null when no network is active, which makes the result
                // false.
                val activeNetwork = it.activeNetworkInfo
                (activeNetwork != null
                        && (activeNetwork.type == ConnectivityManager.TYPE_WIFI
                        || activeNetwork.type == ConnectivityManager.TYPE_MOBILE))
            } ?: false

        }
    }

    /**
     * Builds the dialog texts from string resources and passes them to DialogUtil. The positive
     * button opens the wireless settings screen; the negative callback runs no code.
     */
    fun openInternetDialog(mContext: Context) {

        val Title = mContext.getString(R.string.network_connection)
        val Message = mContext.getString(R.string.internet_connection_not_available)
        val PositiveButton = mContext.getString(R.string.SETTINGS)
        val NegativeButton = mContext.getString(R.string.ok)

        DialogUtil.showMultipleButtonDialog(
            mContext,
            Title,
            Message,
            PositiveButton,
            NegativeButton,
            object : DialogUtil.AlertButtonsDialogInterface {
                override fun onPositiveButtonClicked() {
                    // opens the system network settings
                    mContext.startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
                }

                override fun onNegativeButtonClicked() {
                }
            }
        )
    }

}
