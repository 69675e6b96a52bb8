/*
 * Holds one reminder record read from JSON through Gson field names and turns it into cells for a
 * configurable overview table. The companion's getTitleItems builds the column list from the
 * chosen headers and keeps it in the shared static alTitleItem. Each instance's getTableRowData
 * then reads that shared list to pick and order its own cells. Columns and cells are matched only
 * through the key constants. getTitleItems must therefore run before rows are built, or every row
 * comes back empty.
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
import welratec.trakzee.extra.VTSApplication

class ReminderOverviewItem : Serializable, ITableData {

    @SerializedName("admin_id")
    @Expose
    var adminId: Int = 0

    @SerializedName("based_on")
    @Expose
    var basedOn: String = ""

    /**
     * Bound to the JSON key notify_to, although the property is named userId.
     */
    @SerializedName("notify_to")
    @Expose
    var userId: String = ""

    @SerializedName("notify_before_days")
    @Expose
    var notifyBeforeDays: Int = 0

    @SerializedName("company_id")
    @Expose
    var companyId: Int = 0

    @SerializedName("reseller_id")
    @Expose
    var resellerId: Int = 0

    @SerializedName("reminder_id")
    @Expose
    var reminderId: Int = 0

    @SerializedName("reminder_type_id")
    @Expose
    var reminderTypeId: Int = 0

    @SerializedName("repeat_every_distance")
    @Expose
    var repeatEveryDistance: Int = 0

    @SerializedName("repeat_every_distance_unit")
    @Expose
    var repeatEveryDistanceUnit: String = ""

    @SerializedName("repeat_every_hour")
    @Expose
    var repeatEveryHour: Int = 0

    @SerializedName("repeat_every_month")
    @Expose
    var repeatEveryMonth: Int = 0

    @SerializedName("total_vehicle")
    @Expose
    var totalVehicle: Int = 0


    var adminName = ""

    @SerializedName("notify_mobile_no")
    @Expose
    var mobileNo: String = ""

    @SerializedName("notify_email")
    @Expose
    var email: String = ""

    var resellerName = ""

    var companyName = ""

    @SerializedName("is_email_notification")
    @Expose
    var isEmailNotification: Boolean = false

    @SerializedName("is_sms_notification")
    @Expose
    var isSmsNotification: Boolean = false

    @SerializedName("notify_before_distance")
    @Expose
    var notifyBeforeDistance: Int = 0

    @SerializedName("notify_before_engine_hour")
    @Expose
    var notifyBeforeEngineHour: Int = 0

    @SerializedName("reminder_type")
    @Expose
    var reminderType: String = ""

    @SerializedName("is_notify")
    @Expose
    var isNotify: Boolean = false

    @SerializedName("is_push_notification")
    @Expose
    var isPushNotification: Boolean = false

    @SerializedName("allocated_vehicle")
    @Expose
    var allocatedVehicles: ArrayList<AllocatedVehicle> = arrayListOf()

    /**
     * Has no Gson annotations, unlike allocatedVehicles.
     */
    var deleteVehicles: ArrayList<AllocatedVehicle> = arrayListOf()

    @SerializedName("location_id")
    @Expose
    var locationId: Int = 0


    companion object {

        /**
         * These strings are the keyItem values shared by TitleItem columns and TableRowData cells;
         * a cell is shown only when its key equals a column key. The trailing comments give the
         * value type of each column.
         */
        const val REMINDER_TYPE = "reminder_type" //String
        const val VEHICLE = "vehicle_count"

        const val EVERY_MONTH = "x_month" //Int
        const val EVERY_DISTANCE = "x_distance" //Int
        const val EVERY_ENGINE_HOUR = "x_hour" //Int


        /**
         * Shared by every instance. getTitleItems clears and refills this same list rather than
         * replacing it, so any held reference sees the latest column set.
         */
        var alTitleItem: ArrayList<TitleItem> = arrayListOf()
        /**
         * The reminder type column always comes first under the master_object label. Other columns
         * follow in header order, and header names with no known key are dropped. Example: headers
         * [x_hour, reminder_type, vehicle_count, other] give the columns reminder_type, x_hour,
         * vehicle_count. A repeated header name adds the same column twice.
         */
        fun getTitleItems(alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
            alTitleItem.clear()
            alTitleItem.add(
                TitleItem(
                    VTSApplication.instance.getString(R.string.master_object),
                    keyItem = REMINDER_TYPE
                )
            )

            // Copied into an ArrayList so that remove can be called. remove drops only the first
            // reminder_type entry.
            val alItems = ArrayList(alCustomizedReportItem.map { it.name })
            alItems.remove(REMINDER_TYPE)

            val tempAllTitleItems = createTitleItem()
            // Key list in catalogue order; indexOf on it finds the matching TitleItem at the same
            // position.
            val tempAllKeyItems = tempAllTitleItems.map { it.keyItem }

            for (item in alItems) {
                if (tempAllKeyItems.contains(item)) {
                    val index = tempAllKeyItems.indexOf(item)
                    alTitleItem.add(tempAllTitleItems[index])
                }
            }

            return alTitleItem
        }


        /**
         * Builds the full catalogue of five columns. Each numeric column is 120 wide,
         * right-aligned and typed INT. The reminder_type entry is picked only when that header
         * name occurs more than once, because getTitleItems has already added its own first
         * column.
         */
        private fun createTitleItem(): ArrayList<TitleItem> {
            val context: Context = VTSApplication.instance

            val alTitleItem: ArrayList<TitleItem> = arrayListOf()

            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.reminder_type),
                    keyItem = REMINDER_TYPE
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.vehicle),
                    width = 120,
                    valueGravity = Gravity.RIGHT or Gravity.END,
                    fieldDataType = FieldDataType.INT,
                    keyItem = VEHICLE
                )
            )


            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.reminder_repeat_month),
                    width = 120,
                    valueGravity = Gravity.RIGHT or Gravity.END,
                    fieldDataType = FieldDataType.INT,
                    keyItem = EVERY_MONTH
                )
            )

            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.reminder_repeat_distance),
                    width = 120,
                    valueGravity = Gravity.RIGHT or Gravity.END,
                    fieldDataType = FieldDataType.INT,
                    keyItem = EVERY_DISTANCE
                )
            )

            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.reminder_repeat_engine_hour_label),
                    width = 120,
                    valueGravity = Gravity.RIGHT or Gravity.END,
                    fieldDataType = FieldDataType.INT,
                    keyItem = EVERY_ENGINE_HOUR
                )
            )


            return alTitleItem
        }
    }

    /**
     * Emits cells in the order of the shared alTitleItem so that they line up with the header.
     * Example: with columns [reminder_type, x_hour], the result is the reminderType cell followed
     * by the repeatEveryHour cell. An empty alTitleItem yields an empty list.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        val temp = ArrayList<TableRowData>()
        val alTitle = alTitleItem.map { it.keyItem }

        val tempAllRowData = createTableRowData()
        val tempKeys = tempAllRowData.map { it.keyItem }

        for (item in alTitle) {
            if (tempKeys.contains(item)) {
                val index = tempKeys.indexOf(item)
                temp.add(tempAllRowData[index])
            }
        }

        return temp
    }

    /**
     * Builds all five cells, turning the numeric values into strings. Its keys must stay in step
     * with createTitleItem, or columns will show without matching cells.
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        val alTableRowData = arrayListOf(
            TableRowData(reminderType, keyItem = REMINDER_TYPE),
            TableRowData(totalVehicle.toString(), keyItem = VEHICLE),

            TableRowData(repeatEveryMonth.toString(), keyItem = EVERY_MONTH),
            TableRowData(repeatEveryDistance.toString(), keyItem = EVERY_DISTANCE),
            TableRowData(repeatEveryHour.toString(), keyItem = EVERY_ENGINE_HOUR)
        )

        return alTableRowData
    }


    /**
     * One vehicle attached to a reminder, as listed under allocated_vehicle.
     */
    class AllocatedVehicle : Serializable {
        /**
         * isAdded and isUpdate have no JSON keys; they are plain flags set in code.
         */
        var isAdded: Boolean = false
        var isUpdate: Boolean = false

        @SerializedName("distance_cover_after_last_reminder")
        @Expose
        var distanceCoverAfterLastReminder: Int = 0

        @SerializedName("last_reminder_date")
        @Expose
        var lastReminderDate: Long = 0

        @SerializedName("vehicle_id")
        @Expose
        var vehicleId: Int = 0

        @SerializedName("vehicle_no")
        @Expose
        var vehicleNo: String = ""

        @SerializedName("vehicle_type")
        @Expose
        var vehicleType: String = ""
    }
}
