/*
 * Reads one driver's alert summary from JSON and lays it out as a row of a report table.
 * getTitleItems builds the columns into the shared companion list alTitleItem, and getTableRowData
 * reads that list. Titles must therefore be built before rows are requested. Columns and cells are
 * paired through the string key constants.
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
import welratec.trakzee.R

class DriverAlertSummaryModel : Serializable, ITableData {

    @SerializedName("no_of_alerts")
    @Expose
    var noOfAlerts = 0

    @SerializedName("alert_duration")
    @Expose
    var alertDuration: String = "--"

    @SerializedName("alert_type")
    @Expose
    var alertType: String = "--"

    @SerializedName("driver")
    @Expose
    var driver: String = "--"

    @SerializedName("driver_id")
    @Expose
    var driverId = 0

    @SerializedName("alarm_category_id")
    @Expose
    var alarmCategoryId = 0

    @SerializedName("company_id")
    @Expose
    var companyId = 0

    @SerializedName("alert_name")
    @Expose
    var image: String = ""

    // Orders the row cells to follow the keys of the current title columns
    override fun getTableRowData(): ArrayList<TableRowData> {
        val finalItem = arrayListOf<TableRowData>()

        // Column order comes from alTitleItem, so a cell appears only if its key is a current
        // column; if no titles have been built yet, the row is empty.
        val targetItem = alTitleItem.map { it.keyItem }
        val sourceItems = createTableRowData()
        val sourceItemsKeys = sourceItems.map { it.keyItem }

        // Example: titles keyed [driver, driver_no_of_alerts] give the cells [driver name, count],
        // leaving out alert type and duration.
        targetItem.forEach {
            if (sourceItemsKeys.contains(it)) {
                finalItem.add(sourceItems[sourceItemsKeys.indexOf(it)])
            }
        }
        return finalItem
    }

    private fun createTableRowData(): ArrayList<TableRowData> {
        // Each cell key must equal the key of a TitleItem in createTitleItem, or the cell is
        // dropped from the row.
        return arrayListOf(
            TableRowData(driver, keyItem = DRIVER),
            TableRowData(alertType, keyItem = ALERT_TYPE),
            TableRowData(alertDuration, keyItem = ALERT_DURATION),
            TableRowData("$noOfAlerts", keyItem = NO_OF_ALERTS)
        )
    }

    companion object {
        /**
         * Shared by all instances: getTitleItems rebuilds it in place, and every getTableRowData
         * call reads it.
         */
        var alTitleItem: ArrayList<TitleItem> = ArrayList()

        fun getTitleItems(
            context: Context,
            alCustomizedReportItem: List<Header>
        ): ArrayList<TitleItem> {

            // Clearing first stops repeated calls from stacking columns; the list returned is this
            // same shared object.
            alTitleItem.clear()
            val mainObject = context.getString(R.string.master_object)
            // The driver column always comes first and is named by the master_object string.
            alTitleItem.add(
                TitleItem(
                    name = mainObject,
                    keyItem = DRIVER
                )
            )

            val customizedAlTitleItem = ArrayList(alCustomizedReportItem.map { it.name })
            // Only the first driver entry is removed, which keeps that column from being added a
            // second time below.
            customizedAlTitleItem.remove(DRIVER)

            val sourceItems = createTitleItem(context)
            val sourceItemsKeys = sourceItems.map { it.keyItem }

            // Header names are matched against the key constants, and unknown names are skipped.
            // Example: [driver_no_of_alerts, driver, alert_type] gives [master, count, alert
            // type].
            customizedAlTitleItem.forEach {
                if (sourceItemsKeys.contains(it)) {
                    alTitleItem.add(sourceItems[sourceItemsKeys.indexOf(it)])
                }
            }
            return alTitleItem
        }

        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val items = arrayListOf<TitleItem>()
            items.add(
                TitleItem(
                    name = context.getString(R.string.driver),
                    keyItem = DRIVER
                )
            )
            items.add(
                TitleItem(
                    name = context.getString(R.string.alert_type),
                    width = 200,
                    valueGravity = Gravity.LEFT,
                    keyItem = ALERT_TYPE
                )
            )
            items.add(
                TitleItem(
                    name = context.getString(R.string.alert_duration),
                    keyItem = ALERT_DURATION
                )
            )
            items.add(
                TitleItem(
                    name = context.getString(R.string.no_of_alerts),
                    valueGravity = Gravity.RIGHT,
                    keyItem = NO_OF_ALERTS,
                    fieldDataType = FieldDataType.INT
                )
            )
            return items
        }

        const val DRIVER = "driver"
        const val ALERT_TYPE = "alert_type"
        const val ALERT_DURATION = "alert_duration"
        /**
         * This key differs from the JSON name no_of_alerts, so headers must use this value for the
         * count column to show.
         */
        const val NO_OF_ALERTS = "driver_no_of_alerts"
    }
}
