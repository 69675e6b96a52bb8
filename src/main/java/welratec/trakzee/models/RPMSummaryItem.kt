/*
 * Holds one vehicle's RPM summary, filled from JSON by Gson, and lays it out as a table row for
 * the report overview. As in the status item, getTitleItems rebuilds the shared alTitleItem list
 * from the configured headers, with the object column always first. getTableRowData follows that
 * list to order the cells, so the titles must be built before any row. Because the list is shared,
 * all items use the last layout built.
 */
package welratec.trakzee.models

import android.content.Context
import android.view.Gravity
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.FieldDataType
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import java.io.Serializable
import java.util.Locale
import welratec.trakzee.R

class RPMSummaryItem : Serializable, ITableData {
    @Expose
    @SerializedName("distance")
    var distance: Double = 0.0

    /**
     * Formats with Locale.ENGLISH so the decimal mark is always a dot; 3.14159 becomes "3.14" and
     * 0.0 becomes "0.00".
     */
    fun getRoundRunningDistance(): String {
        return String.format(Locale.ENGLISH, "%.2f", distance)
    }

    @Expose
    @SerializedName("vehicle_id")
    var vehicleId: Int = 0

    @Expose
    @SerializedName("port")
    var port: String = ""

    @Expose
    @SerializedName("working_duration")
    var workingDuration: String = ""

    @Expose
    @SerializedName("vehicle")
    var vehicle: String = ""

    @Expose
    @SerializedName("running")
    var running: String = ""

    @Expose
    @SerializedName("stop")
    var stop: String = ""

    companion object {

        /**
         * Keys are compared with Header.name and between titles and cells; they differ from the
         * JSON names, so DISTANCE is "running_km" while the field is read from "distance".
         */
        const val WORKINGDURATION = "working_duration"
        const val STOP = "stop_duration"
        const val DISTANCE = "running_km"
        const val RUNNING = "running_duration"
        const val PORT = "port_no"

        const val OBJECT = "vehicle_information"

        /**
         * Shared by every instance, starts empty and is cleared and refilled by each getTitleItems
         * call.
         */
        var alTitleItem = ArrayList<TitleItem>()

        fun getTitleItems(
            context: Context,
            alCustomizedReportItem: List<Header>
        ): ArrayList<TitleItem> {
            alTitleItem.clear()

            // The object column always comes first
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.master_object),
                    keyItem = OBJECT
                )
            )

            val names = ArrayList(alCustomizedReportItem.map { it.name })
            // Drops the first OBJECT entry so the column added above is not added again.
            names.remove(OBJECT)
            val defaultTitleItems =
                createTitleItem(context)
            val defaultTitleKeys = defaultTitleItems.map { it.keyItem }
            // Keep only the configured columns, in the configured order
            for (item in names) {
                // Names without a matching column are skipped, and repeated names repeat the
                // column; headers ["stop_duration", "port_no"] give the columns object, stop,
                // port.
                if (defaultTitleKeys.contains(item)) {
                    val pos = defaultTitleKeys.indexOf(item)
                    alTitleItem.add(defaultTitleItems[pos])
                }
            }
            return alTitleItem
        }

        /**
         * The DISTANCE column is marked as a double field and right-aligned.
         */
        fun createTitleItem(context: Context): ArrayList<TitleItem> {
            return arrayListOf(
                TitleItem(
                    context.getString(R.string.master_object),
                    keyItem = OBJECT
                ),
                TitleItem(context.getString(R.string.port), keyItem = PORT),
                TitleItem(context.getString(R.string.master_working_duration), keyItem = WORKINGDURATION),
                TitleItem(context.getString(R.string.running), width = 80, keyItem = RUNNING),
                TitleItem(context.getString(R.string.master_stop), width = 80, keyItem = STOP),
                TitleItem(
                    context.getString(R.string.master_distance),
                    width = 80,
                    valueGravity = Gravity.END,
                    keyItem = DISTANCE,
                    fieldDataType = FieldDataType.DOUBLE
                ),

                )
        }
    }

    /**
     * For the example titles object, stop, port, the cells are vehicle, stop and port; a title key
     * with no cell is skipped.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        val list = ArrayList<TableRowData>()
        val names = ArrayList(alTitleItem.map { it.keyItem })
        val defaultTitleItems = createTableRowData()
        val defaultTitleKeys = defaultTitleItems.map { it.keyItem }
        // Row cells follow the order of the current title columns
        for (item in names) {
            if (defaultTitleKeys.contains(item)) {
                val pos = defaultTitleKeys.indexOf(item)
                list.add(defaultTitleItems[pos])
            }
        }
        return list
    }

    /**
     * The distance cell uses Double.toString, so 12.0 shows as "12.0" rather than with two
     * decimals.
     */
    fun createTableRowData(): ArrayList<TableRowData> {
        return arrayListOf(
            TableRowData(vehicle, keyItem = OBJECT),
            TableRowData(port, keyItem = PORT),
            TableRowData(workingDuration, keyItem = WORKINGDURATION),
            TableRowData(running, keyItem = RUNNING),
            TableRowData(stop, keyItem = STOP),
            TableRowData(distance.toString(), keyItem = DISTANCE),

            )
    }
}
