package com.example.ui.viewmodel

import com.example.data.db.GroupTagSource
import com.example.data.model.GroupTagRow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PushNovaViewModelSpecialMapFlow(private val upstream: Flow<List<GroupTagSource>>, private val viewModel: PushNovaViewModel) : Flow<List<GroupTagRow>> {
    override suspend fun collect(collector: FlowCollector<List<GroupTagRow>>) {
        upstream.collect(PushNovaViewModelSpecialMapCollector(collector, viewModel))
    }
}
