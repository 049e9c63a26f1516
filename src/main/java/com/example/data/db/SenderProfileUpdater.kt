package com.example.data.db

import com.example.data.model.SenderProfile
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

// Serializes the read→modify→write of sender profiles. Upsert alone doesn't prevent
// lost updates: two coroutines can both read the same row, both modify it, and both
// write it back. A single mutex across every read→modify→write keeps that strictly
// ordered.
class SenderProfileUpdater(private val dao: SenderProfileDao) {

    private val mutex = Mutex()

    /**
     * Atomically update the [senderKey] profile. [transform] receives the current
     * row (or a new one named by [fallbackDisplayName] for a brand-new sender) and
     * returns the mutated copy; the row's `updatedAt` is refreshed to now. Everything
     * inside the critical section runs to completion before the next caller proceeds.
     */
    suspend fun update(senderKey: String, fallbackDisplayName: () -> String, transform: (SenderProfile) -> SenderProfile) {
        mutex.withLock {
            // fallbackDisplayName is only evaluated when no row exists yet.
            val current = dao.get(senderKey) ?: SenderProfile(senderKey, fallbackDisplayName())
            // Stamped after transform, so any updatedAt the transform sets is overwritten.
            val updated = transform(current).copy(updatedAt = System.currentTimeMillis())
            dao.upsert(updated)
        }
    }

    /** Atomically delete a sender profile. */
    suspend fun delete(senderKey: String) {
        // Shares the update mutex so a delete can't land between an update's read and upsert and
        // be undone by it.
        mutex.withLock {
            dao.delete(senderKey)
        }
    }
}
