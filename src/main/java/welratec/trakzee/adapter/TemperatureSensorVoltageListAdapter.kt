/*
 * A plain RecyclerView adapter over its own list. addData replaces that list and redraws.
 * onBindViewHolder shows each range and wires row and delete taps to the lambdas set by
 * setOnItemClick and setOnDeleteClick; neither lambda is called until it has been set.
 */
package welratec.trakzee.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import welratec.trakzee.databinding.LayListTextItemBinding
import welratec.trakzee.models.TemperatureVoltage

/** Temperature sensor voltage ranges and the temperature each stands for. A row tap edits the row, the delete button removes it (by adapter position). */
class TemperatureSensorVoltageListAdapter(private val mContext: Context) : RecyclerView.Adapter<TemperatureSensorVoltageListAdapter.ViewHolder>() {

    /**
     * The adapter's own copy of the rows, changed only by addData.
     */
    private val alData = ArrayList<TemperatureVoltage>()
    private var onItemClick: ((TemperatureVoltage) -> Unit)? = null
    private var onDeleteClick: ((TemperatureVoltage, Int) -> Unit)? = null

    inner class ViewHolder(val binding: LayListTextItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayListTextItemBinding.inflate(LayoutInflater.from(mContext), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = alData[position]
        /**
         * Range text, e.g. 0.5, 1.0 and 20 give "0.5 - 1.0 V = 20".
         */
        holder.binding.tvTitle.text = "${item.voltageFrom} - ${item.voltageTo} V = ${item.temperature}"
        holder.binding.ivDelete.visibility = View.VISIBLE
        holder.binding.root.setOnClickListener { onItemClick?.invoke(item) }
        /**
         * The position is read from the holder at tap time rather than at bind time, so it follows
         * moves; during removal it can be RecyclerView.NO_POSITION (-1). Taking the row out of
         * alData is left to the caller, through addData.
         */
        holder.binding.ivDelete.setOnClickListener { onDeleteClick?.invoke(item, holder.adapterPosition) }
    }

    override fun getItemCount(): Int = alData.size

    fun addData(data: ArrayList<TemperatureVoltage>) {
        // Clearing before adding makes addData replace rather than append; an empty list empties
        // the view.
        alData.clear()
        alData.addAll(data)
        notifyDataSetChanged()
    }

    fun setOnItemClick(listener: (TemperatureVoltage) -> Unit) {
        onItemClick = listener
    }

    fun setOnDeleteClick(listener: (TemperatureVoltage, Int) -> Unit) {
        onDeleteClick = listener
    }
}
