/*
 * Binds each axle to a row whose wheel views are built in code on every bind, one text view per
 * wheel, sharing the row's width equally. Wheel taps go to the listener with the axle row's
 * position and the tapped wheel.
 */
package welratec.trakzee.adapter

import android.content.Context
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import welratec.trakzee.databinding.LayTpmsAxleItemBinding
import welratec.trakzee.models.TPMSItem
import welratec.trakzee.widget.BaseRecyclerAdapter

/** One row per axle with its wheels (position, pressure, temperature); a wheel tap shows its card. */
class TPMSAdapter(
    private val mContext: Context,
    private val listener: RecyclerViewClickListener
) : BaseRecyclerAdapter<TPMSItem.TPMSWheel, LayTpmsAxleItemBinding>(LayTpmsAxleItemBinding::inflate) {

    interface RecyclerViewClickListener {
        fun onRecyclerViewItemClick(position: Int, wheelData: TPMSItem.Wheels)
    }

    override fun populateItem(binding: LayTpmsAxleItemBinding, item: TPMSItem.TPMSWheel, position: Int) {
        binding.tvAxle.text = item.axleNo.toString()
        // Old wheel views are removed first, so a reused row never shows another axle's wheels.
        binding.panelWheels.removeAllViews()
        item.wheels.forEach { wheel ->
            val tvWheel = AppCompatTextView(mContext)
            // Three lines per wheel: tire position, pressure and temperature.
            tvWheel.text = "${wheel.tirePosition}\n${wheel.pressure}\n${wheel.temperature}"
            // Width 0 with weight 1 gives each wheel an equal share, e.g. four wheels get a
            // quarter each; weights only take effect if panelWheels is a horizontal LinearLayout.
            tvWheel.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
            // The position passed is the axle row's position from bind time, not the wheel's index
            // within the axle.
            tvWheel.setOnClickListener { listener.onRecyclerViewItemClick(position, wheel) }
            binding.panelWheels.addView(tvWheel)
        }
    }

    fun addData(wheels: ArrayList<TPMSItem.TPMSWheel>) {
        addAll(wheels)
    }
}
