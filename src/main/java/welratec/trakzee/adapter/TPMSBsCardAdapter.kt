/*
 * One card per axle: the title is the axle number, the subtitle is cleared, and the detail has one
 * line per wheel.
 */
package welratec.trakzee.adapter

import android.content.Context
import welratec.trakzee.databinding.LayReportSummaryCardItemBinding
import welratec.trakzee.models.TPMSItem
import welratec.trakzee.widget.BaseRecyclerAdapter

/** Cards of the TPMS bottom sheet: per axle (spare wheels too), each wheel's pressure, temperature and status. */
class TPMSBsCardAdapter(private val mContext: Context) :
    BaseRecyclerAdapter<TPMSItem.TPMSWheel, LayReportSummaryCardItemBinding>(LayReportSummaryCardItemBinding::inflate) {

    override fun populateItem(binding: LayReportSummaryCardItemBinding, item: TPMSItem.TPMSWheel, position: Int) {
        binding.tvTitle.text = item.axleNo.toString()
        // The subtitle is set to empty so a reused card shows no leftover text.
        binding.tvSubTitle.text = ""
        // One line per wheel, e.g. wheel FL at pressure 32 and temperature 40 with status OK gives
        // "FL: 32 | 40 | OK".
        binding.tvDetail.text = item.wheels.joinToString("\n") {
            "${it.tirePosition}: ${it.pressure} | ${it.temperature} | ${it.status}"
        }
    }
}
