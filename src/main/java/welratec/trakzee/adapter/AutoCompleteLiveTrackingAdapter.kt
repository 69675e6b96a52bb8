/*
 * Supplies vehicle search suggestions to an autocomplete view, one row per LiveTrackingModel, each
 * showing its vehicle number, an optional status label and a divider. addSearchData stores the
 * source list, FilterUser picks matches from it in performFiltering, and publishResults makes them
 * the shown list and refreshes the view. Counts, items and rows all read the shown list.
 */
package welratec.trakzee.adapter

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import java.util.Locale
import welratec.trakzee.R
import welratec.trakzee.models.LiveTrackingModel

class AutoCompleteLiveTrackingAdapter(private val context: Context) : BaseAdapter(), Filterable {

    /**
     * Full source list that every filter pass searches; arrayList holds the shown subset that
     * positions index into.
     */
    private var mStringFilter = ArrayList<LiveTrackingModel>()
    private var arrayList = ArrayList<LiveTrackingModel>()

    override fun getCount(): Int {
        return arrayList.size
    }

    override fun getItem(position: Int): Any {
        return arrayList[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Reuses a recycled row and its tagged holder, otherwise inflates a new row and tags it so
     * later calls skip the view lookups.
     */
    override fun getView(position: Int, convertView: View?, viewGroup: ViewGroup?): View {
        val item: LiveTrackingModel = arrayList[position]
        val view: View
        var holder: ItemHolder
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_search_livetracking, viewGroup, false)
            holder = ItemHolder()
            holder.objectName = view.findViewById(R.id.tv_object_name)
            holder.tvExpire = view.findViewById(R.id.tv_expire)
            holder.view = view.findViewById(R.id.view)

            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as ItemHolder
        }

        holder.objectName!!.text = item.vehicleNumber
        holder.tvExpire!!.visibility = View.GONE
        // Expired outranks suspended, which outranks private mode; the else branch hides the label
        // so a recycled row drops an earlier item's text.
        when {
            item.isExpire -> {
                holder.tvExpire!!.visibility = View.VISIBLE
                holder.tvExpire!!.text = context.getString(R.string.expired)
            }
            item.isVehicleSuspend -> {
                holder.tvExpire!!.visibility = View.VISIBLE
                holder.tvExpire!!.text = context.getString(R.string.object_suspend)
            }
            item.isPrivateMode -> {
                holder.tvExpire!!.visibility = View.VISIBLE
                holder.tvExpire!!.text = context.getString(R.string.private_mode)
            }
            else -> {
                holder.tvExpire!!.visibility = View.GONE
            }
        }
        // 0.8 dp is truncated to whole pixels: at density 3.0 it gives 2.4, then 2 px.
        val dividerHeight = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            0.8f,
            context.resources.displayMetrics
        ).toInt()
        // The last row's divider spans the full width; the others are inset from the start
        if (position == arrayList.size - 1) {
            val params = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                dividerHeight
            )
            params.setMargins(
                0, 0, 0, 0
            )
            holder.view!!.layoutParams = params
        } else {
            val params = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                dividerHeight
            )
            val leftMargin = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                16f,
                context.resources.displayMetrics
            ).toInt()
            params.setMargins(
                leftMargin, 0, 0, 0
            )
            holder.view!!.layoutParams = params
        }
        return view
    }

    override fun getFilter(): Filter {
        return FilterUser()
    }

    inner class FilterUser : Filter() {
        override fun performFiltering(charSequence: CharSequence?): FilterResults {
            val results = FilterResults()
            // Matching is a case-insensitive substring test on vehicleNumber using the default
            // locale, so the query "ab" keeps a vehicle numbered "KA01AB".
            if (charSequence != null && charSequence.isNotEmpty()) {
                val filterList = ArrayList<LiveTrackingModel>()
                mStringFilter
                    .filterTo(filterList) { it.vehicleNumber.lowercase(Locale.getDefault()).contains(charSequence.toString().lowercase(Locale.getDefault())) }
                results.count = filterList.size
                results.values = filterList
            } else {
                // A null or empty query returns the source list itself, not a copy.
                results.count = mStringFilter.size
                results.values = mStringFilter

            }
            return results
        }

        override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
            // Runs on the UI thread after background filtering; notifying makes the dropdown
            // redraw with the new rows.
            arrayList = filterResults.values as ArrayList<LiveTrackingModel>
            notifyDataSetChanged()
        }

    }

    class ItemHolder {
        var objectName: TextView? = null
        var tvExpire: TextView? = null
        var view: View? = null
    }

    /**
     * Keeps the given list without copying in both fields, so filtering starts from all of it.
     */
    fun addSearchData(models: ArrayList<LiveTrackingModel>) {
        this.arrayList = models
        this.mStringFilter = models
    }

    /**
     * Reads the shown, filtered list, so the position must come from the current suggestions.
     */
    fun getItemAtPosition(position: Int): Any {
        return this.arrayList[position]
    }

    /**
     * Empties the shown and source lists; after addSearchData these are the caller's own list,
     * which is emptied too.
     */
    fun clear() { this.arrayList.clear()
        this.mStringFilter.clear() }
}
