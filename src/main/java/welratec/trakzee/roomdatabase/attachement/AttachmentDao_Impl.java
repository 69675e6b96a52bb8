/*
 * Implements the attachment DAO on top of a RoomDatabase. The constructor prepares one update
 * adapter that maps an AttachmentItem onto a parameterised UPDATE. updateAttachment runs that
 * adapter inside a write transaction, while getUnSyncAttachmentDetail runs a read query and
 * rebuilds each row into a fresh AttachmentItem. Both are suspend functions whose work is handed
 * to CoroutinesRoom.execute, so the SQL normally runs on Room's executors and the caller resumes
 * with the result or the thrown exception.
 */
package welratec.trakzee.roomdatabase.attachement;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room implementation of AttachmentDao over the attachment table.
 */
public final class AttachmentDao_Impl implements AttachmentDao {
  /**
   * Database shared by both methods; it supplies the connection, the transaction calls and the
   * executors used by CoroutinesRoom.
   */
  private final RoomDatabase __db;

  /**
   * Built once per DAO instance and reused for every update; it compiles the UPDATE statement and
   * binds one entity at a time.
   */
  private final EntityDeletionOrUpdateAdapter<AttachmentItem> __updateAdapterOfAttachmentItem;

  public AttachmentDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__updateAdapterOfAttachmentItem = new EntityDeletionOrUpdateAdapter<AttachmentItem>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The id appears twice, in SET and in WHERE, so the row is located by id and its id stays
        // the same. OR ABORT makes a constraint violation abort this statement, undo its change
        // and throw.
        return "UPDATE OR ABORT `attachment` SET `id` = ?,`vehicle_id` = ?,`company_id` = ?,`attachment_type` = ?,`attachment_document_type` = ?,`attachment_name` = ?,`attachment_path` = ?,`document_name` = ?,`issue_date` = ?,`expire_date` = ?,`is_sync` = ?,`edit` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final AttachmentItem entity) {
        // Bind indices follow the placeholder order in the query text, so a column added to the
        // query must also be bound at the matching position here.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getVehicleId());
        stmt.bindLong(3, entity.getCompanyId());
        stmt.bindLong(4, entity.getAttachmentType());
        stmt.bindLong(5, entity.getAttachmentDocumentType());
        // A null string binds SQL NULL and any other value binds as text; the same rule covers the
        // name, path, document name and both dates.
        if (entity.getAttachmentName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.getAttachmentName());
        }
        if (entity.getAttachmentPath() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.getAttachmentPath());
        }
        if (entity.getDocumentName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, entity.getDocumentName());
        }
        if (entity.getAttachmentIssueDate() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, entity.getAttachmentIssueDate());
        }
        if (entity.getAttachmentExpireDate() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, entity.getAttachmentExpireDate());
        }
        // Booleans are stored as integers, true as 1 and false as 0; the unsynced query depends on
        // this by matching is_sync = 0.
        final int _tmp11 = entity.getSync() ? 1 : 0;
        stmt.bindLong(11, _tmp11);
        final int _tmp12 = entity.getEdit() ? 1 : 0;
        stmt.bindLong(12, _tmp12);
        // Index 13 is the WHERE id; an entity whose id matches no row updates nothing and raises
        // no error.
        stmt.bindLong(13, entity.getId());
      }
    };
  }

  /**
   * Reads all rows not yet uploaded. The SQL has no arguments, so the statement is acquired with
   * zero bind slots.
   */
  @Override
  public Object getUnSyncAttachmentDetail(final Continuation<? super List<AttachmentItem>> $completion) {
    final String _sql = "SELECT * FROM attachment WHERE is_sync = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets cancellation of the calling coroutine cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means no transaction is opened around the read.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AttachmentItem>>() {
      @Override
      public List<AttachmentItem> call() throws Exception {
        // The cursor is opened inside the callable, so the query runs on the executor thread.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once by name before the loop; a missing column throws
          // before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
          final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "company_id");
          final int _cursorIndexOfAttachmentType = CursorUtil.getColumnIndexOrThrow(_cursor, "attachment_type");
          final int _cursorIndexOfAttachmentDocumentType = CursorUtil.getColumnIndexOrThrow(_cursor, "attachment_document_type");
          final int _cursorIndexOfAttachmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "attachment_name");
          final int _cursorIndexOfAttachmentPath = CursorUtil.getColumnIndexOrThrow(_cursor, "attachment_path");
          final int _cursorIndexOfDocumentName = CursorUtil.getColumnIndexOrThrow(_cursor, "document_name");
          final int _cursorIndexOfAttachmentIssueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "issue_date");
          final int _cursorIndexOfAttachmentExpireDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_date");
          final int _cursorIndexOfSync = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sync");
          final int _cursorIndexOfEdit = CursorUtil.getColumnIndexOrThrow(_cursor, "edit");
          // Capacity is the row count; with no unsynced rows the result is an empty list, never
          // null.
          final List<AttachmentItem> _result = new ArrayList<AttachmentItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AttachmentItem _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpVehicleId;
            _tmpVehicleId = _cursor.getInt(_cursorIndexOfVehicleId);
            final int _tmpCompanyId;
            _tmpCompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
            final int _tmpAttachmentType;
            _tmpAttachmentType = _cursor.getInt(_cursorIndexOfAttachmentType);
            final int _tmpAttachmentDocumentType;
            _tmpAttachmentDocumentType = _cursor.getInt(_cursorIndexOfAttachmentDocumentType);
            final String _tmpAttachmentName;
            // A NULL text column becomes null in the item; each String column is read the same
            // way.
            if (_cursor.isNull(_cursorIndexOfAttachmentName)) {
              _tmpAttachmentName = null;
            } else {
              _tmpAttachmentName = _cursor.getString(_cursorIndexOfAttachmentName);
            }
            final String _tmpAttachmentPath;
            if (_cursor.isNull(_cursorIndexOfAttachmentPath)) {
              _tmpAttachmentPath = null;
            } else {
              _tmpAttachmentPath = _cursor.getString(_cursorIndexOfAttachmentPath);
            }
            final String _tmpDocumentName;
            if (_cursor.isNull(_cursorIndexOfDocumentName)) {
              _tmpDocumentName = null;
            } else {
              _tmpDocumentName = _cursor.getString(_cursorIndexOfDocumentName);
            }
            final String _tmpAttachmentIssueDate;
            if (_cursor.isNull(_cursorIndexOfAttachmentIssueDate)) {
              _tmpAttachmentIssueDate = null;
            } else {
              _tmpAttachmentIssueDate = _cursor.getString(_cursorIndexOfAttachmentIssueDate);
            }
            final String _tmpAttachmentExpireDate;
            if (_cursor.isNull(_cursorIndexOfAttachmentExpireDate)) {
              _tmpAttachmentExpireDate = null;
            } else {
              _tmpAttachmentExpireDate = _cursor.getString(_cursorIndexOfAttachmentExpireDate);
            }
            final boolean _tmpSync;
            final int _tmp_sync;
            // Any nonzero integer reads as true, so 1 gives sync true and 0 gives false.
            _tmp_sync = _cursor.getInt(_cursorIndexOfSync);
            _tmpSync = _tmp_sync != 0;
            final boolean _tmpEdit;
            final int _tmp_edit;
            _tmp_edit = _cursor.getInt(_cursorIndexOfEdit);
            _tmpEdit = _tmp_edit != 0;
            // Items are built with the no-argument constructor and then filled through setters.
            _item = new AttachmentItem();
            _item.setId(_tmpId);
            _item.setVehicleId(_tmpVehicleId);
            _item.setCompanyId(_tmpCompanyId);
            _item.setAttachmentType(_tmpAttachmentType);
            _item.setAttachmentDocumentType(_tmpAttachmentDocumentType);
            _item.setAttachmentName(_tmpAttachmentName);
            _item.setAttachmentPath(_tmpAttachmentPath);
            _item.setDocumentName(_tmpDocumentName);
            _item.setAttachmentIssueDate(_tmpAttachmentIssueDate);
            _item.setAttachmentExpireDate(_tmpAttachmentExpireDate);
            _item.setSync(_tmpSync);
            _item.setEdit(_tmpEdit);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Both run on every path, including a failed read: the cursor is closed and the acquired
          // statement goes back to Room.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Writes the whole item over the row that has the same id.
   */
  @Override
  public Object updateAttachment(final AttachmentItem attachment, final Continuation<? super Unit> $completion) {
    // true runs the callable as a write transaction through Room's transaction executor.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // setTransactionSuccessful is reached only if handle returns. If it throws, endTransaction
        // in finally rolls the update back and the exception reaches the caller.
        __db.beginTransaction();
        try {
          // handle returns the number of updated rows, which is not passed on; the caller gets
          // Unit.
          __updateAdapterOfAttachmentItem.handle(attachment);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * No type converters are needed because every column is an int, boolean or String.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
