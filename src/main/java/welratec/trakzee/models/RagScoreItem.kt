/*
 * Holds one driver's driving-score record, filled by Gson from JSON, and turns it into a report
 * table row. The companion builds the shared column list in alTitleItem from the customized
 * headers. Each instance's getTableRowData then reads that same list to pick and order its cells,
 * so getTitleItems must run before rows are requested. Titles and cells are joined only by their
 * keyItem strings, so a column shows a value only when the title catalogue and the cell list use
 * the same key.
 */
package welratec.trakzee.models

import android.content.Context
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.FieldDataType
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import java.io.Serializable
import welratec.trakzee.R

class RagScoreItem : Serializable, ITableData {
    @SerializedName("deceleration_vs")
    @Expose
    var decelerationViolationScore: Double = 0.0

    @Expose
    @SerializedName("distance")
    var distance = 0.0

    @Expose
    @SerializedName("harsh_accel_o")
    var harshAccelOccurrences = 0

    @Expose
    @SerializedName("harsh_accel_vs")
    var harshAccelViolationScore = 0.0

    @Expose
    @SerializedName("harsh_break_o")
    var harshBreakOccurrences = 0

    @Expose
    @SerializedName("harsh_cornering_o")
    var harshCorneringOccurrences = 0

    @Expose
    @SerializedName("harsh_cornering_vs")
    var harshCorneringViolationScore = 0.0

    @Expose
    @SerializedName("highest_speed")
    var highestSpeed = 0

    @Expose
    @SerializedName("over_speeding_vs")
    var overSpeedingViolationScore = 0.0

    @Expose
    @SerializedName("overspeed")
    var overspeed = 0.0

    @Expose
    @SerializedName("total_score")
    var totalScore = 0.0

    @Expose
    @SerializedName("over_speeding_time")
    var overSpeedingTime: String = ""

    @Expose
    @SerializedName("driving_time")
    var drivingTime: String = ""

    @Expose
    @SerializedName("driver_name")
    var driverName: String = ""

    @Expose
    @SerializedName("vehicle_number")
    var vehicleNumber: String = ""

    @Expose
    @SerializedName("vehicle_id")
    var vehicleId: String = ""

    var filterTitle: String = ""
    var filterValue: String = ""
    var label: String = ""

    @SerializedName("value")
    var value: String = ""
    var isCheck: Boolean = true


