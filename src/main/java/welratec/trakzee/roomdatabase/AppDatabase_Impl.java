/*
 * Backs AppDatabase with Room over eleven SQLite tables and hands out one lazily built object per
 * DAO. createOpenHelper builds a RoomOpenHelper delegate at schema version 6. Its callbacks create
 * every table on first open, drop them all on a destructive migration, and compare each table with
 * its expected columns before the database is used. The same eleven table names must stay in step
 * across createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker and
 * clearAllTables. Every DAO also needs an entry in getRequiredTypeConverters and a getter, so a
 * table change has to touch all of these together with the version passed to the delegate.
 */
package welratec.trakzee.roomdatabase;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import welratec.trakzee.roomdatabase.apilog.ApiLogDao;
import welratec.trakzee.roomdatabase.apilog.ApiLogDao_Impl;
import welratec.trakzee.roomdatabase.attachement.AttachmentDao;
import welratec.trakzee.roomdatabase.attachement.AttachmentDao_Impl;
import welratec.trakzee.roomdatabase.breakdownattachment.BreakDownAttachmentDao;
import welratec.trakzee.roomdatabase.breakdownattachment.BreakDownAttachmentDao_Impl;
import welratec.trakzee.roomdatabase.expiredobjects.ObjectExpiryDao;
import welratec.trakzee.roomdatabase.expiredobjects.ObjectExpiryDao_Impl;
import welratec.trakzee.roomdatabase.geofencedetail.GeofenceDetailDao;
import welratec.trakzee.roomdatabase.geofencedetail.GeofenceDetailDao_Impl;
import welratec.trakzee.roomdatabase.geofencedetail.GeofencePointDao;
import welratec.trakzee.roomdatabase.geofencedetail.GeofencePointDao_Impl;
import welratec.trakzee.roomdatabase.language.LanguageItemDao;
import welratec.trakzee.roomdatabase.language.LanguageItemDao_Impl;
import welratec.trakzee.roomdatabase.reportcustomization.ReportCustomizationDao;
import welratec.trakzee.roomdatabase.reportcustomization.ReportCustomizationDao_Impl;
import welratec.trakzee.roomdatabase.reportsort.ReportSortDao;
import welratec.trakzee.roomdatabase.reportsort.ReportSortDao_Impl;
import welratec.trakzee.roomdatabase.reportview.ReportViewModeDao;
import welratec.trakzee.roomdatabase.reportview.ReportViewModeDao_Impl;
import welratec.trakzee.roomdatabase.screenlabel.ScreenLabelDao;
import welratec.trakzee.roomdatabase.screenlabel.ScreenLabelDao_Impl;

