package com.example.data.db

/** 查询投影行：发件人键、到达群组（JSON 数组）与已读时间。 */
data class GroupTagSource(
    val senderKey: String = "",
    val reachedGroups: String = "[]",
    val readAt: Long = 0L
)
