package welratec.trakzee.main

import android.view.View
import android.widget.SeekBar
import com.google.android.gms.maps.model.LatLng
import welratec.trakzee.adapter.PlaybackTripAdapter
import welratec.trakzee.base.BaseMapActivity
import welratec.trakzee.databinding.ActivityJobPlaybackBinding
import welratec.trakzee.extension.getBimapFromResource
import welratec.trakzee.extra.DateUtility
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.JobDetailItem
import welratec.trakzee.models.PlayBackMarkerDetail
import welratec.trakzee.models.TripWisePlaybackItem
import welratec.trakzee.widget.DialogPlaybackSettings

class PlaybackJobActivity : BaseMapActivity<ActivityJobPlaybackBinding>(), View.OnClickListener,
   DialogPlaybackSettings.ClickIntegration, SeekBar.OnSeekBarChangeListener,
   PlaybackTripAdapter.PlaybackTripClickListener {

   var alPlaybackTripPath = ArrayList<TripWisePlaybackItem.Trip.Path>()
   private lateinit var alLatLng: ArrayList<LatLng>
   var alMarkerDetail = ArrayList<PlayBackMarkerDetail<*>>()
   private var alDataPointMarkerDetail = ArrayList<PlayBackMarkerDetail<*>>()
   private var alTemp = ArrayList<PlayBackMarkerDetail<*>>()
   private var anglePlayBack = 0F
   private var anchorMarker = 0F
   var markerVehicle: Any? = null
   private var iPlay = 0
   private var vehicleStatus = ""
   private var stoppageCount = 0
   private var inactiveCount = 0
   private var alertCount = 0
   private var dataPointCount = 0
   private var idleCount = 0
   private var iStoppageGreaterThen = 0
   private var tollCount = 0
   private var loadCount = 0
   private var latLngLastPoly: LatLng? = null
   private val alTempLatLng = ArrayList<LatLng>()
   private var dialogPlaybackSettings: DialogPlaybackSettings? = null
   private var vehicleLatLng: LatLng? = null
   private var mVehicleType: String? = null
   private var mSpeedUnit = "km/h"
   private var isShowAlert: Boolean = true
   private var isShowRoute: Boolean = true
   private var isShowDataPoints: Boolean = true
   private var isShowIdle: Boolean = true
   private var isShowInactive: Boolean = true
   private var isShowToll: Boolean = true
   private var isShowLoad: Boolean = true
   var mJobItem: JobDetailItem? = null

   fun setPlayBackData(
      tripWisePlaybackItem: TripWisePlaybackItem,
      selectedTrip: TripWisePlaybackItem.Trip?,
      tripPath: ArrayList<TripWisePlaybackItem.Trip.Path>,
      isTripSelected: Boolean
   ) {
      try {
         binding.layPlaybackController.sbPlayback.isEnabled = true

         iPlay = 0
         // The listener is detached while progress is reset to 0, so the reset does not reach this
         // activity's onProgressChanged callback. It is attached again right after.
         binding.layPlaybackController.sbPlayback.setOnSeekBarChangeListener(null)
         binding.layPlaybackController.sbPlayback.progress = (iPlay)
         binding.layPlaybackController.sbPlayback.setOnSeekBarChangeListener(this)
         alTempLatLng.clear()
         clearPlaybackMap()
         latLngLastPoly = null
         alLatLng.clear()
         alMarkerDetail.clear()
         alDataPointMarkerDetail.clear()
         alTemp.clear()
         alPlaybackTripPath.clear()
         alPlaybackTripPath.addAll(tripPath)

         for (trip in alPlaybackTripPath) {
            alLatLng.add(trip.position())
         }

         createPlaybackDetails(tripWisePlaybackItem, selectedTrip, isTripSelected)

         // Markers come from several sources, each appended in its own loop, so this sort by
         // millis merges them into one timeline. Checkpoint markers use 0 as their millis, so they
         // sort to the front, ahead of any timed marker with a positive millis.
         alMarkerDetail.sortWith(compareBy { it.millis })

         // Start and end flags around the sorted markers
         if (alPlaybackTripPath.size > 0) {
            // The start flag goes in after the sort, at index 0, so it always leads regardless of
            // millis. The end flag is appended last and takes the list size at that moment as its
            // index.
            alMarkerDetail.add(0, PlayBackMarkerDetail(alPlaybackTripPath[0].millis, "typeFlag", 1, alPlaybackTripPath[0], "start"))
            alMarkerDetail.add(
               (PlayBackMarkerDetail(alPlaybackTripPath[alPlaybackTripPath.size - 1].millis, "typeFlag", alMarkerDetail.size, alPlaybackTripPath[alPlaybackTripPath.size - 1], "end"))
            )
         }

         alTemp.addAll(alMarkerDetail)

         showRoute(isShowRoute)
         showAlerts(isShowAlert)
         showIdle(isShowIdle)
         showInactive(isShowInactive)
         showToll(isShowToll)
         showLoadEvent(isShowLoad)
         showBin(true)
         // Data-point markers are drawn only for a single selected trip.
         if (isTripSelected) {
            showDataPoint(isShowDataPoints)
         }

         updateStoppageMarker()
         updateDisplayList(isShowAlert, isShowIdle, isShowInactive, isShowDataPoints, isShowToll, isShowLoad, iStoppageGreaterThen)

         boundCamera(150, alLatLng, true)

         dialogPlaybackSettings?.showHideLoadEventConfiguration(tripWisePlaybackItem.vehicleInfo?.isLoadAttached ?: false)
         if (alPlaybackTripPath.size > 0) {
            val tripPathBegin = alPlaybackTripPath[0]
            // Distance shown is relative to the first point's odometer km. For example, a start km
            // of 120.5 and a point at 123.75 display "3.25". At the first point it always reads
            // "0.00".
            val tempDistance: Double = alPlaybackTripPath[0].km

            // When the vehicle type needs an angle reset, the icon is anchored at its top-left
            // corner and drawn unrotated. Otherwise it is anchored at its centre and rotated to
            // the first point's angle.
            anchorMarker = if (Utility.isNeedAngleReset(mVehicleType)) 0F else 0.5F

            anglePlayBack = if (Utility.isNeedAngleReset(mVehicleType)) {
               0f
            } else {
               tripPathBegin.angle.toFloat()
            }
            // Laptop types are always centre-anchored, overriding the reset rule above. The match
            // ignores case.
            if (mVehicleType != null && mVehicleType!!.contains("laptop", true))
               anchorMarker = 0.5F

            val bimapFromResource = getBimapFromResource(this, imageHelper.getMapVehicleImage(mVehicleType, tripPathBegin.status))

            // The vehicle marker is created once and then moved on later loads. This avoids
            // leaving a stale icon behind when the data is replaced.
            if (markerVehicle == null) {
               vehicleLatLng = tripPathBegin.position()
               vehicleStatus = tripPathBegin.status
               markerVehicle = addMarker(tripPathBegin.position(), bimapFromResource, anchorMarker, anchorMarker)
            } else {
               vehicleLatLng = tripPathBegin.position()
               vehicleStatus = tripPathBegin.status
               changeMarkerPosition(markerVehicle!!, tripPathBegin.position(), bimapFromResource, anglePlayBack)
            }

            binding.layPlaybackController.tvPlaybackTime.text = DateUtility.getFormatDate(if (Utility.isUserTime24HourFormate()) "hh:mm" else "h:mm a", tripPathBegin.millis)
            binding.layPlaybackController.tvPlaybackSpeed.text = tripPathBegin.speed
            binding.layPlaybackController.tvPlaybackSpeedUnit.text = mSpeedUnit
            binding.layPlaybackController.tvPlaybackDate.text = DateUtility.getFormatDate("dd-MM-yyyy", tripPathBegin.millis)
            binding.layPlaybackController.tvPlaybackDistance.text = String.format("%.2f", tripPathBegin.km - tempDistance)
            // The distance unit is the speed unit's text before "/", so "km/h" gives "km".
            binding.layPlaybackController.tvPlaybackDistanceUnit.text = mSpeedUnit.split("/")[0]
         }
         // The seek bar runs over path indices. Its max is size - 1, which becomes -1 when the
         // path is empty.
         binding.layPlaybackController.sbPlayback.max = (alPlaybackTripPath.size - 1)

      } catch (e: Exception) {
         showProgressDialog(false)
         makeToast("error set play back" + e.message)
         e.printStackTrace()
      }
   }

   /**
    * Resets all counters, then appends markers for each category in a fixed order. Each marker's
    * index is the list size at the moment it is added.
    */
   private fun createPlaybackDetails(tripWisePlaybackItem: TripWisePlaybackItem, selectedTrip: TripWisePlaybackItem.Trip?, tripSelected: Boolean) {
      stoppageCount = 0
      inactiveCount = 0
      alertCount = 0
      dataPointCount = 0
      idleCount = 0
      tollCount = 0
      loadCount = 0

      // Stoppages, inactive periods and tolls are added only when the whole journey is shown, not
      // a single trip.
      if (!tripSelected && tripWisePlaybackItem.stoppages.size > 0) {
         // sortedWith returns a new list that is discarded here, so the stoppages keep the order
         // they arrived in. The same holds for the other sortedWith calls in this file.
         tripWisePlaybackItem.stoppages.sortedWith(compareBy { it.arrivalMillis })

         // Both bounds are read before anything is removed. The last index is taken from the list
         // as it was before any removal.
         val comeMillis = tripWisePlaybackItem.stoppages.get(0).arrivalMillis
         val goMillis = tripWisePlaybackItem.stoppages.get(tripWisePlaybackItem.stoppages.size - 1).arrivalMillis

         // Stoppages at the very start or end of the path are not shown
         if (comeMillis <= alPlaybackTripPath[0].millis)
            tripWisePlaybackItem.stoppages.removeAt(0)

         // If only one stoppage exists and it was already removed above, this line runs against an
         // empty list.
         if (goMillis >= alPlaybackTripPath[alPlaybackTripPath.size - 1].millis)
            tripWisePlaybackItem.stoppages.removeAt(tripWisePlaybackItem.stoppages.size - 1)

         // Stop numbers start at 1 and count only the stoppages that remain after the edge
         // trimming.
         for (i in tripWisePlaybackItem.stoppages.indices) {
            stoppageCount++
            tripWisePlaybackItem.stoppages[i].stopNo = stoppageCount.toString()
            alMarkerDetail.add(
               PlayBackMarkerDetail(
                  tripWisePlaybackItem.stoppages[i].arrivalMillis,
                  "typeStop",
                  alMarkerDetail.size, tripWisePlaybackItem.stoppages[i],
                  tripWisePlaybackItem.stoppages[i].stopNo
               )
            )
         }
      }

      if (!tripSelected && tripWisePlaybackItem.inactive.size > 0) {
         tripWisePlaybackItem.inactive.sortedWith(compareBy { it.inactiveMillis })
         for (i in tripWisePlaybackItem.inactive.indices) {
            inactiveCount++
            tripWisePlaybackItem.inactive[i].inactiveNo = inactiveCount.toString()
            alMarkerDetail.add(
               PlayBackMarkerDetail(tripWisePlaybackItem.inactive[i].inactiveMillis, "typeInactive", alMarkerDetail.size, tripWisePlaybackItem.inactive[i], tripWisePlaybackItem.inactive[i].inactiveNo)
            )
         }
      }

      if (!tripSelected && tripWisePlaybackItem.tollInfo.size > 0) {
         tripWisePlaybackItem.tollInfo.sortedWith(compareBy { it.arrivalMillis })
         for (i in tripWisePlaybackItem.tollInfo.indices) {
            tollCount++
            tripWisePlaybackItem.tollInfo[i].tollNo = tollCount.toString()
            alMarkerDetail.add(
               PlayBackMarkerDetail(tripWisePlaybackItem.tollInfo[i].arrivalMillis, "typeToll", alMarkerDetail.size, tripWisePlaybackItem.tollInfo[i], tripWisePlaybackItem.tollInfo[i].tollNo)
            )
         }
      }

      if (mJobItem != null && mJobItem!!.checkpoints.size > 0) {
         mJobItem!!.checkpoints.sortedWith(compareBy { it.seqNo })
         for (i in mJobItem!!.checkpoints.indices) {
            val item = mJobItem!!.checkpoints[i]
            alMarkerDetail.add(
               (PlayBackMarkerDetail(
                  0L,
                  "typeBin", alMarkerDetail.size, item, item.seqNo.toString()
               ))
            )
         }
      }

      // With no selected trip, counters run across all trips, so alert, idle and data-point
      // numbers continue from one trip to the next.
      if (selectedTrip == null) {
         for (trip in tripWisePlaybackItem.trips) {
            getAlertMarkerDetails(trip)
            getIdleMarkerDetails(trip)
            getDataPointMarkerDetails(trip)
            getLoadMarkerDetails(trip)
         }
      } else {
         getAlertMarkerDetails(selectedTrip)
         getIdleMarkerDetails(selectedTrip)
         getDataPointMarkerDetails(selectedTrip)
         getLoadMarkerDetails(selectedTrip)
      }
   }

   private fun getAlertMarkerDetails(trip: TripWisePlaybackItem.Trip) {
      trip.alerts.sortedWith(compareBy { it.alertMillis })
      for (i in trip.alerts.indices) {
         alertCount++
         trip.alerts[i].alertNo = alertCount.toString()

         // The alert records its own position in the marker list, which is valid only until the
         // list is sorted.
         trip.alerts[i].index = alMarkerDetail.size
         alMarkerDetail.add(
            PlayBackMarkerDetail(
               trip.alerts[i].alertMillis,
               "typeAlert", alMarkerDetail.size, trip.alerts[i], trip.alerts[i].alertNo
            )
         )
      }
      // Alerts raised during idle periods share the same running alert number as the trip's own
      // alerts.
      for (idle in trip.idle) {
         idle.alerts.sortedWith(compareBy { it.alertMillis })
         for (i in idle.alerts.indices) {
            alertCount++
            idle.alerts[i].alertNo = alertCount.toString()

            idle.alerts[i].index = alMarkerDetail.size
            alMarkerDetail.add(
               PlayBackMarkerDetail(
                  idle.alerts[i].alertMillis,
                  "typeAlert", alMarkerDetail.size, idle.alerts[i], idle.alerts[i].alertNo
               )
            )
         }
      }
   }

   private fun getDataPointMarkerDetails(trip: TripWisePlaybackItem.Trip) {
      trip.path.sortedWith(compareBy { it.millis })
      for (i in trip.path.indices) {
         dataPointCount++
         trip.path[i].dataPointNo = dataPointCount.toString()
         // Data points go into a separate list with their own index, so they never enter the
         // sorted marker timeline.
         alDataPointMarkerDetail.add(
            PlayBackMarkerDetail(
               trip.path[i].millis,
               "typeDataPoint", alDataPointMarkerDetail.size, trip.path[i], trip.path[i].location
            )
         )
      }
   }

   private fun getIdleMarkerDetails(trip: TripWisePlaybackItem.Trip) {
      trip.idle.sortedWith(compareBy { it.idleMillis })
      for (i in trip.idle.indices) {
         idleCount++
         trip.idle[i].idleNo = idleCount.toString()

         alMarkerDetail.add(
            PlayBackMarkerDetail(trip.idle[i].idleMillis, "typeIdle", alMarkerDetail.size, trip.idle[i], trip.idle[i].idleNo)
         )
      }
   }

}
