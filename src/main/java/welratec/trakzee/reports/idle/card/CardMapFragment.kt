/*
 * Shows one report record on a map card: populateUI starts the map and reads the record from the
 * fragment arguments, and onBaseMapReady then draws it based on the record's runtime type. Records
 * with a single location get one marker, a camera move to that point and a disableMap call with
 * that point. Records with a start and an end, or a recorded path, get start and end markers
 * joined by a polyline, a disableMap call with the path, and a camera fitted to the path. Marker
 * images are either drawables rasterized by getBitmapFromDrawable or bitmaps built by ImageHelper.
 * Because item is lateinit and assigned in populateUI, any map-ready callback that arrives before
 * that assignment would fail with UninitializedPropertyAccessException.
 */
package welratec.trakzee.reports.idle.card

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.core.content.ContextCompat

import com.google.android.gms.maps.model.LatLng

import java.util.Locale

import welratec.trakzee.R
import welratec.trakzee.databinding.FragmentMapCardBinding
import welratec.trakzee.extra.ImageHelper
import welratec.trakzee.models.AcDetailItem
import welratec.trakzee.models.AcMisusedDetailItem
import welratec.trakzee.models.AdasDmsObjectDetailItem
import welratec.trakzee.models.EcoDrivingDetailItem
import welratec.trakzee.models.ElockStatusItem
import welratec.trakzee.models.FuelExpenseDetailItem
import welratec.trakzee.models.FuelTripListItem
import welratec.trakzee.models.IdleDetailItem
import welratec.trakzee.models.IgnitionDetailItem
import welratec.trakzee.models.InactiveDetailItem
import welratec.trakzee.models.LoadingUnloadingDetailItem
import welratec.trakzee.models.LockUnlockDetailItem
import welratec.trakzee.models.MaintenanceHistoryDetailItem
import welratec.trakzee.models.POIDetailItem
import welratec.trakzee.models.StoppageDetailItem
import welratec.trakzee.models.TodaysJobDetailItem
import welratec.trakzee.models.TripListItem
import welratec.trakzee.models.TripStatusDetailItem
import welratec.trakzee.models.ViolationDetailItem
import welratec.trakzee.widget.BaseMapFragment

/**
 * T is erased at runtime, so the record's actual class, not T, decides which branch of
 * onBaseMapReady runs. A record whose class is not listed there gets no marker, line or camera
 * move.
 */
class CardMapFragment<T : Any> : BaseMapFragment<FragmentMapCardBinding>(FragmentMapCardBinding::inflate) {
    /**
     * Holds the record taken from the arguments under the key "Item". It is read by onBaseMapReady
     * and has no value until populateUI assigns it.
     */
    lateinit var item: T

    override fun getMapLayoutResId() = R.id.map_container
    override fun getFirebaseScreenName() = ""

    @Suppress("UNCHECKED_CAST")
    override fun populateUI(rootView: View, savedInstanceState: Bundle?) {
        // Map initialization starts before the record is read, so onBaseMapReady relies on the
        // assignment below having already run.
        init()
        // requireArguments throws IllegalStateException when the fragment was created without a
        // bundle. The cast is unchecked because T is erased, so it does not check the stored
        // object's class.
        item = requireArguments().getSerializable("Item") as T
    }

