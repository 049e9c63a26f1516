package com.example.data.db

import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class AppDatabase_Impl : AppDatabase() {
  private val _pushNotificationDao: Lazy<PushNotificationDao> = lazy {
    PushNotificationDao_Impl(this)
  }

  private val _senderProfileDao: Lazy<SenderProfileDao> = lazy {
    SenderProfileDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(5,
        "8434e536802c884f5e47df5aff176afb", "4ead2ca41bdbe91b10334b92f7859b4f") {
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `push_notifications` (`id` TEXT NOT NULL, `groupKey` TEXT NOT NULL, `title` TEXT NOT NULL, `message` TEXT NOT NULL, `category` TEXT NOT NULL, `priority` TEXT NOT NULL, `type` TEXT NOT NULL, `status` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `progress` INTEGER NOT NULL, `timeoutSeconds` INTEGER NOT NULL, `timeoutTimestamp` INTEGER NOT NULL, `defaultAction` TEXT NOT NULL, `actionsJson` TEXT NOT NULL, `metricsJson` TEXT NOT NULL, `diffJson` TEXT NOT NULL, `richMarkdown` TEXT NOT NULL, `klineJson` TEXT NOT NULL, `klineTitle` TEXT NOT NULL, `tableJson` TEXT NOT NULL, `fingerprint` TEXT NOT NULL, `stormCount` INTEGER NOT NULL, `isEncrypted` INTEGER NOT NULL, `ciphertext` TEXT NOT NULL, `callbackUrl` TEXT NOT NULL, `callbackAck` TEXT NOT NULL, `executedAction` TEXT NOT NULL, `inputReply` TEXT NOT NULL, `senderKey` TEXT NOT NULL, `senderLabel` TEXT NOT NULL, `reachedGroups` TEXT NOT NULL, `readAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_push_notifications_senderKey` ON `push_notifications` (`senderKey`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `seen_notification_ids` (`id` TEXT NOT NULL, `seenAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `sender_profiles` (`senderKey` TEXT NOT NULL, `displayName` TEXT NOT NULL, `iconUri` TEXT NOT NULL, `iconEmoji` TEXT NOT NULL, `colorHex` TEXT NOT NULL, `pinned` INTEGER NOT NULL, `mutedUntil` INTEGER NOT NULL, `sortOrder` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`senderKey`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8434e536802c884f5e47df5aff176afb')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `push_notifications`")
        connection.execSQL("DROP TABLE IF EXISTS `seen_notification_ids`")
        connection.execSQL("DROP TABLE IF EXISTS `sender_profiles`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val _columnsPushNotifications: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsPushNotifications.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPushNotifications.put("groupKey", TableInfo.Column("groupKey", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPushNotifications.put("title", TableInfo.Column("title", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPushNotifications.put("message", TableInfo.Column("message", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPushNotifications.put("category", TableInfo.Column("category", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPushNotifications.put("priority", TableInfo.Column("priority", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPushNotifications.put("type", TableInfo.Column("type", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPushNotifications.put("status", TableInfo.Column("status", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPushNotifications.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPushNotifications.put("progress", TableInfo.Column("progress", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPushNotifications.put("timeoutSeconds", TableInfo.Column("timeoutSeconds",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPushNotifications.put("timeoutTimestamp", TableInfo.Column("timeoutTimestamp",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPushNotifications.put("defaultAction", TableInfo.Column("defaultAction", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPushNotifications.put("actionsJson", TableInfo.Column("actionsJson", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPushNotifications.put("metricsJson", TableInfo.Column("metricsJson", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPushNotifications.put("diffJson", TableInfo.Column("diffJson", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPushNotifications.put("richMarkdown", TableInfo.Column("richMarkdown", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPushNotifications.put("klineJson", TableInfo.Column("klineJson", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPushNotifications.put("klineTitle", TableInfo.Column("klineTitle", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPushNotifications.put("tableJson", TableInfo.Column("tableJson", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPushNotifications.put("fingerprint", TableInfo.Column("fingerprint", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPushNotifications.put("stormCount", TableInfo.Column("stormCount", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPushNotifications.put("isEncrypted", TableInfo.Column("isEncrypted", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPushNotifications.put("ciphertext", TableInfo.Column("ciphertext", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPushNotifications.put("callbackUrl", TableInfo.Column("callbackUrl", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPushNotifications.put("callbackAck", TableInfo.Column("callbackAck", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPushNotifications.put("executedAction", TableInfo.Column("executedAction", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPushNotifications.put("inputReply", TableInfo.Column("inputReply", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPushNotifications.put("senderKey", TableInfo.Column("senderKey", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPushNotifications.put("senderLabel", TableInfo.Column("senderLabel", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPushNotifications.put("reachedGroups", TableInfo.Column("reachedGroups", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPushNotifications.put("readAt", TableInfo.Column("readAt", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPushNotifications: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPushNotifications: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesPushNotifications.add(TableInfo.Index("index_push_notifications_senderKey", false,
            listOf("senderKey"), listOf("ASC")))
        val _infoPushNotifications: TableInfo = TableInfo("push_notifications",
            _columnsPushNotifications, _foreignKeysPushNotifications, _indicesPushNotifications)
        val _existingPushNotifications: TableInfo =
            read(connection, "push_notifications")
        if (!_infoPushNotifications.equals(_existingPushNotifications)) {
          return ValidationResult(false, """
              |push_notifications(com.example.data.model.PushNotification).
              | Expected:
              |""".trimMargin() + _infoPushNotifications + """
              |
              | Found:
              |""".trimMargin() + _existingPushNotifications)
        }
        val _columnsSeenNotificationIds: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSeenNotificationIds.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSeenNotificationIds.put("seenAt", TableInfo.Column("seenAt", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSeenNotificationIds: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSeenNotificationIds: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSeenNotificationIds: TableInfo = TableInfo("seen_notification_ids",
            _columnsSeenNotificationIds, _foreignKeysSeenNotificationIds, _indicesSeenNotificationIds)
        val _existingSeenNotificationIds: TableInfo = read(connection, "seen_notification_ids")
        if (!_infoSeenNotificationIds.equals(_existingSeenNotificationIds)) {
          return ValidationResult(false, """
              |seen_notification_ids(com.example.data.model.SeenNotificationId).
              | Expected:
              |""".trimMargin() + _infoSeenNotificationIds + """
              |
              | Found:
              |""".trimMargin() + _existingSeenNotificationIds)
        }
        val _columnsSenderProfiles: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSenderProfiles.put("senderKey", TableInfo.Column("senderKey", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSenderProfiles.put("displayName", TableInfo.Column("displayName", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSenderProfiles.put("iconUri", TableInfo.Column("iconUri", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSenderProfiles.put("iconEmoji", TableInfo.Column("iconEmoji", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSenderProfiles.put("colorHex", TableInfo.Column("colorHex", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSenderProfiles.put("pinned", TableInfo.Column("pinned", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSenderProfiles.put("mutedUntil", TableInfo.Column("mutedUntil", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSenderProfiles.put("sortOrder", TableInfo.Column("sortOrder", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSenderProfiles.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSenderProfiles: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSenderProfiles: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSenderProfiles: TableInfo = TableInfo("sender_profiles", _columnsSenderProfiles,
            _foreignKeysSenderProfiles, _indicesSenderProfiles)
        val _existingSenderProfiles: TableInfo = read(connection, "sender_profiles")
        if (!_infoSenderProfiles.equals(_existingSenderProfiles)) {
          return ValidationResult(false, """
              |sender_profiles(com.example.data.model.SenderProfile).
              | Expected:
              |""".trimMargin() + _infoSenderProfiles + """
              |
              | Found:
              |""".trimMargin() + _existingSenderProfiles)
        }
        return ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "push_notifications", "seen_notification_ids",
        "sender_profiles")
  }

  public override fun clearAllTables() {
    super.performClear(false, "push_notifications", "seen_notification_ids", "sender_profiles")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(PushNotificationDao::class,
        PushNotificationDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SenderProfileDao::class, SenderProfileDao_Impl.requiredConverters)
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun pushNotificationDao(): PushNotificationDao = _pushNotificationDao.value

  public override fun senderProfileDao(): SenderProfileDao = _senderProfileDao.value
}
