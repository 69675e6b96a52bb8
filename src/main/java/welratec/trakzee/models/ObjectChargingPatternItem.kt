/*
 * Turns one vehicle's charging-pattern record, read from JSON by Gson, into report table titles
 * and cells. The companion object's getTitleItems builds the column titles from a customized
 * header list and stores them in the shared alTitleItem. Each instance's getTableRowData then
 * reads that same list to pick and order its own cells. getTitleItems must therefore run before
 * any row is built: if alTitleItem is empty, every row comes back empty. Titles and cells are
 * matched by the string keys in the companion, which are also the JSON names.
 */
package welratec.trakzee.models

import android.content.Context

import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem

import java.io.Serializable

import welratec.trakzee.R

class ObjectChargingPatternItem : Serializable, ITableData {
    /**
     * Gson fills each field from the JSON key in its annotation; a key missing from the response
     * leaves the field's default value.
     */
    @SerializedName("vehicle_id")
    var vehicleId: Int = 0

    @SerializedName("vehicle_info")
    var vehicleNo: String = ""

    /**
     * Each charging band is kept as the string the server sends and is shown in the table
     * unchanged.
     */
    @SerializedName("zero_to_ten")
    var charging_0_10: String = ""

    @SerializedName("ten_to_twenty")
    var charging_10_20: String = ""

    @SerializedName("twenty_to_thirty")
    var charging_20_30: String = ""

    @SerializedName("thirty_to_foruty")
    var charging_30_40: String = ""

    @SerializedName("forty_to_fifty")
    var charging_40_50: String = ""

    @SerializedName("fifty_to_sixty")
    var charging_50_60: String = ""

    @SerializedName("sixty_to_seventy")
    var charging_60_70: String = ""

    @SerializedName("seventy_to_eighty")
    var charging_70_80: String = ""

    @SerializedName("eighty_to_ninety")
    var charging_80_90: String = ""

