/*
 * Binds parking-mode vehicles, each with a switch and a violation icon. On every bind the switch
 * state is read from the session's parking object ids, and the icon from alViolationIds, which
 * addViolationVehicleId replaces before redrawing all rows. Taps go to ClickIntegration; the
 * adapter keeps no switch state of its own.
 */
package welratec.trakzee.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import welratec.trakzee.databinding.LayParkingObjectItemBinding
import welratec.trakzee.extra.SessionHelper
import welratec.trakzee.models.ParkingObjectBean
import welratec.trakzee.widget.BaseRecyclerAdapter

/**
 * Vehicles of the parking mode screen with a parking switch each; vehicles that broke parking mode
 * (their ids come from the parking push) show a warning. Search matches the vehicle number.
 */
@SuppressLint("NotifyDataSetChanged")
class ParkingObjectAdapter(
    private val mContext: Context,
    private val clickIntegration: ClickIntegration
) : BaseRecyclerAdapter<ParkingObjectBean, LayParkingObjectItemBinding>(LayParkingObjectItemBinding::inflate) {

    /**
     * Ids of vehicles to flag; replaced as a whole by addViolationVehicleId, never merged.
     */
    private val alViolationIds = ArrayList<Int>()

    interface ClickIntegration {
        fun onItemClick(position: Int, data: ParkingObjectBean)
        fun onSwitchCheckChanged(position: Int, data: ParkingObjectBean, isSwitchChecked: Boolean)
    }

    init {
        filterConsumer = object : FilterConsumer<ParkingObjectBean> {
            override fun appendFilterOn(item: ParkingObjectBean): String = item.vehicleNumber
        }
    }

    override fun populateItem(binding: LayParkingObjectItemBinding, item: ParkingObjectBean, position: Int) {
        binding.tvVehicleNumber.text = item.vehicleNumber
        binding.ivViolation.visibility = if (item.vehicleId in alViolationIds) View.VISIBLE else View.GONE
        // The switch is rebuilt from the session on every bind, so it shows what the session
        // holds, not the last tap.
        binding.swParking.isChecked = item.vehicleId.toString() in SessionHelper.getInstance(mContext).parkingObjectId
        // A click listener is used rather than a checked-change listener, so setting isChecked
        // during bind reports nothing.
        binding.swParking.setOnClickListener {
            // The switch has already toggled when the click arrives, so isChecked here is the new
            // state the user chose.
            clickIntegration.onSwitchCheckChanged(position, item, binding.swParking.isChecked)
        }
        binding.root.setOnClickListener { clickIntegration.onItemClick(position, item) }
    }

    fun addViolationVehicleId(ids: ArrayList<Int>) {
        alViolationIds.clear()
        alViolationIds.addAll(ids)
        // Every row is redrawn, since any vehicle's icon may have changed.
        notifyDataSetChanged()
    }
}
