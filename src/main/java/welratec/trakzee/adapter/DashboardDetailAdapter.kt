/*
 * Fills the data cells of one dashboard table row from an ObjectStatusItem, inside a cell-bind
 * callback that is registered once in the constructor. On each bind it first scans the title list
 * to find which column holds each known key. It then sets port images, the vehicle status image,
 * and the battery, speed, duration and location text for that row's item. Clicking a location that
 * is not "--" opens ObjectStatusMapActivity with the item. The SessionHelper supplies the selected
 * project id, which decides whether the AC column is filled, and its subAction is cleared after
 * that navigation.
 */
package welratec.trakzee.adapter

import android.content.Context
import android.content.Intent
import android.util.TypedValue
import androidx.core.content.ContextCompat
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.extension.toSpeedUnit
import welratec.trakzee.extra.ImageHelper
import welratec.trakzee.extra.SessionHelper
import welratec.trakzee.models.ObjectStatusItem
import welratec.trakzee.reports.objectstatus.ObjectStatusMapActivity

class DashboardDetailAdapter(
    tableLayout: FixTableLayout,
    mTitle: ArrayList<TitleItem>,
    alBottomText: ArrayList<TitleItem>,
    cornerText: String,
) :
    BaseTableAdapter<ObjectStatusItem>(
        tableLayout,
        mTitle,
        alBottomText,
        cornerText,
    ) {
    private val imageHelper = ImageHelper(tableLayout.context)
    private val context = tableLayout.context
    private val helper = SessionHelper(context)

    init {
        try {
            setOnBindCellView { row, tvList, ivList ->
                // Initialize the indices
                var ignitionStatusPosition = 0
                var powerStatusPosition = 0
                var acPosition = 0
                var gpsPosition = 0
                var statusPosition = 0
                var batteryPosition = 0
                var speedPosition = 0
                var durationPosition = 0
                var locationPosition = 0
                // The AC port image is not shown for project 48
                val hideAC = helper.selectedProjectId == 48
                // Every bind rescans mTitle to map keys to column indexes. A key missing from
                // mTitle leaves its position at 0, so that field would then read the first
                // column's views. A key listed twice resolves to its last index.
                for ((index, item) in mTitle.withIndex()) {
                    when (item.keyItem) {
                        "ignition_status" -> {
                            ignitionStatusPosition = index
                        }

                        "power_status" -> {
                            powerStatusPosition = index
                        }

                        "ac" -> {
                            acPosition = index
                        }

                        "gps_status" -> {
                            gpsPosition = index
                        }

                        "status" -> {
                            statusPosition = index
                        }

                        "battery_percentage" -> {
                            batteryPosition = index
                        }

                        "speed" -> {
                            speedPosition = index
                        }

                        "duration" -> {
                            durationPosition = index
                        }

                        "location" -> {
                            locationPosition = index
                        }
                    }
                }
                val mItem = getItemAtPosition(row)
                // Rows whose item is expired, suspended or in private mode get none of the cell
                // updates below.
                if (!mItem.isExpire && !mItem.isVehicleSuspend && !mItem.isPrivateMode) {
                    val tvIgnitionStatus = tvList[ignitionStatusPosition]
                    val tvPowerStatus = tvList[powerStatusPosition]
                    val tvAC = tvList[acPosition]
                    val tvGPS = tvList[gpsPosition]
                    val tvStatus = tvList[statusPosition]
                    val tvBattery = tvList[batteryPosition]
                    val ivIgnitionStatus = ivList[ignitionStatusPosition]
                    val ivPowerStatus = ivList[powerStatusPosition]
                    val ivAC = ivList[acPosition]
                    val ivGPS = ivList[gpsPosition]
                    val ivStatus = ivList[statusPosition]
                    val tvSpeed = tvList[speedPosition]
                    val tvDuration = tvList[durationPosition]

                    setImage(
                        imageHelper.getDashboardDetailPortImage("ignition", mItem.ignition),
                        ivIgnitionStatus,
                        tvIgnitionStatus
                    )
                    setImage(
                        imageHelper.getDashboardDetailPortImage("power", mItem.power),
                        ivPowerStatus,
                        tvPowerStatus
                    )
                    // When hideAC is true, this bind leaves the AC column's image and text views
                    // untouched.
                    if (!hideAC) setImage(
                        imageHelper.getDashboardDetailPortImage("ac", mItem.ac),
                        ivAC,
                        tvAC
                    )
                    setImage(
                        imageHelper.getDashboardDetailPortImage("gps", mItem.gps),
                        ivGPS,
                        tvGPS
                    )
                    setImage(
                        imageHelper.getMapVehicleImage(
                            mItem.vehicleType, mItem.vehicleStatus
                        ), ivStatus, tvStatus
                    )
                    // Converts 20dp to pixels for the current screen density. For example, on a
                    // density of 2.0 this gives 20 * 2.0 = 40px, and width and height get the same
                    // value.
                    ivStatus.layoutParams.height = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 20f, context.resources.displayMetrics
                    ).toInt()
                    ivStatus.layoutParams.width = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 20f, context.resources.displayMetrics
                    ).toInt()
                    // Changed layout params only take effect after a layout pass, which
                    // requestLayout schedules.
                    ivStatus.requestLayout()
                    // The values "--" and "na" (in any case) are shown as they are. Anything else
                    // gets a percent suffix, so "85" becomes "85 %".
                    tvBattery.text =
                        if (mItem.battery == "--" || mItem.battery.equals("na", true)) mItem.battery else mItem.battery + " %"
                    val tvLocation = tvList[locationPosition]
                    // A "--" location uses the normal font colour. Any other location is
                    // highlighted to mark it as clickable, and the click listener below checks the
                    // same condition.
                    tvLocation.setTextColor(
                        ContextCompat.getColor(
                            context,
                            if (mItem.location.equals("--", true)) R.color.colorThemeFont else R.color.color_highlight,
                        )
                    )
                    // The listener captures this bind's mItem, so a click opens the map for the
                    // row's current item. The item is passed as the "dataItem" extra.
                    tvLocation.setOnClickListener {
                        if (!mItem.location.equals("--", true)) {
                            context.startActivity(
                                Intent(
                                    context, ObjectStatusMapActivity::class.java
                                ).putExtra("dataItem", mItem)
                            )
                            // subAction is reset only when the map activity is actually started.
                            helper.subAction = ""
                        }
                    }
                    // The speed string is joined to the unit that toSpeedUnit derives from
                    // outputScaling. For example, "60" becomes "60 " followed by that unit text.
                    tvSpeed.text = mItem.speed + " " + mItem.outputScaling.toSpeedUnit()
                    tvDuration.text = mItem.duration
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
