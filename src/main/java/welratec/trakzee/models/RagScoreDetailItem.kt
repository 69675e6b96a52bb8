/*
 * Maps one driver's score record from JSON through Gson field names and turns it into one table
 * row for a report overview. Which columns appear is held in the shared companion list
 * alTitleItem: getTitleItems rebuilds it from a list of Header names, and getTableRowData then
 * emits this record's cells in that same order. Titles and cells line up only through the key
 * constants, so a column shows only when its key is among the headers, in createTitleItem and in
 * createTableRowData. getTitleItems has to run before rows are built, because until then the list
 * is empty and every row comes back empty.
 */
package welratec.trakzee.models

import android.content.Context
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import java.io.Serializable
import welratec.trakzee.R

class RagScoreDetailItem : Serializable, ITableData {

    @Expose
    @SerializedName("deceleration_vs")
    var decelerationViolationScore: Double = 0.0

    @Expose
    @SerializedName("distance")
    var distance: Double = 0.0

    @Expose
    @SerializedName("harsh_accel_o")
    var harshAccelOccurrences: Int = 0

    @Expose
    @SerializedName("harsh_accel_vs")
    var harshAccelViolationScore: Double = 0.0

    @Expose
    @SerializedName("harsh_break_o")
    var harshBreakOccurrences: Int = 0

    @Expose
    @SerializedName("harsh_cornering_o")
    var harshCorneringOccurrences: Int = 0

    @Expose
    @SerializedName("harsh_cornering_vs")
    var harshCorneringViolationScore: Double = 0.0

    @Expose
    @SerializedName("highest_speed")
    var highestSpeed: Int = 0

    @Expose
    @SerializedName("over_speeding_vs")
    var overSpeedingViolationScore: Double = 0.0

    @Expose
    @SerializedName("overspeed")
    var overspeed: Double = 0.0

    @Expose
    @SerializedName("total_score")
    var totalScore: Double = 0.0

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

    // filtration
    var filterTitle = ""
    var filterValue = ""
    var isCheck: Boolean = true

    /**
     * Walks the title keys in order and takes the matching raw cell for each, so cells follow the
     * header order and titles without a cell are dropped. For example, titles [driver_name,
     * distance, total_score] give cells [driverName, distance, totalScore]. An empty alTitleItem
     * gives an empty row.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        val alTableRowData = arrayListOf<TableRowData>()

        val alTitleItemKeys = arrayListOf<String>()
        alTitleItem.forEach {
            alTitleItemKeys.add(it.keyItem)
        }

        val alRowDataRaw = createTableRowData()
        val alRowDataRawKeys = arrayListOf<String>()
        alRowDataRaw.forEach {
            alRowDataRawKeys.add(it.keyItem)
        }

        // A key listed twice in the titles yields the same cell twice, so cells and titles keep
        // the same length.
        alTitleItemKeys.forEach {
            if (alRowDataRawKeys.contains(it)) {
                val index = alRowDataRawKeys.indexOf(it)
                alTableRowData.add(alRowDataRaw[index])
            }
        }

        return alTableRowData
    }

    /**
     * Numbers go through Kotlin's toString, so a distance of 12.0 prints as "12.0" and zero
     * occurrences as "0". The time strings pass through unchanged. Each cell's key must equal its
     * title's key in createTitleItem, or the column is skipped.
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        return arrayListOf(
            TableRowData(driverName, keyItem = DRIVER),
            TableRowData(totalScore.toString(), keyItem = TOTAL_SCORE),
            TableRowData(distance.toString(), keyItem = DISTANCE),
            TableRowData(drivingTime, keyItem = DRIVING_TIME),
            TableRowData(harshAccelOccurrences.toString(), keyItem = HARSH_ACCEL),
            TableRowData(harshAccelViolationScore.toString(), keyItem = HARSH_ACCEL_SCORE),
            TableRowData(harshBreakOccurrences.toString(), keyItem = HARSH_BREAK),
            TableRowData(decelerationViolationScore.toString(), keyItem = HARSH_BREAK_SCORE),
            TableRowData(harshCorneringOccurrences.toString(), keyItem = SEATBELT_VIOLATION),
            TableRowData(
                harshCorneringViolationScore.toString(),
                keyItem = SEATBELT_VIOLATION_SCORE
            ),
            TableRowData(highestSpeed.toString(), keyItem = HIGHEST_SPEED),
            TableRowData(overSpeedingTime, keyItem = OVER_SPEED_TIME),
            TableRowData(overspeed.toString(), keyItem = OVER_SPEED_PER),
            TableRowData(
                overSpeedingViolationScore.toString(),
                keyItem = OVER_SPEED_SCORE
            )
        )
    }


    companion object {
        /**
         * Shared by every instance and refilled in place by getTitleItems, so a caller holding the
         * returned list sees it change on the next call.
         */
        var alTitleItem = arrayListOf<TitleItem>()

