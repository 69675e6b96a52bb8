/*
 * Holds one vehicle's fuel fill and drain summary, read from JSON by Gson, and turns it into a
 * table row whose columns the user picks. getTitleItems must run first: it refills the shared
 * companion list alTitleItem with a fixed vehicle column followed by the chosen columns in header
 * order. Each instance's getTableRowData then reads that shared list and emits only the matching
 * cells in the same order, so titles and cells line up by key. Every instance uses the last column
 * set built, and before any getTitleItems call a row comes out empty.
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

class FuelFillDrainSummaryItem : ITableData, Serializable {

    /**
     * Gson fills these vals by reflection; a key absent from the JSON leaves the initial value,
     * such as an empty string or 0.0.
     */
    @SerializedName("vehicle_number")
    val vehicleNumber: String = ""

    @SerializedName("vehicle_id")
    val vehicleId: Int = 0

    @SerializedName("running")
    val running: String = ""

    @SerializedName("idle")
    val idle: String = ""

    @SerializedName("stop")
    val stop: String = ""

    @SerializedName("inactive")
    val inactive: String = ""

    @SerializedName("distance")
    val distance: Double = 0.0


    @SerializedName("max_stoppage")
    val maxStoppage: String = ""

    @SerializedName("fuel_consumed")
    val fuelConsumed: Double = 0.0

    @SerializedName("fill")
    val fill: String = ""

    @SerializedName("drain")
    val drain: String = ""

    @SerializedName("last_fuel_level")
    val lastFuelLevel: String = ""

    @SerializedName("sensor_brand")
    val sensorBrand: String = ""

    @SerializedName("sensor_model")
    val sensorModel: String = ""

    @SerializedName("sensor_model_type")
    val sensorType: String = ""

    @SerializedName("sensor_imei")
    val sensor: String = ""

    @SerializedName("pin")
    val pin: String = ""

    @SerializedName("date_of_installation")
    val dateOfInstallation: String = ""

    @SerializedName("fuel_mileage")
    val fuelMileage: Double = 0.0

    /**
     * Kept as text with a default of "0.0", so a missing value still shows a number; the cell uses
     * this string unchanged.
     */
    @SerializedName("start_fuel_lit")
    val startFuelLiter: String = "0.0"

    @SerializedName("idle_consumed")
    val idleConsumed: Double = 0.0

    companion object {

        /**
         * Shared by every instance; getTitleItems returns this same object, so a later call also
         * changes a list a caller still holds.
         */
        var alTitleItem = ArrayList<TitleItem>()

        /**
         * For headers named running, fill, unknown, the result is object, running, fill: each name
         * that matches a key from createTitleItem adds that title in header order, and unknown is
         * skipped. A repeated name adds its column twice.
         */
        fun getTitleItems(context: Context, alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
            alTitleItem.clear()
            // The vehicle column always comes first, under the master_object label rather than the
            // object label createTitleItem gives it.
            alTitleItem.add(TitleItem(context.getString(R.string.master_object), keyItem = VEHICLE))

            val alKeyReportItem = ArrayList<String>()
            alKeyReportItem.addAll(alCustomizedReportItem.map { it.getName() })
            // Only the first VEHICLE entry is removed, so one VEHICLE name adds no second vehicle
            // column, while a second copy would add the object title.
            alKeyReportItem.remove(VEHICLE)

            val alCreatedItem = createTitleItem(context)
            // Keys in createTitleItem are all distinct, so indexOf maps each key to exactly one
            // title.
            val keyList = alCreatedItem.map { it.keyItem }
            for (key in alKeyReportItem) {
                if (keyList.contains(key)) alTitleItem.add(alCreatedItem[keyList.indexOf(key)])
            }
            return alTitleItem
        }

        /**
         * Lists every column this report can show, each tagged with its key; getTitleItems picks
         * from it by key, so this order does not set the column order. A new column needs an entry
         * here, a key constant and a cell in createTableRowData with the same key.
         */
        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val tItem: ArrayList<TitleItem> = ArrayList()

            tItem.add(TitleItem(context.getString(R.string.`object`), keyItem = VEHICLE))
            tItem.add(TitleItem(context.getString(R.string.running), 80, keyItem = RUNNING))
            tItem.add(TitleItem(context.getString(R.string.master_idle), 80, keyItem = IDLE))
            tItem.add(TitleItem(context.getString(R.string.stop), 80, keyItem = STOP))
            tItem.add(TitleItem(context.getString(R.string.inactive), 80, keyItem = INACTIVE))
            tItem.add(TitleItem(context.getString(R.string.master_distance), 80, valueGravity = Gravity.END, keyItem = DISTANCE, fieldDataType = FieldDataType.DOUBLE))
            tItem.add(TitleItem(context.getString(R.string.max_stoppage), 80, keyItem = MAX_STOPPAGE))
            tItem.add(TitleItem(context.getString(R.string.total), valueGravity = Gravity.END, keyItem = FUEL_CONSUMED, fieldDataType = FieldDataType.DOUBLE))
            tItem.add(TitleItem(context.getString(R.string.master_fill), valueGravity = Gravity.END, keyItem = FILL, fieldDataType = FieldDataType.DOUBLE))
            tItem.add(TitleItem(context.getString(R.string.master_drain), valueGravity = Gravity.END, keyItem = DRAIN, fieldDataType = FieldDataType.DOUBLE))
            tItem.add(TitleItem(context.getString(R.string.last_fuel_level), valueGravity = Gravity.END, keyItem = LAST_FUEL_LEVEL, fieldDataType = FieldDataType.DOUBLE))
            tItem.add(TitleItem(context.getString(R.string.sensor_brand), keyItem = SENSOR_BRAND))
            tItem.add(TitleItem(context.getString(R.string.sensor_model), keyItem = SENSOR_MODEL))
            tItem.add(TitleItem(context.getString(R.string.sensor_type), keyItem = SENSOR_TYPE))
            tItem.add(TitleItem(context.getString(R.string.sensor_imei), 160, keyItem = SENSOR))
            tItem.add(TitleItem(context.getString(R.string.pin), keyItem = PIN))
            tItem.add(TitleItem(context.getString(R.string.date_of_installation), keyItem = DATE_OF_INSTALLATION))
            tItem.add(TitleItem(context.getString(R.string.mileage), keyItem = FUEL_MILEAGE))
            tItem.add(TitleItem(context.getString(R.string.start_fuel_level), keyItem = START_FUEL_LITER, fieldDataType = FieldDataType.DOUBLE))
            tItem.add(TitleItem(context.getString(R.string.idling), keyItem = IDLE_CONSUMED, fieldDataType = FieldDataType.DOUBLE))

            return tItem
        }

        /**
         * Column keys are matched against header names, not JSON names: SENSOR_TYPE is sensor_type
         * against sensor_model_type, and IDLE_CONSUMED is idle_fuel_consumed against
         * idle_consumed.
         */
        const val VEHICLE = "vehicle_id"
        const val RUNNING = "running"
        const val IDLE = "idle"
        const val DISTANCE = "distance"
        const val MAX_STOPPAGE = "max_stoppage"
        const val FILL = "fill"
        const val DRAIN = "drain"
        const val LAST_FUEL_LEVEL = "last_fuel_level"
        const val SENSOR = "sensor_imei"
        const val STOP = "stop"
        const val INACTIVE = "inactive"

        const val FUEL_CONSUMED = "fuel_consumed"
        const val SENSOR_BRAND = "sensor_brand"
        const val SENSOR_MODEL = "sensor_model"
        const val SENSOR_TYPE = "sensor_type"
        const val PIN = "pin"
        const val DATE_OF_INSTALLATION = "date_of_installation"
        const val FUEL_MILEAGE = "fuel_mileage"
        const val START_FUEL_LITER = "start_fuel_lit"
        const val IDLE_CONSUMED = "idle_fuel_consumed"
    }

    // Cells are ordered to match the columns currently held in alTitleItem.
    override fun getTableRowData(): ArrayList<TableRowData> {
        val alCustomizedReportItem = ArrayList<TableRowData>()
        val alKeyReportItem = ArrayList<String>()
        // The keys come from the last getTitleItems call, including the fixed vehicle key.
        alKeyReportItem.addAll(alTitleItem.map { it.keyItem })
        // Each key from createTitleItem has a cell here, so each column gets one cell.
        val alCreatedItem = createTableRowData()
        val keyList = alCreatedItem.map { it.keyItem }
        for (key in alKeyReportItem) {
            if (keyList.contains(key)) alCustomizedReportItem.add(alCreatedItem[keyList.indexOf(key)])
        }
        return alCustomizedReportItem
    }

    /**
     * Double fields become text through toString, so a distance of 12.5 shows as 12.5 and a
     * missing one as 0.0; the VEHICLE cell shows vehicleNumber, not vehicleId.
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        return arrayListOf(
            TableRowData(vehicleNumber, keyItem = VEHICLE),
            TableRowData(running, keyItem = RUNNING),
            TableRowData(idle, keyItem = IDLE),
            TableRowData(stop, keyItem = STOP),
            TableRowData(inactive, keyItem = INACTIVE),
            TableRowData(distance.toString(), keyItem = DISTANCE),
            TableRowData(maxStoppage, keyItem = MAX_STOPPAGE),
            TableRowData(fuelConsumed.toString(), keyItem = FUEL_CONSUMED),
            TableRowData(fill, keyItem = FILL),
            TableRowData(drain, keyItem = DRAIN),
            TableRowData(lastFuelLevel, keyItem = LAST_FUEL_LEVEL),
            TableRowData(sensorBrand, keyItem = SENSOR_BRAND),
            TableRowData(sensorModel, keyItem = SENSOR_MODEL),
            TableRowData(sensorType, keyItem = SENSOR_TYPE),
            TableRowData(sensor, keyItem = SENSOR),
            TableRowData(pin, keyItem = PIN),
            TableRowData(dateOfInstallation, keyItem = DATE_OF_INSTALLATION),
            TableRowData(fuelMileage.toString(), keyItem = FUEL_MILEAGE),
            TableRowData(startFuelLiter, keyItem = START_FUEL_LITER),
            TableRowData(idleConsumed.toString(), keyItem = IDLE_CONSUMED)
        )
    }
}
