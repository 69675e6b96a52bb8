package welratec.trakzee.main

import android.view.View
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout
import java.text.DecimalFormat
import java.util.Hashtable
import welratec.trakzee.R
import welratec.trakzee.adapter.PlaybackTripAdapter
import welratec.trakzee.base.BaseMapActivity
import welratec.trakzee.databinding.ActivityPlaybackBinding
import welratec.trakzee.extra.DateUtility
import welratec.trakzee.models.PlayBackMarkerDetail
import welratec.trakzee.models.TripWisePlaybackItem
import welratec.trakzee.widget.DialogPlaybackSettings
import welratec.trakzee.widget.PlaybackTripStickyHeader

class PlaybackActivity : BaseMapActivity<ActivityPlaybackBinding>(), View.OnClickListener,
    DialogPlaybackSettings.ClickIntegration, PlaybackTripStickyHeader.SectionCallback,
    SeekBar.OnSeekBarChangeListener, PlaybackTripAdapter.PlaybackTripClickListener,
    TabLayout.OnTabSelectedListener {

    //Playback
    var alMarkerDetail = ArrayList<PlayBackMarkerDetail<*>>()
    private var indexTimeLine = 0

    //Trip
    private var mTabPosition: Int = 0
    private lateinit var htDateWiseTripData: Hashtable<String, TripWisePlaybackItem.HeaderValues>

    // Trip wise playback
    lateinit var tripWisePlaybackAdapter: PlaybackTripAdapter
    var mSpeedUnit = "km/h"

    private fun initializeStickyHeader() {
        // One decoration draws the date header for every trip row; it must be added only once or
        // headers are drawn twice.
        val sectionItemDecoration = PlaybackTripStickyHeader(
            R.layout.lay_playback_trip_sticky_header, resources.getDimensionPixelOffset(R.dimen.task_sticky_header), true, this
        )
        binding.panelPlaybackBottomSheet.rvPlaybackTrips.addItemDecoration(sectionItemDecoration)
    }

    override fun isSection(position: Int): Boolean {
        // Position 0 always starts a section; any later row starts one only when its dd-MM-yyyy
        // day differs from the row above, so trips are grouped by calendar day, not by time.
        return position == 0 || DateUtility.getFormatDate(
            "dd-MM-yyyy",
            tripWisePlaybackAdapter.getItemAtPosition(position).date!!
        ) != DateUtility.getFormatDate(
            "dd-MM-yyyy",
            tripWisePlaybackAdapter.getItemAtPosition(position - 1).date!!
        )
    }


    override fun getSectionHeader(position: Int): String? {
        return tripWisePlaybackAdapter.getDateTime(position)
    }

    override fun getHeaderValue(position: Int): Pair<Int, Hashtable<String, String>> {
        val date = DateUtility.getFormatDate(
            "dd-MM-yyyy",
            tripWisePlaybackAdapter.getItemAtPosition(position).date!!
        )
        val htTripData = Hashtable<String, String>()
        // Totals are looked up by the same dd-MM-yyyy key used for sectioning, so the key format
        // here must match the one used to fill htDateWiseTripData.
        val headerValue = htDateWiseTripData[date]

        if (headerValue != null) {
            headerValue.tripCount.toString()
            val distance = headerValue.distanceCount
            // The distance unit is the part of the speed unit before the slash, e.g. 12.345 with
            // "km/h" gives "12.35 km"; "#.##" drops trailing zeros, so 5.0 shows as "5 km".
            val totalDis = DecimalFormat("#.##").format(distance) + " " + mSpeedUnit.split("/")[0]
            val totalDur = "${headerValue.timeCount} ${getString(R.string.hrs)}"
            val totalAlerts = "${headerValue.alertsCount} ${getString(R.string.alert_s)}"


            htTripData["totalTripDuration"] = totalDur
            htTripData["totalTripDistance"] = totalDis
            htTripData["totalTripAlert"] = totalAlerts

            return Pair(mTabPosition, htTripData)
        }
        // A day with no totals still returns the tab position, with an empty table, so the header
        // can render without values.
        return Pair(mTabPosition, Hashtable())

    }

    private fun setStoppageArrowDisable() {
        when (indexTimeLine) {
            // The last-index branch is checked before 0, so with a single marker (size 1) both
            // cases match and only Next is greyed while Previous stays active.
            alMarkerDetail.size - 1 -> {
                binding.layPlaybackStoppage.btnNext.setColorFilter(ContextCompat.getColor(this, R.color.report_divider_color))
                binding.layPlaybackStoppage.btnPrevious.setColorFilter(ContextCompat.getColor(this, R.color.colorTrakzeeLogo))
            }
            0 -> {
                binding.layPlaybackStoppage.btnPrevious.setColorFilter(ContextCompat.getColor(this, R.color.report_divider_color))
                binding.layPlaybackStoppage.btnNext.setColorFilter(ContextCompat.getColor(this, R.color.colorTrakzeeLogo))
            }
            else -> {
                binding.layPlaybackStoppage.btnPrevious.setColorFilter(ContextCompat.getColor(this, R.color.colorTrakzeeLogo))
                binding.layPlaybackStoppage.btnNext.setColorFilter(ContextCompat.getColor(this, R.color.colorTrakzeeLogo))
            }
        }
    }

}