        /**
         * Header names are matched against these strings, so changing a value changes which header
         * selects that column.
         */
        const val DRIVER = "driver_name"
        const val TOTAL_SCORE = "total_score"
        const val DISTANCE = "distance"
        const val DRIVING_TIME = "driving_time"
        const val HARSH_ACCEL = "harsh_accel"
        const val HARSH_ACCEL_SCORE = "harsh_accel_score"
        const val HARSH_BREAK = "harsh_break"
        const val HARSH_BREAK_SCORE = "harsh_break_score"
        const val SEATBELT_VIOLATION = "seatbelt_violation"
        const val SEATBELT_VIOLATION_SCORE = "seatbelt_violation_score"
        const val HIGHEST_SPEED = "highest_speed"
        const val OVER_SPEED_TIME = "over_speed_time"
        const val OVER_SPEED_PER = "overspeed_per"
        const val OVER_SPEED_SCORE = "over_speed_score"


        /**
         * The first column is always the driver_name key with the master_object label. Names that
         * match a known key are appended in the order they are requested, and unknown names are
         * ignored. For example, headers [distance, driver_name, foo] give titles [driver_name,
         * distance].
         */
        fun getTitleItems(
            context: Context, alCustomizedReportItem: List<Header>
        ): ArrayList<TitleItem> {
            alTitleItem.clear()
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.master_object),
                    keyItem = "driver_name"
                )
            )

            val cusAlKeys = arrayListOf<String>()
            alCustomizedReportItem.forEach {
                cusAlKeys.add(it.name)
            }
            // Dropping "driver_name" here keeps the master_driver title from being added after the
            // fixed first column.
            cusAlKeys.remove("driver_name")

            val alTitleItemRaw = createTitleItem(context)

            val alTitleItemRawKeys = arrayListOf<String>()
            alTitleItemRaw.forEach {
                alTitleItemRawKeys.add(it.keyItem)
            }

            // Each name is looked up on its own, so a name listed twice adds the same TitleItem
            // twice.
            cusAlKeys.forEach {
                if (alTitleItemRawKeys.contains(it)) {
                    val index = alTitleItemRawKeys.indexOf(it)
                    alTitleItem.add(alTitleItemRaw[index])
                }
            }
            // This is the shared list itself, not a copy.
            return alTitleItem
        }


        /**
         * Labels come from the given context's string resources, so they follow that context's
         * locale. The list is rebuilt on each call.
         */
        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            return arrayListOf(
                TitleItem(
                    context.getString(R.string.master_driver),
                    keyItem = DRIVER
                ), TitleItem(
                    context.getString(R.string.master_total_score),
                    keyItem = TOTAL_SCORE
                ), TitleItem(
                    context.getString(R.string.master_distance),
                    keyItem = DISTANCE
                ), TitleItem(
                    context.getString(R.string.master_driving_time), keyItem =
                    DRIVING_TIME
                ), TitleItem(
                    context.getString(R.string.master_harsh_accel_occurrences),
                    keyItem = HARSH_ACCEL
                ), TitleItem(
                    context.getString(R.string.master_harsh_accel_violation_score),
                    keyItem = HARSH_ACCEL_SCORE
                ), TitleItem(
                    context.getString(R.string.master_harsh_break_occurrences),
                    keyItem = HARSH_BREAK
                ), TitleItem(
                    context.getString(R.string.master_deceleration_violation_score),
                    keyItem = HARSH_BREAK_SCORE
                ), TitleItem(
                    context.getString(R.string.master_harsh_cornering_occurrences),
                    keyItem = SEATBELT_VIOLATION
                ), TitleItem(
                    context.getString(R.string.master_harsh_cornering_violation_score),
                    keyItem = SEATBELT_VIOLATION_SCORE
                ), TitleItem(
                    context.getString(R.string.master_highest_speed),
                    keyItem = HIGHEST_SPEED
                ), TitleItem(
                    context.getString(R.string.master_over_speeding_time), keyItem =
                    OVER_SPEED_TIME
                ), TitleItem(
                    context.getString(R.string.master_overspeed),
                    keyItem = OVER_SPEED_PER
                ), TitleItem(
                    context.getString(R.string.master_over_speeding_violation_score),
                    keyItem = OVER_SPEED_SCORE
                )
            )
        }
    }
}
