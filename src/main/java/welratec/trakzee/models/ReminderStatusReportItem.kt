/*
 * Turns one reminder-status record, parsed from JSON through the SerializedName fields, into cells
 * for a configurable report table. getTitleItems fills the shared alTitleItem list with the chosen
 * columns. getTableRowData then reads that list to order each record's cells, so the titles must
 * be built before any rows are read. Columns and cells are paired only through the key constants
 * in the companion object.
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

/**
 * Every constructor parameter has a default, so a field missing from the JSON keeps its default,
 * such as an empty string or 0.
 */
data class ReminderStatusReportItem(
    @SerializedName("reminder_id") val reminderId: Int = 0,
    @SerializedName("object") val objectName: String = "",
    @SerializedName("vehicle_id") val vehicleId: Int = 0,
    @SerializedName("reminder_type") val reminderType: String = "",
    @SerializedName("last_ack_date") val lastAcknowledgeDate: String = "",
    @SerializedName("description") val description: String = "",
    @SerializedName("days_remaining") val daysRemaining: String = "",
    @SerializedName("distance_remaining") val distanceRemaining: String = "",
    @SerializedName("engine_hour_remaining") val engineHourRemaining: String = "",
    @SerializedName("notified") val notified: String = "",
    @SerializedName("notify_date") val notifyDate: String = "",
    @SerializedName("ack_reminder") val ackReminder: String = "",
    @SerializedName("rm_status") val status: String = "",
    @SerializedName("consider_lat_long") val considerLatLong: Boolean = false,
    @SerializedName("is_distance") val isDistance: Boolean = false,
    @SerializedName("distance") var distance: Int = 0,
    @SerializedName("is_hour") val isHour: Boolean = false,
    @SerializedName("hour") var hour: Int = 0,
    @SerializedName("is_date") val isDate: Boolean = false,
    @SerializedName("month") val month: Int = 0,

    ) : Serializable,
    ITableData {

    // Returns the row cells in the order of the currently selected title columns
    override fun getTableRowData(): ArrayList<TableRowData> {
        val filteredList = ArrayList<TableRowData>()
        // Example: if the titles are keyed object, status and description, the row is objectName,
        // status and description in that order. If alTitleItem is empty, the row is empty.
        val titleItemList = alTitleItem.map { it.keyItem }
        val dataList = this.createTableRowData()
        val tableKeyItemList = dataList.map { it.keyItem }

        titleItemList.forEach {
            if (tableKeyItemList.contains(it)) {
                // indexOf returns the first match, which is enough because each key appears only
                // once in createTableRowData.
                filteredList.add(dataList[tableKeyItemList.indexOf(it)])
            }
        }
        return filteredList
    }

    /**
     * Builds one cell per key constant, in a fixed order. Cells for keys that are not selected as
     * titles are dropped by getTableRowData.
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        val data = ArrayList<TableRowData>()

        data.add(TableRowData(objectName, keyItem = OBJECT))
        data.add(TableRowData(ackReminder, keyItem = ACKNOWLEDGEMENT_REMINDER))
        data.add(TableRowData(status, keyItem = STATUS))
        data.add(TableRowData(reminderType, keyItem = REMINDER_TYPE))
        data.add(TableRowData(lastAcknowledgeDate, keyItem = PREVIOUS_ACKNOWLEDGEMENT_DATE))
        data.add(TableRowData(description, keyItem = DESCRIPTION))
        data.add(TableRowData(daysRemaining, keyItem = DAY))
        data.add(TableRowData(distanceRemaining, keyItem = DISTANCE))
        data.add(TableRowData(engineHourRemaining, keyItem = ENGINE_HOUR))
        data.add(TableRowData(notified, keyItem = NOTIFIED))
        data.add(TableRowData(notifyDate, keyItem = NOTIFY_DATE))
        return data
    }

    companion object {
        const val OBJECT = "object"
        const val ACKNOWLEDGEMENT_REMINDER = "ack_reminder"
        const val STATUS = "rm_status"
        const val REMINDER_TYPE = "reminder_type"
        /**
         * This key differs from the serialized name last_ack_date. Keys only link titles to cells
         * and must equal the header names, not the JSON names.
         */
        const val PREVIOUS_ACKNOWLEDGEMENT_DATE = "remainder_start_date"
        const val DESCRIPTION = "description"
        const val DAY = "days_remaining"
        const val DISTANCE = "distance_remaining"
        const val ENGINE_HOUR = "engine_hour_remaining"
        const val NOTIFIED = "notified"
        const val NOTIFY_DATE = "notify_date"

        /**
         * Shared by every instance. getTitleItems rebuilds it, and getTableRowData reads it.
         * getTitleItems returns this same list, so a later call also changes any list an earlier
         * call returned.
         */
        var alTitleItem: ArrayList<TitleItem> = arrayListOf()

        // Builds the title columns: the object column always first, then the customized columns in their order
        fun getTitleItems(
            context: Context,
            alCustomizedReportItem: List<Header>
        ): ArrayList<TitleItem> {
            // Clearing first stops columns from an earlier call from piling up in the shared list.
            alTitleItem.clear()
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.master_object),
                    keyItem = OBJECT
                )
            )

            // Header names are matched directly against the key constants, so a header selects a
            // column only when its name equals a key.
            val filterStringList = alCustomizedReportItem.map { it.name }.toMutableList()

            // The object column was already added first. Removing the name here keeps it from
            // being added again, but remove drops only the first occurrence of OBJECT.
            filterStringList.remove(OBJECT)
            val createTitleItem = createTitleItem(context)
            val createTitleList = createTitleItem.map { it.keyItem }
            // Columns follow the order of the headers. A name that matches no key is skipped, and
            // a name that is listed twice adds its column twice.
            filterStringList.forEach {
                if (createTitleList.contains(it)) {
                    alTitleItem.add(createTitleItem[createTitleList.indexOf(it)])
                }
            }

            return alTitleItem
        }

        /**
         * Builds every available column with its label and any width or data type that differs
         * from the defaults. getTitleItems picks columns from this list by key.
         */
        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val titleItems = arrayListOf<TitleItem>()

            // This entry uses a different label from the leading object column. It is picked only
            // if OBJECT is still among the header names after the single removal.
            titleItems.add(TitleItem(context.getString(R.string.`object`), keyItem = OBJECT))
            titleItems.add(
                TitleItem(
                    context.getString(R.string.acknowledge_reminder),
                    keyItem = ACKNOWLEDGEMENT_REMINDER
                )
            )
            titleItems.add(TitleItem(context.getString(R.string.status), keyItem = STATUS))
            titleItems.add(
                TitleItem(
                    context.getString(R.string.reminder_type),
                    keyItem = REMINDER_TYPE
                )
            )
            // This column and the notify-date column are marked FieldDataType.DATE, and this one
            // is also given a wider width of 200.
            titleItems.add(
                TitleItem(
                    context.getString(R.string.previous_acknowledgement_date),
                    width = 200,
                    fieldDataType = FieldDataType.DATE,
                    keyItem = PREVIOUS_ACKNOWLEDGEMENT_DATE
                )
            )
            titleItems.add(
                TitleItem(
                    context.getString(R.string.description), width = 160,
                    keyItem = DESCRIPTION
                )
            )
            // Day column uses FieldDataType.SPEED although daysRemaining is a String; the table
            // sorts it by the number its text starts with.
            titleItems.add(
                TitleItem(
                    context.getString(R.string.day), width = 160,
                    fieldDataType = FieldDataType.SPEED,
                    keyItem = DAY
                )
            )
            titleItems.add(
                TitleItem(
                    context.getString(R.string.distance),
                    width = 160,
                    keyItem = DISTANCE
                )
            )
            titleItems.add(
                TitleItem(
                    context.getString(R.string.engine_hour),
                    keyItem = ENGINE_HOUR
                )
            )
            titleItems.add(
                TitleItem(
                    context.getString(R.string.notified),
                    keyItem = NOTIFIED
                )
            )
            titleItems.add(
                TitleItem(
                    context.getString(R.string.notify_date),
                    fieldDataType = FieldDataType.DATE,
                    keyItem = NOTIFY_DATE
                )
            )
            // A fresh list is built on each call, so the labels follow the strings of the Context
            // passed in.
            return titleItems
        }
    }
}
