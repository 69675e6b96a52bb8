/*
 * Carries one vehicle's work-hour totals from Gson into a report table row. getTitleItems fills
 * the companion's shared column list from the caller's headers, with the object column always
 * first, and getTableRowData orders this item's cells to match it. The column list must be built
 * before rows are requested, and it is shared by every instance.
 */
package welratec.trakzee.models

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.FieldDataType
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import java.io.Serializable
import welratec.trakzee.R

class WorkHourSummaryItem : Serializable, ITableData {

    /**
     * The "--" placeholder stays when the JSON has no such key, since property initializers run in
     * the no-argument constructor.
     */
    @SerializedName("object")
    var vehicleNo: String = "--"

    @SerializedName("driver")
    var driver: String = ""

    @SerializedName("distance")
    var distance: Double = 0.0

    @SerializedName("distance_unit")
    var distanceUnit: String = "--"

    @SerializedName("work_hour")
    var workDuration: String = "--"

    /**
     * vehicleId and pid are never turned into table cells.
     */
    @SerializedName("vehicle_id")
    var vehicleId: Int = 0

    @SerializedName("pid")
    var pid: String = ""

    /**
     * Cells follow the shared column order by key; column keys without a cell are skipped.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        val alTableRowData = ArrayList<TableRowData>()
        val alTableRowKey = alTitleItem.map { it.keyItem }
        val alRowItems = createTableRowData()
        val alTableRowItemKey = alRowItems.map { it.keyItem }
        alTableRowKey.forEach {
            if (alTableRowItemKey.contains(it))
                alTableRowData.add(alRowItems[alTableRowItemKey.indexOf(it)])
        }
        return alTableRowData
    }

    /**
     * Distance is rendered with Double.toString, so the default shows as "0.0".
     */
    private fun createTableRowData() =
        arrayListOf(
            TableRowData(vehicleNo, keyItem = OBJECT),
            TableRowData(driver, keyItem = DRIVER),
            TableRowData(distance.toString(), keyItem = DISTANCE),
            TableRowData(workDuration, keyItem = WORK_DURATION),
        )

    companion object {

        const val OBJECT = "object"

        const val DRIVER = "driver"

        const val DISTANCE = "distance"

        const val WORK_DURATION = "work_hour"

        var alTitleItem: ArrayList<TitleItem> = ArrayList()


        fun getTitleItems(context: Context, alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
            alTitleItem.clear()

            // vehicle name freezes
            alTitleItem.add(TitleItem(context.getString(R.string.master_object), keyItem = OBJECT))

            // Mutable copy so the frozen object key can be dropped; only its first occurrence is
            // removed, so a header named object listed twice still adds that column a second time.
            val alCustomizedReportItemKey = ArrayList(alCustomizedReportItem.map { it.name })

            // remove vehicle name, it is already added as the frozen column
            alCustomizedReportItemKey.remove(OBJECT)

            // This local shadows the companion field, hence the class-qualified name when adding
            // below.
            val alTitleItem = createTitleItem(context)
            val alTitleItemKey = alTitleItem.map { it.keyItem }

            alCustomizedReportItemKey.forEach {
                if (alTitleItemKey.contains(it)) {
                    WorkHourSummaryItem.alTitleItem.add(alTitleItem[alTitleItemKey.indexOf(it)])
                }
            }
            return WorkHourSummaryItem.alTitleItem
        }

        // Each selected header name is matched against these keys; the driver column is widened to
        // 200.
        private fun createTitleItem(context: Context) =
            arrayListOf(
                TitleItem(context.getString(R.string.master_object), keyItem = OBJECT),
                TitleItem(context.getString(R.string.driver), width = 200, keyItem = DRIVER),
                TitleItem(context.getString(R.string.distance), fieldDataType = FieldDataType.DOUBLE, keyItem = DISTANCE),
                TitleItem(context.getString(R.string.work_duration), keyItem = WORK_DURATION),
            )
    }
}
