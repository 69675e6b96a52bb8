/*
 * Describes one tracked object parsed from JSON through Gson and turns it into table rows for the
 * report overview library. The companion builds a shared column list from the header names, always
 * starting with the object column. getTableRowData then emits only the cells whose key matches a
 * column, in column order. The column list lives in a static field, so getTitleItems must run
 * before getTableRowData, and each rebuild changes what every instance returns.
 */
package welratec.trakzee.models

import android.view.Gravity
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.FieldDataType
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.extra.SessionHelper
import welratec.trakzee.extra.VTSApplication
import java.io.Serializable

class AddObjectOverview : Serializable, ITableData {

    /**
     * Gson fills each property from the JSON key in its SerializedName, so a key such as
     * object_name lands in a differently named property like vehicleNumber.
     */
    @Expose
    @SerializedName("vehicle_id")
    var vehicleId: String = "0"

    @Expose
    @SerializedName("object_name")
    var vehicleNumber: String = ""

    @Expose
    @SerializedName("plate_number")
    var plateNumber: String = ""

    @Expose
    @SerializedName("imei_no")
    var imeiNumber: String = ""

    @Expose
    @SerializedName("sim_no")
    var simNumber: String = ""

    @Expose
    @SerializedName("gps_device_type")
    var deviceType: String = ""

    @Expose
    @SerializedName("time_zone")
    var timeZone: String = ""

    @Expose
    @SerializedName("created_date")
    var createdDate: String = ""

    @Expose
    @SerializedName("installation_date")
    var installationDate: String = ""

    @Expose
    @SerializedName("sensor")
    var sensor: String = ""

    @Expose
    @SerializedName("device_id")
    var deviceId: String = ""

    /**
     * This is an Int; getTableRowData turns it into text, so the KYC cell shows the number itself.
     */
    @Expose
    @SerializedName("kyc_status")
    var kycStatus = 0

    // Rows are returned in the order of the current title items
    override fun getTableRowData(): ArrayList<TableRowData> {
        // Example: titles [device_name, imei_no, plate_number] give the cells vehicleNumber,
        // imeiNumber and plateNumber in that order. Before any getTitleItems call the title list
        // is empty, so the result is empty too.
        val list = ArrayList<TableRowData>()
        val titleItemKeyItemLists = alTitleItem.map { it.keyItem }
        val tableRowDataList = createTableRowData()
        val tableRowKeyItemList = tableRowDataList.map { it.keyItem }
        for (keyItem in titleItemKeyItemLists) {
            if (tableRowKeyItemList.contains(keyItem))
                // indexOf finds the first cell with the key, and a title with no matching cell is
                // skipped, so the result can be shorter than the title list.
                list.add(tableRowDataList[tableRowKeyItemList.indexOf(keyItem)])
        }
        return list
    }

    /**
     * Each cell carries a key from the companion constants; vehicleId has no cell, so it never
     * reaches the table.
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        return arrayListOf(
            TableRowData(vehicleNumber, keyItem = DEVICE_NAME),
            TableRowData(plateNumber, keyItem = PLATE_NUMBER),
            TableRowData(imeiNumber, keyItem = IMEI_NO),
            TableRowData(simNumber, keyItem = SIM_CARD_NO),
            TableRowData(deviceType, keyItem = DEVICE_TYPE),
            TableRowData(timeZone, keyItem = INPUT_TIMEZONE),
            TableRowData(createdDate, keyItem = CREATED_DATE),
            TableRowData(installationDate, keyItem = INSTALLATION_DATE),
            TableRowData(sensor, keyItem = TOTAL_PORT),
            TableRowData(deviceId, keyItem = DEVICE_ID),
            TableRowData(kycStatus.toString(), keyItem = KYC)
        )
    }

    companion object {
        /**
         * All instances share this list, and getTitleItems rewrites it in place. It is also the
         * list getTitleItems returns, so a later call clears a list a caller may still hold.
         */
        var alTitleItem = ArrayList<TitleItem>()

