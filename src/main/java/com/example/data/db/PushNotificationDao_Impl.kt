/*
 * Stores, reads and watches push notification rows in the push_notifications table, and records
 * delivered notification ids in seen_notification_ids, through a RoomDatabase supplied at
 * construction. Writes go through three entity adapters built once in init, or through hand-bound
 * UPDATE and DELETE statements, and each runs via performSuspending as a transactional write.
 * One-shot reads run the same way as read-only calls. The observe and getAllNotifications methods
 * return Flows from createFlow, which re-run their query whenever push_notifications changes.
 * Row-returning reads rebuild PushNotification, SenderRow, GroupTagSource or GroupChannel values
 * by column name or position, and every read closes its statement in a finally block.
 */
package com.example.data.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.example.data.model.PushNotification
import com.example.data.model.SeenNotificationId
import com.example.data.model.SenderRow
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Implements PushNotificationDao on top of one RoomDatabase. Its four fields are vals that are
 * assigned once in init and never replaced. No method keeps state between calls: every query
 * prepares its own statement on the connection it is handed and closes it before returning, so
 * each result depends only on the table contents at the moment its block runs.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class PushNotificationDao_Impl(
  __db: RoomDatabase,
) : PushNotificationDao {
  /**
   * Every method passes this handle to performSuspending or createFlow, and those helpers supply
   * the connection each lambda receives. No method opens or holds a connection of its own.
   */
  private val __db: RoomDatabase

  /**
   * Full-row writer used only by insert. It binds all 32 columns, so any column added to the table
   * must also be added to both its SQL and its bind method.
   */
  private val __insertAdapterOfPushNotification: EntityInsertAdapter<PushNotification>

  /**
   * Writer for the seen_notification_ids table, used only by markNotificationIdSeen. It binds just
   * id and seenAt.
   */
  private val __insertAdapterOfSeenNotificationId: EntityInsertAdapter<SeenNotificationId>

  /**
   * Full-row rewriter used only by update. It targets the row whose id equals the entity's id and
   * never creates a row.
   */
  private val __updateAdapterOfPushNotification: EntityDeleteOrUpdateAdapter<PushNotification>
  /**
   * The constructor parameter and the field share the name __db, so each assignment needs this. to
   * reach the field. Creating the three adapter objects only captures SQL text and bind code;
   * nothing reaches the database until a write method runs one of them on a connection.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfPushNotification = object : EntityInsertAdapter<PushNotification>() {
      // Under SQLite's OR REPLACE conflict rule, a new row that collides with a uniqueness
      // constraint causes the old row to be deleted before the new one is stored. Re-inserting a
      // notification therefore overwrites all 32 columns, including readAt and status, instead of
      // merging them. For example, inserting a copy with readAt 0 over a row read at 500 makes
      // that notification unread again.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `push_notifications` (`id`,`groupKey`,`title`,`message`,`category`,`priority`,`type`,`status`,`timestamp`,`progress`,`timeoutSeconds`,`timeoutTimestamp`,`defaultAction`,`actionsJson`,`metricsJson`,`diffJson`,`richMarkdown`,`klineJson`,`klineTitle`,`tableJson`,`fingerprint`,`stormCount`,`isEncrypted`,`ciphertext`,`callbackUrl`,`callbackAck`,`executedAction`,`inputReply`,`senderKey`,`senderLabel`,`reachedGroups`,`readAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Parameter positions are 1-based and must follow the column list in createQuery exactly.
      // Most columns are text, so swapping two indexes would not raise an error; the two values
      // would quietly land in each other's columns. Any schema change has to edit the SQL string
      // and these positions together.
      protected override fun bind(statement: SQLiteStatement, entity: PushNotification) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.groupKey)
        statement.bindText(3, entity.title)
        statement.bindText(4, entity.message)
        statement.bindText(5, entity.category)
        statement.bindText(6, entity.priority)
        statement.bindText(7, entity.type)
        statement.bindText(8, entity.status)
        // timestamp is bound as a 64-bit integer. Every ORDER BY timestamp below, and the
        // sinceTime bound in findRecentByFingerprint, compare these stored numbers.
        statement.bindLong(9, entity.timestamp)
        // Int fields are widened to Long for binding because SQLite integers are 64-bit. Readers
        // narrow them again with toInt when they rebuild the entity.
        statement.bindLong(10, entity.progress.toLong())
        statement.bindLong(11, entity.timeoutSeconds.toLong())
        statement.bindLong(12, entity.timeoutTimestamp)
        statement.bindText(13, entity.defaultAction)
        statement.bindText(14, entity.actionsJson)
        statement.bindText(15, entity.metricsJson)
        statement.bindText(16, entity.diffJson)
        statement.bindText(17, entity.richMarkdown)
        statement.bindText(18, entity.klineJson)
        statement.bindText(19, entity.klineTitle)
        statement.bindText(20, entity.tableJson)
        statement.bindText(21, entity.fingerprint)
        statement.bindLong(22, entity.stormCount.toLong())
        // SQLite has no boolean type, so the flag is written as 1 for true and 0 for false. Every
        // reader below turns it back into a Boolean with a != 0 test.
        val _tmp: Int = if (entity.isEncrypted) 1 else 0
        statement.bindLong(23, _tmp.toLong())
        statement.bindText(24, entity.ciphertext)
        statement.bindText(25, entity.callbackUrl)
        statement.bindText(26, entity.callbackAck)
        statement.bindText(27, entity.executedAction)
        statement.bindText(28, entity.inputReply)
        statement.bindText(29, entity.senderKey)
        statement.bindText(30, entity.senderLabel)
        statement.bindText(31, entity.reachedGroups)
        // readAt is stored unchanged. The unread counts, the newest-unread lookups and the
        // mark-read updates all treat a stored 0 as unread, so an entity inserted with readAt 0
        // counts as unread immediately.
        statement.bindLong(32, entity.readAt)
      }
    }
    this.__insertAdapterOfSeenNotificationId = object : EntityInsertAdapter<SeenNotificationId>() {
      // OR IGNORE turns a clashing insert into a silent no-op. If id is unique in this table,
      // marking the same id first with seenAt 100 and later with 200 leaves seenAt at 100. The
      // entry is then removed by the first pruneSeenIds cutoff above 100, not above 200.
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `seen_notification_ids` (`id`,`seenAt`) VALUES (?,?)"

      // Position 1 takes the id text and position 2 the seenAt number, matching the two-column
      // list in createQuery.
      protected override fun bind(statement: SQLiteStatement, entity: SeenNotificationId) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.seenAt)
      }
    }
    this.__updateAdapterOfPushNotification = object : EntityDeleteOrUpdateAdapter<PushNotification>() {
      // Every column is set from the entity, and the same entity id appears in both SET and WHERE,
      // so the row keeps its key. An entity whose id matches no row changes nothing; unlike
      // insert, this path never adds a row.
      protected override fun createQuery(): String = "UPDATE `push_notifications` SET `id` = ?,`groupKey` = ?,`title` = ?,`message` = ?,`category` = ?,`priority` = ?,`type` = ?,`status` = ?,`timestamp` = ?,`progress` = ?,`timeoutSeconds` = ?,`timeoutTimestamp` = ?,`defaultAction` = ?,`actionsJson` = ?,`metricsJson` = ?,`diffJson` = ?,`richMarkdown` = ?,`klineJson` = ?,`klineTitle` = ?,`tableJson` = ?,`fingerprint` = ?,`stormCount` = ?,`isEncrypted` = ?,`ciphertext` = ?,`callbackUrl` = ?,`callbackAck` = ?,`executedAction` = ?,`inputReply` = ?,`senderKey` = ?,`senderLabel` = ?,`reachedGroups` = ?,`readAt` = ? WHERE `id` = ?"

      // Binds the 32 SET values in the same order as the INSERT adapter, then binds the id a
      // second time for the WHERE clause, for 33 parameters in all.
      protected override fun bind(statement: SQLiteStatement, entity: PushNotification) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.groupKey)
        statement.bindText(3, entity.title)
        statement.bindText(4, entity.message)
        statement.bindText(5, entity.category)
        statement.bindText(6, entity.priority)
        statement.bindText(7, entity.type)
        statement.bindText(8, entity.status)
        statement.bindLong(9, entity.timestamp)
        statement.bindLong(10, entity.progress.toLong())
        statement.bindLong(11, entity.timeoutSeconds.toLong())
        statement.bindLong(12, entity.timeoutTimestamp)
        statement.bindText(13, entity.defaultAction)
        statement.bindText(14, entity.actionsJson)
        statement.bindText(15, entity.metricsJson)
        statement.bindText(16, entity.diffJson)
        statement.bindText(17, entity.richMarkdown)
        statement.bindText(18, entity.klineJson)
        statement.bindText(19, entity.klineTitle)
        statement.bindText(20, entity.tableJson)
        statement.bindText(21, entity.fingerprint)
        statement.bindLong(22, entity.stormCount.toLong())
        val _tmp: Int = if (entity.isEncrypted) 1 else 0
        statement.bindLong(23, _tmp.toLong())
        statement.bindText(24, entity.ciphertext)
        statement.bindText(25, entity.callbackUrl)
        statement.bindText(26, entity.callbackAck)
        statement.bindText(27, entity.executedAction)
        statement.bindText(28, entity.inputReply)
        statement.bindText(29, entity.senderKey)
        statement.bindText(30, entity.senderLabel)
        statement.bindText(31, entity.reachedGroups)
        statement.bindLong(32, entity.readAt)
        // This 33rd value feeds WHERE id = ?. SQLite treats an unbound parameter as NULL, and id =
        // NULL is never true, so leaving it out would make every update match no row.
        statement.bindText(33, entity.id)
      }
    }
  }

  /**
   * Runs the insert adapter in a write that performSuspending wraps in a transaction (read-only
   * false, transaction true). Once the write commits, Room's invalidation tracking sees that
   * push_notifications changed, and every Flow returned by this class re-runs its query.
   */
  public override suspend fun insert(notification: PushNotification): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfPushNotification.insert(_connection, notification)
  }

  /**
   * Records an id in seen_notification_ids as a transactional write. None of the Flows in this
   * class watch that table, so this call triggers no new emission. isNotificationIdSeen is the way
   * to read the mark back.
   */
  public override suspend fun markNotificationIdSeen(entity: SeenNotificationId): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfSeenNotificationId.insert(_connection, entity)
  }

  /**
   * handle returns the number of rows it changed, but that count is discarded here. A caller
   * therefore cannot tell from this method whether a row with that id existed.
   */
  public override suspend fun update(notification: PushNotification): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfPushNotification.handle(_connection, notification)
  }

  /**
   * Emits the whole table, newest timestamp first, and emits again each time push_notifications
   * changes. Each emission is a new list built by a new query, so lists a collector received
   * earlier are never updated in place.
   */
  public override fun getAllNotifications(): Flow<List<PushNotification>> {
    val _sql: String = "SELECT * FROM push_notifications ORDER BY timestamp DESC"
    // The false argument runs the block outside a transaction. Invalidation is matched against the
    // table-name array, so if this query ever joined another table, that table would also have to
    // be listed here for its changes to trigger a re-run.
    return createFlow(__db, false, arrayOf("push_notifications")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // try begins right after prepare, so the statement is closed on every exit path, including
      // an exception thrown while mapping rows.
      try {
        // With SELECT * the column order comes from the table, not from the entity, so each index
        // is looked up by name once before any row is stepped. getColumnIndexOrThrow throws when a
        // name is missing, which turns a schema mismatch into an error instead of misread data.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfGroupKey: Int = getColumnIndexOrThrow(_stmt, "groupKey")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfMessage: Int = getColumnIndexOrThrow(_stmt, "message")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfPriority: Int = getColumnIndexOrThrow(_stmt, "priority")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
        val _columnIndexOfTimeoutSeconds: Int = getColumnIndexOrThrow(_stmt, "timeoutSeconds")
        val _columnIndexOfTimeoutTimestamp: Int = getColumnIndexOrThrow(_stmt, "timeoutTimestamp")
        val _columnIndexOfDefaultAction: Int = getColumnIndexOrThrow(_stmt, "defaultAction")
        val _columnIndexOfActionsJson: Int = getColumnIndexOrThrow(_stmt, "actionsJson")
        val _columnIndexOfMetricsJson: Int = getColumnIndexOrThrow(_stmt, "metricsJson")
        val _columnIndexOfDiffJson: Int = getColumnIndexOrThrow(_stmt, "diffJson")
        val _columnIndexOfRichMarkdown: Int = getColumnIndexOrThrow(_stmt, "richMarkdown")
        val _columnIndexOfKlineJson: Int = getColumnIndexOrThrow(_stmt, "klineJson")
        val _columnIndexOfKlineTitle: Int = getColumnIndexOrThrow(_stmt, "klineTitle")
        val _columnIndexOfTableJson: Int = getColumnIndexOrThrow(_stmt, "tableJson")
        val _columnIndexOfFingerprint: Int = getColumnIndexOrThrow(_stmt, "fingerprint")
        val _columnIndexOfStormCount: Int = getColumnIndexOrThrow(_stmt, "stormCount")
        val _columnIndexOfIsEncrypted: Int = getColumnIndexOrThrow(_stmt, "isEncrypted")
        val _columnIndexOfCiphertext: Int = getColumnIndexOrThrow(_stmt, "ciphertext")
        val _columnIndexOfCallbackUrl: Int = getColumnIndexOrThrow(_stmt, "callbackUrl")
        val _columnIndexOfCallbackAck: Int = getColumnIndexOrThrow(_stmt, "callbackAck")
        val _columnIndexOfExecutedAction: Int = getColumnIndexOrThrow(_stmt, "executedAction")
        val _columnIndexOfInputReply: Int = getColumnIndexOrThrow(_stmt, "inputReply")
        val _columnIndexOfSenderKey: Int = getColumnIndexOrThrow(_stmt, "senderKey")
        val _columnIndexOfSenderLabel: Int = getColumnIndexOrThrow(_stmt, "senderLabel")
        val _columnIndexOfReachedGroups: Int = getColumnIndexOrThrow(_stmt, "reachedGroups")
        val _columnIndexOfReadAt: Int = getColumnIndexOrThrow(_stmt, "readAt")
        // The list starts empty and is returned as is when the table has no rows, so collectors
        // get an empty list, never null.
        val _result: MutableList<PushNotification> = mutableListOf()
        // step moves to the next row and returns false once no rows remain. The getters below read
        // the row the cursor is currently on.
        while (_stmt.step()) {
          val _item: PushNotification
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpGroupKey: String
          _tmpGroupKey = _stmt.getText(_columnIndexOfGroupKey)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpMessage: String
          _tmpMessage = _stmt.getText(_columnIndexOfMessage)
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpPriority: String
          _tmpPriority = _stmt.getText(_columnIndexOfPriority)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpProgress: Int
          // Long.toInt keeps only the low 32 bits, so a stored value outside the Int range comes
          // back wrapped: 4294967297 would read as 1.
          _tmpProgress = _stmt.getLong(_columnIndexOfProgress).toInt()
          val _tmpTimeoutSeconds: Int
          _tmpTimeoutSeconds = _stmt.getLong(_columnIndexOfTimeoutSeconds).toInt()
          val _tmpTimeoutTimestamp: Long
          _tmpTimeoutTimestamp = _stmt.getLong(_columnIndexOfTimeoutTimestamp)
          val _tmpDefaultAction: String
          _tmpDefaultAction = _stmt.getText(_columnIndexOfDefaultAction)
          val _tmpActionsJson: String
          _tmpActionsJson = _stmt.getText(_columnIndexOfActionsJson)
          val _tmpMetricsJson: String
          _tmpMetricsJson = _stmt.getText(_columnIndexOfMetricsJson)
          val _tmpDiffJson: String
          _tmpDiffJson = _stmt.getText(_columnIndexOfDiffJson)
          val _tmpRichMarkdown: String
          _tmpRichMarkdown = _stmt.getText(_columnIndexOfRichMarkdown)
          val _tmpKlineJson: String
          _tmpKlineJson = _stmt.getText(_columnIndexOfKlineJson)
          val _tmpKlineTitle: String
          _tmpKlineTitle = _stmt.getText(_columnIndexOfKlineTitle)
          val _tmpTableJson: String
          _tmpTableJson = _stmt.getText(_columnIndexOfTableJson)
          val _tmpFingerprint: String
          _tmpFingerprint = _stmt.getText(_columnIndexOfFingerprint)
          val _tmpStormCount: Int
          _tmpStormCount = _stmt.getLong(_columnIndexOfStormCount).toInt()
          val _tmpIsEncrypted: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsEncrypted).toInt()
          // Any nonzero stored value counts as encrypted, so 1, 2 and -1 all read back as true;
          // only 0 reads as false.
          _tmpIsEncrypted = _tmp != 0
          val _tmpCiphertext: String
          _tmpCiphertext = _stmt.getText(_columnIndexOfCiphertext)
          val _tmpCallbackUrl: String
          _tmpCallbackUrl = _stmt.getText(_columnIndexOfCallbackUrl)
          val _tmpCallbackAck: String
          _tmpCallbackAck = _stmt.getText(_columnIndexOfCallbackAck)
          val _tmpExecutedAction: String
          _tmpExecutedAction = _stmt.getText(_columnIndexOfExecutedAction)
          val _tmpInputReply: String
          _tmpInputReply = _stmt.getText(_columnIndexOfInputReply)
          val _tmpSenderKey: String
          _tmpSenderKey = _stmt.getText(_columnIndexOfSenderKey)
          val _tmpSenderLabel: String
          _tmpSenderLabel = _stmt.getText(_columnIndexOfSenderLabel)
          val _tmpReachedGroups: String
          _tmpReachedGroups = _stmt.getText(_columnIndexOfReachedGroups)
          val _tmpReadAt: Long
          _tmpReadAt = _stmt.getLong(_columnIndexOfReadAt)
          // Arguments are positional and follow PushNotification's constructor order, which here
          // matches the INSERT column order. Reordering that constructor without updating this
          // call would put values into the wrong properties.
          _item = PushNotification(_tmpId,_tmpGroupKey,_tmpTitle,_tmpMessage,_tmpCategory,_tmpPriority,_tmpType,_tmpStatus,_tmpTimestamp,_tmpProgress,_tmpTimeoutSeconds,_tmpTimeoutTimestamp,_tmpDefaultAction,_tmpActionsJson,_tmpMetricsJson,_tmpDiffJson,_tmpRichMarkdown,_tmpKlineJson,_tmpKlineTitle,_tmpTableJson,_tmpFingerprint,_tmpStormCount,_tmpIsEncrypted,_tmpCiphertext,_tmpCallbackUrl,_tmpCallbackAck,_tmpExecutedAction,_tmpInputReply,_tmpSenderKey,_tmpSenderLabel,_tmpReachedGroups,_tmpReadAt)
          _result.add(_item)
        }
        // As the last expression of the lambda, this list becomes the value createFlow emits for
        // this run.
        _result
      } finally {
        // Closing in finally releases the prepared statement even when a column lookup or getter
        // throws partway through the rows.
        _stmt.close()
      }
    }
  }

  /**
   * One-shot lookup, run read-only and outside a transaction (true, false). It returns the row
   * with exactly this id, or null when there is none; LIMIT 1 stops SQLite at the first match.
   */
  public override suspend fun getNotificationById(id: String): PushNotification? {
    val _sql: String = "SELECT * FROM push_notifications WHERE id = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The single placeholder is bound before stepping. Binding does not affect the column-name
        // lookups that follow, which only inspect the shape of the result.
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfGroupKey: Int = getColumnIndexOrThrow(_stmt, "groupKey")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfMessage: Int = getColumnIndexOrThrow(_stmt, "message")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfPriority: Int = getColumnIndexOrThrow(_stmt, "priority")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
        val _columnIndexOfTimeoutSeconds: Int = getColumnIndexOrThrow(_stmt, "timeoutSeconds")
        val _columnIndexOfTimeoutTimestamp: Int = getColumnIndexOrThrow(_stmt, "timeoutTimestamp")
        val _columnIndexOfDefaultAction: Int = getColumnIndexOrThrow(_stmt, "defaultAction")
        val _columnIndexOfActionsJson: Int = getColumnIndexOrThrow(_stmt, "actionsJson")
        val _columnIndexOfMetricsJson: Int = getColumnIndexOrThrow(_stmt, "metricsJson")
        val _columnIndexOfDiffJson: Int = getColumnIndexOrThrow(_stmt, "diffJson")
        val _columnIndexOfRichMarkdown: Int = getColumnIndexOrThrow(_stmt, "richMarkdown")
        val _columnIndexOfKlineJson: Int = getColumnIndexOrThrow(_stmt, "klineJson")
        val _columnIndexOfKlineTitle: Int = getColumnIndexOrThrow(_stmt, "klineTitle")
        val _columnIndexOfTableJson: Int = getColumnIndexOrThrow(_stmt, "tableJson")
        val _columnIndexOfFingerprint: Int = getColumnIndexOrThrow(_stmt, "fingerprint")
        val _columnIndexOfStormCount: Int = getColumnIndexOrThrow(_stmt, "stormCount")
        val _columnIndexOfIsEncrypted: Int = getColumnIndexOrThrow(_stmt, "isEncrypted")
        val _columnIndexOfCiphertext: Int = getColumnIndexOrThrow(_stmt, "ciphertext")
        val _columnIndexOfCallbackUrl: Int = getColumnIndexOrThrow(_stmt, "callbackUrl")
        val _columnIndexOfCallbackAck: Int = getColumnIndexOrThrow(_stmt, "callbackAck")
        val _columnIndexOfExecutedAction: Int = getColumnIndexOrThrow(_stmt, "executedAction")
        val _columnIndexOfInputReply: Int = getColumnIndexOrThrow(_stmt, "inputReply")
        val _columnIndexOfSenderKey: Int = getColumnIndexOrThrow(_stmt, "senderKey")
        val _columnIndexOfSenderLabel: Int = getColumnIndexOrThrow(_stmt, "senderLabel")
        val _columnIndexOfReachedGroups: Int = getColumnIndexOrThrow(_stmt, "reachedGroups")
        val _columnIndexOfReadAt: Int = getColumnIndexOrThrow(_stmt, "readAt")
        val _result: PushNotification?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpGroupKey: String
          _tmpGroupKey = _stmt.getText(_columnIndexOfGroupKey)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpMessage: String
          _tmpMessage = _stmt.getText(_columnIndexOfMessage)
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpPriority: String
          _tmpPriority = _stmt.getText(_columnIndexOfPriority)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpProgress: Int
          _tmpProgress = _stmt.getLong(_columnIndexOfProgress).toInt()
          val _tmpTimeoutSeconds: Int
          _tmpTimeoutSeconds = _stmt.getLong(_columnIndexOfTimeoutSeconds).toInt()
          val _tmpTimeoutTimestamp: Long
          _tmpTimeoutTimestamp = _stmt.getLong(_columnIndexOfTimeoutTimestamp)
          val _tmpDefaultAction: String
          _tmpDefaultAction = _stmt.getText(_columnIndexOfDefaultAction)
          val _tmpActionsJson: String
          _tmpActionsJson = _stmt.getText(_columnIndexOfActionsJson)
          val _tmpMetricsJson: String
          _tmpMetricsJson = _stmt.getText(_columnIndexOfMetricsJson)
          val _tmpDiffJson: String
          _tmpDiffJson = _stmt.getText(_columnIndexOfDiffJson)
          val _tmpRichMarkdown: String
          _tmpRichMarkdown = _stmt.getText(_columnIndexOfRichMarkdown)
          val _tmpKlineJson: String
          _tmpKlineJson = _stmt.getText(_columnIndexOfKlineJson)
          val _tmpKlineTitle: String
          _tmpKlineTitle = _stmt.getText(_columnIndexOfKlineTitle)
          val _tmpTableJson: String
          _tmpTableJson = _stmt.getText(_columnIndexOfTableJson)
          val _tmpFingerprint: String
          _tmpFingerprint = _stmt.getText(_columnIndexOfFingerprint)
          val _tmpStormCount: Int
          _tmpStormCount = _stmt.getLong(_columnIndexOfStormCount).toInt()
          val _tmpIsEncrypted: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsEncrypted).toInt()
          _tmpIsEncrypted = _tmp != 0
          val _tmpCiphertext: String
          _tmpCiphertext = _stmt.getText(_columnIndexOfCiphertext)
          val _tmpCallbackUrl: String
          _tmpCallbackUrl = _stmt.getText(_columnIndexOfCallbackUrl)
          val _tmpCallbackAck: String
          _tmpCallbackAck = _stmt.getText(_columnIndexOfCallbackAck)
          val _tmpExecutedAction: String
          _tmpExecutedAction = _stmt.getText(_columnIndexOfExecutedAction)
          val _tmpInputReply: String
          _tmpInputReply = _stmt.getText(_columnIndexOfInputReply)
          val _tmpSenderKey: String
          _tmpSenderKey = _stmt.getText(_columnIndexOfSenderKey)
          val _tmpSenderLabel: String
          _tmpSenderLabel = _stmt.getText(_columnIndexOfSenderLabel)
          val _tmpReachedGroups: String
          _tmpReachedGroups = _stmt.getText(_columnIndexOfReachedGroups)
          val _tmpReadAt: Long
          _tmpReadAt = _stmt.getLong(_columnIndexOfReadAt)
          // Builds the single entity with the same 32-field mapping used by getAllNotifications,
          // including the != 0 test for isEncrypted.
          _result = PushNotification(_tmpId,_tmpGroupKey,_tmpTitle,_tmpMessage,_tmpCategory,_tmpPriority,_tmpType,_tmpStatus,_tmpTimestamp,_tmpProgress,_tmpTimeoutSeconds,_tmpTimeoutTimestamp,_tmpDefaultAction,_tmpActionsJson,_tmpMetricsJson,_tmpDiffJson,_tmpRichMarkdown,_tmpKlineJson,_tmpKlineTitle,_tmpTableJson,_tmpFingerprint,_tmpStormCount,_tmpIsEncrypted,_tmpCiphertext,_tmpCallbackUrl,_tmpCallbackAck,_tmpExecutedAction,_tmpInputReply,_tmpSenderKey,_tmpSenderLabel,_tmpReachedGroups,_tmpReadAt)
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
   * Returns a snapshot of every row. The SQL has no ORDER BY, so row order is whatever SQLite
   * produces, and callers that need a sequence must sort the list themselves. Unlike
   * getAllNotifications, later changes are not delivered to the caller.
   */
  public override suspend fun getAllList(): List<PushNotification> {
    val _sql: String = "SELECT * FROM push_notifications"
    // Read-only, non-transactional call. The list is fully built before the block returns, so the
    // caller can use it without touching the database again.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfGroupKey: Int = getColumnIndexOrThrow(_stmt, "groupKey")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfMessage: Int = getColumnIndexOrThrow(_stmt, "message")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfPriority: Int = getColumnIndexOrThrow(_stmt, "priority")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
        val _columnIndexOfTimeoutSeconds: Int = getColumnIndexOrThrow(_stmt, "timeoutSeconds")
        val _columnIndexOfTimeoutTimestamp: Int = getColumnIndexOrThrow(_stmt, "timeoutTimestamp")
        val _columnIndexOfDefaultAction: Int = getColumnIndexOrThrow(_stmt, "defaultAction")
        val _columnIndexOfActionsJson: Int = getColumnIndexOrThrow(_stmt, "actionsJson")
        val _columnIndexOfMetricsJson: Int = getColumnIndexOrThrow(_stmt, "metricsJson")
        val _columnIndexOfDiffJson: Int = getColumnIndexOrThrow(_stmt, "diffJson")
        val _columnIndexOfRichMarkdown: Int = getColumnIndexOrThrow(_stmt, "richMarkdown")
        val _columnIndexOfKlineJson: Int = getColumnIndexOrThrow(_stmt, "klineJson")
        val _columnIndexOfKlineTitle: Int = getColumnIndexOrThrow(_stmt, "klineTitle")
        val _columnIndexOfTableJson: Int = getColumnIndexOrThrow(_stmt, "tableJson")
        val _columnIndexOfFingerprint: Int = getColumnIndexOrThrow(_stmt, "fingerprint")
        val _columnIndexOfStormCount: Int = getColumnIndexOrThrow(_stmt, "stormCount")
        val _columnIndexOfIsEncrypted: Int = getColumnIndexOrThrow(_stmt, "isEncrypted")
        val _columnIndexOfCiphertext: Int = getColumnIndexOrThrow(_stmt, "ciphertext")
        val _columnIndexOfCallbackUrl: Int = getColumnIndexOrThrow(_stmt, "callbackUrl")
        val _columnIndexOfCallbackAck: Int = getColumnIndexOrThrow(_stmt, "callbackAck")
        val _columnIndexOfExecutedAction: Int = getColumnIndexOrThrow(_stmt, "executedAction")
        val _columnIndexOfInputReply: Int = getColumnIndexOrThrow(_stmt, "inputReply")
        val _columnIndexOfSenderKey: Int = getColumnIndexOrThrow(_stmt, "senderKey")
        val _columnIndexOfSenderLabel: Int = getColumnIndexOrThrow(_stmt, "senderLabel")
        val _columnIndexOfReachedGroups: Int = getColumnIndexOrThrow(_stmt, "reachedGroups")
        val _columnIndexOfReadAt: Int = getColumnIndexOrThrow(_stmt, "readAt")
        val _result: MutableList<PushNotification> = mutableListOf()
        while (_stmt.step()) {
          val _item: PushNotification
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpGroupKey: String
          _tmpGroupKey = _stmt.getText(_columnIndexOfGroupKey)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpMessage: String
          _tmpMessage = _stmt.getText(_columnIndexOfMessage)
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpPriority: String
          _tmpPriority = _stmt.getText(_columnIndexOfPriority)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpProgress: Int
          _tmpProgress = _stmt.getLong(_columnIndexOfProgress).toInt()
          val _tmpTimeoutSeconds: Int
          _tmpTimeoutSeconds = _stmt.getLong(_columnIndexOfTimeoutSeconds).toInt()
          val _tmpTimeoutTimestamp: Long
          _tmpTimeoutTimestamp = _stmt.getLong(_columnIndexOfTimeoutTimestamp)
          val _tmpDefaultAction: String
          _tmpDefaultAction = _stmt.getText(_columnIndexOfDefaultAction)
          val _tmpActionsJson: String
          _tmpActionsJson = _stmt.getText(_columnIndexOfActionsJson)
          val _tmpMetricsJson: String
          _tmpMetricsJson = _stmt.getText(_columnIndexOfMetricsJson)
          val _tmpDiffJson: String
          _tmpDiffJson = _stmt.getText(_columnIndexOfDiffJson)
          val _tmpRichMarkdown: String
          _tmpRichMarkdown = _stmt.getText(_columnIndexOfRichMarkdown)
          val _tmpKlineJson: String
          _tmpKlineJson = _stmt.getText(_columnIndexOfKlineJson)
          val _tmpKlineTitle: String
          _tmpKlineTitle = _stmt.getText(_columnIndexOfKlineTitle)
          val _tmpTableJson: String
          _tmpTableJson = _stmt.getText(_columnIndexOfTableJson)
          val _tmpFingerprint: String
          _tmpFingerprint = _stmt.getText(_columnIndexOfFingerprint)
          val _tmpStormCount: Int
          _tmpStormCount = _stmt.getLong(_columnIndexOfStormCount).toInt()
          val _tmpIsEncrypted: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsEncrypted).toInt()
          _tmpIsEncrypted = _tmp != 0
          val _tmpCiphertext: String
          _tmpCiphertext = _stmt.getText(_columnIndexOfCiphertext)
          val _tmpCallbackUrl: String
          _tmpCallbackUrl = _stmt.getText(_columnIndexOfCallbackUrl)
          val _tmpCallbackAck: String
          _tmpCallbackAck = _stmt.getText(_columnIndexOfCallbackAck)
          val _tmpExecutedAction: String
          _tmpExecutedAction = _stmt.getText(_columnIndexOfExecutedAction)
          val _tmpInputReply: String
          _tmpInputReply = _stmt.getText(_columnIndexOfInputReply)
          val _tmpSenderKey: String
          _tmpSenderKey = _stmt.getText(_columnIndexOfSenderKey)
          val _tmpSenderLabel: String
          _tmpSenderLabel = _stmt.getText(_columnIndexOfSenderLabel)
          val _tmpReachedGroups: String
          _tmpReachedGroups = _stmt.getText(_columnIndexOfReachedGroups)
          val _tmpReadAt: Long
          _tmpReadAt = _stmt.getLong(_columnIndexOfReadAt)
          _item = PushNotification(_tmpId,_tmpGroupKey,_tmpTitle,_tmpMessage,_tmpCategory,_tmpPriority,_tmpType,_tmpStatus,_tmpTimestamp,_tmpProgress,_tmpTimeoutSeconds,_tmpTimeoutTimestamp,_tmpDefaultAction,_tmpActionsJson,_tmpMetricsJson,_tmpDiffJson,_tmpRichMarkdown,_tmpKlineJson,_tmpKlineTitle,_tmpTableJson,_tmpFingerprint,_tmpStormCount,_tmpIsEncrypted,_tmpCiphertext,_tmpCallbackUrl,_tmpCallbackAck,_tmpExecutedAction,_tmpInputReply,_tmpSenderKey,_tmpSenderLabel,_tmpReachedGroups,_tmpReadAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Counts all notification rows in one read-only call. There is no filter, so read and unread
   * rows both count.
   */
  public override suspend fun getCount(): Int {
    val _sql: String = "SELECT COUNT(*) FROM push_notifications"
    // The count is at column 0 because the query selects nothing else. It is read as a Long and
    // narrowed to Int.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        // COUNT(*) always yields exactly one row, holding 0 for an empty table. The else branch is
        // therefore only a fallback that returns the same 0.
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Finds one notification with the given group key. With LIMIT 1 and no ORDER BY, the query does
   * not fix which row comes back when several share the key.
   */
  public override suspend fun getByGroupKey(groupKey: String): PushNotification? {
    // Because of the groupKey != '' condition, rows stored with an empty group key are never
    // returned, so an empty argument always yields null.
    val _sql: String = "SELECT * FROM push_notifications WHERE groupKey = ? AND groupKey != '' LIMIT 1"
    // Read-only snapshot: later changes to the group are not reported to the caller.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, groupKey)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfGroupKey: Int = getColumnIndexOrThrow(_stmt, "groupKey")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfMessage: Int = getColumnIndexOrThrow(_stmt, "message")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfPriority: Int = getColumnIndexOrThrow(_stmt, "priority")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
        val _columnIndexOfTimeoutSeconds: Int = getColumnIndexOrThrow(_stmt, "timeoutSeconds")
        val _columnIndexOfTimeoutTimestamp: Int = getColumnIndexOrThrow(_stmt, "timeoutTimestamp")
        val _columnIndexOfDefaultAction: Int = getColumnIndexOrThrow(_stmt, "defaultAction")
        val _columnIndexOfActionsJson: Int = getColumnIndexOrThrow(_stmt, "actionsJson")
        val _columnIndexOfMetricsJson: Int = getColumnIndexOrThrow(_stmt, "metricsJson")
        val _columnIndexOfDiffJson: Int = getColumnIndexOrThrow(_stmt, "diffJson")
        val _columnIndexOfRichMarkdown: Int = getColumnIndexOrThrow(_stmt, "richMarkdown")
        val _columnIndexOfKlineJson: Int = getColumnIndexOrThrow(_stmt, "klineJson")
        val _columnIndexOfKlineTitle: Int = getColumnIndexOrThrow(_stmt, "klineTitle")
        val _columnIndexOfTableJson: Int = getColumnIndexOrThrow(_stmt, "tableJson")
        val _columnIndexOfFingerprint: Int = getColumnIndexOrThrow(_stmt, "fingerprint")
        val _columnIndexOfStormCount: Int = getColumnIndexOrThrow(_stmt, "stormCount")
        val _columnIndexOfIsEncrypted: Int = getColumnIndexOrThrow(_stmt, "isEncrypted")
        val _columnIndexOfCiphertext: Int = getColumnIndexOrThrow(_stmt, "ciphertext")
        val _columnIndexOfCallbackUrl: Int = getColumnIndexOrThrow(_stmt, "callbackUrl")
        val _columnIndexOfCallbackAck: Int = getColumnIndexOrThrow(_stmt, "callbackAck")
        val _columnIndexOfExecutedAction: Int = getColumnIndexOrThrow(_stmt, "executedAction")
        val _columnIndexOfInputReply: Int = getColumnIndexOrThrow(_stmt, "inputReply")
        val _columnIndexOfSenderKey: Int = getColumnIndexOrThrow(_stmt, "senderKey")
        val _columnIndexOfSenderLabel: Int = getColumnIndexOrThrow(_stmt, "senderLabel")
        val _columnIndexOfReachedGroups: Int = getColumnIndexOrThrow(_stmt, "reachedGroups")
        val _columnIndexOfReadAt: Int = getColumnIndexOrThrow(_stmt, "readAt")
        val _result: PushNotification?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpGroupKey: String
          _tmpGroupKey = _stmt.getText(_columnIndexOfGroupKey)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpMessage: String
          _tmpMessage = _stmt.getText(_columnIndexOfMessage)
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpPriority: String
          _tmpPriority = _stmt.getText(_columnIndexOfPriority)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpProgress: Int
          _tmpProgress = _stmt.getLong(_columnIndexOfProgress).toInt()
          val _tmpTimeoutSeconds: Int
          _tmpTimeoutSeconds = _stmt.getLong(_columnIndexOfTimeoutSeconds).toInt()
          val _tmpTimeoutTimestamp: Long
          _tmpTimeoutTimestamp = _stmt.getLong(_columnIndexOfTimeoutTimestamp)
          val _tmpDefaultAction: String
          _tmpDefaultAction = _stmt.getText(_columnIndexOfDefaultAction)
          val _tmpActionsJson: String
          _tmpActionsJson = _stmt.getText(_columnIndexOfActionsJson)
          val _tmpMetricsJson: String
          _tmpMetricsJson = _stmt.getText(_columnIndexOfMetricsJson)
          val _tmpDiffJson: String
          _tmpDiffJson = _stmt.getText(_columnIndexOfDiffJson)
          val _tmpRichMarkdown: String
          _tmpRichMarkdown = _stmt.getText(_columnIndexOfRichMarkdown)
          val _tmpKlineJson: String
          _tmpKlineJson = _stmt.getText(_columnIndexOfKlineJson)
          val _tmpKlineTitle: String
          _tmpKlineTitle = _stmt.getText(_columnIndexOfKlineTitle)
          val _tmpTableJson: String
          _tmpTableJson = _stmt.getText(_columnIndexOfTableJson)
          val _tmpFingerprint: String
          _tmpFingerprint = _stmt.getText(_columnIndexOfFingerprint)
          val _tmpStormCount: Int
          _tmpStormCount = _stmt.getLong(_columnIndexOfStormCount).toInt()
          val _tmpIsEncrypted: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsEncrypted).toInt()
          _tmpIsEncrypted = _tmp != 0
          val _tmpCiphertext: String
          _tmpCiphertext = _stmt.getText(_columnIndexOfCiphertext)
          val _tmpCallbackUrl: String
          _tmpCallbackUrl = _stmt.getText(_columnIndexOfCallbackUrl)
          val _tmpCallbackAck: String
          _tmpCallbackAck = _stmt.getText(_columnIndexOfCallbackAck)
          val _tmpExecutedAction: String
          _tmpExecutedAction = _stmt.getText(_columnIndexOfExecutedAction)
          val _tmpInputReply: String
          _tmpInputReply = _stmt.getText(_columnIndexOfInputReply)
          val _tmpSenderKey: String
          _tmpSenderKey = _stmt.getText(_columnIndexOfSenderKey)
          val _tmpSenderLabel: String
          _tmpSenderLabel = _stmt.getText(_columnIndexOfSenderLabel)
          val _tmpReachedGroups: String
          _tmpReachedGroups = _stmt.getText(_columnIndexOfReachedGroups)
          val _tmpReadAt: Long
          _tmpReadAt = _stmt.getLong(_columnIndexOfReadAt)
          _result = PushNotification(_tmpId,_tmpGroupKey,_tmpTitle,_tmpMessage,_tmpCategory,_tmpPriority,_tmpType,_tmpStatus,_tmpTimestamp,_tmpProgress,_tmpTimeoutSeconds,_tmpTimeoutTimestamp,_tmpDefaultAction,_tmpActionsJson,_tmpMetricsJson,_tmpDiffJson,_tmpRichMarkdown,_tmpKlineJson,_tmpKlineTitle,_tmpTableJson,_tmpFingerprint,_tmpStormCount,_tmpIsEncrypted,_tmpCiphertext,_tmpCallbackUrl,_tmpCallbackAck,_tmpExecutedAction,_tmpInputReply,_tmpSenderKey,_tmpSenderLabel,_tmpReachedGroups,_tmpReadAt)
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
   * Returns the newest row whose fingerprint matches and whose timestamp is at or after sinceTime,
   * or null. Example: with matching rows at 900 and 1500, sinceTime 1000 returns the 1500 row and
   * sinceTime 1600 returns null.
   */
  public override suspend fun findRecentByFingerprint(fingerprint: String, sinceTime: Long): PushNotification? {
    // timestamp >= ? makes the lower bound inclusive, so a row stamped exactly at sinceTime
    // qualifies. As in getByGroupKey, rows with an empty fingerprint are excluded, so an empty
    // argument always gives null. ORDER BY timestamp DESC with LIMIT 1 picks the latest of several
    // matches.
    val _sql: String = "SELECT * FROM push_notifications WHERE fingerprint = ? AND fingerprint != '' AND timestamp >= ? ORDER BY timestamp DESC LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, fingerprint)
        // The second placeholder is the time bound. Parameters follow the order of the ? marks in
        // the SQL, with fingerprint first.
        _argIndex = 2
        _stmt.bindLong(_argIndex, sinceTime)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfGroupKey: Int = getColumnIndexOrThrow(_stmt, "groupKey")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfMessage: Int = getColumnIndexOrThrow(_stmt, "message")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfPriority: Int = getColumnIndexOrThrow(_stmt, "priority")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
        val _columnIndexOfTimeoutSeconds: Int = getColumnIndexOrThrow(_stmt, "timeoutSeconds")
        val _columnIndexOfTimeoutTimestamp: Int = getColumnIndexOrThrow(_stmt, "timeoutTimestamp")
        val _columnIndexOfDefaultAction: Int = getColumnIndexOrThrow(_stmt, "defaultAction")
        val _columnIndexOfActionsJson: Int = getColumnIndexOrThrow(_stmt, "actionsJson")
        val _columnIndexOfMetricsJson: Int = getColumnIndexOrThrow(_stmt, "metricsJson")
        val _columnIndexOfDiffJson: Int = getColumnIndexOrThrow(_stmt, "diffJson")
        val _columnIndexOfRichMarkdown: Int = getColumnIndexOrThrow(_stmt, "richMarkdown")
        val _columnIndexOfKlineJson: Int = getColumnIndexOrThrow(_stmt, "klineJson")
        val _columnIndexOfKlineTitle: Int = getColumnIndexOrThrow(_stmt, "klineTitle")
        val _columnIndexOfTableJson: Int = getColumnIndexOrThrow(_stmt, "tableJson")
        val _columnIndexOfFingerprint: Int = getColumnIndexOrThrow(_stmt, "fingerprint")
        val _columnIndexOfStormCount: Int = getColumnIndexOrThrow(_stmt, "stormCount")
        val _columnIndexOfIsEncrypted: Int = getColumnIndexOrThrow(_stmt, "isEncrypted")
        val _columnIndexOfCiphertext: Int = getColumnIndexOrThrow(_stmt, "ciphertext")
        val _columnIndexOfCallbackUrl: Int = getColumnIndexOrThrow(_stmt, "callbackUrl")
        val _columnIndexOfCallbackAck: Int = getColumnIndexOrThrow(_stmt, "callbackAck")
        val _columnIndexOfExecutedAction: Int = getColumnIndexOrThrow(_stmt, "executedAction")
        val _columnIndexOfInputReply: Int = getColumnIndexOrThrow(_stmt, "inputReply")
        val _columnIndexOfSenderKey: Int = getColumnIndexOrThrow(_stmt, "senderKey")
        val _columnIndexOfSenderLabel: Int = getColumnIndexOrThrow(_stmt, "senderLabel")
        val _columnIndexOfReachedGroups: Int = getColumnIndexOrThrow(_stmt, "reachedGroups")
        val _columnIndexOfReadAt: Int = getColumnIndexOrThrow(_stmt, "readAt")
        val _result: PushNotification?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpGroupKey: String
          _tmpGroupKey = _stmt.getText(_columnIndexOfGroupKey)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpMessage: String
          _tmpMessage = _stmt.getText(_columnIndexOfMessage)
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpPriority: String
          _tmpPriority = _stmt.getText(_columnIndexOfPriority)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpProgress: Int
          _tmpProgress = _stmt.getLong(_columnIndexOfProgress).toInt()
          val _tmpTimeoutSeconds: Int
          _tmpTimeoutSeconds = _stmt.getLong(_columnIndexOfTimeoutSeconds).toInt()
          val _tmpTimeoutTimestamp: Long
          _tmpTimeoutTimestamp = _stmt.getLong(_columnIndexOfTimeoutTimestamp)
          val _tmpDefaultAction: String
          _tmpDefaultAction = _stmt.getText(_columnIndexOfDefaultAction)
          val _tmpActionsJson: String
          _tmpActionsJson = _stmt.getText(_columnIndexOfActionsJson)
          val _tmpMetricsJson: String
          _tmpMetricsJson = _stmt.getText(_columnIndexOfMetricsJson)
          val _tmpDiffJson: String
          _tmpDiffJson = _stmt.getText(_columnIndexOfDiffJson)
          val _tmpRichMarkdown: String
          _tmpRichMarkdown = _stmt.getText(_columnIndexOfRichMarkdown)
          val _tmpKlineJson: String
          _tmpKlineJson = _stmt.getText(_columnIndexOfKlineJson)
          val _tmpKlineTitle: String
          _tmpKlineTitle = _stmt.getText(_columnIndexOfKlineTitle)
          val _tmpTableJson: String
          _tmpTableJson = _stmt.getText(_columnIndexOfTableJson)
          val _tmpFingerprint: String
          _tmpFingerprint = _stmt.getText(_columnIndexOfFingerprint)
          val _tmpStormCount: Int
          _tmpStormCount = _stmt.getLong(_columnIndexOfStormCount).toInt()
          val _tmpIsEncrypted: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsEncrypted).toInt()
          _tmpIsEncrypted = _tmp != 0
          val _tmpCiphertext: String
          _tmpCiphertext = _stmt.getText(_columnIndexOfCiphertext)
          val _tmpCallbackUrl: String
          _tmpCallbackUrl = _stmt.getText(_columnIndexOfCallbackUrl)
          val _tmpCallbackAck: String
          _tmpCallbackAck = _stmt.getText(_columnIndexOfCallbackAck)
          val _tmpExecutedAction: String
          _tmpExecutedAction = _stmt.getText(_columnIndexOfExecutedAction)
          val _tmpInputReply: String
          _tmpInputReply = _stmt.getText(_columnIndexOfInputReply)
          val _tmpSenderKey: String
          _tmpSenderKey = _stmt.getText(_columnIndexOfSenderKey)
          val _tmpSenderLabel: String
          _tmpSenderLabel = _stmt.getText(_columnIndexOfSenderLabel)
          val _tmpReachedGroups: String
          _tmpReachedGroups = _stmt.getText(_columnIndexOfReachedGroups)
          val _tmpReadAt: Long
          _tmpReadAt = _stmt.getLong(_columnIndexOfReadAt)
          _result = PushNotification(_tmpId,_tmpGroupKey,_tmpTitle,_tmpMessage,_tmpCategory,_tmpPriority,_tmpType,_tmpStatus,_tmpTimestamp,_tmpProgress,_tmpTimeoutSeconds,_tmpTimeoutTimestamp,_tmpDefaultAction,_tmpActionsJson,_tmpMetricsJson,_tmpDiffJson,_tmpRichMarkdown,_tmpKlineJson,_tmpKlineTitle,_tmpTableJson,_tmpFingerprint,_tmpStormCount,_tmpIsEncrypted,_tmpCiphertext,_tmpCallbackUrl,_tmpCallbackAck,_tmpExecutedAction,_tmpInputReply,_tmpSenderKey,_tmpSenderLabel,_tmpReachedGroups,_tmpReadAt)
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
   * Builds one summary row per distinct senderKey and re-emits the whole list whenever
   * push_notifications changes. Senders are ordered by their newest timestamp, so the sender with
   * the most recent notification comes first.
   */
  public override fun observeSenderRows(): Flow<List<SenderRow>> {
    // For each sender group: senderLabel is the label of the newest row that has a non-empty
    // label, so a later row with a blank label does not hide an earlier label. total counts all
    // rows, unread counts rows with readAt 0, lastTs is the newest timestamp, and lastTitle and
    // lastMessage come from the newest row. Example: rows at 100, 200 and 300 with readAt 0, 0 and
    // 50 give total 3, unread 2, lastTs 300 and the title of the 300 row.
    val _sql: String = """
        |
        |    SELECT n.senderKey AS senderKey,
        |           COALESCE((SELECT p.senderLabel FROM push_notifications p
        |                      WHERE p.senderKey = n.senderKey AND p.senderLabel != ''
        |                      ORDER BY p.timestamp DESC LIMIT 1), '') AS senderLabel,
        |           COUNT(*) AS total,
        |           SUM(CASE WHEN n.readAt = 0 THEN 1 ELSE 0 END) AS unread,
        |           SUM(CASE WHEN ((TRIM(n.actionsJson) NOT IN ('', '[]', 'null', 'undefined') AND n.status IN ('PENDING','RUNNING')) OR (n.priority = 'EMERGENCY' AND n.readAt = 0 AND n.status IN ('PENDING', 'RUNNING')) OR (n.fingerprint != '' AND n.stormCount > 1 AND n.readAt = 0 AND n.status IN ('PENDING', 'RUNNING'))) THEN 1 ELSE 0 END) AS pending,
        |           MAX(n.timestamp) AS lastTs,
        |           COALESCE((SELECT p.title FROM push_notifications p
        |                      WHERE p.senderKey = n.senderKey
        |                      ORDER BY p.timestamp DESC LIMIT 1), '') AS lastTitle,
        |           COALESCE((SELECT p.message FROM push_notifications p
        |                      WHERE p.senderKey = n.senderKey
        |                      ORDER BY p.timestamp DESC LIMIT 1), '') AS lastMessage
        |      FROM push_notifications n
        |     GROUP BY n.senderKey
        |     ORDER BY lastTs DESC
        |    
        """.trimMargin()
    // pending applies the same three-part predicate as observePendingCount and
    // observeActionRequired, summed per sender. A sender's pending figure therefore equals the
    // number of that sender's rows in the action-required list.
    return createFlow(__db, false, arrayOf("push_notifications")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<SenderRow> = mutableListOf()
        // One SenderRow is added per group. An empty table yields an empty list rather than a row
        // of zero counts, because GROUP BY over no rows produces no groups.
        while (_stmt.step()) {
          val _item: SenderRow
          val _tmpSenderKey: String
          // This query maps columns by position, not by name, so indexes 0 through 7 must stay in
          // the same order as the SELECT list. Reordering the aliases in the SQL without changing
          // these numbers would swap fields.
          _tmpSenderKey = _stmt.getText(0)
          val _tmpSenderLabel: String
          // COALESCE turns a subquery that finds no row into an empty string. A sender that never
          // supplied a label therefore gets an empty string here, not NULL.
          _tmpSenderLabel = _stmt.getText(1)
          val _tmpTotal: Int
          // total is COUNT(*) for the group, so it is at least 1 for every row the query returns.
          _tmpTotal = _stmt.getLong(2).toInt()
          val _tmpUnread: Int
          // unread and pending are SUMs of CASE expressions that give 0 or 1 per row, so each
          // ranges from 0 up to total.
          _tmpUnread = _stmt.getLong(3).toInt()
          val _tmpPending: Int
          _tmpPending = _stmt.getLong(4).toInt()
          val _tmpLastTs: Long
          // lastTs is MAX(timestamp) for the group and is also the sort key of the outer ORDER BY.
          _tmpLastTs = _stmt.getLong(5)
          val _tmpLastTitle: String
          _tmpLastTitle = _stmt.getText(6)
          val _tmpLastMessage: String
          _tmpLastMessage = _stmt.getText(7)
          // SenderRow takes its eight values positionally, in SELECT order.
          _item = SenderRow(_tmpSenderKey,_tmpSenderLabel,_tmpTotal,_tmpUnread,_tmpPending,_tmpLastTs,_tmpLastTitle,_tmpLastMessage)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits the number of rows with readAt 0 and emits again on every change to push_notifications.
   * Any mark-read, insert or delete therefore produces a new value.
   */
  public override fun observeUnreadCount(): Flow<Int> {
    val _sql: String = "SELECT COUNT(*) FROM push_notifications WHERE readAt = 0"
    return createFlow(__db, false, arrayOf("push_notifications")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the same count as observeUnreadCount, read once as a read-only call, for callers that
   * need the current figure without collecting a Flow.
   */
  public override suspend fun getUnreadCount(): Int {
    val _sql: String = "SELECT COUNT(*) FROM push_notifications WHERE readAt = 0"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits the unread row with the largest timestamp, or null when every row has been read or the
   * table is empty. When two unread rows share a timestamp, SQLite decides which one is returned.
   */
  public override fun observeNewestUnread(): Flow<PushNotification?> {
    val _sql: String = "SELECT * FROM push_notifications WHERE readAt = 0 ORDER BY timestamp DESC LIMIT 1"
    // This Flow watches the same table as the others. Marking this row read re-runs the query,
    // which then emits the next newest unread row or null.
    return createFlow(__db, false, arrayOf("push_notifications")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfGroupKey: Int = getColumnIndexOrThrow(_stmt, "groupKey")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfMessage: Int = getColumnIndexOrThrow(_stmt, "message")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfPriority: Int = getColumnIndexOrThrow(_stmt, "priority")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
        val _columnIndexOfTimeoutSeconds: Int = getColumnIndexOrThrow(_stmt, "timeoutSeconds")
        val _columnIndexOfTimeoutTimestamp: Int = getColumnIndexOrThrow(_stmt, "timeoutTimestamp")
        val _columnIndexOfDefaultAction: Int = getColumnIndexOrThrow(_stmt, "defaultAction")
        val _columnIndexOfActionsJson: Int = getColumnIndexOrThrow(_stmt, "actionsJson")
        val _columnIndexOfMetricsJson: Int = getColumnIndexOrThrow(_stmt, "metricsJson")
        val _columnIndexOfDiffJson: Int = getColumnIndexOrThrow(_stmt, "diffJson")
        val _columnIndexOfRichMarkdown: Int = getColumnIndexOrThrow(_stmt, "richMarkdown")
        val _columnIndexOfKlineJson: Int = getColumnIndexOrThrow(_stmt, "klineJson")
        val _columnIndexOfKlineTitle: Int = getColumnIndexOrThrow(_stmt, "klineTitle")
        val _columnIndexOfTableJson: Int = getColumnIndexOrThrow(_stmt, "tableJson")
        val _columnIndexOfFingerprint: Int = getColumnIndexOrThrow(_stmt, "fingerprint")
        val _columnIndexOfStormCount: Int = getColumnIndexOrThrow(_stmt, "stormCount")
        val _columnIndexOfIsEncrypted: Int = getColumnIndexOrThrow(_stmt, "isEncrypted")
        val _columnIndexOfCiphertext: Int = getColumnIndexOrThrow(_stmt, "ciphertext")
        val _columnIndexOfCallbackUrl: Int = getColumnIndexOrThrow(_stmt, "callbackUrl")
        val _columnIndexOfCallbackAck: Int = getColumnIndexOrThrow(_stmt, "callbackAck")
        val _columnIndexOfExecutedAction: Int = getColumnIndexOrThrow(_stmt, "executedAction")
        val _columnIndexOfInputReply: Int = getColumnIndexOrThrow(_stmt, "inputReply")
        val _columnIndexOfSenderKey: Int = getColumnIndexOrThrow(_stmt, "senderKey")
        val _columnIndexOfSenderLabel: Int = getColumnIndexOrThrow(_stmt, "senderLabel")
        val _columnIndexOfReachedGroups: Int = getColumnIndexOrThrow(_stmt, "reachedGroups")
        val _columnIndexOfReadAt: Int = getColumnIndexOrThrow(_stmt, "readAt")
        val _result: PushNotification?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpGroupKey: String
          _tmpGroupKey = _stmt.getText(_columnIndexOfGroupKey)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpMessage: String
          _tmpMessage = _stmt.getText(_columnIndexOfMessage)
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpPriority: String
          _tmpPriority = _stmt.getText(_columnIndexOfPriority)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpProgress: Int
          _tmpProgress = _stmt.getLong(_columnIndexOfProgress).toInt()
          val _tmpTimeoutSeconds: Int
          _tmpTimeoutSeconds = _stmt.getLong(_columnIndexOfTimeoutSeconds).toInt()
          val _tmpTimeoutTimestamp: Long
          _tmpTimeoutTimestamp = _stmt.getLong(_columnIndexOfTimeoutTimestamp)
          val _tmpDefaultAction: String
          _tmpDefaultAction = _stmt.getText(_columnIndexOfDefaultAction)
          val _tmpActionsJson: String
          _tmpActionsJson = _stmt.getText(_columnIndexOfActionsJson)
          val _tmpMetricsJson: String
          _tmpMetricsJson = _stmt.getText(_columnIndexOfMetricsJson)
          val _tmpDiffJson: String
          _tmpDiffJson = _stmt.getText(_columnIndexOfDiffJson)
          val _tmpRichMarkdown: String
          _tmpRichMarkdown = _stmt.getText(_columnIndexOfRichMarkdown)
          val _tmpKlineJson: String
          _tmpKlineJson = _stmt.getText(_columnIndexOfKlineJson)
          val _tmpKlineTitle: String
          _tmpKlineTitle = _stmt.getText(_columnIndexOfKlineTitle)
          val _tmpTableJson: String
          _tmpTableJson = _stmt.getText(_columnIndexOfTableJson)
          val _tmpFingerprint: String
          _tmpFingerprint = _stmt.getText(_columnIndexOfFingerprint)
          val _tmpStormCount: Int
          _tmpStormCount = _stmt.getLong(_columnIndexOfStormCount).toInt()
          val _tmpIsEncrypted: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsEncrypted).toInt()
          _tmpIsEncrypted = _tmp != 0
          val _tmpCiphertext: String
          _tmpCiphertext = _stmt.getText(_columnIndexOfCiphertext)
          val _tmpCallbackUrl: String
          _tmpCallbackUrl = _stmt.getText(_columnIndexOfCallbackUrl)
          val _tmpCallbackAck: String
          _tmpCallbackAck = _stmt.getText(_columnIndexOfCallbackAck)
          val _tmpExecutedAction: String
          _tmpExecutedAction = _stmt.getText(_columnIndexOfExecutedAction)
          val _tmpInputReply: String
          _tmpInputReply = _stmt.getText(_columnIndexOfInputReply)
          val _tmpSenderKey: String
          _tmpSenderKey = _stmt.getText(_columnIndexOfSenderKey)
          val _tmpSenderLabel: String
          _tmpSenderLabel = _stmt.getText(_columnIndexOfSenderLabel)
          val _tmpReachedGroups: String
          _tmpReachedGroups = _stmt.getText(_columnIndexOfReachedGroups)
          val _tmpReadAt: Long
          _tmpReadAt = _stmt.getLong(_columnIndexOfReadAt)
          _result = PushNotification(_tmpId,_tmpGroupKey,_tmpTitle,_tmpMessage,_tmpCategory,_tmpPriority,_tmpType,_tmpStatus,_tmpTimestamp,_tmpProgress,_tmpTimeoutSeconds,_tmpTimeoutTimestamp,_tmpDefaultAction,_tmpActionsJson,_tmpMetricsJson,_tmpDiffJson,_tmpRichMarkdown,_tmpKlineJson,_tmpKlineTitle,_tmpTableJson,_tmpFingerprint,_tmpStormCount,_tmpIsEncrypted,_tmpCiphertext,_tmpCallbackUrl,_tmpCallbackAck,_tmpExecutedAction,_tmpInputReply,_tmpSenderKey,_tmpSenderLabel,_tmpReachedGroups,_tmpReadAt)
        } else {
          // null is emitted instead of the Flow staying silent, so collectors can react when the
          // last unread item goes away.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * One-shot form of observeNewestUnread. It runs the same SQL read-only and returns null when
   * nothing is unread.
   */
  public override suspend fun getNewestUnread(): PushNotification? {
    val _sql: String = "SELECT * FROM push_notifications WHERE readAt = 0 ORDER BY timestamp DESC LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfGroupKey: Int = getColumnIndexOrThrow(_stmt, "groupKey")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfMessage: Int = getColumnIndexOrThrow(_stmt, "message")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfPriority: Int = getColumnIndexOrThrow(_stmt, "priority")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
        val _columnIndexOfTimeoutSeconds: Int = getColumnIndexOrThrow(_stmt, "timeoutSeconds")
        val _columnIndexOfTimeoutTimestamp: Int = getColumnIndexOrThrow(_stmt, "timeoutTimestamp")
        val _columnIndexOfDefaultAction: Int = getColumnIndexOrThrow(_stmt, "defaultAction")
        val _columnIndexOfActionsJson: Int = getColumnIndexOrThrow(_stmt, "actionsJson")
        val _columnIndexOfMetricsJson: Int = getColumnIndexOrThrow(_stmt, "metricsJson")
        val _columnIndexOfDiffJson: Int = getColumnIndexOrThrow(_stmt, "diffJson")
        val _columnIndexOfRichMarkdown: Int = getColumnIndexOrThrow(_stmt, "richMarkdown")
        val _columnIndexOfKlineJson: Int = getColumnIndexOrThrow(_stmt, "klineJson")
        val _columnIndexOfKlineTitle: Int = getColumnIndexOrThrow(_stmt, "klineTitle")
        val _columnIndexOfTableJson: Int = getColumnIndexOrThrow(_stmt, "tableJson")
        val _columnIndexOfFingerprint: Int = getColumnIndexOrThrow(_stmt, "fingerprint")
        val _columnIndexOfStormCount: Int = getColumnIndexOrThrow(_stmt, "stormCount")
        val _columnIndexOfIsEncrypted: Int = getColumnIndexOrThrow(_stmt, "isEncrypted")
        val _columnIndexOfCiphertext: Int = getColumnIndexOrThrow(_stmt, "ciphertext")
        val _columnIndexOfCallbackUrl: Int = getColumnIndexOrThrow(_stmt, "callbackUrl")
        val _columnIndexOfCallbackAck: Int = getColumnIndexOrThrow(_stmt, "callbackAck")
        val _columnIndexOfExecutedAction: Int = getColumnIndexOrThrow(_stmt, "executedAction")
        val _columnIndexOfInputReply: Int = getColumnIndexOrThrow(_stmt, "inputReply")
        val _columnIndexOfSenderKey: Int = getColumnIndexOrThrow(_stmt, "senderKey")
        val _columnIndexOfSenderLabel: Int = getColumnIndexOrThrow(_stmt, "senderLabel")
        val _columnIndexOfReachedGroups: Int = getColumnIndexOrThrow(_stmt, "reachedGroups")
        val _columnIndexOfReadAt: Int = getColumnIndexOrThrow(_stmt, "readAt")
        val _result: PushNotification?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpGroupKey: String
          _tmpGroupKey = _stmt.getText(_columnIndexOfGroupKey)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpMessage: String
          _tmpMessage = _stmt.getText(_columnIndexOfMessage)
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpPriority: String
          _tmpPriority = _stmt.getText(_columnIndexOfPriority)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpProgress: Int
          _tmpProgress = _stmt.getLong(_columnIndexOfProgress).toInt()
          val _tmpTimeoutSeconds: Int
          _tmpTimeoutSeconds = _stmt.getLong(_columnIndexOfTimeoutSeconds).toInt()
          val _tmpTimeoutTimestamp: Long
          _tmpTimeoutTimestamp = _stmt.getLong(_columnIndexOfTimeoutTimestamp)
          val _tmpDefaultAction: String
          _tmpDefaultAction = _stmt.getText(_columnIndexOfDefaultAction)
          val _tmpActionsJson: String
          _tmpActionsJson = _stmt.getText(_columnIndexOfActionsJson)
          val _tmpMetricsJson: String
          _tmpMetricsJson = _stmt.getText(_columnIndexOfMetricsJson)
          val _tmpDiffJson: String
          _tmpDiffJson = _stmt.getText(_columnIndexOfDiffJson)
          val _tmpRichMarkdown: String
          _tmpRichMarkdown = _stmt.getText(_columnIndexOfRichMarkdown)
          val _tmpKlineJson: String
          _tmpKlineJson = _stmt.getText(_columnIndexOfKlineJson)
          val _tmpKlineTitle: String
          _tmpKlineTitle = _stmt.getText(_columnIndexOfKlineTitle)
          val _tmpTableJson: String
          _tmpTableJson = _stmt.getText(_columnIndexOfTableJson)
          val _tmpFingerprint: String
          _tmpFingerprint = _stmt.getText(_columnIndexOfFingerprint)
          val _tmpStormCount: Int
          _tmpStormCount = _stmt.getLong(_columnIndexOfStormCount).toInt()
          val _tmpIsEncrypted: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsEncrypted).toInt()
          _tmpIsEncrypted = _tmp != 0
          val _tmpCiphertext: String
          _tmpCiphertext = _stmt.getText(_columnIndexOfCiphertext)
          val _tmpCallbackUrl: String
          _tmpCallbackUrl = _stmt.getText(_columnIndexOfCallbackUrl)
          val _tmpCallbackAck: String
          _tmpCallbackAck = _stmt.getText(_columnIndexOfCallbackAck)
          val _tmpExecutedAction: String
          _tmpExecutedAction = _stmt.getText(_columnIndexOfExecutedAction)
          val _tmpInputReply: String
          _tmpInputReply = _stmt.getText(_columnIndexOfInputReply)
          val _tmpSenderKey: String
          _tmpSenderKey = _stmt.getText(_columnIndexOfSenderKey)
          val _tmpSenderLabel: String
          _tmpSenderLabel = _stmt.getText(_columnIndexOfSenderLabel)
          val _tmpReachedGroups: String
          _tmpReachedGroups = _stmt.getText(_columnIndexOfReachedGroups)
          val _tmpReadAt: Long
          _tmpReadAt = _stmt.getLong(_columnIndexOfReadAt)
          _result = PushNotification(_tmpId,_tmpGroupKey,_tmpTitle,_tmpMessage,_tmpCategory,_tmpPriority,_tmpType,_tmpStatus,_tmpTimestamp,_tmpProgress,_tmpTimeoutSeconds,_tmpTimeoutTimestamp,_tmpDefaultAction,_tmpActionsJson,_tmpMetricsJson,_tmpDiffJson,_tmpRichMarkdown,_tmpKlineJson,_tmpKlineTitle,_tmpTableJson,_tmpFingerprint,_tmpStormCount,_tmpIsEncrypted,_tmpCiphertext,_tmpCallbackUrl,_tmpCallbackAck,_tmpExecutedAction,_tmpInputReply,_tmpSenderKey,_tmpSenderLabel,_tmpReachedGroups,_tmpReadAt)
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
   * Lists every row from one sender in a single read. The SQL has no ORDER BY, so there is no
   * guaranteed order; observeBySender is the ordered, live variant.
   */
  public override suspend fun getBySender(senderKey: String): List<PushNotification> {
    val _sql: String = "SELECT * FROM push_notifications WHERE senderKey = ?"
    // The list reflects the table only at the moment of the query. Writes made afterwards are not
    // reflected in it.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, senderKey)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfGroupKey: Int = getColumnIndexOrThrow(_stmt, "groupKey")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfMessage: Int = getColumnIndexOrThrow(_stmt, "message")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfPriority: Int = getColumnIndexOrThrow(_stmt, "priority")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
        val _columnIndexOfTimeoutSeconds: Int = getColumnIndexOrThrow(_stmt, "timeoutSeconds")
        val _columnIndexOfTimeoutTimestamp: Int = getColumnIndexOrThrow(_stmt, "timeoutTimestamp")
        val _columnIndexOfDefaultAction: Int = getColumnIndexOrThrow(_stmt, "defaultAction")
        val _columnIndexOfActionsJson: Int = getColumnIndexOrThrow(_stmt, "actionsJson")
        val _columnIndexOfMetricsJson: Int = getColumnIndexOrThrow(_stmt, "metricsJson")
        val _columnIndexOfDiffJson: Int = getColumnIndexOrThrow(_stmt, "diffJson")
        val _columnIndexOfRichMarkdown: Int = getColumnIndexOrThrow(_stmt, "richMarkdown")
        val _columnIndexOfKlineJson: Int = getColumnIndexOrThrow(_stmt, "klineJson")
        val _columnIndexOfKlineTitle: Int = getColumnIndexOrThrow(_stmt, "klineTitle")
        val _columnIndexOfTableJson: Int = getColumnIndexOrThrow(_stmt, "tableJson")
        val _columnIndexOfFingerprint: Int = getColumnIndexOrThrow(_stmt, "fingerprint")
        val _columnIndexOfStormCount: Int = getColumnIndexOrThrow(_stmt, "stormCount")
        val _columnIndexOfIsEncrypted: Int = getColumnIndexOrThrow(_stmt, "isEncrypted")
        val _columnIndexOfCiphertext: Int = getColumnIndexOrThrow(_stmt, "ciphertext")
        val _columnIndexOfCallbackUrl: Int = getColumnIndexOrThrow(_stmt, "callbackUrl")
        val _columnIndexOfCallbackAck: Int = getColumnIndexOrThrow(_stmt, "callbackAck")
        val _columnIndexOfExecutedAction: Int = getColumnIndexOrThrow(_stmt, "executedAction")
        val _columnIndexOfInputReply: Int = getColumnIndexOrThrow(_stmt, "inputReply")
        val _columnIndexOfSenderKey: Int = getColumnIndexOrThrow(_stmt, "senderKey")
        val _columnIndexOfSenderLabel: Int = getColumnIndexOrThrow(_stmt, "senderLabel")
        val _columnIndexOfReachedGroups: Int = getColumnIndexOrThrow(_stmt, "reachedGroups")
        val _columnIndexOfReadAt: Int = getColumnIndexOrThrow(_stmt, "readAt")
        val _result: MutableList<PushNotification> = mutableListOf()
        while (_stmt.step()) {
          val _item: PushNotification
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpGroupKey: String
          _tmpGroupKey = _stmt.getText(_columnIndexOfGroupKey)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpMessage: String
          _tmpMessage = _stmt.getText(_columnIndexOfMessage)
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpPriority: String
          _tmpPriority = _stmt.getText(_columnIndexOfPriority)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpProgress: Int
          _tmpProgress = _stmt.getLong(_columnIndexOfProgress).toInt()
          val _tmpTimeoutSeconds: Int
          _tmpTimeoutSeconds = _stmt.getLong(_columnIndexOfTimeoutSeconds).toInt()
          val _tmpTimeoutTimestamp: Long
          _tmpTimeoutTimestamp = _stmt.getLong(_columnIndexOfTimeoutTimestamp)
          val _tmpDefaultAction: String
          _tmpDefaultAction = _stmt.getText(_columnIndexOfDefaultAction)
          val _tmpActionsJson: String
          _tmpActionsJson = _stmt.getText(_columnIndexOfActionsJson)
          val _tmpMetricsJson: String
          _tmpMetricsJson = _stmt.getText(_columnIndexOfMetricsJson)
          val _tmpDiffJson: String
          _tmpDiffJson = _stmt.getText(_columnIndexOfDiffJson)
          val _tmpRichMarkdown: String
          _tmpRichMarkdown = _stmt.getText(_columnIndexOfRichMarkdown)
          val _tmpKlineJson: String
          _tmpKlineJson = _stmt.getText(_columnIndexOfKlineJson)
          val _tmpKlineTitle: String
          _tmpKlineTitle = _stmt.getText(_columnIndexOfKlineTitle)
          val _tmpTableJson: String
          _tmpTableJson = _stmt.getText(_columnIndexOfTableJson)
          val _tmpFingerprint: String
          _tmpFingerprint = _stmt.getText(_columnIndexOfFingerprint)
          val _tmpStormCount: Int
          _tmpStormCount = _stmt.getLong(_columnIndexOfStormCount).toInt()
          val _tmpIsEncrypted: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsEncrypted).toInt()
          _tmpIsEncrypted = _tmp != 0
          val _tmpCiphertext: String
          _tmpCiphertext = _stmt.getText(_columnIndexOfCiphertext)
          val _tmpCallbackUrl: String
          _tmpCallbackUrl = _stmt.getText(_columnIndexOfCallbackUrl)
          val _tmpCallbackAck: String
          _tmpCallbackAck = _stmt.getText(_columnIndexOfCallbackAck)
          val _tmpExecutedAction: String
          _tmpExecutedAction = _stmt.getText(_columnIndexOfExecutedAction)
          val _tmpInputReply: String
          _tmpInputReply = _stmt.getText(_columnIndexOfInputReply)
          val _tmpSenderKey: String
          _tmpSenderKey = _stmt.getText(_columnIndexOfSenderKey)
          val _tmpSenderLabel: String
          _tmpSenderLabel = _stmt.getText(_columnIndexOfSenderLabel)
          val _tmpReachedGroups: String
          _tmpReachedGroups = _stmt.getText(_columnIndexOfReachedGroups)
          val _tmpReadAt: Long
          _tmpReadAt = _stmt.getLong(_columnIndexOfReadAt)
          _item = PushNotification(_tmpId,_tmpGroupKey,_tmpTitle,_tmpMessage,_tmpCategory,_tmpPriority,_tmpType,_tmpStatus,_tmpTimestamp,_tmpProgress,_tmpTimeoutSeconds,_tmpTimeoutTimestamp,_tmpDefaultAction,_tmpActionsJson,_tmpMetricsJson,_tmpDiffJson,_tmpRichMarkdown,_tmpKlineJson,_tmpKlineTitle,_tmpTableJson,_tmpFingerprint,_tmpStormCount,_tmpIsEncrypted,_tmpCiphertext,_tmpCallbackUrl,_tmpCallbackAck,_tmpExecutedAction,_tmpInputReply,_tmpSenderKey,_tmpSenderLabel,_tmpReachedGroups,_tmpReadAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Counts rows that need attention. A row counts only if its status is PENDING or RUNNING and one
   * of these holds: its trimmed actionsJson is not '', '[]', 'null' or 'undefined'; its priority
   * is EMERGENCY and readAt is 0; or it has a non-empty fingerprint, stormCount above 1 and readAt
   * 0. Only the first branch ignores readAt, so a row with real actions keeps counting after it is
   * read until its status leaves PENDING and RUNNING.
   */
  public override fun observePendingCount(): Flow<Int> {
    // Worked cases: actionsJson '  []  ' trims to '[]' and does not count. A RUNNING row with
    // actionsJson '[{...}]' counts even after it is read. A read EMERGENCY row does not count. A
    // PENDING unread row with stormCount 2 counts only if its fingerprint is non-empty. 'null' and
    // 'undefined' are text literals, not SQL NULL, and status and priority are compared
    // case-sensitively, so 'pending' does not match.
    val _sql: String = "SELECT COUNT(*) FROM push_notifications n WHERE ((TRIM(n.actionsJson) NOT IN ('', '[]', 'null', 'undefined') AND n.status IN ('PENDING','RUNNING')) OR (n.priority = 'EMERGENCY' AND n.readAt = 0 AND n.status IN ('PENDING', 'RUNNING')) OR (n.fingerprint != '' AND n.stormCount > 1 AND n.readAt = 0 AND n.status IN ('PENDING', 'RUNNING')))"
    // The count is recomputed on every push_notifications change. Status edits through
    // recordAction or updateProgressByGroupKey can move rows into or out of it.
    return createFlow(__db, false, arrayOf("push_notifications")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Live list of one sender's rows, newest first. senderKey must match exactly, unlike the LIKE
   * matching in searchNotifications. The key is bound again on every re-run, because the lambda
   * prepares a new statement each time.
   */
  public override fun observeBySender(senderKey: String): Flow<List<PushNotification>> {
    val _sql: String = "SELECT * FROM push_notifications WHERE senderKey = ? ORDER BY timestamp DESC"
    return createFlow(__db, false, arrayOf("push_notifications")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, senderKey)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfGroupKey: Int = getColumnIndexOrThrow(_stmt, "groupKey")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfMessage: Int = getColumnIndexOrThrow(_stmt, "message")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfPriority: Int = getColumnIndexOrThrow(_stmt, "priority")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
        val _columnIndexOfTimeoutSeconds: Int = getColumnIndexOrThrow(_stmt, "timeoutSeconds")
        val _columnIndexOfTimeoutTimestamp: Int = getColumnIndexOrThrow(_stmt, "timeoutTimestamp")
        val _columnIndexOfDefaultAction: Int = getColumnIndexOrThrow(_stmt, "defaultAction")
        val _columnIndexOfActionsJson: Int = getColumnIndexOrThrow(_stmt, "actionsJson")
        val _columnIndexOfMetricsJson: Int = getColumnIndexOrThrow(_stmt, "metricsJson")
        val _columnIndexOfDiffJson: Int = getColumnIndexOrThrow(_stmt, "diffJson")
        val _columnIndexOfRichMarkdown: Int = getColumnIndexOrThrow(_stmt, "richMarkdown")
        val _columnIndexOfKlineJson: Int = getColumnIndexOrThrow(_stmt, "klineJson")
        val _columnIndexOfKlineTitle: Int = getColumnIndexOrThrow(_stmt, "klineTitle")
        val _columnIndexOfTableJson: Int = getColumnIndexOrThrow(_stmt, "tableJson")
        val _columnIndexOfFingerprint: Int = getColumnIndexOrThrow(_stmt, "fingerprint")
        val _columnIndexOfStormCount: Int = getColumnIndexOrThrow(_stmt, "stormCount")
        val _columnIndexOfIsEncrypted: Int = getColumnIndexOrThrow(_stmt, "isEncrypted")
        val _columnIndexOfCiphertext: Int = getColumnIndexOrThrow(_stmt, "ciphertext")
        val _columnIndexOfCallbackUrl: Int = getColumnIndexOrThrow(_stmt, "callbackUrl")
        val _columnIndexOfCallbackAck: Int = getColumnIndexOrThrow(_stmt, "callbackAck")
        val _columnIndexOfExecutedAction: Int = getColumnIndexOrThrow(_stmt, "executedAction")
        val _columnIndexOfInputReply: Int = getColumnIndexOrThrow(_stmt, "inputReply")
        val _columnIndexOfSenderKey: Int = getColumnIndexOrThrow(_stmt, "senderKey")
        val _columnIndexOfSenderLabel: Int = getColumnIndexOrThrow(_stmt, "senderLabel")
        val _columnIndexOfReachedGroups: Int = getColumnIndexOrThrow(_stmt, "reachedGroups")
        val _columnIndexOfReadAt: Int = getColumnIndexOrThrow(_stmt, "readAt")
        val _result: MutableList<PushNotification> = mutableListOf()
        while (_stmt.step()) {
          val _item: PushNotification
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpGroupKey: String
          _tmpGroupKey = _stmt.getText(_columnIndexOfGroupKey)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpMessage: String
          _tmpMessage = _stmt.getText(_columnIndexOfMessage)
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpPriority: String
          _tmpPriority = _stmt.getText(_columnIndexOfPriority)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpProgress: Int
          _tmpProgress = _stmt.getLong(_columnIndexOfProgress).toInt()
          val _tmpTimeoutSeconds: Int
          _tmpTimeoutSeconds = _stmt.getLong(_columnIndexOfTimeoutSeconds).toInt()
          val _tmpTimeoutTimestamp: Long
          _tmpTimeoutTimestamp = _stmt.getLong(_columnIndexOfTimeoutTimestamp)
          val _tmpDefaultAction: String
          _tmpDefaultAction = _stmt.getText(_columnIndexOfDefaultAction)
          val _tmpActionsJson: String
          _tmpActionsJson = _stmt.getText(_columnIndexOfActionsJson)
          val _tmpMetricsJson: String
          _tmpMetricsJson = _stmt.getText(_columnIndexOfMetricsJson)
          val _tmpDiffJson: String
          _tmpDiffJson = _stmt.getText(_columnIndexOfDiffJson)
          val _tmpRichMarkdown: String
          _tmpRichMarkdown = _stmt.getText(_columnIndexOfRichMarkdown)
          val _tmpKlineJson: String
          _tmpKlineJson = _stmt.getText(_columnIndexOfKlineJson)
          val _tmpKlineTitle: String
          _tmpKlineTitle = _stmt.getText(_columnIndexOfKlineTitle)
          val _tmpTableJson: String
          _tmpTableJson = _stmt.getText(_columnIndexOfTableJson)
          val _tmpFingerprint: String
          _tmpFingerprint = _stmt.getText(_columnIndexOfFingerprint)
          val _tmpStormCount: Int
          _tmpStormCount = _stmt.getLong(_columnIndexOfStormCount).toInt()
          val _tmpIsEncrypted: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsEncrypted).toInt()
          _tmpIsEncrypted = _tmp != 0
          val _tmpCiphertext: String
          _tmpCiphertext = _stmt.getText(_columnIndexOfCiphertext)
          val _tmpCallbackUrl: String
          _tmpCallbackUrl = _stmt.getText(_columnIndexOfCallbackUrl)
          val _tmpCallbackAck: String
          _tmpCallbackAck = _stmt.getText(_columnIndexOfCallbackAck)
          val _tmpExecutedAction: String
          _tmpExecutedAction = _stmt.getText(_columnIndexOfExecutedAction)
          val _tmpInputReply: String
          _tmpInputReply = _stmt.getText(_columnIndexOfInputReply)
          val _tmpSenderKey: String
          _tmpSenderKey = _stmt.getText(_columnIndexOfSenderKey)
          val _tmpSenderLabel: String
          _tmpSenderLabel = _stmt.getText(_columnIndexOfSenderLabel)
          val _tmpReachedGroups: String
          _tmpReachedGroups = _stmt.getText(_columnIndexOfReachedGroups)
          val _tmpReadAt: Long
          _tmpReadAt = _stmt.getLong(_columnIndexOfReadAt)
          _item = PushNotification(_tmpId,_tmpGroupKey,_tmpTitle,_tmpMessage,_tmpCategory,_tmpPriority,_tmpType,_tmpStatus,_tmpTimestamp,_tmpProgress,_tmpTimeoutSeconds,_tmpTimeoutTimestamp,_tmpDefaultAction,_tmpActionsJson,_tmpMetricsJson,_tmpDiffJson,_tmpRichMarkdown,_tmpKlineJson,_tmpKlineTitle,_tmpTableJson,_tmpFingerprint,_tmpStormCount,_tmpIsEncrypted,_tmpCiphertext,_tmpCallbackUrl,_tmpCallbackAck,_tmpExecutedAction,_tmpInputReply,_tmpSenderKey,_tmpSenderLabel,_tmpReachedGroups,_tmpReadAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Live list of the rows that observePendingCount counts, newest first. Both use the identical
   * WHERE text, so each emitted list has exactly as many items as the count for the same table
   * state. Editing one predicate without the other, or without the pending sum in
   * observeSenderRows, would make them disagree.
   */
  public override fun observeActionRequired(): Flow<List<PushNotification>> {
    val _sql: String = """
        |
        |    SELECT * FROM push_notifications n
        |     WHERE ((TRIM(n.actionsJson) NOT IN ('', '[]', 'null', 'undefined') AND n.status IN ('PENDING','RUNNING')) OR (n.priority = 'EMERGENCY' AND n.readAt = 0 AND n.status IN ('PENDING', 'RUNNING')) OR (n.fingerprint != '' AND n.stormCount > 1 AND n.readAt = 0 AND n.status IN ('PENDING', 'RUNNING')))
        |     ORDER BY n.timestamp DESC
        |    
        """.trimMargin()
    // Indexes are looked up by name here as well. With SELECT * through the alias n, SQLite still
    // reports the plain column names, so the same lookups work.
    return createFlow(__db, false, arrayOf("push_notifications")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfGroupKey: Int = getColumnIndexOrThrow(_stmt, "groupKey")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfMessage: Int = getColumnIndexOrThrow(_stmt, "message")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfPriority: Int = getColumnIndexOrThrow(_stmt, "priority")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
        val _columnIndexOfTimeoutSeconds: Int = getColumnIndexOrThrow(_stmt, "timeoutSeconds")
        val _columnIndexOfTimeoutTimestamp: Int = getColumnIndexOrThrow(_stmt, "timeoutTimestamp")
        val _columnIndexOfDefaultAction: Int = getColumnIndexOrThrow(_stmt, "defaultAction")
        val _columnIndexOfActionsJson: Int = getColumnIndexOrThrow(_stmt, "actionsJson")
        val _columnIndexOfMetricsJson: Int = getColumnIndexOrThrow(_stmt, "metricsJson")
        val _columnIndexOfDiffJson: Int = getColumnIndexOrThrow(_stmt, "diffJson")
        val _columnIndexOfRichMarkdown: Int = getColumnIndexOrThrow(_stmt, "richMarkdown")
        val _columnIndexOfKlineJson: Int = getColumnIndexOrThrow(_stmt, "klineJson")
        val _columnIndexOfKlineTitle: Int = getColumnIndexOrThrow(_stmt, "klineTitle")
        val _columnIndexOfTableJson: Int = getColumnIndexOrThrow(_stmt, "tableJson")
        val _columnIndexOfFingerprint: Int = getColumnIndexOrThrow(_stmt, "fingerprint")
        val _columnIndexOfStormCount: Int = getColumnIndexOrThrow(_stmt, "stormCount")
        val _columnIndexOfIsEncrypted: Int = getColumnIndexOrThrow(_stmt, "isEncrypted")
        val _columnIndexOfCiphertext: Int = getColumnIndexOrThrow(_stmt, "ciphertext")
        val _columnIndexOfCallbackUrl: Int = getColumnIndexOrThrow(_stmt, "callbackUrl")
        val _columnIndexOfCallbackAck: Int = getColumnIndexOrThrow(_stmt, "callbackAck")
        val _columnIndexOfExecutedAction: Int = getColumnIndexOrThrow(_stmt, "executedAction")
        val _columnIndexOfInputReply: Int = getColumnIndexOrThrow(_stmt, "inputReply")
        val _columnIndexOfSenderKey: Int = getColumnIndexOrThrow(_stmt, "senderKey")
        val _columnIndexOfSenderLabel: Int = getColumnIndexOrThrow(_stmt, "senderLabel")
        val _columnIndexOfReachedGroups: Int = getColumnIndexOrThrow(_stmt, "reachedGroups")
        val _columnIndexOfReadAt: Int = getColumnIndexOrThrow(_stmt, "readAt")
        val _result: MutableList<PushNotification> = mutableListOf()
        while (_stmt.step()) {
          val _item: PushNotification
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpGroupKey: String
          _tmpGroupKey = _stmt.getText(_columnIndexOfGroupKey)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpMessage: String
          _tmpMessage = _stmt.getText(_columnIndexOfMessage)
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpPriority: String
          _tmpPriority = _stmt.getText(_columnIndexOfPriority)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpProgress: Int
          _tmpProgress = _stmt.getLong(_columnIndexOfProgress).toInt()
          val _tmpTimeoutSeconds: Int
          _tmpTimeoutSeconds = _stmt.getLong(_columnIndexOfTimeoutSeconds).toInt()
          val _tmpTimeoutTimestamp: Long
          _tmpTimeoutTimestamp = _stmt.getLong(_columnIndexOfTimeoutTimestamp)
          val _tmpDefaultAction: String
          _tmpDefaultAction = _stmt.getText(_columnIndexOfDefaultAction)
          val _tmpActionsJson: String
          _tmpActionsJson = _stmt.getText(_columnIndexOfActionsJson)
          val _tmpMetricsJson: String
          _tmpMetricsJson = _stmt.getText(_columnIndexOfMetricsJson)
          val _tmpDiffJson: String
          _tmpDiffJson = _stmt.getText(_columnIndexOfDiffJson)
          val _tmpRichMarkdown: String
          _tmpRichMarkdown = _stmt.getText(_columnIndexOfRichMarkdown)
          val _tmpKlineJson: String
          _tmpKlineJson = _stmt.getText(_columnIndexOfKlineJson)
          val _tmpKlineTitle: String
          _tmpKlineTitle = _stmt.getText(_columnIndexOfKlineTitle)
          val _tmpTableJson: String
          _tmpTableJson = _stmt.getText(_columnIndexOfTableJson)
          val _tmpFingerprint: String
          _tmpFingerprint = _stmt.getText(_columnIndexOfFingerprint)
          val _tmpStormCount: Int
          // stormCount is narrowed to Int here. The pending predicates compare the stored integer
          // with 1 directly in SQL, so this conversion has no effect on which rows are selected.
          _tmpStormCount = _stmt.getLong(_columnIndexOfStormCount).toInt()
          val _tmpIsEncrypted: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsEncrypted).toInt()
          _tmpIsEncrypted = _tmp != 0
          val _tmpCiphertext: String
          _tmpCiphertext = _stmt.getText(_columnIndexOfCiphertext)
          val _tmpCallbackUrl: String
          _tmpCallbackUrl = _stmt.getText(_columnIndexOfCallbackUrl)
          val _tmpCallbackAck: String
          _tmpCallbackAck = _stmt.getText(_columnIndexOfCallbackAck)
          val _tmpExecutedAction: String
          _tmpExecutedAction = _stmt.getText(_columnIndexOfExecutedAction)
          val _tmpInputReply: String
          _tmpInputReply = _stmt.getText(_columnIndexOfInputReply)
          val _tmpSenderKey: String
          _tmpSenderKey = _stmt.getText(_columnIndexOfSenderKey)
          val _tmpSenderLabel: String
          _tmpSenderLabel = _stmt.getText(_columnIndexOfSenderLabel)
          val _tmpReachedGroups: String
          _tmpReachedGroups = _stmt.getText(_columnIndexOfReachedGroups)
          val _tmpReadAt: Long
          _tmpReadAt = _stmt.getLong(_columnIndexOfReadAt)
          _item = PushNotification(_tmpId,_tmpGroupKey,_tmpTitle,_tmpMessage,_tmpCategory,_tmpPriority,_tmpType,_tmpStatus,_tmpTimestamp,_tmpProgress,_tmpTimeoutSeconds,_tmpTimeoutTimestamp,_tmpDefaultAction,_tmpActionsJson,_tmpMetricsJson,_tmpDiffJson,_tmpRichMarkdown,_tmpKlineJson,_tmpKlineTitle,_tmpTableJson,_tmpFingerprint,_tmpStormCount,_tmpIsEncrypted,_tmpCiphertext,_tmpCallbackUrl,_tmpCallbackAck,_tmpExecutedAction,_tmpInputReply,_tmpSenderKey,_tmpSenderLabel,_tmpReachedGroups,_tmpReadAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Live search over four columns using one query string. senderKey must equal the query exactly,
   * while senderLabel, title and message match if they contain it anywhere. Example: 'deploy'
   * matches the title 'Nightly deploy done'. SQLite LIKE ignores case for ASCII letters by
   * default, and any % or _ inside the query acts as a wildcard.
   */
  public override fun searchNotifications(query: String): Flow<List<PushNotification>> {
    val _sql: String = """
        |
        |    SELECT * FROM push_notifications
        |     WHERE senderKey = ? OR senderLabel LIKE '%' || ? || '%'
        |        OR title LIKE '%' || ? || '%' OR message LIKE '%' || ? || '%'
        |     ORDER BY timestamp DESC
        |    
        """.trimMargin()
    // The search runs again on each table change, so a newly inserted notification that matches
    // appears without the caller searching again.
    return createFlow(__db, false, arrayOf("push_notifications")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The same value fills all four placeholders in order: first the exact senderKey test,
        // then the label, title and message patterns built with '%' || ? || '%'.
        _stmt.bindText(_argIndex, query)
        _argIndex = 2
        _stmt.bindText(_argIndex, query)
        _argIndex = 3
        _stmt.bindText(_argIndex, query)
        _argIndex = 4
        _stmt.bindText(_argIndex, query)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfGroupKey: Int = getColumnIndexOrThrow(_stmt, "groupKey")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfMessage: Int = getColumnIndexOrThrow(_stmt, "message")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfPriority: Int = getColumnIndexOrThrow(_stmt, "priority")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
        val _columnIndexOfTimeoutSeconds: Int = getColumnIndexOrThrow(_stmt, "timeoutSeconds")
        val _columnIndexOfTimeoutTimestamp: Int = getColumnIndexOrThrow(_stmt, "timeoutTimestamp")
        val _columnIndexOfDefaultAction: Int = getColumnIndexOrThrow(_stmt, "defaultAction")
        val _columnIndexOfActionsJson: Int = getColumnIndexOrThrow(_stmt, "actionsJson")
        val _columnIndexOfMetricsJson: Int = getColumnIndexOrThrow(_stmt, "metricsJson")
        val _columnIndexOfDiffJson: Int = getColumnIndexOrThrow(_stmt, "diffJson")
        val _columnIndexOfRichMarkdown: Int = getColumnIndexOrThrow(_stmt, "richMarkdown")
        val _columnIndexOfKlineJson: Int = getColumnIndexOrThrow(_stmt, "klineJson")
        val _columnIndexOfKlineTitle: Int = getColumnIndexOrThrow(_stmt, "klineTitle")
        val _columnIndexOfTableJson: Int = getColumnIndexOrThrow(_stmt, "tableJson")
        val _columnIndexOfFingerprint: Int = getColumnIndexOrThrow(_stmt, "fingerprint")
        val _columnIndexOfStormCount: Int = getColumnIndexOrThrow(_stmt, "stormCount")
        val _columnIndexOfIsEncrypted: Int = getColumnIndexOrThrow(_stmt, "isEncrypted")
        val _columnIndexOfCiphertext: Int = getColumnIndexOrThrow(_stmt, "ciphertext")
        val _columnIndexOfCallbackUrl: Int = getColumnIndexOrThrow(_stmt, "callbackUrl")
        val _columnIndexOfCallbackAck: Int = getColumnIndexOrThrow(_stmt, "callbackAck")
        val _columnIndexOfExecutedAction: Int = getColumnIndexOrThrow(_stmt, "executedAction")
        val _columnIndexOfInputReply: Int = getColumnIndexOrThrow(_stmt, "inputReply")
        val _columnIndexOfSenderKey: Int = getColumnIndexOrThrow(_stmt, "senderKey")
        val _columnIndexOfSenderLabel: Int = getColumnIndexOrThrow(_stmt, "senderLabel")
        val _columnIndexOfReachedGroups: Int = getColumnIndexOrThrow(_stmt, "reachedGroups")
        val _columnIndexOfReadAt: Int = getColumnIndexOrThrow(_stmt, "readAt")
        val _result: MutableList<PushNotification> = mutableListOf()
        while (_stmt.step()) {
          val _item: PushNotification
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpGroupKey: String
          _tmpGroupKey = _stmt.getText(_columnIndexOfGroupKey)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpMessage: String
          _tmpMessage = _stmt.getText(_columnIndexOfMessage)
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpPriority: String
          _tmpPriority = _stmt.getText(_columnIndexOfPriority)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpProgress: Int
          _tmpProgress = _stmt.getLong(_columnIndexOfProgress).toInt()
          val _tmpTimeoutSeconds: Int
          _tmpTimeoutSeconds = _stmt.getLong(_columnIndexOfTimeoutSeconds).toInt()
          val _tmpTimeoutTimestamp: Long
          _tmpTimeoutTimestamp = _stmt.getLong(_columnIndexOfTimeoutTimestamp)
          val _tmpDefaultAction: String
          _tmpDefaultAction = _stmt.getText(_columnIndexOfDefaultAction)
          val _tmpActionsJson: String
          _tmpActionsJson = _stmt.getText(_columnIndexOfActionsJson)
          val _tmpMetricsJson: String
          _tmpMetricsJson = _stmt.getText(_columnIndexOfMetricsJson)
          val _tmpDiffJson: String
          _tmpDiffJson = _stmt.getText(_columnIndexOfDiffJson)
          val _tmpRichMarkdown: String
          _tmpRichMarkdown = _stmt.getText(_columnIndexOfRichMarkdown)
          val _tmpKlineJson: String
          _tmpKlineJson = _stmt.getText(_columnIndexOfKlineJson)
          val _tmpKlineTitle: String
          _tmpKlineTitle = _stmt.getText(_columnIndexOfKlineTitle)
          val _tmpTableJson: String
          _tmpTableJson = _stmt.getText(_columnIndexOfTableJson)
          val _tmpFingerprint: String
          _tmpFingerprint = _stmt.getText(_columnIndexOfFingerprint)
          val _tmpStormCount: Int
          _tmpStormCount = _stmt.getLong(_columnIndexOfStormCount).toInt()
          val _tmpIsEncrypted: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsEncrypted).toInt()
          _tmpIsEncrypted = _tmp != 0
          val _tmpCiphertext: String
          _tmpCiphertext = _stmt.getText(_columnIndexOfCiphertext)
          val _tmpCallbackUrl: String
          _tmpCallbackUrl = _stmt.getText(_columnIndexOfCallbackUrl)
          val _tmpCallbackAck: String
          _tmpCallbackAck = _stmt.getText(_columnIndexOfCallbackAck)
          val _tmpExecutedAction: String
          _tmpExecutedAction = _stmt.getText(_columnIndexOfExecutedAction)
          val _tmpInputReply: String
          _tmpInputReply = _stmt.getText(_columnIndexOfInputReply)
          val _tmpSenderKey: String
          _tmpSenderKey = _stmt.getText(_columnIndexOfSenderKey)
          val _tmpSenderLabel: String
          _tmpSenderLabel = _stmt.getText(_columnIndexOfSenderLabel)
          val _tmpReachedGroups: String
          _tmpReachedGroups = _stmt.getText(_columnIndexOfReachedGroups)
          val _tmpReadAt: Long
          _tmpReadAt = _stmt.getLong(_columnIndexOfReadAt)
          _item = PushNotification(_tmpId,_tmpGroupKey,_tmpTitle,_tmpMessage,_tmpCategory,_tmpPriority,_tmpType,_tmpStatus,_tmpTimestamp,_tmpProgress,_tmpTimeoutSeconds,_tmpTimeoutTimestamp,_tmpDefaultAction,_tmpActionsJson,_tmpMetricsJson,_tmpDiffJson,_tmpRichMarkdown,_tmpKlineJson,_tmpKlineTitle,_tmpTableJson,_tmpFingerprint,_tmpStormCount,_tmpIsEncrypted,_tmpCiphertext,_tmpCallbackUrl,_tmpCallbackAck,_tmpExecutedAction,_tmpInputReply,_tmpSenderKey,_tmpSenderLabel,_tmpReachedGroups,_tmpReadAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits only senderKey, reachedGroups and readAt for every row, reading them by positions 0, 1
   * and 2 in SELECT order, and re-emits on each table change. The list has one entry per
   * notification, not one per sender.
   */
  public override fun observeGroupTagSource(): Flow<List<GroupTagSource>> {
    val _sql: String = "SELECT senderKey, reachedGroups, readAt FROM push_notifications"
    return createFlow(__db, false, arrayOf("push_notifications")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<GroupTagSource> = mutableListOf()
        while (_stmt.step()) {
          val _item: GroupTagSource
          val _tmpSenderKey: String
          _tmpSenderKey = _stmt.getText(0)
          val _tmpReachedGroups: String
          _tmpReachedGroups = _stmt.getText(1)
          val _tmpReadAt: Long
          // readAt stays a Long, so a 0 can still be told apart from a real read time by whoever
          // consumes the list.
          _tmpReadAt = _stmt.getLong(2)
          _item = GroupTagSource(_tmpSenderKey,_tmpReachedGroups,_tmpReadAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the senderKey and senderLabel of the newest row whose reachedGroups text contains
   * groupName anywhere, or null when no row does. The match is a plain substring test on the
   * stored text, so groupName 'ops' matches any reachedGroups value that includes those three
   * characters.
   */
  public override suspend fun findLatestSenderForGroup(groupName: String): GroupChannel? {
    val _sql: String = "SELECT senderKey, senderLabel FROM push_notifications WHERE reachedGroups LIKE '%' || ? || '%' ORDER BY timestamp DESC LIMIT 1"
    // Read-only call with a single result. ORDER BY timestamp DESC with LIMIT 1 picks the most
    // recent matching row.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, groupName)
        val _result: GroupChannel?
        if (_stmt.step()) {
          val _tmpSenderKey: String
          _tmpSenderKey = _stmt.getText(0)
          val _tmpSenderLabel: String
          _tmpSenderLabel = _stmt.getText(1)
          // GroupChannel is built from the two selected columns in SELECT order.
          _result = GroupChannel(_tmpSenderKey,_tmpSenderLabel)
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
   * Reports whether markNotificationIdSeen stored this id and pruneSeenIds has not yet removed it.
   * EXISTS yields exactly one row holding 0 or 1, so the false branch is only a fallback.
   */
  public override suspend fun isNotificationIdSeen(id: String): Boolean {
    val _sql: String = "SELECT EXISTS(SELECT 1 FROM seen_notification_ids WHERE id = ?)"
    // Only seen_notification_ids is queried, and push_notifications plays no part. A deleted or
    // cleared notification therefore still reads as seen.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        val _result: Boolean
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp != 0
        } else {
          _result = false
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Updates four columns of one row in a transactional write: status, executedAction, callbackAck
   * and inputReply. All other columns, readAt included, are left untouched. An id with no row
   * changes nothing and raises no error.
   */
  public override suspend fun recordAction(
    id: String,
    status: String,
    action: String,
    ack: String,
    reply: String,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE push_notifications SET status = ?, executedAction = ?, callbackAck = ?, inputReply = ? WHERE id = ?"
    // The five ? marks are bound in SQL order, so id goes last at position 5 even though it is the
    // method's first parameter.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, status)
      _argIndex = 2
      _stmt.bindText(_argIndex, action)
      _argIndex = 3
      _stmt.bindText(_argIndex, ack)
      _argIndex = 4
      _stmt.bindText(_argIndex, reply)
      _argIndex = 5
      _stmt.bindText(_argIndex, id)
      // For an UPDATE, a single step runs the whole statement; there are no result rows to read.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Changes only callbackAck on the row with this id. recordAction also sets callbackAck, so
   * whichever of the two runs last decides the stored value.
   */
  public override suspend fun updateCallbackAck(id: String, ack: String): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE push_notifications SET callbackAck = ? WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, ack)
      _argIndex = 2
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Applies progress, status, message and timestamp to every row with this groupKey, not just one.
   * Unlike getByGroupKey there is no empty-key guard, so an empty groupKey updates every row whose
   * groupKey is empty. Because timestamp is rewritten, the affected rows move to a new position in
   * every timestamp-ordered query, such as getAllNotifications.
   */
  public override suspend fun updateProgressByGroupKey(
    groupKey: String,
    progress: Int,
    status: String,
    message: String,
    timestamp: Long,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE push_notifications SET progress = ?, status = ?, message = ?, timestamp = ? WHERE groupKey = ?"
    // Parameters follow SQL order: the four SET values first, then groupKey at position 5.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // progress is widened to Long for binding, matching how the full-row adapters store it.
      _stmt.bindLong(_argIndex, progress.toLong())
      _argIndex = 2
      _stmt.bindText(_argIndex, status)
      _argIndex = 3
      _stmt.bindText(_argIndex, message)
      _argIndex = 4
      _stmt.bindLong(_argIndex, timestamp)
      _argIndex = 5
      _stmt.bindText(_argIndex, groupKey)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Removes the row with this id; an unknown id makes this an empty delete. The id remains in
   * seen_notification_ids, so isNotificationIdSeen still reports it as seen until it is pruned.
   */
  public override suspend fun deleteById(id: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM push_notifications WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Deletes every notification row but leaves seen_notification_ids intact. Ids marked seen before
   * the clear therefore still test as seen afterwards.
   */
  public override suspend fun clearAll(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM push_notifications"
    // No parameters and no WHERE clause: a single step removes every row, and observers then
    // re-run and see empty results.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Sets readAt to ts only while it is still 0, so the first read time is kept: marking at 500 and
   * then at 800 leaves 500. Passing a ts of 0 leaves the row unread.
   */
  public override suspend fun markRead(id: String, ts: Long): Unit = performSuspending(__db,
      false, true) { _connection ->
    val _sql: String = "UPDATE push_notifications SET readAt = ? WHERE id = ? AND readAt = 0"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, ts)
      _argIndex = 2
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Marks all unread rows of one sender as read at ts in a single statement. Rows already read
   * keep their earlier readAt, as in markRead.
   */
  public override suspend fun markSenderRead(senderKey: String, ts: Long): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE push_notifications SET readAt = ? WHERE senderKey = ? AND readAt = 0"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, ts)
      _argIndex = 2
      _stmt.bindText(_argIndex, senderKey)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Marks every unread row as read at ts. Provided ts is not 0, observeUnreadCount then emits 0
   * and observeNewestUnread emits null.
   */
  public override suspend fun markAllRead(ts: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE push_notifications SET readAt = ? WHERE readAt = 0"
    // The readAt = 0 guard keeps earlier read times intact on rows that were already read.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, ts)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Deletes all rows of one sender, which removes that sender's entry from the next
   * observeSenderRows emission. Seen ids are kept.
   */
  public override suspend fun deleteBySender(senderKey: String): Unit = performSuspending(__db,
      false, true) { _connection ->
    val _sql: String = "DELETE FROM push_notifications WHERE senderKey = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, senderKey)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Deletes seen-id entries whose seenAt is strictly below cutoff: with cutoff 1000, an entry at
   * 999 is removed and one at 1000 stays. A pruned id reads as unseen again and can be marked anew
   * by markNotificationIdSeen.
   */
  public override suspend fun pruneSeenIds(cutoff: Long): Unit = performSuspending(__db, false,
      true) { _connection ->
    val _sql: String = "DELETE FROM seen_notification_ids WHERE seenAt < ?"
    // seenAt is compared numerically with cutoff, so cutoff must use the same time unit and origin
    // as the seenAt values passed to markNotificationIdSeen.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, cutoff)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Lists the type-converter classes this DAO needs. The list is empty because every column is
   * bound and read as plain text or an integer, with the boolean converted inline.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
