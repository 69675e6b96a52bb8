/*
 * Shows each picked photo path as a thumbnail through Glide, with the row's progress bar hidden.
 * addData passes the paths to the base adapter's addAll.
 */
package welratec.trakzee.adapter

import android.content.Context
import android.view.View
import com.bumptech.glide.Glide
import welratec.trakzee.databinding.LayGalleryItemBinding
import welratec.trakzee.widget.BaseRecyclerAdapter

/** Thumbnails of the photos picked for a maintenance record, by file path. */
class AttachmentAdapter(private val mContext: Context) :
    BaseRecyclerAdapter<String, LayGalleryItemBinding>(LayGalleryItemBinding::inflate) {

    override fun populateItem(binding: LayGalleryItemBinding, item: String, position: Int) {
        binding.progressbar.visibility = View.GONE
        // Glide.with(mContext) ties each load to that context's lifecycle, and item is loaded as a
        // file path or URI string.
        Glide.with(mContext).load(item).into(binding.ivGalleryItem)
    }

    fun addData(alAttachments: ArrayList<String>) {
        addAll(alAttachments)
    }
}
