/*
 * Turns per-vehicle speed band figures from JSON into table columns and rows for a
 * speed-versus-distance report. A title list kept in the companion object is shared by all items.
 * getTitleItems rebuilds it from the user's header names, with the vehicle column always first.
 * getTableRowData then matches each item's cells to those titles by key, so the titles must be
 * set, through getTitleItems or setAlTitleItem, before rows are built. Numeric values are turned
 * to text with Double.toString.
 */
package welratec.trakzee.models

import android.content.Context

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.FieldDataType
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem

import welratec.trakzee.R

class SpeedVsDistanceItem : ITableData {
    /**
     * Expose matters only when the Gson instance excludes fields without it; otherwise every field
     * here is read either way.
     */
    @Expose
    @SerializedName("speed_0_20")
    var speed_0_20: Double = 0.0

    @Expose
    @SerializedName("speed_101_120")
    var speed_101_120: Double = 0.0

    @Expose
    @SerializedName("speed_121_140")
    var speed_121_140: Double = 0.0

    @Expose
    @SerializedName("speed_141_160")
    var speed_141_160: Double = 0.0

    @Expose
    @SerializedName("speed_161_180")
    var speed_161_180: Double = 0.0

    @Expose
    @SerializedName("speed_181_200")
    var speed_181_200: Double = 0.0

    @Expose
    @SerializedName("speed_21_40")
    var speed_21_40: Double = 0.0

    @Expose
    @SerializedName("speed_41_60")
    var speed_41_60: Double = 0.0

    @Expose
    @SerializedName("speed_61_80")
    var speed_61_80: Double = 0.0

    @Expose
    @SerializedName("speed_81_100")
    var speed_81_100: Double = 0.0

    /**
     * This JSON value fills the DISTANCE column, whose key "total_running_km" differs from this
     * JSON name.
     */
    @Expose
    @SerializedName("total_distance")
    var totalDistance: Double = 0.0

    @Expose
    @SerializedName("driver_name")
    var driverName: String = ""

    @Expose
    @SerializedName("vehicle_number")
    var vehicleNumber: String = ""

    @Expose
    @SerializedName("vehicle_id")
    var vehicleId: String = ""

