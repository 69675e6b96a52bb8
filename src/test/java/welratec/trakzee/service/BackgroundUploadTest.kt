/*
 * Checks that attachment rows in the app's Room database are uploaded by ObjectDocumentSyncService
 * and SyncBreakDownAttachmentService. The first test inserts a document and two breakdown photos
 * with raw SQL and logs in. It then collects the two service intents the app starts, checks that
 * the manifest gives each one the data-sync foreground type, and runs both with Robolectric. It
 * finally checks the database rows, the photo files and the server's vehicle detail. The second
 * test starts both services directly, with a row whose file is missing placed ahead of good rows.
 * Since AppDatabase.getDatabase returns a database that outlives a single test, that test deletes
 * its rows at the end.
 */
package welratec.trakzee.service

import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.Bitmap
import java.io.File
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import welratec.trakzee.AppRunner
import welratec.trakzee.StandInServer
import welratec.trakzee.roomdatabase.AppDatabase
import welratec.trakzee.roomdatabase.attachement.AttachmentItem
import welratec.trakzee.roomdatabase.breakdownattachment.BreakDownAttachmentItem

/** Offline documents and breakdown photos kept in Room are uploaded by the services the home screen starts. */
@RunWith(RobolectricTestRunner::class)
class BackgroundUploadTest {
    /**
     * One StandInServer serves both tests; it is opened before the first and closed after the
     * last.
     */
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
     * Writes a blank 20×10 PNG into filesDir and returns its File; whether the file still exists
     * later shows whether a service deleted it after upload.
     */
    private fun photo(name: String) = File(AppRunner.app.filesDir, name).apply {
        outputStream().use { Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun homeScreenUploadsWhatWasSavedOffline() {
        val db = AppDatabase.getDatabase(AppRunner.app)
        val doc = photo("rc.png")
        val good = photo("tyre.png")
        val orphan = photo("lamp.png")
        runBlocking {
            // is_sync is 0 so the document counts as unsent; the service is expected to set it to
            // 1.
            db.openHelper.writableDatabase.execSQL(
                "INSERT INTO attachment (vehicle_id, company_id, attachment_type, attachment_document_type, attachment_name, " +
                    "attachment_path, document_name, issue_date, expire_date, is_sync, edit) VALUES (?,?,?,?,?,?,?,?,?,0,0)",
                arrayOf(1, 1, 1, 0, "rc.png", doc.path, "Registration", "01-01-2026", "31-12-2026"))
            db.openHelper.writableDatabase.execSQL(
                "INSERT INTO breakdown_attachment (breakdown_id, category_id, component_id, name, attachment_path) VALUES (?,?,?,?,?)",
                arrayOf(1, 2, 3, "tyre.png", good.path))
            // This row differs from the previous one only in breakdown_id 999. The assertions
            // expect it and its file to stay, while the id-1 row and its file are removed after
            // upload.
            db.openHelper.writableDatabase.execSQL(
                "INSERT INTO breakdown_attachment (breakdown_id, category_id, component_id, name, attachment_path) VALUES (?,?,?,?,?)",
                arrayOf(999, 2, 3, "lamp.png", orphan.path))
        }
        // Logging in brings up the home screen, which is what starts the two services.
        AppRunner.logIn(server.baseUrl)
        val started = ArrayList<Intent>()
        // Each pass takes the next service intent Robolectric recorded and keeps it only if it has
        // a component whose class name starts with welratec, so other services are skipped.
        // Polling stops once exactly two are kept.
        AppRunner.waitUntil {
            shadowOf(AppRunner.app).nextStartedService?.takeIf { it.component?.packageName != null && it.component!!.className.startsWith("welratec") }?.let { started.add(it) }
            started.size == 2
        }
        // Compared as a set, so the order in which the services were started does not matter.
        assertEquals(setOf(ObjectDocumentSyncService::class.java.name, SyncBreakDownAttachmentService::class.java.name),
            started.map { it.component!!.className }.toSet())
        // Android 14 refuses startForeground from a service the manifest gives no type
        assertEquals(listOf(ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC),
            started.map { AppRunner.app.packageManager.getServiceInfo(it.component!!, 0).foregroundServiceType })
        // Robolectric only records startService calls, so each service is built and run here.
        // create() then startCommand(0, 1) calls onCreate and onStartCommand with flags 0 and
        // start id 1.
        for (intent in started) {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildService(Class.forName(intent.component!!.className) as Class<Service>, intent).create().startCommand(0, 1)
        }

        // Returns the first column of the first row; it is used both for COUNT(*) and for reading
        // the single remaining breakdown_id.
        fun count(sql: String) = db.openHelper.readableDatabase.query(sql).use { it.moveToFirst(); it.getInt(0) }
        // Waited on because the upload may finish after startCommand returns.
        assertTrue("document not marked synced", AppRunner.waitUntil { count("SELECT COUNT(*) FROM attachment WHERE is_sync = 1") == 1 })
        assertTrue("uploaded photo still kept", AppRunner.waitUntil { count("SELECT COUNT(*) FROM breakdown_attachment") == 1 })
        // The only breakdown row left is the one with breakdown_id 999.
        assertEquals(999, count("SELECT breakdown_id FROM breakdown_attachment"))
        assertFalse(good.exists())
        assertTrue(orphan.exists())
        // The server's detail for vehicle 1 must list the uploaded document under its
        // document_name, Registration.
        val detail = URL(server.baseUrl + "mobileservice?method=getObjectDetail&vehicle_id=1").readText()
        assertTrue(detail, detail.contains("\"name\": \"Registration\""))
    }

    @Test
    fun aPhotoThatIsGoneIsNotSentWithoutItsFile() {
        AppRunner.login(server.baseUrl)
        val db = AppDatabase.getDatabase(AppRunner.app)
        val broken = File(AppRunner.app.filesDir, "scan.png") // removed since it was saved
        File(AppRunner.app.cacheDir, broken.name).mkdirs() // here any path decodes, so its smaller copy fails at the write instead
        // Unlike scan.png, these two files exist and must still be sent even though they come
        // after the missing one.
        val (doc, good) = photo("insurance.png") to photo("mirror.png")
        runBlocking {
            // The scan.png row is inserted before the insurance.png row, so the service meets the
            // missing file first.
            for (path in listOf(broken.path, doc.path)) db.openHelper.writableDatabase.execSQL(
                "INSERT INTO attachment (vehicle_id, company_id, attachment_type, attachment_document_type, attachment_name, " +
                    "attachment_path, document_name, issue_date, expire_date, is_sync, edit) VALUES (?,?,?,0,?,?,?,?,?,0,0)",
                arrayOf(1, 1, 1, File(path).name, path, "Insurance", "01-01-2026", "31-12-2026"))
            for (path in listOf(broken.path, good.path)) db.openHelper.writableDatabase.execSQL(
                "INSERT INTO breakdown_attachment (breakdown_id, category_id, component_id, name, attachment_path) VALUES (?,?,?,?,?)",
                arrayOf(1, 2, 3, File(path).name, path))
        }
        // Both services are started directly with an empty Intent, without logging in, so the
        // order of rows alone decides what is tried first.
        for (service in listOf(ObjectDocumentSyncService::class.java, SyncBreakDownAttachmentService::class.java))
            Robolectric.buildService(service, Intent()).create().startCommand(0, 1)

        fun count(sql: String) = db.openHelper.readableDatabase.query(sql).use { it.moveToFirst(); it.getInt(0) }
        // the rows after the missing one are sent, so that one has had its turn
        assertTrue(AppRunner.waitUntil { count("SELECT COUNT(*) FROM attachment WHERE attachment_name = 'insurance.png' AND is_sync = 1") == 1 })
        // mirror.png is deleted only after its upload, which shows the breakdown service went past
        // the missing scan.png.
        assertTrue(AppRunner.waitUntil { !good.exists() })
        // The row for the missing file is neither marked synced nor deleted from
        // breakdown_attachment.
        assertEquals(0, count("SELECT COUNT(*) FROM attachment WHERE attachment_name = 'scan.png' AND is_sync = 1"))
        assertEquals(1, count("SELECT COUNT(*) FROM breakdown_attachment WHERE name = 'scan.png'"))
        for (table in listOf("attachment", "breakdown_attachment")) db.openHelper.writableDatabase.execSQL("DELETE FROM $table") // the database outlives the test
    }
}
