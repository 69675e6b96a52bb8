package welratec.trakzee.main

import android.view.View
import android.widget.SeekBar
import com.google.android.gms.maps.model.LatLng
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Hashtable
import java.util.Locale
import java.util.TimeZone
import welratec.trakzee.adapter.PlaybackTripAdapter
import welratec.trakzee.base.BaseMapActivity
import welratec.trakzee.databinding.ActivityJobPlaybackBinding
import welratec.trakzee.extra.DateUtility
import welratec.trakzee.models.PlayBackMarkerDetail
import welratec.trakzee.models.TripWisePlaybackItem
import welratec.trakzee.models.TripWisePlaybackItem.HeaderValues
import welratec.trakzee.widget.DialogPlaybackSettings

class PlaybackJobActivity : BaseMapActivity<ActivityJobPlaybackBinding>(),
    View.OnClickListener, DialogPlaybackSettings.ClickIntegration, SeekBar.OnSeekBarChangeListener,
    PlaybackTripAdapter.PlaybackTripClickListener {

    private var iPlay = 0
    private var mVehicleId = 0
    private var latLngLastPoly: LatLng? = null
    lateinit var tripWisePlaybackItem: TripWisePlaybackItem
    var alMarkerDetail =
        ArrayList<PlayBackMarkerDetail<*>>()

    private var alMarker = ArrayList<Any>()
    private var alAlertMarker = ArrayList<Any>()
    private var alIdleMarker = ArrayList<Any>()
    private var alInactiveMarker = ArrayList<Any>()
    private var alTollMarker = ArrayList<Any>()
    private var alBinMarker = ArrayList<Any>()
    private var alDataPointMarker = ArrayList<Any>()
    private var alLoadMarker = ArrayList<Any>()
    private val alPolyLine = ArrayList<Any>()
    private var isFromTripDetail: Boolean = false
    private var timeCount: String = ""

    private fun getPlaybackTripData() {
        // Seconds are zeroed on the end time so the request range ends on a whole minute.
        calTo[Calendar.SECOND] = 0

        showLoading()
        // Playback position and last polyline point reset before loading so new data starts from
        // the beginning.
        latLngLastPoly = null
        iPlay = 0
        binding.layPlaybackController.sbPlayback.progress = iPlay
        remote.getPlaybackTrip(
            helper.userId, mVehicleId, helper.selectedProjectId,
            calFrom.timeInMillis, calTo.timeInMillis, if (isFromTripDetail) "NO" else "YES"

        )
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PlaybackTripObserver(this))
    }


    private lateinit var htDateWiseTripData: Hashtable<String, HeaderValues>

    /**
     * Groups consecutive trips by startDate into one header per day, keyed by the dd-MM-yyyy form
     * of startMillis. Trips are assumed sorted by date; a date that reappears after another
     * overwrites its earlier entry.
     */
    internal fun countTripHeaderText() {

        // With no trips the previous headers are left in the table.
        if (tripWisePlaybackItem.trips.size > 0) {
            htDateWiseTripData.clear()
            var totalDays = 0
            var totalDistancePerDay = 0f
            var totalAlrmPerDay = 0
            for (i in tripWisePlaybackItem.trips.indices) {
                // The first trip never closes a group; it only starts the running totals.
                if (i != 0) {
                    if (tripWisePlaybackItem.trips[i].startDate
                        != tripWisePlaybackItem.trips[i - 1].startDate
                    ) {
                        // A date change stores the totals of the finished day before resetting
                        // them for trip i.
                        htDateWiseTripData[DateUtility.getFormatDate(
                            "dd-MM-yyyy",
                            tripWisePlaybackItem.trips[i - 1].startMillis
                        )] =
                            HeaderValues(
                                tripWisePlaybackItem.trips[i - 1].startDate,
                                totalDays,
                                totalDistancePerDay,
                                totalAlrmPerDay,
                                timeCount
                            )

                        // Totals restart with trip i already counted, so the shared increment
                        // below is skipped.
                        totalDays = 1
                        totalDistancePerDay =
                            tripWisePlaybackItem.trips[i].totalDistance.toFloat()
                        totalAlrmPerDay = tripWisePlaybackItem.trips[i].alerts.size
                        // timeCount must be empty before countTime so the new day's time does not
                        // include the previous day's total.
                        timeCount = ""
                        timeCount =
                            countTime(tripWisePlaybackItem.trips[i].totalDuration)
                        continue
                    }
                }

                totalDays++
                totalDistancePerDay += tripWisePlaybackItem.trips[i].totalDistance.toFloat()
                totalAlrmPerDay += tripWisePlaybackItem.trips[i].alerts.size
                timeCount = countTime(tripWisePlaybackItem.trips[i].totalDuration)

            }

            // The last day has no following date change, so its totals are stored after the loop.
            htDateWiseTripData[
                    DateUtility.getFormatDate(
                        "dd-MM-yyyy",
                        tripWisePlaybackItem.trips[tripWisePlaybackItem.trips.size - 1].startMillis
                    )
            ] =
                HeaderValues(
                    tripWisePlaybackItem.trips[tripWisePlaybackItem.trips.size - 1].startDate,
                    totalDays,
                    totalDistancePerDay,
                    totalAlrmPerDay,
                    timeCount
                )
        }
    }


    private fun setTripTimelineData() {
        try {
            for (item in tripWisePlaybackItem.trips) {
                // Each entry's index is the list size at insertion, so indices keep running after
                // any entries already present.
                alMarkerDetail.add(
                    PlayBackMarkerDetail(
                        item.startMillis,
                        "typeTrip",
                        alMarkerDetail.size, item, ""
                    )
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    // Adds the given HH:mm duration to the running timeCount and returns the sum as HH:mm
    private fun countTime(
        totalDuration: String

    ): String {

        val endTime = totalDuration
        val format = SimpleDateFormat("HH:mm", Locale.getDefault())
        // UTC keeps the parsed times free of the device offset; in a local zone each parse would
        // carry the offset and the sum would be shifted by it.
        format.timeZone = TimeZone.getTimeZone("UTC")

        // An empty timeCount is treated as "00:00" so the first trip of a day starts the running
        // sum from zero.
        if (timeCount == "") {
            timeCount = "00:00"
        }
        val date1 = format.parse(timeCount)
        val date2 = format.parse(endTime)

        // Both values parse as UTC offsets from the epoch, so adding them sums durations, e.g.
        // "01:30" + "02:45" gives "04:15". Totals of 24 hours or more wrap, since HH only shows
        // the hour of day: "23:00" + "02:00" formats as "01:00".
        val sum = date1.time + date2.time
        return format.format(Date(sum))
    }

    internal fun clearPlaybackMap() {

        // Every marker is removed from the map before its list is cleared, otherwise the map keeps
        // drawing markers no list tracks.
        if (alMarker.size > 0) {
            for (mMarker in alMarker) {
                removeMarker(mMarker)
            }
            alMarker.clear()
        }

        if (alAlertMarker.size > 0) {
            for (mMarker in alAlertMarker) {
                removeMarker(mMarker)
            }
            alAlertMarker.clear()
        }


        if (alIdleMarker.size > 0) {
            for (mMarker in alIdleMarker) {
                removeMarker(mMarker)
            }
            alIdleMarker.clear()
        }


        if (alInactiveMarker.size > 0) {
            for (mMarker in alInactiveMarker) {
                removeMarker(mMarker)
            }
            alInactiveMarker.clear()
        }

        if (alTollMarker.size > 0) {
            for (mMarker in alTollMarker) {
                removeMarker(mMarker)
            }
            alTollMarker.clear()
        }


        if (alDataPointMarker.size > 0) {
            for (mMarker in alDataPointMarker) {
                removeMarker(mMarker)
            }
            alDataPointMarker.clear()
        }


        if (alLoadMarker.size > 0) {
            for (mMarker in alLoadMarker) {
                removeMarker(mMarker)
            }
            alLoadMarker.clear()
        }

        if (alBinMarker.size > 0) {
            for (mMarker in alBinMarker) {
                removeMarker(mMarker)
            }
            alBinMarker.clear()
        }
        // Polylines are cleared last, together with the markers, so a new playback starts on an
        // empty map.
        removeOldPolyLine()
    }


    private fun removeOldPolyLine() {

        if (alPolyLine.size > 0) {
            for (polyLine in alPolyLine) {
                removePolyline(polyLine)
            }
            alPolyLine.clear()
        }
    }

}
