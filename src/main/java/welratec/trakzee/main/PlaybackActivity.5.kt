package welratec.trakzee.main

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout
import java.util.Locale
import welratec.trakzee.R
import welratec.trakzee.adapter.PlaybackTripAdapter
import welratec.trakzee.base.BaseMapActivity
import welratec.trakzee.databinding.ActivityPlaybackBinding
import welratec.trakzee.extension.getCurrencySymbol
import welratec.trakzee.extra.DateUtility
import welratec.trakzee.extra.Utility
import welratec.trakzee.main.livecamera.VideoPlayerActivity
import welratec.trakzee.models.PlayBackMarkerDetail
import welratec.trakzee.models.TripWisePlaybackItem
import welratec.trakzee.widget.DialogPlaybackSettings
import welratec.trakzee.widget.PlaybackTripStickyHeader

class PlaybackActivity : BaseMapActivity<ActivityPlaybackBinding>(), View.OnClickListener,
    DialogPlaybackSettings.ClickIntegration, PlaybackTripStickyHeader.SectionCallback,
    SeekBar.OnSeekBarChangeListener, PlaybackTripAdapter.PlaybackTripClickListener,
    TabLayout.OnTabSelectedListener {

    companion object {
        /**
         * Holds the last created activity, so it is only valid once that instance has been
         * assigned.
         */
        lateinit var instance: PlaybackActivity
    }

    /**
     * Path points of the current playback. Element 0 is the reference for the distance shown on
     * data points.
     */
    private var alPlaybackTripPath = ArrayList<TripWisePlaybackItem.Trip.Path>()
    /**
     * Speed unit shown on data points. Its part before "/" doubles as the distance unit.
     */
    private var mSpeedUnit = "km/h"
    private var tripWisePlaybackItem = TripWisePlaybackItem()
    /**
     * Markers that can be selected. When it is empty, `setDetailData` does nothing.
     */
    private var alMarkerDetail = ArrayList<PlayBackMarkerDetail<*>>()

    // Fills the stoppage panel for the selected playback item and moves the camera to it
    private fun setDetailData(item: PlayBackMarkerDetail<*>) {
        // Nothing is shown or moved while the marker list is empty, even if an item is passed in.
        if (alMarkerDetail.size > 0) {
            // One drawable instance is tinted per call and becomes the background of the count
            // badge. Each call fetches it again, so the tint of one type does not carry into the
            // next selection.
            val bgDrawable = ContextCompat.getDrawable(this@PlaybackActivity,
                R.drawable.bg_playback_stoppage)
            // The views set in this block form a common reset shared by every type. Each branch
            // then shows only the views it needs, so a view a branch does not touch keeps this
            // default or its state from the last call.
            binding?.layPlaybackStoppage?.parkingGroup?.visibility = View.VISIBLE
            setTitle(getString(R.string.route_preview))
            binding?.layPlaybackStoppage?.lyDistanceDetail?.visibility = View.GONE
            binding?.layPlaybackStoppage?.ivCollapse?.visibility = View.VISIBLE
            // These listeners are set again on every call. Clicking `ivCollapse` opens the
            // distance detail, and clicking `ivExpand` closes it again and restores `ivCollapse`.
            binding?.layPlaybackStoppage?.ivCollapse?.setOnClickListener {
                binding?.layPlaybackStoppage?.lyDistanceDetail?.visibility = View.VISIBLE
                binding?.layPlaybackStoppage?.ivCollapse?.visibility = View.GONE
            }
            binding?.layPlaybackStoppage?.ivExpand?.setOnClickListener {
                binding?.layPlaybackStoppage?.lyDistanceDetail?.visibility = View.GONE
                binding?.layPlaybackStoppage?.ivCollapse?.visibility = View.VISIBLE
            }

            // Download and play start hidden on every call, so an alert with a video cannot leave
            // them on screen for the next item.
            binding?.layPlaybackStoppage?.btnDownload?.visibility = View.GONE
            binding?.layPlaybackStoppage?.btnPlay?.visibility = View.GONE
            // INVISIBLE keeps the badge and load icon slots in the layout. Branches that use them
            // turn them back to VISIBLE.
            binding?.layPlaybackStoppage?.ivLoadEvent?.visibility = View.INVISIBLE
            binding?.layPlaybackStoppage?.tvCount?.visibility = View.INVISIBLE
            binding?.layPlaybackStoppage?.groupDriverInfo?.visibility = View.GONE

            // Any failure while filling the panel or moving the camera is caught and printed here.
            // That includes an unknown type, an empty path list or a null flag name, and it leaves
            // the panel partly filled rather than closing the screen.
            try {
                val marker = when (item.type) {
                    "typeDataPoint" -> {
                        // A data point shows only the live readings below. The stoppage-specific
                        // rows are hidden for it.
                        binding?.layPlaybackStoppage?.tvCount?.visibility = View.VISIBLE
                        binding?.layPlaybackStoppage?.layTollDetail?.visibility = View.GONE
                        binding?.layPlaybackStoppage?.groupDistance?.visibility = View.GONE
                        binding?.layPlaybackStoppage?.lyDistanceDetail?.visibility = View.GONE
                        binding?.layPlaybackStoppage?.groupDriverInfo?.visibility = View.GONE
                        item.dataPointItem.apply {
                            // The title uses the point's own time and follows the user's 12- or
                            // 24-hour preference, e.g. "05-03-2021 14:07" or "05-03-2021 2:07 PM".
                            setTitle(
                                DateUtility.getFormatDate(
                                    "dd-MM-yyyy ${if (Utility.isUserTime24HourFormate()) "HH:mm" else "h:mm a"}",
                                    item.dataPointItem.millis
                                )
                            )
                            binding?.layPlaybackStoppage?.tvVehicleStatus?.text = status
                            binding?.layPlaybackStoppage?.panelOdometer?.setValue(odometer)

                            binding?.layPlaybackStoppage?.tvSpeedValue?.text =
                                speed
                            binding?.layPlaybackStoppage?.tvSpeedUnit?.text = mSpeedUnit

                            binding?.layPlaybackStoppage?.tvDistance?.text =
                                "%.2f".format(km.minus(alPlaybackTripPath[0].km))
                            binding?.layPlaybackStoppage?.tvDistanceUnit?.text =
                                mSpeedUnit.split("/")[0]

                            // Empty, blank or "--" fuel hides the whole fuel row. `isNotBlank`
                            // alone would cover the first two cases.
                            if (fuel.isNotEmpty() && fuel.isNotBlank() && fuel != "--") {
                                binding?.layPlaybackStoppage?.layFuel?.visibility = View.VISIBLE
                                binding?.layPlaybackStoppage?.tvFuel?.text = fuel
                                binding?.layPlaybackStoppage?.tvLtr?.visibility = View.GONE
                                // A fuel value with no space, like "23.5", carries no unit of its
                                // own, so the separate litre label is shown. A value like "23.5 L"
                                // already includes one, so the label stays hidden.
                                if (fuel.split(" ").size == 1) {
                                    binding?.layPlaybackStoppage?.tvLtr?.visibility = View.VISIBLE
                                }
                            } else {
                                binding?.layPlaybackStoppage?.layFuel?.visibility = View.GONE
                            }
                            binding?.layPlaybackStoppage?.tvDataPointLocation?.text = this.location
                        }.position()
                    }

                    "typeFlag" -> {
                        binding?.layPlaybackStoppage?.tvCount?.visibility = View.VISIBLE
                        binding?.layPlaybackStoppage?.layTollDetail?.visibility = View.GONE
                        binding?.layPlaybackStoppage?.layStoppageDetail?.visibility = View.VISIBLE
                        binding?.layPlaybackStoppage?.groupDistance?.visibility = View.GONE
                        binding?.layPlaybackStoppage?.lyDistanceDetail?.visibility = View.GONE
                        binding?.layPlaybackStoppage?.groupDriverInfo?.visibility = View.GONE

                        item.flagItem.apply {
                            binding?.layPlaybackStoppage?.tvDataLocation?.text = this.location
                            bgDrawable?.let {
                                it.setTint(
                                    ContextCompat.getColor(
                                        this@PlaybackActivity,
                                        R.color.running
                                    )
                                )
                                binding?.layPlaybackStoppage?.tvCount?.background = it
                            }
                            binding?.layPlaybackStoppage?.tvDurationLabel?.setTextColor(
                                ContextCompat.getColor(
                                    this@PlaybackActivity, R.color.running))
                            // INVISIBLE rather than GONE keeps the parking group's space in the
                            // layout for flags, so the panel does not shift. The method sets it
                            // back to VISIBLE on every call.
                            binding?.layPlaybackStoppage?.parkingGroup?.visibility = View.INVISIBLE
                            // These defaults are overwritten by both branches below.
                            binding?.layPlaybackStoppage?.tvDataStartTime?.text = time
                            binding?.layPlaybackStoppage?.tvDataEndTime?.text = "--"
                            // `flagName` must be set for flag items, because `!!` throws
                            // otherwise. The comparison below ignores case anyway, so lowercasing
                            // here has no further effect on the result.
                            val flagName = item.flagName!!.lowercase(Locale.getDefault())

                            // Only a flag named "start" fills the start time. Any other name is
                            // treated as an end flag, so the time moves to the end slot and the
                            // end icon is used.
                            if (flagName.equals("start", true)) {
                                binding?.layPlaybackStoppage?.tvDataStartTime?.text = time
                                binding?.layPlaybackStoppage?.tvDataEndTime?.text = "--"
                                binding?.layPlaybackStoppage?.tvCount
                                    ?.setBackgroundResource(R.drawable.ic_start_flag)
                            } else {
                                binding?.layPlaybackStoppage?.tvDataStartTime?.text =
                                    "--"
                                binding?.layPlaybackStoppage?.tvDataEndTime?.text =
                                    time
                                binding?.layPlaybackStoppage?.tvCount
                                    ?.setBackgroundResource(R.drawable.ic_end_flag)
                            }
                            // Flags show only their icon, so any number left from a previously
                            // selected item is cleared.
                            binding?.layPlaybackStoppage?.tvCount?.text = ""
                        }.position()

                    }

                    "typeIdle" -> {
                        binding?.layPlaybackStoppage?.tvCount?.visibility = View.VISIBLE
                        binding?.layPlaybackStoppage?.layTollDetail?.visibility = View.GONE
                        binding?.layPlaybackStoppage?.groupDistance?.visibility = View.GONE
                        binding?.layPlaybackStoppage?.lyDistanceDetail?.visibility = View.GONE
                        binding?.layPlaybackStoppage?.groupDriverInfo?.visibility = View.VISIBLE

                        item.idleItem.apply {
                            bgDrawable?.let {
                                it.setTint(ContextCompat.getColor(this@PlaybackActivity,
                                    R.color.idle))
                                binding?.layPlaybackStoppage?.tvCount?.background = it
                            }
                            binding?.layPlaybackStoppage?.tvCount?.text = this.idleNo

                            binding?.layPlaybackStoppage?.tvDataLocation?.text = this.location
                            binding?.layPlaybackStoppage?.tvDurationLabel?.text =
                                "${getString(R.string.idling)} - "
                            binding?.layPlaybackStoppage?.tvDataDuration?.text = duration
                            binding?.layPlaybackStoppage?.tvDataStartTime?.text =
                                this.startDateTime
                            binding?.layPlaybackStoppage?.tvDataEndTime?.text = this.endDateTime
                            binding?.layPlaybackStoppage?.tvDurationLabel?.setTextColor(
                                ContextCompat.getColor(this@PlaybackActivity, R.color.idle)
                            )
                            binding?.layPlaybackStoppage?.tvDriver?.text = this.driverInfo
                        }.position()
                    }

                    "typeInactive" -> {
                        binding?.layPlaybackStoppage?.tvCount?.visibility = View.VISIBLE
                        binding?.layPlaybackStoppage?.layTollDetail?.visibility = View.GONE
                        binding?.layPlaybackStoppage?.layStoppageDetail?.visibility = View.VISIBLE
                        binding?.layPlaybackStoppage?.groupDriverInfo?.visibility = View.VISIBLE
                        item.inactiveItem.apply {
                            bgDrawable?.let {
                                it.setTint(
                                    ContextCompat.getColor(
                                        this@PlaybackActivity,
                                        R.color.inactive_color
                                    )
                                )
                                binding?.layPlaybackStoppage?.tvCount?.background = it
                            }
                            binding?.layPlaybackStoppage?.tvCount?.text =
                                this.inactiveNo
                            binding?.layPlaybackStoppage?.tvDataStartTime?.text =
                                this.inactiveDateTime
                            binding?.layPlaybackStoppage?.tvDataEndTime?.text =
                                this.activeDateTime
                            binding?.layPlaybackStoppage?.tvDataLocation?.text =
                                this.inactiveLocation
                            binding?.layPlaybackStoppage?.tvDurationLabel?.text =
                                "${getString(R.string.inactive)} - "
                            binding?.layPlaybackStoppage?.tvDataDuration?.text = this.duration
                            binding?.layPlaybackStoppage?.tvDurationLabel?.setTextColor(
                                ContextCompat.getColor(
                                    this@PlaybackActivity,
                                    R.color.inactive_color
                                )
                            )
                            binding?.layPlaybackStoppage?.tvDriver?.text =
                                this.driverInfo
                        }.position()
                    }

                    "typeLoad" -> {
                        binding?.layPlaybackStoppage?.ivLoadEvent?.visibility = View.VISIBLE
                        binding?.layPlaybackStoppage?.layTollDetail?.visibility = View.GONE
                        binding?.layPlaybackStoppage?.layStoppageDetail?.visibility = View.VISIBLE
                        binding?.layPlaybackStoppage?.groupDistance?.visibility = View.GONE
                        binding?.layPlaybackStoppage?.lyDistanceDetail?.visibility = View.GONE
                        binding?.layPlaybackStoppage?.groupDriverInfo?.visibility = View.VISIBLE

                        item.loadEvent.apply {
                            binding?.layPlaybackStoppage?.tvDataLocation?.text = this.location
                            binding?.layPlaybackStoppage?.tvDriver?.text = this.driverInfo
                            // A null `vehicleInfo` prints "null" in place of the load unit in
                            // these strings.
                            val startDateTimeLOad =
                                "${this.startDate} ${this.startTime} - (${this.startWeight} ${tripWisePlaybackItem.vehicleInfo?.loadUnit})"
                            val endDateTimeLOad =
                                "${this.endDate} ${this.endTime} - (${this.endWeight} ${tripWisePlaybackItem.vehicleInfo?.loadUnit})"
                            binding?.layPlaybackStoppage?.tvDataStartTime?.text =
                                startDateTimeLOad
                            binding?.layPlaybackStoppage?.tvDataEndTime?.text =
                                endDateTimeLOad
                            // The event name is compared in English locale, so the loading icon is
                            // chosen the same way on any device language. Any event other than
                            // "loading" gets the unloading icon.
                            if (this.event.lowercase(Locale.ENGLISH) == "loading") {
                                binding?.layPlaybackStoppage?.tvCount?.background =
                                    ContextCompat.getDrawable(
                                        this@PlaybackActivity,
                                        R.drawable.ic_loading
                                    )

                            } else {
                                binding?.layPlaybackStoppage?.tvCount?.background =
                                    ContextCompat.getDrawable(
                                        this@PlaybackActivity,
                                        R.drawable.ic_unloading
                                    )

                            }
                            binding?.layPlaybackStoppage?.tvDurationLabel?.text =
                                "${item.loadEvent.event} - "
                            binding?.layPlaybackStoppage?.tvDataDuration?.text =
                                "${this.duration}(${this.weightDifference} ${tripWisePlaybackItem.vehicleInfo?.loadUnit})"
                            binding?.layPlaybackStoppage?.tvDurationLabel?.setTextColor(
                                ContextCompat.getColor(
                                    this@PlaybackActivity,
                                    R.color.colorLoadEvent
                                )
                            )

                        }.position()
                    }

                    "typeStop" -> {
                        binding?.layPlaybackStoppage?.tvCount?.visibility = View.VISIBLE
                        binding?.layPlaybackStoppage?.layTollDetail?.visibility = View.GONE
                        binding?.layPlaybackStoppage?.layStoppageDetail?.visibility = View.VISIBLE
                        // Only stops show the distance group, because only they carry distance and
                        // duration comparisons.
                        binding?.layPlaybackStoppage?.groupDistance?.visibility = View.VISIBLE
                        binding?.layPlaybackStoppage?.groupDriverInfo?.visibility = View.VISIBLE
                        item.stopItem.apply {
                            binding?.layPlaybackStoppage?.tvDataLocation?.text = this.location
                            binding?.layPlaybackStoppage?.tvDataStartTime?.text =
                                this.arrival
                            binding?.layPlaybackStoppage?.tvDataEndTime?.text =
                                this.departure
                            binding?.layPlaybackStoppage?.tvDriver?.text = this.driverInfo
                            binding?.layPlaybackStoppage?.tvCount?.text =
                                item.stopItem.stopNo
                            bgDrawable?.let {
                                it.setTint(
                                    ContextCompat.getColor(
                                        this@PlaybackActivity,
                                        R.color.color_highlight
                                    )
                                )
                                binding?.layPlaybackStoppage?.tvCount?.background = it
                            }

                            binding?.layPlaybackStoppage?.tvDurationLabel?.text =
                                "${getString(R.string.parking)} - "
                            binding?.layPlaybackStoppage?.tvDataDuration?.text = this.halt
                            binding?.layPlaybackStoppage?.tvDurationLabel?.setTextColor(
                                ContextCompat.getColor(
                                    this@PlaybackActivity,
                                    R.color.color_highlight
                                )
                            )
                            binding?.layPlaybackStoppage?.tvAvg?.text =
                                "${this.avgSpeed} ${tripWisePlaybackItem.vehicleInfo?.speedUnit}"
                            binding?.layPlaybackStoppage?.tvMax?.text =
                                "${this.maxSpeed} ${tripWisePlaybackItem.vehicleInfo?.speedUnit}"
                            binding?.layPlaybackStoppage?.tvAlerts?.text =
                                this.noOfAlert.toString()
                            binding?.layPlaybackStoppage?.tvTotalDistance?.text =
                                "${this.distance.totalDistance} ${tripWisePlaybackItem.vehicleInfo?.distanceUnit}"
                            binding?.layPlaybackStoppage?.tvFromLastStopDistance?.text =
                                "${this.distance.fromLastStop} ${tripWisePlaybackItem.vehicleInfo?.distanceUnit}"
                            binding?.layPlaybackStoppage?.tvDistanceDifference?.text =
                                "${this.distance.differenceDistance} ${tripWisePlaybackItem.vehicleInfo?.distanceUnit}"
                            // The durations are shown with a fixed "hrs" suffix whatever the
                            // vehicle's units.
                            binding?.layPlaybackStoppage?.tvLastStopDuration?.text =
                                "${this.duration.fromLastStop} hrs"
                            binding?.layPlaybackStoppage?.tvTotalDuration?.text =
                                "${this.duration.totalDuration} hrs"
                            binding?.layPlaybackStoppage?.tvDurationDifference?.text =
                                "${this.duration.differenceDuration} hrs"

                            binding?.layPlaybackStoppage?.btnGoogleMapRoute?.visibility = View.VISIBLE
                            // The destination is this stop's coordinates. A missing map handler is
                            // caught and printed, so it does not crash.
                            binding?.layPlaybackStoppage?.btnGoogleMapRoute?.setOnClickListener {
                                try {
                                    val intent = Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("http://maps.google.com/maps?daddr=${this.lat},${this.lon}")
                                    )
                                    startActivity(intent)
                                } catch (ex: java.lang.Exception) {
                                    ex.printStackTrace()
                                }
                            }

                        }.position()
                    }

                    "typeToll" -> {
                        binding?.layPlaybackStoppage?.tvCount?.visibility = View.VISIBLE
                        binding?.layPlaybackStoppage?.layTollDetail?.visibility = View.VISIBLE
                        binding?.layPlaybackStoppage?.layStoppageDetail?.visibility = View.GONE
                        // Toll items have their own detail layout, so both the stoppage and
                        // data-point layouts are hidden.
                        binding?.layPlaybackStoppage?.layDataPointDetail?.visibility = View.GONE
                        binding?.layPlaybackStoppage?.groupDistance?.visibility = View.GONE
                        binding?.layPlaybackStoppage?.lyDistanceDetail?.visibility = View.GONE
                        binding?.layPlaybackStoppage?.groupDriverInfo?.visibility = View.GONE
                        item.tollItem.apply {
                            bgDrawable?.let {
                                it.setTint(
                                    ContextCompat.getColor(
                                        this@PlaybackActivity,
                                        R.color.toll_color
                                    )
                                )
                                binding?.layPlaybackStoppage?.tvTollCount?.background = it
                            }
                            binding?.layPlaybackStoppage?.tvTollCount?.text = this.tollNo
                            binding?.layPlaybackStoppage?.tvTollLocation?.text =
                                this.location
                            // The currency symbol comes from the toll's own unit and is placed
                            // straight before the cost with no space.
                            binding?.layPlaybackStoppage?.tvTollAmt?.text =
                                "${(this.currencyUnit.getCurrencySymbol())}${tollCost}"
                        }.position()
                    }

                    "typeAlert" -> {
                        binding?.layPlaybackStoppage?.tvCount?.visibility = View.VISIBLE
                        binding?.layPlaybackStoppage?.layTollDetail?.visibility = View.GONE
                        binding?.layPlaybackStoppage?.layStoppageDetail?.visibility = View.VISIBLE
                        binding?.layPlaybackStoppage?.groupDistance?.visibility = View.GONE
                        binding?.layPlaybackStoppage?.lyDistanceDetail?.visibility = View.GONE
                        binding?.layPlaybackStoppage?.groupDriverInfo?.visibility = View.VISIBLE
                        item.alertDetail.apply {
                            bgDrawable?.let {
                                it.setTint(
                                    ContextCompat.getColor(
                                        this@PlaybackActivity,
                                        R.color.alert_red
                                    )
                                )
                                binding?.layPlaybackStoppage?.tvCount?.background = it
                            }
                            binding?.layPlaybackStoppage?.tvCount?.text = this.alertNo
                            binding?.layPlaybackStoppage?.tvDataLocation?.text = this.location
                            binding?.layPlaybackStoppage?.tvDriver?.text = this.driverInfo
                            // Alerts have no duration value, so any text left from the previous
                            // item is cleared.
                            binding?.layPlaybackStoppage?.tvDataDuration?.text =
                                ""
                            // Private-mode alerts always show their information text. Otherwise,
                            // categories 85 and 86 show information too, and every other category
                            // shows its type name.
                            if (this.type.equals("Private_mode", true)) {
                                binding?.layPlaybackStoppage?.tvDurationLabel?.text =
                                    this.information
                            } else {
                                binding?.layPlaybackStoppage?.tvDurationLabel?.text =
                                    if (this.category == 85 || this.category == 86)
                                        this.information
                                    else this.type
                            }
                            binding?.layPlaybackStoppage?.tvDataStartTime?.text = "--"
                            binding?.layPlaybackStoppage?.tvDataEndTime?.text =
                                this.alertDateTime
                            binding?.layPlaybackStoppage?.tvDurationLabel?.setTextColor(
                                ContextCompat.getColor(
                                    this@PlaybackActivity,
                                    R.color.alert_red
                                )
                            )

                            // The video group is only shown when a URL exists. The listeners are
                            // bound to this alert's URL, replacing those from an earlier alert.
                            if (this.videoUrl.isNotBlank()) {
                                binding?.layPlaybackStoppage?.groupVideo?.visibility = View.VISIBLE
                                binding?.layPlaybackStoppage?.btnDownload?.setOnClickListener {
                                    Utility.downloadFile(
                                        this@PlaybackActivity,
                                        this.videoUrl
                                    )
                                }
                                binding?.layPlaybackStoppage?.btnPlay?.setOnClickListener {
                                    startActivity(Intent(
                                        this@PlaybackActivity,
                                        VideoPlayerActivity::class.java)
                                        .apply {
                                            // VideoPlayerActivity reads the URL under the
                                            // "videoUrl" key.
                                            putExtra("videoUrl", videoUrl)
                                        })
                                }
                            }

                        }.position()
                    }

                    else -> null
                }
                // Above 15.6 the camera keeps the current zoom and only moves. At or below it, the
                // camera also zooms in, so a far-out view still centres on the item at a readable
                // scale.
                if (getZoomLevel() > 15.6) {
                    // Every recognised type yields a position from its `apply` block. An unknown
                    // type leaves `marker` null, and the `!!` then throws into the catch below, so
                    // nothing is moved.
                    animateCameraWithObject(marker!!)
                } else {
                    animateCameraWithZoom(marker!!)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
