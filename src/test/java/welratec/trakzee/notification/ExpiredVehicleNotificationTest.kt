/*
 * Checks the expired-vehicle path against one StandInServer per class. After AppRunner.logIn,
 * notification 100 must be posted and the Room table object_expiry must hold the expired vehicles
 * in storedNames order. The first test fires the e-mail action and rebuilds the home screen from
 * the content intent. The second sends ExpiredVehicleNotificationReceiver broadcasts with a
 * support number and a single action flag, and reads the dial and WhatsApp intents it starts.
 * started is the shared helper that polls for the next started activity.
 */
package welratec.trakzee.notification

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import welratec.trakzee.AppRunner
import welratec.trakzee.StandInServer
import welratec.trakzee.receiver.ExpiredVehicleNotificationReceiver
import welratec.trakzee.roomdatabase.AppDatabase

/** The home screen's expired-vehicle fetch: Room object_expiry, the local expiry notification and its call/WhatsApp/e-mail actions. */
@RunWith(RobolectricTestRunner::class)
class ExpiredVehicleNotificationTest {
    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun start() {
            server = StandInServer()
        }

        @AfterClass @JvmStatic
        fun stop() = server.close()
    }

    @Test
    fun expiredVehicleNotificationOffersSupportActions() {
        AppRunner.logIn(server.baseUrl)
        val manager = AppRunner.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // No line of this test asks for the fetch; the wait covers the fetch that follows logIn.
        assertTrue("no expiry notification", AppRunner.waitUntil { shadowOf(manager).getNotification(100) != null })
        // storedNames orders by sorting_status_code, then by name, so the expected list has a
        // fixed order.
        assertTrue("expired vehicles not stored", AppRunner.waitUntil { storedNames() == listOf("GJ01LM2468", "GJ05EF9012") })

        val n = shadowOf(manager).getNotification(100)
        assertEquals(listOf("Call", "Whatsapp", "Email"), n.actions.map { it.title.toString() })
        // Robolectric keeps the one Intent the three actions are built from, not a copy each as a device does, so the
        // last action (e-mail) is fired here and the receiver's call and WhatsApp branches below.
        shadowOf(AppRunner.app).clearNextStartedActivities()
        n.actions[2].actionIntent.send()
        // After the e-mail action, notification 100 must be gone, so handling an action also
        // removes the notification.
        assertEquals("mailto:support@fleet.example", started().data.toString())
        assertEquals(null, shadowOf(manager).getNotification(100))

        // Cleared so that only activities started by the rebuilt home screen are drained below.
        shadowOf(AppRunner.app).clearNextStartedActivities()
        // The intent saved in the content PendingIntent builds and sets up
        // BottomNavigationActivity, as tapping the notification body would. Every activity it then
        // starts is drained into a list.
        org.robolectric.Robolectric.buildActivity(welratec.trakzee.main.BottomNavigationActivity::class.java,
            shadowOf(n.contentIntent).savedIntent).setup()
        val opened = generateSequence { shadowOf(AppRunner.app).nextStartedActivity }.toList()
        // One of the drained intents must carry screenId "0000" and screenTag "expiryObjectTag".
        assertTrue(opened.any { it.getStringExtra("screenId") == "0000" && it.getStringExtra("screenTag") == "expiryObjectTag" })
    }

    /**
     * Polls up to 3000 ms and keeps the first started activity found; i!! throws if none started
     * in time.
     */
    private fun started(): Intent {
        var i: Intent? = null
        AppRunner.waitUntil(3000) { shadowOf(AppRunner.app).nextStartedActivity?.also { i = it } != null }
        return i!!
    }

    @Test
    fun receiverDialsOrOpensWhatsAppWithTheSupportNumber() {
        // Each broadcast carries the support number, notification id 100 and one flag set to true,
        // and that flag picks the receiver's branch.
        fun fire(flag: String) = AppRunner.app.sendBroadcast(Intent(AppRunner.app, ExpiredVehicleNotificationReceiver::class.java)
            .putExtra("supportCallData", "+91 90000-00099").putExtra("objectExpiryLocalNotificationId", 100).putExtra(flag, true))
        fire("isSupportCall")
        // The call branch starts ACTION_DIAL with a tel: URI holding the number exactly as passed.
        started().let { assertEquals(Intent.ACTION_DIAL, it.action); assertEquals("tel:+91 90000-00099", it.data.toString()) }
        fire("isWhatsapp")
        // The WhatsApp branch keeps only the digits of the support number in its phone parameter.
        assertEquals("https://api.whatsapp.com/send?phone=919000000099", started().data.toString())
    }

    /**
     * Reads names straight through the Room database's SQLite helper. The cursor is read until
     * moveToNext returns false, then closed by use.
     */
    private fun storedNames() = AppDatabase.getDatabase(AppRunner.app).openHelper.readableDatabase
        .query("SELECT name FROM object_expiry ORDER BY sorting_status_code, name").use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
        }
}
