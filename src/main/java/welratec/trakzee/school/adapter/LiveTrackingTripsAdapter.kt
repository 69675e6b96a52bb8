/*
 * Keeps two lists: copyAll holds every trip given to addAll, and all holds the rows on screen.
 * addAll refills both and redraws. The filter reads only copyAll, so each search runs over the
 * full set, and publishResults replaces all with the matches. Binding and clicks read from all, so
 * positions refer to the filtered rows.
 */
package welratec.trakzee.school.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import welratec.trakzee.databinding.LayListTextItemBinding
import welratec.trakzee.enums.EnumTripStatus
import welratec.trakzee.models.SchoolLiveTrip

/**
 * Trips of the school live tracking list: trip name and vehicle in the trip status colour. The
 * click handler takes a position (-1 when a map marker reuses it); search matches trip and vehicle.
 */
@SuppressLint("NotifyDataSetChanged")
class LiveTrackingTripsAdapter : RecyclerView.Adapter<LiveTrackingTripsAdapter.ViewHolder>(), Filterable {

    /**
     * Rows on screen, and the only list that binding and getItemCount read; rebuilt by addAll and
     * by every published filter result.
     */
    private val all = ArrayList<SchoolLiveTrip>()
    /**
     * Unfiltered copy that changes only in addAll, so clearing the search brings every trip back.
     */
    private val copyAll = ArrayList<SchoolLiveTrip>()
    /**
     * The JVM setter is renamed because the property's own setter would clash with setOnItemClick,
     * which takes the same function type.
     */
    @set:JvmName("onItemClickValue")
    var onItemClick: ((Int, SchoolLiveTrip) -> Unit)? = null

    class ViewHolder(val binding: LayListTextItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayListTextItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = all[position]
        val context = holder.binding.root.context
        holder.binding.tvTitle.text = item.tripName
        holder.binding.tvTitle.setTextColor(
            ContextCompat.getColor(context, EnumTripStatus.getEnumFromTripStatusId(item.statusId).statusColor)
        )
        holder.binding.tvValue.visibility = View.VISIBLE
        holder.binding.tvValue.text = item.vehicleNumber
        /**
         * adapterPosition is read when the tap happens, not at bind time, so it follows the
         * holder's current place; it is RecyclerView.NO_POSITION (-1) if the holder is no longer
         * in the list.
         */
        holder.binding.root.setOnClickListener { onItemClick?.invoke(holder.adapterPosition, item) }
    }

    override fun getItemCount(): Int = all.size

    fun setOnItemClick(listener: (Int, SchoolLiveTrip) -> Unit) {
        onItemClick = listener
    }

    fun addAll(trips: Collection<SchoolLiveTrip>) {
        all.clear()
        copyAll.clear()
        all.addAll(trips)
        copyAll.addAll(trips)
        // Search text typed earlier is not reapplied, so every trip shows until the filter runs
        // again.
        notifyDataSetChanged()
    }

    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // A null or blank constraint becomes an empty search, which keeps every trip.
            val search = constraint?.toString()?.trim().orEmpty()
            val list = copyAll.filter {
                // Name and vehicle are joined with a space and matched ignoring case, so "morning
                // ka" matches trip "Morning" with vehicle "KA 01".
                search.isEmpty() || "${it.tripName} ${it.vehicleNumber}".contains(search, true)
            }
            return FilterResults().apply { values = list; count = list.size }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // Cleared first, so a null or non-list result leaves no rows rather than the old ones.
            all.clear()
            (results?.values as? List<SchoolLiveTrip>)?.let { all.addAll(it) }
            notifyDataSetChanged()
        }
    }
}
