/*
 * Shows vehicle tracking records in a RecyclerView and lets the user narrow them with a text
 * search. Position 0 uses the header layout and every later position uses the item layout. addData
 * stores the given list as both the displayed list alVehicle and the search source alSearch. The
 * filter scans alSearch, and publishResults replaces alVehicle with the matches. Item counts,
 * binding and click callbacks all read whatever alVehicle currently holds. Both holders map status
 * strings to an icon and a localized label through the helper methods.
 */
package welratec.trakzee.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable

import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList
import java.util.Locale

import welratec.trakzee.R
import welratec.trakzee.databinding.LayVehicleHeaderItemBinding
import welratec.trakzee.databinding.LayVehicleItemBinding
import welratec.trakzee.enums.EnumVehicleStatus
import welratec.trakzee.models.LiveTrackingModel

class VehicleListAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    Filterable {
    /**
     * Receives the tapped adapter position and the record at that position in the displayed list,
     * so after a search the index refers to the filtered list, not the full one.
     */
    var onItemClick: ((Int, LiveTrackingModel) -> Unit)? = null
    /**
     * Set to the last constraint passed to performFiltering, including an empty one.
     */
    var searchingText = ""
    /**
     * The list currently shown; getItemCount and both view holders index into it.
     */
    private var alVehicle: ArrayList<LiveTrackingModel> = ArrayList()
    /**
     * Every search scans this list, so a second search starts again from the full set instead of
     * narrowing the previous result.
     */
    private var alSearch: ArrayList<LiveTrackingModel> = ArrayList()

