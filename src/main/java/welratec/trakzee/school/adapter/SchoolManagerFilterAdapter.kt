/*
 * Label and colour of each chip depend on filterType. Selection is stored in each StatusItem's
 * isSelected, so a tap rewrites every item and redraws the whole list before the listener runs.
 */
package welratec.trakzee.school.adapter

import android.annotation.SuppressLint
import android.view.View
import androidx.core.content.ContextCompat
import welratec.trakzee.databinding.LayListTextItemBinding
import welratec.trakzee.enums.EnumTripStatus
import welratec.trakzee.enums.EnumVehicleStatus
import welratec.trakzee.extra.ImageHelper
import welratec.trakzee.models.StatusItem
import welratec.trakzee.widget.BaseRecyclerAdapter

/**
 * Status chips of the school live tracking filter, with counts: [filterType] 0 is trip status,
 * 1 vehicle status, 2 vehicle trip status. A tap selects one chip.
 */
@SuppressLint("NotifyDataSetChanged")
class SchoolManagerFilterAdapter(private val filterType: Int) :
    BaseRecyclerAdapter<StatusItem, LayListTextItemBinding>(LayListTextItemBinding::inflate) {

    private var onClick: ((View, StatusItem) -> Unit)? = null

    override fun populateItem(binding: LayListTextItemBinding, item: StatusItem, position: Int) {
        // For types 0 and 2 the status name is turned into words, e.g. "ON_TRIP" becomes "On
        // trip": underscores to spaces, all lowercase, first letter capitalised.
        binding.tvTitle.text = when (filterType) {
            // valueOf throws IllegalArgumentException for a name that is not an EnumVehicleStatus,
            // so type 1 lists must hold only those names.
            1 -> EnumVehicleStatus.valueOf(item.status).getStatusLabel(context)
            else -> item.status.replace('_', ' ').lowercase().replaceFirstChar { it.uppercase() }
        }
        val color = when (filterType) {
            0 -> EnumTripStatus.getEnumFromTripStatusId(item.id).statusColor
            // The ALL entry takes the total-trips colour instead of a per-status colour.
            1 -> if (item.status == EnumVehicleStatus.ALL.name) EnumTripStatus.TOTAL_TRIPS.statusColor
            else ImageHelper(context).getStatusColor(item.status)
            else -> EnumTripStatus.TOTAL_TRIPS.statusColor
        }
        binding.tvTitle.setTextColor(ContextCompat.getColor(context, color))
        binding.tvCount.visibility = View.VISIBLE
        // A negative count is shown as "--"; zero still shows 0.
        binding.tvCount.text = if (item.statusCount < 0) "--" else item.statusCount.toString()
        binding.root.isSelected = item.isSelected
        // Identity comparison marks only the tapped item, even when another item has equal fields.
        binding.root.setOnClickListener { v ->
            all.forEach { it.isSelected = it === item }
            notifyDataSetChanged()
            // Runs after the redraw, so the listener already sees isSelected true on the tapped
            // item.
            onClick?.invoke(v, item)
        }
    }

    fun setOnClick(listener: (View, StatusItem) -> Unit) {
        onClick = listener
    }
}
