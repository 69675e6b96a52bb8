/*
 * Tests the Room store of expired objects. A LiveData read helper waits for Room's first value,
 * which is computed off the main thread. The test checks three things: each write replaces the
 * whole list, a duplicate vehicle keeps its last row, and reads come back ordered by status code,
 * then by vehicle number.
 */
package welratec.trakzee.roomdatabase

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import welratec.trakzee.roomdatabase.expiredobjects.ObjectExpiryItem

/** The expired-object store behind the expiry gate of the live-tracking tabs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ObjectExpiryStoreTest {
    private val dao = AppDatabase.getDatabase(ApplicationProvider.getApplicationContext()).getObjectExpiryDao()

    /** Room computes LiveData queries off the main thread: wait for the first value. */
    private fun <T> androidx.lifecycle.LiveData<T>.now(): T? {
        // v holds the delivered value, and set records that a value arrived at all, so a real null
        // result is told apart from no result yet.
        var v: T? = null
        var set = false
        // observeForever is not tied to a lifecycle, so it receives values with no activity
        // present.
        observeForever { v = it; set = true }
        // This waits at most about two seconds: 200 rounds of 10 ms, each idling the main looper
        // so the value Room posts is delivered; after that, error() fails the test.
        repeat(200) {
            if (set) return v
            Thread.sleep(10)
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        }
        error("no value")
    }

    @Test
    fun replacesTheListKeepingTheLastDuplicateAndOrdersByStatusThenName() = runBlocking {
        // Vehicle 9 is written first so the next call can show that it is dropped.
        dao.deleteInsertTransaction(arrayListOf(ObjectExpiryItem(vehicleId = 9, vehicleNumber = "OLD")))
        // The replacement list holds vehicle 2 twice, as C and then D; the expected D keeps the
        // last duplicate. Status 1 comes first (D), then status 2 by name (A, then B), giving D,
        // A, B.
        dao.deleteInsertTransaction(arrayListOf(
            ObjectExpiryItem(vehicleId = 1, vehicleNumber = "B", sortingStatusCode = 2),
            ObjectExpiryItem(vehicleId = 2, vehicleNumber = "C", sortingStatusCode = 1),
            ObjectExpiryItem(vehicleId = 3, vehicleNumber = "A", sortingStatusCode = 2),
            ObjectExpiryItem(vehicleId = 2, vehicleNumber = "D", sortingStatusCode = 1)))
        assertEquals(listOf("D", "A", "B"), dao.getExpiredObjectsDetail().now()!!.map { it.vehicleNumber })
        // Vehicle 9 from the earlier list is gone, so the call replaced the table instead of
        // adding to it.
        assertNull(dao.getObjectValidity(9).now())
        assertEquals("A", dao.getObjectValidity(3).now()!!.vehicleNumber)
    }
}
