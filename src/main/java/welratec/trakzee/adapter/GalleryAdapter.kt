/*
 * Shows image attachments, each loaded from its fileLink by Glide, with a progress bar showing
 * until the load ends. Tapping an image opens GalleryDetailActivity with that link. addData swaps
 * in the caller's list and redraws, and each holder reads its item by bindingAdapterPosition when
 * bound.
 */
package welratec.trakzee.adapter

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import welratec.trakzee.R
import welratec.trakzee.databinding.LayGalleryItemBinding
import welratec.trakzee.models.ImagePathItem
import welratec.trakzee.widget.GalleryDetailActivity

class GalleryAdapter(val context:Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * After addData this is the caller's own list, not a copy of it.
     */
    private var alAttachments = ArrayList<ImagePathItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = LayGalleryItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ObjectDocumentViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ObjectDocumentViewHolder).bindView()
    }

    override fun getItemCount() = alAttachments.size

    fun addData(images: ArrayList<ImagePathItem>) {
        alAttachments = images
        notifyDataSetChanged()
    }

    inner class ObjectDocumentViewHolder(val binding: LayGalleryItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindView(){
            val item = alAttachments[bindingAdapterPosition]

            // Crops to the view's bounds first, then rounds the corners with a radius of 20
            // pixels.
            val options = RequestOptions()
                .transform(
                    CenterCrop(),
                    RoundedCorners(20)
                )

            // The progress bar is shown before each request and hidden in both listener callbacks,
            // so it goes away on success and on failure.
            binding.progressbar.visibility = View.VISIBLE
            Glide.with(context)
                .load(item.fileLink)
                .error(R.drawable.ic_place_holder)
                .apply(options)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        binding.progressbar.visibility = View.GONE
                        // Returning false lets Glide go on and set the error drawable on the image
                        // view.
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
                        // Returning false lets Glide set the loaded drawable on the image view
                        // itself.
                        return false
                    }
                })
                .signature(ObjectKey(System.currentTimeMillis()))
                .into(binding.ivGalleryItem)

            binding.root.setOnClickListener {
                // The detail screen gets only the link, under the key "attachmentItem".
                context.startActivity(Intent(context,GalleryDetailActivity::class.java).putExtra("attachmentItem",item.fileLink))
            }
        }
    }
}
