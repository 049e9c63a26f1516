/*
 * Writes a PushNotification as one INSERT OR REPLACE into push_notifications, with every entity
 * field bound to a positional placeholder from 1 to 32. A row whose id already exists is replaced
 * in full. Strings are bound as text and numbers as longs, and the boolean isEncrypted is stored
 * as the integer 1 or 0.
 */
package com.example.data.db

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.example.data.model.PushNotification

internal class PushNotificationInsertAdapter() : EntityInsertAdapter<PushNotification>() {
  /**
   * The column list order defines placeholder positions. A new entity field needs a column here
   * and a bind at the matching index, or later values land in the wrong columns.
   */
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `push_notifications` (`id`,`groupKey`,`title`,`message`,`category`,`priority`,`type`,`status`,`timestamp`,`progress`,`timeoutSeconds`,`timeoutTimestamp`,`defaultAction`,`actionsJson`,`metricsJson`,`diffJson`,`richMarkdown`,`klineJson`,`klineTitle`,`tableJson`,`fingerprint`,`stormCount`,`isEncrypted`,`ciphertext`,`callbackUrl`,`callbackAck`,`executedAction`,`inputReply`,`senderKey`,`senderLabel`,`reachedGroups`,`readAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  /**
   * Int fields such as progress, timeoutSeconds and stormCount are widened with toLong because the
   * statement binds only longs for numbers.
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
    // Queries that filter on isEncrypted have to compare it with 1 or 0, not with a boolean
    // literal.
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
    // A readAt of 0 is what the unread queries in PushNotificationDao look for.
    statement.bindLong(32, entity.readAt)
  }
}
