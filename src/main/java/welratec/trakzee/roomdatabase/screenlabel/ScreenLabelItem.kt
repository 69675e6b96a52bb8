/*
 * Maps one screenlabel row. label and value are @Ignore copies of filterName and filterData, taken
 * once at construction, so Room stores neither of them.
 */
package welratec.trakzee.roomdatabase.screenlabel

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

typealias ScreenLabel = ScreenLabelItem

/** A server caption ([filterData]) for a label name ([filterName]) of one screen. */
@Entity(tableName = "screenlabel")
data class ScreenLabelItem(
    @ColumnInfo(name = "screen_id") val screenId: Int = 0,
    @ColumnInfo(name = "label") val filterName: String = "",
    @ColumnInfo(name = "value") val filterData: String = "",
    @PrimaryKey(autoGenerate = true) val id: Int = 0
) {
    @Ignore
    val label: String = filterName

    @Ignore
    val value: String = filterData
}
