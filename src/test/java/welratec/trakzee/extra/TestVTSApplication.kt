package welratec.trakzee.extra

import com.google.firebase.FirebaseApp

/**
 * The app under Robolectric, which runs no content provider: starts Firebase from the app's resources first,
 * as the manifest's FirebaseInitProvider does on a device.
 */
class TestVTSApplication : VTSApplication() {
    override fun onCreate() {
        FirebaseApp.initializeApp(this)
        super.onCreate()
    }
}
