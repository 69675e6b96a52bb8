/*
 * Holds one working-period summary entry parsed by Gson and renders it as a report table row. The
 * from-date column always comes first, and the other columns follow the order of the customized
 * headers. getTitleItems rebuilds the companion list alTitleItem, which getTableRowData then reads
 * to order the cells. The title list must be built first, and all instances share the last column
 * set built. Cells and titles are paired by the key constants, which are compared with Header
 * names rather than with the JSON field names.
 */
package welratec.trakzee.models

import android.content.Context
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import java.io.Serializable

class RPMDetailSummaryItem : Serializable,
    ITableData {

    @SerializedName("duration")
    @Expose
    var duration: String = ""

    @SerializedName("working_duration")
    @Expose
    var workingDuration: String = ""

    @SerializedName("from_working_date")
    @Expose
    var fromWorkingDate: String = ""

    @SerializedName("to_working_date")
    @Expose
    var toWorkingDate: String = ""

    @SerializedName("location")
    @Expose
    var location: String = ""


    companion object {
        /**
         * These values must equal the Header.name strings exactly, for example
         * "total_woking_duration" for the working-duration column; otherwise the column is
         * silently dropped.
         */
        const val FROM_WORKING_DATE = "from_date_time"
        const val TO_WORKING_DATE = "to_date_time"
        const val DURATION = "duration"
        const val WORKING_DURATION = "total_woking_duration"
        const val LOCATION = "location"

        /**
         * Shared by every instance; it is overwritten by getTitleItems and read by
         * getTableRowData.
         */
        var alTitleItem: ArrayList<TitleItem> = ArrayList()

        fun getTitleItems(
            context: Context,
            alCustomizedReportItem: List<Header>
        ): ArrayList<TitleItem> {
            // Clearing first keeps repeated calls from stacking duplicate columns.
            alTitleItem.clear()
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.from_working_date),
                    keyItem = FROM_WORKING_DATE
                )
            )
            // Add the remaining columns in the order of the customized report headers
            val allList = alCustomizedReportItem.map { item -> item.name }.toMutableList()
            // The from-date column was added above, so its header is removed here; remove drops
            // only the first occurrence.
            allList.remove(FROM_WORKING_DATE)
            val titles = createTitleItem(context)
            val titleKeyList = titles.map { item -> item.keyItem }
            // Unknown names are ignored: for headers ["location", "from_date_time", "duration",
            // "x"] the columns become from-date, location, duration.
            allList.forEach {
                if (titleKeyList.contains(it)) {
                    alTitleItem.add(titles[titleKeyList.indexOf(it)])
                }
            }
            return alTitleItem
        }

        /**
         * Returns a new list of all five known columns on each call; it is the pool getTitleItems
         * picks from and is separate from the shared companion list.
         */
        fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val alTitleItem: ArrayList<TitleItem> = arrayListOf()
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.from_working_date),
                    keyItem = FROM_WORKING_DATE
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.to_working_date),
                    keyItem = TO_WORKING_DATE
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.duration),
                    keyItem = DURATION
                )
            )
            // The working-duration column gets a width of 80 and location gets 200; the others
            // keep the default width.
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.master_working_duration),
                    width = 80,
                    keyItem = WORKING_DURATION
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.location),
                    width = 200,
                    keyItem = LOCATION
                )
            )
            return alTitleItem
        }
    }

    override fun getTableRowData(): ArrayList<TableRowData> {
            // Rows follow the order of the current title columns
            val alTableRowData: ArrayList<TableRowData> = ArrayList()
            val allKeys = alTitleItem.map { it.keyItem }
            val tableKeys = createTableRowData()
            val tableKeyList = tableKeys.map { it.keyItem }
            // Cells are emitted in title order, and keys with no matching cell are skipped, so the
            // row lines up with the columns built last.
            allKeys.forEach { key ->
                if (tableKeyList.contains(key))
                    alTableRowData.add(tableKeys[tableKeyList.indexOf(key)])
            }
            return alTableRowData
        }

    /**
     * Creates one cell per key from the current field values; the order here does not matter
     * because getTableRowData reorders the cells by key.
     */
    fun createTableRowData() = arrayListOf(
        TableRowData(fromWorkingDate, keyItem = FROM_WORKING_DATE),
        TableRowData(toWorkingDate, keyItem = TO_WORKING_DATE),
        TableRowData(duration, keyItem = DURATION),
        TableRowData(workingDuration, keyItem = WORKING_DURATION),
        TableRowData(location, keyItem = LOCATION),
    )
}
