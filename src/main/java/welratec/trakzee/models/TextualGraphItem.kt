/*
 * Builds a three-column text table for a graph. getTitleItems sets the column titles, widths and
 * alignment from the graph position, and each instance supplies its index, vehicle name and value
 * as one row. Cells carry no keys, so they line up with the titles only by order.
 */
package welratec.trakzee.models

import android.content.Context
import android.view.Gravity
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import java.io.Serializable

class TextualGraphItem :ITableData,Serializable{

    var index = ""
    var vehicleName = ""
    var value = ""

    companion object {
        fun getTitleItems(
            context: Context,
            secondIndexString: String,
            lastIndexString: String,
            position: Int
        ): ArrayList<TitleItem> {
            val titleItems = arrayListOf<TitleItem>()
            titleItems.add(TitleItem(context.getString(R.string.master_index)))

            // Graph positions 6 and 7 get a narrower, end-aligned second column
            val secondIndexWidth = when (position) {
                6, 7 -> 160
                else -> 200
            }
            val secondIndexGravity = when (position) {
                6, 7 -> Gravity.END
                else -> Gravity.START
            }
            titleItems.add(TitleItem(secondIndexString, secondIndexWidth, valueGravity = secondIndexGravity))

            // Positions 4 to 7 right-align the last column; for position 5 the second column stays
            // 200 wide and START-aligned while the last is END-aligned.
            val lastIndexGravity = when (position) {
                4, 5, 6, 7 -> Gravity.END
                else -> Gravity.START
            }
            titleItems.add(TitleItem(lastIndexString, valueGravity = lastIndexGravity))
            return titleItems
        }
    }

    /**
     * Must keep the same order as the three titles.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        return arrayListOf(
            TableRowData(index),
            TableRowData(vehicleName),
            TableRowData(value)
        )
    }
}
