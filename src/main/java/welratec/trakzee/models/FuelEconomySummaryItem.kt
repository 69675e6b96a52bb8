package welratec.trakzee.models

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.FieldDataType
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import java.io.Serializable
import java.util.Locale
import welratec.trakzee.R

class FuelEconomySummaryItem : Serializable, ITableData {

    @SerializedName("vehicle_id")
    var vehicleId = 0

    @SerializedName("vehicle_no")
    var vehicleNo = ""

    @SerializedName("vehicle_type")
    var vehicleType = ""

    @SerializedName("sped_unit")
    var spedUnit = ""

    @SerializedName("work_hours")
    var workHours = ""

    @SerializedName("end_level")
    var endLevel = 0.0

    @SerializedName("start_level")
    var startLevel = 0.0

    @SerializedName("avg_speed")
    var avgSpeed = ""

    @SerializedName("max_speed")
    var maxSpeed = ""

    @SerializedName("fill")
    var fill = 0.0

    @SerializedName("no_fill")
    var noFill = 0

    @SerializedName("drain")
    var drain = 0.0

    @SerializedName("no_drain")
    var noDrain = 0

    @SerializedName("consumption")
    var consumption = 0.0

    @SerializedName("mileage_distance")
    var mileageDistance = 0.0

    @SerializedName("mileage_duration")
    var mileageDuration = 0.0

    /**
     * Defaults apply only when the field is absent from the JSON; an explicit null from the server
     * can still leave these null despite the non-null type.
     */
    @SerializedName("fuel_unit")
    var fuelUnit = "ltr"

    @SerializedName("distance_unit")
    var distanceUnit = "km"

    @SerializedName("total_load")
    var totalLoad = 0.0

    /**
     * Private so callers read it only as a two-decimal string through getDistance.
     */
    @SerializedName("distance")
    private var distance = 0.0

    /**
     * Locale.ENGLISH keeps a dot as the decimal separator whatever the device locale, so 12.345
     * becomes "12.35" and never "12,35".
     */
    fun getDistance(): String = String.format(Locale.ENGLISH, "%.2f", distance)

    fun setDistance(distance: Double) {
        this.distance = distance
    }

