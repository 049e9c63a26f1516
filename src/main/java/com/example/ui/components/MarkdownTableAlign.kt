/*
 * Three alignment choices; MarkdownTableData keeps one per entry in its aligns list.
 */
package com.example.ui.components

enum class MarkdownTableAlign { LEFT, CENTER, RIGHT }
