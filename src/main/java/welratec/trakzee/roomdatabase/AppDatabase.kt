/*
 * Defines the app's Room database, stored in the file db_trakzee, with eleven entity tables at
 * schema version 6 and one DAO per table, and hands out a single shared instance. Callers get the
 * instance from getDatabase, which builds it once under a class-level lock using the application
 * context. They then take DAOs from it through the abstract getters or their property and function
 * wrappers. When Room opens an older file, it runs the migrations 1→2 through 5→6 in order; if no
 * path covers the stored version, the fallback drops and recreates the tables, losing their rows.
 */
package welratec.trakzee.roomdatabase

import android.app.Application
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import welratec.trakzee.roomdatabase.apilog.ApiLog
import welratec.trakzee.roomdatabase.apilog.ApiLogDao
import welratec.trakzee.roomdatabase.attachement.Attachment
import welratec.trakzee.roomdatabase.attachement.AttachmentDao
import welratec.trakzee.roomdatabase.breakdownattachment.BreakDownAttachmentDao
import welratec.trakzee.roomdatabase.breakdownattachment.BreakdownViewModel
import welratec.trakzee.roomdatabase.expiredobjects.ObjectExpiryDao
import welratec.trakzee.roomdatabase.expiredobjects.ObjectExpiryItem
import welratec.trakzee.roomdatabase.geofencedetail.GeofenceAddress
import welratec.trakzee.roomdatabase.geofencedetail.GeofenceDetailDao
import welratec.trakzee.roomdatabase.geofencedetail.GeofencePoint
import welratec.trakzee.roomdatabase.geofencedetail.GeofencePointDao
import welratec.trakzee.roomdatabase.language.LanguageItem
import welratec.trakzee.roomdatabase.language.LanguageItemDao
import welratec.trakzee.roomdatabase.reportcustomization.ReportCustomizationDao
import welratec.trakzee.roomdatabase.reportcustomization.ReportCustomizationData
import welratec.trakzee.roomdatabase.reportsort.ReportSortDao
import welratec.trakzee.roomdatabase.reportsort.ReportSortItem
import welratec.trakzee.roomdatabase.reportview.ReportViewModeDao
import welratec.trakzee.roomdatabase.reportview.ReportViewModeItem
import welratec.trakzee.roomdatabase.screenlabel.ScreenLabel
import welratec.trakzee.roomdatabase.screenlabel.ScreenLabelDao

/**
 * After migrating, Room checks that the tables match these entities and throws on any mismatch. So
 * a change to any entity's columns needs a higher version and a Migration whose SQL produces
 * exactly that schema. With exportSchema false, no schema JSON is written for comparison.
 */
@Database(
    entities =
    [ObjectExpiryItem::class,
        ScreenLabel::class,
        ApiLog::class,
        Attachment::class,
        BreakdownViewModel::class,
        ReportCustomizationData::class,
        LanguageItem::class,
        ReportViewModeItem::class,
        GeofenceAddress::class,
        GeofencePoint::class,
        ReportSortItem::class
    ], version = 6, exportSchema = false
)
/**
 * Room generates the subclass that implements each abstract getter below and returns the DAO for
 * its table.
 */
abstract class AppDatabase : RoomDatabase(){

    abstract fun getObjectExpiryDao(): ObjectExpiryDao

    abstract fun getScreenLabelDao(): ScreenLabelDao

    abstract fun getApiLogDao(): ApiLogDao

    abstract fun getAttachmentDao(): AttachmentDao

    abstract fun getBreakDownAttachmentDao(): BreakDownAttachmentDao

    abstract fun getReportCustomizationDao(): ReportCustomizationDao

    abstract fun getLanguageItemDao(): LanguageItemDao

    abstract fun getReportViewModeDao(): ReportViewModeDao

    abstract fun getGeofenceDetailDao(): GeofenceDetailDao

    abstract fun getGeofencePointDao(): GeofencePointDao

