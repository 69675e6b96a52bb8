/*
 * Models today's reminders as parsed from JSON. There are two groups, renewal and service, and
 * each is split into an overdue part and a due-soon part. Each part carries a count and a list of
 * ReminderData entries. Gson fills every field through its serialized name, and Kotlin code cannot
 * reassign them. Each ReminderData becomes one report row whose five cells line up, by position,
 * with the five titles its companion builds.
 */
package welratec.trakzee.models

import android.content.Context
import android.view.Gravity
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R

class ReminderTodayItem {
    /**
     * Either group stays null when the JSON leaves it out, so readers must null-check both this
     * level and overDue/dueSoon before reaching a list.
     */
    @Expose
    @SerializedName("renewal_reminder")
    var renewalReminder: Reminders? = null
        private set

    @Expose
    @SerializedName("service_reminder")
    var serviceReminder: Reminders? = null
        private set

    /**
     * One shape serves both renewal and service reminders.
     */
    class Reminders {
        @Expose
        @SerializedName("over_due")
        var overDue: OverDue? = null
            private set

        @Expose
        @SerializedName("due_soon")
        var dueSoon: DueSoon? = null
            private set

        class OverDue {
            /**
             * The count is read as its own JSON value, and nothing here ties it to the size of
             * reminderData.
             */
            @Expose
            @SerializedName("count")
            var count = 0
                private set

            @Expose
            @SerializedName("over_due_data")
            val reminderData: ArrayList<ReminderData> = ArrayList()
        }

        /**
         * Same shape as OverDue, but its list is read from the due_soon_data key.
         */
        class DueSoon {
            @Expose
            @SerializedName("count")
            var count = 0
                private set

            @Expose
            @SerializedName("due_soon_data")
            val reminderData: ArrayList<ReminderData> = ArrayList()
        }
    }

    /**
     * One reminder entry. Every text field falls back to an empty string when the JSON omits it.
     */
    class ReminderData : ITableData {
        @Expose
        @SerializedName("object")
        val vehicleName = ""

        @Expose
        @SerializedName("reminder_name")
        val reminderName = ""

        @Expose
        @SerializedName("next_mileage_reminder")
        val nextMilageReminder = ""

        @Expose
        @SerializedName("next_days_reminder")
        val nextDaysReminder = ""

        @Expose
        @SerializedName("remaining_work_hour")
        val remainingWorkHour = ""

        /**
         * Status is parsed but never placed in a cell of getTableRowData.
         */
        @Expose
        @SerializedName("status")
        val status = ""

        /**
         * Cells are matched to titles by position only, since no keyItem is set. This order must
         * stay in step with getTitleItems, so adding or moving a cell means changing both.
         */
        override fun getTableRowData(): ArrayList<TableRowData> {
            val tableRowData = ArrayList<TableRowData>()
            tableRowData.add(TableRowData(vehicleName))
            tableRowData.add(TableRowData(reminderName))
            tableRowData.add(TableRowData(nextMilageReminder))
            tableRowData.add(TableRowData(nextDaysReminder))
            tableRowData.add(TableRowData(remainingWorkHour))
            return tableRowData
        }

        companion object {
            /**
             * Builds five titles in the same order as the cells. The object column keeps TitleItem
             * defaults, and the last three columns are given width 200.
             */
            fun getTitleItems(context: Context): ArrayList<TitleItem> {
                val titleItems = ArrayList<TitleItem>()
                titleItems.add(TitleItem(context.getString(R.string.master_object)))
                titleItems.add(
                    TitleItem(
                        context.getString(R.string.reminder_name),
                        valueGravity = Gravity.START
                    )
                )
                titleItems.add(
                    TitleItem(
                        context.getString(R.string.master_next_mileage_reminder),
                        width = 200, valueGravity = Gravity.START
                    )
                )
                titleItems.add(
                    TitleItem(
                        context.getString(R.string.master_next_days_reminder),
                        width = 200, valueGravity = Gravity.START
                    )
                )
                titleItems.add(
                    TitleItem(
                        context.getString(R.string.master_remaining_work_hour),
                        width = 200
                    )
                )
                return titleItems
            }

        }

    }
}