/**
 * Room implementation of AppDatabase (schema version 6): creates, drops, clears and validates the
 * eleven entity tables and hands out one instance of each DAO.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO field starts null and is filled at most once by its getter. volatile makes an object
   * written under the lock visible to threads that later read the field without taking the lock.
   */
  private volatile ObjectExpiryDao _objectExpiryDao;

  private volatile ScreenLabelDao _screenLabelDao;

  private volatile ApiLogDao _apiLogDao;

  private volatile AttachmentDao _attachmentDao;

  private volatile BreakDownAttachmentDao _breakDownAttachmentDao;

  private volatile ReportCustomizationDao _reportCustomizationDao;

  private volatile LanguageItemDao _languageItemDao;

  private volatile ReportViewModeDao _reportViewModeDao;

  private volatile GeofenceDetailDao _geofenceDetailDao;

  private volatile GeofencePointDao _geofencePointDao;

  private volatile ReportSortDao _reportSortDao;

  /**
   * Room calls this while building the database. The returned helper opens the file named in
   * config and sends create, upgrade and open events to the delegate below.
   */
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The delegate carries schema version 6. The first hash string after it must equal the one
    // written into room_master_table by createAllTables, because RoomOpenHelper compares it with
    // the stored value when the file is opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(6) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // object_expiry keys on a plain INTEGER id without AUTOINCREMENT, so rows keep the ids
        // supplied for them. A second row with the same id breaks the primary key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `object_expiry` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `expiry_date` TEXT NOT NULL, `expiry_status` INTEGER NOT NULL, `status` TEXT NOT NULL, `is_suspended` INTEGER NOT NULL, `expire_day_count` TEXT NOT NULL, `sorting_status_code` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The autoincrement id is declared last here. Column order does not matter to
        // onValidateSchema, which compares columns by name.
        db.execSQL("CREATE TABLE IF NOT EXISTS `screenlabel` (`screen_id` INTEGER NOT NULL, `label` TEXT NOT NULL, `value` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // AUTOINCREMENT makes SQLite never reuse an api_log id, even after rows are deleted.
        db.execSQL("CREATE TABLE IF NOT EXISTS `api_log` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `method` TEXT NOT NULL, `time` TEXT NOT NULL, `time_millis` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, `project_id` INTEGER NOT NULL, `package_name` TEXT NOT NULL, `app_version` TEXT NOT NULL, `manufacturer` TEXT NOT NULL, `model` TEXT NOT NULL, `api_level` INTEGER NOT NULL, `is_sync` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `attachment` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `vehicle_id` INTEGER NOT NULL, `company_id` INTEGER NOT NULL, `attachment_type` INTEGER NOT NULL, `attachment_document_type` INTEGER NOT NULL, `attachment_name` TEXT NOT NULL, `attachment_path` TEXT NOT NULL, `document_name` TEXT NOT NULL, `issue_date` TEXT NOT NULL, `expire_date` TEXT NOT NULL, `is_sync` INTEGER NOT NULL, `edit` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `breakdown_attachment` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `breakdown_id` INTEGER NOT NULL, `category_id` INTEGER NOT NULL, `component_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `attachment_path` TEXT NOT NULL)");
        // index and order are SQL keywords, which is why every identifier is backtick-quoted. The
        // same applies to check in geofence_detail.
        db.execSQL("CREATE TABLE IF NOT EXISTS `report_customization` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `screenId` INTEGER NOT NULL, `align` TEXT NOT NULL, `caption` TEXT NOT NULL, `display` INTEGER NOT NULL, `index` INTEGER NOT NULL, `name` TEXT NOT NULL, `order` INTEGER NOT NULL, `printable` INTEGER NOT NULL, `propertyId` TEXT NOT NULL, `screenPropertyId` INTEGER NOT NULL, `searchable` INTEGER NOT NULL, `showImage` INTEGER NOT NULL, `showable` INTEGER NOT NULL, `sortIndex` INTEGER NOT NULL, `sortWith` TEXT NOT NULL, `sortable` INTEGER NOT NULL, `tooltip` TEXT NOT NULL, `width` INTEGER NOT NULL)");
        // user_language takes its id from the caller, so rows keep whatever ids they are inserted
        // with.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_language` (`id` INTEGER NOT NULL, `google_code` TEXT NOT NULL, `code` TEXT NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // screenId is the whole primary key, so a screen can hold only one stored reportMode.
        db.execSQL("CREATE TABLE IF NOT EXISTS `report_view_mode` (`screenId` INTEGER NOT NULL, `reportMode` INTEGER NOT NULL, PRIMARY KEY(`screenId`))");
        // region is the only nullable column in the schema. Its entry in onValidateSchema marks it
        // as not required, and the two must agree or validation fails.
        db.execSQL("CREATE TABLE IF NOT EXISTS `geofence_detail` (`check` INTEGER NOT NULL, `geofence_id` INTEGER NOT NULL, `geo_name` TEXT NOT NULL, `geo_type` INTEGER NOT NULL, `region` REAL, `fill_color` TEXT NOT NULL, `stroke_color` TEXT NOT NULL, `geofence_type_id` INTEGER NOT NULL, `geofence_type_name` TEXT NOT NULL, `contact_no` TEXT NOT NULL, `address` TEXT NOT NULL, `description` TEXT NOT NULL, `geofence_category_name` TEXT NOT NULL, PRIMARY KEY(`geofence_id`))");
        // Points refer to geofence_detail only through geofence_id, with no foreign key, so
        // deleting a geofence leaves its points behind.
        db.execSQL("CREATE TABLE IF NOT EXISTS `geofence_point` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `geofence_id` INTEGER NOT NULL, `lat` REAL NOT NULL, `lng` REAL NOT NULL)");
        // report_sort also keys on a caller-supplied id, and is_asc holds a boolean as INTEGER.
        db.execSQL("CREATE TABLE IF NOT EXISTS `report_sort` (`id` INTEGER NOT NULL, `key_item` TEXT NOT NULL, `is_asc` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Room's bookkeeping table is created with the others, so a new file always has a hash to
        // check on later opens.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps exactly one hash row, overwriting it instead
        // of adding a second.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6f1c2a7d9b3e4f5061728394a5b6c7d8')");
      }

      // Runs when Room falls back to a destructive migration. Every table and all local data are
      // dropped, and the tables are then rebuilt by createAllTables.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // No table declares a foreign key, so the order of the drops does not matter.
        db.execSQL("DROP TABLE IF EXISTS `object_expiry`");
        db.execSQL("DROP TABLE IF EXISTS `screenlabel`");
        db.execSQL("DROP TABLE IF EXISTS `api_log`");
        db.execSQL("DROP TABLE IF EXISTS `attachment`");
        db.execSQL("DROP TABLE IF EXISTS `breakdown_attachment`");
        db.execSQL("DROP TABLE IF EXISTS `report_customization`");
        db.execSQL("DROP TABLE IF EXISTS `user_language`");
        db.execSQL("DROP TABLE IF EXISTS `report_view_mode`");
        db.execSQL("DROP TABLE IF EXISTS `geofence_detail`");
        db.execSQL("DROP TABLE IF EXISTS `geofence_point`");
        db.execSQL("DROP TABLE IF EXISTS `report_sort`");
        // mCallbacks is read once into a local, so the null check and the loop see the same list.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            // Callbacks learn of the destructive migration only after every table is gone.
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Runs after createAllTables on a newly created file, so callbacks already see all eleven
      // tables.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is assigned before the invalidation tracker starts and before the callbacks
        // run, so code reached from them already finds the open database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Removes Room's FTS content sync triggers before migrating. None of the eleven tables
        // here is an FTS table.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing is rebuilt after a migration because this schema creates no FTS triggers.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // For each table in turn, builds the expected TableInfo, reads the actual one with
      // TableInfo.read, and compares them. The first difference returns false with an expected
      // versus found message, and Room then refuses to open the database. Only when all eleven
      // match does it return true.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // The Column arguments are name, SQL type, not-null flag, position in the primary key,
        // default value, and the origin of the definition. The map's size hint equals the column
        // count, 8 here.
        final HashMap<String, TableInfo.Column> _columnsObjectExpiryItem = new HashMap<String, TableInfo.Column>(8);
        // Primary key position 1 marks id as the single key column; every other column uses 0.
        _columnsObjectExpiryItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObjectExpiryItem.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObjectExpiryItem.put("expiry_date", new TableInfo.Column("expiry_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObjectExpiryItem.put("expiry_status", new TableInfo.Column("expiry_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObjectExpiryItem.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObjectExpiryItem.put("is_suspended", new TableInfo.Column("is_suspended", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObjectExpiryItem.put("expire_day_count", new TableInfo.Column("expire_day_count", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObjectExpiryItem.put("sorting_status_code", new TableInfo.Column("sorting_status_code", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The empty foreign key and index sets mean that a table on disk carrying any index or
        // foreign key will not match.
        final HashSet<TableInfo.ForeignKey> _foreignKeysObjectExpiryItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesObjectExpiryItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoObjectExpiryItem = new TableInfo("object_expiry", _columnsObjectExpiryItem, _foreignKeysObjectExpiryItem, _indicesObjectExpiryItem);
        final TableInfo _existingObjectExpiryItem = TableInfo.read(db, "object_expiry");
        // TableInfo equality compares the column map, the foreign keys and the indices. On a
        // mismatch, the later tables are not checked.
        if (!_infoObjectExpiryItem.equals(_existingObjectExpiryItem)) {
          return new RoomOpenHelper.ValidationResult(false, "object_expiry(ObjectExpiryItem).\n"
                  + " Expected:\n" + _infoObjectExpiryItem + "\n"
                  + " Found:\n" + _existingObjectExpiryItem);
        }
        final HashMap<String, TableInfo.Column> _columnsScreenLabelItem = new HashMap<String, TableInfo.Column>(4);
        _columnsScreenLabelItem.put("screen_id", new TableInfo.Column("screen_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScreenLabelItem.put("label", new TableInfo.Column("label", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScreenLabelItem.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // id is key position 1 here even though the CREATE statement lists it last, since matching
        // is by name and not by order.
        _columnsScreenLabelItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysScreenLabelItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesScreenLabelItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoScreenLabelItem = new TableInfo("screenlabel", _columnsScreenLabelItem, _foreignKeysScreenLabelItem, _indicesScreenLabelItem);
        final TableInfo _existingScreenLabelItem = TableInfo.read(db, "screenlabel");
        if (!_infoScreenLabelItem.equals(_existingScreenLabelItem)) {
          return new RoomOpenHelper.ValidationResult(false, "screenlabel(ScreenLabelItem).\n"
                  + " Expected:\n" + _infoScreenLabelItem + "\n"
                  + " Found:\n" + _existingScreenLabelItem);
        }
        // api_log's twelve columns must match the twelve in its CREATE statement; the size hint is
        // the same count.
        final HashMap<String, TableInfo.Column> _columnsApiLogItem = new HashMap<String, TableInfo.Column>(12);
        _columnsApiLogItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApiLogItem.put("method", new TableInfo.Column("method", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApiLogItem.put("time", new TableInfo.Column("time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApiLogItem.put("time_millis", new TableInfo.Column("time_millis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApiLogItem.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApiLogItem.put("project_id", new TableInfo.Column("project_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApiLogItem.put("package_name", new TableInfo.Column("package_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApiLogItem.put("app_version", new TableInfo.Column("app_version", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApiLogItem.put("manufacturer", new TableInfo.Column("manufacturer", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApiLogItem.put("model", new TableInfo.Column("model", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApiLogItem.put("api_level", new TableInfo.Column("api_level", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApiLogItem.put("is_sync", new TableInfo.Column("is_sync", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysApiLogItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesApiLogItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoApiLogItem = new TableInfo("api_log", _columnsApiLogItem, _foreignKeysApiLogItem, _indicesApiLogItem);
        final TableInfo _existingApiLogItem = TableInfo.read(db, "api_log");
        if (!_infoApiLogItem.equals(_existingApiLogItem)) {
          return new RoomOpenHelper.ValidationResult(false, "api_log(ApiLogItem).\n"
                  + " Expected:\n" + _infoApiLogItem + "\n"
                  + " Found:\n" + _existingApiLogItem);
        }
        // The attachment dates are plain TEXT, so the schema enforces no format on issue_date or
        // expire_date.
        final HashMap<String, TableInfo.Column> _columnsAttachmentItem = new HashMap<String, TableInfo.Column>(12);
        _columnsAttachmentItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentItem.put("vehicle_id", new TableInfo.Column("vehicle_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentItem.put("company_id", new TableInfo.Column("company_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentItem.put("attachment_type", new TableInfo.Column("attachment_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentItem.put("attachment_document_type", new TableInfo.Column("attachment_document_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentItem.put("attachment_name", new TableInfo.Column("attachment_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentItem.put("attachment_path", new TableInfo.Column("attachment_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentItem.put("document_name", new TableInfo.Column("document_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentItem.put("issue_date", new TableInfo.Column("issue_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentItem.put("expire_date", new TableInfo.Column("expire_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentItem.put("is_sync", new TableInfo.Column("is_sync", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentItem.put("edit", new TableInfo.Column("edit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAttachmentItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAttachmentItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAttachmentItem = new TableInfo("attachment", _columnsAttachmentItem, _foreignKeysAttachmentItem, _indicesAttachmentItem);
        final TableInfo _existingAttachmentItem = TableInfo.read(db, "attachment");
        if (!_infoAttachmentItem.equals(_existingAttachmentItem)) {
          return new RoomOpenHelper.ValidationResult(false, "attachment(AttachmentItem).\n"
                  + " Expected:\n" + _infoAttachmentItem + "\n"
                  + " Found:\n" + _existingAttachmentItem);
        }
        // breakdown_attachment has six columns, all NOT NULL, with an autoincrement id at position
        // 1.
        final HashMap<String, TableInfo.Column> _columnsBreakDownAttachmentItem = new HashMap<String, TableInfo.Column>(6);
        _columnsBreakDownAttachmentItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBreakDownAttachmentItem.put("breakdown_id", new TableInfo.Column("breakdown_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBreakDownAttachmentItem.put("category_id", new TableInfo.Column("category_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBreakDownAttachmentItem.put("component_id", new TableInfo.Column("component_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBreakDownAttachmentItem.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBreakDownAttachmentItem.put("attachment_path", new TableInfo.Column("attachment_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBreakDownAttachmentItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBreakDownAttachmentItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBreakDownAttachmentItem = new TableInfo("breakdown_attachment", _columnsBreakDownAttachmentItem, _foreignKeysBreakDownAttachmentItem, _indicesBreakDownAttachmentItem);
        final TableInfo _existingBreakDownAttachmentItem = TableInfo.read(db, "breakdown_attachment");
        if (!_infoBreakDownAttachmentItem.equals(_existingBreakDownAttachmentItem)) {
          return new RoomOpenHelper.ValidationResult(false, "breakdown_attachment(BreakDownAttachmentItem).\n"
                  + " Expected:\n" + _infoBreakDownAttachmentItem + "\n"
                  + " Found:\n" + _existingBreakDownAttachmentItem);
        }
        // 19 columns: this map and the report_customization CREATE statement must list the same
        // names.
        final HashMap<String, TableInfo.Column> _columnsReportCustomizationData = new HashMap<String, TableInfo.Column>(19);
        _columnsReportCustomizationData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportCustomizationData.put("screenId", new TableInfo.Column("screenId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportCustomizationData.put("align", new TableInfo.Column("align", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportCustomizationData.put("caption", new TableInfo.Column("caption", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportCustomizationData.put("display", new TableInfo.Column("display", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The stored name is index without backticks; the quotes belong only to the SQL text.
        _columnsReportCustomizationData.put("index", new TableInfo.Column("index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportCustomizationData.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportCustomizationData.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportCustomizationData.put("printable", new TableInfo.Column("printable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportCustomizationData.put("propertyId", new TableInfo.Column("propertyId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportCustomizationData.put("screenPropertyId", new TableInfo.Column("screenPropertyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportCustomizationData.put("searchable", new TableInfo.Column("searchable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportCustomizationData.put("showImage", new TableInfo.Column("showImage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportCustomizationData.put("showable", new TableInfo.Column("showable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportCustomizationData.put("sortIndex", new TableInfo.Column("sortIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportCustomizationData.put("sortWith", new TableInfo.Column("sortWith", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportCustomizationData.put("sortable", new TableInfo.Column("sortable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportCustomizationData.put("tooltip", new TableInfo.Column("tooltip", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportCustomizationData.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReportCustomizationData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReportCustomizationData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReportCustomizationData = new TableInfo("report_customization", _columnsReportCustomizationData, _foreignKeysReportCustomizationData, _indicesReportCustomizationData);
        final TableInfo _existingReportCustomizationData = TableInfo.read(db, "report_customization");
        if (!_infoReportCustomizationData.equals(_existingReportCustomizationData)) {
          return new RoomOpenHelper.ValidationResult(false, "report_customization(ReportCustomizationData).\n"
                  + " Expected:\n" + _infoReportCustomizationData + "\n"
                  + " Found:\n" + _existingReportCustomizationData);
        }
        // user_language expects exactly four NOT NULL columns with id as the key.
        final HashMap<String, TableInfo.Column> _columnsLanguageItem = new HashMap<String, TableInfo.Column>(4);
        _columnsLanguageItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanguageItem.put("google_code", new TableInfo.Column("google_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanguageItem.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanguageItem.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLanguageItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLanguageItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLanguageItem = new TableInfo("user_language", _columnsLanguageItem, _foreignKeysLanguageItem, _indicesLanguageItem);
        final TableInfo _existingLanguageItem = TableInfo.read(db, "user_language");
        if (!_infoLanguageItem.equals(_existingLanguageItem)) {
          return new RoomOpenHelper.ValidationResult(false, "user_language(LanguageItem).\n"
                  + " Expected:\n" + _infoLanguageItem + "\n"
                  + " Found:\n" + _existingLanguageItem);
        }
        final HashMap<String, TableInfo.Column> _columnsReportViewModeItem = new HashMap<String, TableInfo.Column>(2);
        // screenId is both the key and the row's identity, matching the one-mode-per-screen table.
        _columnsReportViewModeItem.put("screenId", new TableInfo.Column("screenId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportViewModeItem.put("reportMode", new TableInfo.Column("reportMode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReportViewModeItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReportViewModeItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReportViewModeItem = new TableInfo("report_view_mode", _columnsReportViewModeItem, _foreignKeysReportViewModeItem, _indicesReportViewModeItem);
        final TableInfo _existingReportViewModeItem = TableInfo.read(db, "report_view_mode");
        if (!_infoReportViewModeItem.equals(_existingReportViewModeItem)) {
          return new RoomOpenHelper.ValidationResult(false, "report_view_mode(ReportViewModeItem).\n"
                  + " Expected:\n" + _infoReportViewModeItem + "\n"
                  + " Found:\n" + _existingReportViewModeItem);
        }
        final HashMap<String, TableInfo.Column> _columnsGeofenceDetail = new HashMap<String, TableInfo.Column>(13);
        // check is a plain column with key position 0, while geofence_id below is the key.
        _columnsGeofenceDetail.put("check", new TableInfo.Column("check", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGeofenceDetail.put("geofence_id", new TableInfo.Column("geofence_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGeofenceDetail.put("geo_name", new TableInfo.Column("geo_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGeofenceDetail.put("geo_type", new TableInfo.Column("geo_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // false is the not-null flag, matching the REAL column declared without NOT NULL. Setting
        // it to true without changing the table makes this check fail.
        _columnsGeofenceDetail.put("region", new TableInfo.Column("region", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGeofenceDetail.put("fill_color", new TableInfo.Column("fill_color", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGeofenceDetail.put("stroke_color", new TableInfo.Column("stroke_color", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGeofenceDetail.put("geofence_type_id", new TableInfo.Column("geofence_type_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGeofenceDetail.put("geofence_type_name", new TableInfo.Column("geofence_type_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGeofenceDetail.put("contact_no", new TableInfo.Column("contact_no", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGeofenceDetail.put("address", new TableInfo.Column("address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGeofenceDetail.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGeofenceDetail.put("geofence_category_name", new TableInfo.Column("geofence_category_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGeofenceDetail = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGeofenceDetail = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGeofenceDetail = new TableInfo("geofence_detail", _columnsGeofenceDetail, _foreignKeysGeofenceDetail, _indicesGeofenceDetail);
        final TableInfo _existingGeofenceDetail = TableInfo.read(db, "geofence_detail");
        if (!_infoGeofenceDetail.equals(_existingGeofenceDetail)) {
          return new RoomOpenHelper.ValidationResult(false, "geofence_detail(GeofenceDetail).\n"
                  + " Expected:\n" + _infoGeofenceDetail + "\n"
                  + " Found:\n" + _existingGeofenceDetail);
        }
        final HashMap<String, TableInfo.Column> _columnsGeofencePoint = new HashMap<String, TableInfo.Column>(4);
        _columnsGeofencePoint.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGeofencePoint.put("geofence_id", new TableInfo.Column("geofence_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // lat and lng are NOT NULL, so a point without both coordinates cannot be stored.
        _columnsGeofencePoint.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGeofencePoint.put("lng", new TableInfo.Column("lng", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGeofencePoint = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGeofencePoint = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGeofencePoint = new TableInfo("geofence_point", _columnsGeofencePoint, _foreignKeysGeofencePoint, _indicesGeofencePoint);
        final TableInfo _existingGeofencePoint = TableInfo.read(db, "geofence_point");
        if (!_infoGeofencePoint.equals(_existingGeofencePoint)) {
          return new RoomOpenHelper.ValidationResult(false, "geofence_point(GeofencePoint).\n"
                  + " Expected:\n" + _infoGeofencePoint + "\n"
                  + " Found:\n" + _existingGeofencePoint);
        }
        final HashMap<String, TableInfo.Column> _columnsReportSort = new HashMap<String, TableInfo.Column>(3);
        // report_sort's id is supplied by the caller; no AUTOINCREMENT is expected.
        _columnsReportSort.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportSort.put("key_item", new TableInfo.Column("key_item", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReportSort.put("is_asc", new TableInfo.Column("is_asc", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReportSort = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReportSort = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReportSort = new TableInfo("report_sort", _columnsReportSort, _foreignKeysReportSort, _indicesReportSort);
        final TableInfo _existingReportSort = TableInfo.read(db, "report_sort");
        if (!_infoReportSort.equals(_existingReportSort)) {
          return new RoomOpenHelper.ValidationResult(false, "report_sort(ReportSort).\n"
                  + " Expected:\n" + _infoReportSort + "\n"
                  + " Found:\n" + _existingReportSort);
        }
        // Reached only when every table matched its expected shape.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6f1c2a7d9b3e4f5061728394a5b6c7d8", "8d7c6b5a4938271605f4e3b9d7a2c1f6");
    // The helper is built with the file name from config and the callback above, so all open
    // events go through the delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory in config decides which SQLite helper implementation opens the file.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no FTS shadow tables or views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Lists every table whose writes notify observers. A table left out here never triggers
    // updates to queries that watch it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "object_expiry", "screenlabel", "api_log", "attachment", "breakdown_attachment", "report_customization", "user_language", "report_view_mode", "geofence_detail", "geofence_point", "report_sort");
  }

  @Override
  public void clearAllTables() {
    // Fails on the main thread unless the database allows main-thread queries, since the deletes
    // and VACUUM can take long.
    super.assertNotMainThread();
    // Getting the writable database opens the file if it is not open yet.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All deletes share one transaction. If any of them throws, setTransactionSuccessful is
      // skipped and endTransaction rolls back every table.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `object_expiry`");
      _db.execSQL("DELETE FROM `screenlabel`");
      // DELETE leaves SQLite's AUTOINCREMENT counters alone, so new ids in api_log, attachment and
      // the other autoincrement tables continue from their old highest values.
      _db.execSQL("DELETE FROM `api_log`");
      _db.execSQL("DELETE FROM `attachment`");
      _db.execSQL("DELETE FROM `breakdown_attachment`");
      _db.execSQL("DELETE FROM `report_customization`");
      _db.execSQL("DELETE FROM `user_language`");
      _db.execSQL("DELETE FROM `report_view_mode`");
      _db.execSQL("DELETE FROM `geofence_detail`");
      _db.execSQL("DELETE FROM `geofence_point`");
      _db.execSQL("DELETE FROM `report_sort`");
      super.setTransactionSuccessful();
    } finally {
      // This runs even after a failed delete, so the transaction is always ended.
      super.endTransaction();
      // The full checkpoint moves the write-ahead log into the main file before VACUUM. The cursor
      // is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so the step is skipped while an outer
      // transaction from the caller is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO interface maps to the converter classes its implementation needs, so Room can check
    // that the builder supplied them.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ObjectExpiryDao.class, ObjectExpiryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ScreenLabelDao.class, ScreenLabelDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ApiLogDao.class, ApiLogDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AttachmentDao.class, AttachmentDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BreakDownAttachmentDao.class, BreakDownAttachmentDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ReportCustomizationDao.class, ReportCustomizationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LanguageItemDao.class, LanguageItemDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ReportViewModeDao.class, ReportViewModeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(GeofenceDetailDao.class, GeofenceDetailDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(GeofencePointDao.class, GeofencePointDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ReportSortDao.class, ReportSortDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // The set is empty because no auto-migration specs are used.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // The list is empty, so this class never contributes a migration step. Moving between schema
    // versions depends only on what the builder is given.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  /**
   * Double-checked lazy creation: the unlocked read returns an existing DAO cheaply, and the
   * second null check under the lock stops two threads from building two instances.
   */
  @Override
  public ObjectExpiryDao getObjectExpiryDao() {
    if (_objectExpiryDao != null) {
      return _objectExpiryDao;
    } else {
      // Every getter locks on the database object itself, so building one DAO briefly blocks
      // building any other.
      synchronized(this) {
        if(_objectExpiryDao == null) {
          // The DAO is bound to this database instance and shares its connection and transactions.
          _objectExpiryDao = new ObjectExpiryDao_Impl(this);
        }
        return _objectExpiryDao;
      }
    }
  }

  /**
   * Same lazy pattern: at most one ScreenLabelDao_Impl per database instance.
   */
  @Override
  public ScreenLabelDao getScreenLabelDao() {
    if (_screenLabelDao != null) {
      return _screenLabelDao;
    } else {
      synchronized(this) {
        if(_screenLabelDao == null) {
          _screenLabelDao = new ScreenLabelDao_Impl(this);
        }
        return _screenLabelDao;
      }
    }
  }

  /**
   * Same lazy pattern for the api_log DAO, created on first use.
   */
  @Override
  public ApiLogDao getApiLogDao() {
    if (_apiLogDao != null) {
      return _apiLogDao;
    } else {
      synchronized(this) {
        if(_apiLogDao == null) {
          _apiLogDao = new ApiLogDao_Impl(this);
        }
        return _apiLogDao;
      }
    }
  }

  /**
   * The attachment DAO is built once, under the shared lock, on first call.
   */
  @Override
  public AttachmentDao getAttachmentDao() {
    if (_attachmentDao != null) {
      return _attachmentDao;
    } else {
      synchronized(this) {
        if(_attachmentDao == null) {
          _attachmentDao = new AttachmentDao_Impl(this);
        }
        return _attachmentDao;
      }
    }
  }

  /**
   * The breakdown attachment DAO follows the same double-checked creation.
   */
  @Override
  public BreakDownAttachmentDao getBreakDownAttachmentDao() {
    if (_breakDownAttachmentDao != null) {
      return _breakDownAttachmentDao;
    } else {
      synchronized(this) {
        if(_breakDownAttachmentDao == null) {
          _breakDownAttachmentDao = new BreakDownAttachmentDao_Impl(this);
        }
        return _breakDownAttachmentDao;
      }
    }
  }

  /**
   * The report customization DAO is created once and reused for every later call.
   */
  @Override
  public ReportCustomizationDao getReportCustomizationDao() {
    if (_reportCustomizationDao != null) {
      return _reportCustomizationDao;
    } else {
      synchronized(this) {
        if(_reportCustomizationDao == null) {
          _reportCustomizationDao = new ReportCustomizationDao_Impl(this);
        }
        return _reportCustomizationDao;
      }
    }
  }

  /**
   * The language DAO is built lazily with the same lock and null checks.
   */
  @Override
  public LanguageItemDao getLanguageItemDao() {
    if (_languageItemDao != null) {
      return _languageItemDao;
    } else {
      synchronized(this) {
        if(_languageItemDao == null) {
          _languageItemDao = new LanguageItemDao_Impl(this);
        }
        return _languageItemDao;
      }
    }
  }

  /**
   * The report view mode DAO is created on first use and then returned unchanged.
   */
  @Override
  public ReportViewModeDao getReportViewModeDao() {
    if (_reportViewModeDao != null) {
      return _reportViewModeDao;
    } else {
      synchronized(this) {
        if(_reportViewModeDao == null) {
          _reportViewModeDao = new ReportViewModeDao_Impl(this);
        }
        return _reportViewModeDao;
      }
    }
  }

  /**
   * The geofence detail DAO follows the same once-only creation.
   */
  @Override
  public GeofenceDetailDao getGeofenceDetailDao() {
    if (_geofenceDetailDao != null) {
      return _geofenceDetailDao;
    } else {
      synchronized(this) {
        if(_geofenceDetailDao == null) {
          _geofenceDetailDao = new GeofenceDetailDao_Impl(this);
        }
        return _geofenceDetailDao;
      }
    }
  }

  /**
   * The geofence point DAO is separate from the detail DAO but built the same way.
   */
  @Override
  public GeofencePointDao getGeofencePointDao() {
    if (_geofencePointDao != null) {
      return _geofencePointDao;
    } else {
      synchronized(this) {
        if(_geofencePointDao == null) {
          _geofencePointDao = new GeofencePointDao_Impl(this);
        }
        return _geofencePointDao;
      }
    }
  }

  /**
   * The report sort DAO is the last lazily built DAO, created at most once per database.
   */
  @Override
  public ReportSortDao getReportSortDao() {
    if (_reportSortDao != null) {
      return _reportSortDao;
    } else {
      synchronized(this) {
        if(_reportSortDao == null) {
          _reportSortDao = new ReportSortDao_Impl(this);
        }
        return _reportSortDao;
      }
    }
  }
}