    companion object {
        // View type ids produced by getItemViewType; onCreateViewHolder and onBindViewHolder treat
        // any value other than the header id as a plain item.
        private const val ITEM_VIEW_TYPE = 1;
        private const val HEADER_WITH_VIEW_TYPE = 2;
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType == HEADER_WITH_VIEW_TYPE) {
            val binding = LayVehicleHeaderItemBinding.inflate(LayoutInflater.from(context), parent, false)
            holder = VehicleHeaderItemViewHolder(binding)
        } else {
            val binding = LayVehicleItemBinding.inflate(LayoutInflater.from(context), parent, false)
            holder = VehicleItemViewHolder(binding)
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder.itemViewType == HEADER_WITH_VIEW_TYPE) {
            (holder as VehicleHeaderItemViewHolder).bindView()
        } else {
            (holder as VehicleItemViewHolder).bindView()
        }
    }

    /**
     * The header row is itself a record, not an extra row: with 5 records there are 5 rows, and
     * the first one is drawn with the header layout.
     */
    override fun getItemCount(): Int {
        return alVehicle.size
    }

    fun addData(alvehicle: ArrayList<LiveTrackingModel>) {
        // Both fields point to the passed list itself; this method makes no copy.
        this.alVehicle = alvehicle
        this.alSearch = alvehicle
        notifyDataSetChanged()
    }

    fun getAll(): ArrayList<LiveTrackingModel> {
        return alVehicle
    }

    inner class VehicleHeaderItemViewHolder(val binding: LayVehicleHeaderItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindView() {
            //set data
            val model = alVehicle[bindingAdapterPosition]
            // Reads bindingAdapterPosition again when the row is tapped, so the callback gets the
            // row's position at tap time rather than at bind time.
            binding.root.setOnClickListener {
                onItemClick?.invoke(bindingAdapterPosition, alVehicle[bindingAdapterPosition])
            }
            binding.tvVehicleName.text = model.vehicleNumber
            binding.tvVehicleStatus.text = getStatusName(model.vehicleStatus)
            binding.tvVehicleAddress.text = model.location
            binding.ivVehicleStatus.setImageResource(getStatusIcon(model.vehicleStatus))
        }
    }

    inner class VehicleItemViewHolder(val binding: LayVehicleItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindView() {
            //set data
            val model = alVehicle[bindingAdapterPosition]
            binding.root.setOnClickListener {
                onItemClick?.invoke(bindingAdapterPosition, alVehicle[bindingAdapterPosition])
            }
            binding.tvVehicleName.text = model.vehicleNumber
            binding.tvVehicleStatus.text = getStatusName(model.vehicleStatus)
            binding.tvVehicleAddress.text = model.location
            binding.ivVehicleStatus.setImageResource(getStatusIcon(model.vehicleStatus))
        }
    }

    /**
     * Compares the status with the enum names' toString values. INACTIVE and any unmatched string
     * both give the no-data icon.
     */
    fun getStatusIcon(status: String): Int {
        return if (status == EnumVehicleStatus.RUNNING.toString()) {
            R.drawable.ic_vehicle_running
        } else if (status == EnumVehicleStatus.STOP.toString()) {
            R.drawable.ic_vehicle_stop
        } else if (status == EnumVehicleStatus.IDLE.toString()) {
            R.drawable.ic_vehicle_idle
        } else if (status == EnumVehicleStatus.INACTIVE.toString()) {
            R.drawable.ic_vehicle_no_data
        } else
            R.drawable.ic_vehicle_no_data
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Lowercases both the pattern and each vehicleNumber with the default locale, so "ab"
             * matches "KAB12" as a substring.
             */
            override fun performFiltering(constraint: CharSequence): FilterResults {
                searchingText = constraint.toString()

                val results = FilterResults()
                // An empty constraint returns alSearch itself, which restores the full list.
                if (constraint.isNotEmpty()) {

                    val filterPattern = constraint.toString().lowercase(Locale.getDefault())

                    alSearch.apply {
                        val list = ArrayList<LiveTrackingModel>()
                        for (i in 0 until this.size) {
                            if (this[i].vehicleNumber.lowercase(Locale.getDefault())
                                    .contains(filterPattern)
                            ) {
                                list.add(this[i])
                            }
                        }
                        results.count = list.size
                        results.values = list
                    }
                } else {
                    results.count = alSearch.size
                    results.values = alSearch
                }
                return results
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // Replaces the displayed list with the filter result and then redraws every row.
                alVehicle = results?.values as ArrayList<LiveTrackingModel>
                notifyDataSetChanged()
            }
        }
    }

    /**
     * ALL and any unmatched status both resolve to the total colour.
     */
    fun getColor(status: String): Int {
        return if (status == EnumVehicleStatus.RUNNING.toString()) {
            R.color.running
        } else if (status == EnumVehicleStatus.STOP.toString()) {
            R.color.stop
        } else if (status == EnumVehicleStatus.IDLE.toString()) {
            R.color.idle
        } else if (status == EnumVehicleStatus.INACTIVE.toString()) {
            R.color.inactive
        } else if (status == EnumVehicleStatus.ALL.toString()) {
            R.color.total
        } else
            R.color.total
    }

    /**
     * Resolves the label through the context's resources; an unmatched status gets the total
     * label.
     */
    fun getStatusName(status: String): String {
        return if (status == EnumVehicleStatus.RUNNING.toString()) {
            context.getString(R.string.running)
        } else if (status == EnumVehicleStatus.STOP.toString()) {
            context.getString(R.string.stop)
        } else if (status == EnumVehicleStatus.IDLE.toString()) {
            context.getString(R.string.idle)
        } else if (status == EnumVehicleStatus.INACTIVE.toString()) {
            context.getString(R.string.inactive)
        } else if (status == EnumVehicleStatus.ALL.toString()) {
            context.getString(R.string.total)
        } else
            context.getString(R.string.total)
    }

    fun clear() {
        // Empties the lists in place, so any other holder of these list objects sees them empty
        // too.
        alVehicle.clear()
        alSearch.clear()
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // The header is decided by position alone, so after a search the first match is drawn as
        // the header.
        return if (position == 0) {
            HEADER_WITH_VIEW_TYPE
        } else {
            ITEM_VIEW_TYPE
        }
    }

}
