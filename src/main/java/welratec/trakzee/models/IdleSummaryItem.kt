/*
 * Holds one vehicle's idle summary, filled from JSON by Gson through the serialized names, and
 * turns it into a table row whose columns follow a shared, user-selected layout. getTitleItems
 * must run first: it rebuilds the companion list alTitleItem from the server headers, always
 * putting the vehicle column first and keeping only keys this class knows. getTableRowData then
 * reads that same list, so every row lines up with the titles. Because alTitleItem lives in the
 * companion, each call to getTitleItems changes the columns for every instance.
 */
package welratec.trakzee.models

import android.content.Context
import android.view.Gravity
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.FieldDataType
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import java.io.Serializable
import java.util.Locale
import welratec.trakzee.R

class IdleSummaryItem : Serializable, ITableData {
    @SerializedName("TOTAL_NO_OF_IDLE")
    lateinit var totalNoOfIdle: String

    @SerializedName("VEHICLE_NO")
    lateinit var vehicleNo: String

    @SerializedName("VEHICLE_ID")
    var vehicleID = 0

    @SerializedName("VEHICLE_TYPE")
    lateinit var vehicleType: String

    @SerializedName("TOTAL_IDLE_TIME")
    lateinit var totalIdleTime: String

    @SerializedName("distance")
    var distance = 0.0

    @SerializedName("MAX_IDLE_TIME")
    lateinit var maxIdleTime: String

    @SerializedName("MAX_IDLE_LOCATION")
    var maxIdleAddress = ""

    @SerializedName("MAX_IDLE_START_TIME")
    var maxIdleStartTime = ""

    @SerializedName("MAX_IDLE_END_TIME")
    var maxIdleEndTime = ""

    @SerializedName("duration_unit")
    var durationUnit: String? = ""

    /**
     * Formats distance with two decimals in an English locale so the separator is always a dot,
     * e.g. 3.5 becomes "3.50".
     */
    val distancePrecise: String
        get() = String.format(
            Locale.ENGLISH,
            "%.2f",
            distance
        )

    /**
     * Walks the title keys in order and picks the matching cell from createTableRowData, skipping
     * keys that have no cell; with alTitleItem empty the row is empty. Example: titles
     * [vehicle_info, total_running_km] give [vehicleNo, distancePrecise].
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        val alTableData = ArrayList<TableRowData>()
        // keep only the selected columns, in the order they were selected
        val selectedColumnList =
            alTitleItem.map { it.keyItem }
        val tableDataList = createTableRowData()
        val moduleColumnList = tableDataList.map { it.keyItem }
        for (i in selectedColumnList) {
            if (moduleColumnList.contains(i)) alTableData.add(
                tableDataList[moduleColumnList.indexOf(
                    i
                )]
            )
        }
        return alTableData
    }

    /**
     * Reads the lateinit fields, so each must have been set, by Gson or by hand, before a row is
     * built, or Kotlin throws on the read.
     */
    private fun createTableRowData() = arrayListOf(
        TableRowData(vehicleNo, keyItem = VEHICLE),
        TableRowData(totalNoOfIdle, keyItem = NOOFIDLE),
        TableRowData(totalIdleTime, keyItem = IDLETIME),
        TableRowData(maxIdleTime, keyItem = MAXIDLE),
        TableRowData(
            distancePrecise,
            keyItem = DISTANCE
        ),
    )

    companion object {
        const val VEHICLE = "vehicle_info"
        const val NOOFIDLE = "no_of_times"
        const val IDLETIME = "total_idle_duration"
        const val MAXIDLE = "longest_idle"
        const val DISTANCE = "total_running_km"

        // Shared by all instances; getTitleItems clears and refills it, and getTableRowData reads
        // it to order the cells.
        var alTitleItem = arrayListOf<TitleItem>()
        // Header names matching no known key are dropped. Example: headers [no_of_times,
        // vehicle_info, foo] give titles [vehicle, no of times], with the vehicle column fixed in
        // front.
        fun getTitleItems(context: Context, alCustomizedReportItem: List<Header>) = alTitleItem.apply {
            clear()
            add(TitleItem(context.getString(R.string.master_object), keyItem = VEHICLE))
            val selectedColumnList = alCustomizedReportItem.map { it.name }.toMutableList()
            selectedColumnList.remove(VEHICLE) // if it receives, we've already added as static
            val moduleColumnList = createTitleItem(context)
            val moduleColumnKeyList = moduleColumnList.map { it.keyItem }
            selectedColumnList.forEach { key ->
                if (moduleColumnKeyList.contains(key))
                    add(moduleColumnList[moduleColumnKeyList.indexOf(key)])
            }
        }

        private fun createTitleItem(context: Context) = arrayListOf(
            // This is for static values
            TitleItem(context.getString(R.string.master_object), keyItem = VEHICLE),
            // This is for dynamic values from web provided as headers
            TitleItem(
                context.getString(R.string.master_no_of_times),
                valueGravity = Gravity.END,
                keyItem = NOOFIDLE,
                fieldDataType = FieldDataType.INT
            ),
            TitleItem(context.getString(R.string.master_idle), 80, keyItem = IDLETIME),
            TitleItem(context.getString(R.string.master_longest_idle), keyItem = MAXIDLE),
            TitleItem(context.getString(R.string.master_distance), keyItem = DISTANCE, fieldDataType = FieldDataType.DOUBLE),
        )
    }
}
