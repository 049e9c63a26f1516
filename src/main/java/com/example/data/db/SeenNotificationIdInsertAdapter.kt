/*
 * Records a notification id together with the time it was seen. INSERT OR IGNORE makes a
 * conflicting row keep its original seenAt without raising an error.
 */
package com.example.data.db

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.example.data.model.SeenNotificationId

internal class SeenNotificationIdInsertAdapter() : EntityInsertAdapter<SeenNotificationId>() {
  protected override fun createQuery(): String =
      "INSERT OR IGNORE INTO `seen_notification_ids` (`id`,`seenAt`) VALUES (?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: SeenNotificationId) {
    statement.bindText(1, entity.id)
    statement.bindLong(2, entity.seenAt)
  }
}
