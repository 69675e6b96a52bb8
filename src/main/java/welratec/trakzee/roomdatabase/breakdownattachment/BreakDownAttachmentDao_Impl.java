/*
 * Implements the breakdown attachment DAO over a RoomDatabase. Both reads run a fixed query
 * through CoroutinesRoom.execute without a transaction and release their statement when done. The
 * delete uses an adapter built in the constructor and runs inside a write transaction. The list
 * read maps each row to a new BreakDownAttachmentItem, while the count read takes a single
 * integer.
 */
package welratec.trakzee.roomdatabase.breakdownattachment;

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
 * Room implementation of BreakDownAttachmentDao over the breakdown_attachment table.
 */
public final class BreakDownAttachmentDao_Impl implements BreakDownAttachmentDao {
  private final RoomDatabase __db;

  /**
   * Reused for every delete. Only the entity's id reaches the SQL, so the other fields of the
   * passed item do not matter.
   */
  private final EntityDeletionOrUpdateAdapter<BreakDownAttachmentItem> __deletionAdapterOfBreakDownAttachmentItem;

  public BreakDownAttachmentDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__deletionAdapterOfBreakDownAttachmentItem = new EntityDeletionOrUpdateAdapter<BreakDownAttachmentItem>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // A row is removed only when its id equals the item's id; no match deletes nothing and is
        // not an error.
        return "DELETE FROM `breakdown_attachment` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final BreakDownAttachmentItem entity) {
        // The single placeholder is bound to the entity's id.
        stmt.bindLong(1, entity.getId());
      }
    };
  }

  /**
   * Returns every row in no guaranteed order, since the query has no ORDER BY; an empty table
   * gives an empty list.
   */
  @Override
  public Object getBreakdownAttachments(final Continuation<? super List<BreakDownAttachmentItem>> $completion) {
    final String _sql = "SELECT * FROM breakdown_attachment";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<BreakDownAttachmentItem>>() {
      @Override
      public List<BreakDownAttachmentItem> call() throws Exception {
        // Opened in the callable so the query runs on the executor thread, and closed in finally
        // along with the release of the statement.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfBreakDownId = CursorUtil.getColumnIndexOrThrow(_cursor, "breakdown_id");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
          final int _cursorIndexOfComponentId = CursorUtil.getColumnIndexOrThrow(_cursor, "component_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAttachmentPath = CursorUtil.getColumnIndexOrThrow(_cursor, "attachment_path");
          // Capacity is taken from the row count; no rows leaves the list empty.
          final List<BreakDownAttachmentItem> _result = new ArrayList<BreakDownAttachmentItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final BreakDownAttachmentItem _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpBreakDownId;
            _tmpBreakDownId = _cursor.getInt(_cursorIndexOfBreakDownId);
            final int _tmpCategoryId;
            _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
            final int _tmpComponentId;
            _tmpComponentId = _cursor.getInt(_cursorIndexOfComponentId);
            final String _tmpName;
            // A NULL name or path becomes null in the item.
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpAttachmentPath;
            if (_cursor.isNull(_cursorIndexOfAttachmentPath)) {
              _tmpAttachmentPath = null;
            } else {
              _tmpAttachmentPath = _cursor.getString(_cursorIndexOfAttachmentPath);
            }
            // Built by the no-argument constructor, then filled through setters.
            _item = new BreakDownAttachmentItem();
            _item.setId(_tmpId);
            _item.setBreakDownId(_tmpBreakDownId);
            _item.setCategoryId(_tmpCategoryId);
            _item.setComponentId(_tmpComponentId);
            _item.setName(_tmpName);
            _item.setAttachmentPath(_tmpAttachmentPath);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * COUNT(*) yields exactly one row, so the value is read from column 0 of the first row.
   */
  @Override
  public Object getBreakdownAttachmentsCount(final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM breakdown_attachment";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _result;
          // The 0 fallback applies only if the cursor has no row; an empty table still returns one
          // row holding 0.
          if (_cursor.moveToFirst()) {
            _result = _cursor.getInt(0);
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Deletes the row with the item's id inside a write transaction; the caller gets Unit, not a row
   * count.
   */
  @Override
  public Object deleteRemarkAttachment(final BreakDownAttachmentItem attachment, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Marked successful only after the delete; an exception skips that step, so endTransaction
        // rolls back.
        __db.beginTransaction();
        try {
          __deletionAdapterOfBreakDownAttachmentItem.handle(attachment);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * No type converters are needed: every column is an int or String.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
