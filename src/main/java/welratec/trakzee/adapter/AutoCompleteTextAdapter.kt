/*
 * Feeds AutoCorrectItem suggestions to an autocomplete view, showing each item's userName in a
 * plain one-line row with black text. addSearchData sets the source and shown lists. FilterUser
 * narrows the source to items whose userName contains the query, ignoring case, and publishResults
 * swaps in the result and redraws.
 */
package welratec.trakzee.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import java.util.Locale

class AutoCompleteTextAdapter(private val context: Context) : BaseAdapter(), Filterable {

    /**
     * Shown suggestions that counts, items and rows read; replaced by each published filter
     * result.
     */
    private var arrayList: ArrayList<AutoCorrectItem> = ArrayList()
    /**
     * Unfiltered source list that every filter pass scans.
     */
    private var mStringFilter: ArrayList<AutoCorrectItem> = ArrayList()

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
     * Inflates the platform's simple list row only when no recycled view is given; the holder in
     * the tag saves the text view lookup.
     */
    override fun getView(position: Int, convertView: View?, viewGroup: ViewGroup): View {
        val item: AutoCorrectItem = arrayList[position]
        val view: View
        var holder: ItemHolder
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, viewGroup, false)
            holder = ItemHolder()
            holder.userName = view.findViewById(android.R.id.text1)
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as ItemHolder
        }
        holder.userName!!.text = item.userName
        // The color is set on every bind, so recycled rows always show black text.
        holder.userName!!.setTextColor(ResourcesCompat.getColor(context.resources, android.R.color.black, null))
        return view
    }

    override fun getFilter(): Filter {
        return FilterUser()
    }

    inner class FilterUser : Filter() {
        override fun performFiltering(charSequence: CharSequence?): FilterResults {
            val results = FilterResults()
            if (charSequence != null && charSequence.isNotEmpty()) {
                val filterList = ArrayList<AutoCorrectItem>()
                for (i in mStringFilter.indices) {
                    // Both sides are lowercased with the default locale, so the query "Ann"
                    // matches the userName "joanna".
                    if (mStringFilter[i].userName.lowercase(Locale.getDefault())
                            .contains(charSequence.toString().lowercase(Locale.getDefault()))
                    ) {
                        filterList.add(mStringFilter[i])
                    }
                }
                results.count = filterList.size
                results.values = filterList
            } else {
                // A null or empty query yields the source list itself, not a copy.
                results.count = mStringFilter.size
                results.values = mStringFilter
            }
            return results
        }

        override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults) {
            arrayList = filterResults.values as ArrayList<AutoCorrectItem>
            notifyDataSetChanged()
        }
    }

    class ItemHolder {
        var userName: TextView? = null
    }

    /**
     * Stores the given list uncopied in both fields, so clear() empties the caller's list.
     */
    fun addSearchData(models: ArrayList<AutoCorrectItem>) {
        this.arrayList = models
        this.mStringFilter = models
    }

    fun clear() {
        this.arrayList.clear()
        this.mStringFilter.clear()
    }
}
