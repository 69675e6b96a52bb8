/*
 * Turns one object's status record, read from JSON through Gson's SerializedName keys, into a row
 * for a configurable report table. getTitleItems in the companion builds the column headers from a
 * customized header list and stores them in the shared alTitleItem, along with a project id and
 * three status labels. Each instance's getTableRowData then builds all of its cells and keeps only
 * those whose key matches a header, in header order. Because the columns and labels live in the
 * companion, getTitleItems has to run before rows are built, and every instance uses whatever it
 * last set.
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
import welratec.trakzee.extra.SessionHelper
import welratec.trakzee.extra.Utility

/**
 * A column appears only when a name in the customized header list equals one of the companion key
 * constants, so the constants, not the JSON names, decide matching.
 */
class ObjectStatusItem : ITableData, Serializable {

    @SerializedName("job_status")
    var jobStatus: Int = 0

    @SerializedName("is_expire")
    var isExpire = false

    @SerializedName("is_suspend")
    var isVehicleSuspend = false

    @Expose
    @SerializedName("is_private_mode")
    var isPrivateMode = false

    @Expose
    @SerializedName("duration")
    var duration = ""

    @Expose
    @SerializedName("output_scaling")
    var outputScaling = ""

    @Expose
    @SerializedName("speed")
    var speed = ""

    @Expose
    @SerializedName("gps_status")
    var gps = ""

    @Expose
    @SerializedName("power_status")
    var power = ""

    @Expose
    @SerializedName("ac_status")
    var ac = ""

    @Expose
    @SerializedName("ignition_status")
    var ignition = ""

    @Expose
    @SerializedName("location")
    var location = ""

    @Expose
    @SerializedName("battery_percentage")
    var battery: String = "NA"

    /**
     * Coordinates stay as strings and are parsed only when the location cell is built.
     */
    @Expose
    @SerializedName("latitude")
    var lat: String = "0.0"

    @Expose
    @SerializedName("longitude")
    var lon: String = "0.0"

    @Expose
    @SerializedName("vehicle_type_1")
    var vehicleType = ""

    /**
     * This value fills the column keyed STATUS ("status"), which differs from its own JSON key.
     */
    @Expose
    @SerializedName("status_hidden")
    var vehicleStatus = ""

    @Expose
    @SerializedName("last_data")
    var dataReceivedTime = ""

    @Expose
    @SerializedName("0bject_name")
    var vehicleNumber = ""

    @Expose
    @SerializedName("driver_name")
    var driverName = ""

    @Expose
    @SerializedName("vehicle_id_pk")
    var vehicleIdPK = "0_running"

    @Expose
    @SerializedName("imei_no")
    var imeiNo = ""

    @SerializedName("model")
    var objectModel = ""

    @SerializedName("brand")
    var objectBrand = ""

    @SerializedName("external_battery_voltage")
    var externalBatteryVoltage: String = "NA"

    @SerializedName("gps_device_status")
    var gpsDeviceStatus = ""

    @SerializedName("gps_device_status_duration")
    var gpsDeviceStatusDuration = ""

    @SerializedName("expire_day_count")
    var validity = ""

    /**
     * No SerializedName here, and no row or header in this class reads it.
     */
    var expireDate = ""

    @SerializedName("job_name")
    var jobName = ""

    @SerializedName("job_schedule")
    var jobTime = ""

