/*
 * Implements SenderProfileDao on a RoomDatabase. Writes go through performSuspending with the
 * insert adapter or a prepared DELETE. Reads prepare SQL on the supplied connection, look up
 * column indexes by name, step through rows to build SenderProfile objects, and close the
 * statement in finally. observeAll wraps its query in createFlow tied to sender_profiles, so it
 * runs again whenever that table is invalidated.
 */
package com.example.data.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.example.data.model.SenderProfile
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION"])
public class SenderProfileDao_Impl(
  private val __db: RoomDatabase,
) : SenderProfileDao {
  /**
   * A single adapter instance is reused for every upsert.
   */
  private val __insertAdapterOfSenderProfile: EntityInsertAdapter<SenderProfile> = SenderProfileInsertAdapter()

  /**
   * The flags run this as a write (not read-only) inside a transaction.
   */
  public override suspend fun upsert(profile: SenderProfile): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfSenderProfile.insert(_connection, profile)
  }

  public override fun observeAll(): Flow<List<SenderProfile>> {
    val _sql: String = "SELECT * FROM sender_profiles"
    // Registering "sender_profiles" as the observed table is what triggers re-emission after
    // upsert or delete.
    return createFlow(__db, false, arrayOf("sender_profiles")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // getColumnIndexOrThrow fails when a column is missing, so a schema mismatch raises an
        // error instead of reading the wrong column.
        val _columnIndexOfSenderKey: Int = getColumnIndexOrThrow(_stmt, "senderKey")
        val _columnIndexOfDisplayName: Int = getColumnIndexOrThrow(_stmt, "displayName")
        val _columnIndexOfIconUri: Int = getColumnIndexOrThrow(_stmt, "iconUri")
        val _columnIndexOfIconEmoji: Int = getColumnIndexOrThrow(_stmt, "iconEmoji")
        val _columnIndexOfColorHex: Int = getColumnIndexOrThrow(_stmt, "colorHex")
        val _columnIndexOfPinned: Int = getColumnIndexOrThrow(_stmt, "pinned")
        val _columnIndexOfMutedUntil: Int = getColumnIndexOrThrow(_stmt, "mutedUntil")
        val _columnIndexOfSortOrder: Int = getColumnIndexOrThrow(_stmt, "sortOrder")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<SenderProfile> = mutableListOf()
        // step returns false after the last row, so an empty table yields an empty list rather
        // than null.
        while (_stmt.step()) {
          val _item: SenderProfile
          val _tmpSenderKey: String
          _tmpSenderKey = _stmt.getText(_columnIndexOfSenderKey)
          val _tmpDisplayName: String
          _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName)
          val _tmpIconUri: String
          _tmpIconUri = _stmt.getText(_columnIndexOfIconUri)
          val _tmpIconEmoji: String
          _tmpIconEmoji = _stmt.getText(_columnIndexOfIconEmoji)
          val _tmpColorHex: String
          _tmpColorHex = _stmt.getText(_columnIndexOfColorHex)
          val _tmpPinned: Boolean
          val _tmp: Int
          // Any nonzero stored value reads as pinned.
          _tmp = _stmt.getLong(_columnIndexOfPinned).toInt()
          _tmpPinned = _tmp != 0
          val _tmpMutedUntil: Long
          _tmpMutedUntil = _stmt.getLong(_columnIndexOfMutedUntil)
          val _tmpSortOrder: Int
          // toInt keeps only the low 32 bits, so stored values outside the Int range come back
          // altered.
          _tmpSortOrder = _stmt.getLong(_columnIndexOfSortOrder).toInt()
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          // Arguments are positional and must follow the parameter order of SenderProfile's
          // constructor.
          _item = SenderProfile(_tmpSenderKey,_tmpDisplayName,_tmpIconUri,_tmpIconEmoji,_tmpColorHex,_tmpPinned,_tmpMutedUntil,_tmpSortOrder,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        // The statement is closed even when a column lookup or read throws.
        _stmt.close()
      }
    }
  }

  public override suspend fun get(senderKey: String): SenderProfile? {
    val _sql: String = "SELECT * FROM sender_profiles WHERE senderKey = ? LIMIT 1"
    // Read-only and outside a transaction, unlike upsert and delete.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Binds senderKey to the single placeholder at index 1.
        _stmt.bindText(_argIndex, senderKey)
        val _columnIndexOfSenderKey: Int = getColumnIndexOrThrow(_stmt, "senderKey")
        val _columnIndexOfDisplayName: Int = getColumnIndexOrThrow(_stmt, "displayName")
        val _columnIndexOfIconUri: Int = getColumnIndexOrThrow(_stmt, "iconUri")
        val _columnIndexOfIconEmoji: Int = getColumnIndexOrThrow(_stmt, "iconEmoji")
        val _columnIndexOfColorHex: Int = getColumnIndexOrThrow(_stmt, "colorHex")
        val _columnIndexOfPinned: Int = getColumnIndexOrThrow(_stmt, "pinned")
        val _columnIndexOfMutedUntil: Int = getColumnIndexOrThrow(_stmt, "mutedUntil")
        val _columnIndexOfSortOrder: Int = getColumnIndexOrThrow(_stmt, "sortOrder")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: SenderProfile?
        if (_stmt.step()) {
          val _tmpSenderKey: String
          _tmpSenderKey = _stmt.getText(_columnIndexOfSenderKey)
          val _tmpDisplayName: String
          _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName)
          val _tmpIconUri: String
          _tmpIconUri = _stmt.getText(_columnIndexOfIconUri)
          val _tmpIconEmoji: String
          _tmpIconEmoji = _stmt.getText(_columnIndexOfIconEmoji)
          val _tmpColorHex: String
          _tmpColorHex = _stmt.getText(_columnIndexOfColorHex)
          val _tmpPinned: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfPinned).toInt()
          _tmpPinned = _tmp != 0
          val _tmpMutedUntil: Long
          _tmpMutedUntil = _stmt.getLong(_columnIndexOfMutedUntil)
          val _tmpSortOrder: Int
          _tmpSortOrder = _stmt.getLong(_columnIndexOfSortOrder).toInt()
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _result = SenderProfile(_tmpSenderKey,_tmpDisplayName,_tmpIconUri,_tmpIconEmoji,_tmpColorHex,_tmpPinned,_tmpMutedUntil,_tmpSortOrder,_tmpUpdatedAt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun delete(senderKey: String) {
    val _sql: String = "DELETE FROM sender_profiles WHERE senderKey = ?"
    // Deleting a key that has no row is a no-op.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, senderKey)
        // Stepping once executes the DELETE; its return value is not used.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * The list is empty because every column maps directly to a String, Boolean, Int or Long.
     */
    public val requiredConverters: List<KClass<*>>
      get() = emptyList()
  }
}
