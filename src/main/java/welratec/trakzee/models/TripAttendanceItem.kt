/*
 * Holds one trip attendance record, read by Gson through the serialized JSON names, and turns it
 * into report columns and row cells. getTitleItems builds the column list and stores it in the
 * companion list alTitleItem, which every instance shares. getTableRowData then follows that
 * list's key order to pick this record's cells, so columns must be built before rows are asked
 * for. The playback string also gives two numeric ids used for trip playback.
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
import welratec.trakzee.interfaces.ITripPlayback

class TripAttendanceItem : Serializable, ITableData, ITripPlayback {
    companion object {
        const val VEHICLE = "vehicle"
        const val TRIP_NAME_TYPE = "trip_type"
        const val ACTUAL_START_DATE = "attendence_trip_start"
        const val START_LOCATION = "start_location"
        const val ACTUAL_END_DATE = "attendence_trip_end"
        const val END_LOCATION = "end_location"
        const val DRIVER = "driver"
        const val TOTAL_PRESENT_STUDENTS = "total_present"
        const val TOTAL_ABSENT_STUDENTS = "total_absent"
        const val TOTAL_ALLOCATED_STUDENTS = "attendance"
        const val PLAYBACK = "playback"
        const val SCHOOL = "school"
        const val BRANCH = "branch"

        /**
         * Every instance reads its key order in getTableRowData, so rows follow whichever columns
         * getTitleItems built last. Before the first call it is empty, and rows come out empty.
         */
        var alTitleItem = ArrayList<TitleItem>()
        /**
         * The vehicle column always comes first. Each customized header name, in the caller's
         * order, is then looked up by key in the full option list. Names with no matching column,
         * such as school or branch, are dropped, and a name listed twice gives two columns.
         */
        fun getTitleItems(context: Context,alCustomizedReportItem: List<Header> = ArrayList()):ArrayList<TitleItem>{
            alTitleItem.clear()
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
            // remove drops only the first vehicle entry, so the vehicle column is not added a
            // second time. For example, headers [driver, vehicle, trip_type] leave [driver,
            // trip_type], which gives columns vehicle, driver, trip name.
            val selected = ArrayList(alCustomizedReportItem.map { it.name })
            selected.remove(VEHICLE)
            val alOption = createTitleItem(context)
            val alOptionKeyItem = alOption.map { it.keyItem }
            selected.forEach {
                if (alOptionKeyItem.contains(it)) {
                    // indexOf takes the first match, and each key appears once in createTitleItem.
                    alTitleItem.add(alOption[alOptionKeyItem.indexOf(it)])
                }
            }
            // With no customized list, the list returned and kept for getTableRowData is the full
            // set from createTitleItem, in its fixed order.
            if (alCustomizedReportItem.isEmpty()) alTitleItem = createTitleItem(context)
            return alTitleItem
        }
        /**
         * Builds new TitleItem objects on each call: eleven columns in a fixed order. Their keys
         * are the same as those in createTableRowData, so every column chosen here finds a cell.
         */
        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val alTitleItem: ArrayList<TitleItem> = ArrayList()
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
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.trip_name_trip_type),
                    200,
                    false,
                    0,
                    TRIP_NAME_TYPE,
                    null,
                    true
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.actual_start_date),
                    0,
                    false,
                    0,
                    ACTUAL_START_DATE,
                    null,
                    false
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.master_start_location),
                    200,
                    false,
                    0,
                    START_LOCATION,
                    null,
                    false
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.actual_end_date),
                    0,
                    false,
                    0,
                    ACTUAL_END_DATE,
                    null,
                    false
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.end_location),
                    200,
                    false,
                    0,
                    END_LOCATION,
                    null,
                    false
                )
            )
            alTitleItem.add(TitleItem(context.getString(R.string.driver), 0, false, 0, DRIVER, null, true))
            alTitleItem.add(TitleItem(context.getString(R.string.total_present_students), 0, false, 0, TOTAL_PRESENT_STUDENTS, FieldDataType.INT, false))
            alTitleItem.add(TitleItem(context.getString(R.string.total_absent_students), 0, false, 0, TOTAL_ABSENT_STUDENTS, FieldDataType.INT, false))
            alTitleItem.add(TitleItem(context.getString(R.string.total_allocated_students), 0, false, 0, TOTAL_ALLOCATED_STUDENTS, FieldDataType.INT, false))
            alTitleItem.add(TitleItem(context.getString(R.string.playback), 0, false, 0, PLAYBACK, null, false))
            return alTitleItem
        }

    }

    /**
     * Missing JSON keys keep these defaults of empty strings and zeros.
     */
    @SerializedName("trip_atttendance_id")
    var entityId = ""

    @SerializedName(VEHICLE)
    var vehicle = ""

    @SerializedName(TRIP_NAME_TYPE)
    var tripNameType = ""
    /**
     * The match is case-sensitive on the last "-" segment, so "Morning-PICKUP" is a pick-up and
     * "Morning-pickup" is not.
     */
    val isPickUp:Boolean get() = tripType.equals("PICKUP", ignoreCase = false)
    /**
     * A name without "-" returns the whole string, and "A-B-DROP" gives "DROP".
     */
    val tripType:String get() = tripNameType.split("-").last()

    @SerializedName(ACTUAL_START_DATE)
    var actualStartDate = ""

    @SerializedName(START_LOCATION)
    var startLocation = ""

    @SerializedName(ACTUAL_END_DATE)
    var actualEndDate = ""

    @SerializedName(END_LOCATION)
    var endLocation = ""

    @SerializedName(DRIVER)
    var driver = ""

    @SerializedName(TOTAL_PRESENT_STUDENTS)
    var totalPresentStudents = 0

    @SerializedName(TOTAL_ABSENT_STUDENTS)
    var totalAbsentStudents = 0

    @SerializedName(TOTAL_ALLOCATED_STUDENTS)
    var totalAllocatedStudents = 0

    @SerializedName(PLAYBACK)
    var playback = ""

    /**
     * school and branch are read from JSON but have no column or cell.
     */
    @SerializedName(SCHOOL)
    var school = ""

    @SerializedName(BRANCH)
    var branch = ""

    /**
     * Walks the keys of the shared alTitleItem in order and adds the cell with the same key. Keys
     * that have no cell are skipped, so the cell order matches the column order.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        val alTableRowData = ArrayList<TableRowData>()
        val selected: ArrayList<String> = ArrayList(alTitleItem.map { it.keyItem })
        val alOption: ArrayList<TableRowData> = createTableRowData()
        val alOptionKeyItem: List<String?> = alOption.map { it.keyItem }
        selected.forEach {
            if (alOptionKeyItem.contains(it))
                alTableRowData.add(alOption[alOptionKeyItem.indexOf(it)])
        }
        return alTableRowData
    }

    /**
     * Counts are turned into decimal strings, so 0 shows as "0" and not as empty.
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        return arrayListOf(
            TableRowData(vehicle, null, VEHICLE),
            TableRowData(tripNameType, null, TRIP_NAME_TYPE),
            TableRowData(actualStartDate, null, ACTUAL_START_DATE),
            TableRowData(startLocation, null, START_LOCATION),
            TableRowData(actualEndDate, null, ACTUAL_END_DATE),
            TableRowData(endLocation, null, END_LOCATION),
            TableRowData(driver, null, DRIVER),
            TableRowData(totalPresentStudents.toString(), null, TOTAL_PRESENT_STUDENTS),
            TableRowData(totalAbsentStudents.toString(), null, TOTAL_ABSENT_STUDENTS),
            TableRowData(totalAllocatedStudents.toString(), null, TOTAL_ALLOCATED_STUDENTS),
            TableRowData(playback, null, PLAYBACK),
        )
    }



    // playback is a "~"-separated list; the vehicle id is its first field
    override fun getVehicleId(): Int {
        // An empty playback or a first field that is not an integer gives 0, and "42~x" gives 42.
        return playback.split("~").getOrNull(0)?.toIntOrNull() ?: 0
    }

    // the actual trip id is the seventh field of playback
    override fun getActualTripId(): Int {
        // With fewer than seven fields, or a seventh that is not an integer, the result is 0. For
        // example, "1~2~3~4~5~6~99" gives 99.
        return playback.split("~").getOrNull(6)?.toIntOrNull() ?: 0
    }
}