    companion object {

        const val VEHICLE = "vehicle_no"
        const val DISTANCE = "distance"
        /**
         * The table key differs from the JSON name "work_hours"; the two are separate namespaces
         * and need not match.
         */
        const val WORK_HOURS = "work_hour"
        const val START_FUEL = "start_fuel"
        const val AVG_SPEED = "avg_speed"
        const val MAX_SPEED = "max_speed"
        const val FILL = "refill"
        const val NO_FILL = "refill_count"
        const val DRAIN = "drain"
        const val NO_DRAIN = "drain_count"
        const val END_FUEL = "end_fuel"
        const val CONSUMPTION = "consumption"
        const val MILEAGE = "mileage"
        const val MILEAGE_DURATION = "mileage_duration"
        const val TOTAL_LOAD = "total_load"

        /**
         * Shared by every instance: getTitleItems fills it, and getTableRowData on each row reads
         * it to pick and order cells, so titles must be built before rows are rendered, and
         * rebuilding it changes the column order of every row.
         */
        var alTitleItem = arrayListOf<TitleItem>()

        /**
         * Builds the column titles: the vehicle column first, then the customized columns in their given order.
         */
        fun getTitleItems(context: Context, alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
            // Cleared first because the list is reused across calls; without this, a second call
            // would append a second vehicle column and duplicate every customized column.
            alTitleItem.clear()
            alTitleItem.add(
                TitleItem(
                    title = context.getString(R.string.master_object),
                    keyItem = VEHICLE,
                    isSortingEnable = true
                )
            )

            val alKey = alCustomizedReportItem.map { it.name }.toMutableList()
            // The vehicle column is always added first above, so it is dropped here to keep it
            // from appearing twice if the customized list names it.
            alKey.remove(VEHICLE) // already added vehicle object first
            val alTitleItemSource = createTitleItem(context)
            val alKeyItemSource = alTitleItemSource.map { it.keyItem }
            // Keys with no matching title are skipped, and a duplicated key adds the same column
            // twice; indexOf takes the first match. For keys ["distance","vehicle_no","fuel"], the
            // result is vehicle then distance.
            for (key in alKey) {
                if (alKeyItemSource.contains(key)) {
                    alTitleItem.add(alTitleItemSource[alKeyItemSource.indexOf(key)])
                }
            }
            return alTitleItem
        }

        /**
         * Keys here must match those in createTableRowData exactly, or the column shows a title
         * but no cell in any row.
         */
        fun createTitleItem(context: Context) = arrayListOf(
            TitleItem(title = context.getString(R.string.master_object), keyItem = VEHICLE),
            TitleItem(
                title = context.getString(R.string.master_distance),
                minWidth = 80,
                keyItem = DISTANCE,
                dataType = FieldDataType.DOUBLE
            ),
            TitleItem(
                title = context.getString(R.string.master_work_hour),
                minWidth = 80,
                keyItem = WORK_HOURS,
                dataType = FieldDataType.STRING
            ),
            TitleItem(
                title = context.getString(R.string.start_fuel_level),
                minWidth = 160,
                keyItem = START_FUEL,
                dataType = FieldDataType.DOUBLE
            ),
            TitleItem(
                title = context.getString(R.string.avg_speed),
                minWidth = 160,
                keyItem = AVG_SPEED,
                dataType = FieldDataType.INT
            ),
            TitleItem(
                title = context.getString(R.string.max_speed),
                minWidth = 80,
                keyItem = MAX_SPEED,
                dataType = FieldDataType.INT
            ),
            TitleItem(
                title = context.getString(R.string.fill),
                minWidth = 80,
                keyItem = FILL,
                dataType = FieldDataType.DOUBLE
            ),
            TitleItem(
                title = context.getString(R.string.no_fill),
                minWidth = 160,
                keyItem = NO_FILL,
                dataType = FieldDataType.DOUBLE
            ),
            TitleItem(
                title = context.getString(R.string.drain),
                minWidth = 160,
                keyItem = DRAIN,
                dataType = FieldDataType.DOUBLE
            ),
            TitleItem(
                title = context.getString(R.string.no_of_drain),
                minWidth = 160,
                keyItem = NO_DRAIN,
                dataType = FieldDataType.DOUBLE
            ),
            TitleItem(
                title = context.getString(R.string.end_fuel_level),
                minWidth = 160,
                keyItem = END_FUEL,
                dataType = FieldDataType.DOUBLE
            ),
            TitleItem(
                title = context.getString(R.string.consumption),
                minWidth = 160,
                keyItem = CONSUMPTION,
                dataType = FieldDataType.DOUBLE
            ),
            TitleItem(
                title = context.getString(R.string.mileage_based_on_distance),
                minWidth = 200,
                keyItem = MILEAGE,
                dataType = FieldDataType.DOUBLE
            ),
            TitleItem(
                title = context.getString(R.string.mileage_based_on_duration),
                minWidth = 200,
                keyItem = MILEAGE_DURATION,
                dataType = FieldDataType.DOUBLE
            ),
            TitleItem(
                title = context.getString(R.string.total_load_label),
                keyItem = TOTAL_LOAD,
                dataType = FieldDataType.DOUBLE
            )
        )
    }

    /**
     * Cells follow the order of the shared title list, not the fixed order of createTableRowData.
     * If getTitleItems has never run, the list is empty and the row has no cells.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {

        val alRowData = arrayListOf<TableRowData>()

        val alKeyTitleItem = alTitleItem.map { it.keyItem }
        val alData = createTableRowData()

        val alKeyItemData = alData.map {
            it.keyItem
        }

        // A title key with no matching cell is skipped, which shifts later cells one column left
        // under the wrong titles.
        for (key in alKeyTitleItem) {
            if (alKeyItemData.contains(key)) {
                alRowData.add(alData[alKeyItemData.indexOf(key)])
            }
        }

        return alRowData
    }

    fun createTableRowData(): ArrayList<TableRowData> {
        // Other doubles use toString, so they are not rounded and keep the JVM format, for example
        // 1.0E7 for large values, unlike distance.
        return arrayListOf(
            TableRowData(title = vehicleNo, keyItem = VEHICLE),
            TableRowData(title = getDistance(), keyItem = DISTANCE),
            TableRowData(title = workHours, keyItem = WORK_HOURS),
            TableRowData(title = startLevel.toString(), keyItem = START_FUEL),
            TableRowData(title = avgSpeed, keyItem = AVG_SPEED),
            TableRowData(title = maxSpeed, keyItem = MAX_SPEED),
            TableRowData(title = fill.toString(), keyItem = FILL),
            TableRowData(title = noFill.toString(), keyItem = NO_FILL),
            TableRowData(title = drain.toString(), keyItem = DRAIN),
            TableRowData(title = noDrain.toString(), keyItem = NO_DRAIN),
            TableRowData(title = endLevel.toString(), keyItem = END_FUEL),
            TableRowData(title = consumption.toString(), keyItem = CONSUMPTION),
            TableRowData(title = mileageDistance.toString(), keyItem = MILEAGE),
            TableRowData(title = mileageDuration.toString(), keyItem = MILEAGE_DURATION),
            TableRowData(title = totalLoad.toString(), keyItem = TOTAL_LOAD)
        )
    }
}
