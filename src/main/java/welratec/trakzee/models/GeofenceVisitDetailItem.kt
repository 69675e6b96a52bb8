/*
 * Holds one geofence visit record, parsed from JSON by Gson, and turns it into report table cells.
 * The companion's getTitleItems fills the shared alTitleItem list with the geofence name column
 * first and then the customized headers in order. getTableRowData reads that list to order this
 * record's cells, so titles must be built before rows.
 */
package welratec.trakzee.models

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import java.io.Serializable
import welratec.trakzee.R

class GeofenceVisitDetailItem : Serializable, ITableData {

    @SerializedName("geofence_name")
    var geofenceName = ""

    @SerializedName("reach_time")
    var reachTime = ""

    @SerializedName("departure_time")
    var departureTime = ""

    @SerializedName("geofence_duration")
    var geofenceDuration = ""

    // Rows are returned in the order of the current title items
    override fun getTableRowData(): ArrayList<TableRowData> {
        val tableRowData = ArrayList<TableRowData>()
        // When the shared title list is empty, for example before getTitleItems runs, this returns
        // no cells. Title keys with no matching cell are skipped.
        val orderKeys = alTitleItem.map { it.keyItem }
        val allRowData = createTableRowData()
        val apiKeys = allRowData.map { it.keyItem }

        orderKeys.forEach { key ->
            if (apiKeys.contains(key)) {
                tableRowData.add(allRowData[apiKeys.indexOf(key)])
            }
        }
        return tableRowData
    }

    /**
     * Duration is added before reach time here, but the output follows the title order, so this
     * sequence does not affect the table.
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        val tableRowData = arrayListOf<TableRowData>()
        tableRowData.add(TableRowData(geofenceName, keyItem = GEOFENCE_NAME))
        tableRowData.add(TableRowData(geofenceDuration, keyItem = GEOFENCE_DURATION))
        tableRowData.add(TableRowData(reachTime, keyItem = REACH_TIME))
        tableRowData.add(TableRowData(departureTime, keyItem = DEPARTURE_TIME))
        return tableRowData
    }


    companion object {
        const val GEOFENCE_NAME  = "geofence_name"
        const val REACH_TIME = "reach_time"
        const val DEPARTURE_TIME = "departure_time"
        const val GEOFENCE_DURATION = "geofence_duration"

        /**
         * This is a separate list from the summary model's, so building one report's titles leaves
         * the other's unchanged.
         */
        var alTitleItem = ArrayList<TitleItem>()

        // Geofence column always comes first, the rest follow the customized report order
        fun getTitleItems(
            context: Context,
            alCustomizedReportItem: List<Header>
        ): ArrayList<TitleItem> {
            // The list is rebuilt on each call, and callers receive the shared list itself rather
            // than a copy.
            alTitleItem.clear()
            val vehicleItem = TitleItem(
                name = context.getString(R.string.geofence_label),
                keyItem = GEOFENCE_NAME
            )
            alTitleItem.add(vehicleItem)

            val apiKeys = alCustomizedReportItem.map { it.name }.toMutableList()
            // Drops the first geofence_name header so the leading geofence column is not repeated.
            apiKeys.remove(GEOFENCE_NAME)
            val allTitleItems = createTitleItem(context)
            val orderKeys = allTitleItems.map { it.keyItem }

            // For headers departure_time, reach_time and geofence_name, the columns become
            // geofence, departure, reach. Duration is left out because it was not requested.
            apiKeys.forEach { key ->
                if (orderKeys.contains(key)) {
                    alTitleItem.add(allTitleItems[orderKeys.indexOf(key)])
                }
            }

            return alTitleItem
        }

        /**
         * Lookup catalog for all four columns with their widths, from which getTitleItems picks
         * entries by key.
         */
        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val tempTitleItems = arrayListOf<TitleItem>()

            tempTitleItems.add(
                TitleItem(
                    name = context.getString(R.string.geofence_label),
                    keyItem = GEOFENCE_NAME
                )
            )

            tempTitleItems.add(
                TitleItem(
                    name = context.getString(R.string.master_reach_time),
                    width = 200,
                    keyItem = REACH_TIME
                )
            )

            tempTitleItems.add(
                TitleItem(
                    name = context.getString(R.string.master_depart_time),
                    width = 160,
                    keyItem = DEPARTURE_TIME,
                )
            )

            tempTitleItems.add(
                TitleItem(
                    name = context.getString(R.string.geofence_duration),
                    keyItem = GEOFENCE_DURATION,
                    width = 160
                )
            )


            return tempTitleItems
        }
    }
}