    abstract fun getReportSortDao(): ReportSortDao

    // Property forms of the DAO getters, as most callers write them (appDatabase.geofenceDetailDao).
    @get:JvmName("objectExpiryDaoValue") val objectExpiryDao get() = getObjectExpiryDao()
    /**
     * The JvmName renames each generated getter; otherwise a property like screenLabelDao would
     * compile to getScreenLabelDao(), the same JVM signature as the abstract function above, and
     * fail to compile.
     */
    @get:JvmName("screenLabelDaoValue") val screenLabelDao get() = getScreenLabelDao()
    @get:JvmName("attachmentDaoValue") val attachmentDao get() = getAttachmentDao()
    @get:JvmName("breakDownAttachmentDaoValue") val breakDownAttachmentDao get() = getBreakDownAttachmentDao()
    @get:JvmName("reportCustomizationDaoValue") val reportCustomizationDao get() = getReportCustomizationDao()
    @get:JvmName("languageItemDaoValue") val languageItemDao get() = getLanguageItemDao()
    @get:JvmName("reportViewModeDaoValue") val reportViewModeDao get() = getReportViewModeDao()
    @get:JvmName("geofenceDetailDaoValue") val geofenceDetailDao get() = getGeofenceDetailDao()
    @get:JvmName("geofencePointDaoValue") val geofencePointDao get() = getGeofencePointDao()

    /**
     * This is a function rather than a property, so callers write apiLogDao() with parentheses.
     */
    fun apiLogDao() = getApiLogDao()

