/*
 * Models one vehicle's acknowledgement summary for a report table; Gson fills it through the
 * SerializedName keys. The companion's getTitleItems must run before getTableRowData. It rebuilds
 * the shared alTitleItem column list from the report headers, and each row then gives its cells in
 * that column order, matched by the key constants. The vehicle column always leads, and the other
 * columns appear only if a header names them.
 */
package welratec.trakzee.models

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.FieldDataType
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import java.io.Serializable
import welratec.trakzee.R

class AcknowledgementHistoryItem : Serializable, ITableData {
    @SerializedName("vehicle_id")
    var vehicleId: Int = 0

    @SerializedName("vehicle_number")
    var vehicleNo: String = ""

    @SerializedName("vehicle_type")
    var vehicleType: String = ""

    /**
     * Together with onTimeCount and lateCount, this is shown as text in the row, while its title
     * marks the column as FieldDataType.INT.
     */
    @SerializedName("before_due")
    var advanceCount: Int = 0

    @SerializedName("on_time")
    var onTimeCount: Int = 0

    @SerializedName("after_due")
    var lateCount: Int = 0

    @SerializedName("descript")
    var description: String = ""

    /**
     * Gives cells only for keys present in alTitleItem, in column order, and gives none before
     * getTitleItems runs. For example, headers [after_due, descript] give titles [object,
     * after_due, descript] and cells [vehicleNo, lateCount, description].
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        val alRowData = ArrayList<TableRowData>()
        // Filter base on titleItems
        val shownTitleItems = ArrayList<String>()
        alTitleItem.forEach { shownTitleItems.add(it.keyItem) }

        val wholeRowData = createTableRowData()
        val alWholeRowKeys = ArrayList<String>()
        wholeRowData.forEach { alWholeRowKeys.add(it.keyItem) }


        shownTitleItems.forEach {
            if (alWholeRowKeys.contains(it)) {
                alRowData.add(wholeRowData[alWholeRowKeys.indexOf(it)])
            }
        }
        return alRowData
    }

    /**
     * vehicleId and vehicleType have no cell here, so they never show in the table.
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        val alTable = ArrayList<TableRowData>()
        alTable.add(TableRowData(vehicleNo, keyItem = VEHICLE_NO))
        alTable.add(TableRowData(advanceCount.toString(), keyItem = BEFORE_DUE))
        alTable.add(TableRowData(onTimeCount.toString(), keyItem = ON_TIME))
        alTable.add(TableRowData(lateCount.toString(), keyItem = AFTER_DUE))
        alTable.add(TableRowData(description, keyItem = DESCRIPTION))
        return alTable
    }

    companion object {
        /**
         * This key is "object", not the "vehicle_number" JSON name. A header must use "object" to
         * match this column.
         */
        const val VEHICLE_NO = "object"
        const val BEFORE_DUE = "before_due"
        const val ON_TIME = "on_time"
        const val AFTER_DUE = "after_due"
        const val DESCRIPTION = "descript"
        /**
         * This list is shared by all instances and replaced in place by each getTitleItems call.
         * The returned list is this object, so earlier results change as well.
         */
        var alTitleItem = arrayListOf<TitleItem>()

        // Filter base on customizedReport
        fun getTitleItems(context: Context, alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
            // Clearing first keeps repeated calls from adding duplicate columns.
            alTitleItem.clear()

            alTitleItem.add(TitleItem(context.getString(R.string.master_object), keyItem = VEHICLE_NO))

            val alCustomizedReportKeys = ArrayList<String>()
            alCustomizedReportItem.forEach { alCustomizedReportKeys.add(it.name) }

            // Removes the vehicle key so the fixed first column is not repeated. Only its first
            // occurrence is removed.
            alCustomizedReportKeys.remove(VEHICLE_NO)

            val alWholeTitleItem = createTitleItem(context)
            val alWholeTitleItemKeys = ArrayList<String>()
            alWholeTitleItem.forEach { alWholeTitleItemKeys.add(it.keyItem) }

            // Header order sets column order. Names with no matching title are dropped, and
            // repeated names repeat the column.
            alCustomizedReportKeys.forEach {
                if (alWholeTitleItemKeys.contains(it)) {
                    alTitleItem.add(alWholeTitleItem[alWholeTitleItemKeys.indexOf(it)])
                }
            }

            return alTitleItem
        }

        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val alTitleItem = arrayListOf<TitleItem>()
            alTitleItem.add(TitleItem(context.getString(R.string.master_object), keyItem = VEHICLE_NO))
            // Only the before_due column is widened to 200.
            alTitleItem.add(TitleItem(context.getString(R.string.Advance_acknowledge), width = 200, fieldDataType = FieldDataType.INT, keyItem = BEFORE_DUE))
            alTitleItem.add(TitleItem(context.getString(R.string.time_acknowledge), fieldDataType = FieldDataType.INT, keyItem = ON_TIME))
            alTitleItem.add(TitleItem(context.getString(R.string.late_acknowledge), fieldDataType = FieldDataType.INT, keyItem = AFTER_DUE))
            alTitleItem.add(TitleItem(context.getString(R.string.description), keyItem = DESCRIPTION))

            return alTitleItem
        }
    }
}