    /**
     * Rows follow header order, not build order; with headers [OBJECT_NAME, SPEED, LOCATION] the
     * result holds just those three cells in that order. If getTitleItems has not run, alTitleItem
     * is empty and so is the result.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        val tableRowData: ArrayList<TableRowData> = arrayListOf()

        val titleItemKeysItem: List<String> = alTitleItem.map { it.keyItem }
        val tableRowDataItem = createTableRowData()
        val tableRowDataKeysItem = tableRowDataItem.map { it.keyItem }

        // indexOf returns the first match, so a key built twice would only ever yield its first
        // cell.
        titleItemKeysItem.forEach {
            if (tableRowDataKeysItem.contains(it))
                tableRowData.add(tableRowDataItem[tableRowDataKeysItem.indexOf(it)])
        }
        return tableRowData
    }

    private fun createTableRowData(): ArrayList<TableRowData> {
        val tableRowData: ArrayList<TableRowData> = arrayListOf()
        // The flags are tested in a fixed priority: expired wins over suspended, which wins over
        // private mode.
        if (isExpire) {
            tableRowData.add(
                TableRowData(vehicleNumber, isExpire, expireLabel, OBJECT_NAME)
            )
        } else if (isVehicleSuspend) {
            tableRowData.add(
                TableRowData(vehicleNumber, isVehicleSuspend, suspendLabel, OBJECT_NAME)
            )
        } else if (isPrivateMode) {
            tableRowData.add(
                TableRowData(vehicleNumber, isPrivateMode, privateModeLabel, OBJECT_NAME)
            )
        } else {
            // With no flag set, the first cell still gets isExpire, which is false on this path,
            // together with expireLabel.
            tableRowData.add(
                TableRowData(vehicleNumber, isExpire, expireLabel, OBJECT_NAME)
            )
        }
        // Any flag keeps the status text but blanks every live reading, so expired, suspended or
        // private objects show no speed, ignition, location and so on.
        if (isExpire
            || isVehicleSuspend
            || isPrivateMode
        ) {
            tableRowData.add(TableRowData(vehicleStatus, keyItem = STATUS))
            tableRowData.add(TableRowData("", keyItem = SPEED))
            tableRowData.add(TableRowData("", keyItem = IGN))
            tableRowData.add(TableRowData("", keyItem = PWR))
            // This test and the one in createTitleItem read the same shared selectedProjectId, so
            // the AC header and the AC cell are either both present or both absent.
            if (selectedProjectId != 48)
                tableRowData.add(TableRowData("", keyItem = AC))
            tableRowData.add(TableRowData("", keyItem = GPS))
            tableRowData.add(TableRowData("", keyItem = BATTERY))
            tableRowData.add(TableRowData("", keyItem = DATETIME))
            tableRowData.add(TableRowData("", keyItem = DURATION))
            // Unlike the other blank cells this passes its second argument positionally, an empty
            // string in the slot where the live branch passes the location link.
            tableRowData.add(TableRowData("", "", LOCATION))
        } else {
            tableRowData.add(TableRowData(vehicleStatus, keyItem = STATUS))
            tableRowData.add(TableRowData(speed, keyItem = SPEED))
            tableRowData.add(TableRowData(ignition, keyItem = IGN))
            tableRowData.add(TableRowData(power, keyItem = PWR))
            if (selectedProjectId != 48)
                tableRowData.add(TableRowData(ac, keyItem = AC))
            tableRowData.add(TableRowData(gps, keyItem = GPS))
            tableRowData.add(TableRowData(battery, keyItem = BATTERY))
            tableRowData.add(TableRowData(dataReceivedTime, keyItem = DATETIME))
            tableRowData.add(TableRowData(duration, keyItem = DURATION))
            // Unparsable coordinates fall back to 0.0, e.g. lat "" with lon "72.5" builds the link
            // from 0.0 and 72.5.
            tableRowData.add(
                TableRowData(location, Utility.getLocationHyperLink(location, lat.toDoubleOrNull() ?: 0.0, lon.toDoubleOrNull() ?: 0.0), LOCATION)
            )
        }
        // Model and brand are added whatever the flags, since they describe the object rather than
        // its live state.
        tableRowData.add(TableRowData(objectModel, keyItem = OBJECT_MODEL))
        tableRowData.add(TableRowData(objectBrand, keyItem = OBJECT_BRAND))
        return tableRowData
    }

    companion object {

        const val OBJECT_NAME = "0bject_name"
        const val JOB_STATUS = "job_status"
        const val VEHICLE_TYPE = "vehicle_type_1"
        const val STATUS = "status"
        const val DATETIME = "last_data"
        const val SPEED = "speed"
        const val IGN = "ignition_status"
        const val DURATION = "duration"
        const val PWR = "power_status"
        const val AC = "ac"
        const val GPS = "gps_status"
        const val BATTERY = "battery_percentage"
        const val LOCATION = "location"
        const val JOB_NAME = "job_name"
        const val JOB_TIME = "job_schedule"
        const val OBJECT_MODEL = "model"
        const val OBJECT_BRAND = "brand"
        /**
         * Shared by all instances; getTitleItems clears and refills this same list and returns it,
         * so a list a caller already holds changes on the next call.
         */
        var alTitleItem: ArrayList<TitleItem> = arrayListOf()
        /**
         * Stays 37 until createTitleItem reads the session value.
         */
        private var selectedProjectId: Int = 37
        /**
         * These labels stay empty until getTitleItems reads them from resources, so rows built
         * earlier carry empty labels.
         */
        private var expireLabel: String = ""
        private var suspendLabel: String = ""
        private var privateModeLabel: String = ""

