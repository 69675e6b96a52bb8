/*
 * Declares the Room entity stored in the api_log table, together with the ApiLog alias for it.
 * Every constructor parameter has a default, so an instance can be created empty and then filled
 * through its var properties. An id of 0 lets autoGenerate pick the key on insert, and Room stores
 * isSync as 0 or 1.
 */
package welratec.trakzee.roomdatabase.apilog

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * ApiLog and ApiLogItem are the same class, so values and lists of either type can be passed
 * interchangeably.
 */
typealias ApiLog = ApiLogItem

/** One API call made by the app, kept until synced; columns follow AppDatabase's MIGRATION_1_2. */
@Entity(tableName = "api_log")
data class ApiLogItem(
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    @ColumnInfo(name = "method") var method: String = "",
    @ColumnInfo(name = "time") var time: String = "",
    @ColumnInfo(name = "time_millis") var timeMillis: Long = 0,
    @ColumnInfo(name = "user_id") var userId: Int = 0,
    @ColumnInfo(name = "project_id") var projectId: Int = 0,
    @ColumnInfo(name = "package_name") var packageName: String = "",
    @ColumnInfo(name = "app_version") var appVersion: String = "",
    @ColumnInfo(name = "manufacturer") var manufacturer: String = "",
    @ColumnInfo(name = "model") var model: String = "",
    @ColumnInfo(name = "api_level") var apiLevel: Int = 0,
    @ColumnInfo(name = "is_sync") var isSync: Boolean = false
)
