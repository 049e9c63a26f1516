package com.example.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

/**
 * Same as the current-group pill, but passes false, so it is not marked selected.
 */
private class OtherGroupTagItem(
    private val items: List<String>,
    private val unreadByGroup: Map<String, Int>,
    private val handleGroupTagClick: (String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        val group = items[i]
        // A group without a count shows 0. The tag is, e.g., group_tag_other_News.
        GroupTagPill(
            group,
            unreadByGroup[group] ?: 0,
            false,
            { handleGroupTagClick(group) },
            Modifier.testTag("group_tag_other_${group}")
        )
    }
}