    companion object {
        /**
         * Unlike the JSON names, these column keys are the names the Header list uses, so matching
         * in getTitleItems and getTableRowData goes by these strings alone.
         */
        const val VEHICLE: String = "vehicle_info"
        const val DRIVER: String = "driver_name"
        const val DISTANCE: String = "total_running_km"
        /**
         * The speed bands map to col4 through col13 in ascending order, from 0–20 up to 181–200.
         */
        const val SPEED_0_20: String = "col4"
        const val SPEED_21_40: String = "col5"
        const val SPEED_41_60: String = "col6"
        const val SPEED_61_80: String = "col7"
        const val SPEED_81_100: String = "col8"
        const val SPEED_101_120: String = "col9"
        const val SPEED_121_140: String = "col10"
        const val SPEED_141_160: String = "col11"
        const val SPEED_161_180: String = "col12"
        const val SPEED_181_200: String = "col13"

        // Vehicle column always comes first, followed by the customized columns in their given order
        fun getTitleItems(context: Context, alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
            // This clears the shared list in place, which also empties any list returned by an
            // earlier call. For example, the headers ["col5", "vehicle_info", "driver_name", "x"]
            // give Vehicle, then 21–40, then Driver; "x" is dropped.
            alTitleItem.clear()
            alTitleItem.add(TitleItem(context.getString(R.string.master_object), keyItem = VEHICLE))
            val alTempKey = alCustomizedReportItem.map { it.name }.toMutableList()
            // The vehicle column was added above, so its header is removed here; only the first
            // "vehicle_info" goes.
            alTempKey.remove("vehicle_info")
            val alTempTitle = createTitleItem(context)
            val alTitleHeader = alTempTitle.map { it.keyItem }
            alTempKey.forEach {
                // Header names with no known key are skipped, so the result can be shorter than
                // the header list.
                if (alTitleHeader.contains(it)) {
                    alTitleItem.add(alTempTitle[alTitleHeader.indexOf(it)])
                }
            }
            return alTitleItem
        }

        /**
         * Shared by all instances; each call to getTableRowData reads whatever list is here at
         * that moment.
         */
        private var alTitleItem = ArrayList<TitleItem>()

        fun getAlTitleItem(): ArrayList<TitleItem> {
            // The live list is returned, so changes the caller makes to it also change the columns
            // of later rows.
            return alTitleItem
        }

        fun setAlTitleItem(alTitleItem: ArrayList<TitleItem>) {
            // Replaces the list reference, so later rows from any instance follow the new columns.
            Companion.alTitleItem = alTitleItem
        }

        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val alTempTitle = ArrayList<TitleItem>()
            alTempTitle.add(TitleItem(context.getString(R.string.master_object), keyItem = VEHICLE))
            alTempTitle.add(TitleItem(context.getString(R.string.master_driver), keyItem = DRIVER))
            // Distance and every speed band are marked DOUBLE, while the vehicle and driver
            // columns keep the default TitleItem type.
            alTempTitle.add(
                TitleItem(
                    context.getString(R.string.master_distance),
                    keyItem = DISTANCE,
                    fieldDataType = FieldDataType.DOUBLE
                )
            )
            alTempTitle.add(
                TitleItem(
                    context.getString(R.string.master_speed_0_20),
                    keyItem = SPEED_0_20,
                    fieldDataType = FieldDataType.DOUBLE
                )
            )
            alTempTitle.add(
                TitleItem(
                    context.getString(R.string.master_speed_21_40),
                    keyItem = SPEED_21_40,
                    fieldDataType = FieldDataType.DOUBLE
                )
            )
            alTempTitle.add(
                TitleItem(
                    context.getString(R.string.master_speed_41_60),
                    keyItem = SPEED_41_60,
                    fieldDataType = FieldDataType.DOUBLE
                )
            )
            alTempTitle.add(
                TitleItem(
                    context.getString(R.string.master_speed_61_80),
                    keyItem = SPEED_61_80,
                    fieldDataType = FieldDataType.DOUBLE
                )
            )
            alTempTitle.add(
                TitleItem(
                    context.getString(R.string.master_speed_81_100),
                    keyItem = SPEED_81_100,
                    fieldDataType = FieldDataType.DOUBLE
                )
            )
            alTempTitle.add(
                TitleItem(
                    context.getString(R.string.master_speed_101_120),
                    keyItem = SPEED_101_120,
                    fieldDataType = FieldDataType.DOUBLE
                )
            )
            alTempTitle.add(
                TitleItem(
                    context.getString(R.string.master_speed_121_140),
                    keyItem = SPEED_121_140,
                    fieldDataType = FieldDataType.DOUBLE
                )
            )
            alTempTitle.add(
                TitleItem(
                    context.getString(R.string.master_speed_141_160),
                    keyItem = SPEED_141_160,
                    fieldDataType = FieldDataType.DOUBLE
                )
            )
            alTempTitle.add(
                TitleItem(
                    context.getString(R.string.master_speed_161_180),
                    keyItem = SPEED_161_180,
                    fieldDataType = FieldDataType.DOUBLE
                )
            )
            alTempTitle.add(
                TitleItem(
                    context.getString(R.string.master_speed_181_200),
                    keyItem = SPEED_181_200,
                    fieldDataType = FieldDataType.DOUBLE
                )
            )
            return alTempTitle
        }
    }

    // Row cells follow the order of the current title columns
    override fun getTableRowData(): ArrayList<TableRowData> {
        // The cells are put in the order of the current titles. With the titles [vehicle_info,
        // col5], an item with vehicleNumber "V1" and speed_21_40 12.5 gives ["V1", "12.5"].
        val alTableRowData = ArrayList<TableRowData>()
        val alTitle = alTitleItem.map { it.keyItem }
        val alRowData = createTableRowData()
        val alRows = alRowData.map { it.keyItem }
        // A title key with no cell is skipped, and an empty title list yields an empty row.
        alTitle.forEach {
            if (alRows.contains(it)) {
                alTableRowData.add(alRowData[alRows.indexOf(it)])
            }
        }
        return alTableRowData
    }

    private fun createTableRowData(): ArrayList<TableRowData> {
        val alTableRowData = arrayListOf(
            TableRowData(vehicleNumber, keyItem = VEHICLE),
            TableRowData(driverName, keyItem = DRIVER),
            TableRowData(totalDistance.toString(), keyItem = DISTANCE),
            TableRowData(speed_0_20.toString(), keyItem = SPEED_0_20),
            TableRowData(speed_21_40.toString(), keyItem = SPEED_21_40),
            TableRowData(speed_41_60.toString(), keyItem = SPEED_41_60),
            TableRowData(speed_61_80.toString(), keyItem = SPEED_61_80),
            TableRowData(speed_81_100.toString(), keyItem = SPEED_81_100),
            TableRowData(speed_101_120.toString(), keyItem = SPEED_101_120),
            TableRowData(speed_121_140.toString(), keyItem = SPEED_121_140),
            TableRowData(speed_141_160.toString(), keyItem = SPEED_141_160),
            TableRowData(speed_161_180.toString(), keyItem = SPEED_161_180),
            TableRowData(speed_181_200.toString(), keyItem = SPEED_181_200),
        )
        return alTableRowData
    }
}