        /**
         * Example: header names ["speed", "0bject_name", "location", "foo"] give [object name,
         * speed, location]; the object name is forced first, and "foo" matches no title so it is
         * dropped.
         */
        fun getTitleItems(
            context: Context,
            alCustomizedReportItem: List<Header>
        ): ArrayList<TitleItem> {
            alTitleItem.clear()
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.object_name),
                    keyItem = OBJECT_NAME
                )
            )
            // remove drops only the first occurrence, so a header list naming OBJECT_NAME twice
            // would still match it once from the catalogue below.
            val alTitleItemTemp = alCustomizedReportItem.map { it.name }.toMutableList()
            // The object name column is always first, so it is dropped from the customized order
            alTitleItemTemp.remove(OBJECT_NAME)
            val titleItem: List<TitleItem> = createTitleItem(context)
            val titleItemKeysItem: List<String> = titleItem.map { it.keyItem }
            // Names are taken in the customized order; a name listed twice adds the same TitleItem
            // twice.
            alTitleItemTemp.forEach { listItems ->
                if (titleItemKeysItem.contains(listItems))
                    alTitleItem.add(titleItem[titleItemKeysItem.indexOf(listItems)])
            }

            // The labels are read here rather than per row, so each row reuses the strings from
            // the last call.
            expireLabel = context.getString(R.string.expired)
            suspendLabel = context.getString(R.string.object_suspend)
            privateModeLabel = context.getString(R.string.private_mode)
            return alTitleItem
        }

        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            // Side effect: this refreshes the shared selectedProjectId that both the AC header and
            // the AC cells depend on.
            selectedProjectId = SessionHelper.getInstance(context).selectedProjectId

            val titleList = ArrayList<TitleItem>()
            // This entry exists in the catalogue, but OBJECT_NAME is already removed from the
            // customized list, so getTitleItems never selects it from here.
            titleList.add(
                TitleItem(
                    context.getString(R.string.object_name),
                    keyItem = OBJECT_NAME
                )
            )
            titleList.add(
                TitleItem(
                    context.getString(R.string.master_status),
                    width = 120,
                    keyItem = STATUS
                )
            )
            titleList.add(
                TitleItem(
                    context.getString(R.string.master_speed),
                    valueGravity = Gravity.END,
                    keyItem = SPEED,
                    fieldDataType = FieldDataType.INT
                )
            )
            titleList.add(
                TitleItem(
                    context.getString(R.string.master_ign),
                    width = 80,
                    keyItem = IGN
                )
            )
            titleList.add(
                TitleItem(
                    context.getString(R.string.master_pwr),
                    width = 80,
                    keyItem = PWR
                )
            )
            // The AC column is left out of the catalogue for this project id, so a customized list
            // naming it gets no AC header.
            if (selectedProjectId != 48)
                titleList.add(
                    TitleItem(
                        context.getString(R.string.master_ac),
                        width = 80,
                        keyItem = AC
                    )
                )
            titleList.add(
                TitleItem(
                    context.getString(R.string.master_gps),
                    width = 80,
                    keyItem = GPS
                )
            )
            titleList.add(
                TitleItem(
                    context.getString(R.string.battery_with_percentage),
                    width = 80,
                    fieldDataType = FieldDataType.INT,
                    keyItem = BATTERY
                )
            )
            titleList.add(
                TitleItem(
                    context.getString(R.string.master_date_time),
                    width = 200,
                    keyItem = DATETIME
                )
            )
            titleList.add(
                TitleItem(
                    context.getString(R.string.duration),
                    width = 200,
                    keyItem = DURATION
                )
            )
            titleList.add(
                TitleItem(
                    context.getString(R.string.master_location),
                    width = 200,
                    valueGravity = Gravity.START,
                    keyItem = LOCATION
                )
            )
            // Brand is listed before model here, but the final order comes from the customized
            // header list, not from this catalogue.
            titleList.add(
                TitleItem(
                    context.getString(R.string.object_brand),
                    keyItem = OBJECT_BRAND
                )
            )
            titleList.add(
                TitleItem(
                    context.getString(R.string.object_model),
                    keyItem = OBJECT_MODEL
                )
            )
            return titleList
        }


    }
}
