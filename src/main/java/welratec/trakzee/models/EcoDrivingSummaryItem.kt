/*
 * Holds a Gson-mapped eco-driving summary response and turns each driver's summary into rows of a
 * report table. The companion's getTitleItems builds the column list from a list of Header names
 * and stores it in the shared alTitleItem, always with the driver column first. Each summary's
 * getTableRowData then reads that shared list to choose and order its cells, so getTitleItems must
 * run before rows are built. Violations gives a separate fixed four-column table for the
 * popup_data entries.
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
import welratec.trakzee.R

/**
 * Gson can use this class's no-argument constructor, so a response without eco_driving_summary
 * leaves ecoSummary as the empty list.
 */
class EcoDrivingSummaryItem {
    @SerializedName("eco_driving_summary")
    var ecoSummary: ArrayList<EcoDrivingSummary> = arrayListOf()

    class EcoDrivingSummary : Serializable, ITableData {
        @SerializedName("pid")
        var pId: String = ""

        @SerializedName("driver")
        var driverName: String = ""

        @SerializedName("rating")
        var rating: Int = 0

        @SerializedName("no_of_speeding")
        var noOfSpeeding: Int = 0

        @SerializedName("no_of_harsh_driving")
        var noOfHarshDriving: Int = 0

        @SerializedName("no_of_idling")
        var noOfIdling: Int = 0

        @SerializedName("total_violation")
        var totalViolation: Int = 0

        @SerializedName("distance")
        var distance: Double = 0.0

        @SerializedName("adas_event")
        var adasEvent: Int = 0

        @SerializedName("dms_event")
        var dmsEvent: Int = 0

        @SerializedName("running")
        var running: String = ""

        @SerializedName("running_time_millis")
        var runningTimeMillis: Long = 0L

        @SerializedName("popup_data")
        var violations: ArrayList<Violations> = arrayListOf()

        @SerializedName("distance_unit")
        var distanceUnit: String = ""

        var isCheck = true

        var filterTitle: String = ""
        var filterValue: String = ""

        // These constants are column keys matched against Header.name and TableRowData.keyItem,
        // not JSON field names; DRIVER is "driver_name" although the JSON field is "driver".
        companion object {
            const val ADAS_EVENT = "adas_event"
            const val DMS_EVENT = "dms_event"
            const val DRIVER = "driver_name"
            const val RATING = "rating"
            const val NO_OF_SPEEDING = "no_of_speeding"
            const val NO_OF_HARSH_DRIVING = "no_of_harsh_driving"
            const val NO_OF_IDLING = "no_of_idling"
            const val TOTAL_VIOLATIONS = "total_violation"
            const val DISTANCE = "distance"
            const val RUNNING = "running"
            /**
             * Shared by every summary instance: getTitleItems clears and refills this same list
             * and returns it, so a caller holding an earlier result sees it change on the next
             * call.
             */
            var alTitleItem: ArrayList<TitleItem> = arrayListOf()

            /**
             * Output order follows the Header list, not the catalogue. For example, names
             * ["rating", "driver_name", "foo", "distance"] give driver, rating, distance: driver
             * is forced first, and "foo" is dropped because no catalogue entry has that key.
             */
            fun getTitleItems(context: Context, alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
                alTitleItem.clear()
                alTitleItem.add(TitleItem(context.getString(R.string.driver), keyItem = DRIVER))
                val alCustomizedReportName = ArrayList(alCustomizedReportItem.map { it.name })
                // Driver was already added above, so its name is taken out here to keep it from
                // showing twice. Only the first "driver_name" is removed, so a repeated name would
                // add the driver column again.
                alCustomizedReportName.remove(DRIVER)
                val arrayList = createTitleItem(context)
                val alCustomizedReportNameKeyList = arrayList.map { it.keyItem }
                for (item in alCustomizedReportName) {
                    if (alCustomizedReportNameKeyList.contains(item)) {
                        // Catalogue keys are distinct, so indexOf picks the one TitleItem for this
                        // name.
                        alTitleItem.add(arrayList[alCustomizedReportNameKeyList.indexOf(item)])
                    }
                }
                return alTitleItem
            }

            /**
             * Lists every column that can be shown. Count and distance columns align their values
             * to the end, and distance is marked as DOUBLE, while ADAS and DMS keep the default
             * alignment. The order here does not affect the final column order.
             */
            private fun createTitleItem(context: Context): ArrayList<TitleItem> {
                return arrayListOf(
                    TitleItem(
                        context.getString(R.string.driver),
                        keyItem = DRIVER
                    ),
                    TitleItem(
                        context.getString(R.string.adas),
                        keyItem = ADAS_EVENT
                    ),
                    TitleItem(
                        context.getString(R.string.dms),
                        keyItem = DMS_EVENT
                    ),

                    TitleItem(context.getString(R.string.rating), keyItem = RATING),
                    TitleItem(context.getString(R.string.no_of_speeding), valueGravity = Gravity.END, keyItem = NO_OF_SPEEDING),
                    TitleItem(context.getString(R.string.no_of_harsh_driving), valueGravity = Gravity.END, keyItem = NO_OF_HARSH_DRIVING),
                    TitleItem(context.getString(R.string.no_of_idling), valueGravity = Gravity.END, keyItem = NO_OF_IDLING),
                    TitleItem(context.getString(R.string.total_violations), valueGravity = Gravity.END, keyItem = TOTAL_VIOLATIONS),
                    TitleItem(context.getString(R.string.master_distance), keyItem = DISTANCE, valueGravity = Gravity.END, fieldDataType = FieldDataType.DOUBLE),
                    TitleItem(context.getString(R.string.running), keyItem = RUNNING),
                )
            }
        }

