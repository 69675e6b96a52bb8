/*
 * Shows location actions as tappable rows. Each row has the option name and an icon that
 * ImageHelper looks up by that name. A tap on a row goes to the OnLocationOptionClickListener
 * given at construction, together with the Options of that row.
 */
package welratec.trakzee.adapter.tooltip

import android.content.Context
import android.view.View
import welratec.trakzee.databinding.LayListTextItemBinding
import welratec.trakzee.extra.ImageHelper
import welratec.trakzee.models.Options
import welratec.trakzee.widget.BaseRecyclerAdapter

/** Location actions of the vehicle tooltip (navigate, share, add geofence, add POI ...), each with its icon. */
class TooltipLocationOptionAdapter(
    private val mContext: Context,
    private val listener: OnLocationOptionClickListener
) : BaseRecyclerAdapter<Options, LayListTextItemBinding>(LayListTextItemBinding::inflate) {

    /**
     * Implemented by the screen hosting the tooltip, which decides what each option does.
     */
    interface OnLocationOptionClickListener {
        fun onLocationOptionClick(option: Options)
    }

    /**
     * Builds a new ImageHelper for every bind. The icon depends only on item.name, so options with
     * the same name share an icon.
     */
    override fun populateItem(binding: LayListTextItemBinding, item: Options, position: Int) {
        binding.tvTitle.text = item.name
        binding.ivIcon.visibility = View.VISIBLE
        binding.ivIcon.setImageDrawable(ImageHelper(mContext).getTooltipLocationOptionImage(item.name))
        // Replaces the row's click listener on each bind, so a recycled row reports the option it
        // currently shows, not the one it showed first.
        binding.root.setOnClickListener { listener.onLocationOptionClick(item) }
    }

    /**
     * Passes the options to the base adapter's addAll, which holds the rows that populateItem
     * binds.
     */
    fun addData(options: ArrayList<Options>) {
        addAll(options)
    }
}
