package welratec.trakzee.extra

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings
import com.google.firebase.FirebaseApp
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The app under Robolectric, which runs no content provider, has no device id and no validated network: gives
 * the device its ANDROID_ID and an online network, as a device has, and starts Firebase from the app's resources
 * first, as the manifest's FirebaseInitProvider does on a device. A device's runtime has a default handler for
 * uncaught exceptions; without one Crashlytics' handler ends the test JVM, so this one reports them instead.
 * Each test's application is a new process on a device: the process-wide session objects start empty and the
 * default time zone is the device's (UTC, the stand-in server's) until the app sets the user's.
 */
class TestVTSApplication : VTSApplication() {
    override fun onCreate() {
        SessionHelper::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        welratec.trakzee.remote.MyRetrofit.resetSession()
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("UTC"))
        Thread.setDefaultUncaughtExceptionHandler { t, e -> System.err.println("uncaught in ${t.name}"); e.printStackTrace() }
        Settings.Secure.putString(contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        val cm = getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().apply {
            shadowOf(this).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(this).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
        FirebaseApp.initializeApp(this)
        super.onCreate()
    }

    /** The test's end: the screens it opened end with it, as with the end of a process. */
    override fun onTerminate() {
        welratec.trakzee.AppRunner.closeAll()
        super.onTerminate()
    }
}
