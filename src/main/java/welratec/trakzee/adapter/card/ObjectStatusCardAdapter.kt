/*
 * Binds each ObjectStatusItem to a status card showing the vehicle's image, status colours, port
 * icons, battery, speed, location and an optional job row. populateItem writes most views from the
 * item's fields. When the item is expired, suspended or in private mode, it first overwrites those
 * fields with fixed strings, so the masking step must come before the text assignments that read
 * them. getCardBgColor and getLabelColorByStatus turn the status string into colours, and both
 * return the stop colours for any of the three flagged cases. Tapping the timeline icon opens
 * TimeLineWidgetActivity for the item's vehicle.
 */
package welratec.trakzee.adapter.card

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import java.util.Locale
import welratec.trakzee.R
import welratec.trakzee.databinding.ItemObjectStatusCardBinding
import welratec.trakzee.enums.EnumVehicleStatus
import welratec.trakzee.extension.toSpeedUnit
import welratec.trakzee.extra.ImageHelper
import welratec.trakzee.extra.SessionHelper
import welratec.trakzee.main.TimeLineWidgetActivity
import welratec.trakzee.models.ObjectStatusItem
import welratec.trakzee.widget.BaseRecyclerAdapter

class ObjectStatusCardAdapter :
    BaseRecyclerAdapter<ObjectStatusItem, ItemObjectStatusCardBinding>(ItemObjectStatusCardBinding::inflate) {

    init {
        // Search matches on the vehicle number and driver name
        filterConsumer = object : BaseRecyclerAdapter.FilterConsumer<ObjectStatusItem> {
            // The two fields are joined with no separator, so a query spanning the end of the
            // number and the start of the name also matches; for example, number "AB12" and name
            // "Sam" give "AB12Sam", which contains "12S".
            override fun appendFilterOn(item: ObjectStatusItem): String {
                return item.vehicleNumber + item.driverName
            }
        }
    }

    override fun populateItem(
        binding: ItemObjectStatusCardBinding,
        item: ObjectStatusItem,
        position: Int
    ) {
        // Project 48 hides the AC port indicator
        val isWarrick = SessionHelper.getInstance(context).selectedProjectId == 48
        binding.tvVehicleNumber.text = item.vehicleNumber
        binding.ivVehicle.setImageResource(
            ImageHelper(context).getMapVehicleImage(
                item.vehicleType,
                item.vehicleStatus
            )
        )
        binding.cvObjectDetailCard.setCardBackgroundColor(getCardBgColor(item.vehicleStatus, item))
        binding.lblValidity.setTextColor(getLabelColorByStatus(item.vehicleStatus, item))
        binding.tvValidity.setTextColor(getLabelColorByStatus(item.vehicleStatus, item))

        // This default text is replaced below for flagged items, and it is hidden entirely for the
        // no-data status.
        binding.tvStatusSince.text =
            "${item.vehicleStatus} ${context.getString(R.string.since).lowercase(Locale.ROOT)} ${item.duration}"

        // The match ignores case, and any value other than "connected" counts as disconnected, so
        // both the colour and the icon turn red.
        val colorId = if (item.gpsDeviceStatus.equals("connected", true))
            R.color.colorGreen
        else
            R.color.colorRed

        val iconId = if (item.gpsDeviceStatus.equals("connected", true))
            R.drawable.ic_gps_device_connected
        else
            R.drawable.ic_gps_device_dis_connected

        binding.tvGpsDeviceStatus.setTextColor(ContextCompat.getColor(context, colorId))
        binding.ivGpsDeviceStatus.setImageResource(iconId)

        binding.ivAc.isGone = isWarrick
        // The masking writes into the item object itself, not a copy, so the replaced values stay
        // on that list item after this bind.
        if (item.isExpire || item.isVehicleSuspend || item.isPrivateMode) {
            item.ignition = "NA"
            item.power = "NA"
            item.ac = "NA"
            item.gps = "NA"
            item.battery = "0"
            // With "0" here, the "NA" check below keeps the external battery row visible, and it
            // reads "0 V".
            item.externalBatteryVoltage = "0"
            item.gpsDeviceStatusDuration = "xoxo"
            item.location = "xoxoxoxooxoxoxoxooxoxoxoxoxoxoxoxoxo"
            item.speed = "xo"
            item.dataReceivedTime = "xoxoxoxooxoxoxo"
            // At most one branch runs, with expiry taking precedence over suspension and
            // suspension over private mode.
            when {
                item.isExpire -> {
                    binding.tvValidity.text = "0"
                    binding.tvStatusSince.text =
                        context.getString(R.string.expired) + " " + item.validity + " " + context.getString(
                            R.string.ago
                        )
                }
                item.isVehicleSuspend -> {
                    binding.tvStatusSince.text = context.getString(R.string.object_suspend)
                }
                item.isPrivateMode -> {
                    binding.tvStatusSince.text = context.getString(R.string.private_mode)
                }
            }
        } else {
            binding.tvValidity.text = item.validity
        }
        // This must run after the branches above, because it decides visibility no matter which
        // text was set.
        binding.tvStatusSince.isInvisible =
            item.vehicleStatus.equals(EnumVehicleStatus.NODATA.statusName, true)
        // The validity row is hidden whenever validity is "--", even for an expired item whose
        // text was set to "0".
        binding.groupValidity.isGone = item.validity.equals("--", true)
        binding.tvExternalBattery.isGone = item.externalBatteryVoltage.equals("NA", true)
        binding.tvLocation.text = item.location
        // Only the text before the first space is kept: "45 km/h" shows "45", and a value with no
        // space is shown whole.
        binding.tvSpeed.text = item.speed.split(" ")[0]
        binding.tvSpeedUnit.text = item.outputScaling.toSpeedUnit()
        binding.tvExternalBattery.text = item.externalBatteryVoltage + " V"
        binding.tvDataReceiveTime.text = item.dataReceivedTime
        binding.tvGpsDeviceStatus.text = item.gpsDeviceStatus
        binding.tvGpsDeviceStatusDuration.text = item.gpsDeviceStatusDuration
        // A value containing "--" gets no suffix, so "--" stays "--", while "80" becomes "80 %".
        binding.tvBatteryStatus.text =
            item.battery + if (item.battery.contains("--")) "" else " %"

        val helper = ImageHelper(context)
        binding.ivIgnition.setImageResource(
            helper.getDashboardDetailPortImage(
                "ignition",
                item.ignition
            )
        )
        binding.ivPower.setImageResource(
            helper.getDashboardDetailPortImage(
                "power",
                item.power
            )
        )
        binding.ivAc.setImageResource(
            helper.getDashboardDetailPortImage(
                "ac",
                item.ac
            )
        )
        binding.ivGps.setImageResource(
            helper.getDashboardDetailPortImage(
                "gps",
                item.gps
            )
        )

        // The job row is shown only when jobStatus is exactly 2, and it is hidden for every other
        // value.
        if (item.jobStatus == 2) {
            binding.groupJob.visibility = View.VISIBLE
            binding.tvJobName.text = item.jobName
            binding.tvJobTime.text = item.jobTime
        } else {
            binding.groupJob.visibility = View.GONE
        }

        binding.ivTimeline.setOnClickListener {
            // The extra carries only the text before the first underscore of vehicleIdPK: "123_4"
            // sends "123", and an id with no underscore is sent whole.
            context.startActivity(
                Intent(context, TimeLineWidgetActivity::class.java).putExtra(
                    "vehicleId",
                    item.vehicleIdPK.split("_")[0]
                )
            )
        }
    }

    /**
     * Flagged items always get the stop colour. Otherwise the status is upper-cased with
     * Locale.ROOT, so device locale rules cannot change the letters, and then matched against each
     * status name. Unmatched text falls back to the no-data colour.
     */
    private fun getLabelColorByStatus(status: String, item: ObjectStatusItem): Int {
        if (item.isExpire || item.isPrivateMode || item.isVehicleSuspend) {
            return ContextCompat.getColor(context, R.color.colorObjectStatusStop)
        }
        return ContextCompat.getColor(
            context, when (status.uppercase(Locale.ROOT)) {
                EnumVehicleStatus.RUNNING.statusName -> R.color.colorObjectStatusRunning
                EnumVehicleStatus.STOP.statusName -> R.color.colorObjectStatusStop
                EnumVehicleStatus.IDLE.statusName -> R.color.colorObjectStatusIdle
                EnumVehicleStatus.INACTIVE.statusName -> R.color.colorObjectStatusInactive
                EnumVehicleStatus.NODATA.statusName -> R.color.colorObjectStatusNoData
                else -> R.color.colorObjectStatusNoData
            }
        )
    }

    /**
     * This mirrors getLabelColorByStatus but returns background colours. The no-data case and the
     * fallback both use the plain no-data colour rather than a background variant.
     */
    private fun getCardBgColor(status: String, item: ObjectStatusItem): Int {
        if (item.isExpire || item.isPrivateMode || item.isVehicleSuspend) {
            return ContextCompat.getColor(context, R.color.colorObjectStatusStopBackground)
        }
        return ContextCompat.getColor(
            context, when (status.uppercase(Locale.ROOT)) {
                EnumVehicleStatus.RUNNING.statusName -> R.color.colorObjectStatusRunningBackground
                EnumVehicleStatus.STOP.statusName -> R.color.colorObjectStatusStopBackground
                EnumVehicleStatus.IDLE.statusName -> R.color.colorObjectStatusIdleBackground
                EnumVehicleStatus.INACTIVE.statusName -> R.color.colorObjectStatusInactiveBackground
                EnumVehicleStatus.NODATA.statusName -> R.color.colorObjectStatusNoData
                else -> R.color.colorObjectStatusNoData
            }
        )
    }

    /**
     * Only the vehicle number view is returned to the base adapter from this hook.
     */
    override fun getSpannableViews(itemView: ItemObjectStatusCardBinding): ArrayList<TextView> {
        return arrayListOf(itemView.tvVehicleNumber)
    }
}