    @SerializedName("ninety_to_hundred")
    var charging_90_100: String = ""
    /**
     * Each key both names a JSON field and links a TitleItem to the TableRowData carrying the same
     * keyItem.
     */
    companion object {
        const val VEHICLE = "vehicle_info"
        const val NO_OF_CHARGING_TIMES_0_10 = "zero_to_ten"
        const val NO_OF_CHARGING_TIMES_10_20 = "ten_to_twenty"
        const val NO_OF_CHARGING_TIMES_20_30 = "twenty_to_thirty"
        const val NO_OF_CHARGING_TIMES_30_40 = "thirty_to_foruty"
        const val NO_OF_CHARGING_TIMES_40_50 = "forty_to_fifty"
        const val NO_OF_CHARGING_TIMES_50_60 = "fifty_to_sixty"
        const val NO_OF_CHARGING_TIMES_60_70 = "sixty_to_seventy"
        const val NO_OF_CHARGING_TIMES_70_80 = "seventy_to_eighty"
        const val NO_OF_CHARGING_TIMES_80_90 = "eighty_to_ninety"
        const val NO_OF_CHARGING_TIMES_90_100 = "ninety_to_hundred"
        /**
         * Belongs to the companion, so one list is shared by every instance. Calling getTitleItems
         * again changes the columns of every row built after that.
         */
        var alTitleItem: ArrayList<TitleItem> = ArrayList()

        fun getTitleItems(
            context: Context,
            alCustomizedReportItem: List<Header>
        ): ArrayList<TitleItem> {
            // Clearing and refilling the same list means a caller still holding an earlier return
            // value sees the new titles.
            alTitleItem.clear()
            // set default
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.master_object),
                    keyItem = ObjectChargingPatternItem.VEHICLE, sorting = true
                )
            )

            // For example, header names [ten_to_twenty, vehicle_info, zero_to_ten, other] become
            // [ten_to_twenty, zero_to_ten, other] here. That yields the titles vehicle, 10–20 and
            // 0–10, and "other" is dropped because no title has that key.
            val listKey = alCustomizedReportItem.map { it.name }.toMutableList()
            // remove drops only the first vehicle key, so the sortable vehicle column added above
            // is not repeated. A second vehicle key in the headers would still add the
            // non-sortable one.
            listKey.remove(ObjectChargingPatternItem.VEHICLE)
            // create list
            val listValue = createTitleItem(context)
            val listValueKey = listValue.map { it.keyItem }
            // keep the titles in the order of the customized keys
            listKey.forEach {
                if (listValueKey.contains(it)) {
                    // indexOf returns the first title with the key. A header name listed twice
                    // therefore adds the same TitleItem twice.
                    alTitleItem.add(listValue[listValueKey.indexOf(it)])
                }
            }
            return alTitleItem
        }

        /**
         * Rebuilds the full set of possible titles on each call, with resolved strings. Only the
         * order of the header list decides which titles are used and in what order.
         */
        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val listTitleItem = ArrayList<TitleItem>()
            // name of titles
            listTitleItem.add(
                TitleItem(
                    context.getString(R.string.master_object),
                    keyItem = ObjectChargingPatternItem.VEHICLE
                )
            )
            listTitleItem.add(
                TitleItem(
                    context.getString(R.string.charging_times_0_10),
                    keyItem = ObjectChargingPatternItem.NO_OF_CHARGING_TIMES_0_10
                )
            )
            listTitleItem.add(
                TitleItem(
                    context.getString(R.string.charging_times_10_20),
                    keyItem = ObjectChargingPatternItem.NO_OF_CHARGING_TIMES_10_20
                )
            )
            listTitleItem.add(
                TitleItem(
                    context.getString(R.string.charging_times_20_30),
                    keyItem = ObjectChargingPatternItem.NO_OF_CHARGING_TIMES_20_30
                )
            )

            listTitleItem.add(
                TitleItem(
                    context.getString(R.string.charging_times_30_40),
                    keyItem = ObjectChargingPatternItem.NO_OF_CHARGING_TIMES_30_40
                )
            )

            listTitleItem.add(
                TitleItem(
                    context.getString(R.string.charging_times_40_50),
                    keyItem = ObjectChargingPatternItem.NO_OF_CHARGING_TIMES_40_50
                )
            )
            listTitleItem.add(
                TitleItem(
                    context.getString(R.string.charging_times_50_60),
                    keyItem = ObjectChargingPatternItem.NO_OF_CHARGING_TIMES_50_60
                )
            )

            listTitleItem.add(
                TitleItem(
                    context.getString(R.string.charging_times_60_70),
                    keyItem = ObjectChargingPatternItem.NO_OF_CHARGING_TIMES_60_70
                )
            )

            listTitleItem.add(
                TitleItem(
                    context.getString(R.string.charging_times_70_80),
                    keyItem = ObjectChargingPatternItem.NO_OF_CHARGING_TIMES_70_80
                )
            )
            listTitleItem.add(
                TitleItem(
                    context.getString(R.string.charging_times_80_90),
                    keyItem = ObjectChargingPatternItem.NO_OF_CHARGING_TIMES_80_90
                )
            )

            listTitleItem.add(
                TitleItem(
                    context.getString(R.string.charging_times_90_100),
                    keyItem = ObjectChargingPatternItem.NO_OF_CHARGING_TIMES_90_100
                )
            )

            return listTitleItem
        }


    }

    /**
     * Pairs each field with its column key. The order here doesn't matter, because getTableRowData
     * reorders the cells by key.
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        return arrayListOf(
            TableRowData(vehicleNo, keyItem = VEHICLE),
            TableRowData(charging_0_10, keyItem = NO_OF_CHARGING_TIMES_0_10),
            TableRowData(charging_10_20, keyItem = NO_OF_CHARGING_TIMES_10_20),
            TableRowData(charging_20_30, keyItem = NO_OF_CHARGING_TIMES_20_30),
            TableRowData(charging_30_40, keyItem = NO_OF_CHARGING_TIMES_30_40),
            TableRowData(charging_40_50, keyItem = NO_OF_CHARGING_TIMES_40_50),
            TableRowData(charging_50_60, keyItem = NO_OF_CHARGING_TIMES_50_60),
            TableRowData(charging_60_70, keyItem = NO_OF_CHARGING_TIMES_60_70),
            TableRowData(charging_70_80, keyItem = NO_OF_CHARGING_TIMES_70_80),
            TableRowData(charging_80_90, keyItem = NO_OF_CHARGING_TIMES_80_90),
            TableRowData(charging_90_100, keyItem = NO_OF_CHARGING_TIMES_90_100)

        )
    }

    override fun getTableRowData(): ArrayList<TableRowData> {
        val listTableRowData: ArrayList<TableRowData> = ArrayList()
        // The cells follow the titles built last by getTitleItems, so the cell count and order
        // match the columns.
        val listKey = alTitleItem.map { it.keyItem }
        val listValue = createTableRowData()
        val listValueKey = listValue.map { it.keyItem }
        // keep the cells in the order of the current titles
        listKey.forEach {
            if (listValueKey.contains(it)) {
                listTableRowData.add(listValue[listValueKey.indexOf(it)])
            }
        }
        return listTableRowData
    }
}
