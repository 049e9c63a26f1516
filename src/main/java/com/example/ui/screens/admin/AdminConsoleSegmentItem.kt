package com.example.ui.screens.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.ui.theme.elegantDarkBorder
import com.example.ui.theme.elegantTextMuted
import com.example.ui.theme.localAppColors
import com.example.ui.theme.slate850
import com.example.ui.theme.slate950

// Renders one segment chip of the admin console; clicking it selects that tab.
class AdminConsoleSegmentItem(
    private val items: List<Pair<Int, String>>,
    private val selectedTab: MutableIntState,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // The first value is the tab id. Selection compares ids, not list positions.
        val (chipId, chipLabel) = items[index]
        // Reading intValue here makes this chip recompose whenever the selected tab changes.
        val isSelected = selectedTab.intValue == chipId
        // Clicking always selects this chip; clicking a chip that is already selected leaves it
        // selected. The test tag carries the chip id, for example id 3 gives admin_segment_3.
        FilterChip(
            selected = isSelected,
            onClick = { selectedTab.intValue = chipId },
            label = {
                Text(
                    text = chipLabel,
                    fontSize = 12.sp,
                    fontWeight = if (selectedTab.intValue == chipId) FontWeight.Bold else FontWeight.Medium,
                )
            },
            colors = FilterChipDefaults.filterChipColors(
                containerColor = slate850,
                labelColor = elegantTextMuted,
                selectedContainerColor = localAppColors.current.cyanAccent,
                selectedLabelColor = slate950,
            ),
            border = FilterChipDefaults.filterChipBorder(
                enabled = true,
                selected = selectedTab.intValue == chipId,
                borderColor = if (selectedTab.intValue == chipId) localAppColors.current.cyanAccent else elegantDarkBorder,
                selectedBorderColor = localAppColors.current.cyanAccent,
                borderWidth = 1.dp,
            ),
            modifier = Modifier.testTag("admin_segment_$chipId"),
        )
    }
}
