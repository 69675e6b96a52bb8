/*
 * Holds one vehicle's tire-pressure summary, filled from JSON by Gson through the serialized
 * names, and turns it into report table cells. The companion's getTitleItems must run first. It
 * rebuilds the shared alTitleItem column list from the user's customized headers, and every
 * instance's getTableRowData then reads that same list to pick and order its cells. Because
 * alTitleItem is one static list, building titles again replaces the columns used by every row of
 * this type.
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

class ObjectTirePressureSummaryItem : Serializable, ITableData {

    @SerializedName("imei_no")
    var imei: Long = 0

    @SerializedName("total_tires")
    var totalTires: Int = 0

    @SerializedName("pid")
    var pid: String = "0"

    @SerializedName("object")
    var vehicle: String = ""

    @SerializedName("object_type")
    var objectType: String = ""

    @SerializedName("total_tpms_sensor")
    var tpmsSensors: String = ""

    @SerializedName("low_pressure")
    var lowPressure: String = ""

    @SerializedName("high_pressure")
    var highPressure: String = ""

    @SerializedName("high_temperature")
    var highTemperature: String = ""

    @SerializedName("low_battery_voltage")
    var lowBatteryVoltage: String = ""

    /**
     * Builds one cell per supported column, tagged with the same key as its title. The keys, not
     * the positions in this list, link each cell to its column.
     */
    private fun createTableRowData() = arrayListOf(
        TableRowData(vehicle, keyItem = OBJECT),
        TableRowData(imei.toString(), keyItem = IMEI),
        TableRowData(objectType, keyItem = OBJECT_TYPE),
        TableRowData(totalTires.toString(), keyItem = TOTAL_TIRES),
        TableRowData(tpmsSensors.toString(), keyItem = TPMS_SENSORS),
        TableRowData(lowPressure.toString(), keyItem = LOW_PRESSURE),
        TableRowData(highPressure.toString(), keyItem = HIGH_PRESSURE),
        TableRowData(highTemperature.toString(), keyItem = HIGH_TEMPERATURE),
        TableRowData(lowBatteryVoltage.toString(), keyItem = LOW_BATTERY_VOLTAGE),
    )


    /**
     * Returns cells in alTitleItem order: for each title key it takes the first cell with that key
     * and skips keys that have no cell. If getTitleItems has not run yet, the title list is empty
     * and so is the row. Example: titles object, imei_no and low_pressure give cells vehicle, imei
     * and lowPressure.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        val tableRowData: ArrayList<TableRowData> = arrayListOf()
        val titleItems = alTitleItem.map { it.keyItem }
        val creatTableRowData = createTableRowData()
        val rowDataItem = creatTableRowData.map { it.keyItem }

        titleItems.map {
            if (rowDataItem.contains(it)) {
                tableRowData.add(creatTableRowData[rowDataItem.indexOf(it)])
            }
        }
        return tableRowData
    }

    companion object {
        const val OBJECT = "object"
        const val IMEI = "imei_no"
        const val OBJECT_TYPE = "object_type"
        const val TOTAL_TIRES = "total_tires"
        const val TPMS_SENSORS = "total_tpms_sensor"
        const val LOW_PRESSURE = "low_pressure"
        const val HIGH_PRESSURE = "high_pressure"
        const val HIGH_TEMPERATURE = "high_temperature"
        const val LOW_BATTERY_VOLTAGE = "low_battery_voltage"


        var alTitleItem = arrayListOf<TitleItem>()

        /**
         * Clears the shared list so the object column always comes first, then appends titles in
         * the order the headers arrive. remove drops only the first "object" entry, so a second
         * one would add that column again. Header names that createTitleItem does not build are
         * skipped. Example: headers imei_no, object, foo and low_pressure give titles object,
         * imei_no and low_pressure.
         */
        fun getTitleItems(context: Context, alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
            alTitleItem.clear()
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.master_object),
                    keyItem = OBJECT
                )
            )

            val alReportHeaders = alCustomizedReportItem.map { it.name }.toMutableList()
            alReportHeaders.remove(OBJECT)
            val creatTitleItem = createTitleItem(context)
            val tableRowData = creatTitleItem.map { it.keyItem }
            alReportHeaders.map {
                if (tableRowData.contains(it)) {
                    alTitleItem.add(creatTitleItem[tableRowData.indexOf(it)])
                }
            }
            return alTitleItem
        }

        /**
         * Lists every title this report can show, with localized labels. Only total_tires is typed
         * as an integer column, and the first three set no data type here.
         */
        private fun createTitleItem(context: Context) = arrayListOf<TitleItem>().apply {
            add(TitleItem(context.getString(R.string.master_object), keyItem = OBJECT))
            add(TitleItem(context.getString(R.string.imei_no), keyItem = IMEI))
            add(TitleItem(context.getString(R.string.object_type), keyItem = OBJECT_TYPE))
            add(TitleItem(context.getString(R.string.total_tires), fieldDataType = FieldDataType.INT, keyItem = TOTAL_TIRES))
            add(TitleItem(context.getString(R.string.tpms_sensors), fieldDataType = FieldDataType.STRING, keyItem = TPMS_SENSORS))
            add(TitleItem(context.getString(R.string.low_pressure), fieldDataType = FieldDataType.STRING, keyItem = LOW_PRESSURE))
            add(TitleItem(context.getString(R.string.high_pressure), fieldDataType = FieldDataType.STRING, keyItem = HIGH_PRESSURE))
            add(TitleItem(context.getString(R.string.high_temperature), fieldDataType = FieldDataType.STRING, keyItem = HIGH_TEMPERATURE))
            add(TitleItem(context.getString(R.string.low_battery_voltage), fieldDataType = FieldDataType.STRING, keyItem = LOW_BATTERY_VOLTAGE))
        }
    }
}
