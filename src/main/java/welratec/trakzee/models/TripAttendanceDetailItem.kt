/*
 * Holds one student's attendance record for a trip, filled by Gson from JSON keys, and turns it
 * into a row of a report table. The companion builds the column titles. It can filter and reorder
 * them by a custom header list, and it stores the result in one shared static list.
 * getTableRowData reads that shared list to choose and order this item's cells. getTitleItems must
 * therefore run before rows are built, and every row then follows the same, most recent column
 * set.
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

class TripAttendanceDetailItem : Serializable, ITableData {
    @SerializedName("no")
    var srNo: Int = 0
    @SerializedName("status_1")
    var status: String = ""
    @SerializedName("attendance_taken")
    var attendanceTaken: String = ""
    @SerializedName("student_name")
    var studentName: String = ""
    @SerializedName("class")
    var classs: String = ""
    @SerializedName("division")
    var division: String = ""
    @SerializedName("boared_time_into_bus")
    var boardedTimeIntoBus: String = ""
    @SerializedName("boared_location")
    var boardedLocation: String = ""
    @SerializedName("alighted_time_from_bus")
    var alightedTimeFromBus: String = ""
    @SerializedName("alighted_location")
    var alightedLocation: String = ""

    /**
     * Maps the status text to a color resource by exact, case-sensitive match, so "absent" or an
     * empty status falls through to black.
     */
    fun getAttendanceStatusColor(): Int {
        return when (status) {
            "Absent" -> {
                R.color.colorRed
            }
            "Present" -> {
                R.color.colorGreen
            }
            else -> {
                R.color.colorBlack
            }
        }
    }

    companion object {
        /**
         * Shared by all instances and replaced on each getTitleItems call; it decides which cells
         * every row emits. Until getTitleItems runs it is empty, so rows come out empty.
         */
        var alTitleItem = ArrayList<TitleItem>()
        fun getTitleItems(
            context: Context,
            alCustomizedReportItem: List<Header> = ArrayList()
        ): ArrayList<TitleItem> {
            alTitleItem.clear()
            // The serial-number column always comes first, whatever order the custom headers give.
            alTitleItem.add(
                TitleItem(context.getString(R.string.sr_no), keyItem = SR_NO)
            )
            val requiredTitleItemsName = ArrayList(alCustomizedReportItem.map { it.name })
            // Drops the requested serial-number name so that column is not added a second time;
            // remove takes out only its first occurrence.
            requiredTitleItemsName.remove(SR_NO)
            val allTitleItems = createTitleItem(context)
            val allTitleItemsName = allTitleItems.map { it.keyItem }
            // Requested names keep their order and unknown names are skipped. For example, headers
            // [student_name, no, status_1] give the columns no, student_name, status_1.
            for (item in requiredTitleItemsName) {
                if (allTitleItemsName.contains(item)) {
                    alTitleItem.add(allTitleItems[allTitleItemsName.indexOf(item)])
                }
            }
            // With no custom headers, the full default list replaces the one built above. Its
            // serial-number title carries the INT data type, which the title added at the start of
            // this method does not.
            if (alCustomizedReportItem.isEmpty()) {
                alTitleItem = createTitleItem(context)
            }
            return alTitleItem
        }

        /**
         * Builds a fresh list of all ten columns on each call. Class and division are 80 wide, the
         * two locations are 200 wide, and the rest use TitleItem's default width.
         */
        fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val alTitleItem = ArrayList<TitleItem>()
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.sr_no),
                    keyItem = SR_NO,
                    fieldDataType =  FieldDataType.INT
                )
            )
            alTitleItem.add(TitleItem(context.getString(R.string.status), keyItem = STATUS))
            alTitleItem.add(TitleItem(context.getString(R.string.attendance_taken), keyItem = ATTENDANCE_TAKEN))
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.student_name),
                    keyItem = STUDENT_NAME
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.classs),
                    width = 80,
                    keyItem = CLASS,
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.division),
                    width = 80,
                    keyItem = DIVISION
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.boarded_time_into_bus),
                    keyItem = BOARDED_TIME_INTO_BUS
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.boarded_location),
                    width = 200,
                    keyItem = BOARDED_LOCATION,
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.alighted_time_from_bus),
                    keyItem = ALIGHTED_TIME_FROM_BUS
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.alighted_location),
                    width = 200,
                    keyItem = ALIGHTED_LOCATION
                )
            )
            return alTitleItem
        }

        /**
         * These keys link titles to cells and are the same strings as the JSON field names above.
         */
        const val SR_NO = "no"
        const val STATUS = "status_1"
        const val ATTENDANCE_TAKEN = "attendance_taken"
        const val STUDENT_NAME = "student_name"
        const val CLASS = "class"
        const val DIVISION = "division"
        const val BOARDED_TIME_INTO_BUS = "boared_time_into_bus"
        const val BOARDED_LOCATION = "boared_location"
        const val ALIGHTED_TIME_FROM_BUS = "alighted_time_from_bus"
        const val ALIGHTED_LOCATION = "alighted_location"
    }

    // Row cells are ordered to match the current title columns
    override fun getTableRowData(): ArrayList<TableRowData> {
        // Walks the shared title keys in order and takes the cell with the same key. A title with
        // no matching cell is left out, so the row never has more cells than there are columns.
        val tableRowData = arrayListOf<TableRowData>()
        val requiredTitleItemsName1 = ArrayList(alTitleItem.map { it.keyItem })
        val allTableRowData = createTableRowData()
        val allTableRowDataName = allTableRowData.map { it.keyItem }
        for (item in requiredTitleItemsName1) {
            if (allTableRowDataName.contains(item)) {
                tableRowData.add(allTableRowData[allTableRowDataName.indexOf(item)])
            }
        }
        return tableRowData
    }

    /**
     * Builds one text cell per field in a fixed order. srNo is turned into text, so 7 becomes "7".
     */
    fun createTableRowData(): ArrayList<TableRowData> {
        val alTableRowData = arrayListOf<TableRowData>()
        alTableRowData.add(TableRowData(srNo.toString(), keyItem = SR_NO))
        alTableRowData.add(TableRowData(status, keyItem = STATUS))
        alTableRowData.add(TableRowData(attendanceTaken, keyItem = ATTENDANCE_TAKEN))
        alTableRowData.add(TableRowData(studentName, keyItem = STUDENT_NAME))
        alTableRowData.add(TableRowData(classs, keyItem = CLASS))
        alTableRowData.add(TableRowData(division, keyItem = DIVISION))
        alTableRowData.add(TableRowData(boardedTimeIntoBus, keyItem = BOARDED_TIME_INTO_BUS))
        alTableRowData.add(TableRowData(boardedLocation, keyItem = BOARDED_LOCATION))
        alTableRowData.add(TableRowData(alightedTimeFromBus, keyItem = ALIGHTED_TIME_FROM_BUS))
        alTableRowData.add(TableRowData(alightedLocation, keyItem = ALIGHTED_LOCATION))
        return alTableRowData
    }
}
