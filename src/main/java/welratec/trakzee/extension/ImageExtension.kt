/*
 * Image helpers: load a remote image into an ImageView with Glide, resolve a content URI to a file
 * path through MediaStore, and tint an ImageView from a color resource.
 */
package welratec.trakzee.extension

import android.content.Context
import android.content.res.ColorStateList
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.MediaStore
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.signature.ObjectKey
import welratec.trakzee.R

fun ImageView.loadImageUrl(
    imageUrl: String,
    listenerCallBack: RequestListener<Drawable>? = null,
    resourceId: Int = R.drawable.kyc_placeholder,
) {
    // Disk and memory caching are off, and the signature changes on every call, so each load
    // fetches the URL again; a failed load shows resourceId.
    Glide.with(this).load(imageUrl)
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .skipMemoryCache(true)
        .error(resourceId)
        .listener(listenerCallBack)
        .signature(ObjectKey(System.currentTimeMillis()))
        .centerCrop()
        .into(this)
}

fun Context.getRealPathFromUri(contentUri: Uri): String? {
    var cursor: Cursor? = null
    return try {
        // A file URI already holds the path, so it skips the MediaStore query.
        if (contentUri.toString().startsWith("file:///")) {
            return contentUri.path
        }
        val proj = arrayOf(MediaStore.Images.Media.DATA)
        cursor = contentResolver.query(contentUri, proj, null, null, null)
        // A null cursor makes this whole chain return null. A missing column or an empty result
        // throws, and the catch below turns that into null.
        val columnIndex = cursor?.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
        cursor?.moveToFirst()
        cursor?.getString(columnIndex!!)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    } finally {
        // Runs on every path, including the early return for file URIs, so the cursor is never
        // left open.
        cursor?.close()
    }
}

fun ImageView.updateTint(colorResId: Int) {
    this.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, colorResId))
}
