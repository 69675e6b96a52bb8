/*
 * Runs one download per incoming Intent on the IntentService worker thread. onHandleIntent reads
 * the source URL and the public-directory name from the Intent's extras. startDownload hands them
 * to the system DownloadManager and polls the status until the transfer ends, and
 * sendMessageToActivity broadcasts the outcome. The companion's getDownloadService builds the
 * launching Intent and keeps it in a shared field, which startDownload later passes to
 * stopService.
 */
package welratec.trakzee.util

import android.app.DownloadManager
import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.net.Uri

import welratec.trakzee.R

class DownloadService : IntentService("DownloadService") {
    private fun startDownload(downloadPath: String, destinationPath: String) {
        val downloadUri = Uri.parse(downloadPath)
        val downloadManager = getSystemService(DOWNLOAD_SERVICE) as DownloadManager
        // The file is saved under destinationPath in public external storage, named after the
        // URL's last path segment. Of the two visibility settings, VISIBILITY_VISIBLE is set last
        // and so is the one the request carries.
        val request = DownloadManager.Request(downloadUri).apply {
            setAllowedNetworkTypes(
                DownloadManager.Request.NETWORK_WIFI
                        or DownloadManager.Request.NETWORK_MOBILE
            ).setNotificationVisibility(
                DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
            ).setTitle(applicationContext.getString(R.string.downloading_notification_title))
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                .setDestinationInExternalPublicDir(destinationPath, downloadUri.lastPathSegment)
        }
        val downloadID = downloadManager.enqueue(request)
        var finishDownload = true
        // Poll the download until it either succeeds or fails
        do {
            val query = DownloadManager.Query()
            query.setFilterById(downloadID)
            val cursor = downloadManager.query(query)
            cursor.moveToFirst()
            val colIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
            val status = cursor.getInt(colIndex)
            cursor.close()

            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                sendMessageToActivity(true)
                stopService(intent)
                finishDownload = false
            }
            if (status == DownloadManager.STATUS_FAILED) {
                sendMessageToActivity(false)
                stopService(intent)
                finishDownload = false
            }
        } while (finishDownload)
    }


    private fun sendMessageToActivity(status: Boolean) {
        // Broadcasts under a fixed action with a boolean "downloadStatus" extra: true after a
        // successful download, false after a failed one.
        val intent = Intent("com.tracking.itrack.downloadAttachments")
        intent.putExtra("downloadStatus", status)
        sendBroadcast(Intent(intent))
    }

    override fun onHandleIntent(intent: Intent?) {
        // A missing extra or a null Intent yields an empty string, which is passed on unchanged.
        val downloadPath = intent?.getStringExtra(DOWNLOAD_PATH) ?: ""
        val destinationPath = intent?.getStringExtra(DESTINATION_PATH) ?: ""
        startDownload(downloadPath, destinationPath)
    }

    companion object {
        private const val DOWNLOAD_PATH = "downloadPath"
        private const val DESTINATION_PATH = "destinationPath"
        private var intent: Intent? = null
        fun getDownloadService(
            context: Context,
            downloadPath: String,
            destinationPath: String
        ): Intent {
            intent = Intent(context, DownloadService::class.java)
                .putExtra(DOWNLOAD_PATH, downloadPath)
                .putExtra(DESTINATION_PATH, destinationPath)
            return intent!!
        }
    }
}
