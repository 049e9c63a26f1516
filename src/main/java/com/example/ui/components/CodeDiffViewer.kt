/*
 * Renders a diff string as a titled, rounded panel in which each line becomes a numbered row
 * colored by its leading characters. The text is trimmed and split once per composition, and each
 * line is classed as addition, deletion, hunk header or context. That class picks both the row
 * background and the text color. All rows share one horizontally scrolling column, so long lines
 * scroll instead of wrapping, and the title comes from the LocalStrings composition local.
 */
package com.example.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.ui.theme.crimsonLight
import com.example.ui.theme.emeraldLight
import com.example.ui.theme.slate850
import com.example.ui.theme.slate900
import com.example.util.LocalStrings

@Composable
fun CodeDiffViewer(
    diffContent: String,
    modifier: Modifier = Modifier
) {
    val strings = LocalStrings.current
    // Trimming drops leading and trailing blank lines but also any indentation on the first line;
    // an empty or blank input still yields one empty row, because lines() on an empty string
    // returns a single empty element.
    val lines = diffContent.trim().lines()
    // One scroll state for the whole canvas keeps every row at the same horizontal offset.
    val scrollState = rememberScrollState()

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(slate900, RoundedCornerShape(8.dp))
            .padding(8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Fancy Diff Title
        Text(
            text = strings.diffInspectorTitle,
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.labelSmall,
            modifier = Modifier.padding(bottom = 6.dp)
        )

        // Horizontally scrollable diff canvas
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(slate850, RoundedCornerShape(6.dp))
                .horizontalScroll(scrollState)
                .padding(vertical = 4.dp)
        ) {
            // Numbers count rows of the trimmed text, not lines of the diffed file: index 9 gives
            // the label " 10", and from 1000 on padStart adds no padding.
            lines.forEachIndexed { index, line ->
                val lineNumber = (index + 1).toString().padStart(3, ' ')
                
                // Header lines such as "+++" and "---" also match these prefix checks, so they are
                // colored as additions and deletions.
                val isAddition = line.startsWith("+")
                val isDeletion = line.startsWith("-")
                val isHunk = line.startsWith("@@")

                // The three prefixes exclude one another, so each line takes exactly one branch,
                // and context lines keep a transparent background.
                val bgColor = when {
                    isAddition -> Color(0x2E10B981) // Emerald tint
                    isDeletion -> Color(0x2EEF4444) // Crimson tint
                    isHunk -> Color(0x202DD4A7)     // Teal tint subtle
                    else -> Color.Transparent
                }

                val textColor = when {
                    isAddition -> emeraldLight
                    isDeletion -> crimsonLight
                    isHunk -> Color(0xFF2DD4A7)
                    else -> Color(0xFFCBD5E1)
                }

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(bgColor)
                        .padding(horizontal = 8.dp, vertical = 2.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Line Number Indicator
                    Text(
                        text = lineNumber,
                        style = MaterialTheme.typography.bodySmall.copy(
                            color = Color(0xFF64748B),
                            fontSize = 11.sp,
                            fontFamily = FontFamily.Monospace
                        ),
                        modifier = Modifier.width(28.dp)
                    )

                    // Actual Diff Content Line
                    Text(
                        text = line,
                        style = MaterialTheme.typography.bodySmall.copy(
                            color = textColor,
                            fontSize = 12.sp,
                            fontFamily = FontFamily.Monospace
                        )
                    )
                }
            }
        }
    }
}
