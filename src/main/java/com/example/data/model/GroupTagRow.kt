package com.example.data.model

// Total and unread counts for one group tag.
data class GroupTagRow(
    val groupName: String,
    val total: Int = 0,
    val unread: Int = 0
)
