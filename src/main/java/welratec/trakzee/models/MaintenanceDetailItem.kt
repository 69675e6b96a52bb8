/*
 * Holds one maintenance record read from JSON through the Gson names on its fields, and turns it
 * into a row for a report table. getTableRowData builds the row's cells, and the companion's
 * getTitleItems builds the column headers. The table pairs cells with headers by position, so both
 * lists must keep the same ten entries in the same order. The three date cells are formatted from
 * the millisecond fields rather than the string date fields, using the application instance as
 * context.
 */
package welratec.trakzee.models

import android.content.Context
import android.view.Gravity

import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem

import java.io.Serializable

import welratec.trakzee.R
import welratec.trakzee.extra.DateUtility
import welratec.trakzee.extra.VTSApplication

/**
 * Implementing Serializable lets a whole record be stored as a serializable extra in a Bundle or
 * Intent. Vehicle is the only field with a default value, an empty string.
 */
data class MaintenanceDetailItem(
    @SerializedName("company_id")
    val companyId: Int,
    @SerializedName("company_name")
    val company: String,
    @SerializedName("branch_id")
    val branchId: Int,
    @SerializedName("branch_name")
    val branch: String,
    @SerializedName("vehicle_id")
    val vehicleId: Int,
    @SerializedName("vehicle_name")
    val vehicle: String = "",
    @SerializedName("maintenance_id")
    val maintenanceId: Int,
    @SerializedName("maintenance_date")
    val maintenanceDate: String,
    @SerializedName("maintenance_date_millis")
    val maintenanceDateMillies: Long,
    @SerializedName("maintenance_for")
    val maintenanceType: String,
    @SerializedName("maintenance_for_id")
    val maintenanceTypeId: Int,
    @SerializedName("estimated_recovery_date")
    val estimateRecoveryDate: String,
    @SerializedName("estimated_recovery_date_millis")
    val estimateRecoveryMillies: Long,
    @SerializedName("recovery_date_millis")
    val recoveryDateMillies: Long,
    @SerializedName("recovery_date")
    val recoveryDate: String,
    @SerializedName("time_taken")
    val timeTaken: String,
    @SerializedName("is_vehicle_in_maintenance")
    val isVehicleInMaintenance: Boolean,
    @SerializedName("remarks")
    val remark: String,
) : ITableData, Serializable {
    /**
     * Cells follow the header order from getTitleItems: vehicle, company, branch, the
     * in-maintenance flag as "true" or "false", type, three dates, time taken and remark. A date
     * cell is left empty when its millisecond value is zero. For example, a record with
     * recoveryDateMillies 0 shows a blank recovery date even if recoveryDate holds text. Comparing
     * the string form with "0" matches exactly the value 0L.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        return arrayListOf(
            TableRowData(vehicle),
            TableRowData(company),
            TableRowData(branch),
            TableRowData("$isVehicleInMaintenance"),
            TableRowData(maintenanceType),
            TableRowData(
                if ("$maintenanceDateMillies" == "0")
                    ""
                else
                    DateUtility.getUserFormattedDateAndTime(VTSApplication.instance, maintenanceDateMillies)
            ),
            TableRowData(
                if ("$estimateRecoveryMillies" == "0") "" else DateUtility.getUserFormattedDateAndTime(
                    VTSApplication.instance, estimateRecoveryMillies
                )
            ),
            TableRowData(
                if ("$recoveryDateMillies" == "0") "" else DateUtility.getUserFormattedDateAndTime(
                    VTSApplication.instance, recoveryDateMillies
                )
            ),
            TableRowData(timeTaken),
            TableRowData(remark),
        )
    }

    companion object {
        /**
         * Builds a new list on each call, taking labels from the string resources of the given
         * context. Width sets each column's size in the report library's units, and valueGravity
         * aligns the cell text under it.
         */
        fun getTitleItems(context: Context): ArrayList<TitleItem> {
            val list = arrayListOf<TitleItem>()
            list.add(
                TitleItem(
                    context.getString(R.string.vehicle),
                    width = 120,
                    valueGravity = Gravity.START
                )
            )
            list.add(
                TitleItem(
                    context.getString(R.string.company),
                    width = 120,
                    valueGravity = Gravity.START
                )
            )
            list.add(
                TitleItem(
                    context.getString(R.string.branch),
                    width = 120,
                    valueGravity = Gravity.START
                )
            )

            // This header sits over the isVehicleInMaintenance cell, fourth in both lists.
            list.add(
                TitleItem(
                    context.getString(R.string.maintenance),
                    width = 200,
                    valueGravity = Gravity.START
                )
            )
            list.add(
                TitleItem(
                    context.getString(R.string.maintenance_type),
                    width = 120,
                    valueGravity = Gravity.START
                )
            )
            // The three date columns are centred and share width 200 with the maintenance column.
            list.add(
                TitleItem(
                    context.getString(R.string.maintenance_date),
                    width = 200,
                    valueGravity = Gravity.CENTER
                )
            )
            list.add(
                TitleItem(
                    context.getString(R.string.estimate_recovery_date),
                    width = 200,
                    valueGravity = Gravity.CENTER
                )
            )
            list.add(
                TitleItem(
                    context.getString(R.string.recovery_date),
                    width = 200,
                    valueGravity = Gravity.CENTER
                )
            )
            // Time taken is right-aligned in the narrowest column, width 80.
            list.add(
                TitleItem(
                    context.getString(R.string.time),
                    width = 80,
                    valueGravity = Gravity.END
                )
            )
            list.add(
                TitleItem(
                    context.getString(R.string.remark),
                    width = 120,
                    valueGravity = Gravity.START
                )
            )
            // Returns ten titles, one for each cell of getTableRowData.
            return list
        }
    }
}
