/*
 * Two entry points that start the foreground services uploading object documents and breakdown
 * attachments saved while offline.
 */
package welratec.trakzee.main

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import welratec.trakzee.service.ObjectDocumentSyncService
import welratec.trakzee.service.SyncBreakDownAttachmentService

/** Starts the foreground upload of object documents saved while offline. */
fun syncObjectDocumentsOnMain(context: Context) {
    // startForegroundService requires the started service to call startForeground soon after it
    // starts on Android 8 and later.
    ContextCompat.startForegroundService(context, Intent(context, ObjectDocumentSyncService::class.java))
}

/** Starts the foreground upload of breakdown attachments saved while offline. */
fun syncBreakDownAttachmentOnMain(context: Context) {
    // Only this start adds the isBreakdownAttachment extra, set to true.
    ContextCompat.startForegroundService(
        context, Intent(context, SyncBreakDownAttachmentService::class.java).putExtra("isBreakdownAttachment", true)
    )
}