    companion object {
        /**
         * Every instance shares this list. getTitleItems overwrites it in place and
         * getTableRowData reads it, so the latest getTitleItems call sets the columns of every
         * row. As companion state, it is not written when an instance is Java-serialized.
         */
        var alTitleItem = ArrayList<TitleItem>()
        /**
         * These keys link title columns to row cells by plain string comparison. Several differ
         * from the JSON names: TOTAL_SCORE equals total_score, but HARSH_ACCEL is harsh_accel
         * while the JSON field is harsh_accel_o.
         */
        const val DISTANCE: String = "distance"
        const val DRIVER: String = "driver_name"
        const val HARSH_ACCEL: String = "harsh_accel"
        const val HARSH_ACCEL_SCORE: String = "harsh_accel_score"
        const val HARSH_BREAK: String = "harsh_break"
        const val HARSH_BREAK_SCORE: String = "harsh_break_score"
        const val HIGHEST_SPEED: String = "highest_speed"
        const val OVER_SPEED_PER: String = "overspeed_per"
        const val OVER_SPEED_SCORE: String = "over_speed_score"
        const val DRIVING_TIME: String = "driving_time"
        const val OVER_SPEED_TIME: String = "over_speed_time"
        const val SEATBELT_VIOLATION: String = "seatbelt_violation"
        const val SEATBELT_VIOLATION_SCORE: String = "seatbelt_violation_score"
        const val TOTAL_SCORE: String = "total_score"

        // Builds the column list: driver column first, then the customized columns in their given order
        fun getTitleItems(
            context: Context, alCustomizedReportItem: List<Header>
        ): ArrayList<TitleItem> {
            // Clearing reuses the same list object, so a list returned by an earlier call changes
            // along with it.
            alTitleItem.clear()
            // The fixed first column uses the master_object label, not the catalogue's
            // master_driver label.
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.master_object),
                    keyItem = DRIVER,
                )
            )
            val items = alCustomizedReportItem.map { it.name }.toMutableList()
            // remove drops only the first DRIVER header, which keeps the fixed first column from
            // appearing twice. A second DRIVER header would still add the catalogue's driver
            // column.
            items.remove(DRIVER)
            val allItems = this.createTitleItem(context)
            val map = allItems.map { it.keyItem }
            // Headers with no catalogue key are skipped, and a repeated header adds its column
            // twice. For example, headers [driver_name, distance, foo, total_score] give the
            // columns driver, distance, total_score.
            items.forEach { key ->
                if (map.contains(key)) {
                    alTitleItem.add(allItems[map.indexOf(key)])
                }
            }
            return alTitleItem
        }

        /**
         * Builds a fresh catalogue of every selectable column, with its label and, for numeric
         * columns, its data type. Its order has no effect on the output, because getTitleItems
         * orders columns by the headers.
         */
        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val titleItemList = ArrayList<TitleItem>()
            titleItemList.add(
                TitleItem(
                    context.getString(R.string.master_driver),
                    keyItem = DRIVER,
                )
            )
            titleItemList.add(
                TitleItem(
                    context.getString(R.string.master_total_score),
                    keyItem = TOTAL_SCORE,
                    fieldDataType = FieldDataType.DOUBLE,
                )
            )
            titleItemList.add(
                TitleItem(
                    context.getString(R.string.master_distance),
                    keyItem = DISTANCE,
                    fieldDataType = FieldDataType.DOUBLE,
                )
            )
            titleItemList.add(
                TitleItem(
                    context.getString(R.string.master_driving_time),
                    keyItem = DRIVING_TIME,
                )
            )
            titleItemList.add(
                TitleItem(
                    context.getString(R.string.master_harsh_accel_occurrences),
                    keyItem = HARSH_ACCEL,
                    fieldDataType = FieldDataType.INT,
                )
            )
            titleItemList.add(
                TitleItem(
                    context.getString(R.string.master_harsh_accel_violation_score),
                    keyItem = HARSH_ACCEL_SCORE,
                    fieldDataType = FieldDataType.DOUBLE,
                )
            )
            titleItemList.add(
                TitleItem(
                    context.getString(R.string.master_harsh_break_occurrences),
                    keyItem = HARSH_BREAK,
                    fieldDataType = FieldDataType.INT,
                )
            )
            titleItemList.add(
                TitleItem(
                    context.getString(R.string.master_deceleration_violation_score),
                    keyItem = HARSH_BREAK_SCORE,
                    fieldDataType = FieldDataType.DOUBLE,
                )
            )
            // The two harsh-cornering labels are paired with the SEATBELT_VIOLATION keys.
            // createTableRowData puts the cornering values under those same keys, so both places
            // must change together.
            titleItemList.add(
                TitleItem(
                    context.getString(R.string.master_harsh_cornering_occurrences),
                    keyItem = SEATBELT_VIOLATION,
                    fieldDataType = FieldDataType.INT,
                )
            )
            titleItemList.add(
                TitleItem(
                    context.getString(R.string.master_harsh_cornering_violation_score),
                    keyItem = SEATBELT_VIOLATION_SCORE,
                    fieldDataType = FieldDataType.DOUBLE,
                )
            )
            titleItemList.add(
                TitleItem(
                    context.getString(R.string.master_highest_speed),
                    keyItem = HIGHEST_SPEED,
                    fieldDataType = FieldDataType.INT,
                )
            )
            titleItemList.add(
                TitleItem(
                    context.getString(R.string.master_over_speeding_time),
                    keyItem = OVER_SPEED_TIME,
                )
            )
            titleItemList.add(
                TitleItem(
                    context.getString(R.string.master_overspeed),
                    keyItem = OVER_SPEED_PER,
                    fieldDataType = FieldDataType.DOUBLE,
                )
            )
            titleItemList.add(
                TitleItem(
                    context.getString(R.string.master_over_speeding_violation_score),
                    keyItem = OVER_SPEED_SCORE,
                    fieldDataType = FieldDataType.DOUBLE,
                )
            )
            return titleItemList
        }
    }

    // Returns the row cells in the order of the current title columns
    override fun getTableRowData(): ArrayList<TableRowData> {
        val titleList = ArrayList<TableRowData>()
        // If alTitleItem is empty, as before any getTitleItems call, the row comes back empty.
        val titleItems = alTitleItem.map { it.keyItem }
        val items = createTableRowData()
        val keyList = items.map { it.keyItem }
        titleItems.forEach {
            // createTableRowData has a cell for every key the catalogue and the fixed driver
            // column use, so each title column gets exactly one cell, in column order. For
            // example, columns [driver_name, distance] with distance 12.5 give [driverName,
            // "12.5"].
            if (keyList.contains(it)) {
                titleList.add(items[keyList.indexOf(it)])
            }
        }
        return titleList
    }

    /**
     * Builds one cell per key on each call. Numbers become text through toString, so a Double
     * shows as 0.0 or 12.5 with no fixed rounding. The two time strings pass through as received.
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        val rowList = arrayListOf<TableRowData>()
        rowList.add(TableRowData(driverName, keyItem = DRIVER))
        rowList.add(TableRowData(totalScore.toString(), keyItem = TOTAL_SCORE))
        rowList.add(TableRowData(distance.toString(), keyItem = DISTANCE))
        rowList.add(TableRowData(drivingTime, keyItem = DRIVING_TIME))
        rowList.add(TableRowData(harshAccelOccurrences.toString(), keyItem = HARSH_ACCEL))
        rowList.add(TableRowData(harshAccelViolationScore.toString(), keyItem = HARSH_ACCEL_SCORE))
        rowList.add(TableRowData(harshBreakOccurrences.toString(), keyItem = HARSH_BREAK))
        // The HARSH_BREAK_SCORE cell takes decelerationViolationScore, which is read from the JSON
        // key deceleration_vs.
        rowList.add(
            TableRowData(
                decelerationViolationScore.toString(), keyItem = HARSH_BREAK_SCORE
            )
        )
        // The cornering count goes under SEATBELT_VIOLATION to match the title entry that carries
        // the cornering occurrence label.
        rowList.add(
            TableRowData(
                harshCorneringOccurrences.toString(), keyItem = SEATBELT_VIOLATION
            )
        )
        rowList.add(
            TableRowData(
                harshCorneringViolationScore.toString(),
                keyItem = SEATBELT_VIOLATION_SCORE
            )
        )
        // highestSpeed is an Int, so it prints without a decimal part, unlike the Double columns.
        rowList.add(TableRowData(highestSpeed.toString(), keyItem = HIGHEST_SPEED))
        rowList.add(TableRowData(overSpeedingTime, keyItem = OVER_SPEED_TIME))
        // The OVER_SPEED_PER cell shows overspeed, which is read from the JSON key overspeed, as a
        // Double string.
        rowList.add(TableRowData(overspeed.toString(), keyItem = OVER_SPEED_PER))
        rowList.add(
            TableRowData(
                overSpeedingViolationScore.toString(), keyItem = OVER_SPEED_SCORE
            )
        )
        return rowList
    }
}
