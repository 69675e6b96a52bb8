/*
 * Feeds RemoteMessages to a FireBaseMessagingReceiver service built with Robolectric and checks
 * what the NotificationManager shows. The first test logs in and opens the home screen. It then
 * posts one push per alert type, passes each notification's content intent to the home screen as a
 * new intent, and reads the screenId of the activity it starts. The second test starts from a
 * fresh session. It checks that pushes are dropped before login, when switched off, or with a
 * non-numeric alert type, that a new token is stored, and that alert type -1 posts a notification
 * and moves the session to the pushed server.
 */
package welratec.trakzee.notification

import android.app.NotificationManager
import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertArrayEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import welratec.trakzee.AppRunner
import welratec.trakzee.StandInServer
import welratec.trakzee.main.AnnouncementsActivity
import welratec.trakzee.main.BottomNavigationActivity
import welratec.trakzee.extra.SessionHelper

/** Receiving a push: FireBaseMessagingReceiver -> NotificationUtils -> a tap opens each alert type's screen from the home screen. */
@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {
    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun start() {
            server = StandInServer()
        }

        @AfterClass @JvmStatic
        fun stop() = server.close()
    }

    /**
     * A getter, so each use fetches the service from the app context again.
     */
    private val manager get() = AppRunner.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private fun push(vararg data: Pair<String, String>) {
        Thread.sleep(2) // pushes a millisecond apart: the tap's pending intent is keyed by the clock's millisecond
        // A new service is built for each push. The pairs become the message's data map, which is
        // all the message carries.
        val service = Robolectric.buildService(FireBaseMessagingReceiver::class.java).create().get()
        service.onMessageReceived(RemoteMessage.Builder("test@fcm").setData(mapOf(*data)).build())
    }

    /**
     * Finds the one notification with this title and returns the intent saved in its content
     * PendingIntent. single throws on none or on more than one, so titles must differ across
     * pushes.
     */
    private fun tapOn(title: String) = shadowOf(shadowOf(manager).allNotifications
        .single { shadowOf(it).contentTitle == title }.contentIntent).savedIntent

    @Test
    fun eachAlertTypeOpensItsScreenFromTheHomeScreen() {
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java, AppRunner.logIn(server.baseUrl).intent).setup()
        // Cleared so that each nextStartedActivity below is the one its own tap caused.
        shadowOf(AppRunner.app).clearNextStartedActivities()
        // Pairs of alert_type and the screenId the home screen must open for it.
        val expected = listOf("0" to "2326", "3" to "0000", "6" to "3026")
        for ((type, screen) in expected) {
            push("title" to "Alert $type", "body" to "GJ01LM2468 overspeed", "alert_type" to type, "vehicle_id" to "6")
            // Handing the saved intent to the home screen's newIntent acts as tapping the
            // notification while the home screen is open.
            home.newIntent(tapOn("Alert $type"))
            val opened = shadowOf(AppRunner.app).nextStartedActivity
            assertEquals(screen, opened.getStringExtra("screenId"))
        }
        push("title" to "Parked", "alert_type" to "2", "vehicle_id" to "6")
        home.newIntent(tapOn("Parked"))
        val parking = shadowOf(AppRunner.app).nextStartedActivity
        assertEquals("008800", parking.getStringExtra("screenId"))
        // The parking alert also passes vehicle_id 6 on as a one-element int array.
        assertArrayEquals(intArrayOf(6), parking.getIntArrayExtra("violationObjectId"))
        push("title" to "News", "alert_type" to "1")
        home.newIntent(tapOn("News"))
        // Type 1 opens AnnouncementsActivity rather than a screen picked by screenId.
        assertEquals(AnnouncementsActivity::class.java.name, shadowOf(AppRunner.app).nextStartedActivity.component!!.className)
    }

    @Test
    fun newTokenIsKeptAndMessagesAreDroppedWhenSwitchedOffLoggedOutOrMalformedAndMigrationResetsTheServer() {
        // A session without a login, so the first push arrives while logged out.
        val helper = AppRunner.freshSession(server.baseUrl)
        push("title" to "Before login")
        // Nothing is posted before the login.
        assertEquals(0, shadowOf(manager).size())
        helper.createLoginSession(101, "demo", "demo123", "UTC", "24 hour", 2, true, "", "", "", "", 0, false, "1", "")
        Robolectric.buildService(FireBaseMessagingReceiver::class.java).create().get().onNewToken("token-2")
        // The token is read back through a new SessionHelper, so it must be stored in the session,
        // not only held by the service.
        assertEquals("token-2", SessionHelper(AppRunner.app).getFCMToken())
        helper.notificationSwitchState(false)
        push("title" to "Switched off")
        // With the switch off, the push is dropped.
        assertEquals(0, shadowOf(manager).size())
        helper.notificationSwitchState(true)
        push("title" to "Bad", "alert_type" to "x")
        // alert_type "x" is not a number, so nothing is posted.
        assertEquals(0, shadowOf(manager).size())

        // alert_type -1 carries a new base URL, IP address and server name. One notification is
        // posted, and a new SessionHelper must read all three back.
        push("title" to "Moved", "alert_type" to "-1", "base_url" to "http://127.0.0.1:9/", "ip_address" to "10.0.0.9", "server_name" to "New server")
        assertEquals(1, shadowOf(manager).size())
        val now = SessionHelper(AppRunner.app)
        assertEquals("10.0.0.9", now.ipAddress)
        assertEquals("New server", now.serverName)
        assertEquals("http://127.0.0.1:9/", now.baseUrl)
    }
}
