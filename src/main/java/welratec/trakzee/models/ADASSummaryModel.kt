/*
 * Turns ADAS event summary JSON into table rows whose columns follow an order chosen by the
 * caller. getTitleItems refills the companion list alTitleItem with company forced first. Each
 * AdasEventSummary's getTableRowData reads that shared list to pick its cells by key, so the
 * titles must be built before rows are requested. Header names from the caller must equal the key
 * constants exactly for a column to appear.
 */
package welratec.trakzee.models

import android.content.Context
import android.view.Gravity
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import java.io.Serializable
import welratec.trakzee.R

class ADASSummaryModel : Serializable {
    @Expose
    @SerializedName("adas_event_summary")
    var adasEventSummary = arrayListOf<AdasEventSummary>()

    class AdasEventSummary : ITableData, Serializable {
        companion object {
            /**
             * This list is shared by every summary row and cleared on each getTitleItems call.
             * While it is empty, getTableRowData returns no cells.
             */
            var alTitleItem = arrayListOf<TitleItem>()
            const val COMPANY = "company"
            const val BRANCH = "branch"
            const val DRIVER = "driver_name"
            /**
             * This column key differs from adas_event, the JSON name of the adasEvent field.
             * Headers must use this key for the event column to appear.
             */
            const val ADAS_EVENT = "adas_event_1"
            const val TOTAL_COUNT = "total_count"
            const val EVENT_DURATION = "event_duration"

            // The company column always comes first; the rest follow the customized report order.
            fun getTitleItems(context: Context, alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
                alTitleItem.clear()
                alTitleItem.add(TitleItem(context.getString(R.string.company), keyItem = COMPANY))
                val items = alCustomizedReportItem.map { it.name }.toMutableList()
                // Only the first company entry is removed, so a later copy, like any repeated
                // name, adds its column again. Names with no known key are skipped. For example,
                // total_count, company and driver_name give company, total count and driver.
                items.remove(COMPANY)

                val titleItems = createTitleItem(context)
                val updatedTitle = titleItems.map { it.keyItem }
                items.forEach { title ->
                    if (updatedTitle.contains(title)) {
                        val newIndex = updatedTitle.indexOf(title)
                        alTitleItem.add(titleItems[newIndex])
                    }
                }
                return alTitleItem
            }

            /**
             * This catalogue holds every column the summary can show. valueGravity sets cell
             * alignment, and the numeric count uses END.
             */
            private fun createTitleItem(context: Context): ArrayList<TitleItem> {
                val titleItems: java.util.ArrayList<TitleItem> = arrayListOf()
                titleItems.add(TitleItem(context.getString(R.string.company), keyItem = COMPANY))
                titleItems.add(TitleItem(context.getString(R.string.branch), valueGravity = Gravity.START, keyItem = BRANCH))
                titleItems.add(TitleItem(context.getString(R.string.driver), valueGravity = Gravity.START, keyItem = DRIVER))
                titleItems.add(TitleItem(context.getString(R.string.adas_event_name), 200, valueGravity = Gravity.START, keyItem = ADAS_EVENT))
                titleItems.add(TitleItem(context.getString(R.string.total_count), 80, valueGravity = Gravity.END, keyItem = TOTAL_COUNT))
                titleItems.add(TitleItem(context.getString(R.string.event_duration), keyItem = EVENT_DURATION))
                return titleItems
            }
        }

        // Orders the cells to match alTitleItem key by key, so columns company and total count
        // give the company text and then the count text.
        override fun getTableRowData(): ArrayList<TableRowData> {
            val tableRowData = arrayListOf<TableRowData>()
            val updatedTitle = alTitleItem.map { it.keyItem }
            val rowData = createTableRowData()
            val tripTableRowData = rowData.map { it.keyItem }
            updatedTitle.forEach { title ->
                if (tripTableRowData.contains(title)) {
                    val newIndex = tripTableRowData.indexOf(title)
                    tableRowData.add(rowData[newIndex])
                }
            }
            return tableRowData
        }

        private fun createTableRowData(): ArrayList<TableRowData> {
            val listData = ArrayList<TableRowData>()
            listData.add(TableRowData(company, keyItem = COMPANY))
            listData.add(TableRowData(branch, keyItem = BRANCH))
            listData.add(TableRowData(driver, keyItem = DRIVER))
            listData.add(TableRowData(adasEvent, keyItem = ADAS_EVENT))
            // The count is the only non-text value and is turned into a string, so a missing
            // total_count shows as 0.
            listData.add(TableRowData(totalCount.toString(), keyItem = TOTAL_COUNT))
            listData.add(TableRowData(eventDuration, keyItem = EVENT_DURATION))
            return listData
        }

        @SerializedName("company")
        val company: String = ""

        @SerializedName("branch")
        val branch: String = ""

        @SerializedName("driver")
        val driver: String = ""

        @SerializedName("adas_event")
        val adasEvent: String = ""

        // Gson sets fields by reflection, so the private setter does not stop deserialization.
        // Neither driverId nor pId appears in any cell.
        @SerializedName("driver_id")
        var driverId: Int = 0
            private set

        @SerializedName("pid")
        val pId: String = ""

        @SerializedName("total_count")
        var totalCount: Int = 0
            private set

        @SerializedName("event_duration")
        val eventDuration: String = ""
    }
}
