/*
 * Room access to the report_view_mode table through ReportViewMode rather than its entity
 * ReportViewModeItem. Both inserts replace by screenId, and the lookup returns null for a screen
 * with no stored mode.
 */
package welratec.trakzee.roomdatabase.reportview

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ReportViewModeDao {
    @Insert(entity = ReportViewModeItem::class, onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(reportViewMode: ReportViewMode)

    @Insert(entity = ReportViewModeItem::class, onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(reportViewModes: List<ReportViewMode>)

    @Query("SELECT * FROM report_view_mode WHERE screenId = :screenId")
    suspend fun getScreenViewMode(screenId: Int): ReportViewMode?
}
