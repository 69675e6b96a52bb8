/*
 * Two inputs lead to one selection: a place search dialog whose pick SearchPlaceViewModel resolves
 * to coordinates, and a map tap whose address comes from the device Geocoder. Both go through
 * selectLocation, which stores mLatLng and keeps a single marker; the address lives only in
 * etLocation. Done returns a result only when a point is chosen and the address text is not blank.
 * Coordinates from the extras are drawn in onBaseMapReady, once the map exists.
 */
package welratec.trakzee.searchlocation

import android.content.Intent
import android.location.Geocoder
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import welratec.trakzee.R
import welratec.trakzee.base.BaseMapActivity
import welratec.trakzee.base.Result
import welratec.trakzee.databinding.ActivitySearchLocationBinding
import welratec.trakzee.extension.getBimapFromResource
import welratec.trakzee.extension.makeToastForServerException
import welratec.trakzee.viewmodel.SearchPlaceViewModel
import welratec.trakzee.widget.PlaceSearchDialog

/**
 * Picks a location by searching a place or tapping the map. Starts from the optional extras
 * "latitude", "longitude", "locationAddress" and returns the same three on RESULT_OK.
 */
class SearchLocationActivity :
    BaseMapActivity<ActivitySearchLocationBinding>(ActivitySearchLocationBinding::inflate) {

    /**
     * Activity-scoped and also handed to the dialog, so suggestions and coordinates both arrive on
     * the LiveData observed in onCreate.
     */
    private val searchPlaceViewModel by viewModels<SearchPlaceViewModel>()
    private lateinit var mPlaceSearchDialog: PlaceSearchDialog
    /**
     * Null until a point is picked; Done will not finish while it is null.
     */
    private var mLatLng: LatLng? = null
    /**
     * The one marker on the map, as addMarker returns it; removed before each new marker is added.
     */
    private var mMarker: Any? = null

    override fun getMapLayoutResId(): Int = R.id.mapContainer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindToolBar()
        displayHomeButton()
        setToolbarTitle(getString(R.string.location))
        // Only the address is prefilled here; the coordinates wait for the map in onBaseMapReady.
        binding.etLocation.setText(intent.getStringExtra("locationAddress").orEmpty())

        mPlaceSearchDialog = PlaceSearchDialog(this, R.style.FullScreenDialogFilter, searchPlaceViewModel)
        mPlaceSearchDialog.setTitle(getString(R.string.search_type))
        // A chosen suggestion fills the text at once, then its magicKey and text are used to ask
        // for coordinates.
        mPlaceSearchDialog.setOnItemClick { magicKey, text ->
            binding.etLocation.setText(text)
            searchPlaceViewModel.getPlaceCoordinates(magicKey, text)
        }
        searchPlaceViewModel.searchPlaceLiveData.observe(this) {
            if (it is Result.Success) mPlaceSearchDialog.addData(it.data.suggestions)
            else if (it is Result.Error) makeToastForServerException(it, this)
        }
        searchPlaceViewModel.searchPlaceCoordinatesLiveData.observe(this) {
            // Only a success with at least one location moves the pin; errors and empty lists are
            // ignored and the dialog stays open.
            val location = (it as? Result.Success)?.data?.locations?.firstOrNull() ?: return@observe
            // Geometry y is latitude and x is longitude, matching the LatLng(latitude, longitude)
            // order.
            selectLocation(LatLng(location.feature.geometry.y, location.feature.geometry.x))
            mPlaceSearchDialog.dismiss()
        }
        binding.btnSearch.setOnClickListener { mPlaceSearchDialog.show() }

        binding.btnDone.setOnClickListener {
            // Copied to a local so the null check smart-casts.
            val latLng = mLatLng
            val address = binding.etLocation.text.toString().trim()
            // Whitespace alone counts as no address.
            if (latLng == null || address.isEmpty()) {
                makeToast(getString(R.string.accident_form_location_validation_message))
                return@setOnClickListener
            }
            setResult(
                RESULT_OK, Intent().putExtra("latitude", latLng.latitude)
                    .putExtra("longitude", latLng.longitude).putExtra("locationAddress", address)
            )
            finish()
        }
    }

    override fun onBaseMapReady() {
        // Longitude is read only when latitude is present, and falls back to 0.0 if it is missing.
        if (intent.hasExtra("latitude")) {
            selectLocation(LatLng(intent.getDoubleExtra("latitude", 0.0), intent.getDoubleExtra("longitude", 0.0)))
        }
        // A tapped point takes the device geocoder's address, or its coordinates when there is none.
        setOnBaseMapClick { latLng ->
            selectLocation(latLng)
            // lifecycleScope runs on the main thread and is cancelled when the activity is
            // destroyed, so the text is set on the main thread and never after destruction.
            lifecycleScope.launch {
                val address = withContext(Dispatchers.IO) {
                    // runCatching turns geocoder failures, such as an IOException when no lookup
                    // service is reachable, into null so the coordinate text is used.
                    runCatching {
                        Geocoder(this@SearchLocationActivity).getFromLocation(latLng.latitude, latLng.longitude, 1)
                            ?.firstOrNull()?.getAddressLine(0)
                    }.getOrNull()
                }
                // e.g. a tap at 12.97, 77.59 with no address shows "12.97, 77.59".
                binding.etLocation.setText(address ?: "${latLng.latitude}, ${latLng.longitude}")
            }
        }
    }

    private fun selectLocation(latLng: LatLng) {
        mLatLng = latLng
        // On the first call mMarker is still null and is passed as is.
        removeMarker(mMarker)
        mMarker = addMarker(latLng, getBimapFromResource(R.drawable.ic_map_normal_marker))
        moveCameraWithZoom(latLng)
    }
}
