/*
 * Holds one address category's visit summary, filled by Gson from the annotated JSON names, and
 * turns it into report table cells. The companion's getTitleItems builds the columns from the
 * caller's headers into the shared alTitleItem, always starting with the address category.
 * getTableRowData on each item orders its cells by those same columns. Rows built before
 * getTitleItems runs come back empty, and rows built after a new call follow the new columns.
 */
package welratec.trakzee.models

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import java.io.Serializable
import welratec.trakzee.R

class AddressWiseItem : Serializable, ITableData {
    @SerializedName("address_type_id")
    var addressTypeId = 0

    @SerializedName("address_category")
    var addressType = ""

    @SerializedName("point_of_interest")
    var address = ""

    @SerializedName("no_of_visits")
    var noOfVisitor = 0

    @SerializedName("stop_duration")
    var stopTime = ""


    /**
     * Walks the shared column keys in order and copies the cell with the same key, so a header
     * list of no_of_visits, stop_duration yields addressType, noOfVisitor, stopTime. Keys without
     * a cell are skipped.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        val tempTableRowData = ArrayList<TableRowData>()
        val alTempTitle = alTitleItem.map { it.keyItem }
        val alCreatedRowData: ArrayList<TableRowData> = createTableRowData()
        val tempKeys =
            alCreatedRowData.map { it.keyItem }

        // loop through the original array for all keys and build table row data
        for (key in alTempTitle) {
            // if the array of keys contains this element, then add the data row at the same index as in the key array
            if (tempKeys.contains(key)) {
                val currentIndex = tempKeys.indexOf(key)
                tempTableRowData.add(alCreatedRowData[currentIndex])
            }
        }
        return tempTableRowData
    }

    companion object {
        /**
         * These values serve both as the JSON names and as the header names that getTitleItems
         * matches.
         */
        const val ADDRESS_CATEGORY = "address_category"
        const val POINT_OF_INTEREST = "point_of_interest"
        const val NO_OF_VISITS = "no_of_visits"
        const val STOP_DURATION = "stop_duration"

        /**
         * Overwritten by each getTitleItems call and read by every instance's getTableRowData, so
         * all rows share one column layout.
         */
        var alTitleItem = ArrayList<TitleItem>()
        /**
         * Clears the shared list, then adds the category column with its last flag set to true.
         * The remaining columns keep the header order. The category name is removed once so it is
         * not repeated, and unknown names are dropped. Example: headers address_category,
         * stop_duration, xyz give address_category, stop_duration.
         */
        fun getTitleItems(
            context: Context,
            alCustomizedReportItem: List<Header>
        ): ArrayList<TitleItem> {
            alTitleItem.clear()
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.address_type),
                    0,
                    false,
                    0,
                    ADDRESS_CATEGORY,
                    null, true
                )
            )

            val alKeys = alCustomizedReportItem.map { it.name }.toMutableList()
            alKeys.remove(ADDRESS_CATEGORY)
            val alCreatedTitle = createTitleItem(context)
            val alCreatedKeys = alCreatedTitle.map { it.keyItem }
            // loop through the original array for all keys and build title array
            for (key in alKeys) {
                // if the array of keys contains this element, then add the title at the same index as in the key array
                if (alCreatedKeys.contains(key)) {
                    val currentIndex = alCreatedKeys.indexOf(key)
                    alTitleItem.add(alCreatedTitle[currentIndex])
                }
            }

            return alTitleItem
        }

        /**
         * Builds the lookup of known columns. Its category entry has the flag false and is reached
         * only if the headers name the category twice.
         */
        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val alTitleItem = ArrayList<TitleItem>()
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.address_type),
                    0,
                    false,
                    0,
                    ADDRESS_CATEGORY, null, false
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.address), 160, false, 0, POINT_OF_INTEREST, null, false
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.master_no_of_visits),
                    0,
                    false,
                    0,
                    NO_OF_VISITS, null, false
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.master_stop), 0, false, 0, STOP_DURATION, null, false
                )
            )

            return alTitleItem
        }
    }

    /**
     * Converts the visit count to text, since every cell holds a string; the keys match
     * createTitleItem one for one.
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        val alExpandedRow: ArrayList<TableRowData> = ArrayList()
        alExpandedRow.add(
            TableRowData(addressType, null, ADDRESS_CATEGORY)
        )
        alExpandedRow.add(
            TableRowData(address, null, POINT_OF_INTEREST)
        )
        alExpandedRow.add(
            TableRowData(noOfVisitor.toString(), null, NO_OF_VISITS)
        )
        alExpandedRow.add(
            TableRowData(stopTime.toString(), null, STOP_DURATION)
        )
        return alExpandedRow
    }
}
