/*
 * Follows the trailer card on vehicle 1's screen to TooltipTrailerWidgetDetailActivity and checks
 * the document names. It then clicks the first document's download icon. The DownloadService
 * intent this starts is taken from the app's started services and run by hand through Robolectric.
 * The request it gives the DownloadManager is checked for its URL and marked successful, after
 * which the screen must show a completion toast.
 */
package welratec.trakzee.main.singlevehicle

import android.app.DownloadManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import welratec.trakzee.AppRunner
import welratec.trakzee.R
import welratec.trakzee.StandInServer
import welratec.trakzee.main.TooltipTrailerWidgetDetailActivity
import welratec.trakzee.util.DownloadService

/** Job: the trailer last attached to a vehicle (TooltipTrailerWidgetDetailActivity from the vehicle screen's trailer card): its
 *  documents, and a document's download (DownloadService), whose end the trailer screen tells. */
@RunWith(RobolectricTestRunner::class)
class TooltipTrailerWidgetDetailTest {
    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun start() { server = StandInServer() }

        @AfterClass @JvmStatic
        fun stop() = server.close()
    }

    @Test
    fun listsTheTrailersDocumentsAndTellsTheDownloadsEnd() {
        AppRunner.login(server.baseUrl)
        val a = VehicleScreen.tap(VehicleScreen.open(1, "GJ01AB1234"), "TRL-4402") // the car's trailer card
        assertTrue(a is TooltipTrailerWidgetDetailActivity)
        val docs = a.findViewById<RecyclerView>(R.id.rvDocuments)
        // A 500 ms pause, as a waitUntil whose condition never holds, so the documents can load
        // before the rows are read.
        AppRunner.waitUntil(500) { false }
        assertEquals(listOf("Insurance - 20 Days left", "Fitness certificate"),
            (0 until docs.childCount).map { docs.getChildAt(it).findViewById<TextView>(R.id.tvDocumentName).text.toString() })

        // the insurance's download: the service hands the document to the system's download manager
        docs.getChildAt(0).findViewById<View>(R.id.ivDownload).performClick()
        // The started-services queue may hold other services first. The sequence drains it one by
        // one until the DownloadService intent appears, and first throws if the queue runs out.
        val started = generateSequence { shadowOf(AppRunner.app).nextStartedService }.first { it.component?.className == DownloadService::class.java.name }
        // The service is built from that intent, created and given a start command with flags 0
        // and start id 1, so its download code runs.
        Robolectric.buildService(DownloadService::class.java, started).create().startCommand(0, 1)
        val manager = AppRunner.app.getSystemService(DownloadManager::class.java)
        // A requestCount of 1 means exactly one download was enqueued.
        assertTrue(AppRunner.waitUntil { shadowOf(manager).requestCount == 1 })
        // The download id is read from the first row of an unfiltered query, which is that single
        // request; use closes the cursor.
        val id = manager.query(DownloadManager.Query()).use { it.moveToFirst(); it.getLong(it.getColumnIndex(DownloadManager.COLUMN_ID)) }
        val request = shadowOf(shadowOf(manager).getRequest(id))
        // The document's URL is the server's base URL followed by the document path.
        assertEquals(server.baseUrl + "documents/trl-4402-insurance.pdf", request.uri.toString())
        // Setting the shadow request's status to successful makes the download count as finished.
        // The trailer screen must then show its toast within the wait.
        request.status = DownloadManager.STATUS_SUCCESSFUL // the download manager has it
        assertTrue(AppRunner.waitUntil { ShadowToast.getTextOfLatestToast() == "Download completed" })
    }
}
