/*
 * Implements the Database schema for Room, wiring the DeviceVersion table into Room's open,
 * migration and change-tracking steps. On a new file the open delegate creates the tables. On open
 * it validates the live table against the expected columns, and then onOpen starts the
 * invalidation tracker. The table name "DeviceVersion" appears in creation, dropping, validation,
 * tracking and clearing, so a rename must change every one of them.
 */
package com.raldarex.chengdian.core.data

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.DBUtil
import androidx.room.util.TableInfo
import androidx.sqlite.SQLite
import androidx.sqlite.SQLiteConnection
import com.raldarex.chengdian.core.data.dao.DeviceVersionDao
import com.raldarex.chengdian.core.data.dao.DeviceVersionDao_Impl
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class Database_Impl : Database() {
  /**
   * Built on the first call to deviceVersionDao and then reused, so all callers of this database
   * share one DAO object.
   */
  private val _deviceVersionDao: Lazy<DeviceVersionDao> = lazy {
    DeviceVersionDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Schema version 1 and two hashes. The first hash is also stored in room_master_table when the
    // tables are created, and Room compares that stored value on later opens.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1,
        "43b23e524103921cc326afba6f6c3b2a", "743ba888c03bf9d34a6593c5a71d9bd4") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // The columns here must match the entries checked in onValidateSchema. Only info may be
        // NULL, and deviceId is the sole primary key.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `DeviceVersion` (`deviceId` INTEGER NOT NULL, `fileUrl` TEXT NOT NULL, `fileName` TEXT NOT NULL, `version` INTEGER NOT NULL, `versionStr` TEXT NOT NULL, `info` TEXT, `updateDate` INTEGER NOT NULL, `isUpdate` INTEGER NOT NULL, PRIMARY KEY(`deviceId`))")
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps a single row under the fixed id, so running this again
        // overwrites the row rather than duplicating it.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '43b23e524103921cc326afba6f6c3b2a')")
      }

      // Used when Room rebuilds the file instead of migrating, and every DeviceVersion row is
      // lost.
      public override fun dropAllTables(connection: SQLiteConnection) {
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `DeviceVersion`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      // Removes full-text-search sync triggers before migrations run. This schema declares no
      // full-text tables.
      public override fun onPreMigrate(connection: SQLiteConnection): Unit {
        DBUtil.dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection): Unit {
      }

      public override fun onValidateSchema(connection: SQLiteConnection):
          RoomOpenDelegate.ValidationResult {
        val _columnsDeviceVersion: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The arguments are name, type, not-null flag, position in the primary key and default
        // value. deviceId has position 1, and columns outside the key have 0.
        _columnsDeviceVersion.put("deviceId", TableInfo.Column("deviceId", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceVersion.put("fileUrl", TableInfo.Column("fileUrl", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceVersion.put("fileName", TableInfo.Column("fileName", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceVersion.put("version", TableInfo.Column("version", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceVersion.put("versionStr", TableInfo.Column("versionStr", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceVersion.put("info", TableInfo.Column("info", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceVersion.put("updateDate", TableInfo.Column("updateDate", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceVersion.put("isUpdate", TableInfo.Column("isUpdate", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        // Both sets are empty because the entity declares no foreign keys or indices.
        val _foreignKeysDeviceVersion: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesDeviceVersion: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoDeviceVersion: TableInfo = TableInfo("DeviceVersion", _columnsDeviceVersion,
            _foreignKeysDeviceVersion, _indicesDeviceVersion)
        // Reads the table's actual columns, keys and indices from the open connection. On a
        // mismatch it returns false with both descriptions, and Room treats that as a failed open.
        val _existingDeviceVersion: TableInfo = TableInfo.read(connection, "DeviceVersion")
        if (!_infoDeviceVersion.equals(_existingDeviceVersion)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |DeviceVersion(com.raldarex.chengdian.core.data.entity.DeviceVersion).
              | Expected:
              |""".trimMargin() + _infoDeviceVersion + """
              |
              | Found:
              |""".trimMargin() + _existingDeviceVersion)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * Only DeviceVersion is watched, with no shadow or view tables, so observers hear only about
   * writes to that table.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "DeviceVersion")
  }

  public override fun clearAllTables() {
    // The false flag means no foreign keys are involved, so rows are deleted without switching
    // foreign-key enforcement.
    super.performClear(false, "DeviceVersion")
  }

  protected override
      fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Tells Room which type converters the DAO needs before the DAO is created.
    _typeConvertersMap.put(DeviceVersionDao::class, DeviceVersionDao_Impl.requiredConverters)
    return _typeConvertersMap
  }

  /**
   * No automatic migrations are declared, so this set and the list below stay empty.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun deviceVersionDao(): DeviceVersionDao = _deviceVersionDao.value
}