        /**
         * Example: headers [imei_no, device_name, foo, plate_number] give the columns object, IMEI
         * and plate number. foo has no title template, so it is dropped.
         */
        fun getTitleItems(alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
            alTitleItem.clear()
            val objectTitle = VTSApplication.instance.getString(R.string.master_object)
            alTitleItem.add(TitleItem(objectTitle, keyItem = DEVICE_NAME))
            val alReportHeaderKeyNames: MutableList<String> =
                alCustomizedReportItem.map { it.name }
                    .toMutableList()
            // The object column is already first, so its header entry is removed; remove drops
            // only the first occurrence.
            alReportHeaderKeyNames.remove(DEVICE_NAME)
            val titleItem = createTitleItem()
            val titleItemsKeyNames: List<String> = titleItem.map { it.keyItem }
            for (keyItem in alReportHeaderKeyNames) {
                if (titleItemsKeyNames.contains(keyItem))
                    // A header name that appears more than once adds its column once per
                    // occurrence.
                    alTitleItem.add(titleItem[titleItemsKeyNames.indexOf(keyItem)])
            }
            return alTitleItem
        }

        /**
         * Builds a fresh set of column templates on each call, reading labels from the string
         * resources of the application instance.
         */
        private fun createTitleItem(): ArrayList<TitleItem> {
            val context = VTSApplication.instance
            return arrayListOf(
                TitleItem(
                    context.getString(R.string.master_object),
                    keyItem = DEVICE_NAME,
                    fieldDataType = FieldDataType.STRING
                ),
                TitleItem(
                    context.getString(R.string.master_plate_number),
                    valueGravity = Gravity.START,
                    keyItem = PLATE_NUMBER,
                    fieldDataType = FieldDataType.STRING
                ),
                TitleItem(
                    context.getString(R.string.master_imei_number),
                    160,
                    valueGravity = Gravity.END,
                    keyItem = IMEI_NO,
                    fieldDataType = FieldDataType.INT
                ),
                TitleItem(
                    context.getString(R.string.master_sim_number),
                    160,
                    valueGravity = Gravity.END,
                    keyItem = SIM_CARD_NO,
                    fieldDataType = FieldDataType.INT
                ),
                TitleItem(
                    context.getString(R.string.master_gps_device_type),
                    160,
                    valueGravity = Gravity.START,
                    keyItem = DEVICE_TYPE
                ),
                TitleItem(
                    context.getString(R.string.master_time_zone),
                    keyItem = INPUT_TIMEZONE
                ),
                TitleItem(
                    context.getString(R.string.master_created_date),
                    keyItem = CREATED_DATE
                ),
                TitleItem(
                    context.getString(R.string.master_installtion_date), keyItem = INSTALLATION_DATE
                ),
                TitleItem(
                    context.getString(R.string.master_sensor),
                    80,
                    valueGravity = Gravity.CENTER,
                    keyItem = TOTAL_PORT,
                    fieldDataType = FieldDataType.INT
                ),
                TitleItem(
                    context.getString(R.string.device_id),
                    160,
                    valueGravity = Gravity.END,
                    keyItem = DEVICE_ID,
                    fieldDataType = FieldDataType.STRING
                )
            ).apply {
                // The KYC column exists only while the session has KYC enabled; without it,
                // getTableRowData leaves out the kycStatus cell.
                if (SessionHelper.getInstance(context).kycEnable()) add(
                    TitleItem(
                        context.getString(R.string.master_kyc),
                        valueGravity = Gravity.CENTER,
                        keyItem = KYC,
                        fieldDataType = FieldDataType.INT
                    )
                )
            }
        }

        /**
         * These keys tie header names, title items and row cells together, so a change here must
         * match the names the header list carries.
         */
        const val DEVICE_NAME = "device_name"
        const val IMEI_NO = "imei_no"
        const val SIM_CARD_NO = "sim_card_no"
        const val PLATE_NUMBER = "plate_number"
        const val DEVICE_TYPE = "device_type"
        const val INPUT_TIMEZONE = "input_timezone"
        const val CREATED_DATE = "createddate"
        const val INSTALLATION_DATE = "installation_date"
        const val TOTAL_PORT = "total_port"
        const val DEVICE_ID = "device_id"
        const val KYC = "kyc"
    }
}
