/*
 * Declares Room data access for the push_notifications and seen_notification_ids tables, plus two
 * SQL predicate strings that are spliced into queries using the alias n. Writes go through insert
 * (replace on id conflict), full-row update, or narrow UPDATE statements that touch only status,
 * progress, ack or readAt. Reads are either one-shot suspend calls or Flows that Room re-runs when
 * the queried tables change. Read state lives in readAt, where 0 means unread and any other value
 * is the time it was marked read. seen_notification_ids is a separate dedupe set that is filled by
 * markNotificationIdSeen, checked by isNotificationIdSeen and trimmed by pruneSeenIds.
 */
package com.example.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.example.data.model.PushNotification
import com.example.data.model.SeenNotificationId
import com.example.data.model.SenderRow
import kotlinx.coroutines.flow.Flow

// Rows that offer actions and are still pending or running.
const val PENDING_PREDICATE = "(TRIM(n.actionsJson) NOT IN ('', '[]', 'null', 'undefined') AND n.status IN ('PENDING','RUNNING'))"

// Pending actionable rows, unread emergencies, or unread storm-collapsed rows.
const val ACTION_REQUIRED_PREDICATE = "((TRIM(n.actionsJson) NOT IN ('', '[]', 'null', 'undefined') AND n.status IN ('PENDING','RUNNING')) OR (n.priority = 'EMERGENCY' AND n.readAt = 0 AND n.status IN ('PENDING', 'RUNNING')) OR (n.fingerprint != '' AND n.stormCount > 1 AND n.readAt = 0 AND n.status IN ('PENDING', 'RUNNING')))"

@Dao
interface PushNotificationDao {

    /**
     * REPLACE deletes the row with the same id and inserts the new one, so values set earlier by
     * recordAction or markRead are lost unless the caller copies them into the new entity.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(notification: PushNotification)

    /**
     * Matches on the primary key and overwrites every column; an id with no row changes nothing.
     */
    @Update
    suspend fun update(notification: PushNotification)

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM push_notifications WHERE id = :id LIMIT 1")
    suspend fun getNotificationById(id: String): PushNotification?

    @Query("SELECT * FROM push_notifications ORDER BY timestamp DESC")
    fun getAllNotifications(): Flow<List<PushNotification>>

    /**
     * One-shot snapshot with the same newest-first order as getAllNotifications.
     */
    @Query("SELECT * FROM push_notifications ORDER BY timestamp DESC")
    suspend fun getAllList(): List<PushNotification>

    /**
     * When several rows share a groupKey, only the one with the largest timestamp is returned.
     */
    @Query("SELECT * FROM push_notifications WHERE groupKey = :groupKey ORDER BY timestamp DESC LIMIT 1")
    suspend fun getByGroupKey(groupKey: String): PushNotification?

    @Query(
        "SELECT * FROM push_notifications " +
                "WHERE (title LIKE '%' || :query || '%' OR message LIKE '%' || :query || '%' " +
                "OR metricsJson LIKE '%' || :query || '%') " +
                "ORDER BY timestamp DESC"
    )
    /**
     * LIKE matches substrings case-insensitively for ASCII only, and '%' or '_' in query act as
     * wildcards; an empty query becomes '%%' and matches every row.
     */
    fun searchNotifications(query: String): Flow<List<PushNotification>>

    /**
     * Rows already in SUCCESS or TIMEOUT are skipped, so a late progress push cannot reopen a
     * finished task. For example, if a group has one RUNNING and one SUCCESS PROGRESS row, only
     * the RUNNING row changes, and its new timestamp moves it to the top of newest-first lists.
     */
    @Query("UPDATE push_notifications SET progress = :progress, status = :status, message = :message, timestamp = :timestamp WHERE groupKey = :groupKey AND type = 'PROGRESS' AND status != 'SUCCESS' AND status != 'TIMEOUT'")
    suspend fun updateProgressByGroupKey(groupKey: String, progress: Int, status: String, message: String, timestamp: Long)

    /**
     * Counts by status alone, unlike observePendingCount, which also requires actions, emergency
     * priority or storm collapsing.
     */
    @Query("SELECT COUNT(*) FROM push_notifications WHERE status = 'PENDING' OR status = 'RUNNING'")
    suspend fun getCount(): Int

    /**
     * A row stays unread until markRead, markSenderRead or markAllRead sets readAt to a nonzero
     * time.
     */
    @Query("SELECT COUNT(*) FROM push_notifications WHERE readAt = 0")
    suspend fun getUnreadCount(): Int

    /**
     * Returns null once every row has been read.
     */
    @Query("SELECT * FROM push_notifications WHERE readAt = 0 ORDER BY timestamp DESC LIMIT 1")
    suspend fun getNewestUnread(): PushNotification?

    @Query("SELECT COUNT(*) FROM push_notifications WHERE readAt = 0")
    fun observeUnreadCount(): Flow<Int>

    /**
     * Emits null whenever nothing is unread.
     */
    @Query("SELECT * FROM push_notifications WHERE readAt = 0 ORDER BY timestamp DESC LIMIT 1")
    fun observeNewestUnread(): Flow<PushNotification?>

