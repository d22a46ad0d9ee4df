/*
 * Stores and reads per-device version rows in a Room database, with every method working against
 * the one RoomDatabase passed to the constructor. The constructor builds the insert adapter and
 * the shared update statement once, and later calls reuse them. Methods that return Single do no
 * database work until subscribed, while getDeviceById and checkVerson query at once on the calling
 * thread. Writes run inside a transaction that is marked successful only after the statement
 * returns, so a failing write is rolled back.
 */
package com.raldarex.chengdian.data.db.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.raldarex.chengdian.data.db.entity.DeviceVersion;

import io.reactivex.Single;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DeviceVersionDao_Impl implements DeviceVersionDao {
  // Every query and transaction runs against this database, and both the insertion adapter and the
  // shared update statement are tied to it in the constructor.
  private final RoomDatabase __db;

  // Built once and reused by every insertData call; it supplies the insert text and binds a
  // DeviceVersion's eight columns in the order listed there.
  private final EntityInsertionAdapter<DeviceVersion> __insertionAdapterOfDeviceVersion;

  // One compiled statement shared across updateUpgradeState calls; each call must acquire it and
  // release it so that the next call can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfUpdateUpgradeState;

  public DeviceVersionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDeviceVersion = new EntityInsertionAdapter<DeviceVersion>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE makes a row that clashes with an existing row on a unique or primary key
        // replace that row instead of failing the insert.
        return "INSERT OR REPLACE INTO `DeviceVersion` (`deviceId`,`fileUrl`,`fileName`,`version`,`versionStr`,`info`,`updateDate`,`isUpdate`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DeviceVersion value) {
        // Placeholder positions 1 to 8 follow the column list in createQuery, so changing one
        // without the other puts values into the wrong columns; null strings are bound as SQL
        // NULL, while int and long fields are always bound as numbers.
        stmt.bindLong(1, value.getDeviceId());
        if (value.getFileUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFileUrl());
        }
        if (value.getFileName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFileName());
        }
        stmt.bindLong(4, value.getVersion());
        if (value.getVersionStr() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getVersionStr());
        }
        if (value.getInfo() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getInfo());
        }
        stmt.bindLong(7, value.getUpdateDate());
        final int _tmp;
        // The boolean is stored as an integer, true as 1 and false as 0, which matches the nonzero
        // test used when the row is read back.
        _tmp = value.isUpdate() ? 1 : 0;
        stmt.bindLong(8, _tmp);
      }
    };
    this.__preparedStmtOfUpdateUpgradeState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only the flag changes: every row with the given deviceId gets isUpdate=0 and its other
        // columns are left as they are.
        final String _query = "UPDATE DeviceVersion set isUpdate=0 where deviceId = ?";
        return _query;
      }
    };
  }

  @Override
  public Single<Long> insertData(final DeviceVersion data) {
    // Nothing is written until the Single is subscribed; the value it emits is the row ID of the
    // inserted row.
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfDeviceVersion.insertAndReturnId(data);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<Integer> updateUpgradeState(final int deviceId) {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The outer finally hands the statement back even when the update or the transaction
        // throws, and the inner finally ends the transaction before that.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUpgradeState.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, deviceId);
        try {
          __db.beginTransaction();
          try {
            // The number of rows changed, for example 0 when no row has this deviceId.
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateUpgradeState.release(_stmt);
        }
      }
    });
  }

  @Override
  public DeviceVersion getDeviceById(final int deviceId) {
    final String _sql = "SELECT * FROM DeviceVersion WHERE deviceId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceId);
    // Runs synchronously on the calling thread, unlike the Single-returning methods.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so the column order of SELECT * does not matter, but a column
      // missing from the table makes these lookups throw.
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fileUrl");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfVersionStr = CursorUtil.getColumnIndexOrThrow(_cursor, "versionStr");
      final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
      final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
      final int _cursorIndexOfIsUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "isUpdate");
      final DeviceVersion _result;
      // Only the first row is read; when there is none the method returns null rather than
      // throwing.
      if(_cursor.moveToFirst()) {
        _result = new DeviceVersion();
        _result.setDeviceId(_cursor.getInt(_cursorIndexOfDeviceId));
        if (_cursor.isNull(_cursorIndexOfFileUrl)) {
          _result.setFileUrl(null);
        } else {
          _result.setFileUrl(_cursor.getString(_cursorIndexOfFileUrl));
        }
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _result.setFileName(null);
        } else {
          _result.setFileName(_cursor.getString(_cursorIndexOfFileName));
        }
        _result.setVersion(_cursor.getInt(_cursorIndexOfVersion));
        if (_cursor.isNull(_cursorIndexOfVersionStr)) {
          _result.setVersionStr(null);
        } else {
          _result.setVersionStr(_cursor.getString(_cursorIndexOfVersionStr));
        }
        if (_cursor.isNull(_cursorIndexOfInfo)) {
          _result.setInfo(null);
        } else {
          _result.setInfo(_cursor.getString(_cursorIndexOfInfo));
        }
        _result.setUpdateDate(_cursor.getLong(_cursorIndexOfUpdateDate));
        final boolean _tmpIsUpdate;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsUpdate);
        // Any nonzero value reads as true, so a stored 1 gives true and 0 gives false.
        _tmpIsUpdate = _tmp != 0;
        _result.setUpdate(_tmpIsUpdate);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int checkVerson(final int deviceId, final int version) {
    // Counts this device's rows whose stored version is strictly below the argument: with a stored
    // version of 3, passing 5 gives 1 and passing 3 gives 0.
    final String _sql = "SELECT count(1) from DeviceVersion where deviceId = ? and version < ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, version);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // A count query always yields one row, so the 0 fallback covers only a cursor with no rows.
      if(_cursor.moveToFirst()) {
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

  @Override
  public Single<Integer> isExist(final int deviceId) {
    final String _sql = "select count(1) from DeviceVersion where deviceId =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The argument is bound once, here, before the Single exists; the query itself runs only on
    // subscription.
    _statement.bindLong(_argIndex, deviceId);
    return RxRoom.createSingle(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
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
          // A missing or NULL count becomes an EmptyResultSetException, delivered as the Single's
          // error; count(1) itself always gives a number, 0 when no row matches.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released only when this callable is finalized, not after each run, so
        // subscribing again to the same Single reuses the bound statement.
        _statement.release();
      }
    });
  }

  // Returns an empty list because every column maps straight to a String, int, long or boolean, so
  // no type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
