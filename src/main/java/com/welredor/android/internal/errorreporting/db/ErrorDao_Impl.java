/*
 * A Room DAO that persists error records in the errors table over one RoomDatabase. The
 * constructor builds one insert adapter and two shared delete statements once, and the suspending
 * methods reuse them through CoroutinesRoom.execute inside a transaction. Records go in through
 * the adapter's bind, which maps each ErrorEntity field to a positional parameter, converting
 * platform, date and host app on the way. Records come back through two observable queries that
 * rebuild every column into new ErrorEntity objects. The remaining writes cull through the
 * superclass, delete all rows, drop old or published rows and mark ids as published, and
 * countErrors counts rows from a given time on.
 */
package com.welredor.android.internal.errorreporting.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.welredor.android.common.room.converters.DateConverter;
import com.welredor.android.common.room.converters.PlatformConverter;
import com.welredor.android.context.Platform;
import com.welredor.android.internal.errorreporting.db.model.ErrorEntity;
import com.welredor.android.internal.errorreporting.db.model.HostApp;
import com.welredor.android.internal.errorreporting.db.model.HostAppConverter;

import h8.a_2;
import h8.d_2;

import ir.b_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import m8.k_2;

import pu.g_2;

public final class ErrorDao_Impl extends ErrorDao {
  /**
   * Every statement, transaction and observable query in this class runs against this one
   * database.
   */
  private final RoomDatabase __db;

  /**
   * Built once and reused by every reportError call.
   */
  private final EntityInsertionAdapter<ErrorEntity> __insertionAdapterOfErrorEntity;

  /**
   * Shared statements are pooled. Each use acquires one and must release it afterwards so later
   * calls can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllErrors;

  private final SharedSQLiteStatement __preparedStmtOfDropErrors;

  public ErrorDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfErrorEntity = new EntityInsertionAdapter<ErrorEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a new record with id 0 lets SQLite assign the key,
        // while id 7 is stored as 7. OR ABORT makes a conflicting id fail the insert rather than
        // replace the existing row.
        return "INSERT OR ABORT INTO `errors` (`id`,`platform`,`sdkVersion`,`qlRuntimeVersion`,`welredorJavascriptVersion`,`timeStamp`,`userId`,`errorMessage`,`stackTrace`,`additionDetails`,`hostApp`,`device`,`isPublished`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(k_2 statement, ErrorEntity value) {
        // The id is always bound, even when it is 0, because the SQL itself maps 0 to NULL.
        statement.k0(1, value.getId());
        // The platform is stored as the converter's string. A null from the converter takes the
        // null branch, so the column stays NULL.
        final String _tmp = PlatformConverter.INSTANCE.fromPlatform(value.getPlatform());
        if (_tmp == null) {
          statement.z0(2);
        } else {
          statement.a0(2, _tmp);
        }
        if (value.getSdkVersion() == null) {
          statement.z0(3);
        } else {
          statement.a0(3, value.getSdkVersion());
        }
        if (value.getQlRuntimeVersion() == null) {
          statement.z0(4);
        } else {
          statement.a0(4, value.getQlRuntimeVersion());
        }
        if (value.getWelredorJavascriptVersion() == null) {
          statement.z0(5);
        } else {
          statement.a0(5, value.getWelredorJavascriptVersion());
        }
        // The Date is stored as a Long timestamp, which is what the < and >= comparisons in the
        // drop and count queries work on.
        final Long _tmp_1 = DateConverter.INSTANCE.dateToTimestamp(value.getTimeStamp());
        if (_tmp_1 == null) {
          statement.z0(6);
        } else {
          statement.k0(6, _tmp_1);
        }
        if (value.getUserId() == null) {
          statement.z0(7);
        } else {
          statement.a0(7, value.getUserId());
        }
        if (value.getErrorMessage() == null) {
          statement.z0(8);
        } else {
          statement.a0(8, value.getErrorMessage());
        }
        if (value.getStackTrace() == null) {
          statement.z0(9);
        } else {
          statement.a0(9, value.getStackTrace());
        }
        if (value.getAdditionDetails() == null) {
          statement.z0(10);
        } else {
          statement.a0(10, value.getAdditionDetails());
        }
        // The host app is stored as the string from HostAppConverter, and
        // HostAppConverter.toHostApp reverses it when reading.
        final String _tmp_2 = HostAppConverter.INSTANCE.fromHostApp(value.getHostApp());
        if (_tmp_2 == null) {
          statement.z0(11);
        } else {
          statement.a0(11, _tmp_2);
        }
        if (value.getDevice() == null) {
          statement.z0(12);
        } else {
          statement.a0(12, value.getDevice());
        }
        // The boolean is stored as 1 or 0. The isPublished = 1 and isPublished = 0 filters
        // elsewhere in this class rely on these exact values.
        final int _tmp_3 = value.isPublished() ? 1 : 0;
        statement.k0(13, _tmp_3);
      }
    };
    this.__preparedStmtOfDeleteAllErrors = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n        DELETE FROM errors\n    ";
        return _query;
      }
    };
    this.__preparedStmtOfDropErrors = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This removes rows older than the cutoff and every published row, whatever its age. If
        // the cutoff binds as NULL, timeStamp < NULL is never true, so only published rows are
        // removed.
        final String _query = "\n        DELETE FROM errors\n        WHERE timeStamp < ? OR isPublished = 1\n    ";
        return _query;
      }
    };
  }

  @Override
  public Object reportError(final ErrorEntity error, b_2<? super Long> $completion) {
    // The true argument asks Room to treat this as a write in a transaction. The explicit begin,
    // mark and end below wrap only the insert.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the row id SQLite assigned, or the given id when it was nonzero.
          final Long _result = __insertionAdapterOfErrorEntity.insertAndReturnId(error);
          // Without this mark, endTransaction rolls the insert back while still returning the id
          // computed above.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * date and limit pass through unchanged. The transaction's continuation replaces the caller's,
   * so the inherited code runs inside withTransaction.
   */
  @Override
  public Object cullAndAttemptToReportError(final ErrorEntity error, final Date date, final int limit, b_2<? super Long> $completion) {
    // runs the inherited implementation inside a single transaction
    return RoomDatabaseKt.withTransaction(__db, (transactionContinuation) -> ErrorDao_Impl.super.cullAndAttemptToReportError(error, date, limit, transactionContinuation), $completion);
  }

