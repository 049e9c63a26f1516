/*
 * Four priority levels, each with a display label and rank 0–3.
 */
package com.example.data.model

enum class PriorityLevel(val label: String, val level: Int) {
    LOW("Low", 0),
    NORMAL("Normal", 1),
    HIGH("High", 2),
    EMERGENCY("Emergency", 3)
}
