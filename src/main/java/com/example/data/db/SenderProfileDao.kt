/*
 * Room access for sender_profiles keyed by senderKey: upsert replaces a whole profile, observeAll
 * streams every row in no set order, get returns one profile or null, and delete removes one.
 */
package com.example.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.example.data.model.SenderProfile
import kotlinx.coroutines.flow.Flow

@Dao
interface SenderProfileDao {

    /**
     * REPLACE overwrites every column, so callers must carry over pinned, sortOrder and the other
     * fields they do not mean to change.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(profile: SenderProfile)

    @Query("SELECT * FROM sender_profiles")
    fun observeAll(): Flow<List<SenderProfile>>

    @Query("SELECT * FROM sender_profiles WHERE senderKey = :senderKey LIMIT 1")
    suspend fun get(senderKey: String): SenderProfile?

    @Query("DELETE FROM sender_profiles WHERE senderKey = :senderKey")
    suspend fun delete(senderKey: String)
}