        // Rows are matched to columns by position only, with no keyItem, unlike the parent
        // summary's rows.
        class Violations : Serializable, ITableData {
            @SerializedName("violation_name")
            var violationName: String = ""

            @SerializedName("total_violation")
            var totalViolation: Int = 0

            @SerializedName("total_penalty_point")
            var totalPenalty: Double = 0.0

            @SerializedName("average_penalty_point")
            var averagePenalty: Double = 0.0

            /**
             * The four cells must stay in the same order as Violations.getTitleItems; reordering
             * one without the other puts values under the wrong headers.
             */
            override fun getTableRowData(): ArrayList<TableRowData> {
                return arrayListOf(
                    TableRowData(violationName),
                    TableRowData(totalViolation.toString()),
                    TableRowData(totalPenalty.toString()),
                    TableRowData(averagePenalty.toString()),
                )
            }

            companion object {
                fun getTitleItems(context: Context): ArrayList<TitleItem> {
                    return arrayListOf(
                        TitleItem(context.getString(R.string.violation)),
                        TitleItem(context.getString(R.string.total_violations), valueGravity = Gravity.END),
                        TitleItem(context.getString(R.string.total_penalty_points), valueGravity = Gravity.END),
                        TitleItem(context.getString(R.string.average_penalty_points), valueGravity = Gravity.END),
                    )
                }
            }
        }

        // Each alTitleItem key picks the cell with the same key. If getTitleItems has not run yet
        // and alTitleItem is empty, the row is empty. With columns driver, rating, distance, the
        // cells are driverName, rating as text and distance as text.
        override fun getTableRowData(): ArrayList<TableRowData> {
            // Cells are ordered to follow the current column order in alTitleItem
            val alRow = arrayListOf<TableRowData>()
            val alTitleName = alTitleItem.map { it.keyItem }
            val list = createTableRowData()
            val alRowName = list.map { it.keyItem }

            for (titleName in alTitleName) {
                if (alRowName.contains(titleName)) {
                    alRow.add(list[alRowName.indexOf(titleName)])
                }
            }
            return alRow
        }

        // Gives one cell per key column. Numbers use plain toString, so a distance of 12.5 shows
        // as "12.5". No cell here shows distanceUnit or runningTimeMillis.
        private fun createTableRowData(): ArrayList<TableRowData> {
            return arrayListOf(
                TableRowData(driverName, keyItem = DRIVER),
                TableRowData(rating.toString(), keyItem = RATING),
                TableRowData(noOfSpeeding.toString(), keyItem = NO_OF_SPEEDING),
                TableRowData(noOfHarshDriving.toString(), keyItem = NO_OF_HARSH_DRIVING),
                TableRowData(noOfIdling.toString(), keyItem = NO_OF_IDLING),
                TableRowData(totalViolation.toString(), keyItem = TOTAL_VIOLATIONS),
                TableRowData(distance.toString(), keyItem = DISTANCE),
                TableRowData(adasEvent.toString(), keyItem = ADAS_EVENT),
                TableRowData(dmsEvent.toString(), keyItem = DMS_EVENT),
                TableRowData(running, keyItem = RUNNING),
            )
        }
    }
}
