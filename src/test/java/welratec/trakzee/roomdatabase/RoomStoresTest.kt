/*
 * Round-trip tests of several AppDatabase DAOs, each a write followed by a read. The tests cover
 * report columns per screen, report sort and view mode, where the last write wins, and screen
 * labels, where each write replaces all of them. They also cover the API log's sync marker,
 * geofence check flags and geofence point order. Each test writes its own ids and reads back only
 * those.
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
import welratec.trakzee.models.Header
import welratec.trakzee.roomdatabase.apilog.ApiLogItem
import welratec.trakzee.roomdatabase.geofencedetail.GeofenceDetail
import welratec.trakzee.roomdatabase.geofencedetail.GeofencePoint
import welratec.trakzee.roomdatabase.reportsort.ReportSort
import welratec.trakzee.roomdatabase.reportview.ReportViewMode
import welratec.trakzee.roomdatabase.screenlabel.ScreenLabelItem

/** Round trips through the Room stores of AppDatabase that the report, push, map and API-log jobs read back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RoomStoresTest {
    private val db = AppDatabase.getDatabase(ApplicationProvider.getApplicationContext())

    @Test
    fun reportColumnsComeBackPerScreenInTheirOrderAndSettingsAreReplaced() = runBlocking {
        // printable is always the opposite of showable, so the assertion pairs can tell which flag
        // went into which column.
        fun header(name: String, seq: Int, screen: Int, show: Boolean = true) =
            Header().apply { this.name = name; sequence = seq; screenId = screen; showable = show; printable = !show }
        // Screen 2326 gets two columns in reverse sequence order, and screen 9 gets one that must
        // not leak into the read.
        db.reportCustomizationDao.insertReportCustomization(listOf(header("speed", 2, 2326), header("time", 1, 2326, false), header("x", 0, 9)))
        val cols = db.reportCustomizationDao.getReportCustomizationByScreenId(2326)
        // Only screen 2326's rows come back, sorted by sequence: time (1) before speed (2).
        assertEquals(listOf("time" to 1, "speed" to 2), cols.map { it.name to it.sequence })
        // time was made with show=false, so it reads (false, true), and speed reads (true, false).
        assertEquals(listOf(false to true, true to false), cols.map { it.showable to it.printable })

        db.getReportSortDao().insert(ReportSort(2326, "speed", true))
        db.getReportSortDao().insert(ReportSort(2326, "time", false))
        // A second sort for the same screen replaces the first, so time/false is read back; a
        // screen with no sort gives null.
        assertEquals(ReportSort(2326, "time", false), db.getReportSortDao().getReportSortFromScreenId(2326))
        assertNull(db.getReportSortDao().getReportSortFromScreenId(1))
        db.reportViewModeDao.insertAll(listOf(ReportViewMode().apply { screenId = 2326; reportMode = 1 }))
        db.reportViewModeDao.insert(ReportViewMode().apply { screenId = 2326; reportMode = 2 })
        // insert after insertAll for the same screen leaves mode 2, so one mode is kept per screen
        // and the later write wins.
        assertEquals(2, db.reportViewModeDao.getScreenViewMode(2326)!!.reportMode)

        db.screenLabelDao.deleteInsertTransaction(arrayListOf(ScreenLabelItem(1, "Old", "o")))
        // The second write replaces all labels, so screen 1's label is gone; screen 5 returns only
        // its own filter name.
        db.screenLabelDao.deleteInsertTransaction(arrayListOf(ScreenLabelItem(5, "Vehicle", "v"), ScreenLabelItem(6, "Driver", "d")))
        assertEquals(listOf("Vehicle"), db.screenLabelDao.getScreenLabelByScreenId(5)!!.map { it.filterName })
        // A screen with no labels gives an empty list, not null.
        assertEquals(0, db.screenLabelDao.getScreenLabelByScreenId(1)!!.size)
    }

    @Test
    fun apiLogSyncMarksOnlyUpToTheSentIdAndGeofenceChecksFollowTheIdList() = runBlocking(kotlinx.coroutines.Dispatchers.IO) {
        val log = db.apiLogDao()
        listOf("getReplay", "doLogin", "getLiveTrackingData").forEach { log.insert(ApiLogItem(method = it)) }
        val first = log.getUnSyncApiLog()
        // Unsynced rows come back in insertion order.
        assertEquals(listOf("getReplay", "doLogin", "getLiveTrackingData"), first.map { it.method })
        // Marking the second row's id also marks every row before it, leaving only the third row
        // unsynced.
        log.setApiLogSynced(first[1].id)
        assertEquals(listOf("getLiveTrackingData"), log.getUnSyncApiLog().map { it.method })

        for (id in 1..3) db.geofenceDetailDao.insertGeofenceData(GeofenceDetail().apply { geofenceId = id; geoName = "G$id" })
        // The ids go in as strings; only fences 1 and 3 become checked.
        db.geofenceDetailDao.updateGeofenceCheckDetail(true, listOf("1", "3"))
        assertEquals(listOf(1, 3), db.geofenceDetailDao.getCheckedGeofenceDetailId().map { it.geofenceId })
        db.geofenceDetailDao.checkUncheckAllGeofence(false)
        // checkUncheckAllGeofence(false) clears every flag, whatever was checked before.
        assertEquals(0, db.geofenceDetailDao.getCheckedGeofenceDetailId().size)
        // Deleting fence 2 reports one affected row.
        assertEquals(1, db.geofenceDetailDao.deleteGeofenceData(2))

        // Fence 7 gets latitudes 2, 1, 3 and fence 8 gets one point, so the read checks both the
        // filtering by fence and that insertion order is kept.
        db.geofencePointDao.insertGeoPoint(listOf(2.0, 1.0, 3.0).map { GeofencePoint().apply { geoFenceId = 7; lat = it; lng = it } } +
            GeofencePoint().apply { geoFenceId = 8; lat = 9.0 })
        assertEquals(listOf(2.0, 1.0, 3.0), db.geofencePointDao.getGeofencePoint(7).map { it.lat })
    }
}
