package welratec.trakzee.roomdatabase.reportcustomization

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A report column as customised on the server; columns follow AppDatabase's MIGRATION_3_4. */
@Entity(tableName = "report_customization")
data class ReportCustomizationData(
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    var screenId: Int = 0,
    var align: String = "",
    var caption: String = "",
    var display: Boolean = true,
    var index: Int = 0,
    var name: String = "",
    @ColumnInfo(name = "order") var sequence: Int = 0,
    var printable: Boolean = true,
    var propertyId: String = "",
    var screenPropertyId: Int = 0,
    var searchable: Boolean = false,
    var showImage: Boolean = false,
    var showable: Boolean = true,
    var sortIndex: Int = 0,
    var sortWith: String = "",
    var sortable: Boolean = false,
    var tooltip: String = "",
    var width: Int = 0
)
