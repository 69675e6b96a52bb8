/*
 * Holds one vehicle's maintenance reminder status, filled from JSON by Gson through the
 * SerializedName keys, and shown as one row of a report table. The companion's getTitleItems gives
 * the column headers, and getTableRowData gives the cells in the same order. A private flag, read
 * by isCheck and set by setCheck, marks whether the item is selected.
 */
package welratec.trakzee.models

import android.content.Context
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.FieldDataType
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import java.io.Serializable
import java.util.Locale
import welratec.trakzee.R

class ReminderStatusItem : Serializable, ITableData {

    var statusTitle: String = ""
    var statusValue: String = ""

    /**
     * Defaults to 0 when the JSON has no last_mnt_date_milli. The date column shows this raw
     * millisecond count as text, not lastMaintenanceDate.
     */
    @Expose
    @SerializedName("last_mnt_date_milli")
    var lastMaintenanceDateMilli: Long = 0

    // Rounded to two decimals on read
    @Expose
    @SerializedName("last_mnt_mileage")
    var lastMaintenanceMileage: Double = 0.0
        get() = String.format(Locale.ENGLISH, "%.2f", field).toDouble()

    @Expose
    @SerializedName("status_name")
    var statusName: String = ""

    @Expose
    @SerializedName("status_id")
    var statusId: String = ""

    @Expose
    @SerializedName("notification")
    var notification: String = ""

    @Expose
    @SerializedName("rmn_work_hour")
    var remainingWorkHour: String = ""

    @Expose
    @SerializedName("rmn_days")
    var remainingDays: String = ""

    @Expose
    @SerializedName("rmn_mileage")
    var remainingMileage: String = ""

    @Expose
    @SerializedName("last_mnt_work_hour")
    var lastMaintenanceWorkHour: String = ""

    @Expose
    @SerializedName("last_mnt_date")
    var lastMaintenanceDate: String = ""

    @Expose
    @SerializedName("description")
    var description: String = ""

    @Expose
    @SerializedName("mnt_id")
    var maintenanceId: String = ""

    @Expose
    @SerializedName("mnt_type")
    var maintenanceType: String = ""

    @Expose
    @SerializedName("vehicle_number")
    var vehicleNumber: String = ""

    @Expose
    @SerializedName("vehicle_id")
    var vehicleId: String = ""

    private var isCheck: Boolean = false

    fun isCheck() = isCheck

    /**
     * This only stores the flag. No other member of this class reads it.
     */
    fun setCheck(isCheck: Boolean) {
        this.isCheck = isCheck
    }

    companion object {
        /**
         * Builds a new list on each call with eleven headers. Their order must match the cells of
         * getTableRowData.
         */
        fun getTitleItems(context: Context): ArrayList<TitleItem> {
            val titleItems = ArrayList<TitleItem>()
            titleItems.add(TitleItem(context.getString(R.string.master_object)))
            titleItems.add(TitleItem(context.getString(R.string.master_maintance_type)))
            titleItems.add(TitleItem(context.getString(R.string.master_status)))
            titleItems.add(TitleItem(context.getString(R.string.master_description)))
            titleItems.add(TitleItem(context.getString(R.string.master_last_maintenance_date)))
            // This is the only header given a field data type. It matches the mileage cell, which
            // is the one numeric value in the row. The other headers use TitleItem's default.
            titleItems.add(
                TitleItem(
                    context.getString(R.string.master_last_maintenance_mileage),
                    fieldDataType = FieldDataType.DOUBLE
                )
            )
            titleItems.add(TitleItem(context.getString(R.string.master_last_maintenance_work_hour)))
            titleItems.add(TitleItem(context.getString(R.string.master_remaining_mileage)))
            titleItems.add(TitleItem(context.getString(R.string.master_remaining_days)))
            titleItems.add(TitleItem(context.getString(R.string.master_remaining_work_hour)))
            titleItems.add(TitleItem(context.getString(R.string.master_notification)))



            return titleItems
        }
    }

    override fun getTableRowData(): ArrayList<TableRowData> {
        return arrayListOf(
            TableRowData(vehicleNumber),
            TableRowData(maintenanceType),
            TableRowData(statusName),
            TableRowData(description),
            TableRowData(lastMaintenanceDateMilli.toString()),
            TableRowData(String.format(Locale.getDefault(), "%.2f", lastMaintenanceMileage)),
            TableRowData(lastMaintenanceWorkHour),
            TableRowData(remainingMileage),
            TableRowData(remainingDays),
            TableRowData(remainingWorkHour),
            TableRowData(notification)
        )
    }
}