    override fun onBaseMapReady() {
        setCheckMapType()
        // The when has no else branch, so for an unlisted type only setCheckMapType above takes
        // effect.
        item.let {
            when (it) {
                is IdleDetailItem -> {
                    // Idle and stoppage pins pass 0.5f, 0.5f, 0f to addMarker. Most single-point
                    // records below pass 1f, 1f, 0.5f instead.
                    addMarker(it.position, getBitmapFromDrawable(R.drawable.ic_report_idle_map_icon), 0.5f, 0.5f, 0f)
                    moveCameraWithObject(it.position)
                    // The second camera move repeats the same position with an explicit 13F, the
                    // same value the stoppage branch passes.
                    moveCameraWithObject(it.position, 13F)
                    disableMap(null, it.position, false)
                }
                is StoppageDetailItem -> {
                    addMarker(LatLng(it.lat, it.lon), getBitmapFromDrawable(R.drawable.ic_report_stoppage_map_pin), 0.5f, 0.5f, 0f)
                    moveCameraWithObject(LatLng(it.lat, it.lon),13F)
                    disableMap(null, LatLng(it.lat, it.lon), false)
                }
                is TripListItem.TripData -> {
                    // Each path entry is reduced to its LatLng and copied into an ArrayList for
                    // addPolyLine and boundCamera. For a three-point path the running icon goes on
                    // index 0 and the end icon on index 2. With a single point, both markers land
                    // on the same coordinate.
                    val startPoint = it.path.map { it.position }.toList()
                    val path = ArrayList<LatLng>(startPoint)
                    // The size check stops path[0] from throwing on a trip with no recorded
                    // points; an empty trip draws nothing and leaves the camera where it is.
                    if (path.size > 0) {
                        addMarker(path[0], getBitmapFromDrawable(R.drawable.ic_report_running_map_icon), 0.5f, 0.5f, 0f)
                        addPolyLine(ContextCompat.getColor(requireActivity(), R.color.report_path_color), 5, path)
                        addMarker(path[path.size - 1], getBitmapFromDrawable(R.drawable.ic_report_map_icon), 0.5f, 0.5f, 0f)
                        disableMap(path,null,true)
                        // If fitting the camera throws, the exception is printed and swallowed.
                        // The markers and the line are already added, so the card still shows the
                        // route without the padded fit.
                        try {
                            boundCamera(150, path, true)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                is FuelTripListItem.TripData -> {
                    // Fuel trips are drawn exactly like ordinary trips: the same icons, colour,
                    // width 5 and padding 150.
                    val startPoint = it.path.map { it.position }.toList()
                    val path = ArrayList<LatLng>(startPoint)
                    if (path.size > 0) {
                        addMarker(path[0], getBitmapFromDrawable(R.drawable.ic_report_running_map_icon), 0.5f, 0.5f, 0f)
                        addPolyLine(ContextCompat.getColor(requireActivity(), R.color.report_path_color), 5, path)
                        addMarker(path[path.size - 1], getBitmapFromDrawable(R.drawable.ic_report_map_icon), 0.5f, 0.5f, 0f)
                        disableMap(path,null,true)
                        try {
                            boundCamera(150, path, true)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                is InactiveDetailItem -> {
                    // The non-null assertions throw NullPointerException when any of the four
                    // from/to coordinates is missing. The list always has two entries, so the size
                    // check below always passes.
                    val startPoint = listOf(
                        LatLng(it.fromLat!!.toDouble(), it.fromLon!!.toDouble()),
                        LatLng(it.toLat!!.toDouble(), it.toLon!!.toDouble())
                    )
                    val path = ArrayList<LatLng>(startPoint)
                    if (path.size > 0) {
                        addMarker(path[0], getBitmapFromDrawable(R.drawable.ic_inactive_report_start_location), 0.5f, 0.5f, 0f)
                        addPolyLine(ContextCompat.getColor(requireActivity(), R.color.report_inactive_path_color), 5, path)
                        addMarker(path[path.size - 1], getBitmapFromDrawable(R.drawable.ic_inactive_report_end_location), 0.5f, 0.5f, 0f)
                        disableMap(path,null, true)
                        try {
                            boundCamera(150, path, true)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                is IgnitionDetailItem -> {
                    // Ignition records draw a straight segment from the start to the end
                    // coordinate, using the same line colour as inactive records.
                    val startPoint = listOf(LatLng(it.startLat, it.startLng), LatLng(it.endLat, it.endLng))
                    val path = ArrayList<LatLng>(startPoint)
                    if (path.size > 0) {
                        addMarker(path[0], getBitmapFromDrawable(R.drawable.ic_ignition_start), 0.5f, 0.5f, 0f)
                        addPolyLine(ContextCompat.getColor(requireActivity(), R.color.report_inactive_path_color), 5, path)
                        addMarker(path[path.size - 1], getBitmapFromDrawable(R.drawable.ic_analog_report_ignition), 0.5f, 0.5f, 0f)
                        disableMap(path,null, true)
                        try {
                            boundCamera(150, path, true)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                is AcDetailItem -> {
                    // AC records use an AC-on icon at the start and an AC-off icon at the end of a
                    // straight two-point segment.
                    val startPoint = listOf(LatLng(it.startLat, it.startLng), LatLng(it.endLat, it.endLng))
                    val path = ArrayList<LatLng>(startPoint)
                    if (path.size > 0) {
                        addMarker(path[0], getBitmapFromDrawable(R.drawable.ic_ac_on_report), 0.5f, 0.5f, 0f)
                        addPolyLine(ContextCompat.getColor(requireActivity(), R.color.report_inactive_path_color), 5, path)
                        addMarker(path[path.size - 1], getBitmapFromDrawable(R.drawable.ic_off_ac_report), 0.5f, 0.5f, 0f)
                        disableMap(path,null, true)
                        try {
                            boundCamera(150, path, true)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                is TodaysJobDetailItem -> {
                    // These single-point records zoom with moveCameraWithObject's one-argument
                    // form, without the 13F passed in the idle and stoppage branches.
                    addMarker(LatLng(it.lat, it.lon), getBitmapFromDrawable(R.drawable.ic_report_stoppage_map_pin), 1f, 1f, 0.5f)
                    moveCameraWithObject(LatLng(it.lat, it.lon))
                    disableMap(null, LatLng(it.lat, it.lon), false)
                }
                is POIDetailItem -> {
                    addMarker(LatLng(it.lat, it.lon), getBitmapFromDrawable(R.drawable.ic_report_map_icon), 1f, 1f, 0.5f)
                    moveCameraWithObject(LatLng(it.lat, it.lon))
                    disableMap(null, LatLng(it.lat, it.lon), false)
                }
                is ViolationDetailItem -> {
                    addMarker(LatLng(it.lat, it.lon), getBitmapFromDrawable(R.drawable.ic_report_map_icon), 1f, 1f, 0.5f)
                    moveCameraWithObject(LatLng(it.lat, it.lon))
                    disableMap(null, LatLng(it.lat, it.lon), false)
                }
                is LoadingUnloadingDetailItem -> {
                    // Lowercasing with Locale.ENGLISH keeps the comparison independent of the
                    // device language. For example, "LOADING" or "Loading" gives true, while
                    // "Unloading" or any other text gives false and selects the other load-event
                    // bitmap.
                    addMarker(LatLng(it.lat, it.lon), ImageHelper(requireActivity()).getLoadEventBitmapImage(it.event.lowercase(Locale.ENGLISH) == "loading"), 1f, 1f, 0.5f)
                    moveCameraWithObject(LatLng(it.lat, it.lon))
                    disableMap(null, LatLng(it.lat, it.lon), false)
                }
                is EcoDrivingDetailItem.EcoDrivingDetail -> {
                    addMarker(it.position, getBitmapFromDrawable(R.drawable.ic_map_normal_marker), 1f, 1f, 0.5f)
                    moveCameraWithObject(it.position)
                    disableMap(null, it.position, false)
                }
                is LockUnlockDetailItem -> {
                    addMarker(it.position, getBitmapFromDrawable(R.drawable.ic_report_map_icon), 1f, 1f, 0.5f)
                    moveCameraWithObject(it.position)
                    disableMap(null, it.position, false)
                }
                is ElockStatusItem -> {
                    addMarker(LatLng(it.lat, it.lon), getBitmapFromDrawable(R.drawable.ic_report_map_icon), 1f, 1f, 0.5f)
                    moveCameraWithObject(LatLng(it.lat, it.lon))
                    disableMap(null, LatLng(it.lat, it.lon), false)
                }
                is TripStatusDetailItem -> {
                    // The smart-cast it is not used inside the block; item is cast again instead.
                    // requireContext there throws IllegalStateException if the fragment has no
                    // context when the block runs.
                    checkIfFragmentAttached {
                        val tripStatusItem = item as TripStatusDetailItem
                        // The marker bitmap is generated from the record's points value by
                        // ImageHelper rather than taken from a drawable resource.
                        val resource = ImageHelper(requireContext()).getPointImageWithNumberForMap(tripStatusItem.points, false)
                        addMarker(tripStatusItem.position,resource,1f,1f,0.5f)
                        moveCameraWithObject(tripStatusItem.position)
                        disableMap(null, tripStatusItem.position, false)
                    }
                }
                is MaintenanceHistoryDetailItem -> {
                    addMarker(it.position, getBitmapFromDrawable(R.drawable.ic_report_map_icon), 1f, 1f, 0.5f)
                    moveCameraWithObject(it.position)
                    disableMap(null, it.position, false)
                }

                is AcMisusedDetailItem -> {
                    // AC-misuse records use the trip-end drawable as their pin.
                    addMarker(it.position, getBitmapFromDrawable(R.drawable.ic_trip_report_end), 1f, 1f, 0.5f)
                    moveCameraWithObject(it.position)
                    disableMap(null, it.position, false)
                }
                is AdasDmsObjectDetailItem -> {
                    addMarker(LatLng(it.lat, it.lon), getBitmapFromDrawable(R.drawable.ic_map_normal_marker), 1f, 1f, 0.5f)
                    moveCameraWithObject(LatLng(it.lat, it.lon))
                    disableMap(null, LatLng(it.lat, it.lon), false)
                }
                is FuelExpenseDetailItem -> {
                    // Fuel expense records get their own fuel icon and otherwise follow the common
                    // single-point pattern.
                    addMarker(it.position, getBitmapFromDrawable(R.drawable.ic_fuel_expense_map_icon), 1f, 1f, 0.5f)
                    moveCameraWithObject(it.position)
                    disableMap(null, it.position, false)
                }
            }
        }
    }

    /**
     * Public wrapper that populateUI calls before reading the record, so the map setup starts
     * first.
     */
    fun init() {
        initializeMap()
    }

    /**
     * Rasterizes a drawable resource at its intrinsic pixel size so it can be used as a marker
     * image. For example, a 48x48 vector gives a 48x48 ARGB_8888 bitmap.
     */
    private fun getBitmapFromDrawable(id: Int): Bitmap {
        val drawable = ContextCompat.getDrawable(requireActivity(), id)
        // Falls back to a blank 20x20 bitmap when the drawable can't be loaded
        var bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)
        if (drawable != null) {
            // The fallback bitmap is replaced by one sized to the drawable, and setting bounds to
            // the canvas size makes the drawable fill it exactly.
            bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
        }
        return bitmap
    }

    override fun onPause() {
        super.onPause()
        // super.onPause runs first, as the fragment lifecycle requires, and then the pause is
        // logged under the tag onPause.
        Log.i("onPause", "onPause")
    }
}
