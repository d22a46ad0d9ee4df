/*
 * Implements the device-version DAO on Room's SQLite connection API by mapping DeviceVersion rows
 * to and from prepared statements. Writes and the existence count run through RxRoom Singles that
 * execute their block when subscribed. getDeviceById and checkVerson instead run at once on the
 * calling thread via performBlocking. Every query method prepares its own statement and closes it
 * in a finally block, even when the read throws.
 */
package com.raldarex.chengdian.core.data.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RxRoom
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.raldarex.chengdian.core.data.entity.DeviceVersion
import io.reactivex.Single
import kotlin.reflect.KClass

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName"])
class DeviceVersionDao_Impl(
  __db: RoomDatabase,
) : DeviceVersionDao {
  private val __db: RoomDatabase

  /**
   * Columns and placeholders are in the same order as the bind indices 1 to 8 below. INSERT OR
   * REPLACE makes an insert that hits a conflicting key remove the old row and write this one.
   */
  private val __insertAdapterOfDeviceVersion: EntityInsertAdapter<DeviceVersion> = object :
      EntityInsertAdapter<DeviceVersion>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `DeviceVersion` (`deviceId`,`fileUrl`,`fileName`,`version`,`versionStr`,`info`,`updateDate`,`isUpdate`) VALUES (?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: DeviceVersion) {
      statement.bindLong(1, entity.deviceId.toLong())
      statement.bindText(2, entity.fileUrl)
      statement.bindText(3, entity.fileName)
      statement.bindLong(4, entity.version.toLong())
      statement.bindText(5, entity.versionStr)
      // info is the only nullable field, so it alone needs an explicit NULL bind.
      val _tmpInfo: String? = entity.info
      if (_tmpInfo == null) {
        statement.bindNull(6)
      } else {
        statement.bindText(6, _tmpInfo)
      }
      statement.bindLong(7, entity.updateDate)
      // SQLite has no boolean type, so the flag is stored as 1 or 0, and any nonzero value is read
      // back as true.
      val _tmp: Int = if (entity.isUpdate) 1 else 0
      statement.bindLong(8, _tmp.toLong())
    }
  }

  init {
    this.__db = __db
  }

  /**
   * Runs as a write inside a transaction, and the Single emits the row id SQLite assigns to the
   * inserted row.
   */
  public override fun insertData(data: DeviceVersion): Single<Long> = RxRoom.createSingle(__db, false, true) { _connection ->
    __insertAdapterOfDeviceVersion.insertAndReturnId(_connection, data)
  }

  /**
   * Runs read-only, outside a transaction and synchronously. Only the first matching row is read,
   * and an empty result throws instead of returning null.
   */
  public override fun getDeviceById(deviceId: Int): DeviceVersion = performBlocking(__db, true, false, object : Function1<SQLiteConnection, DeviceVersion> {
    public override fun invoke(_connection: SQLiteConnection): DeviceVersion {
      val _sql: String = "SELECT * FROM DeviceVersion WHERE deviceId = ?"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, deviceId.toLong())
        // Indices are looked up by name because SELECT * returns columns in table order, and a
        // missing column throws before any row is read.
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "deviceId")
        val _columnIndexOfFileUrl: Int = getColumnIndexOrThrow(_stmt, "fileUrl")
        val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "fileName")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfVersionStr: Int = getColumnIndexOrThrow(_stmt, "versionStr")
        val _columnIndexOfInfo: Int = getColumnIndexOrThrow(_stmt, "info")
        val _columnIndexOfUpdateDate: Int = getColumnIndexOrThrow(_stmt, "updateDate")
        val _columnIndexOfIsUpdate: Int = getColumnIndexOrThrow(_stmt, "isUpdate")
        val _result: DeviceVersion
        if (_stmt.step()) {
          val _tmpDeviceId: Int
          _tmpDeviceId = _stmt.getLong(_columnIndexOfDeviceId).toInt()
          val _tmpFileUrl: String
          _tmpFileUrl = _stmt.getText(_columnIndexOfFileUrl)
          val _tmpFileName: String
          _tmpFileName = _stmt.getText(_columnIndexOfFileName)
          val _tmpVersion: Int
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion).toInt()
          val _tmpVersionStr: String
          _tmpVersionStr = _stmt.getText(_columnIndexOfVersionStr)
          val _tmpInfo: String?
          if (_stmt.isNull(_columnIndexOfInfo)) {
            _tmpInfo = null
          } else {
            _tmpInfo = _stmt.getText(_columnIndexOfInfo)
          }
          val _tmpUpdateDate: Long
          _tmpUpdateDate = _stmt.getLong(_columnIndexOfUpdateDate)
          val _tmpIsUpdate: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsUpdate).toInt()
          _tmpIsUpdate = _tmp != 0
          _result = DeviceVersion()
          _result.deviceId = _tmpDeviceId
          _result.fileUrl = _tmpFileUrl
          _result.fileName = _tmpFileName
          _result.version = _tmpVersion
          _result.versionStr = _tmpVersionStr
          _result.info = _tmpInfo
          _result.updateDate = _tmpUpdateDate
          _result.isUpdate = _tmpIsUpdate
        } else {
          throw IllegalStateException("The query result was empty, but expected a single row to return a NON-NULL object of type 'com.raldarex.chengdian.core.`data`.entity.DeviceVersion'.")
        }
        return _result
      } finally {
        _stmt.close()
      }
    }
  })

  /**
   * Counts rows for the device whose stored version is below the given one. For example, stored 3
   * with connected 5 gives 1, and stored 5 with connected 5 gives 0. With no row for the device
   * the count is also 0.
   */
  public override fun checkVerson(deviceId: Int, version: Int): Int = performBlocking(__db, true, false, object : Function1<SQLiteConnection, Int> {
    public override fun invoke(_connection: SQLiteConnection): Int {
      val _sql: String = "SELECT count(1) from DeviceVersion where deviceId = ? and version < ?"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, deviceId.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, version.toLong())
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        return _result
      } finally {
        _stmt.close()
      }
    }
  })

  /**
   * The count query is deferred into a read-only Single and emits the number of rows with this
   * deviceId, which is 0 when there are none.
   */
  public override fun isExist(deviceId: Int): Single<Int> {
    val _sql: String = "select count(1) from DeviceVersion where deviceId =?"
    return RxRoom.createSingle(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, deviceId.toLong())
        val _result: Int?
        if (_stmt.step()) {
          val _tmp: Int?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(0).toInt()
          }
          _result = _tmp
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Clears isUpdate for the device inside a write transaction and emits how many rows the update
   * changed, for example 0 when no row has this deviceId.
   */
  public override fun updateUpgradeState(deviceId: Int): Single<Int> {
    val _sql: String = "UPDATE DeviceVersion set isUpdate=0 where deviceId = ?"
    return RxRoom.createSingle(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, deviceId.toLong())
        _stmt.step()
        // Read right after step so the change count reflects this UPDATE and not an earlier
        // statement.
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * No type converters are required because every field binds as a plain long or text value.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<out Any>> = emptyList()
  }
}
