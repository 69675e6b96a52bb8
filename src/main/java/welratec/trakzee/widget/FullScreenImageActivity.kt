/*
 * Shows a single attachment passed in through the "attachmentItem" extra. An image is loaded full
 * screen with Glide; any other document type shows a PDF icon instead. The view also shows the
 * issue and expiry dates. The edit button closes this screen and opens
 * ObjectDocumentDialogActivity with the same "attachmentPosition" extra.
 */
package welratec.trakzee.widget

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.signature.ObjectKey
import welratec.trakzee.R
import welratec.trakzee.databinding.ActivityFullScreenImageBinding
import welratec.trakzee.reports.addobject.ObjectDocumentDialogActivity
import welratec.trakzee.roomdatabase.attachement.AttachmentItem

class FullScreenImageActivity : BaseActivity<ActivityFullScreenImageBinding>(ActivityFullScreenImageBinding::inflate) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // -1 is passed on to the edit screen when the extra is missing.
        val attachmentPosition = intent.getIntExtra("attachmentPosition", -1)
        // The non-null cast throws if the extra is missing or has another type.
        val attachmentItem = intent.getSerializableExtra("attachmentItem") as AttachmentItem
        // Type 0 is treated as an image; every other value falls to the PDF branch.
        if (attachmentItem.attachmentDocumentType == 0) {
            binding.ivPDFDocument.visibility = View.GONE
            binding.pbFullScreen.visibility = View.VISIBLE
            val photoURL = attachmentItem.attachmentPath
            val strMediaPath = if (attachmentItem.isSync) attachmentItem.attachmentPath else photoURL
            // The current-time signature gives each load a new cache key, so a file changed at the
            // same path is not served stale from cache.
            Glide.with(this)
                .asBitmap()
                .load(strMediaPath)
                .signature(ObjectKey(System.currentTimeMillis()))
                .fitCenter()
                .error(R.drawable.kyc_placeholder)
                .listener(object : RequestListener<Bitmap> {
                    // Returning false in both callbacks lets Glide still put the result, or the
                    // error placeholder, into the view. These callbacks only hide the spinner.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: com.bumptech.glide.request.target.Target<Bitmap>, isFirstResource: Boolean): Boolean {
                        binding.pbFullScreen.visibility = View.GONE
                        return false
                    }

                    override fun onResourceReady(resource: Bitmap, model: Any, target: com.bumptech.glide.request.target.Target<Bitmap>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        binding.pbFullScreen.visibility = View.GONE
                        return false
                    }

                }).into(binding.ivFullScreen)
        } else {
            binding.ivPDFDocument.visibility = View.VISIBLE
        }
        // An empty issue date is shown as "--". The expiry date is shown as it is stored.
        binding.tvIssueDate.text = "Issue Date: " + if (attachmentItem.attachmentIssueDate == "") "--" else attachmentItem.attachmentIssueDate
        binding.tvExpireDate.text = "Expire Date: " + attachmentItem.attachmentExpireDate
        binding.ivClose.setOnClickListener { onBackPressed() }
        binding.ivEdit.setOnClickListener {
            // Finishing first takes this screen off the back stack, so going back from the editor
            // does not return to an out-of-date preview.
            finish()
            startActivity(Intent(this, ObjectDocumentDialogActivity::class.java).putExtra("attachmentPosition", attachmentPosition))
        }
    }
}
