/*
 * Shows each table row of the faulty device widget as its first cell's value plus the other cells'
 * values in one line.
 */
package welratec.trakzee.adapter

import android.content.Context
import android.view.View
import welratec.trakzee.databinding.LayListTextItemBinding
import welratec.trakzee.models.TableData
import welratec.trakzee.widget.BaseRecyclerAdapter

/** Rows of the faulty device widget's table: error code, then its description. */
class FaultyDeviceErrorCodeAdapter(private val mContext: Context) :
    BaseRecyclerAdapter<ArrayList<TableData>, LayListTextItemBinding>(LayListTextItemBinding::inflate) {

    override fun populateItem(binding: LayListTextItemBinding, item: ArrayList<TableData>, position: Int) {
        // getOrNull keeps an empty row from throwing and gives it a blank title.
        binding.tvTitle.text = item.getOrNull(0)?.value.orEmpty()
        binding.tvValue.visibility = View.VISIBLE
        // The remaining cells are joined by spaces, so ["E01", "Low", "battery"] shows "E01" over
        // "Low battery". A one-cell row leaves the value empty.
        binding.tvValue.text = item.drop(1).joinToString(" ") { it.value }
    }

    fun addData(tableData: ArrayList<ArrayList<TableData>>) {
        addAll(tableData)
    }
}