  @Override
  public Object deleteAllErrors(b_2<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction starts. It is released in finally after
        // endTransaction, so it returns to the pool even when execution throws.
        final k_2 _stmt = __preparedStmtOfDeleteAllErrors.acquire();
        __db.beginTransaction();
        try {
          _stmt.p();
          __db.setTransactionSuccessful();
          return Unit.a;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllErrors.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object dropErrors(final Date fromTime, b_2<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final k_2 _stmt = __preparedStmtOfDropErrors.acquire();
        // A null Date converts to a null Long and takes the null branch. See the query above for
        // what a NULL cutoff removes.
        final Long _tmp = DateConverter.INSTANCE.dateToTimestamp(fromTime);
        if (_tmp == null) {
          _stmt.z0(1);
        } else {
          _stmt.k0(1, _tmp);
        }
        __db.beginTransaction();
        try {
          _stmt.p();
          __db.setTransactionSuccessful();
          return Unit.a;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDropErrors.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object setPublished(final long[] errorId, b_2<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The SQL is rebuilt on every call because the IN list has to match the array length. For
        // that reason the compiled statement is not pooled like the shared ones.
        final StringBuilder _stringBuilder = d_2.b();
        _stringBuilder.append("\n");
        _stringBuilder.append("        UPDATE errors SET isPublished = 1");
        _stringBuilder.append("\n");
        _stringBuilder.append("        WHERE id IN (");
        final int _inputSize = errorId.length;
        d_2.a(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        _stringBuilder.append("\n");
        _stringBuilder.append("        ");
        final String _sql = _stringBuilder.toString();
        final k_2 _stmt = __db.compileStatement(_sql);
        // Parameters are 1-based, and the loop binds one per id in array order: ids {4, 9} become
        // parameters 1 and 2.
        int _argIndex = 1;
        for (long _item : errorId) {
          _stmt.k0(_argIndex, _item);
          _argIndex++;
        }
        __db.beginTransaction();
        try {
          // Every listed id is marked in one statement, so a rollback leaves none of them marked.
          _stmt.p();
          __db.setTransactionSuccessful();
          return Unit.a;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public g_2<List<ErrorEntity>> unpublishedErrors() {
    // Only rows that are not yet published, matching the 0 written by bind.
    final String _sql = "\n        SELECT * FROM errors\n        WHERE isPublished = 0\n        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createFlow watches the errors table and runs the callable again whenever that table changes.
    // Every emission is therefore a freshly read list, and inserts, deletes and publishes all
    // trigger a new read.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"errors"}, new Callable<List<ErrorEntity>>() {
      @Override
      public List<ErrorEntity> call() throws Exception {
        // The read is wrapped in a transaction so each emitted list comes from one consistent
        // state of the table.
        __db.beginTransaction();
        try {
          final Cursor _cursor = h8.b_2.c(__db, _statement, false, null);
          try {
            // Column positions are looked up once per run by name rather than once per row, so the
            // mapping does not depend on the column order of SELECT *.
            final int _cursorIndexOfId = a_2.e(_cursor, "id");
            final int _cursorIndexOfPlatform = a_2.e(_cursor, "platform");
            final int _cursorIndexOfSdkVersion = a_2.e(_cursor, "sdkVersion");
            final int _cursorIndexOfQlRuntimeVersion = a_2.e(_cursor, "qlRuntimeVersion");
            final int _cursorIndexOfWelredorJavascriptVersion = a_2.e(_cursor, "welredorJavascriptVersion");
            final int _cursorIndexOfTimeStamp = a_2.e(_cursor, "timeStamp");
            final int _cursorIndexOfUserId = a_2.e(_cursor, "userId");
            final int _cursorIndexOfErrorMessage = a_2.e(_cursor, "errorMessage");
            final int _cursorIndexOfStackTrace = a_2.e(_cursor, "stackTrace");
            final int _cursorIndexOfAdditionDetails = a_2.e(_cursor, "additionDetails");
            final int _cursorIndexOfHostApp = a_2.e(_cursor, "hostApp");
            final int _cursorIndexOfDevice = a_2.e(_cursor, "device");
            final int _cursorIndexOfIsPublished = a_2.e(_cursor, "isPublished");
            // The list is sized to the cursor's row count up front. An empty table gives an empty
            // list, not null.
            final List<ErrorEntity> _result = new ArrayList<ErrorEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final long _tmpId;
              // The id is read without a null check because every stored row has one.
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final Platform _tmpPlatform;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfPlatform)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfPlatform);
              }
              // A NULL column reaches the converter as null. What that becomes is up to
              // PlatformConverter.
              _tmpPlatform = PlatformConverter.INSTANCE.toPlatform(_tmp);
              final String _tmpSdkVersion;
              if (_cursor.isNull(_cursorIndexOfSdkVersion)) {
                _tmpSdkVersion = null;
              } else {
                _tmpSdkVersion = _cursor.getString(_cursorIndexOfSdkVersion);
              }
              final String _tmpQlRuntimeVersion;
              if (_cursor.isNull(_cursorIndexOfQlRuntimeVersion)) {
                _tmpQlRuntimeVersion = null;
              } else {
                _tmpQlRuntimeVersion = _cursor.getString(_cursorIndexOfQlRuntimeVersion);
              }
              final String _tmpWelredorJavascriptVersion;
              if (_cursor.isNull(_cursorIndexOfWelredorJavascriptVersion)) {
                _tmpWelredorJavascriptVersion = null;
              } else {
                _tmpWelredorJavascriptVersion = _cursor.getString(_cursorIndexOfWelredorJavascriptVersion);
              }
              final Date _tmpTimeStamp;
              final Long _tmp_1;
              if (_cursor.isNull(_cursorIndexOfTimeStamp)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfTimeStamp);
              }
              // A NULL timestamp is passed to fromTimestamp as null and is not replaced with a
              // default date.
              _tmpTimeStamp = DateConverter.INSTANCE.fromTimestamp(_tmp_1);
              final String _tmpUserId;
              if (_cursor.isNull(_cursorIndexOfUserId)) {
                _tmpUserId = null;
              } else {
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
              }
              final String _tmpErrorMessage;
              if (_cursor.isNull(_cursorIndexOfErrorMessage)) {
                _tmpErrorMessage = null;
              } else {
                _tmpErrorMessage = _cursor.getString(_cursorIndexOfErrorMessage);
              }
              final String _tmpStackTrace;
              if (_cursor.isNull(_cursorIndexOfStackTrace)) {
                _tmpStackTrace = null;
              } else {
                _tmpStackTrace = _cursor.getString(_cursorIndexOfStackTrace);
              }
              final String _tmpAdditionDetails;
              if (_cursor.isNull(_cursorIndexOfAdditionDetails)) {
                _tmpAdditionDetails = null;
              } else {
                _tmpAdditionDetails = _cursor.getString(_cursorIndexOfAdditionDetails);
              }
              final HostApp _tmpHostApp;
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfHostApp)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfHostApp);
              }
              _tmpHostApp = HostAppConverter.INSTANCE.toHostApp(_tmp_2);
              final String _tmpDevice;
              if (_cursor.isNull(_cursorIndexOfDevice)) {
                _tmpDevice = null;
              } else {
                _tmpDevice = _cursor.getString(_cursorIndexOfDevice);
              }
              final boolean _tmpIsPublished;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsPublished);
              // Any nonzero stored value reads as published.
              _tmpIsPublished = _tmp_3 != 0;
              _result.add(new ErrorEntity(_tmpId, _tmpPlatform, _tmpSdkVersion, _tmpQlRuntimeVersion, _tmpWelredorJavascriptVersion, _tmpTimeStamp, _tmpUserId, _tmpErrorMessage, _tmpStackTrace, _tmpAdditionDetails, _tmpHostApp, _tmpDevice, _tmpIsPublished));
            }
            // Marking a read-only transaction successful only lets endTransaction finish it
            // normally. No data changes.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The pooled query is released only when the callable is finalized, not at the end of
      // call(), because the flow may run the same statement again on each table change.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public g_2<List<ErrorEntity>> allErrors() {
    // The same mapping as unpublishedErrors without the isPublished filter, so published and
    // unpublished rows come back together.
    final String _sql = "\n        SELECT * FROM errors\n        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Like the unpublished query, this re-emits on every change to errors, including changes that
    // only flip isPublished.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"errors"}, new Callable<List<ErrorEntity>>() {
      @Override
      public List<ErrorEntity> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = h8.b_2.c(__db, _statement, false, null);
          try {
            final int _cursorIndexOfId = a_2.e(_cursor, "id");
            final int _cursorIndexOfPlatform = a_2.e(_cursor, "platform");
            final int _cursorIndexOfSdkVersion = a_2.e(_cursor, "sdkVersion");
            final int _cursorIndexOfQlRuntimeVersion = a_2.e(_cursor, "qlRuntimeVersion");
            final int _cursorIndexOfWelredorJavascriptVersion = a_2.e(_cursor, "welredorJavascriptVersion");
            final int _cursorIndexOfTimeStamp = a_2.e(_cursor, "timeStamp");
            final int _cursorIndexOfUserId = a_2.e(_cursor, "userId");
            final int _cursorIndexOfErrorMessage = a_2.e(_cursor, "errorMessage");
            final int _cursorIndexOfStackTrace = a_2.e(_cursor, "stackTrace");
            final int _cursorIndexOfAdditionDetails = a_2.e(_cursor, "additionDetails");
            final int _cursorIndexOfHostApp = a_2.e(_cursor, "hostApp");
            final int _cursorIndexOfDevice = a_2.e(_cursor, "device");
            final int _cursorIndexOfIsPublished = a_2.e(_cursor, "isPublished");
            // Rows are added in cursor order. The query has no ORDER BY, so callers should not
            // rely on any ordering.
            final List<ErrorEntity> _result = new ArrayList<ErrorEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final Platform _tmpPlatform;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfPlatform)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfPlatform);
              }
              _tmpPlatform = PlatformConverter.INSTANCE.toPlatform(_tmp);
              final String _tmpSdkVersion;
              if (_cursor.isNull(_cursorIndexOfSdkVersion)) {
                _tmpSdkVersion = null;
              } else {
                _tmpSdkVersion = _cursor.getString(_cursorIndexOfSdkVersion);
              }
              final String _tmpQlRuntimeVersion;
              if (_cursor.isNull(_cursorIndexOfQlRuntimeVersion)) {
                _tmpQlRuntimeVersion = null;
              } else {
                _tmpQlRuntimeVersion = _cursor.getString(_cursorIndexOfQlRuntimeVersion);
              }
              final String _tmpWelredorJavascriptVersion;
              if (_cursor.isNull(_cursorIndexOfWelredorJavascriptVersion)) {
                _tmpWelredorJavascriptVersion = null;
              } else {
                _tmpWelredorJavascriptVersion = _cursor.getString(_cursorIndexOfWelredorJavascriptVersion);
              }
              final Date _tmpTimeStamp;
              final Long _tmp_1;
              if (_cursor.isNull(_cursorIndexOfTimeStamp)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfTimeStamp);
              }
              // Nullable Long values are read through isNull first, because getLong on a NULL
              // column would yield 0 rather than null.
              _tmpTimeStamp = DateConverter.INSTANCE.fromTimestamp(_tmp_1);
              final String _tmpUserId;
              if (_cursor.isNull(_cursorIndexOfUserId)) {
                _tmpUserId = null;
              } else {
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
              }
              final String _tmpErrorMessage;
              if (_cursor.isNull(_cursorIndexOfErrorMessage)) {
                _tmpErrorMessage = null;
              } else {
                _tmpErrorMessage = _cursor.getString(_cursorIndexOfErrorMessage);
              }
              final String _tmpStackTrace;
              if (_cursor.isNull(_cursorIndexOfStackTrace)) {
                _tmpStackTrace = null;
              } else {
                _tmpStackTrace = _cursor.getString(_cursorIndexOfStackTrace);
              }
              final String _tmpAdditionDetails;
              if (_cursor.isNull(_cursorIndexOfAdditionDetails)) {
                _tmpAdditionDetails = null;
              } else {
                _tmpAdditionDetails = _cursor.getString(_cursorIndexOfAdditionDetails);
              }
              final HostApp _tmpHostApp;
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfHostApp)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfHostApp);
              }
              _tmpHostApp = HostAppConverter.INSTANCE.toHostApp(_tmp_2);
              final String _tmpDevice;
              if (_cursor.isNull(_cursorIndexOfDevice)) {
                _tmpDevice = null;
              } else {
                _tmpDevice = _cursor.getString(_cursorIndexOfDevice);
              }
              final boolean _tmpIsPublished;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsPublished);
              // Stored 1 and 0 map back to true and false, mirroring what bind writes.
              _tmpIsPublished = _tmp_3 != 0;
              _result.add(new ErrorEntity(_tmpId, _tmpPlatform, _tmpSdkVersion, _tmpQlRuntimeVersion, _tmpWelredorJavascriptVersion, _tmpTimeStamp, _tmpUserId, _tmpErrorMessage, _tmpStackTrace, _tmpAdditionDetails, _tmpHostApp, _tmpDevice, _tmpIsPublished));
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      public void finalize() {
        // Releasing here rather than in call() keeps the statement valid for repeated runs of the
        // flow.
        _statement.release();
      }
    });
  }

  @Override
  public Object countErrors(final Date fromTime, b_2<? super Integer> $completion) {
    // Counts rows at or after fromTime, the complement of the timeStamp < ? condition in the drop
    // statement. A null fromTime makes every comparison NULL, so the count is 0.
    final String _sql = "\n        SELECT count(*) FROM errors\n        WHERE timeStamp >= ?\n        ";
    // One parameter slot is reserved for the single ? in the query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    final Long _tmp = DateConverter.INSTANCE.dateToTimestamp(fromTime);
    if (_tmp == null) {
      _statement.z0(1);
    } else {
      _statement.k0(1, _tmp);
    }
    // The signal is passed to both execute and the cursor query, so cancelling the coroutine can
    // abort the running query.
    final CancellationSignal _cancellationSignal = h8.b_2.a();
    // false means no transaction: this is a single one-shot read.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = h8.b_2.c(__db, _statement, false, _cancellationSignal);
        try {
          final Integer _result;
          // count(*) without GROUP BY returns exactly one row. The empty-cursor and NULL branches
          // only ever yield null as a fallback.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // A one-shot query releases its statement as soon as the cursor closes, unlike the flow
          // queries, which keep theirs for reruns.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * An empty list: the converters are called directly through their INSTANCE objects, not declared
   * for Room to look up.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
