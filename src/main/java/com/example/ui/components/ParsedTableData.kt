/*
 * Holds header names, rows as string-to-string maps, and a multi-column flag.
 */
package com.example.ui.components

data class ParsedTableData(
    val headers: List<String>,
    val rows: List<Map<String, String>>,
    val isMultiColumn: Boolean
)