    /**
     * Holds the lazily built singleton and the step-by-step migrations that getDatabase registers.
     */
    companion object {
        // For Singleton instantiation
        private var SINGLETON_INSTANCE: AppDatabase? = null

        // Migrations...
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {

                // The NOT NULL flags and types must match the ApiLog entity exactly, or Room's
                // post-migration check fails. Boolean fields such as is_sync are stored as INTEGER
                // 0/1. IF NOT EXISTS keeps the statement harmless if the table is already present.
                database.execSQL("CREATE TABLE IF NOT EXISTS `api_log` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`method` TEXT NOT NULL," +
                        " `time` TEXT NOT NULL," +
                        " `time_millis` INTEGER NOT NULL," +
                        " `user_id` INTEGER NOT NULL," +
                        " `project_id` INTEGER NOT NULL," +
                        " `package_name` TEXT NOT NULL," +
                        " `app_version` TEXT NOT NULL," +
                        " `manufacturer` TEXT NOT NULL," +
                        " `model` TEXT NOT NULL," +
                        " `api_level` INTEGER NOT NULL," +
                        " `is_sync` INTEGER NOT NULL)")
            }
        }

        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // id is a plain primary key without AUTOINCREMENT, so rows keep the id given in
                // ObjectExpiryItem, and a REPLACE insert with the same id overwrites the old row.
                // The expire_day_count column is absent here because MIGRATION_4_5 adds it later.
                database.execSQL("CREATE TABLE IF NOT EXISTS `object_expiry` (" + "`id` INTEGER NOT NULL, " + "`name` TEXT NOT NULL, "
                        + "`expiry_date` TEXT NOT NULL, " + "`expiry_status` INTEGER NOT NULL, "
                        + "`status` TEXT NOT NULL, " + "`is_suspended` INTEGER NOT NULL, "
                        + "`sorting_status_code` INTEGER NOT NULL, "
                        + "PRIMARY KEY(`id`))")
                // Unlike object_expiry, screen_label ids are generated by SQLite through
                // AUTOINCREMENT.
                database.execSQL("CREATE TABLE IF NOT EXISTS `screen_label` (" + "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                        + "`screen_id` INTEGER NOT NULL, " + "`label` TEXT NOT NULL, "
                        + "`value` TEXT NOT NULL)")
            }
        }

        private val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Replace the parking object table with the payment detail table
                database.execSQL("DROP TABLE parking_object_detail")
                // payment_detail is created in the same migration that drops
                // parking_object_detail, so a version-3 file comes out with the new table and none
                // of the old rows.
                database.execSQL("CREATE TABLE IF NOT EXISTS `payment_detail` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`userId` INTEGER NOT NULL," +
                        " `payment_request_data` TEXT NOT NULL," +
                        " `is_sync` INTEGER NOT NULL)")

                // Language ids are a plain primary key, supplied with each row rather than
                // generated.
                database.execSQL("CREATE TABLE IF NOT EXISTS `user_language` (`id` INTEGER NOT NULL, " +
                        "`google_code` TEXT NOT NULL," +
                        " `code` TEXT NOT NULL," +
                        " `name` TEXT NOT NULL," +
                        " PRIMARY KEY(`id`))")

                // `index` and `order` are SQL keywords, so the backquotes around them are
                // required, not just style.
                database.execSQL("CREATE TABLE IF NOT EXISTS `report_customization` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`screenId` INTEGER NOT NULL," +
                        " `align` TEXT NOT NULL," +
                        " `caption` TEXT NOT NULL," +
                        " `display` INTEGER NOT NULL," +
                        " `index` INTEGER NOT NULL," +
                        " `name` TEXT NOT NULL," +
                        " `order` INTEGER NOT NULL," +
                        " `printable` INTEGER NOT NULL," +
                        " `propertyId` TEXT NOT NULL," +
                        " `screenPropertyId` INTEGER NOT NULL," +
                        " `searchable` INTEGER NOT NULL," +
                        " `showImage` INTEGER NOT NULL," +
                        " `showable` INTEGER NOT NULL," +
                        " `sortIndex` INTEGER NOT NULL," +
                        " `sortWith` TEXT NOT NULL," +
                        " `sortable` INTEGER NOT NULL," +
                        " `tooltip` TEXT NOT NULL," +
                        " `width` INTEGER NOT NULL)")
            }
        }

        private val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // SQLite only allows ADD COLUMN ... NOT NULL with a default, since existing rows
                // need a value. Every row present before version 5 gets an empty string.
                database.execSQL("ALTER TABLE `object_expiry` ADD COLUMN `expire_day_count` TEXT NOT NULL DEFAULT '' ")
            }
        }

        private val MIGRATION_5_6 = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // is_asc is a Boolean stored as INTEGER; id is supplied by the caller rather than
                // generated.
                database.execSQL("CREATE TABLE IF NOT EXISTS `report_sort` (`id` INTEGER NOT NULL, " +
                        "`key_item` TEXT NOT NULL," +
                        " `is_asc` INTEGER NOT NULL," +
                        " PRIMARY KEY(`id`))")
            }
        }

        // The first caller builds the instance inside the lock, and later callers get the same
        // object. The application context is used so the database never holds an Activity. Room
        // opens the file, and runs any migrations, on first real access rather than at build().
        // For example, a version-2 file passes through 2→3, 3→4, 4→5 and 5→6 in that order.
        fun getDatabase(context: Application): AppDatabase {
            synchronized(AppDatabase::class.java) {
                if (SINGLETON_INSTANCE == null) {
                    SINGLETON_INSTANCE = Room.databaseBuilder(
                        context.applicationContext,
                        AppDatabase::class.java,
                        DATABASE_NAME
                    )
                        .fallbackToDestructiveMigration()
                        .addMigrations(MIGRATION_1_2,MIGRATION_2_3,MIGRATION_3_4,MIGRATION_4_5,MIGRATION_5_6)
                        .build()
                }
            }
            // SINGLETON_INSTANCE is private, and the block above assigns it whenever it is null,
            // so it is non-null here.
            return SINGLETON_INSTANCE!!
        }

        // Changing this name makes the app open a fresh, empty database file instead of the
        // existing one.
        private const val DATABASE_NAME = "db_trakzee"
    }
}
