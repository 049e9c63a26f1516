package com.example.ui.viewmodel

import com.example.data.db.GroupTagSource
import com.example.data.model.GroupTagRow
import kotlinx.coroutines.flow.FlowCollector

// Counts messages and unread messages per reached group, busiest groups first.
internal class PushNovaViewModelSpecialMapCollector(private val downstream: FlowCollector<List<GroupTagRow>>, private val viewModel: PushNovaViewModel) : FlowCollector<List<GroupTagSource>> {
    override suspend fun emit(value: List<GroupTagSource>) {
        val groupTotals = LinkedHashMap<String, Int>()
        val groupUnread = LinkedHashMap<String, Int>()
        
        for (source in value) {
            viewModel.parseReachedGroups(source.reachedGroups).forEach { group ->
                groupTotals[group] = (groupTotals[group] ?: 0) + 1
                if (source.readAt == 0L) {
                    groupUnread[group] = (groupUnread[group] ?: 0) + 1
                }
            }
        }
        
        val combined = groupTotals.entries
            .sortedWith(compareByDescending<Map.Entry<String, Int>> { it.value }.thenBy { it.key })
            .map { entry ->
                GroupTagRow(
                    name = entry.key,
                    total = entry.value,
                    unread = groupUnread[entry.key] ?: 0
                )
            }
        downstream.emit(combined)
    }
}
