/*
 * Models one vehicle's counts of lock violations read from JSON and lays them out as a report row
 * with user-chosen columns. getTitleItems fills the shared companion list alTitleItem, always
 * starting with the vehicle column and then the header names that match a known column.
 * getTableRowData on each item reads that list to choose and order its cells. Titles must
 * therefore be built first: with an empty list, rows have no cells. Every count is kept as a
 * string and passed to its cell unchanged.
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

class ViolationSummaryItem : Serializable, ITableData {

    @SerializedName("vehicle_id")
    var vehicleId: String = ""

    @SerializedName("vehicle_name")
    var vehicleName: String = ""

    @SerializedName("wrong_password_attempts")
    var wrongPassword: String = ""

    @SerializedName("unlock_attempts")
    var unlockAttempts: String = ""

    @SerializedName("unauthorized_password_attempts")
    var unauthorizedPassword: String = ""

    @SerializedName("open_back_cap_attempts")
    var openBackCapAttempts: String = ""

    @SerializedName("steel_pipe_cut_attempts")
    var steelPipeCut: String = ""

    @SerializedName("tamper_event")
    val tamper: String = ""

    @SerializedName("motor_fault")
    var elockMotorFault: String = ""

    // Returns only the cells whose key is a visible column, in column order
    override fun getTableRowData(): ArrayList<TableRowData> {
        val tableRowDataList = arrayListOf<TableRowData>()
        val listOfVisibleKey = alTitleItem.map { it.keyItem }
        val allRowTableRowData = createTableRowData()
        val listOfRowKey = allRowTableRowData.map { it.keyItem }
        for (key in listOfVisibleKey) {
            // Cell keys are unique, so indexOf finds the one cell for each visible column. Visible
            // keys without a cell add nothing.
            if (listOfRowKey.contains(key)) tableRowDataList.add(allRowTableRowData[listOfRowKey.indexOf(key)])
        }
        return tableRowDataList
    }

    /**
     * Lists all eight cells. Their order here does not matter, because getTableRowData reorders
     * them to match the columns.
     */
    private fun createTableRowData() = arrayListOf(
        TableRowData(vehicleName, keyItem = VEHICLE),
        TableRowData(tamper, keyItem = TAMPER),
        TableRowData(unlockAttempts, keyItem = UNLOCK_ATTEMPTS),
        TableRowData(steelPipeCut, keyItem = STEEL_PIPE_CUT),
        TableRowData(openBackCapAttempts, keyItem = OPEN_BACK_CAP_ATTEMPTS),
        TableRowData(wrongPassword, keyItem = WRONG_PASSWORD),
        TableRowData(unauthorizedPassword, keyItem = UNAUTHORIZED_PASSWORD),
        TableRowData(elockMotorFault, keyItem = ELOCK_MOTOR)
    )

    companion object {

        // One list shared by every instance. getTitleItems clears and refills this same object, so
        // earlier references to it change too.
        var alTitleItem = arrayListOf<TitleItem>()

        // Header names must use these strings, which differ from the JSON names. For example, the
        // vehicle column key is vehicle_no, while vehicleName is read from vehicle_name.
        const val VEHICLE = "vehicle_no"
        const val WRONG_PASSWORD = "wrong_pass_attempts"
        const val UNLOCK_ATTEMPTS = "unlock_attempts"
        const val UNAUTHORIZED_PASSWORD = "unauthorized_pass_attempts"
        const val OPEN_BACK_CAP_ATTEMPTS = "open_backcap_attempts"
        const val STEEL_PIPE_CUT = "steel_pipecut_attempts"
        const val TAMPER = "tampre_event"
        const val ELOCK_MOTOR = "motor_fault"

        fun getTitleItems(
            context: Context,
            alCustomizedReportItem: List<Header>
        ): ArrayList<TitleItem> {
            // Cleared first so that repeated calls do not stack columns from earlier calls.
            alTitleItem.clear()
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.master_object),
                    keyItem = VEHICLE
                )
            )
            val customizedArray = arrayListOf<String>()
            alCustomizedReportItem.forEach { customizedArray.add(it.name) }
            // The vehicle column is already first, so its key is dropped from the header names.
            // Only the first occurrence is removed.
            customizedArray.remove(VEHICLE)
            val totalTitleItem = createTitleItem(context)
            val listOfVisibleKey = totalTitleItem.map { it.keyItem }
            // Headers [motor_fault, vehicle_no, tampre_event] give the columns vehicle_no,
            // motor_fault, tampre_event. Rows then hold vehicleName, elockMotorFault and tamper in
            // that order.
            for (key in customizedArray) {
                if (listOfVisibleKey.contains(key)) alTitleItem.add(totalTitleItem[listOfVisibleKey.indexOf(key)])
            }
            return alTitleItem
        }


        // The column catalogue used for lookup by key. Columns without a width use TitleItem's
        // default. The count columns are set to Gravity.END to right-align their values.
        private fun createTitleItem(context: Context) = arrayListOf(
            TitleItem(context.getString(R.string.master_object), keyItem = VEHICLE),
            TitleItem(
                context.getString(R.string.tamper),
                width = 160,
                valueGravity = Gravity.END,
                keyItem = TAMPER
            ),
            TitleItem(
                context.getString(R.string.wrong_password_attempts),
                valueGravity = Gravity.END,
                keyItem = WRONG_PASSWORD
            ),
            TitleItem(
                context.getString(R.string.unlock_attempts),
                valueGravity = Gravity.END,
                keyItem = UNLOCK_ATTEMPTS
            ),
            TitleItem(
                context.getString(R.string.unauthorized_password_attempts),
                valueGravity = Gravity.END,
                keyItem = UNAUTHORIZED_PASSWORD
            ),
            TitleItem(
                context.getString(R.string.open_back_cap_attempts),
                valueGravity = Gravity.END,
                keyItem = OPEN_BACK_CAP_ATTEMPTS
            ),
            TitleItem(
                context.getString(R.string.steel_pipecut_attempts),
                valueGravity = Gravity.END,
                keyItem = STEEL_PIPE_CUT
            ),
            TitleItem(
                context.getString(R.string.elock_motor_fault),
                valueGravity = Gravity.END,
                keyItem = ELOCK_MOTOR
            )
        )
    }

}
