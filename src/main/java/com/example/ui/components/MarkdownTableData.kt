package com.example.ui.components

/**
 * lineCount counts the header and separator even with no rows: three rows give 5, none gives 2.
 */
data class MarkdownTableData(
    val headers: List<String>,
    val aligns: List<MarkdownTableAlign>,
    val rows: List<List<String>>
) {
    // Header line and separator line plus one line per row
    val lineCount: Int
        get() = rows.size + 2
}
