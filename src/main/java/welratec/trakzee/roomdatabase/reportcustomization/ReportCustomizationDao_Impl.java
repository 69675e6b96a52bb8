/*
 * Writes and reads Header objects in report_customization, whose entity is
 * ReportCustomizationData, so only a subset of the columns flows through Header. The insertion
 * adapter binds six Header values and fills the other twelve columns with fixed literals.
 * insertReportCustomization first deletes every row of each screen present in the batch, then
 * inserts the batch, all in one transaction, so a screen's columns are replaced wholesale.
 * getReportCustomizationByScreenId reads five columns back into new Header objects in stored
 * order, decoding the booleans from integers.
 */
package welratec.trakzee.roomdatabase.reportcustomization;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.annotation.NonNull;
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
import welratec.trakzee.models.Header;

/**
 * Room implementation of ReportCustomizationDao; Header rows fill the name, order, showable, printable and screenId columns of report_customization.
 */
public final class ReportCustomizationDao_Impl implements ReportCustomizationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Header> __insertionAdapterOfHeader;

  public ReportCustomizationDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHeader = new EntityInsertionAdapter<Header>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The six placeholders take name, order, showable, printable, screenId and caption. The
        // remaining twelve columns always get the literals listed, whatever the Header holds. No
        // id column is given, so SQLite generates the key. OR ABORT makes a constraint clash
        // throw, and that exception rolls back the surrounding transaction, deletes included.
        return "INSERT OR ABORT INTO `report_customization` (`name`,`order`,`showable`,`printable`,`screenId`,`caption`,`align`,`display`,`index`,`propertyId`,`screenPropertyId`,`searchable`,`showImage`,`sortIndex`,`sortWith`,`sortable`,`tooltip`,`width`) VALUES (?,?,?,?,?,?,'',1,0,'',0,0,0,0,'',0,'',0)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final Header entity) {
        if (entity.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.getName());
        }
        // The sequence goes into the `order` column, and the booleans are stored as 1 or 0.
        stmt.bindLong(2, entity.getSequence());
        final int _tmp3 = entity.getShowable() ? 1 : 0;
        stmt.bindLong(3, _tmp3);
        final int _tmp4 = entity.getPrintable() ? 1 : 0;
        stmt.bindLong(4, _tmp4);
        stmt.bindLong(5, entity.getScreenId());
        // A null caption is stored as an empty string, so this column never receives NULL from
        // this adapter.
        stmt.bindString(6, entity.getCaption() == null ? "" : entity.getCaption());
      }
    };
  }

  @Override
  public Object insertReportCustomization(final List<? extends Header> headers,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The delete is compiled once and re-bound for each header. All deletes run before the
          // insert, so no new row is removed by a later delete. For example, headers for screens
          // 3, 3 and 5 delete screen 3 twice (the second finds nothing) and screen 5 once, then
          // insert three rows. An empty list changes nothing.
          final SupportSQLiteStatement _delete = __db.compileStatement("DELETE FROM report_customization WHERE screenId = ?");
          for (Header header : headers) {
            _delete.bindLong(1, header.getScreenId());
            _delete.executeUpdateDelete();
          }
          __insertionAdapterOfHeader.insert(headers);
          // Reached only if every delete and insert succeeded. Otherwise endTransaction rolls
          // back, and the screens keep their previous columns.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getReportCustomizationByScreenId(final int screenId, final Continuation<? super List<? extends Header>> $completion) {
    // Rows come back in ascending stored order. The query leaves the relative order of equal order
    // values to SQLite.
    final String _sql = "SELECT name, `order` AS sequence, showable, printable, screenId FROM report_customization WHERE screenId = ? ORDER BY `order`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, screenId);
    // The signal lets cancelling the calling coroutine abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<? extends Header>>() {
      @Override
      public List<? extends Header> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
          final int _cursorIndexOfShowable = CursorUtil.getColumnIndexOrThrow(_cursor, "showable");
          final int _cursorIndexOfPrintable = CursorUtil.getColumnIndexOrThrow(_cursor, "printable");
          final int _cursorIndexOfScreenId = CursorUtil.getColumnIndexOrThrow(_cursor, "screenId");
          // Only the five selected columns are set on each Header, and a screen with no rows
          // yields an empty list.
          final List<Header> _result = new ArrayList<Header>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Header _item;
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpSequence;
            _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
            final boolean _tmpShowable;
            final int _tmp_showable;
            _tmp_showable = _cursor.getInt(_cursorIndexOfShowable);
            // Any non-zero stored value reads as true, matching the 1 or 0 written by the adapter.
            _tmpShowable = _tmp_showable != 0;
            final boolean _tmpPrintable;
            final int _tmp_printable;
            _tmp_printable = _cursor.getInt(_cursorIndexOfPrintable);
            _tmpPrintable = _tmp_printable != 0;
            final int _tmpScreenId;
            _tmpScreenId = _cursor.getInt(_cursorIndexOfScreenId);
            _item = new Header();
            _item.setName(_tmpName);
            _item.setSequence(_tmpSequence);
            _item.setShowable(_tmpShowable);
            _item.setPrintable(_tmpPrintable);
            _item.setScreenId(_tmpScreenId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The query is used once per call, so it is released as soon as the cursor closes.
          _statement.release();
        }
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
