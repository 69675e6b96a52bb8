/*
 * Turns one tire event record into a table row whose columns follow a user-chosen header list.
 * getTitleItems must run first. It rebuilds the shared companion list alTitleItem, always putting
 * the event column first and then adding the known columns named by the headers, in the headers'
 * order. getTableRowData then walks that list and emits, for each title key, the matching cell
 * built from this record's fields, so rows and titles line up column for column.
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

/**
 * Gson fills the fields from the annotated JSON keys. Every lateinit field must be present in the
 * data, or reading it throws UninitializedPropertyAccessException.
 */
class TireEventDetailItem : Serializable, ITableData {
    @SerializedName("event")
    lateinit var event: String

    @SerializedName("event_date")
    lateinit var eventDate: String

    @SerializedName("description")
    lateinit var description: String

    @SerializedName("vehicle_no")
    lateinit var vehicleNo: String

    @SerializedName("mileage")
    lateinit var mileage: String

    @SerializedName("mileage_unit")
    var mileageUnit: String = ""

    @SerializedName("event_by")
    lateinit var eventBy: String

    /**
     * Cells come out in the order of the current alTitleItem, not the order of createTableRowData.
     * For titles [event_data, vehicle_no, mileage] it returns the event, vehicleNo and mileage
     * cells in that order. If getTitleItems has not run yet, alTitleItem is empty and so is the
     * row.
     */
    override fun getTableRowData(): java.util.ArrayList<TableRowData> {
        val alTableRowData = java.util.ArrayList<TableRowData>()
        val titleKeys = alTitleItem.map { it.keyItem }
        val rowDataList = createTableRowData()
        val rowDataKeys = rowDataList.map { it.keyItem }
        for (title in titleKeys) {
            // Title keys with no matching cell are skipped, and indexOf takes the first cell
            // carrying that key.
            if (rowDataKeys.contains(title)) {
                alTableRowData.add(rowDataList[rowDataKeys.indexOf(title)])

            }
        }
        return alTableRowData
    }

    /**
     * Every cell is built eagerly, so all lateinit fields are read even when their columns are not
     * shown.
     */
    private fun createTableRowData(): java.util.ArrayList<TableRowData> {
        return arrayListOf(
            TableRowData(event, keyItem = EVENT_DATA),
            TableRowData(eventDate, keyItem = EVENT_DATE),
            TableRowData(description, keyItem = TIRE_DESCRIPTION),
            TableRowData(vehicleNo, keyItem = VEHICLE_NO),
            TableRowData(mileage, keyItem =  MILEAGE),
            TableRowData(eventBy, keyItem = EVENT_BY),
        )
    }


    companion object {
        /**
         * This one list is shared by every instance, so all rows follow the headers of the most
         * recent getTitleItems call.
         */
        var alTitleItem: ArrayList<TitleItem> =
            ArrayList()

        const val EVENT_DATA = "event_data"
        const val EVENT_DATE =  "tire_event_date"
        const val TIRE_DESCRIPTION =  "tire_description"
        const val VEHICLE_NO =  "vehicle_no"
        const val MILEAGE =  "mileage"
        const val EVENT_BY =  "event_by"
        fun getTitleItems(
            context: Context,
            alCustomizedReportItem: List<Header>
        ): ArrayList<TitleItem> {
            alTitleItem.clear()
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.event),
                    keyItem = EVENT_DATA,
                )
            )
            // Only the first event_data header is removed. A repeated one would still match below
            // and add a second event column.
            val titleKeys = alCustomizedReportItem.map { it.name } as ArrayList<String>
            // The event column is always added first, so skip it here
            titleKeys.remove(EVENT_DATA)
            val alAllTitleItem = createTitleItem(context)
            val rowDataKeys = alAllTitleItem.map { it.keyItem }
            // Header names that are not among the six keys are ignored. The remaining headers keep
            // their given order after the fixed event column.
            for (title in titleKeys) {
                if (rowDataKeys.contains(title)) {
                    alTitleItem.add(alAllTitleItem[rowDataKeys.indexOf(title)])
                }
            }
            return alTitleItem
        }

        /**
         * Builds the full catalogue of known columns with their labels and layout settings, from
         * which getTitleItems picks by key.
         */
        private fun createTitleItem(context: Context): java.util.ArrayList<TitleItem> {
            val alTitleItem = java.util.ArrayList<TitleItem>()
            alTitleItem.add(TitleItem(context.getString(R.string.event),keyItem = EVENT_DATA))
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.event_date),
                    160,
                    keyItem = EVENT_DATE,
                    fieldDataType = FieldDataType.DATE_TIME
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.description),
                    160,
                    valueGravity = Gravity.START,
                    keyItem = TIRE_DESCRIPTION
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.object_no),
                    120,
                    valueGravity = Gravity.START,
                    keyItem = VEHICLE_NO
                )
            )
            alTitleItem.add(TitleItem(context.getString(R.string.mileage), 120, valueGravity = Gravity.END, keyItem = MILEAGE))
            alTitleItem.add(TitleItem(
                context.getString(R.string.event_by),
                120,
                valueGravity = Gravity.START,
                keyItem = EVENT_BY))

            return alTitleItem
        }

    }
}
