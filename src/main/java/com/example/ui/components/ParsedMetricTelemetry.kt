/*
 * Holds a float sparkline series and four metric values stored as strings.
 */
package com.example.ui.components

data class ParsedMetricTelemetry(
    val sparkline: List<Float>,
    val cpu: String,
    val memory: String,
    val qps: String,
    val p99: String
)
