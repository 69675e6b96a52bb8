/*
 * Binds each trip status record to a summary card in a recycler list. populateItem fills the
 * card's texts and colours from the item. It tints the trip-type button for pick-up or drop and
 * colours the status by a lookup on the status id. It also wires two taps. The vehicle label opens
 * a bottom-sheet dialog listing bus, distance, school and branch. The playback button opens the
 * school trip detail screen when the item has usable ids.
 */
package welratec.trakzee.reports.school.tripstatus

import android.content.res.ColorStateList

import androidx.core.content.ContextCompat

import java.util.ArrayList

import welratec.trakzee.R
import welratec.trakzee.databinding.ItemTripStatusSummaryBinding
import welratec.trakzee.enums.EnumTripStatus
import welratec.trakzee.extra.ReportBottomSheetDialog
import welratec.trakzee.models.TripStatusItem
import welratec.trakzee.models.VehicleInfoItem
import welratec.trakzee.school.SchoolTripDetailActivity
import welratec.trakzee.widget.BaseRecyclerAdapter

class TripStatusCardAdapter :
    BaseRecyclerAdapter<TripStatusItem, ItemTripStatusSummaryBinding>(
        ItemTripStatusSummaryBinding::inflate
    ) {

    override fun populateItem(
        binding: ItemTripStatusSummaryBinding,
        item: TripStatusItem,
        position: Int
    ) {
        // Normalises case by lowercasing everything and then capitalising only the first
        // character, e.g. "PICKUP" becomes "Pickup"; an empty trip type stays empty.
        binding.btnTripType.text = item.tripType.lowercase().replaceFirstChar { it.uppercase() }
        // The tint is picked from the isPickUp flag, not from the tripType text shown on the
        // button.
        val buttonBgColor = if (item.isPickUp) R.color.colorPickUp else R.color.colorDrop
        binding.btnTripType.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                context, buttonBgColor
            )
        )
        // Shows only the text before the first hyphen, e.g. "Bus 12-Diesel" shows "Bus 12". With
        // no hyphen the whole string is shown, and split always returns at least one element, so
        // index 0 exists.
        binding.tvLabel.text = item.vehicleNameType.split("-")[0]
        binding.tvTripStatus.text = item.tripStatus
        // The colour comes from the enum entry matched by the numeric status id, independent of
        // the tripStatus text set above.
        binding.tvTripStatus.setTextColor(
            ContextCompat.getColor(
                context,
                EnumTripStatus.getEnumFromTripStatusId(item.tripStatusId).statusColor
            )
        )
        binding.tvStartDateTime.text = item.startTime
        binding.tvStartLocation.text = item.startLocation
        binding.tvEndDateTime.text = item.endTime
        binding.tvEndLocation.text = item.endLocation
        // The four checkpoint counters are shown as plain decimal strings.
        binding.checkPointTotal.value = item.total.toString()
        binding.checkPointVisited.value = item.visited.toString()
        binding.checkPointMissed.value = item.missed.toString()
        binding.checkPointUnWanted.value = item.unWantedStop.toString()
        // The dialog rows are built when the label is tapped, from the item captured when this row
        // was bound.
        binding.tvLabel.setOnClickListener {
            val list = ArrayList<VehicleInfoItem>().apply {
                add(
                    VehicleInfoItem(
                        context.getString(R.string.bus),
                        item.vehicle,
                        R.drawable.ic_school_bus_vehicle
                    )
                )
                add(
                    VehicleInfoItem(
                        context.getString(R.string.distance),
                        item.distance.toString(),
                        R.drawable.ic_school_bus_trip
                    )
                )
                add(
                    VehicleInfoItem(
                        context.getString(R.string.school),
                        item.school,
                        R.drawable.ic_school_bus_school
                    )
                )
                add(
                    VehicleInfoItem(
                        context.getString(R.string.branch),
                        item.branch,
                        R.drawable.ic_school_bus_branch
                    )
                )
            }
            // The dialog is titled with the trip status label and shows the four rows in the order
            // they were added.
            ReportBottomSheetDialog(
                context,
                context.getString(R.string.trip_status),
                list
            ).show()
        }
        binding.btnPlayback.setOnClickListener {
            // Playback opens only when both the vehicle id and the actual trip id are non-zero;
            // otherwise the tap does nothing.
            if (item.getVehicleId() != 0 && item.getActualTripId() != 0) {
                SchoolTripDetailActivity.openTripDetail(context, item.getActualTripId(), item.getVehicleId(), true)
            }
        }
    }

}
