/*
 * Turns one tire's event summary into a table row whose columns are set by a header list.
 * getTitleItems clears and refills the shared list alTitleItem, always starting with the serial
 * number column and then adding the known columns in header order. getTableRowData must run after
 * it, and it returns this record's cells in the same key order.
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
 * Gson fills the fields from the annotated JSON keys. serialNo and the Int fields keep their
 * defaults when a key is missing, but lastEventDate and tireBrand are lateinit and throw on read
 * if absent.
 */
class TireEventSummaryItem : Serializable, ITableData {
    @SerializedName("serial_no")
    var serialNo: String =""

    @SerializedName("tire_id")
    var tireId : Int = 0

    @SerializedName("total_events")
    var totalEvents : Int = 0

    @SerializedName("last_event_date")
    lateinit var lastEventDate: String

    @SerializedName("tire_brand")
    lateinit var tireBrand: String


    /**
     * If alTitleItem holds [tire_serial_no, total_events], the result is the serialNo cell
     * followed by totalEvents as text, so 7 becomes "7". An empty alTitleItem gives an empty row.
     */
    override fun getTableRowData(): java.util.ArrayList<TableRowData> {
        val alTableRowData = java.util.ArrayList<TableRowData>()
        val titleKeys = alTitleItem.map { it.keyItem }
        val rowDataList = createTableRowData()
        val rowDataKeys = rowDataList.map { it.keyItem }
        for (title in titleKeys) {
            if (rowDataKeys.contains(title)) {
                alTableRowData.add(rowDataList[rowDataKeys.indexOf(title)])

            }
        }
        return alTableRowData
    }

    private fun createTableRowData(): java.util.ArrayList<TableRowData> {
        // All four cells are built eagerly, so both lateinit fields are read even when their
        // columns are hidden.
        return arrayListOf(
            TableRowData(serialNo, keyItem = SERIAL_NO),
            TableRowData(tireBrand, keyItem = TIRE_BRAND),
            TableRowData(totalEvents.toString(), keyItem = TOTAL_EVENTS),
            TableRowData(lastEventDate, keyItem = LAST_DATE)
        )
    }


    companion object {
        /**
         * This single list is shared by all instances, and each getTitleItems call replaces the
         * columns that every later row uses.
         */
        var alTitleItem: ArrayList<TitleItem> =
            ArrayList()

        const val SERIAL_NO = "tire_serial_no"
        const val TIRE_BRAND =  "tire_brand"
        const val TOTAL_EVENTS = "total_events"
        const val LAST_DATE =  "last_event_date"
        fun getTitleItems(
            context: Context,
            alCustomizedReportItem: List<Header>
        ): ArrayList<TitleItem> {
            alTitleItem.clear()
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.serial_no),
                    keyItem = SERIAL_NO,
                )
            )
            // Headers are matched by name against keys such as tire_serial_no, not against the
            // JSON names. Only the first tire_serial_no entry is dropped.
            val titleKeys = alCustomizedReportItem.map { it.name } as ArrayList<String>
            // The serial number column is always added first, so skip it here
            titleKeys.remove(SERIAL_NO)
            val alAllTitleItem = createTitleItem(context)
            val rowDataKeys = alAllTitleItem.map { it.keyItem }
            // Unknown header names are skipped, and a repeated name adds its column again.
            for (title in titleKeys) {
                if (rowDataKeys.contains(title)) {
                    alTitleItem.add(alAllTitleItem[rowDataKeys.indexOf(title)])
                }
            }
            return alTitleItem
        }

        /**
         * Catalogue of every column this report can show. Its serial number entry differs from the
         * one getTitleItems puts first and is used only if a second tire_serial_no header survives
         * the removal.
         */
        private fun createTitleItem(context: Context): java.util.ArrayList<TitleItem> {
            val alTitleItem = java.util.ArrayList<TitleItem>()
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.tire_serial_no),
                    120,
                    valueGravity = Gravity.START,
                    fieldDataType = FieldDataType.INT,
                    keyItem = SERIAL_NO
                )
            )
            alTitleItem.add(TitleItem(context.getString(R.string.tire_brand), keyItem = TIRE_BRAND))
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.total_events),
                    120,
                    valueGravity = Gravity.END,
                    keyItem = TOTAL_EVENTS,
                    fieldDataType = FieldDataType.INT
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.last_event_date),
                    160,
                    keyItem = LAST_DATE
                )
            )
            return alTitleItem
        }

    }
}
