package com.example.data.db

/** 发件人渠道：发件人键与显示标签。 */
data class GroupChannel(
    val senderKey: String = "",
    val senderLabel: String = ""
)
