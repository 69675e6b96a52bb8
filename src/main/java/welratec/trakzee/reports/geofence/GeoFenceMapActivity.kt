/*
 * Shows one geofence visit on a map: the geofence outline, the vehicle's path with enter and exit
 * markers, and a panel of visit figures. onCreate reads the visit row and ids from the intent and
 * observes the view model's geofence map data. onBaseMapReady then requests the map details for
 * the visit's arrival and departure times, so the request is only sent once the map is ready.
 * Every response hides the loading indicator, then either draws the geofence and path or shows a
 * toast for the server error.
 */
package welratec.trakzee.reports.geofence

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.google.android.gms.maps.model.LatLng

import welratec.trakzee.R
import welratec.trakzee.base.BaseMapActivity
import welratec.trakzee.base.Result
import welratec.trakzee.databinding.ActivityGeofenceMapBinding
import welratec.trakzee.extension.makeToastForServerException
import welratec.trakzee.models.GeofenceMapDetailItem
import welratec.trakzee.models.GeofenceReportDetailItem
import welratec.trakzee.reports.BaseReportViewModel

class GeoFenceMapActivity : BaseMapActivity<ActivityGeofenceMapBinding>(ActivityGeofenceMapBinding::inflate) {

    private lateinit var mBaseReportViewModel: BaseReportViewModel
    private var geofenceId = 0
    var mVehicleId = 0
    private lateinit var geoFenceName:String
    private lateinit var geoFenceItem: GeofenceReportDetailItem

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBaseReportViewModel = ViewModelProvider(this).get(BaseReportViewModel::class.java)
        bindToolBar()
        displayHomeButton()
        // The cast throws if the "geofenceDetailData" extra is missing. A missing name becomes the
        // text "null" through toString, and missing ids default to 0.
        geoFenceItem=intent.getSerializableExtra("geofenceDetailData") as GeofenceReportDetailItem
        geoFenceName=intent.getStringExtra("geofenceName").toString()
        mVehicleId=intent.getIntExtra("vehicle_id",0)
        geofenceId=intent.getIntExtra("geofence_id",0)
        setToolbarTitle(geoFenceName)
        // The observer is in place before onBaseMapReady sends the request, and it hides the
        // loading indicator shown there on every result.
        mBaseReportViewModel.mGeofenceMapDetailData.observe(this, Observer { response ->
            hideLoading()
            when (response) {
                is Result.Success -> {
                    // The panel is filled from the intent row, not from the response.
                    setVisitData()
                    val geofenceData=response.data.geofenceData
                    val geofenceTypeId = geofenceData.geofenceTypeId
                    val radius = geofenceData.region
                    val latLng=ArrayList<LatLng>()
                    for(data in geofenceData.geofencePoint){
                        latLng.add(LatLng(data.latitude,data.longitude))
                    }
                    // The outline is drawn from the geofence points with region passed as the
                    // radius. The vehicle path is drawn separately below.
                    drawGeoFence(
                        latLng,
                        radius.toDouble(),
                        geofenceTypeId,
                        geofenceData.fillColor,
                        geofenceData.strokeColor
                    )
                    val path = geofenceData.path
                    val listOfLatLngs = path.map { it.position } as ArrayList<LatLng>

                    // With a non-empty path, the enter marker goes on the first position and the
                    // exit marker on the last. A one-point path puts both markers on the same
                    // spot.
                    if(listOfLatLngs.size>0){
                        addMarker(
                            latLng = listOfLatLngs[0],
                            image = getBitmapFromDrawable(R.drawable.ic_geofence_enter),
                            pivotX = .5f,
                            pivotY = .5f,
                            angle = 0f
                        )
                        addPolyLine(
                            color = ContextCompat.getColor(
                                applicationContext,
                                R.color.report_path_color
                            ),
                            lineWidth = 5,
                            data = listOfLatLngs
                        )
                        addMarker(
                            latLng = listOfLatLngs[listOfLatLngs.size-1],
                            image = getBitmapFromDrawable(R.drawable.ic_geofence_exit),
                            pivotX = .5f,
                            pivotY = .5f,
                            angle = 0f
                        )
                        try {
                            // The camera fits the geofence points, not the path, with 150 pixels
                            // of padding. Any exception from boundCamera is only printed.
                            boundCamera(
                                pixelPadding = 150,
                                latLng = latLng,
                                isAnimation = true
                            )
                        }catch (e:Exception){
                            e.printStackTrace()
                        }

                    }else {
                        try {
                            // Without a path, no markers or line are drawn; only the camera is
                            // fitted to the geofence points as above.
                            boundCamera(
                                pixelPadding = 150,
                                latLng = latLng,
                                isAnimation = true
                            )
                        }catch (e:Exception){
                            e.printStackTrace()
                        }

                    }
                }

                is Result.Error -> {
                    makeToastForServerException(response, this)
                }
            }
        })

    }

    override fun getMapLayoutResId(): Int = R.id.mapContainer

    override fun onBaseMapReady() {
        // The request covers this vehicle and geofence between the row's arrival and departure
        // times.
        mBaseReportViewModel.getGeofenceMapDetails(mVehicleId,
            geofenceId,
            geoFenceItem.arrivalTimeMillies,
            geoFenceItem.departureTimeMillies)
        showLoading()
    }

    private fun setVisitData(){
        // tvVehicleNumber shows the geofence number on this screen.
        binding.tvVehicleNumber.text=geoFenceItem.geofenceNo
        binding.tvLocation.text=geoFenceItem.arrivalLocation
        binding.tvEndLocation.text=geoFenceItem.departLocation
        binding.tvStartTime.text=geoFenceItem.arrivalTime
        binding.tvEndTime.text=geoFenceItem.departureTime
        binding.tvGeofenceDuration.text=geoFenceItem.duration
        binding.tvGeofenceDistance.text=geoFenceItem.travelDistance
        binding.tvGeofenceDistanceLabel.text=geoFenceItem.distanceUnit
    }
    /**
     * If the drawable cannot be loaded, a blank 20x20 bitmap is returned. Otherwise the bitmap
     * takes the drawable's intrinsic size, for example 24x24 for a 24x24 icon, and the drawable is
     * drawn over all of it.
     */
    private fun getBitmapFromDrawable(id: Int): Bitmap {
        val drawable = ContextCompat.getDrawable(applicationContext, id)
        var bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)
        if (drawable != null) {
            bitmap = Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
        }
        return bitmap
    }
}
