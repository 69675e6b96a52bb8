/*
 * Feeds fuel ports to a spinner through a private list. addItem replaces the whole list and
 * refreshes. Ids come from portId, and both the closed view and the dropdown show portName through
 * the shared bindName.
 */
package welratec.trakzee.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import welratec.trakzee.models.FuelInfo

/** Fuel ports of the fill/drain graph's spinner, shown by port name. */
class FuelDrainPortSelectionAdapter(private val mContext: Context) : BaseAdapter() {

    private val alFuelInfo = ArrayList<FuelInfo>()

    fun addItem(fuelInfo: ArrayList<FuelInfo>) {
        alFuelInfo.clear()
        alFuelInfo.addAll(fuelInfo)
        notifyDataSetChanged()
    }

    override fun getCount(): Int = alFuelInfo.size

    override fun getItem(position: Int): Any = alFuelInfo[position]

    /**
     * Each row's id is its portId, not its position.
     */
    override fun getItemId(position: Int): Long = alFuelInfo[position].portId.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        bindName(position, convertView, parent, android.R.layout.simple_spinner_item)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        bindName(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item)

    /**
     * A reused convertView is rebound rather than inflated again. The cast holds because both
     * platform spinner layouts have a TextView root.
     */
    private fun bindName(position: Int, convertView: View?, parent: ViewGroup, layout: Int): View {
        val view = convertView ?: LayoutInflater.from(mContext).inflate(layout, parent, false)
        (view as TextView).text = alFuelInfo[position].portName
        return view
    }
}
