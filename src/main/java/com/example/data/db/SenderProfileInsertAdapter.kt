/*
 * Writes a SenderProfile as one INSERT OR REPLACE into sender_profiles, binding placeholders 1 to
 * 9 in the listed column order. That order matches the columns SenderProfileDao_Impl reads back by
 * name. A row with an existing senderKey is replaced in full.
 */
package com.example.data.db

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.example.data.model.SenderProfile

internal class SenderProfileInsertAdapter() : EntityInsertAdapter<SenderProfile>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `sender_profiles` (`senderKey`,`displayName`,`iconUri`,`iconEmoji`,`colorHex`,`pinned`,`mutedUntil`,`sortOrder`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: SenderProfile) {
    statement.bindText(1, entity.senderKey)
    statement.bindText(2, entity.displayName)
    statement.bindText(3, entity.iconUri)
    statement.bindText(4, entity.iconEmoji)
    statement.bindText(5, entity.colorHex)
    // pinned is stored as 1 or 0, and reads treat any nonzero value as true.
    val _tmp: Int = if (entity.pinned) 1 else 0
    statement.bindLong(6, _tmp.toLong())
    statement.bindLong(7, entity.mutedUntil)
    // sortOrder is widened from Int to Long for binding and narrowed back with toInt when read.
    statement.bindLong(8, entity.sortOrder.toLong())
    statement.bindLong(9, entity.updatedAt)
  }
}
