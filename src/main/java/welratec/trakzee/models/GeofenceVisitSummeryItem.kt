/*
 * Holds one vehicle's geofence visit summary, read from JSON through the Gson field names, and
 * turns it into report table rows and column titles. getTitleItems fills the companion's shared
 * alTitleItem from the user's customized header list, always putting the vehicle column first.
 * getTableRowData builds every cell for this item and keeps only those whose keyItem matches a
 * title in alTitleItem, in that title order. getTitleItems must therefore run before any row is
 * built; until then rows come out empty.
 */
package welratec.trakzee.models

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import java.io.Serializable
import welratec.trakzee.R

class GeofenceVisitSummeryItem : Serializable, ITableData {
    @SerializedName("vehicle_id")
    var vehicleId: Int = 0

    @SerializedName("vehicle_information")
    var vehicleName: String = ""

    @SerializedName("vehicle_type")
    var vehicleType: String = ""


    @SerializedName("geofence_duration")
    var geofenceDuration: String = ""

    @SerializedName("no_of_visits")
    var noOfVisit: Int = 0


    /**
     * For each title key, indexOf finds the first cell with the same keyItem; title keys with no
     * matching cell are skipped, so the row lines up with the titles that have data.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        val list = ArrayList<TableRowData>()
        // Emit cells in the order of the currently selected title columns
        val titleItems = alTitleItem.map {
            it.keyItem
        }
        val tableRowData = createTableRowData()
        val rowItems = tableRowData.map { it.keyItem }
        titleItems.map {
            if (rowItems.contains(it)) {
                list.add(tableRowData[rowItems.indexOf(it)])
            }
        }

        return list
    }

    private fun createTableRowData(): ArrayList<TableRowData> {
        return arrayListOf(
            TableRowData(vehicleName, keyItem = VEHICLE),
            TableRowData(geofenceDuration, keyItem = GEOFENCE_DURATION),
            TableRowData(noOfVisit.toString(), keyItem = NO_OF_VISITS)
        )
    }

    companion object {
        const val NO_OF_VISITS = "no_of_visits"
        const val GEOFENCE_DURATION = "geofence_duration"
        const val VEHICLE = "vehicle_information"
        /**
         * One list shared by every instance: it is the column set that getTableRowData reads, and
         * each getTitleItems call clears and refills it.
         */
        var alTitleItem: ArrayList<TitleItem> = arrayListOf()
        fun getTitleItems(
            context: Context,
            alCustomizedReportItem: List<Header>
        ): ArrayList<TitleItem> {
            alTitleItem.clear()
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.master_object),
                    keyItem = VEHICLE
                )
            )
            // The sticky vehicle column is always first; the rest follow the customized order
            val showInCustomization = mutableListOf<String?>()
            alCustomizedReportItem.map {
                showInCustomization.add(it.name)
            }
            // remove drops only the first VEHICLE entry, so the vehicle column, already added, is
            // not added again by this loop.
            showInCustomization.remove(VEHICLE)
            val createTitleItems = createTitleItem(context)
            val titleItems = createTitleItems.map {
                it.keyItem
            }
            // Customized names that match no built-in column are dropped, and a name given twice
            // yields that column twice. With names [no_of_visits, vehicle_information,
            // geofence_duration], the titles become vehicle, no_of_visits, geofence_duration, and
            // each row follows that order.
            showInCustomization.map {
                if (titleItems.contains(it)) {
                    alTitleItem.add(createTitleItems[titleItems.indexOf(it)])
                }
            }
            return alTitleItem
        }
        /**
         * Builds a fresh catalogue of all three columns on each call; the local alTitleItem hides
         * the shared companion list of the same name.
         */
        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val alTitleItem: ArrayList<TitleItem> = arrayListOf()
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.master_object),

                    keyItem = VEHICLE
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.geofence_duration),
                    keyItem = GEOFENCE_DURATION, width = 200
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.master_no_trip),
                    keyItem = NO_OF_VISITS, width = 160
                )
            )

            return alTitleItem
        }
    }
}
