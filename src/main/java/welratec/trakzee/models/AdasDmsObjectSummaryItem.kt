/*
 * Holds one vehicle's ADAS and DMS event counts parsed from JSON and shows them as a report table
 * row. Column selection works as in the detail item: getTitleItems fills the shared alTitleItem
 * from the report's headers, and getTableRowData on each item reads that list to order its cells.
 * If no titles have been built, rows come out empty. The counts are shown as text but their
 * columns are marked as INT data.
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

class AdasDmsObjectSummaryItem : Serializable, ITableData {

    /**
     * Gson accepts either "vehicle_number" or "driver"; reading it unset throws
     * UninitializedPropertyAccessException.
     */
    @SerializedName(value = "vehicle_number", alternate = ["driver"])
    lateinit var vehicleNo: String

    @SerializedName(value = "vehicle_id", alternate = ["driver_id"])
    var vehicleID = 0

    /**
     * Parsed from JSON but not placed in any table cell.
     */
    @SerializedName(value = "vehicle_ids", alternate = ["driver_ids"])
    lateinit var vehicleIds: String

    @SerializedName("entity_id")
    lateinit var entityId: String

    @SerializedName("adas_event_count")
    var adasEventCount: Int = 0

    @SerializedName("dms_event_count")
    var dmsEventCount: Int = 0

    /**
     * Counts are turned into strings, so 0 shows as "0".
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        val list = ArrayList<TableRowData>()

        list.add(TableRowData(vehicleNo, keyItem = VEHICLE_NAME))
        list.add(TableRowData("$adasEventCount", keyItem = NO_ADAS_EVENT))
        list.add(TableRowData("$dmsEventCount", keyItem = NO_DMS_EVENT))

        return list
    }

    // Rows follow the order of the currently selected title columns
    override fun getTableRowData(): ArrayList<TableRowData> {
        val inputList = createTableRowData()
        // Any title with a null keyItem makes this !! throw.
        val fixedItem = alTitleItem.map { it.keyItem!! }

        return ArrayList<TableRowData>().apply {
            fixedItem.filter { inputList.map { it.keyItem!! }.contains(it) }.forEach {
                // The first cell with a matching key is used; keys without a cell are left out.
                add(inputList[inputList.map { it.keyItem!! }.indexOf(it)])
            }
        }
    }

    companion object {
        const val VEHICLE_NAME = "vehicle_name"
        const val NO_ADAS_EVENT = "adas_event"
        const val NO_DMS_EVENT = "dms_event"

        /**
         * One list shared by all instances; each getTitleItems call clears and refills it and
         * returns this same object.
         */
        var alTitleItem: ArrayList<TitleItem> = arrayListOf()

        /**
         * The object column here matches the one getTitleItems adds first, and the two count
         * columns are 200 wide and centered.
         */
        private fun createTitleItem(mContext: Context): ArrayList<TitleItem> {
            val temp = arrayListOf<TitleItem>().apply {
                add(TitleItem(mContext.getString(R.string.master_object), keyItem = VEHICLE_NAME))
                add(
                    TitleItem(
                        mContext.getString(R.string.no_of_adas_events),
                        200,
                        keyItem = NO_ADAS_EVENT,
                        valueGravity = Gravity.CENTER,
                        fieldDataType = FieldDataType.INT
                    )
                )
                add(
                    TitleItem(
                        mContext.getString(R.string.no_of_dms_events),
                        200,
                        keyItem = NO_DMS_EVENT,
                        valueGravity = Gravity.CENTER,
                        fieldDataType = FieldDataType.INT
                    )
                )
            }
            return temp
        }

        // Locked object column first, then the customized columns in the report's order
        fun getTitleItems(mContext: Context, alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
            alTitleItem.clear()
            alTitleItem.add(TitleItem(mContext.getString(R.string.master_object), keyItem = VEHICLE_NAME))

            val fixedItem = alCustomizedReportItem
                .map { it.name }
                .toMutableList().apply {
                    // Removes one VEHICLE_NAME header so the locked column appears once.
                    remove(VEHICLE_NAME)
                }

            val temp = createTitleItem(mContext)

            // For example headers dms_event, vehicle_name, adas_event give columns vehicle_name,
            // dms_event, adas_event; names with no title are dropped.
            fixedItem.filter { temp.map { it.keyItem }.contains(it) }.forEach {
                alTitleItem.add(temp[temp.map { it.keyItem }.indexOf(it)])
            }

            return alTitleItem
        }
    }
}
