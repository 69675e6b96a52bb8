/*
 * Decodes the whole file, scales it to 40% in each dimension and writes it as JPEG at quality 35
 * under the source's file name in cacheDir.
 */
package welratec.trakzee.service

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream

/** Writes a smaller copy of an image into the cache folder; null when the file is no readable image. */
object ImageCompressor {
    fun compress(context: Context, file: File): File? = try {
        BitmapFactory.decodeFile(file.absolutePath)?.let { bitmap ->
            val scaled = Bitmap.createScaledBitmap(bitmap, maxOf(1, (bitmap.width * 0.4).toInt()), maxOf(1, (bitmap.height * 0.4).toInt()), true)
            // Reusing the source name means two sources with the same name overwrite one cached
            // copy.
            val out = File(context.cacheDir, file.name)
            FileOutputStream(out).use { scaled.compress(Bitmap.CompressFormat.JPEG, 35, it) }
            out
        }
    } catch (e: Exception) {
        // Any exception, including a failed write, ends as null.
        e.printStackTrace()
        null
    }
}
