/*
 * Lists vehicle statuses, each with a tinted circle and a count. Counts are read from the
 * LiveTrackingItems stored by addCountData, which redraws all rows; until then every count shows
 * "0". Colours come from getColor, which maps a status to a colour resource.
 */
package welratec.trakzee.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import welratec.trakzee.R
import welratec.trakzee.databinding.LayListTextItemBinding
import welratec.trakzee.enums.EnumVehicleStatus
import welratec.trakzee.extra.ImageHelper
import welratec.trakzee.models.LiveTrackingItems
import welratec.trakzee.widget.BaseRecyclerAdapter

/** Vehicle status choices of live tracking, each in its status colour with its vehicle count. */
@SuppressLint("NotifyDataSetChanged")
class VehicleStatusFilterAdapter(private val mContext: Context) :
    BaseRecyclerAdapter<EnumVehicleStatus, LayListTextItemBinding>(LayListTextItemBinding::inflate) {

    /**
     * Null until addCountData; only read for counts, never for the list of statuses.
     */
    private var liveTrackingItems: LiveTrackingItems? = null

    override fun populateItem(binding: LayListTextItemBinding, item: EnumVehicleStatus, position: Int) {
        binding.tvTitle.text = item.getStatusLabel(mContext)
        binding.ivIcon.visibility = View.VISIBLE
        binding.ivIcon.setImageResource(R.drawable.bg_circle_stroke)
        // getColor returns a resource id, which is resolved to a colour here and used to tint the
        // circle.
        binding.ivIcon.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(mContext, getColor(item)))
        binding.tvCount.visibility = View.VISIBLE
        // Before addCountData the safe call yields null, so the elvis shows "0".
        binding.tvCount.text = liveTrackingItems?.getVehicleCountByStatus(item) ?: "0"
    }

    /** The colour resource of a status; "all" takes the theme's font colour. */
    fun getColor(status: EnumVehicleStatus): Int =
        if (status == EnumVehicleStatus.ALL) R.color.colorThemeFont
        else ImageHelper(mContext).getStatusColor(status.statusName)

    fun addCountData(liveTrackingItems: LiveTrackingItems) {
        this.liveTrackingItems = liveTrackingItems
        // All rows are redrawn, since any status count may change.
        notifyDataSetChanged()
    }
}
