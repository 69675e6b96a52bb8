/*
 * Uploads breakdown attachment images that are queued in the local Room table to the server from
 * an Android foreground service. onStartCommand first posts the foreground notification, then
 * launches an IO coroutine that reads every queued row. For each row it compresses the image and
 * sends a multipart request. On success it deletes the row and the local file and advances a
 * progress bar. The notification manager and builder fields are created by the notification setup
 * and reused by the upload loop, so setup must run before the loop starts.
 */
package welratec.trakzee.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import welratec.trakzee.R
import welratec.trakzee.extra.SessionHelper
import welratec.trakzee.extra.VTSApplication
import welratec.trakzee.remote.MyRetrofit
import welratec.trakzee.remote.VtsService
import welratec.trakzee.roomdatabase.AppDatabase
import welratec.trakzee.roomdatabase.breakdownattachment.BreakDownAttachmentItem

class SyncBreakDownAttachmentService : Service() {

    /**
     * Null until showNotificationAndStartForegroundService runs; the upload coroutine updates the
     * same builder so progress and completion reuse its icon, colour and title.
     */
    private var mNotificationManager: NotificationManager? = null
    private var mNotificationBuilder: NotificationCompat.Builder? = null
    private var isBreakdownAttachment: Boolean = false

    /**
     * Each start command posts the notification again and launches another upload pass;
     * START_STICKY asks the system to recreate the service if it is killed.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        showNotificationAndStartForegroundService()
        intent?.let {
            isBreakdownAttachment = it.getBooleanExtra("isBreakdownAttachment", false)
        }
        syncRemarkAttachment()
        return START_STICKY
    }

    private fun showNotificationAndStartForegroundService() {

        mNotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        mNotificationBuilder = NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android O and later a notification needs a channel; it is created only when
            // missing, and IMPORTANCE_LOW keeps the upload notification silent.
            if (mNotificationManager?.getNotificationChannel(NOTIFICATION_CHANNEL_ID) == null) {
                val notificationChannel = NotificationChannel(
                    NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_LOW
                )
                mNotificationManager?.createNotificationChannel(notificationChannel)
            }

            mNotificationBuilder?.setSmallIcon(R.mipmap.ic_launcher)
            mNotificationBuilder?.color = this.let { ContextCompat.getColor(it, R.color.colorPrimary) }
            mNotificationBuilder?.setContentTitle(getString(R.string.app_name))
            mNotificationBuilder?.setContentText(getString(R.string.uploading))
            // startForeground is called right away so the service runs as a foreground service
            // while the uploads continue in the background coroutine.
            startForeground(NOTIFICATION_ID, mNotificationBuilder?.build())

        } else {

            mNotificationBuilder?.setSmallIcon(R.mipmap.ic_launcher)
            mNotificationBuilder?.color = this.let { ContextCompat.getColor(it, R.color.colorPrimary) }
            mNotificationBuilder?.setContentTitle(getString(R.string.app_name))
            mNotificationBuilder?.setContentText(getString(R.string.uploading))
            startForeground(NOTIFICATION_ID, mNotificationBuilder?.build())
        }
        // Reposting under NOTIFICATION_ID replaces the foreground notification instead of adding a
        // second one.
        mNotificationManager?.notify(NOTIFICATION_ID, mNotificationBuilder?.build())
    }

    private fun syncRemarkAttachment() {
        CoroutineScope(Dispatchers.IO).launch {
            // The rows are read once, and progress is measured against this list's size; rows
            // queued after this point wait for the next start.
            val breakdownAttachmentList =
                getDatabase().breakDownAttachmentDao.getBreakdownAttachments() as ArrayList<BreakDownAttachmentItem>

            if (breakdownAttachmentList.isEmpty())
                stopSelf()
            var syncAttCount = 0
            for (remarkAttachment in breakdownAttachmentList) {
                val attachFile = File(remarkAttachment.attachmentPath)
                // Builds a server-side path from the row's ids, e.g. categoryId 3, componentId 7
                // and file /x/img.jpg give "3/7/img.jpg".
                val attachmentFileName = ("${remarkAttachment.categoryId}/${remarkAttachment.componentId}/${attachFile.name}")
                var file: File? = null
                withContext(Dispatchers.IO) {
                    // Compression returns null when the image is missing or unreadable; the row is
                    // then not sent and stays in the table for the next run.
                    file = ImageCompressor.compress(this@SyncBreakDownAttachmentService, attachFile)
                }
                // If compression gave null, continue skips this row without an upload.
                val imagePart = file?.let {
                    MultipartBody.Part.createFormData(
                        "data",
                        attachFile.name,
                        it.asRequestBody("image/*".toMediaTypeOrNull())
                    )
                } ?: continue
                val attachmentImage = getRequestBody(attachmentFileName)
                val fileName = remarkAttachment.name.toRequestBody("text/plain".toMediaTypeOrNull())

                try {
                    val call = getRemote().uploadBreakdownAttachmentImages(
                        remarkAttachment.breakDownId,
                        remarkAttachment.componentId,
                        attachmentImage,
                        fileName,
                        imagePart
                    )

                    val response = call

                    // The row and its file are removed only after a successful response, so a
                    // failed upload leaves the row queued for a later run.
                    if (response.isSuccess) {
                        getDatabase().breakDownAttachmentDao.deleteRemarkAttachment(remarkAttachment)
                        File(remarkAttachment.attachmentPath).delete()

                        // notification counter
                        syncAttCount += 1
                        // For 4 rows, the second success gives 2 / 4.0 * 100 = 50.0, and the bar
                        // shows 50. The count only rises on success, so a skipped or failed row
                        // keeps the completion branch from running.
                        val progress = (syncAttCount / breakdownAttachmentList.size.toDouble()) * 100

                        if (syncAttCount == breakdownAttachmentList.size) {
                            // setProgress(0, 0, false) removes the bar. The "uploaded
                            // successfully" text is then posted under
                            // SYNC_COMPLETED_NOTIFICATION_ID as a separate notification.
                            mNotificationBuilder?.setProgress(0, 0, false)
                            mNotificationManager?.notify(NOTIFICATION_ID, mNotificationBuilder?.build())
                            mNotificationBuilder?.setContentText(getString(R.string.uploaded_successfully))
                            mNotificationManager?.notify(
                                SYNC_COMPLETED_NOTIFICATION_ID,
                                mNotificationBuilder?.build()
                            )
                            stopSelf()
                        } else {
                            mNotificationBuilder?.setProgress(NOTIFICATION_MAX_PROGRESS, progress.toInt(), false)
                            mNotificationManager?.notify(NOTIFICATION_ID, mNotificationBuilder?.build())
                        }
                    }

                } catch (e: Exception) {
                    // An exception affects only the current row: the bar is cleared and the loop
                    // goes on with the next attachment.
                    e.printStackTrace()

                    mNotificationBuilder?.setProgress(0, 0, false)
                    mNotificationManager?.notify(NOTIFICATION_ID, mNotificationBuilder?.build())
                }
            }
            // Stops the service once the list has been walked, whether or not every upload
            // succeeded.
            stopSelf()
        }
    }

    private fun getDatabase(): AppDatabase {
        return AppDatabase.getDatabase(VTSApplication.getInstance())
    }

    /**
     * A service is built on each call from the session's base URL, user id and selected project,
     * so it reflects the current session values.
     */
    private fun getRemote(): VtsService {
        return MyRetrofit.getInstance(
            getHelper().baseUrl, getHelper().userId,
            getHelper().selectedProjectId
        ).create(VtsService::class.java)
    }

    private fun getHelper(): SessionHelper {
        return SessionHelper.getInstance(this)
    }

    private fun getRequestBody(str: String): RequestBody {
        return str.toRequestBody("text/plain".toMediaTypeOrNull())
    }

    /**
     * Returning null means the service can only be started, not bound.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    companion object {
        private const val NOTIFICATION_CHANNEL_ID = "com.tracking.itrack_notification_id"
        private const val NOTIFICATION_CHANNEL_NAME = "com.tracking.itrack_notification_name"
        private const val PARAM_DATA = "data"
        /**
         * 1000 is the ongoing foreground and progress notification, and 1001 is the separate
         * completion message.
         */
        private const val NOTIFICATION_ID = 1000
        private const val NOTIFICATION_MAX_PROGRESS = 100
        private const val SYNC_COMPLETED_NOTIFICATION_ID = 1001
    }
}
