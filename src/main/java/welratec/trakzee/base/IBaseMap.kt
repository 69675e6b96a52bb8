/*
 * Drawing and camera calls that every map host implements, so screens drive either map engine
 * through one set of methods. Each add call returns the drawn object. The caller keeps that object
 * and later passes it to the move, visibility and remove calls. The nullable parameters let a
 * caller pass a handle it never got.
 */
package welratec.trakzee.base

import android.graphics.Bitmap
import com.google.android.gms.maps.model.LatLng

/**
 * Drawing and camera calls shared by the Google and osmdroid map hosts. Map objects travel as Any:
 * callers hand back what the active provider created.
 */
interface IBaseMap {
    fun initializeMap()

    fun addMarker(
        latLng: LatLng,
        image: Bitmap,
        pivotX: Float = 0.5f,
        pivotY: Float = 1f,
        angle: Float = 0f,
        userObject: Any? = null
    ): Any

    fun changeMarkerPosition(marker: Any, position: LatLng, bitmap: Bitmap, angle: Float)
    fun isVisibleMarker(marker: Any?, isVisible: Boolean)
    fun removeMarker(marker: Any?)
    fun removeCircle(circle: Any?)
    fun setMapPadding(left: Int, top: Int, right: Int, bottom: Int)
    fun boundCamera(pixelPadding: Int, latLng: ArrayList<LatLng>, isAnimation: Boolean)
    fun addPolyLine(color: Int, lineWidth: Int, data: ArrayList<LatLng>): Any
    fun addPolyLine(prevLatLag: LatLng, nextLatLag: LatLng, color: Int, lineWidth: Int): Any
    fun addDashedPolyLine(color: Int, lineWidth: Int, data: ArrayList<LatLng>): Any
    fun addDashedPolyLine(prevLatLag: LatLng, nextLatLag: LatLng, color: Int, lineWidth: Int): Any
    fun moveCameraWithZoom(lat: Double, lon: Double)
    fun moveCameraWithZoom(latLng: LatLng)
    fun animateCameraWithZoom(latLng: LatLng)
    fun animateCameraWithObject(latLng: LatLng)
    fun moveCameraWithObject(latLng: LatLng)
    fun setPadding(left: Int, top: Int, right: Int, bottom: Int)
    fun clearMap()
    fun removePolyline(polyline: Any?)
    fun isVisiblePolyline(polyline: Any?, isVisible: Boolean)
}
