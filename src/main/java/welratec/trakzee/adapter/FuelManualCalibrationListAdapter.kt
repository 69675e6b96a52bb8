/*
 * Lists manual fuel calibration points as "voltage V = litres L" rows from a private list that
 * addData replaces wholesale. A row tap sends the item to onItemClick. The delete icon sends the
 * item and its current adapter position to onDeleteClick. The adapter removes nothing itself, so
 * the owner must update the data, for example through addData.
 */
package welratec.trakzee.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import welratec.trakzee.databinding.LayListTextItemBinding
import welratec.trakzee.models.FuelManualCalibrationItem

/** Manual fuel calibration points (voltage to litres). A row tap edits the row, the delete button removes it (by adapter position). */
class FuelManualCalibrationListAdapter(private val mContext: Context) : RecyclerView.Adapter<FuelManualCalibrationListAdapter.ViewHolder>() {

    private val alData = ArrayList<FuelManualCalibrationItem>()
    /**
     * Both callbacks are optional, and taps before they are set do nothing.
     */
    private var onItemClick: ((FuelManualCalibrationItem) -> Unit)? = null
    private var onDeleteClick: ((FuelManualCalibrationItem, Int) -> Unit)? = null

    inner class ViewHolder(val binding: LayListTextItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayListTextItemBinding.inflate(LayoutInflater.from(mContext), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = alData[position]
        /**
         * A point of 2.5 V and 40 L reads "2.5 V = 40 L".
         */
        holder.binding.tvTitle.text = "${item.voltage} V = ${item.fuelLiter} L"
        holder.binding.ivDelete.visibility = View.VISIBLE
        holder.binding.root.setOnClickListener { onItemClick?.invoke(item) }
        /**
         * adapterPosition is read at click time, so it reflects moves since the bind. It is
         * RecyclerView.NO_POSITION (-1) when the holder is no longer bound.
         */
        holder.binding.ivDelete.setOnClickListener { onDeleteClick?.invoke(item, holder.adapterPosition) }
    }

    override fun getItemCount(): Int = alData.size

    /**
     * Replaces all points and refreshes every row.
     */
    fun addData(data: ArrayList<FuelManualCalibrationItem>) {
        alData.clear()
        alData.addAll(data)
        notifyDataSetChanged()
    }

    fun setOnItemClick(listener: (FuelManualCalibrationItem) -> Unit) {
        onItemClick = listener
    }

    fun setOnDeleteClick(listener: (FuelManualCalibrationItem, Int) -> Unit) {
        onDeleteClick = listener
    }
}
