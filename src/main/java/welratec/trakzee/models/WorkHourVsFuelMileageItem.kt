/*
 * Holds one row of a work-hour versus fuel-mileage report, filled from JSON by Gson through its
 * SerializedName mappings, and turns it into table cells for the report overview library. The
 * companion's getTitleItems chooses and orders the columns from a list of Header names and stores
 * them in the shared alTitleItem list. Each row's getTableRowData reads that same list, so its
 * cells line up with the titles. getTitleItems must run before rows are rendered, and calling it
 * again changes the columns for every row at once.
 */
package welratec.trakzee.models

import android.content.Context

import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.FieldDataType
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem

import welratec.trakzee.R

/**
 * Titles and cells are paired only through the key constants, not through the JSON names, so a
 * column shows only if its key appears in both createTitleItem and createTableRowData.
 */
class WorkHourVsFuelMileageItem : ITableData {

    companion object {
        const val OBJECT = "vehicle_information"
        const val DATE = "date"
        const val WORK_HOUR = "work_hour"
        const val FUEL_CONSUMPTION = "fuel_consumption"
        const val AVG_MILEAGE = "avg"
        const val WORK_HOUR_0_2 = "work_hour_from_0_to_2"
        const val WORK_HOUR_2_4 = "work_hour_from_2_to_4"
        const val WORK_HOUR_4_6 = "work_hour_from_4_to_6"
        const val WORK_HOUR_6_8 = "work_hour_from_6_to_8"
        const val WORK_HOUR_8_10 = "work_hour_from_8_to_10"
        const val WORK_HOUR_10_12 = "work_hour_from_10_to_12"
        const val WORK_HOUR_12_14 = "work_hour_from_12_to_14"
        const val WORK_HOUR_14_16 = "work_hour_from_14_to_16"
        const val WORK_HOUR_16_18 = "work_hour_from_16_to_18"
        const val WORK_HOUR_18_20 = "work_hour_from_18_to_20"
        const val WORK_HOUR_20_22 = "work_hour_from_20_to_22"
        const val WORK_HOUR_22_24 = "work_hour_from_22_to_24"

        /**
         * All instances share this list, and every getTitleItems call rewrites it; until the first
         * call it is empty, and getTableRowData then returns no cells.
         */
        var alTitleItem = ArrayList<TitleItem>()

        /**
         * Example: headers named avg, date, work_hour give the titles date, avg, work_hour. Date
         * is always placed first, even when the headers do not name it.
         */
        fun getTitleItems(context: Context, alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
            alTitleItem.clear()
            alTitleItem.add(TitleItem(context.getString(R.string.date), keyItem = DATE))
            val headerItems = alCustomizedReportItem.map { it.name }.toMutableList()
            // remove drops only the first "date" entry, so a header list that names it twice still
            // gets a second date column from the common list.
            headerItems.remove(DATE)
            val alCommonTitleItem = createTitleItem(context)
            val commonItems = alCommonTitleItem.map { it.keyItem }.toMutableList()
            // The header order sets the column order. Names with no matching key are skipped, and
            // any other repeated name adds the same TitleItem object twice.
            headerItems.forEach { item ->
                if (commonItems.contains(item))
                    alTitleItem.add(alCommonTitleItem[commonItems.indexOf(item)])
            }
            return alTitleItem
        }

        /**
         * Builds new TitleItem objects with localized labels on each call. The consumption and
         * mileage columns are typed DOUBLE, and the twelve two-hour columns get width 160.
         */
        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val list = arrayListOf(
                    TitleItem(context.getString(R.string.date), keyItem = DATE),
                    TitleItem(context.getString(R.string.master_object), keyItem = OBJECT),
                    TitleItem(context.getString(R.string.work_hour) + "(WH)", keyItem = WORK_HOUR),
                    TitleItem(context.getString(R.string.CONSUMPTION_SUMMARY) + "(C)", fieldDataType = FieldDataType.DOUBLE, keyItem = FUEL_CONSUMPTION),
                    TitleItem(context.getString(R.string.avg_mileage) + "(M)", fieldDataType = FieldDataType.DOUBLE, keyItem = AVG_MILEAGE),
                    TitleItem(context.getString(R.string.work_hour_0_2), width = 160, keyItem = WORK_HOUR_0_2),
                    TitleItem(context.getString(R.string.work_hour_2_4), width = 160, keyItem = WORK_HOUR_2_4),
                    TitleItem(context.getString(R.string.work_hour_4_6), width = 160, keyItem = WORK_HOUR_4_6),
                    TitleItem(context.getString(R.string.work_hour_6_8), width = 160, keyItem = WORK_HOUR_6_8),
                    TitleItem(context.getString(R.string.work_hour_8_10), width = 160, keyItem = WORK_HOUR_8_10),
                    TitleItem(context.getString(R.string.work_hour_10_12), width = 160, keyItem = WORK_HOUR_10_12),
                    TitleItem(context.getString(R.string.work_hour_12_14), width = 160, keyItem = WORK_HOUR_12_14),
                    TitleItem(context.getString(R.string.work_hour_14_16), width = 160, keyItem = WORK_HOUR_14_16),
                    TitleItem(context.getString(R.string.work_hour_16_18), width = 160, keyItem = WORK_HOUR_16_18),
                    TitleItem(context.getString(R.string.work_hour_18_20), width = 160, keyItem = WORK_HOUR_18_20),
                    TitleItem(context.getString(R.string.work_hour_20_22), width = 160, keyItem = WORK_HOUR_20_22),
                    TitleItem(context.getString(R.string.work_hour_22_24), width = 160, keyItem = WORK_HOUR_22_24)
            )
            return list
        }
    }

    @SerializedName("vehicle_information")
    val vehicleNumber: String = ""

    @SerializedName("date")
    val date: String = ""

    @SerializedName("work_hour")
    val workHour: String = ""

    /**
     * The JSON keys work_hour_0 to work_hour_11 land in these twelve fields, so work_hour_0 ends
     * up in the WORK_HOUR_0_2 column and work_hour_11 ends up in the WORK_HOUR_22_24 column.
     */
    @SerializedName("work_hour_0")
    val workHour_0_2: String = ""

    @SerializedName("work_hour_1")
    val workHour_2_4: String = ""

    @SerializedName("work_hour_2")
    val workHour_4_6: String = ""

    @SerializedName("work_hour_3")
    val workHour_6_8: String = ""

    @SerializedName("work_hour_4")
    val workHour_8_10: String = ""

    @SerializedName("work_hour_5")
    val workHour_10_12: String = ""

    @SerializedName("work_hour_6")
    val workHour_12_14: String = ""

    @SerializedName("work_hour_7")
    val workHour_14_16: String = ""

    @SerializedName("work_hour_8")
    val workHour_16_18: String = ""

    @SerializedName("work_hour_9")
    val workHour_18_20: String = ""

    @SerializedName("work_hour_10")
    val workHour_20_22: String = ""

    @SerializedName("work_hour_11")
    val workHour_22_24: String = ""

    @SerializedName("vehicle_id")
    var vehicleId: Int = 0
        private set

    /**
     * The private setters leave these values to deserialization. Gson writes the backing fields
     * directly, so a key missing from the JSON keeps the default of 0 or 0.0.
     */
    @SerializedName("fuel_consumption")
    var fuelConsumption: Double = 0.0
        private set

    @SerializedName("avg")
    var averageMileage: Double = 0.0
        private set

    /**
     * Walks the keys of alTitleItem in order and picks the matching cell, so a row has one cell
     * per title with a known key, in title order. Example: the titles date and avg give the cells
     * date and averageMileage.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        val tableRowDatas = arrayListOf<TableRowData>()
        val headerItems = ArrayList(alTitleItem.map { it.keyItem })

        val list = this.createTableRowData()
        val commonItems = list.map { it.keyItem }
        headerItems.forEach { item ->
            if (commonItems.contains(item))
                tableRowDatas.add(list[commonItems.indexOf(item)])
        }
        return tableRowDatas
    }

    private fun createTableRowData(): ArrayList<TableRowData> {
        // The numbers become text with Double.toString, so 12.5 shows as "12.5" and a value
        // missing from the JSON shows as "0.0".
        return arrayListOf(
                TableRowData(date, keyItem = DATE),
                TableRowData(vehicleNumber, keyItem = OBJECT),
                TableRowData(workHour, keyItem = WORK_HOUR),
                TableRowData(fuelConsumption.toString(), keyItem = FUEL_CONSUMPTION),
                TableRowData(averageMileage.toString(), keyItem = AVG_MILEAGE),
                TableRowData(workHour_0_2, keyItem = WORK_HOUR_0_2),
                TableRowData(workHour_2_4, keyItem = WORK_HOUR_2_4),
                TableRowData(workHour_4_6, keyItem = WORK_HOUR_4_6),
                TableRowData(workHour_6_8, keyItem = WORK_HOUR_6_8),
                TableRowData(workHour_8_10, keyItem = WORK_HOUR_8_10),
                TableRowData(workHour_10_12, keyItem = WORK_HOUR_10_12),
                TableRowData(workHour_12_14, keyItem = WORK_HOUR_12_14),
                TableRowData(workHour_14_16, keyItem = WORK_HOUR_14_16),
                TableRowData(workHour_16_18, keyItem = WORK_HOUR_16_18),
                TableRowData(workHour_18_20, keyItem = WORK_HOUR_18_20),
                TableRowData(workHour_20_22, keyItem = WORK_HOUR_20_22),
                TableRowData(workHour_22_24, keyItem = WORK_HOUR_22_24)
        )
    }
}
