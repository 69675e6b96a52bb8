/*
 * Shows one TrailerDocument full screen. A path whose extension is "pdf", in any case, shows a PDF
 * icon; any other file is loaded as an image with Glide. The title is built as spans: the document
 * type in bold, then an optional coloured expiry status. The expiry date is shown formatted as "dd
 * MMM yyyy" unless it is "--". A download button passes the path to Utility.downloadFile.
 */
package welratec.trakzee.widget

import android.graphics.Bitmap
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.signature.ObjectKey
import java.io.File
import welratec.trakzee.R
import welratec.trakzee.databinding.ActivityFullScreenTrailerDocumentBinding
import welratec.trakzee.extra.DateUtility
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.TrailerDocument

class FullScreenTrailerDocumentActivity : BaseActivity<ActivityFullScreenTrailerDocumentBinding>(ActivityFullScreenTrailerDocumentBinding::inflate) {
    /**
     * 1 means PDF and 0 means image. Only onCreate sets and reads it.
     */
    var fileType: Int = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val document = intent.getSerializableExtra("attachmentItem") as TrailerDocument
        fileType = if (File(document.path).extension.equals("PDF", true)) 1 else 0

        if (fileType == 0) {
            binding.ivPDFDocument.visibility = View.GONE
            binding.pbFullScreen.visibility = View.VISIBLE
            // The time-based signature avoids reusing a cached bitmap, and returning false in the
            // listener lets Glide apply the result or the error placeholder.
            Glide.with(this)
                .asBitmap()
                .load(document.path)
                .signature(ObjectKey(System.currentTimeMillis()))
                .fitCenter()
                .error(R.drawable.kyc_placeholder)
                .listener(object : RequestListener<Bitmap> {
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

        val builder = SpannableStringBuilder()
        // Arguments are evaluated left to right, so the start is the length before the append and
        // the bold span covers exactly the document type.
        builder.setSpan(StyleSpan(Typeface.BOLD), builder.length, builder.append(document.documentType).length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Below 10 days left, which includes expired documents, the status uses colorDays;
        // otherwise it uses colorPurple.
        val color = if (document.daysLeft < 10) R.color.colorDays else R.color.colorPurple
        // The separator appears only when the expiry date is known and at most 30 days remain, or
        // the document has expired. With 45 days left the title is just the type.
        builder.append(if (document.expiryDate == "--" || document.daysLeft > 30) "" else " - ")
            .apply {
                // Inside apply, length is read after the separator was added, so the colour covers
                // only the status text. For example, 5 days left gives "Type - 5 days left", with
                // "5 days left" coloured by colorDays.
                setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(this@FullScreenTrailerDocumentActivity, color)), length, append(
                        if (document.expiryDate == "--") "" else {
                            if (document.daysLeft in 0..30) {
                                "${document.daysLeft} ${getString(R.string.days_left)}"
                            } else if (document.daysLeft < 0) {
                                getString(R.string.expired)
                            } else {
                                ""
                            }
                        }
                    ).length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

        binding.tvDocumentName.text = builder
        // "--" is shown as it is, because it is not a date that could be formatted.
        binding.tvExpireDate.text = if (document.expiryDate == "--") getString(R.string.exp) + " " + document.expiryDate else getString(R.string.exp) + " " + DateUtility.getFormatDateString("dd MMM yyyy", document.expiryDate)
        binding.ivBack.setOnClickListener { onBackPressed() }
        binding.ivDownload.setOnClickListener {
            Utility.downloadFile(this, document.path)
        }
    }
}
