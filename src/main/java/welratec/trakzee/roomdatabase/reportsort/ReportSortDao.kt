/*
 * Room access to report_sort: insert replaces a screen's existing row, and the lookup yields null
 * when the screen has none stored.
 */
package welratec.trakzee.roomdatabase.reportsort

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ReportSortDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(reportSort: ReportSort)

    @Query("SELECT * FROM report_sort WHERE id = :screenId")
    suspend fun getReportSortFromScreenId(screenId: Int): ReportSort?
}
