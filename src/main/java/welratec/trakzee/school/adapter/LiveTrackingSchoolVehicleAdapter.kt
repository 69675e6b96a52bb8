/*
 * Binds LiveTrackingModel items into a shared text-row layout. The vehicle number is the title,
 * coloured by ImageHelper's status lookup, and the location and inserted time fill the two
 * secondary fields.
 */
package welratec.trakzee.school.adapter

import android.view.View
import androidx.core.content.ContextCompat
import welratec.trakzee.databinding.LayListTextItemBinding
import welratec.trakzee.extra.ImageHelper
import welratec.trakzee.models.LiveTrackingModel
import welratec.trakzee.widget.BaseRecyclerAdapter

/** Vehicles of the school live tracking list: number, location and update time, in their status colour. */
class LiveTrackingSchoolVehicleAdapter :
    BaseRecyclerAdapter<LiveTrackingModel, LayListTextItemBinding>(LayListTextItemBinding::inflate) {

    init {
        // Each item gives its vehicle number to the base adapter's filter text.
        filterConsumer = object : FilterConsumer<LiveTrackingModel> {
            override fun appendFilterOn(item: LiveTrackingModel): String = item.vehicleNumber
        }
    }

    override fun populateItem(binding: LayListTextItemBinding, item: LiveTrackingModel, position: Int) {
        binding.tvTitle.text = item.vehicleNumber
        binding.tvTitle.setTextColor(ContextCompat.getColor(context, ImageHelper(context).getStatusColor(item.vehicleStatus)))
        // Visibility is set on every bind, so a reused row shows these fields whatever state the
        // view had before.
        binding.tvValue.visibility = View.VISIBLE
        binding.tvValue.text = item.location
        binding.tvCount.visibility = View.VISIBLE
        binding.tvCount.text = item.insertedTime
    }
}
