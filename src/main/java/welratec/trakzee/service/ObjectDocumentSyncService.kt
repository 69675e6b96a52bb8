/*
 * Runs as a foreground service that uploads every unsynced attachment row to the server, one at a
 * time. onStartCommand posts an ongoing notification, then launches a coroutine on the IO
 * dispatcher. That coroutine reads the pending rows and shrinks each image to 40% of each side as
 * a PNG copy in the cache directory. It sends other document types unchanged, and posts each file
 * with its metadata as multipart form fields. Each successful upload marks its row synced and
 * advances the notification's progress bar, and the service stops itself once the loop ends.
 */
package welratec.trakzee.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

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
import welratec.trakzee.roomdatabase.attachement.AttachmentItem

class ObjectDocumentSyncService : Service() {
    /**
     * The manager and builder are created in showNotificationAndStartForegroundService and then
     * reused by the upload coroutine, which updates the same notification.
     */
    private var mNotificationManager: NotificationManager? = null
    private var mNotificationBuilder: NotificationCompat.Builder? = null

    /**
     * Each start call sets up the notification again and launches another upload pass;
     * START_STICKY asks the system to recreate the service if it is killed.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        showNotificationAndStartForegroundService()
        syncVehicleDocument()
        return Service.START_STICKY
    }

    /**
     * Both branches build the same content. Only API 26 and above need the channel to exist first,
     * since the builder is tied to NOTIFICATION_CHANNEL_ID.
     */
    private fun showNotificationAndStartForegroundService() {
        mNotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        mNotificationBuilder = NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)

        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                if (mNotificationManager?.getNotificationChannel(NOTIFICATION_CHANNEL_ID) == null) {
                    // IMPORTANCE_LOW keeps this channel silent; a channel that already exists
                    // keeps its own settings, since it is only created once.
                    val importance = NotificationManager.IMPORTANCE_LOW
                    val notificationChannel = NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, importance)
                    mNotificationManager?.createNotificationChannel(notificationChannel)
                }
                mNotificationBuilder?.setSmallIcon(R.mipmap.ic_launcher)
                mNotificationBuilder?.color = ContextCompat.getColor(this, R.color.colorPrimary)
                mNotificationBuilder?.setContentTitle(getString(R.string.app_name))
                mNotificationBuilder?.setContentText(getString(R.string.attachment_upload_text))
                // startForeground ties this notification to the service under NOTIFICATION_ID, so
                // later notify calls with that id update it in place.
                startForeground(NOTIFICATION_ID, mNotificationBuilder?.build())
            }
            else -> {
                mNotificationBuilder?.setSmallIcon(R.mipmap.ic_launcher)
                mNotificationBuilder?.color = ContextCompat.getColor(this, R.color.colorPrimary)
                mNotificationBuilder?.setContentTitle(getString(R.string.app_name))
                mNotificationBuilder?.setContentText(getString(R.string.attachment_upload_text))
                startForeground(NOTIFICATION_ID, mNotificationBuilder?.build())
            }
        }
        mNotificationManager?.notify(NOTIFICATION_ID, mNotificationBuilder?.build())
    }

    private fun syncVehicleDocument() {
        CoroutineScope(Dispatchers.IO).launch {
            // The rows are read once per pass, so attachments stored during the pass wait for the
            // next start.
            val attachmentList = database.attachmentDao.getUnSyncAttachmentDetail() as ArrayList<AttachmentItem>
            // stopSelf does not cancel this coroutine; with an empty list the loop does nothing
            // and stopSelf is reached again after it.
            if(attachmentList.isEmpty())
               stopSelf()
            // Only successful uploads are counted, so skipped and failed items never advance the
            // progress bar.
            var progressCount = 0
            for (item in attachmentList) {
                //getting file path
                val file = File(item.attachmentPath)

                // The server-side path is the vehicle id followed by the file name; for example,
                // vehicle 12 with /x/doc.png gives 12/doc.png.
                val fileName = item.vehicleId.toString() + "/" + file.name

                //creating request body for file
                val requestFile: RequestBody

                var body: MultipartBody.Part? = null

                var newFile: File? = null
                // The coroutine is already on the IO dispatcher; newFile is set inside this block
                // and read after it returns.
                withContext(Dispatchers.IO) {
                    var imageBitmap: Bitmap
                    var bytes: ByteArray
                    // Type 0 marks an image; any other type is uploaded straight from the original
                    // file.
                    if (item.attachmentDocumentType == 0) {
                        //working with a file to compress bitmap i.e. Image type here
                        try {
                            if (file.exists()) {
                                imageBitmap = BitmapFactory.decodeFile(file.absolutePath)
                                // Both sides are scaled to 40% and truncated. For example,
                                // 4000x3000 becomes 1600x1200, which leaves 16% of the pixels.
                                imageBitmap = Bitmap.createScaledBitmap(
                                    imageBitmap,
                                    (imageBitmap.width * 0.4).toInt(),
                                    (imageBitmap.height * 0.4).toInt(),
                                    true
                                )

                                val bos = ByteArrayOutputStream()
                                //compress your bitmap here and insert into output stream
                                imageBitmap.compress(Bitmap.CompressFormat.PNG, 35, bos)
                                bytes = bos.toByteArray()

                                // The compressed bytes go to a copy in the cache directory, so the
                                // original image is left as it is.
                                newFile = File(cacheDir, file.name)

                                //writing bytes in that file
                                val fos = FileOutputStream(newFile)
                                fos.write(bytes)
                                fos.flush()
                                // close your streams here
                                fos.close()
                                bos.close()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // newFile may already point at the cache copy when the write fails.
                            // Clearing it means a partly written file is never uploaded.
                            newFile = null
                        }
                    }
                }

                if (item.attachmentDocumentType == 0) {
                    // If the image is missing, cannot be decoded or its copy cannot be written,
                    // nothing is sent and the item stays unsynced for the next run.
                    if(newFile != null) {
                        // images are sent from the compressed file
                        requestFile = newFile!!.asRequestBody("image/*".toMediaTypeOrNull())

                        body = MultipartBody.Part.createFormData(PARAM_DATA, file.name, requestFile)
                    } else {
                        continue
                    }
                } else {
                    // Every non-image type is labelled application/pdf. The file is not checked
                    // here; if it cannot be read, the upload throws and the catch below leaves the
                    // item unsynced.
                    requestFile = file.asRequestBody("application/pdf".toMediaTypeOrNull())

                    body = MultipartBody.Part.createFormData(PARAM_DATA, file.name, requestFile)
                }

                // The text fields go as text/plain parts built by getRequestBody, and the date
                // format is taken from the session.
                val path = fileName.getRequestBody()
                val dateFormat = helper.dateFormat.getRequestBody()
                val issueDate = item.attachmentIssueDate.getRequestBody()
                val expireDate = item.attachmentExpireDate.getRequestBody()
                val docName = item.documentName.getRequestBody()
                val attachmentName = item.attachmentName.getRequestBody()
                try {
                    val vtsSingleResultResponse = remote.uploadObjectDocuments(
                        item.vehicleId,
                        item.companyId,
                        item.attachmentType,
                        attachmentName,
                        path,
                        dateFormat,
                        issueDate,
                        expireDate,
                        docName,
                        body
                    )
                    // A response that is not a success leaves the row unsynced and does not move
                    // the progress bar.
                    if (vtsSingleResultResponse.isSuccess) {
                        item.sync = true
                        database.attachmentDao.updateAttachment(item)
                        progressCount += 1
                        // The percentage is taken over all rows read; for example, 3 of 8 gives
                        // 37.5, which is shown as 37.
                        val per = progressCount.toDouble() / attachmentList.size * 100
                        // This is true only when every item so far has succeeded and this is the
                        // last one. The progress bar is cleared, then a completion message is
                        // posted under its own id.
                        if (progressCount == attachmentList.size) {
                            mNotificationBuilder?.setProgress(0, 0, false)
                            mNotificationManager?.notify(NOTIFICATION_ID, mNotificationBuilder?.build())
                            mNotificationBuilder?.setContentText(getString(R.string.attachment_upload_completed_text))
                            mNotificationManager?.notify(
                                SYNC_COMPLETED_NOTIFICATION_ID,
                                mNotificationBuilder?.build()
                            )
                            // This was the last item, so the loop ends right after and reaches the
                            // stopSelf below as well.
                            stopSelf()
                        } else {
                            mNotificationBuilder?.setProgress(NOTIFICATION_MAX_PROGRESS, per.toInt(), false)
                            mNotificationManager?.notify(NOTIFICATION_ID, mNotificationBuilder?.build())
                        }
                    }
                } catch (e: java.lang.Exception) {
                    // A thrown call removes the progress bar and moves on to the next item; the
                    // row stays unsynced.
                    e.printStackTrace()
                    mNotificationBuilder?.setProgress(0, 0, false)
                    mNotificationManager?.notify(NOTIFICATION_ID, mNotificationBuilder?.build())
                }
            }
            // The service ends once the pass finishes, whether or not every upload succeeded.
            stopSelf()
        }
    }

    /**
     * These getters look up the database, session and Retrofit service on every access. remote
     * reads the base URL, user and project from the session at that moment.
     */
    private val database get() = AppDatabase.getDatabase(VTSApplication.instance)
    private val remote get() = MyRetrofit.getInstance(helper.baseUrl, helper.userId,helper.selectedProjectId).create(VtsService::class.java)
    private val helper get() = SessionHelper.getInstance(this)

    /**
     * Wraps a string as a text/plain request body for the multipart metadata fields.
     */
    private fun String.getRequestBody(): RequestBody = toRequestBody("text/plain".toMediaTypeOrNull())

    /**
     * Binding is not supported; the service is only started.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * NOTIFICATION_ID is shared by the foreground and progress notification. The completion
     * message uses its own id, so it is posted as a separate notification.
     */
    companion object {
        private const val NOTIFICATION_CHANNEL_ID = "com.tracking.itrack_notification_id"
        private const val NOTIFICATION_CHANNEL_NAME = "com.tracking.itrack_notification_name"
        private const val NOTIFICATION_ID = 1000
        private const val SYNC_COMPLETED_NOTIFICATION_ID = 1001
        private const val NOTIFICATION_MAX_PROGRESS = 100
        private const val PARAM_DATA = "data"
    }
}
