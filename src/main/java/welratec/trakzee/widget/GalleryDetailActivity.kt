/*
 * Full-screen image viewer. The layout's document, edit and date views are hidden. Glide loads the
 * link from the intent into the main image view, and a progress bar stays visible until Glide
 * reports success or failure.
 */
package welratec.trakzee.widget

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import welratec.trakzee.R
import welratec.trakzee.databinding.ActivityFullScreenImageBinding

/** One gallery image (extra "attachmentItem": its link) shown full screen. */
class GalleryDetailActivity : BaseActivity<ActivityFullScreenImageBinding>(ActivityFullScreenImageBinding::inflate) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the image applies here, so the layout's other controls are removed from both view
        // and layout.
        binding.ivPDFDocument.visibility = View.GONE
        binding.ivEdit.visibility = View.GONE
        binding.tvIssueDate.visibility = View.GONE
        binding.tvExpireDate.visibility = View.GONE
        binding.ivClose.setOnClickListener { finish() }
        // Shown before the request starts. Both listener callbacks below hide it.
        binding.pbFullScreen.visibility = View.VISIBLE
        Glide.with(this)
            .load(intent.getStringExtra("attachmentItem"))
            .fitCenter()
            .error(R.drawable.ic_place_holder)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                    binding.pbFullScreen.visibility = View.GONE
                    // Returning false lets Glide go on and show the error placeholder.
                    return false
                }

                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    binding.pbFullScreen.visibility = View.GONE
                    // Returning false lets Glide put the drawable into ivFullScreen itself.
                    return false
                }
            })
            .into(binding.ivFullScreen)
    }
}
