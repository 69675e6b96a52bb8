/*
 * Describes one vehicle's parameter-summary row as Gson reads it, and turns it into table cells
 * for the report overview. The companion's getTitleItems builds the column list into the shared
 * static alTitleItem, and every later getTableRowData call reads that same list, so titles must be
 * built before rows, and rebuilding them changes the layout for all rows. Fixed fields fill their
 * own columns. Any other column key is looked up in reportData, which ParameterTableAdapter fills
 * from the parameter_data object as text.
 */
package welratec.trakzee.models

import android.content.Context
import com.google.gson.TypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import java.io.Serializable
import java.util.Hashtable
import welratec.trakzee.R

class EVParameterSummaryItem : Serializable, ITableData {
    @SerializedName("vehicle_id")
    var vehicleId = 0

    /**
     * Filled by ParameterTableAdapter, so every stored value is a string, and keys whose JSON
     * value was null are absent.
     */
    @JsonAdapter(ParameterTableAdapter::class)
    @SerializedName("parameter_data")
    var reportData: Hashtable<String?, String?> = Hashtable()

    @SerializedName("vehicle")
    var vehicleNo: String = ""

    @SerializedName(DATETIME)
    var dateTime: String = ""

    @SerializedName(LOCATION)
    var location: String = ""

    @SerializedName(IGN)
    var ign: String = ""

    @SerializedName(POWER)
    var power: String = ""

    @SerializedName(GPS)
    var gps: String = ""

    @SerializedName(SPEED)
    var speed: String = ""

    @SerializedName(DEVICE_BATTERY)
    var deviceBattery: String = ""

    @SerializedName(DEVICE_BATTERY_VOLTAGE)
    var deviceBatteryVoltage: String = ""

    /**
     * Emits one cell per column of alTitleItem, in that order. For example, with column keys
     * last_data, speed and param_7, the first two come from createTableRowData, and param_7 takes
     * reportData["param_7"], or an empty string if that key is missing, so the row always matches
     * the column count.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        val tableRowData = ArrayList<TableRowData>()
        val keys = alTitleItem.map { it.keyItem }
        val tableRowDat = createTableRowData()
        val keyItem = tableRowDat.map { it.keyItem }
        keys.forEach {
            if (keyItem.contains(it)) {
                tableRowData.add(tableRowDat[keyItem.indexOf(it)])
            } else {
                val name = reportData[it] ?: ""
                tableRowData.add(TableRowData(name, keyItem = it))
            }
        }
        return tableRowData
    }

    private fun createTableRowData(): ArrayList<TableRowData> {
        return arrayListOf(
            TableRowData(dateTime, keyItem = DATETIME),
            TableRowData(location, keyItem = LOCATION),
            TableRowData(ign, keyItem = IGN),
            TableRowData(power, keyItem = POWER),
            TableRowData(gps, keyItem = GPS),
            TableRowData(speed, keyItem = SPEED),
            TableRowData(deviceBattery, keyItem = DEVICE_BATTERY),
            TableRowData(deviceBatteryVoltage, keyItem = DEVICE_BATTERY_VOLTAGE)
        )
    }

    private class ParameterTableAdapter : TypeAdapter<Hashtable<String?, String?>>() {
        override fun write(out: JsonWriter, value: Hashtable<String?, String?>?) {
            if (value == null) {
                out.nullValue()
                return
            }
            out.beginObject()
            // Hashtable keeps no insertion order, so the key order of the written object is not
            // fixed.
            value.forEach { (k, v) -> out.name(k.toString()).value(v) }
            out.endObject()
        }

        /**
         * Expects a JSON object. Null entries are consumed and skipped because a Hashtable cannot
         * hold null values, booleans become "true" or "false", and numbers and strings go through
         * nextString, which returns a number as its text.
         */
        override fun read(reader: JsonReader): Hashtable<String?, String?> {
            val table = Hashtable<String?, String?>()
            reader.beginObject()
            while (reader.hasNext()) {
                val key = reader.nextName()
                when (reader.peek()) {
                    JsonToken.NULL -> reader.nextNull()
                    JsonToken.BOOLEAN -> table[key] = reader.nextBoolean().toString()
                    else -> table[key] = reader.nextString()
                }
            }
            reader.endObject()
            return table
        }
    }

    companion object {
        var alTitleItem = ArrayList<TitleItem>()
        const val DATETIME = "last_data"
        const val LOCATION = "location"
        const val IGN = "ignition_status"
        const val POWER = "power_status"
        const val GPS = "gps_status"
        const val SPEED = "speed"
        const val DEVICE_BATTERY = "battery_percentage"
        const val DEVICE_BATTERY_VOLTAGE = "battery_voltage"

        fun getTitleItems(
            context: Context,
            alCustomizedReportItem: List<Header>,
            alKeyList: ArrayList<DefaultItem> = arrayListOf()
        ): ArrayList<TitleItem> {
            // Clears and refills the shared list in place, so anything still holding the previous
            // result sees the new columns.
            alTitleItem.clear()
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.master_date_time),
                    keyItem = DATETIME
                )
            )
            // DATETIME is already the first column; remove drops only its first occurrence from
            // the header names.
            val customizedKeys = alCustomizedReportItem.map { it.name }.toMutableList()
            customizedKeys.remove(DATETIME)
            val sensorList = createTitleItem(context)
            val sensorKeyList = sensorList.map { it.keyItem }
            // Headers keep their given order, and names that are not fixed keys are dropped:
            // headers speed, foo, ignition_status give the columns last_data, speed,
            // ignition_status.
            customizedKeys.forEach {
                if (sensorKeyList.contains(it)) {
                    alTitleItem.add(sensorList[sensorKeyList.indexOf(it)])
                }
            }
            // Extra parameter columns are keyed as "param_<id>"
            alKeyList.forEach {
                // Each extra item adds a column whose cells getTableRowData fetches from
                // reportData under the same key; for example, id 5 gives param_5.
                alTitleItem.add(TitleItem(name = it.name, keyItem = "param_${it.id}"))
            }
            return alTitleItem
        }

        /**
         * Lists every fixed column with its localized title; only the device battery column sets a
         * width, 120.
         */
        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val titleList = arrayListOf<TitleItem>()
            titleList.add(TitleItem(name = context.getString(R.string.master_date_time), keyItem = DATETIME))
            titleList.add(TitleItem(name = context.getString(R.string.location), keyItem = LOCATION))
            titleList.add(TitleItem(name = context.getString(R.string.ign), keyItem = IGN))
            titleList.add(TitleItem(name = context.getString(R.string.power), keyItem = POWER))
            titleList.add(TitleItem(name = context.getString(R.string.gps), keyItem = GPS))
            titleList.add(TitleItem(name = context.getString(R.string.speed), keyItem = SPEED))
            titleList.add(
                TitleItem(
                    name = context.getString(R.string.device_battery),
                    width = 120,
                    keyItem = DEVICE_BATTERY
                )
            )
            titleList.add(TitleItem(name = context.getString(R.string.device_battery_voltage), keyItem = DEVICE_BATTERY_VOLTAGE))
            return titleList
        }
    }
}
