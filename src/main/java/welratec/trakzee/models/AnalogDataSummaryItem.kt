/*
 * Reads one analog-input summary record from JSON through Gson and turns it into one row of a
 * report table whose columns are chosen by a header list. getTitleItems must run first, because it
 * rebuilds the shared companion list alTitleItem. getTableRowData on each instance then reads that
 * list to pick and order its cells. Titles and cells are looked up by the same key constants, so
 * cell i of a row lines up with title i. Header names with no matching key are left out of both.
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

class AnalogDataSummaryItem : Serializable, ITableData {
    @SerializedName("vehicle_id")
    var vehicleId = 0

    /**
     * The text fields start at "--", and that placeholder becomes the cell text when the JSON
     * leaves the key out.
     */
    @SerializedName("object")
    var vehicleNo = "--"

    @SerializedName("imei_no")
    var imeiNo = "--"

    @SerializedName("device_type")
    var deviceType = "--"

    @SerializedName("ai_port_no")
    var aiPortNo = "--"

    @SerializedName("ai_port_id")
    var aiPortId = 0

    @SerializedName("max_val")
    var maxVal = "--"

    @SerializedName("min_val")
    var minVal = "--"

    @SerializedName("current_val")
    var currentVal = "--"

    @SerializedName("last_data_time")
    var lastDataTime = "--"

    @SerializedName("image")
    val image: Int = 0

    companion object {
        // Column keys of the report table
        const val VEHICLE = "vehicle_no"
        const val IMEI_NO = "imei_no"
        const val DEVICE_MODEL = "device_model"
        const val AI_PORT_NO = "ai_port_no"
        const val MAX_VALUE = "max_value"
        const val MIN_VALUE = "min_value"
        const val CURRENT_VALUE = "last_value1"
        const val LAST_DATA_TIME = "data_time"

        /**
         * This one list is shared by every instance and returned as-is by getTitleItems, so a
         * caller holding an earlier result sees it cleared and refilled on the next call. While it
         * is empty, getTableRowData returns an empty row.
         */
        var alTitleItem = ArrayList<TitleItem>()

        fun getTitleItems(
            context: Context,
            alCustomizedReportItem: List<Header>
        ): ArrayList<TitleItem> {
            alTitleItem.clear()
            // The vehicle column is always put first, built here with last argument true, wherever
            // the headers place it.
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.master_object),
                    0,
                    false,
                    0,
                    VEHICLE,
                    null,
                    true
                )
            )

            // remove drops only the first VEHICLE entry, so a second one in the headers adds the
            // catalogue's vehicle entry again further on.
            val keyItemList = alCustomizedReportItem.map { it.name }.toMutableList().apply {
                remove(VEHICLE)
            }
            val allList = createTitleItem(context)
            val alTempList = allList.map { it.keyItem }
            // Header order decides column order, and unknown names are skipped. For example,
            // headers imei_no, vehicle_no, foo, max_value give the titles vehicle, IMEI and max
            // value.
            for (item in keyItemList) {
                if (alTempList.contains(item)) {
                    alTitleItem.add(allList[alTempList.indexOf(item)])
                }
            }
            return alTitleItem
        }

        /**
         * This is the catalogue of every column this report can show, searched by keyItem. Each
         * key here needs a cell in createTableRowData; otherwise a row has fewer cells than titles
         * and every later cell shifts one column left.
         */
        private fun createTitleItem(ctc: Context): ArrayList<TitleItem> {
            val list = ArrayList<TitleItem>()
            list.add(
                TitleItem(
                    ctc.getString(R.string.master_object),
                    0,
                    false,
                    0,
                    VEHICLE,
                    null,
                    false
                )
            )
            list.add(
                TitleItem(
                    ctc.getString(R.string.imei_number),
                    160,
                    false,
                    Gravity.START,
                    IMEI_NO,
                    null,
                    false
                )
            )
            list.add(
                TitleItem(
                    ctc.getString(R.string.device_model),
                    0,
                    false,
                    Gravity.START,
                    DEVICE_MODEL,
                    null,
                    false
                )
            )
            list.add(
                TitleItem(
                    ctc.getString(R.string.ai_port_no),
                    0,
                    false,
                    Gravity.START,
                    AI_PORT_NO,
                    null,
                    false
                )
            )
            // The three value columns carry FieldDataType.INT, while their cells still pass the
            // raw strings held in maxVal, minVal and currentVal.
            list.add(
                TitleItem(
                    ctc.getString(R.string.max_value),
                    0,
                    false,
                    0,
                    MAX_VALUE,
                    FieldDataType.INT,
                    false
                )
            )
            list.add(
                TitleItem(
                    ctc.getString(R.string.min_value),
                    0,
                    false,
                    0,
                    MIN_VALUE,
                    FieldDataType.INT,
                    false
                )
            )
            list.add(
                TitleItem(
                    ctc.getString(R.string.current_value),
                    0,
                    false,
                    0,
                    CURRENT_VALUE,
                    FieldDataType.INT,
                    false
                )
            )

            list.add(
                TitleItem(
                    ctc.getString(R.string.master_last_data_time),
                    200,
                    false,
                    0,
                    LAST_DATA_TIME,
                    null,
                    false
                )
            )
            return list
        }
    }

    /**
     * Cells follow alTitleItem's key order, so the header example above yields vehicleNo, imeiNo,
     * maxVal.
     */
    override fun getTableRowData() = ArrayList<TableRowData>().apply {
        val keyItemList = alTitleItem.map { it.keyItem }
        val allList = createTableRowData()
        val alTempList = allList.map { it.keyItem }
        for (keyItem in keyItemList) {
            if (alTempList.contains(keyItem)) {
                add(allList[alTempList.indexOf(keyItem)])
            }
        }
    }


    /**
     * Builds one cell per catalogue key, fresh from the current field values on each call.
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        return arrayListOf(
            TableRowData(vehicleNo, keyItem = VEHICLE),
            TableRowData(imeiNo, keyItem = IMEI_NO),
            TableRowData(deviceType, keyItem = DEVICE_MODEL),
            TableRowData(aiPortNo, keyItem = AI_PORT_NO),
            TableRowData(maxVal, keyItem = MAX_VALUE),
            TableRowData(minVal, keyItem = MIN_VALUE),
            TableRowData(currentVal, keyItem = CURRENT_VALUE),
            TableRowData(lastDataTime, keyItem = LAST_DATA_TIME),
        )
    }


}
