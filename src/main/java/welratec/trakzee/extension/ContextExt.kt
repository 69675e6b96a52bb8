/*
 * Context helpers: one opens the dialer with a number already filled in, and the other builds a
 * marker bitmap in the form the configured map provider uses.
 */
package welratec.trakzee.extension

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmapOrNull
import welratec.trakzee.R
import welratec.trakzee.extra.ImageHelper
import welratec.trakzee.extra.MapProvider
import welratec.trakzee.extra.VTSApplication

fun Context.makePhoneCall(number: String) {
    // ACTION_DIAL only shows the number in the dialer and lets the user place the call, so it
    // needs no call permission.
    val intent = Intent(Intent.ACTION_DIAL)
    intent.data = Uri.parse("tel:$number")
    startActivity(intent)
}

/**
 * Converts a drawable resource to a bitmap suitable for the active map provider.
 */
fun Context.getBimapFromResource(resourceId: Int): Bitmap {
    // This when is an expression without an else branch, so every MapProvider value needs its own
    // branch here.
    return when (VTSApplication.instance.mapProvider) {
        MapProvider.MAP_PROVIDER_GOOGLE -> {
            val drawable = ContextCompat.getDrawable(this, resourceId)
            // A missing drawable, or one that cannot be turned into a bitmap, falls back to the
            // default no-data marker.
            drawable?.toBitmapOrNull() ?: BitmapFactory.decodeResource(resources, R.drawable.v_map_default_nodata)
        }
        MapProvider.MAP_PROVIDER_OSM -> {
            ImageHelper.getInstance(this).getMarkerIcon(resourceId)
        }
    }
}
