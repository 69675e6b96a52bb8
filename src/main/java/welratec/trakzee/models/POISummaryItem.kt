/*
 * Holds one point-of-interest visit record parsed from JSON by Gson and turns it into a row of
 * cells for an overview report table. A shared title list in the companion object sets which
 * columns appear and in what order. getTitleItems fills that list from a list of headers, and
 * getTableRowData then arranges each record's cells to match it. getTitleItems must therefore run
 * before rows are built, because with an empty title list every row is empty.
 */
package welratec.trakzee.models

import android.content.Context
import android.view.Gravity
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import java.io.Serializable
import welratec.trakzee.R

class POISummaryItem : Serializable, ITableData {

    /**
     * Gson fills these lateinit fields, and reading one that was never set throws
     * UninitializedPropertyAccessException.
     */
    @SerializedName("image")
    @Expose
    lateinit var image: String

    @SerializedName("poi_id")
    @Expose
    var poiId: Int = 0

    @SerializedName("poi_type_id")
    @Expose
    var poiTypeId: Int = 0

    @SerializedName("poi_type")
    @Expose
    lateinit var poiType: String

    @SerializedName("visited")
    @Expose
    lateinit var visited: String

    @SerializedName("driver_name")
    @Expose
    lateinit var driverName: String

    @SerializedName("vehicle_id")
    @Expose
    var vehicleId: Int = 0

    @SerializedName("vehicle_number")
    @Expose
    lateinit var vehicleNumber: String

    @SerializedName("poi_name")
    @Expose
    lateinit var poiName: String

    /**
     * Walks the shared titles and, for each key that has a cell, adds that cell. For example,
     * titles [vehicle_info, poi_type] give cells [vehicleNumber, poiType], and keys with no
     * matching cell add nothing.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
            val alCustomizedReportItem: ArrayList<TableRowData> = ArrayList()
            val listTitle = alTitleItem.map { it.keyItem }
            val list = createTableRowData()
            val listContent = list.map { it.keyItem }
            // Keep the row cells in the same order as the current title columns
            for (key in listTitle) {
                if (listContent.contains(key)) {
                    alCustomizedReportItem.add(list[listContent.indexOf(key)])
                }
            }
            return alCustomizedReportItem
        }

    /**
     * Builds all five cells in a fixed order, each tagged with the key that getTableRowData
     * matches against the titles.
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        val alCustomizedReportItem: ArrayList<TableRowData> = ArrayList()
        alCustomizedReportItem.add(TableRowData(vehicleNumber, keyItem = VEHICLE))
        alCustomizedReportItem.add(TableRowData(visited, keyItem = VISIT))
        alCustomizedReportItem.add(TableRowData(poiName, keyItem = POI_NAME))
        alCustomizedReportItem.add(TableRowData(poiType, keyItem = POI_TYPE))
        alCustomizedReportItem.add(TableRowData(driverName, keyItem = DRIVER))
        return alCustomizedReportItem
    }

    companion object {
        /**
         * A column gets a cell only when the title and the cell carry the same key string.
         */
        const val VEHICLE = "vehicle_info"
        const val VISIT = "visit_duration"
        const val POI_NAME = "poi_name"
        const val POI_TYPE = "poi_type"
        const val DRIVER = "driver_name"

        /**
         * One mutable list is shared by every instance and every call, and each call to
         * getTitleItems clears and rebuilds it.
         */
        var alTitleItem: ArrayList<TitleItem> = ArrayList()

        fun getTitleItems(
            context: Context,
            alCustomizedReportItem: List<Header>
        ): ArrayList<TitleItem> {
            // The vehicle column always goes first, whatever order the headers come in.
            alTitleItem.clear()
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.master_object),
                    keyItem = VEHICLE
                )
            )
            // The header names are copied so that removing VEHICLE leaves the caller's list
            // untouched. Removing it here keeps the vehicle column from being added a second time.
            // For example, headers [poi_type, vehicle_info, visit_duration, x] give titles
            // [vehicle_info, poi_type, visit_duration], and the unknown x is dropped.
            val listReportItem = ArrayList(alCustomizedReportItem.map { it.name })
            listReportItem.remove(VEHICLE)
            val list = createTitleItem(context)
            val listTitle = list.map { it.keyItem }
            for (key in listReportItem) {
                if (listTitle.contains(key)) {
                    alTitleItem.add(list[listTitle.indexOf(key)])
                }
            }
            return alTitleItem
        }

        /**
         * Lists every column this report supports, with its label. The visit column is aligned to
         * the end, the POI and driver columns to the start, and the vehicle column keeps the
         * default alignment of TitleItem.
         */
        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val alCustomizedReportItem: ArrayList<TitleItem> = ArrayList()
            alCustomizedReportItem.add(
                TitleItem(
                    context.getString(R.string.master_object),
                    keyItem = VEHICLE
                )
            )
            alCustomizedReportItem.add(
                TitleItem(
                    context.getString(R.string.master_visit),
                    keyItem = VISIT, valueGravity = Gravity.END
                )
            )

            alCustomizedReportItem.add(
                TitleItem(
                    context.getString(R.string.master_poi_name),
                    keyItem = POI_NAME, valueGravity = Gravity.START
                )
            )
            alCustomizedReportItem.add(
                TitleItem(
                    context.getString(R.string.master_poi_type),
                    keyItem = POI_TYPE, valueGravity = Gravity.START
                )
            )
            alCustomizedReportItem.add(
                TitleItem(
                    context.getString(R.string.master_driver),
                    keyItem = DRIVER, valueGravity = Gravity.START
                )
            )
            return alCustomizedReportItem
        }
    }

}