    @Query(
        "UPDATE push_notifications SET status = :status, executedAction = :action, " +
                "callbackAck = :ack, inputReply = :reply WHERE id = :id"
    )
    /**
     * All four columns are overwritten together, and reply defaults to "", so a call without a
     * reply clears any earlier inputReply.
     */
    suspend fun recordAction(id: String, status: String, action: String, ack: String, reply: String = "")

    /**
     * Changes only the ack and leaves status and executedAction as they are.
     */
    @Query("UPDATE push_notifications SET callbackAck = :ack WHERE id = :id")
    suspend fun updateCallbackAck(id: String, ack: String)

    /**
     * Empties push_notifications only; seen ids and sender profiles remain.
     */
    @Query("DELETE FROM push_notifications")
    suspend fun clearAll()

    /**
     * Profiles in sender_profiles for this sender are left in place.
     */
    @Query("DELETE FROM push_notifications WHERE senderKey = :senderKey")
    suspend fun deleteBySender(senderKey: String)

    /**
     * The default ts is taken at call time and applied to every row of the sender, including ones
     * already read.
     */
    @Query("UPDATE push_notifications SET readAt = :ts WHERE senderKey = :senderKey")
    suspend fun markSenderRead(senderKey: String, ts: Long = System.currentTimeMillis())

    @Query("UPDATE push_notifications SET readAt = :ts WHERE id = :id")
    suspend fun markRead(id: String, ts: Long = System.currentTimeMillis())

    /**
     * With no WHERE clause this restamps every row, replacing earlier readAt values.
     */
    @Query("UPDATE push_notifications SET readAt = :ts")
    suspend fun markAllRead(ts: Long = System.currentTimeMillis())

    @Query("DELETE FROM push_notifications WHERE id = :id")
    suspend fun deleteById(id: String)

    @Query("SELECT * FROM push_notifications WHERE senderKey = :senderKey ORDER BY timestamp DESC")
    fun observeBySender(senderKey: String): Flow<List<PushNotification>>

    @Query("SELECT * FROM push_notifications WHERE senderKey = :senderKey ORDER BY timestamp DESC")
    suspend fun getBySender(senderKey: String): List<PushNotification>

    /**
     * Produces one row per senderKey. For example, a sender with rows whose readAt values are 0, 0
     * and 500 yields unreadCount 2, and latestAt is its newest timestamp, which sets the order of
     * the list.
     */
    @Query(
        "SELECT senderKey, MAX(timestamp) AS latestAt, " +
                "SUM(CASE WHEN readAt = 0 THEN 1 ELSE 0 END) AS unreadCount " +
                "FROM push_notifications GROUP BY senderKey ORDER BY latestAt DESC"
    )
    fun observeSenderRows(): Flow<List<SenderRow>>

    /**
     * IGNORE keeps the first seenAt for an id, so a repeat sighting does not refresh it and
     * pruning counts from the first sighting.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun markNotificationIdSeen(entity: SeenNotificationId)

    @Query("SELECT EXISTS(SELECT 1 FROM seen_notification_ids WHERE id = :id)")
    suspend fun isNotificationIdSeen(id: String): Boolean

    /**
     * The comparison is strict, so an entry whose seenAt equals cutoff is kept.
     */
    @Query("DELETE FROM seen_notification_ids WHERE seenAt < :cutoff")
    suspend fun pruneSeenIds(cutoff: Long)

    /**
     * The fingerprint != '' guard means rows with an empty fingerprint never match, and only rows
     * strictly newer than sinceTime count.
     */
    @Query("SELECT * FROM push_notifications WHERE fingerprint = :fingerprint AND fingerprint != '' AND timestamp > :sinceTime ORDER BY timestamp DESC LIMIT 1")
    suspend fun findRecentByFingerprint(fingerprint: String, sinceTime: Long): PushNotification?

    @Query("SELECT * FROM push_notifications n WHERE $ACTION_REQUIRED_PREDICATE ORDER BY n.timestamp DESC")
    fun observeActionRequired(): Flow<List<PushNotification>>

    /**
     * groupName is matched as a substring of reachedGroups ('%' and '_' in it act as wildcards).
     * Only the single newest matching row is returned.
     */
    @Query("SELECT p.senderKey AS senderKey, p.senderLabel AS senderLabel FROM push_notifications p WHERE p.reachedGroups LIKE '%' || :groupName || '%' ORDER BY p.timestamp DESC LIMIT 1")
    suspend fun findLatestSenderForGroup(groupName: String): GroupChannel?

    @Query("SELECT p.reachedGroups AS reachedGroups, p.senderKey AS senderKey, p.readAt AS readAt FROM (SELECT senderKey, reachedGroups, timestamp, readAt FROM push_notifications WHERE reachedGroups != '') AS p LEFT JOIN sender_profiles AS sp ON p.senderKey = sp.senderKey")
    fun observeGroupTagSource(): Flow<List<GroupTagSource>>

    /**
     * Uses the same predicate as observeActionRequired, so the count always equals that list's
     * size; a row that meets several branches is counted once.
     */
    @Query("SELECT COUNT(*) FROM push_notifications n WHERE $ACTION_REQUIRED_PREDICATE")
    fun observePendingCount(): Flow<Int>
}
