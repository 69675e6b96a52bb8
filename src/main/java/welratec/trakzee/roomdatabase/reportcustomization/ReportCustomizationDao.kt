/*
 * Declares Room access from Header objects to report_customization: a batch insert and a
 * per-screen read whose `order` column, quoted because ORDER is an SQL keyword, is aliased to
 * sequence.
 */
package welratec.trakzee.roomdatabase.reportcustomization

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import welratec.trakzee.models.Header

@Dao
interface ReportCustomizationDao {
    /** Replaces the stored columns of the screens the headers belong to. */
    @Insert(entity = ReportCustomizationData::class)
    suspend fun insertReportCustomization(headers: List<Header>)

    @Query("SELECT name, `order` AS sequence, showable, printable, screenId FROM report_customization WHERE screenId = :screenId ORDER BY `order`")
    suspend fun getReportCustomizationByScreenId(screenId: Int): List<Header>
}
