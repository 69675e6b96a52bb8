/*
 * Shows each map provider's name with a checkbox that only mirrors isDefaultMap; taps on the row
 * are not handled here.
 */
package welratec.trakzee.adapter

import android.view.View
import welratec.trakzee.databinding.LayListTextItemBinding
import welratec.trakzee.models.MapTypeBean
import welratec.trakzee.widget.BaseRecyclerAdapter

/** Map providers of the map settings; the default one is ticked. */
class MapProviderAdapter :
    BaseRecyclerAdapter<MapTypeBean, LayListTextItemBinding>(LayListTextItemBinding::inflate) {

    override fun populateItem(binding: LayListTextItemBinding, item: MapTypeBean, position: Int) {
        binding.tvTitle.text = item.mapName
        binding.cbItem.visibility = View.VISIBLE
        // The checkbox is made non-clickable so a tap cannot flip the tick away from the stored
        // isDefaultMap value.
        binding.cbItem.isClickable = false
        binding.cbItem.isChecked = item.isDefaultMap
    }
}
