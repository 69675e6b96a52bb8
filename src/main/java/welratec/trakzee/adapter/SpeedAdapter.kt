/*
 * Shows a selectable list of speed values, each drawn with the current unit appended, and marks at
 * most one row as chosen by enabling its indicator image. Tapping a row moves the indicator to it
 * and reports the row position to the listener. A caller can set the chosen row with
 * setSelectionPosition, which redraws every row.
 */
package welratec.trakzee.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import welratec.trakzee.databinding.LaySpeedBinding

class SpeedAdapter(
    private val context: Context,
    private val alSpeed: Array<String>,
    private var speedUnit: String,
    private val onSpeedSelectedListener: OnSpeedSelectedListener
) : RecyclerView.Adapter<SpeedAdapter.ViewHolder>() {
    private var lastChecked: AppCompatImageView? = null
    /**
     * Position of the chosen row; -1 means no row is chosen.
     */
    private var selectionPosition = -1


    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int) =
        ViewHolder(LaySpeedBinding.inflate(LayoutInflater.from(context), viewGroup, false))

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.binding.tvSpeedTitle.text = alSpeed[position] + speedUnit
        // The position is stored on the view so the click handler reads whichever item this
        // recycled row shows now.
        viewHolder.binding.ivSelectedSpeed.tag = position
        // Every row is reset first, because a reused view may still show an earlier row's enabled
        // state.
        viewHolder.binding.ivSelectedSpeed.isEnabled = false
        if (selectionPosition == position) {
            viewHolder.binding.ivSelectedSpeed.isEnabled = true
            lastChecked = viewHolder.binding.ivSelectedSpeed
            selectionPosition = position
        }
        viewHolder.binding.laySpeedPanel.setOnClickListener {
            setSpeedSelection(viewHolder.binding.ivSelectedSpeed, viewHolder.binding.ivSelectedSpeed.tag as Int)
        }

    }

    override fun getItemCount(): Int {
        return alSpeed.size
    }

    inner class ViewHolder(val binding: LaySpeedBinding) : RecyclerView.ViewHolder(binding.root)


    private fun setSpeedSelection(cb: AppCompatImageView, position: Int) {
        /**
         * On the first tap there is no previous indicator, so the tapped one stands in and is
         * disabled only to be enabled again.
         */
        if (lastChecked == null) {
            lastChecked = cb
        }
        lastChecked?.isEnabled = false
        cb.isEnabled = true
        lastChecked = cb
        selectionPosition = position
        onSpeedSelectedListener.onSpeedSelected(position)
    }

    fun setSelectionPosition(selectionPosition: Int) {
        this.selectionPosition = selectionPosition
        // A full redraw is needed because the enabled state is only applied in onBindViewHolder.
        notifyDataSetChanged()
    }

    interface OnSpeedSelectedListener {
        fun onSpeedSelected(position: Int)
    }
}
