package com.example.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

/**
 * Draws the pill at index i as selected, passing true as the third argument.
 */
private class CurrentGroupTagItem(
    private val items: List<String>,
    private val unreadByGroup: Map<String, Int>,
    private val handleGroupTagClick: (String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        val group = items[i]
        // A group missing from unreadByGroup shows 0. The tag is, e.g., group_tag_current_News.
        GroupTagPill(
            group,
            unreadByGroup[group] ?: 0,
            true,
            { handleGroupTagClick(group) },
            Modifier.testTag("group_tag_current_${group}")
        )
    }
}
