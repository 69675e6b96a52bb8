/*
 * Persists LanguageItem rows in user_language and exposes them as observable LiveData. The
 * constructor builds one insertion adapter, and every batch insert reuses its INSERT OR REPLACE
 * statement and bind order. insertUserLanguage runs that adapter inside a write transaction from a
 * suspending call. getUserLanguageFromDatabase wraps a fixed SELECT in LiveData, which the
 * invalidation tracker re-runs whenever user_language changes, so a completed batch insert pushes
 * a fresh list to active observers.
 */
package welratec.trakzee.roomdatabase.language;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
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
 * Room implementation of LanguageItemDao over the user_language table.
 */
public final class LanguageItemDao_Impl implements LanguageItemDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LanguageItem> __insertionAdapterOfLanguageItem;

  public LanguageItemDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The four placeholders follow the column list order id, google_code, code, name, and bind
    // fills positions 1 to 4 in that same order, so reordering one without the other stores values
    // in the wrong columns.
    this.__insertionAdapterOfLanguageItem = new EntityInsertionAdapter<LanguageItem>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE makes an existing id get overwritten instead of failing. Within one batch,
        // two items with the same id leave a single row holding the later item's values.
        return "INSERT OR REPLACE INTO `user_language` (`id`,`google_code`,`code`,`name`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final LanguageItem entity) {
        stmt.bindLong(1, entity.getId());
        // Null strings are stored as SQL NULL through bindNull, and the read side turns NULL back
        // into null.
        if (entity.getGooglecode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getGooglecode());
        }
        if (entity.getCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getCode());
        }
        if (entity.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getName());
        }
      }
    };
  }

  @Override
  public Object insertUserLanguage(final List<LanguageItem> languages,
      final Continuation<? super Unit> $completion) {
    // Passing true runs the callable on Room's transaction executor. The explicit begin and end
    // make the whole list atomic: if any row throws, setTransactionSuccessful is skipped and
    // endTransaction rolls back the rows already written. An empty list commits with nothing
    // written.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfLanguageItem.insert(languages);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public LiveData<List<LanguageItem>> getUserLanguageFromDatabase() {
    final String _sql = "SELECT * FROM user_language";
    // The statement is acquired once and reused for every re-run of the LiveData query, so it is
    // released in finalize rather than after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table array names what the tracker watches. Only writes to user_language trigger a
    // re-query, and false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"user_language"}, false, new Callable<List<LanguageItem>>() {
      @Override
      public List<LanguageItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns of SELECT * are looked up by name, so a table lacking any of them throws here
          // instead of reading a wrong index.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfGooglecode = CursorUtil.getColumnIndexOrThrow(_cursor, "google_code");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          // The list is pre-sized from the row count, and it is empty, never null, when the table
          // has no rows.
          final List<LanguageItem> _result = new ArrayList<LanguageItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LanguageItem _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpGooglecode;
            if (_cursor.isNull(_cursorIndexOfGooglecode)) {
              _tmpGooglecode = null;
            } else {
              _tmpGooglecode = _cursor.getString(_cursorIndexOfGooglecode);
            }
            final String _tmpCode;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            // Each row becomes a new LanguageItem built with the no-argument constructor and
            // filled through setters.
            _item = new LanguageItem();
            _item.setId(_tmpId);
            _item.setGooglecode(_tmpGooglecode);
            _item.setCode(_tmpCode);
            _item.setName(_tmpName);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query to Room only once the callable itself is garbage collected,
        // because the LiveData may run it many times.
        _statement.release();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
