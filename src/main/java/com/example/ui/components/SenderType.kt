package com.example.ui.components

/** Sender kind taken from the sender key prefix (see senderType). */
enum class SenderType { BROADCAST, CHANNEL, GROUP, DIRECT }
