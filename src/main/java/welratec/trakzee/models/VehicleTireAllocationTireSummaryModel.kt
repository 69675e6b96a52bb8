/*
 * Holds one vehicle's tire allocation summary read from JSON through Gson field names and turns it
 * into one report table row. The companion's getTitleItems fills the shared alTitleItem list with
 * the columns to show. The vehicle column always comes first, followed by the selected headers
 * that match a known column. getTableRowData then reads that same list to pick and order this
 * object's cells. The title list must be built before rows are requested, and every instance uses
 * whichever columns were built last.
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

import welratec.trakzee.R

class VehicleTireAllocationTireSummaryModel : ITableData, Serializable {
    @SerializedName("total_axles")
    var totalAxles: Int = 0
        private set

    @SerializedName("total_tires")
    var totalTires: Int = 0
        private set

    @SerializedName("vehicle_id")
    var vehicleId: Int = 0
        private set

    @SerializedName("vehicle")
    val vehicle: String = ""

    @SerializedName("company")
    val company: String = ""

    @SerializedName("branch")
    val branch: String = ""

    /**
     * Per-axle wheel data from the response; none of it is turned into a table cell here.
     */
    @SerializedName("allocated_wheels")
    val allocatedWheels: ArrayList<AllocatedWheels> = arrayListOf()

    /**
     * Returns cells in the order of the shared alTitleItem keys, keeping only keys this row
     * provides and using the first match for each. With titles keyed vehicle_no and total_tire, a
     * vehicle with 10 tires yields the vehicle cell and "10". An empty title list yields no cells.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        val alAppliedTitleItems = ArrayList<TableRowData>()
        val alKeyItemString = ArrayList<String>()
        for (titleItem in alTitleItem) {
            alKeyItemString.add(titleItem.keyItem)
        }

        val alTableRowData: ArrayList<TableRowData> = createTableRowData()
        val alTableRowKeyItemString = ArrayList<String?>()
        for (tableRow in alTableRowData) {
            alTableRowKeyItemString.add(tableRow.keyItem)
        }

        for (iTem in alKeyItemString) {
            if (alTableRowKeyItemString.contains(iTem)) {
                alAppliedTitleItems.add(alTableRowData[alTableRowKeyItemString.indexOf(iTem)])
            }
        }
        return alAppliedTitleItems
    }

    /**
     * Counts become text here; right alignment and numeric typing come only from the matching
     * TitleItem.
     */
    private fun createTableRowData(): ArrayList<TableRowData> = arrayListOf(
        TableRowData(vehicle, keyItem = VEHICLE_NO),
        TableRowData(totalAxles.toString(), keyItem = TOTAL_AXCEL),
        TableRowData(totalTires.toString(), keyItem = TOTAL_TIRE),
    )

    inner class AllocatedWheels : Serializable {
        @SerializedName("axles_iframe_id")
        var axlesIframeId: Int = 0
            private set

        @SerializedName("axles_number")
        var axlesNumber: Int = 0
            private set

        @SerializedName("support_tires")
        var supportTiers: Int = 0
            private set

        @SerializedName("wheels")
        val wheels: ArrayList<Wheels> = arrayListOf()

    }

    inner class Wheels : Serializable {
        @SerializedName("wheel_position_in_axle")
        var wheelPositionInAxel: Int = 0
            private set

        @SerializedName("wheel_tire_id")
        var wheelTierId: Int = 0
            private set

    }

    companion object {
        /**
         * Shared by every instance and cleared and rebuilt by each getTitleItems call.
         */
        var alTitleItem = ArrayList<TitleItem>()

        const val VEHICLE_NO = "vehicle_no"
        const val TOTAL_AXCEL = "total_axcel"
        const val TOTAL_TIRE = "total_tire"


        fun getTitleItems(
            context: Context,
            alCustomizedReportItem: List<Header>,
        ): ArrayList<TitleItem> {
            alTitleItem.clear()
            // The vehicle column is always first, labelled with the master object string rather
            // than the vehicle label from createTitleItem.
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.master_object),
                    keyItem = VEHICLE_NO
                )
            )

            val selectedItems = alCustomizedReportItem.map { it.name } as ArrayList<String>
            // remove drops only the first vehicle_no, so the fixed first column is not added a
            // second time when it was also selected.
            selectedItems.remove(VEHICLE_NO)
            val alTitleItemFromDropDowns: ArrayList<TitleItem> = createTitleItem(context)
            val alTitleItemFromDropDownString = ArrayList<String>()
            for (iTem in alTitleItemFromDropDowns) {
                alTitleItemFromDropDownString.add(iTem.keyItem)
            }
            // Columns follow the order of the selected headers; names with no known column are
            // skipped, and a repeated name adds its column again.
            for (iTem in selectedItems) {
                if (alTitleItemFromDropDownString.contains(iTem)) {
                    alTitleItem.add(alTitleItemFromDropDowns[alTitleItemFromDropDownString.indexOf(
                        iTem)])
                }
            }

            return alTitleItem
        }

        private fun createTitleItem(baseContext: Context) = arrayListOf(
            TitleItem(baseContext.getString(R.string.vehicle),
                fieldDataType = FieldDataType.STRING,
                keyItem = VEHICLE_NO),
            TitleItem(baseContext.getString(R.string.total_axles),
                valueGravity = Gravity.END,
                fieldDataType = FieldDataType.INT,
                keyItem = TOTAL_AXCEL),
            TitleItem(baseContext.getString(R.string.total_tires),
                valueGravity = Gravity.END,
                fieldDataType = FieldDataType.INT,
                keyItem = TOTAL_TIRE),
        )
    }
}
