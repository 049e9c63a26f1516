/*
 * Rewrites every column of the push_notifications row whose id equals the entity's id. The
 * statement has 33 placeholders: positions 1 to 32 hold the new values in the same order the
 * insert adapter uses, and position 33 repeats the id for the WHERE clause. OR ABORT makes a
 * constraint violation fail this statement and undo its change.
 */
package com.example.data.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.example.data.model.PushNotification

internal class PushNotificationUpdateAdapter() : EntityDeleteOrUpdateAdapter<PushNotification>() {
  /**
   * id is also set, to the same value it is matched on, so the key itself does not change.
   */
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `push_notifications` SET `id` = ?,`groupKey` = ?,`title` = ?,`message` = ?,`category` = ?,`priority` = ?,`type` = ?,`status` = ?,`timestamp` = ?,`progress` = ?,`timeoutSeconds` = ?,`timeoutTimestamp` = ?,`defaultAction` = ?,`actionsJson` = ?,`metricsJson` = ?,`diffJson` = ?,`richMarkdown` = ?,`klineJson` = ?,`klineTitle` = ?,`tableJson` = ?,`fingerprint` = ?,`stormCount` = ?,`isEncrypted` = ?,`ciphertext` = ?,`callbackUrl` = ?,`callbackAck` = ?,`executedAction` = ?,`inputReply` = ?,`senderKey` = ?,`senderLabel` = ?,`reachedGroups` = ?,`readAt` = ? WHERE `id` = ?"

  /**
   * Bind positions 1 to 32 must follow the SET list exactly; shifting one index writes every later
   * field into the wrong column.
   */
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
    // isEncrypted is stored as 1 or 0, the same encoding the insert adapter uses.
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
    // Position 33 is the lookup key; if no row has this id, the update changes nothing.
    statement.bindText(33, entity.id)
  }
}
