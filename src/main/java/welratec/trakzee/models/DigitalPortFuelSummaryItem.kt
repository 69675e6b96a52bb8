/*
 * Holds one vehicle's digital-port fuel summary for a customizable report table and builds that
 * table's header and rows. getTitleItems must run before getTableRowData. It rebuilds the shared
 * companion list alTitleItem as an object column followed by the user's customized columns.
 * getTableRowData then picks this item's cells by key in that same order. Numbers become display
 * strings during row building, and distance gets fixed two-decimal formatting.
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
import java.util.Locale
import welratec.trakzee.R

class DigitalPortFuelSummaryItem : Serializable, ITableData {

    @SerializedName("vehicle_id")
    var vehicleId: String = "0"

    @SerializedName("object")
    var vehicleNo: String = ""

    @SerializedName("driver_name")
    var driverName: String = ""

    @SerializedName("imei_no")
    var imeiNo: String = ""

    @SerializedName("no_of_times_on_engine1")
    var onCountEngine1: Int = 0

    @SerializedName("fuel_consumption_engine1")
    var consumptionEngine1: Double = 0.0

    @SerializedName("duration_cost_engine1")
    var durationEngine1: String = ""

    @SerializedName("no_of_times_on_engine2")
    var onCountEngine2: Int = 0

    @SerializedName("fuel_consumption_engine2")
    var consumptionEngine2: Double = 0.0

    @SerializedName("duration_cost_engine2")
    var durationEngine2: String = ""

    @SerializedName("total_duration")
    var totalDuration: String = ""

    @SerializedName("total_consumption")
    var totalConsumption: Double = 0.0

    @SerializedName("output_scaling")
    var outputScaling: String = "km"

    /**
     * Kept private as a raw Double and exposed only through getDistance/setDistance, so the table
     * always receives the formatted text.
     */
    @SerializedName("running_km")
    private var distance: Double = 0.0

    //distance formatted with two decimals
    fun getDistance(): String {
        return String.format(Locale.ENGLISH, "%.2f", distance)
    }

    fun setDistance(distance: Double) {
        this.distance = distance
    }

    companion object {
        const val OBJECT = "object"
        const val DRIVER_NAME = "driver_name"
        const val IMEI_NO = "imei_no"
        const val NO_OF_TIMES_ON_ENGINE1 = "no_of_times_on_engine1"
        const val FUEL_CONSUMPTION_ENGINE1 = "fuel_consumption_engine1"
        const val DURATION_COST_ENGINE1 = "duration_cost_engine1"
        const val NO_OF_TIMES_ON_ENGINE2 = "no_of_times_on_engine2"
        const val FUEL_CONSUMPTION_ENGINE2 = "fuel_consumption_engine2"
        const val DURATION_COST_ENGINE2 = "duration_cost_engine2"
        const val TOTAL_DURATION = "total_duration"
        const val TOTAL_CONSUMPTION = "total_consumption"
        const val DISTANCE = "running_km"

        /**
         * Shared across all instances and read by getTableRowData. Rows made before getTitleItems
         * has run get no cells, and a later call changes the columns of every row built after it.
         */
        var alTitleItem: ArrayList<TitleItem> = ArrayList()

        //set table header items
        fun getTitleItems(context: Context, alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
            // Clearing prevents a second call from appending another set of columns.
            alTitleItem.clear()
            //set title
            var title = context.getString(R.string.master_object)
            // This first column is built here with extra constructor arguments, so it is a
            // different TitleItem from the template OBJECT column.
            alTitleItem.add(TitleItem(title, 0, false, 0, OBJECT, null, true))

            //set list of customized column keys
            val list = ArrayList(alCustomizedReportItem.map { it.name })
            // The object key is removed because the column was added above. Without this, the
            // object column would appear twice. Only the first occurrence is removed.
            list.remove("object")

            val alTempTitleItem = createTitleItem(context)
            val keys: List<String> = alTempTitleItem.map { it.keyItem }

            // Customized keys are kept in their given order, and keys unknown to the template are
            // ignored. For example, ["object", "total_duration", "x"] yields Object, Total
            // duration. A repeated key repeats its column.
            for (id in list) {
                if (keys.contains(id)) {
                    alTitleItem.add(alTempTitleItem[keys.indexOf(id)])
                }
            }

            return alTitleItem
        }


        /**
         * Produces a new template list of all twelve columns on every call. Titles of the engine
         * columns join two localized strings with a space.
         */
        fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val alTitleItem = ArrayList<TitleItem>()
            //set title
            var title = context.getString(R.string.master_object)
            alTitleItem.add(TitleItem(title, 0, false, 0, OBJECT))

            title = context.getString(R.string.master_driver)
            alTitleItem.add(TitleItem(title, 0, false, 0, DRIVER_NAME))

            title = context.getString(R.string.imei_no)
            alTitleItem.add(TitleItem(title, 0, false, 0, IMEI_NO))

            title = context.getString(R.string.distance)
            // Distance and total consumption pass Gravity.START in the fourth argument, where
            // every other column passes 0.
            alTitleItem.add(TitleItem(title, 0, false, Gravity.START, DISTANCE, FieldDataType.DOUBLE))

            title = context.getString(R.string.engine1) + " " + context.getString(R.string.no_of_times_on)
            alTitleItem.add(TitleItem(title, 160, false, 0, NO_OF_TIMES_ON_ENGINE1, FieldDataType.INT))

            title = context.getString(R.string.engine1) + " " + context.getString(R.string.consumption)
            alTitleItem.add(TitleItem(title, 160, false, 0, FUEL_CONSUMPTION_ENGINE1, FieldDataType.DOUBLE))

            title = context.getString(R.string.engine1) + " " + context.getString(R.string.duration)
            alTitleItem.add(TitleItem(title, 160, false, 0, DURATION_COST_ENGINE1))

            title = context.getString(R.string.engine2) + " " + context.getString(R.string.no_of_times_on)
            alTitleItem.add(TitleItem(title, 160, false, 0, NO_OF_TIMES_ON_ENGINE2, FieldDataType.INT))

            title = context.getString(R.string.engine2) + " " + context.getString(R.string.consumption)
            alTitleItem.add(TitleItem(title, 160, false, 0, FUEL_CONSUMPTION_ENGINE2, FieldDataType.DOUBLE))

            title = context.getString(R.string.engine2) + " " + context.getString(R.string.duration)
            alTitleItem.add(TitleItem(title, 160, false, 0, DURATION_COST_ENGINE2))

            title = context.getString(R.string.total_duration)
            alTitleItem.add(TitleItem(title, 160, false, 0, TOTAL_DURATION))

            title = context.getString(R.string.total_comsumption)
            alTitleItem.add(TitleItem(title, 160, false, Gravity.START, TOTAL_CONSUMPTION, FieldDataType.DOUBLE))

            return alTitleItem
        }
    }

    /**
     * Walks the shared header keys and takes the cell with each key. For example, header keys
     * [object, running_km] give [vehicleNo, formatted distance].
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        val alTempRowData = ArrayList<TableRowData>()

        val keys = alTitleItem.map { it.keyItem }
        val alTempTableRowData = createTableRowData()
        val tempKeys = alTempTableRowData.map { it.keyItem }
        for (id in keys) {
            if (tempKeys.contains(id)) {
                alTempRowData.add(alTempTableRowData[tempKeys.indexOf(id)])
            }
        }

        return alTempRowData
    }

    /**
     * Distance sits second here but fourth in the template. That is harmless, because
     * getTableRowData reorders cells by key.
     */
    fun createTableRowData(): java.util.ArrayList<TableRowData> {
        val alTempTableRowData = arrayListOf<TableRowData>()

        alTempTableRowData.add(TableRowData(vehicleNo, null, OBJECT))
        // Distance comes through getDistance with two decimals, while other Doubles use toString.
        // So a distance of 12.0 shows "12.00", but a consumption of 12.0 shows "12.0".
        alTempTableRowData.add(TableRowData("" + getDistance(), null, DISTANCE))
        alTempTableRowData.add(TableRowData(driverName, null, DRIVER_NAME))
        alTempTableRowData.add(TableRowData(imeiNo, null, IMEI_NO))
        alTempTableRowData.add(TableRowData(onCountEngine1.toString(), null, NO_OF_TIMES_ON_ENGINE1))
        alTempTableRowData.add(TableRowData(consumptionEngine1.toString(), null, FUEL_CONSUMPTION_ENGINE1))
        alTempTableRowData.add(TableRowData(durationEngine1, null, DURATION_COST_ENGINE1))
        alTempTableRowData.add(TableRowData(onCountEngine2.toString(), null, NO_OF_TIMES_ON_ENGINE2))
        alTempTableRowData.add(TableRowData(consumptionEngine2.toString(), null, FUEL_CONSUMPTION_ENGINE2))
        alTempTableRowData.add(TableRowData(durationEngine2, null, DURATION_COST_ENGINE2))
        alTempTableRowData.add(TableRowData(totalDuration, null, TOTAL_DURATION))
        // Total consumption is the stored value as deserialized. Nothing here sums the two engine
        // figures.
        alTempTableRowData.add(TableRowData(totalConsumption.toString(), null, TOTAL_CONSUMPTION))

        return alTempTableRowData
    }
}
