/*
 * Lists trailer documents, each with a bold type name, an optional expiry warning, a formatted
 * expiry date and a preview. addData swaps in the list and redraws it, and each holder reads its
 * row from that list by bindingAdapterPosition. PDFs show a fixed icon, and other files load the
 * path as an image through loadImageUrl with a spinner until Glide reports success or failure.
 * Download taps go to the constructor's listener, and row taps open
 * FullScreenTrailerDocumentActivity with the item under "attachmentItem".
 */
package welratec.trakzee.adapter.tooltip

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.text.bold
import androidx.core.text.color
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import java.io.File
import java.io.Serializable
import welratec.trakzee.R
import welratec.trakzee.databinding.LayTrailerWidgetDocumentItemBinding
import welratec.trakzee.extension.loadImageUrl
import welratec.trakzee.extra.DateUtility
import welratec.trakzee.models.TrailerDocument
import welratec.trakzee.widget.FullScreenTrailerDocumentActivity

class TooltipTrailerDocumentDetailAdapter(
    private val context: Context, val downloadDocumentListener: DownloadDocumentListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var alTrailerDocumentData: ArrayList<TrailerDocument> = ArrayList()

    inner class TooltipWidgetDetailViewHolder(val binding: LayTrailerWidgetDocumentItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindView() {
            // Hides the divider only on the last row, judged against the list size at bind time.
            if (bindingAdapterPosition == (alTrailerDocumentData.size - 1)) {
                binding.line.visibility = View.GONE
            } else {
                binding.line.visibility = View.VISIBLE
            }

            val item = alTrailerDocumentData[bindingAdapterPosition]
            val sb = SpannableStringBuilder().bold { append(item.documentType) }
            // Adds the separator only for dated documents with 30 days or fewer left, which
            // includes negative counts. For example, daysLeft 45 gets no separator and no suffix.
            sb.append(if (item.expiryDate != "--" && item.daysLeft <= 30) " - " else "")
                .color(
                    ContextCompat.getColor(
                        context,
                        when {
                            // The colour applies to the appended suffix. Under 10 days, including
                            // expired ones, it uses colorDays, and anything else uses purple. So
                            // daysLeft 5 shows " - 5 days left" in colorDays and 20 shows it in
                            // purple.
                            item.daysLeft < 10 -> R.color.colorDays
                            else -> R.color.colorPurple
                        }
                    )
                ) {
                    when {
                        // The when has no else, so a daysLeft above 30 adds nothing inside the
                        // coloured span.
                        item.expiryDate == "--" -> append("")
                        item.daysLeft in 0..30 -> append(
                            "${item.daysLeft} ${
                                context.getString(
                                    R.string.days_left
                                )
                            }"
                        )

                        item.daysLeft < 0 -> append(context.getString(R.string.expired))
                    }
                }
            binding.tvDocumentName.text = sb
            // "--" is shown as it stands after the exp label, and any other value is reformatted
            // to a pattern like "05 Mar 2024" by DateUtility.
            binding.tvDocumentExpDate.text =
                if (item.expiryDate == "--") "${context.getString(R.string.exp)} ${item.expiryDate}" else "${context.getString(R.string.exp)} ${
                    DateUtility.getFormatDateString(
                        "dd MMM yyyy", item.expiryDate
                    )
                }"
            val file = File(item.path)
            // The choice is made only by the path's extension, ignoring case, so "a.pdf" and
            // "A.PDF" both take the PDF branch.
            if (file.extension.equals("PDF", true)) {
                // INVISIBLE rather than GONE keeps the image's space in the layout while the PDF
                // icon shows.
                binding.ivDocument.visibility = View.INVISIBLE
                binding.ivPDFDocument.visibility = View.VISIBLE
            } else {
                binding.ivDocument.visibility = View.VISIBLE
                binding.ivPDFDocument.visibility = View.GONE
                binding.progressbar.visibility = View.VISIBLE
                binding.ivDocument.loadImageUrl(
                    item.path,
                    object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            binding.progressbar.visibility = View.GONE
                            // Returning false lets Glide still apply its own failure handling to
                            // the view, and the listener only stops the spinner.
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable?,
                            model: Any?,
                            target: Target<Drawable>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            binding.progressbar.visibility = View.GONE
                            return false
                        }
                    })
            }
            binding.ivDownload.setOnClickListener {
                // The adapter does not download anything itself; it passes the raw path to the
                // host.
                downloadDocumentListener.onDownloadDocumentClick(item.path)
            }
            binding.root.setOnClickListener {
                context.startActivity(
                    Intent(
                        context, FullScreenTrailerDocumentActivity::class.java
                    ).putExtra(
                        "attachmentItem",
                        item as Serializable
                    )
                )
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addData(alTrailerDocumentData: ArrayList<TrailerDocument>) {
        // Stores the caller's list itself and rebinds every row.
        this.alTrailerDocumentData = alTrailerDocumentData
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return TooltipWidgetDetailViewHolder(
            LayTrailerWidgetDocumentItemBinding.inflate(
                LayoutInflater.from(
                    context
                ), parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as TooltipWidgetDetailViewHolder).bindView()
    }

    override fun getItemCount(): Int = alTrailerDocumentData.size

    interface DownloadDocumentListener {
        fun onDownloadDocumentClick(filePath: String)
    }

}
