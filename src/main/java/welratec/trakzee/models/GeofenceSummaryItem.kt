/*
 * Turns one geofence definition, read from JSON by Gson, into a row of report table cells whose
 * columns follow a chosen header list. getTitleItems fills the shared companion alTitleItem with
 * the name column first, then each recognised header in the given order. Its labels come from the
 * VTSApplication instance rather than a passed Context. getTableRowData keeps the cells whose keys
 * match alTitleItem, in that order. alTitleItem is shared by every instance, so the title call
 * must come first, and each call rewrites the list it returned before.
 */
package welratec.trakzee.models

import android.view.Gravity
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import java.io.Serializable
import welratec.trakzee.R
import welratec.trakzee.extra.VTSApplication

class GeofenceSummaryItem : Serializable, ITableData {
    /**
     * geofenceId, geofenceTypeId and groupId are kept on the item but feed no table cell.
     */
    @SerializedName("geofence_id")
    var geofenceId: Int = 0

    @SerializedName("geofence_type_id")
    var geofenceTypeId: Int = 0

    @SerializedName("name")
    var name: String = ""

    @SerializedName("description")
    var description: String = ""

    var geofenceType: String = ""

    @SerializedName("geofence_category")
    var geofenceCategory: String = ""

    @SerializedName("group_name")
    var geofenceGroup: String = ""

    @SerializedName("group_id")
    var groupId: String = ""

    /**
     * Returns an empty list until getTitleItems has run. With titles NAME, DESCRIPTION, the result
     * is the name cell followed by the description cell.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        val selectedTableRowData = arrayListOf<TableRowData>()

        // Keep only the rows whose keys are among the selected titles, in title order
        val selectedKeyValue = alTitleItem.map { it.keyItem }
        val totalTableRowDataItem = createTableRowData()
        val totalTableRowDataKey = totalTableRowDataItem.map { it.keyItem }
        for (key in selectedKeyValue) {
            if (totalTableRowDataKey.contains(key)) {
                selectedTableRowData.add(totalTableRowDataItem[totalTableRowDataKey.indexOf(key)])
            }
        }
        return selectedTableRowData
    }

    /**
     * One plain-text cell per known key, with no second value. The order here does not reach the
     * output, since cells are picked by key in title order.
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        return arrayListOf<TableRowData>().apply {
            add(
                TableRowData(
                    name,
                    keyItem = NAME
                )
            )
            add(
                TableRowData(
                    geofenceCategory,
                    keyItem = CATEGORY
                )
            )
            add(
                TableRowData(
                    geofenceType,
                    keyItem = TYPE
                )
            )
            add(
                TableRowData(
                    description,
                    keyItem = DESCRIPTION
                )
            )
            add(
                TableRowData(
                    geofenceGroup,
                    keyItem = GEOFENCE_GROUP
                )
            )
        }
    }

    /**
     * A header name must equal one of these key strings to be shown. Note that CATEGORY's key
     * "categoryid" differs from its JSON name geofence_category.
     */
    companion object {
        const val NAME = "name"
        const val CATEGORY = "categoryid"
        const val TYPE = "type"
        const val DESCRIPTION = "description"
        const val GEOFENCE_GROUP = "geofence_group"

        /**
         * Static and mutable, so one column selection covers all instances, and getTitleItems
         * hands back this same object.
         */
        var alTitleItem = arrayListOf<TitleItem>()

        /**
         * For example, header names [type, name, bogus] give the titles NAME, TYPE. The first name
         * header is removed so NAME is not doubled, and unknown names are dropped.
         */
        fun getTitleItems(alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
            alTitleItem.clear()
            // The forced first column keys on NAME but is labelled master_object, while
            // createTitleItem labels NAME as master_name.
            alTitleItem.add(
                TitleItem(
                    keyItem = NAME,
                    name = VTSApplication.instance.getString(R.string.master_object)
                )
            )

            val selectedColumns = alCustomizedReportItem.map { it.name }.toMutableList()
            selectedColumns.remove(NAME)

            val totalAlTitleItem = createTitleItem()
            val toatalTitleItemKey = totalAlTitleItem.map { it.keyItem }
            for (key in selectedColumns) {
                if (toatalTitleItemKey.contains(key)) {
                    alTitleItem.add(totalAlTitleItem[toatalTitleItemKey.indexOf(key)])
                }
            }

            return alTitleItem
        }

        /**
         * Every column except NAME aligns its values to Gravity.START, and DESCRIPTION and
         * GEOFENCE_GROUP are also widened to 200.
         */
        private fun createTitleItem(): ArrayList<TitleItem> {
            val appCompatContext = VTSApplication.instance
            return ArrayList<TitleItem>().apply {
                add(
                    TitleItem(
                        keyItem = NAME,
                        name = appCompatContext.getString(R.string.master_name)
                    )
                )
                add(
                    TitleItem(
                        keyItem = CATEGORY,
                        name = appCompatContext.getString(R.string.geofence_category),
                        valueGravity = Gravity.START
                    )
                )
                add(
                    TitleItem(
                        keyItem = TYPE,
                        name = appCompatContext.getString(R.string.master_type),
                        valueGravity = Gravity.START
                    )
                )
                add(
                    TitleItem(
                        keyItem = DESCRIPTION,
                        name = appCompatContext.getString(R.string.master_description),
                        width = 200,
                        valueGravity = Gravity.START
                    )
                )
                add(
                    TitleItem(
                        keyItem = GEOFENCE_GROUP,
                        name = appCompatContext.getString(R.string.geofence_group),
                        width = 200,
                        valueGravity = Gravity.START
                    )
                )
            }
        }
    }
}
