package welratec.trakzee.roomdatabase.reportview

import androidx.room.Entity
import androidx.room.PrimaryKey

/** Table behind ReportViewMode: the chosen view (table or card) per report screen. */
@Entity(tableName = "report_view_mode")
data class ReportViewModeItem(
    @PrimaryKey var screenId: Int = 0,
    var reportMode: Int = 0
)
