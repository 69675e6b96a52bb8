package welratec.trakzee.main

import android.content.Intent
import android.view.View
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.LatLng
import java.util.Locale
import welratec.trakzee.R
import welratec.trakzee.adapter.PlaybackTripAdapter
import welratec.trakzee.base.BaseMapActivity
import welratec.trakzee.databinding.ActivityJobPlaybackBinding
import welratec.trakzee.extension.getCurrencySymbol
import welratec.trakzee.extra.DateUtility
import welratec.trakzee.extra.ImageHelper
import welratec.trakzee.extra.Utility
import welratec.trakzee.main.livecamera.VideoPlayerActivity
import welratec.trakzee.models.JobDetailItem
import welratec.trakzee.models.PlayBackMarkerDetail
import welratec.trakzee.models.TripWisePlaybackItem
import welratec.trakzee.widget.DialogPlaybackSettings

class PlaybackJobActivity : BaseMapActivity<ActivityJobPlaybackBinding>(),
    View.OnClickListener, DialogPlaybackSettings.ClickIntegration,
    SeekBar.OnSeekBarChangeListener, PlaybackTripAdapter.PlaybackTripClickListener {

    companion object

    lateinit var tripWisePlaybackItem: TripWisePlaybackItem
    var alPlaybackTripPath = arrayListOf<TripWisePlaybackItem.Trip.Path>()
    var alMarkerDetail = arrayListOf<PlayBackMarkerDetail<*>>()
    private var mSpeedUnit = "km/h"

    // Fills the playback stoppage panel for the selected marker and moves the camera to it
    private fun setDetailData(item: PlayBackMarkerDetail<*>) {
        // The panel is filled only while markers exist, even though the item to show is passed in
        // directly.
        if (alMarkerDetail.size > 0) {
            // One drawable instance is fetched per call and tinted by whichever branch runs, so
            // tints from an earlier marker never carry over.
            val gradientBackground = ContextCompat.getDrawable(
                this,
                R.drawable.bg_playback_stoppage
            )
            // These resets run before every branch because the same panel is reused for each
            // marker type, and views left visible by a previous marker would otherwise stay on
            // screen.
            binding.layPlaybackStoppage.parkingGroup.visibility = View.VISIBLE
            title = getString(R.string.route_preview)
            binding.layPlaybackStoppage.btnDownload.visibility = View.GONE
            binding.layPlaybackStoppage.btnPlay.visibility = View.GONE
            binding.layPlaybackStoppage.ivLoadEvent.visibility = View.INVISIBLE
            binding.layPlaybackStoppage.tvCount.visibility = View.INVISIBLE
            var position: LatLng? = null
            try {
                when (item.type) {
                    "typeBin" -> {
                        binding.layPlaybackStoppage.ivLoadEvent.visibility = View.VISIBLE
                        binding.layPlaybackStoppage.layTollDetail.visibility = View.GONE
                        binding.layPlaybackStoppage.layStoppageDetail.visibility = View.VISIBLE
                        val binItem: JobDetailItem.Checkpoint = item.binItem
                        binding.layPlaybackStoppage.tvDataLocation.text = binItem.location
                        binding.layPlaybackStoppage.tvDurationLabel.text =
                            getString(R.string.halt) + " - "
                        binding.layPlaybackStoppage.tvDataDuration.text = binItem.actualHalt
                        binding.layPlaybackStoppage.tvDataStartTime.text = binItem.name
                        binding.layPlaybackStoppage.tvDataEndTime.text = "--"
                        binding.layPlaybackStoppage.ivLoadEvent.setImageBitmap(
                            ImageHelper(applicationContext).getPointImageWithNumber(
                                applicationContext,
                                binItem.seqNo,
                                getCheckpointStatusColor(binItem.status)
                            )
                        )
                        position = LatLng(binItem.lat, binItem.lon)
                    }
                    "typeAlert" -> {
                        binding.layPlaybackStoppage.tvCount.visibility = View.VISIBLE
                        binding.layPlaybackStoppage.layTollDetail.visibility = View.GONE
                        binding.layPlaybackStoppage.layStoppageDetail.visibility = View.VISIBLE
                        val alertDetail = item.alertDetail
                        gradientBackground?.let {
                            it.setTint(
                                ContextCompat.getColor(
                                    this,
                                    R.color.alert_red
                                )
                            )
                            binding.layPlaybackStoppage.tvCount.background =
                                it
                        }
                        binding.layPlaybackStoppage.tvCount.text = alertDetail.alertNo
                        binding.layPlaybackStoppage.tvDataLocation.text = alertDetail.location
                        binding.layPlaybackStoppage.tvDataDuration.text = ""
                        binding.layPlaybackStoppage.tvDurationLabel.text =
                            if (alertDetail.type.equals("Private_mode",true))alertDetail.information else if (alertDetail.category == 85 || alertDetail.category == 86) alertDetail.information else alertDetail.type
                        binding.layPlaybackStoppage.tvDataStartTime.text = "--"
                        binding.layPlaybackStoppage.tvDataEndTime.text = alertDetail.alertDateTime
                        binding.layPlaybackStoppage.tvDurationLabel.setTextColor(
                            ContextCompat.getColor(
                                this,
                                R.color.alert_red
                            )
                        )
                        position = alertDetail.position()
                        // The video controls are made visible only when a URL is present; nothing
                        // here hides groupVideo again, so it stays in whatever state a previous
                        // marker left it.
                        if (alertDetail.videoUrl.isNotBlank()) {
                            binding.layPlaybackStoppage.groupVideo.visibility = View.VISIBLE
                            // The listeners capture this alert's URL and replace any set by a
                            // previously shown alert.
                            binding.layPlaybackStoppage.btnDownload.setOnClickListener {
                                Utility.downloadFile(this@PlaybackJobActivity, alertDetail.videoUrl)
                            }
                            binding.layPlaybackStoppage.btnPlay.setOnClickListener {
                                val intent = Intent(
                                    this@PlaybackJobActivity,
                                    VideoPlayerActivity::class.java
                                )
                                intent.putExtra("videoUrl", alertDetail.videoUrl)
                                startActivity(intent)
                            }
                        }
                    }
                    "typeInactive" -> {
                        binding.layPlaybackStoppage.tvCount.visibility = View.VISIBLE
                        binding.layPlaybackStoppage.layTollDetail.visibility = View.GONE
                        binding.layPlaybackStoppage.layStoppageDetail.visibility = View.VISIBLE
                        val inactiveItem = item.inactiveItem
                        gradientBackground?.let {
                            it.setTint(
                                ContextCompat.getColor(
                                    this,
                                    R.color.inactive_color
                                )
                            )
                            binding.layPlaybackStoppage.tvCount.background =
                                it
                        }
                        binding.layPlaybackStoppage.tvCount.text = inactiveItem.inactiveNo
                        binding.layPlaybackStoppage.tvDataStartTime.text =
                            inactiveItem.inactiveDateTime
                        binding.layPlaybackStoppage.tvDataEndTime.text = inactiveItem.activeDateTime
                        binding.layPlaybackStoppage.tvDataLocation.text =
                            inactiveItem.inactiveLocation
                        binding.layPlaybackStoppage.tvDurationLabel.text =
                            getString(R.string.inactive) + " - "
                        binding.layPlaybackStoppage.tvDataDuration.text = inactiveItem.duration
                        binding.layPlaybackStoppage.tvDurationLabel.setTextColor(
                            ContextCompat.getColor(
                                this,
                                R.color.inactive_color
                            )
                        )
                        position = inactiveItem.position()
                    }
                    "typeIdle" -> {
                        binding.layPlaybackStoppage.tvCount.visibility = View.VISIBLE
                        binding.layPlaybackStoppage.layTollDetail.visibility = View.GONE
                        binding.layPlaybackStoppage.layStoppageDetail.visibility = View.VISIBLE
                        val idleItem = item.idleItem
                        gradientBackground?.let {
                            it.setTint(ContextCompat.getColor(this, R.color.idle))
                            binding.layPlaybackStoppage.tvCount.background =
                                it
                        }
                        binding.layPlaybackStoppage.tvCount.text = idleItem.idleNo
                        binding.layPlaybackStoppage.tvDataLocation.text = idleItem.location
                        binding.layPlaybackStoppage.tvDurationLabel.text =
                            getString(R.string.idling) + " - "
                        binding.layPlaybackStoppage.tvDataDuration.text = idleItem.duration
                        binding.layPlaybackStoppage.tvDataStartTime.text = idleItem.startDateTime
                        binding.layPlaybackStoppage.tvDataEndTime.text = idleItem.endDateTime
                        binding.layPlaybackStoppage.tvDurationLabel.setTextColor(
                            ContextCompat.getColor(
                                this,
                                R.color.idle
                            )
                        )
                        position = idleItem.position()
                    }
                    "typeLoad" -> {
                        binding.layPlaybackStoppage.ivLoadEvent.visibility = View.VISIBLE
                        binding.layPlaybackStoppage.layTollDetail.visibility = View.GONE
                        binding.layPlaybackStoppage.layStoppageDetail.visibility = View.VISIBLE
                        val loadItem = item.loadEvent
                        binding.layPlaybackStoppage.tvDataLocation.text = loadItem.location
                        val startTimeTxt =
                            "${loadItem.startDate} ${loadItem.startTime} - (${loadItem.startWeight} ${tripWisePlaybackItem.vehicleInfo?.loadUnit})"
                        val endTimeTxt =
                            "${loadItem.endDate} ${loadItem.endTime} - (${loadItem.endWeight} ${tripWisePlaybackItem.vehicleInfo?.loadUnit})"
                        binding.layPlaybackStoppage.tvDataStartTime.text = startTimeTxt
                        binding.layPlaybackStoppage.tvDataEndTime.text = endTimeTxt

                        // The event name is compared in English lowercase so device locale does
                        // not change the match; any event other than "loading" gets the unloading
                        // icon.
                        if (loadItem.event.lowercase(Locale.ENGLISH) == "loading") {
                            binding.layPlaybackStoppage.tvCount.background = ContextCompat.getDrawable(
                                this,
                                R.drawable.ic_loading
                            )
                        } else {
                            binding.layPlaybackStoppage.tvCount.background = ContextCompat.getDrawable(
                                this,
                                R.drawable.ic_unloading
                            )
                        }
                        binding.layPlaybackStoppage.tvDurationLabel.text = item.loadEvent.event + " - "
                        binding.layPlaybackStoppage.tvDataDuration.text = "${loadItem.duration}(${loadItem.weightDifference} ${tripWisePlaybackItem.vehicleInfo?.loadUnit})"
                        binding.layPlaybackStoppage.tvDurationLabel.setTextColor(
                            ContextCompat.getColor(
                                this,
                                R.color.colorLoadEvent
                            )
                        )
                        position = loadItem.position()
                    }
                    "typeToll" -> {
                        binding.layPlaybackStoppage.tvCount.visibility = View.VISIBLE
                        binding.layPlaybackStoppage.layTollDetail.visibility = View.VISIBLE
                        binding.layPlaybackStoppage.layStoppageDetail.visibility = View.GONE
                        // Toll markers use a separate detail layout, so both the stoppage and the
                        // data point sections are hidden.
                        binding.layPlaybackStoppage.layDataPointDetail.visibility = View.GONE
                        val tollItem = item.tollItem

                        gradientBackground?.let {
                            it.setTint(ContextCompat.getColor(this, R.color.toll_color))
                            binding.layPlaybackStoppage.tvTollCount.background =
                                it
                        }
                        binding.layPlaybackStoppage.tvTollCount.text = tollItem.tollNo
                        binding.layPlaybackStoppage.tvTollLocation.text = tollItem.location
                        binding.layPlaybackStoppage.tvTollAmt.text =
                            "${tollItem.currencyUnit.getCurrencySymbol()}${tollItem.tollCost}"
                        position = tollItem.position()
                    }
                    "typeFlag" -> {
                        binding.layPlaybackStoppage.tvCount.visibility = View.VISIBLE
                        binding.layPlaybackStoppage.layTollDetail.visibility = View.GONE
                        binding.layPlaybackStoppage.layStoppageDetail.visibility = View.VISIBLE
                        val flagItem = item.flagItem

                        binding.layPlaybackStoppage.tvDataLocation.text = flagItem.location
                        gradientBackground?.let {
                            it.setTint(ContextCompat.getColor(this, R.color.running))
                            binding.layPlaybackStoppage.tvCount.background =
                                it
                        }
                        binding.layPlaybackStoppage.tvDurationLabel.setTextColor(
                            ContextCompat.getColor(
                                this,
                                R.color.running
                            )
                        )
                        // Flags show no parking group, unlike the other stoppage types that left
                        // it visible at the top.
                        binding.layPlaybackStoppage.parkingGroup.visibility = View.INVISIBLE
                        binding.layPlaybackStoppage.tvDataStartTime.text = flagItem.time
                        // This default is overwritten by the start or end branch just below.
                        binding.layPlaybackStoppage.tvDataEndTime.text = "--"
                        // flagName is force-unwrapped, so a flag marker without a name throws; the
                        // catch below swallows it, leaving the panel half filled and the camera
                        // unmoved.
                        if (item.flagName!!.lowercase(Locale.getDefault()).equals("start", true)) {
                            binding.layPlaybackStoppage.tvDataStartTime.text = flagItem.time
                            binding.layPlaybackStoppage.tvDataEndTime.text = "--"
                            binding.layPlaybackStoppage.tvCount.setBackgroundResource(R.drawable.ic_start_flag)
                        } else {
                            binding.layPlaybackStoppage.tvDataStartTime.text = "--"
                            binding.layPlaybackStoppage.tvDataEndTime.text = flagItem.time
                            binding.layPlaybackStoppage.tvCount.setBackgroundResource(R.drawable.ic_end_flag)
                        }
                        // The flag icon stands in for the count, so the count text is cleared.
                        binding.layPlaybackStoppage.tvCount.text = ""

                        position = flagItem.position()
                    }
                    "typeDataPoint" -> {
                        binding.layPlaybackStoppage.tvCount.visibility = View.VISIBLE
                        binding.layPlaybackStoppage.layTollDetail.visibility = View.GONE
                        val dataPointItem = item.dataPointItem
                        // The title shows the data point's own timestamp in the user's 12 or 24
                        // hour format, replacing the route preview title set above.
                        title = DateUtility.getFormatDate(
                            "dd-MM-yyyy ${if (Utility.isUserTime24HourFormate()) "HH:mm" else "h:mm a"}",
                            dataPointItem.millis
                        )
                        binding.layPlaybackStoppage.tvVehicleStatus.text = dataPointItem.status
                        binding.layPlaybackStoppage.panelOdometer.setValue(dataPointItem.odometer)
                        binding.layPlaybackStoppage.tvSpeedValue.text = dataPointItem.speed
                        binding.layPlaybackStoppage.tvSpeedUnit.text = mSpeedUnit
                        binding.layPlaybackStoppage.tvDistance.text =
                            String.format("%.2f", dataPointItem.km - alPlaybackTripPath[0].km)
                        // The distance unit is taken from the part of the speed unit before the
                        // slash, so "km/h" gives "km".
                        binding.layPlaybackStoppage.tvDistanceUnit.text = mSpeedUnit.split("/")[0]
                        // A fuel reading of "--" is treated like an empty one and hides the fuel
                        // row.
                        if (dataPointItem.fuel.isNotEmpty() && !dataPointItem.fuel.isNullOrBlank() && dataPointItem.fuel != "--") {
                            binding.layPlaybackStoppage.layFuel.visibility = View.VISIBLE
                            binding.layPlaybackStoppage.tvFuel.text = dataPointItem.fuel
                            binding.layPlaybackStoppage.tvLtr.visibility = View.GONE
                            // A fuel value with no space is taken to carry no unit of its own, so
                            // the separate litre label is shown beside it.
                            if (dataPointItem.fuel.split(" ").size == 1) {
                                binding.layPlaybackStoppage.tvLtr.visibility = View.VISIBLE
                            }
                        } else {
                            binding.layPlaybackStoppage.layFuel.visibility = View.GONE
                        }

                        binding.layPlaybackStoppage.tvDataPointLocation.text =
                            dataPointItem.location
                        position = dataPointItem.position()
                    }
                    "typeStop" -> {
                        binding.layPlaybackStoppage.tvCount.visibility = View.VISIBLE
                        binding.layPlaybackStoppage.layTollDetail.visibility = View.GONE
                        binding.layPlaybackStoppage.layStoppageDetail.visibility = View.VISIBLE
                        val stopItem = item.stopItem

                        binding.layPlaybackStoppage.tvDataLocation.text = stopItem.location
                        binding.layPlaybackStoppage.tvDataStartTime.text = stopItem.arrival
                        binding.layPlaybackStoppage.tvDataEndTime.text = stopItem.departure
                        binding.layPlaybackStoppage.tvCount.text = item.stopItem.stopNo

                        gradientBackground?.let {
                            it.setTint(
                                ContextCompat.getColor(
                                    this,
                                    R.color.color_highlight
                                )
                            )
                            binding.layPlaybackStoppage.tvCount.background =
                                it
                        }
                        binding.layPlaybackStoppage.tvDurationLabel.text =
                            getString(R.string.parking) + " - "
                        binding.layPlaybackStoppage.tvDataDuration.text = stopItem.halt
                        binding.layPlaybackStoppage.tvDurationLabel.setTextColor(
                            ContextCompat.getColor(
                                this,
                                R.color.color_highlight
                            )
                        )

                        position = stopItem.position()
                    }
                }

                // Keep the current zoom when already zoomed in close, otherwise zoom in
                if (getZoomLevel() > 15.6) {
                    // The try block catches the exception when position stays null because
                    // item.type matched no branch here; the panel is already filled, but the
                    // camera then does not move.
                    animateCameraWithObject(position!!)
                } else {
                    animateCameraWithZoom(position!!)
                }
            } catch (e: Exception) {
                // Any failure while filling the panel is logged and dropped, so a bad marker never
                // closes the screen.
                e.printStackTrace()
            }
        }
    }

}
