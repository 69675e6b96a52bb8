/*
 * Turns one tire-pressure reading, which Gson parses into string fields, into a table row whose
 * cells follow a column order taken from a header list. The companion's getTitleItems fills the
 * shared alTitleItem with an axle column first, then the columns matching the headers. Each
 * reading's getTableRowData selects and orders its own cells by those keys. Titles must be built
 * before rows, and all readings share the single most recent column set.
 */
package welratec.trakzee.models

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import java.io.Serializable
import welratec.trakzee.R

class TirePressureDetailItem  : Serializable, ITableData {
    /**
     * Parsed from JSON but never placed in a table cell.
     */
    @SerializedName("pk")
    var pk: String = ""


    /**
     * The serial, axle, position and sensor fields default to "0", the rest to empty; the defaults
     * remain when the JSON lacks the key.
     */
    @SerializedName("tire_serial_number")
    var tireSerialNumber: String = "0"

    @SerializedName("axle_no")
    var axleNo: String = "0"

    @SerializedName("tire_position")
    var tirePosition: String = "0"

    @SerializedName("sensor_id")
    var sensorId: String = "0"

    @SerializedName("date_time")
    var dateTime: String = ""

    @SerializedName("battery_voltage")
    var batterVoltage: String = ""

    @SerializedName("temperature")
    var temperature: String = ""

    @SerializedName("pressure")
    var pressure: String = ""

    @SerializedName("speed")
    var speed: String = ""


    /**
     * Builds all cells, then keeps those whose key appears in alTitleItem, in that order. Title
     * keys with no cell are skipped, and an empty alTitleItem yields an empty row. Example: titles
     * keyed axle_no, pressure, speed give the cells axleNo, pressure, speed.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        var finalList: ArrayList<TableRowData> = ArrayList()
        var titleItems: java.util.ArrayList<String?> =
            alTitleItem.map { it.keyItem } as java.util.ArrayList<String?>
        val listTableRowData = createTableRowData()
        var mapTableRowDataKey: List<String?> = listTableRowData.map { it.keyItem }
        for (t in titleItems) {
            if (mapTableRowDataKey.contains(t)) {
                // indexOf finds the first cell with this key, so a repeated title key repeats its
                // cell and columns stay aligned.
                finalList.add(listTableRowData[mapTableRowDataKey.indexOf(t)])
            }
        }
        return finalList

    }

    /**
     * Each field goes in as its stored string with no placeholder, so an empty date_time shows as
     * a blank cell.
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        return arrayListOf(

            TableRowData(
                tireSerialNumber,
                keyItem = TIRE_SERIAL_NUMBER
            ),
            TableRowData(
                axleNo ,
                keyItem = AXLE_NO
            ),
            TableRowData(
                tirePosition,
                keyItem = TIRE_POSITION
            ),
            TableRowData(
                sensorId,
                keyItem = SENSOR_ID
            ),
            TableRowData(
                dateTime,
                keyItem = DATE_TIME
            ),
            TableRowData(
                batterVoltage,
                keyItem = BATTERY_VOLTAGE
            ),
            TableRowData(
                temperature,
                keyItem = TEMPERATURE
            ),
            TableRowData(
                pressure,
                keyItem = PRESSURE
            ),
            TableRowData(
                speed,
                keyItem = SPEED
            )
        )
    }

    companion object {
        /**
         * Shared by every instance: getTitleItems clears and refills it, and getTableRowData reads
         * it, so rebuilding titles changes the rows built afterwards.
         */
        var alTitleItem: ArrayList<TitleItem> = arrayListOf()
        const val TIRE_SERIAL_NUMBER = "tire_serial_number"
        const val AXLE_NO = "axle_no"
        const val TIRE_POSITION = "tire_position"
        const val SENSOR_ID = "sensor_id"
        const val DATE_TIME = "date_time"
        const val BATTERY_VOLTAGE = "battery_voltage"
        const val TEMPERATURE = "temperature"
        const val PRESSURE = "pressure"
        const val SPEED = "speed"

        /**
         * Returns the shared list itself, so the caller's reference changes on the next call. The
         * pinned first column uses key AXLE_NO with the label from R.string.event, not the axel
         * label that createTitleItem uses for that key.
         */
        fun getTitleItems(
            context: Context,
            alCustomizedReportItem: List<Header>
        ): ArrayList<TitleItem> {
            alTitleItem.clear()
            alTitleItem.add(
                TitleItem(
                    "${context.getString(R.string.event)}",
                    0,
                    keyItem = AXLE_NO
                )
            )

            var alCustomizedReportItemName: MutableList<String> =
                alCustomizedReportItem.map { it.name } as MutableList<String>
            // Removes the first axle_no name so the pinned axle column is not added a second time;
            // a repeated axle_no header would still be added.
            alCustomizedReportItemName.remove(AXLE_NO)
            var alTitleItemFinal: ArrayList<TitleItem> = createTitleItem(context)
            var alTitleItemReferenceKeyItem: MutableList<String> =
                alTitleItemFinal.map { it.keyItem } as MutableList<String>

            // Header names not in createTitleItem are dropped. For headers speed, axle_no,
            // sensor_id, foo, the result is the event/axle column, then speed, then sensor id.
            for (i in 0..alCustomizedReportItemName.size - 1) {
                if (alTitleItemReferenceKeyItem.contains(alCustomizedReportItemName[i])) {
                    alTitleItem.add(alTitleItemFinal[alTitleItemReferenceKeyItem.indexOf(alCustomizedReportItemName[i])])
                }
            }
            return alTitleItem
        }

        /**
         * Lists every column a reading can show; getTitleItems picks from it by key. The AXLE_NO
         * entry is only picked when the header list names axle_no more than once, because the
         * first copy of that name is removed.
         */
        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            var alTitleItem: ArrayList<TitleItem> = arrayListOf()
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.tire_serial_number),
                    0,
                    keyItem = TIRE_SERIAL_NUMBER
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.axel), 0, keyItem = AXLE_NO
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.tire_position),
                    160,
                    keyItem = TIRE_POSITION
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.sensor_id),
                    160,
                    keyItem = SENSOR_ID
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.date),
                    0,
                    keyItem = DATE_TIME
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.battery_voltage),
                    0,
                    keyItem = BATTERY_VOLTAGE
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.temperature),
                    0,
                    keyItem = TEMPERATURE
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.pressure),
                    0,
                    keyItem = PRESSURE
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.speed),
                    0,
                    keyItem = SPEED
                )
            )
            return alTitleItem
        }
    }
}
