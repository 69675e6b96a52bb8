/*
 * Turns per-vehicle digital port summaries parsed from JSON by Gson into rows for an overview
 * table. Each port entry of a vehicle is one row: it builds a cell for every known column key,
 * then keeps and orders only the cells whose keys appear in the shared companion title list. The
 * companion builds that title list from a customized header list, with the object column forced to
 * the front. getTitleItems must run before getTableRowData, because rows are filtered against
 * whatever title list is current.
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
import welratec.trakzee.R
import java.io.Serializable

class DigitalPortSummaryItem : Serializable {

    @SerializedName("VEHICLE_ID")
    @Expose
    var vehicleId: Int = 0

    /**
     * Late-initialized, so reading it before Gson or other code assigns it throws
     * UninitializedPropertyAccessException.
     */
    @SerializedName("PORTS")
    @Expose
    lateinit var ports: ArrayList<Ports>

    @SerializedName("TOTAL_ATTACHED_PORTS")
    @Expose
    var totalAttachedPorts: String? = null

    @SerializedName("TOTAL_EVENTS")
    @Expose
    var totalEvents: String? = null

    @SerializedName("VEHICLE_NO")
    @Expose
    var vehicleNo: String = ""

    @SerializedName("DRIVER_NAME")
    @Expose
    var driver: String = ""

    /**
     * One table row per port; vehicleId, driverName and vehicleNo below carry no Gson annotations,
     * unlike the port data above them.
     */
    class Ports() : Serializable, ITableData {

        @SerializedName("EVENTS")
        @Expose
        var events: String? = null

        @SerializedName("PORT")
        @Expose
        var port: String = ""

        /**
         * Both durations are late-initialized and createTableRowData reads them, so they must be
         * set before any row is built.
         */
        @SerializedName("CLOSE_DURATION")
        @Expose
        lateinit var closeDuration: String

        @SerializedName("NO_OF_CLOSE")
        @Expose
        var noOfClose: Int = 0

        @SerializedName("OPEN_DURATION")
        @Expose
        lateinit var openDuration: String

        @SerializedName("NO_OF_OPEN")
        @Expose
        var noOfOpen: Int = 0

        @SerializedName("image")
        val image = ""

        @SerializedName("PORT_NO")
        @Expose
        var portNo: String? = null

        var vehicleId: Int = 0

        var driverName: String = ""

        /**
         * Read as the first cell by createTableRowData, so it must be assigned before
         * getTableRowData is called.
         */
        lateinit var vehicleNo: String

        // Rows ordered by the currently selected title columns
        override fun getTableRowData(): ArrayList<TableRowData> {
            val reportRowData: ArrayList<TableRowData> = arrayListOf()
            val usedTitleKey = alTitleItem.map { it.keyItem }
            val createdRowData = createTableRowData()
            val createdKey = createdRowData.map { it.keyItem }
            // Example: titles [vehicle_info, duration_on, digital_port] give cells [vehicleNo,
            // openDuration, port]; a title key with no matching cell adds nothing, and an empty
            // title list yields an empty row.
            usedTitleKey.forEach {
                if (createdKey.contains(it)) {
                    reportRowData.add(createdRowData[createdKey.indexOf(it)])
                }
            }
            return reportRowData
        }

        /**
         * Cells are listed in master order, and their order here does not matter because
         * getTableRowData reorders them by title key.
         */
        private fun createTableRowData(): ArrayList<TableRowData> {
            return arrayListOf(
                TableRowData(vehicleNo, keyItem = VEHICLE),
                TableRowData(port, keyItem = PORT),
                TableRowData(openDuration, keyItem = DURATION_ON),
                TableRowData(noOfOpen.toString(), keyItem = NO_OF_TIMES_ON),
                TableRowData(closeDuration, keyItem = DURATION_OFF),
                TableRowData(noOfClose.toString(), keyItem = NO_OF_TIMES_OFF)
            )
        }

        companion object {
            const val VEHICLE = "vehicle_info"
            const val PORT = "digital_port"
            const val DURATION_ON = "duration_on"
            const val NO_OF_TIMES_ON = "no_of_times_on"
            const val DURATION_OFF = "duration_off"
            const val NO_OF_TIMES_OFF = "no_of_times_off"

            /**
             * Shared by every Ports instance, so building titles for one report changes the
             * columns of every row built afterwards; getTitleItems returns this same list object.
             */
            var alTitleItem: ArrayList<TitleItem> = arrayListOf()

            fun getTitleItems(
                context: Context,
                alCustomizedReportItem: List<Header>
            ): ArrayList<TitleItem> {
                // Clearing first keeps repeated calls from stacking columns from earlier calls.
                alTitleItem.clear()
                // Object column always comes first
                alTitleItem.add(
                    TitleItem(
                        context.getString(R.string.master_object),
                        keyItem = VEHICLE
                    )
                )
                val customizedOrder = alCustomizedReportItem.map { it.name }.toMutableList()
                // The object column was already added above; this removes only its first
                // occurrence from the customized names.
                customizedOrder.remove(VEHICLE)
                val masterTitleItem = createTitleItem(context)
                val masterOrder = masterTitleItem.map { it.keyItem }
                // Example: header names [duration_on, unknown, no_of_times_off] give titles
                // [object, duration_on, no_of_times_off]; names missing from the master list are
                // skipped, and indexOf takes the first master match.
                customizedOrder.forEach {
                    if (masterOrder.contains(it)) {
                        alTitleItem.add(masterTitleItem[masterOrder.indexOf(it)])
                    }
                }
                return alTitleItem
            }

            /**
             * Builds the full set of known columns, keyed by the same constants as the row cells,
             * so that each customized name can be matched against it.
             */
            private fun createTitleItem(context: Context): ArrayList<TitleItem> {
                val alTitle: ArrayList<TitleItem> = arrayListOf()

                alTitle.add(TitleItem(context.getString(R.string.master_object), keyItem = VEHICLE))

                alTitle.add(
                    TitleItem(
                        context.getString(R.string.master_digital_port),
                        keyItem = PORT,
                        valueGravity = Gravity.START
                    )
                )

                alTitle.add(
                    TitleItem(
                        context.getString(R.string.master_on_open_duration),
                        keyItem = DURATION_ON
                    )
                )

                // The count columns are marked as INT data and use Gravity.END to align their
                // values to the end, unlike the duration strings.
                alTitle.add(
                    TitleItem(
                        context.getString(R.string.master_no_of_time_on_open),
                        keyItem = NO_OF_TIMES_ON,
                        fieldDataType = FieldDataType.INT,
                        valueGravity = Gravity.END
                    )
                )

                alTitle.add(
                    TitleItem(
                        context.getString(R.string.master_off_close_duration),
                        keyItem = DURATION_OFF
                    )
                )

                alTitle.add(
                    TitleItem(
                        context.getString(R.string.master_no_of_time_off_close),
                        keyItem = NO_OF_TIMES_OFF,
                        fieldDataType = FieldDataType.INT,
                        valueGravity = Gravity.END
                    )

                )

                return alTitle
            }
        }

    }
}
