/*
 * Maps one row of report_sort. screenId is the primary key, stored in column id, so each screen
 * holds at most one sort key and direction.
 */
package welratec.trakzee.roomdatabase.reportsort

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

typealias ReportSortItem = ReportSort

/** The column a report screen is sorted by, kept per screen id (AppDatabase's MIGRATION_5_6). */
@Entity(tableName = "report_sort")
data class ReportSort(
    @PrimaryKey @ColumnInfo(name = "id") var screenId: Int = 0,
    @ColumnInfo(name = "key_item") var keyItem: String = "",
    @ColumnInfo(name = "is_asc") var isAsc: Boolean = true
)
